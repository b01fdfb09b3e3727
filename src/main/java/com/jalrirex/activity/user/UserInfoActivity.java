/*
 * Displays the signed-in user's account details and lets the user change nickname, password, phone
 * authentication, shipping addresses, avatar and Sina Weibo binding, or log out. Each resume first
 * checks login, then refreshes the Weibo label and requests the user record from the server. The
 * response callback stores the fresh mobile and fills the views from the locally saved user plus
 * the downloaded avatar. Avatar changes run as a chain of activity results: pick or capture, crop
 * to a square bitmap, write it to a fixed file, then upload it. Weibo bind and unbind both end by
 * posting a message to a handler that redraws the binding label.
 */
package com.jalrirex.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.jalrirex.activity.AddressListActivity;
import com.jalrirex.activity.AuthenticationPhoneActivity;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.async.UploadFileTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.request.GetUserInfoReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.CircleImageView;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowSelectPic;
import com.jalrirex.view.popupwindow.PopupWindowTwoButton;
import com.evnoto.net.NetCallBack;
import com.evnoto.security.MD5Tool;
import com.evnoto.util.AppTool;
import com.evnoto.util.BitmapUtil;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class UserInfoActivity extends BaseActivity{
	protected RelativeLayout wdshdz_ll;
	private RelativeLayout user_name_ll = null;
	private RelativeLayout phone_num_ll = null;
	private RelativeLayout xgtx_ll = null;
	private RelativeLayout xgmm_ll = null;
	private RelativeLayout rl_xlwb = null;
	private TextView	accountTv;
	private CircleImageView headIcon;	//头像
	private TextView phone;
	private TextView is_checked ;
	private TextView txBindIv;
	private TextView sinaBindIv;
	/**
	 * Starts as an empty record so the phone row's click check has an object before the first
	 * load; fillUserData replaces it with the stored user.
	 */
	private UserInfo user = new UserInfo();
	private Button cancel;//退出登录
	/**
	 * Message codes posted to the handler; F_SINA makes it redraw the Weibo label.
	 */
	final int F_SINA = 1;
	final int F_TX = 2;
	private PopupWindowTwoButton popupWindowTwoButton = null;
	/**
	 * Set by sinaBind before the unbind popup is shown, and used by that popup's right-button
	 * callback to remove the account.
	 */
	private Platform weibo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_userinfo);
		init();
	}

	/**
	 * Order matters: initView must look up the views before initData attaches listeners to them,
	 * and mContext is set first because the popups and click handlers use it.
	 */
	void init() {
		mContext = this;
		pageName  = "个人中心_我的账户";
		initHeader();
		initView();
		initData();
	}
	/**
	 * Builds a two-button popup centred over the header bar whose left-button callback opens phone
	 * authentication, while the right and close callbacks do nothing; each call replaces the
	 * previous popupWindowTwoButton instance.
	 */
	private void showPopBd(Spanned titleT,Spanned contentT,String rightButStr,
			String leftButStr){
		popupWindowTwoButton = new PopupWindowTwoButton((Activity) mContext,new PopupWindowListener() {
			@Override
			public void rightButListener(float x, float y) {

			}
			@Override
			public void leftButListener(float x, float y, Object obj) {
				TranTool.toAct(mContext, AuthenticationPhoneActivity.class);
			}
			@Override
			public void forkListener(float x, float y) {

			}
		});
		popupWindowTwoButton.initData(titleT,contentT,rightButStr,leftButStr);
		popupWindowTwoButton.showAtLocation((View) findViewById(R.id.headerBar), Gravity.CENTER, 0, 0);
	}
	/**
	 * 显示窗口
	 */
	private void showPopXl(Spanned titleT,Spanned contentT,String rightButStr,
			String leftButStr){
		// The right-button callback removes the Weibo authorisation held in the weibo field, posts
		// F_SINA so the label is redrawn, and records the unbind click; the left and close
		// callbacks do nothing.
		popupWindowTwoButton = new PopupWindowTwoButton((Activity) mContext,new PopupWindowListener() {
			@Override
			public void rightButListener(float x, float y) {
				weibo.removeAccount();
				handler.sendEmptyMessage(F_SINA);
				// 行为记录
				onClickInfo.setLabel("新浪微博解绑");
				MATool.getInstance().sendActionLog(mContext, pageName,
						"btn_click", JSONHelper.toJSON(onClickInfo));
			}
			@Override
			public void leftButListener(float x, float y, Object obj) {

			}
			@Override
			public void forkListener(float x, float y) {

			}
		});
		popupWindowTwoButton.initData(titleT,contentT,rightButStr,leftButStr);
		popupWindowTwoButton.showAtLocation((View) findViewById(R.id.headerBar), Gravity.CENTER, 0, 0);
	}

	@Override
	public void initView() {
		accountTv = (TextView)findViewById(R.id.account_tv);
		sinaBindIv = (TextView)findViewById(R.id.sina_wb_iv);
		phone = (TextView)findViewById(R.id.phone);
		is_checked = (TextView)findViewById(R.id.is_checked);
		user_name_ll = (RelativeLayout)findViewById(R.id.user_name_ll);
		phone_num_ll = (RelativeLayout)findViewById(R.id.phone_num_ll);
		xgtx_ll = (RelativeLayout)findViewById(R.id.xgtx_ll);
		xgmm_ll = (RelativeLayout)findViewById(R.id.xgmm_ll);
		rl_xlwb = (RelativeLayout)findViewById(R.id.rl_xlwb);
		headIcon = (CircleImageView)findViewById(R.id.headIcon);
		cancel = (Button)findViewById(R.id.cancel);
		wdshdz_ll = (RelativeLayout)findViewById(R.id.wdshdz_ll);
	}


	@Override
	public void initData() {
		// The header back arrow also goes through clickListener, whose headLeft branch exits the
		// screen.
		header.headTitleTv.setText("详细资料");
		header.headLeftTv.setOnClickListener(clickListener);
		xgmm_ll.setOnClickListener(clickListener);//修改密码
		xgtx_ll.setOnClickListener(clickListener);//修改头像
		rl_xlwb.setOnClickListener(clickListener);//绑定微博
		user_name_ll.setOnClickListener(clickListener);
		phone_num_ll.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);//退出登录
		wdshdz_ll.setOnClickListener(clickListener);//我的收货地址
	}
	/**
	 * 点击事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Dispatches on the clicked view's id; most branches open a screen and log a btn_click
			// action whose label names the row, reusing the shared onClickInfo object.
			switch (arg0.getId()) {
			case R.id.headLeft:
				exit();
				break;
			case R.id.user_name_ll:
				TranTool.toAct(mContext, UserModifyNickNameActivity.class);
				// 行为记录
				onClickInfo.setLabel("修改昵称");
				MATool.getInstance().sendActionLog(mContext, pageName,
						"btn_click", JSONHelper.toJSON(onClickInfo));
				break;
			case R.id.phone_num_ll:
				// 行为记录
				onClickInfo.setLabel("认证手机号");
				MATool.getInstance().sendActionLog(mContext, pageName,
						"btn_click", JSONHelper.toJSON(onClickInfo));
				// A verified number gets a popup showing it, from which the user can go on to
				// re-authenticate; an unverified one goes straight to the authentication screen.
				if (user.isMobile_checked()){
					showPopBd(Html.fromHtml("手机号已认证"),
							Html.fromHtml("当前认证手机号为："+user.getMobile()),
							"修改手机号","取消");
				}else{
					TranTool.toAct(mContext, AuthenticationPhoneActivity.class);
				}
				break;
			case R.id.xgmm_ll:
				TranTool.toAct(mContext, UserModifyPwdActivity.class);
				// 行为记录
				onClickInfo.setLabel("登录密码");
				MATool.getInstance().sendActionLog(mContext, pageName,
						"btn_click", JSONHelper.toJSON(onClickInfo));
				break;
			case R.id.xgtx_ll:
				// The avatar flow writes temporary files under CommonData.PHOTO_PATH, so it starts
				// only when FileTool reports external storage present; otherwise a toast asks for
				// an SD card.
				if(FileTool.isSDExist())
				{
					showSetHeadDlg();
					// 行为记录
					onClickInfo.setLabel("修改头像");
					MATool.getInstance().sendActionLog(mContext, pageName,
							"btn_click", JSONHelper.toJSON(onClickInfo));
				}else {
					AppTool.tsMsg(mContext,"请插入SD卡后再进行操作");
				}
				break;
			case R.id.wdshdz_ll:
				TranTool.toAct(mContext, AddressListActivity.class);
				// 行为记录
				onClickInfo.setLabel("收货地址");
				MATool.getInstance().sendActionLog(mContext, pageName,
						"btn_click", JSONHelper.toJSON(onClickInfo));
				break;
				case R.id.rl_xlwb:
					sinaBind();
					break;
				case R.id.cancel:
					loginOut();
					break;
				default:
					break;
			}
		}
	};
	@Override
	public void onClick(View arg0) {

	}

	/**
	 * 请求用户详细信息
	 */
	private void loadUserInfo() {
		// Posts a GetUserInfoReq built from the stored auth to the user-info endpoint;
		// UserGoldTaskCall handles the reply asynchronously.
		new RequestDataTask(new UserGoldTaskCall()).execute(
				ServerPath.USER_GET_USERINFO,
				new GetUserInfoReq("app", UserUtil.getOpAuth()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so changes made in the child screens show up when
		// they close; if not logged in, checkLogin has already finished the activity and nothing
		// is loaded.
		if(checkLogin(mContext)){
			fillBindData();
			loadUserInfo();
		}
	}

	/**
	 * When UserUtil reports no login, shows a toast, opens LoginActivity, finishes this activity
	 * and returns false; otherwise returns true.
	 */
	public boolean checkLogin(Context context) {
		if (!UserUtil.isLogin()) {
			AppTool.tsMsg(context, "请先登录");
			TranTool.toAct(context, LoginActivity.class);
			finish();
			return false;
		}
		return true;
	}

	/**
	 * 绑定信息显示
	 */
	private void fillBindData(){
		fillSinaData();
	}

	/**
	 * Created as a field while the activity is built on the UI thread, so handleMessage runs
	 * there; callbacks post F_SINA so fillSinaData re-reads the platform state on that thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case F_SINA:
				fillSinaData();
				break;
			}
		}
	};
	/**
	 * 显示绑定数据
	 */
	private void fillSinaData() {
		// The label reads 已登录 when ShareSDK holds a valid Weibo authorisation and 绑定 otherwise,
		// including when the platform comes back null.
		Platform sinaWeibo = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
		if(sinaWeibo != null && sinaWeibo.isValid()){
			sinaBindIv.setText("已登录");
		}else{
			sinaBindIv.setText("绑定");
		}
	}

	/**
	 * A valid authorisation leads to a confirmation popup for unbinding; otherwise a listener is
	 * registered and authorize() starts the Weibo login; a null platform only shows a toast.
	 */
	void sinaBind(){
		weibo = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
		if(weibo != null){
			if(weibo.isValid()){
				showPopXl(Html.fromHtml("账户中心"),
						Html.fromHtml("你确定退出新浪微博吗？"),
						"取消","确定");
			}else{
				// 行为记录
				onClickInfo.setLabel("新浪微博绑定");
				MATool.getInstance().sendActionLog(mContext, pageName,
						"btn_click", JSONHelper.toJSON(onClickInfo));
				// The listener is set before authorize() so the result reaches it; cancel and
				// error do nothing, leaving the label as it was.
				weibo.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onCancel(Platform arg0, int arg1) {
					}
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						// On success the Weibo name is written to the label, then the F_SINA
						// message makes fillSinaData replace it with the bind status.
						if(ObjTool.isNotNull(arg2)){
							LogUtils.e("新浪微博:"+arg2.get("name"));
							sinaBindIv.setText(""+arg2.get("name"));
						}else{
							LogUtils.e("新浪微博:"+arg2+"为空");
						}
						handler.sendEmptyMessage(F_SINA);
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {

					}
				});

				weibo.authorize();
			}
		}else{
			AppTool.tsMsg(mContext, "新浪微博不可用");
		}
	}

	/**
	 * 填充用户信息
	 */
	private void fillUserData() {
		// Reads the locally saved user, whose mobile UserGoldTaskCall has just updated; the
		// avatar, however, comes from the downloaded userInfo field.
		user = UserUtil.readUser();
		if(user != null) {
			accountTv.setText(user.getUsername());
			String tmp_mobile = user.getMobile();
			// Masks the middle digits: 13812345678 becomes 138****5678 (first three, four stars,
			// then everything from index 7); a 7-character value such as 1234567 becomes 123****,
			// and shorter values are shown as they are.
			if(ObjTool.isNotNull(tmp_mobile) && tmp_mobile.length() >= 7)
				tmp_mobile = tmp_mobile.substring(0, 3) + "****" + tmp_mobile.substring(7);
			phone.setText(tmp_mobile);
			CustomApplication.instance.getImageLoader().displayImage(userInfo.getAvatar(), headIcon,
					CustomApplication.optionsCircleRount, CustomApplication.afdListener);

			if(user.isMobile_checked())
				is_checked.setText("已认证");
			else
				is_checked.setText("未认证");
		}
	}

	AlertDialog showImageDialog;
	Button localBtn;
	Button photoBtn;
	/**
	 * 设置新建头像弹出窗口 
	 */
	private void showSetHeadDlg()
	{
		// The chooser popup reports its button clicks to the click listener below.
		choosePopWin = new PopupWindowSelectPic(this, click);
		choosePopWin.showAtLocation((View) findViewById(R.id.main),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	private PopupWindowSelectPic choosePopWin;
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (showImageDialog != null) {
				showImageDialog.dismiss();
			}
			// The gallery pick uses request code DO_CROP_IMG because the picked image goes
			// straight to cropping in onActivityResult.
			if (v.getId() == R.id.local_img_btn) {
				choosePopWin.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_UNSPECIFIED);
				startActivityForResult(intent, DO_CROP_IMG);
			}else if (v.getId() == R.id.photo_btn){
				choosePopWin.dismiss();
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// Both temp files are deleted before capture so the existence check in the
				// DO_PHOTO result branch succeeds only for a photo the camera wrote this time;
				// EXTRA_OUTPUT tells the camera to save to temp_head.jpg.
				FileTool.createDirPrefixx(CommonData.PHOTO_PATH);
				FileTool.delFile(CommonData.PHOTO_PATH + "temp_head.jpg");
				FileTool.delFile(CommonData.PHOTO_PATH + "temp_head_crop.jpg");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CommonData.PHOTO_PATH, "temp_head.jpg")));
				startActivityForResult(intent,DO_PHOTO);
			}
		}
	};
	/**
	 * Request codes for startActivityForResult, routed in onActivityResult: 1 camera capture, 2
	 * gallery pick, 3 crop result.
	 */
	private static final int DO_PHOTO = 1; // 获取拍照图片常量值
	private static final int DO_CROP_IMG = 2; // 从相册选取图片常量值
	private static final int OUT_RESULT = 3; // 获取剪切图片常量值
	private static final String IMAGE_UNSPECIFIED = "image/*"; // 图片选择类型
	Bitmap photo = null;

	/**
	 * Shows a progress dialog and uploads temp_head_crop.jpg from PHOTO_PATH with the stored auth;
	 * uploadCallBack dismisses the dialog on either outcome.
	 */
	private void getUpPath(){
		showProgressDialog();
		new UploadFileTask(uploadCallBack).execute(
				UserUtil.getOpAuth(), ServerPath.USER_HEAD_UPLOAD_PATH,
				CommonData.PHOTO_PATH, "temp_head_crop.jpg","app");
	}

	NetCallBack uploadCallBack = new NetCallBack() {
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "" + obj[0]);
		}

		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "上传成功");
			// obj[0] is turned into a string and saved through UserUtil as the new head icon
			// value.
			UserUtil.updateUserHeadIcon(""+obj[0]);
		}
	};

	NetCallBack loginCallBack = new NetCallBack() {
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "" + obj[0]);
		}

		@Override
		public void onSuccess(Object... obj) {
			// Keeps the currently stored auth and copies it onto the returned UserInfo before
			// saving, so the saved record carries the same auth as before.
			String login_auth = UserUtil.readUser().getAuth();
			if (ObjTool.isNotNull(obj)) {
				((UserInfo) obj[0]).setAuth(login_auth);
				UserUtil.saveUser((UserInfo) obj[0]);
				fillUserData();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Each branch checks its own input rather than resultCode: the capture file, the picked
		// URI, or the cropped bitmap in the "data" extra.
		if (requestCode == DO_PHOTO) {
			String file_name = CommonData.PHOTO_PATH + "temp_head.jpg";
			if (FileTool.isFileExist(file_name)) {
				File picture = new File(file_name);
				Uri uri = Uri.fromFile(picture);
				doCropImg(uri);
			}
		} else if (requestCode == DO_CROP_IMG) {
			if (data != null) {
				doCropImg(data.getData());
			}
		} else if (requestCode == OUT_RESULT) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null && extras.getParcelable("data") != null) {
					// The crop activity returns the bitmap inline because doCropImg asked for
					// return-data; it is written to temp_head_crop.jpg, the fixed name getUpPath
					// uploads, and a write failure is tracked and logged with no upload started.
					photo = extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
					try {
						BitmapUtil.storeToSD(CommonData.PHOTO_PATH + "temp_head_crop.jpg", photo);
						getUpPath();
					} catch (IOException e) {
						trackError(e, mContext);
						LogUtils.e(mContext.getClass().getName()+":onActivityResult()"+e.getMessage());
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void doCropImg(Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to 180x180 pixels and returned
		// inside the result intent, which arrives under OUT_RESULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
		intent.putExtra("aspectX", 1); // 裁剪框宽高比的X
		intent.putExtra("aspectY", 1);// 裁剪框宽高比的Y   这里的比例为：   1:1
		intent.putExtra("outputX", 180); // 这个是限制输出图片大小
		intent.putExtra("outputY", 180);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, OUT_RESULT);
	}

	private void loginOut(){
		// Clears the stored login and sets CustomApplication.reLoadWeb, then re-registers the push
		// alias and tags before closing the screen.
		UserUtil.loginOut();
		CustomApplication.reLoadWeb = true;
		Set<String> s = new HashSet<>();
		// The single tag is the MD5 of the device id and the alias is "userid_" plus the MD5 of
		// UserUtil.getUserId(); the callback only logs, treating code 0 as success and any other
		// code as failure.
		s.add(MD5Tool.md5(PhoneUtil.getDeviceId(mContext)));
		JPushInterface.setAliasAndTags(mContext, "userid_"+MD5Tool.md5(UserUtil.getUserId()), s ,new TagAliasCallback() {
			@Override
			public void gotResult(int code, String s, Set<String> set) {
				String logs ;
				switch (code) {
					case 0:
						logs = "Set tag and alias success, alias = " + s+ "; tags = " + set;
						break;
					default:
						logs = "Failed with errorCode = " + code + " alias = " + s + "; tags = " + set;
						break;
				}
				LogUtils.e("-------------------------"+logs);
			}
		});
		exit();
	}

	/**
	 * 退出第三方账户登录
	 */
	private void loginOutWeibo(){
		// Removes the Sina Weibo authorisation only when the stored user's platform differs from
		// SHARE_PLATFORM[0] and matches SHARE_PLATFORM[1], ignoring case; a null user or null
		// platform does nothing.
		UserInfo u = UserUtil.readUser();
		if(u != null && ObjTool.isNotNull(u.getPlatform()) &&
				!u.getPlatform().equalsIgnoreCase(CommonData.SHARE_PLATFORM[0])){
			if(u.getPlatform().equalsIgnoreCase(CommonData.SHARE_PLATFORM[1])){
				Platform weibo = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
				weibo.removeAccount();
			}
		}
	}

	/**
	 * The last user record downloaded by UserGoldTaskCall; fillUserData takes the avatar URL from
	 * it.
	 */
	public UserInfo userInfo;
	/**
	 * Handles the user-info reply requested by loadUserInfo.
	 */
	class UserGoldTaskCall implements NetCallBack{
		@Override
		public void onError(Object... arg0) {
			//提示错误信息
			SingleResult<Object> singleResult = (SingleResult<Object>) arg0[0];
			// onError expects arg0[0] to be a SingleResult and shows its message in a toast.
			AppTool.tlMsg(mContext, singleResult.getMessage());
		}

		@Override
		public void onSuccess(Object... arg0) {
			if(arg0 != null && arg0[0] != null){
				SingleResult<UserInfo> userResult = (SingleResult<UserInfo>) arg0[0];
				userInfo = userResult.getData();
				// The fresh mobile is written into the stored user first, because fillUserData
				// reads the mobile and its checked flag from storage rather than from userInfo.
				UserUtil.updateUserMobile(userInfo.getMobile());
				//填充信息
				fillUserData();
			}
		}
	}

}
