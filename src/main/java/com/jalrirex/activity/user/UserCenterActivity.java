/*
 * Runs the user centre screen: it switches between the logged-in and logged-out panels, shows the
 * profile (name, masked phone, gold count, avatar) and the daily check-in status, and runs
 * check-in with a result popup that can open sharing. onResume calls init and freshPane every
 * time. That looks up the views, attaches the listeners and creates the popup again, and when
 * logged in it starts two independent requests, loadUserInfo and getRegistrationInfo, whose
 * callbacks fill their own views. Most menu entries go through checkLogin, which redirects to
 * LoginActivity instead of opening the page, and most entries log the click with the shared
 * onClickInfo. onActivityResult handles the result for request code 3, reading the "result" extra
 * as a scanned link.
 */
package com.jalrirex.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.AboutActivity;
import com.jalrirex.activity.MyPrizeActivity;
import com.jalrirex.activity.MymsgActivity;
import com.jalrirex.activity.SearchValueActivity;
import com.jalrirex.activity.SettingActivity;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.RegistrationCheckResTask;
import com.jalrirex.async.RegistrationInfoTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.RegistrationCheckResult;
import com.jalrirex.model.RegistrationInfo;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.request.GetUserInfoReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.readilyshoot.MyReadliyshootAct;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowOneImageView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

public class UserCenterActivity extends BaseActivity{
	private TextView userName, mobile, money, getData, getTodayMoney;
	private ImageView headIcon;
	private LinearLayout toUserInfo, un_login, is_login;
	private LinearLayout qiandao;
	private UserInfo userInfo;
    private RelativeLayout gy_ll, wdjp_ll, rlMsg;//关于、我的奖品、消息
	private RelativeLayout wdsc_ll, lsjl_ll;  //我的收藏、历史记录
	private RelativeLayout seting_ll;  //设置
	private RelativeLayout ssp_ll;  //ssp
	private PopupWindowOneImageView popupWindowOneImageView = null;
	/**
	 * registration fills ri and regMessage. regMessage is the popup text and is also passed to
	 * sharing. getRegistrationInfo fills rcr.
	 */
	private RegistrationInfo ri = null;
	private String regMessage = "";
	private RegistrationCheckResult rcr = null;
	/**
	 * A single instance is reused for every click log, and its label is overwritten just before
	 * each send.
	 */
	private OnClickInfo onClickInfo = new OnClickInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are not looked up here, because init runs from onResume, which follows onCreate.
		this.setContentView(R.layout.act_user_center);
	}

	private void init() {
		mContext = this;
		pageName = getResources().getString(R.string.NXUserCenterActivity);
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		wdjp_ll = (RelativeLayout) findViewById(R.id.wdjp_ll);
		wdsc_ll = (RelativeLayout) findViewById(R.id.wdsc_ll);
		lsjl_ll = (RelativeLayout) findViewById(R.id.lsjl_ll);
		gy_ll = (RelativeLayout) findViewById(R.id.gy_ll);
		seting_ll = (RelativeLayout) findViewById(R.id.seting_ll);
		userName = (TextView) findViewById(R.id.userName);
		mobile = (TextView) findViewById(R.id.mobile);
		money = (TextView) findViewById(R.id.money);
		getData = (TextView) findViewById(R.id.getData);
		getTodayMoney = (TextView) findViewById(R.id.getTodayMoney);
		headIcon = (ImageView) findViewById(R.id.headIcon);
		toUserInfo = (LinearLayout) findViewById(R.id.toUserInfo);
		un_login = (LinearLayout) findViewById(R.id.un_login);
		is_login = (LinearLayout) findViewById(R.id.is_login);
		qiandao = (LinearLayout) findViewById(R.id.qiandao);
		rlMsg= (RelativeLayout) findViewById(R.id.rl_msg);
		rlMsg.setOnClickListener(clickListener);
		ssp_ll=(RelativeLayout)findViewById(R.id.ssp_ll);
		ssp_ll.setOnClickListener(clickListener);
	}


	@Override
	public void initData() {
		Drawable drawable = getResources().getDrawable(R.drawable.search_bg);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// Puts the search icon to the left of the right header text.
		header.headRightTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

		Drawable drawable1 = getResources().getDrawable(R.drawable.back_white);
		drawable1.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable1,null, null, null);

		header.headRightTv.setText("搜索");
		header.headRightTv.setOnClickListener(clickListener);
		wdjp_ll.setOnClickListener(clickListener);
		wdsc_ll.setOnClickListener(clickListener);
		lsjl_ll.setOnClickListener(clickListener);
		gy_ll.setOnClickListener(clickListener);
		seting_ll.setOnClickListener(clickListener);
		un_login.setOnClickListener(clickListener);
		toUserInfo.setOnClickListener(clickListener);
		qiandao.setOnClickListener(clickListener);

		// The share button requests the check-in status again and opens sharing with the current
		// regMessage. The close button only refreshes the check-in status.
		popupWindowOneImageView = new PopupWindowOneImageView((Activity) mContext, new PopupWindowListener() {
			@Override
			public void rightButListener(float x, float y) {}

			@Override
			public void leftButListener(float x, float y, Object obj) {
				//签到分享
				getRegistrationInfo();
				ShareWebUtil.showShareWeekPrize(mContext, regMessage, pageName);
			}

			@Override
			public void forkListener(float x, float y) {
				getRegistrationInfo();
			}
		});
		// Shows the user cached by UserUtil.readUser at once. freshPane then sets the same panels
		// again and asks the server for fresh data.
		if(UserUtil.isLogin()){
			userInfo = UserUtil.readUser();
			userName.setText(userInfo.getUsername());
			CustomApplication.instance.getImageLoader().displayImage(userInfo.getAvatar(), headIcon, CustomApplication.optionsCircleRount, CustomApplication.afdListener);
			is_login.setVisibility(View.VISIBLE);
			un_login.setVisibility(View.GONE);
		} else {
			is_login.setVisibility(View.GONE);
			un_login.setVisibility(View.VISIBLE);
		}
	}
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.un_login: {
					TranTool.toAct(mContext, LoginActivity.class);
					onClickInfo.setLabel("登录");
					MATool.getInstance().sendActionLog(mContext,pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
				}
				break;
				case R.id.toUserInfo: {
					TranTool.toAct(mContext, UserInfoActivity.class);
					onClickInfo.setLabel("个人资料");
					MATool.getInstance().sendActionLog(mContext,pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
				}
				break;
				case R.id.headRight: {
					TranTool.toAct(mContext, SearchValueActivity.class);
				}
				break;
				//点击不同的功能
				case R.id.qiandao: {
					// The click is logged right away, while the popup appears only when the
					// check-in request returns.
					registration();
					onClickInfo.setLabel("签到");
					MATool.getInstance().sendActionLog(mContext,pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
				}
				break;
				case R.id.ssp_ll: { //上传
					// When logged in, opens MyReadliyshootAct with the extra "type" set to 1.
					if (checkLogin()){
						Intent intent=new Intent(mContext, MyReadliyshootAct.class);
						intent.putExtra("type",1);
						startActivity(intent);
					}
				}
				break;
				case R.id.gy_ll: { //关于
					TranTool.toAct(mContext, AboutActivity.class);
					onClickInfo.setLabel("关于");
					MATool.getInstance().sendActionLog(mContext,pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
				}
				break;
				case R.id.wdjp_ll: { //我的奖品
					wdlp();
				}
				break;
				case R.id.wdsc_ll: { //我的收藏
					fav();
				}
				break;
				case R.id.lsjl_ll: { //历史记录
					bookmark();
				}
				break;
				case R.id.seting_ll: { //设置
					TranTool.toAct(mContext, SettingActivity.class);
				}
				break;
				case R.id.rl_msg://消息
					// Unlike the other entries, this one does its own login check and shows its
					// own toast text.
					if (UserUtil.isLogin()){
						TranTool.toAct(mContext, MymsgActivity.class);
					}else{
						AppTool.tsMsg(mContext,"请先登录后再查看消息");
						TranTool.toAct(mContext, LoginActivity.class);
					}
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Because init runs on every resume, views, listeners and a new popup are set up again
		// each time the screen returns to the front.
		init();
		freshPane();
	}
	void freshPane(){
		/**
		 * 根据登录状态切换显示的面板
		 */
		if(UserUtil.isLogin()){
			is_login.setVisibility(View.VISIBLE);
			un_login.setVisibility(View.GONE);
			// Two separate requests start here. Each callback updates only its own views, so they
			// may finish in either order.
			loadUserInfo();
			getRegistrationInfo();
		}else {
			is_login.setVisibility(View.GONE);
			un_login.setVisibility(View.VISIBLE);
		}
	}
	//获取用户签到信息
	private void getRegistrationInfo() {
		new RegistrationCheckResTask(new NetCallBack() {
			@Override
			public void onSuccess(Object... object) {
				// Only the first argument is checked. For lianxu 5, the text reads "已领5天" with the
				// 5 in the highlight colour, and message is shown as today's reward line.
				if (ObjTool.isNotNull(object[0])) {
					rcr = (RegistrationCheckResult) object[0];
					getData.setText(Html.fromHtml("已领<font color=\"#fed406\">"+ rcr.lianxu+"</font>天")); //连续签到x天
					getTodayMoney.setText(rcr.message);
				}
			}
			@Override
			public void onError(Object... object) {
				AppTool.tsMsg(mContext, "" + object[0]);
			}
		}).execute(UserUtil.getOpAuth());
	}

	/**
	 * 处理二维码扫描结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 3 with RESULT_OK, the "result" extra is parsed by AppUtil.ParseUrl. A
		// parsed link goes to conSwitchNewScan, whose callback opens LoginActivity with request
		// code 1011 when the user is not logged in. A link that cannot be parsed opens in an
		// external web view. super is called in every case.
		if (requestCode == 3) {
			if (resultCode == Activity.RESULT_OK) {
				String resultStr = data.getStringExtra("result");
				ContentStruct tmp = AppUtil.ParseUrl(resultStr);
				if (ObjTool.isNotNull(tmp)) {
					LogUtils.e("jiexi erweima: "+tmp);
					AppUtil.conSwitchNewScan(mContext, tmp, "二维码扫描", "", new AppUtil.NeedLogin(){
						@Override
						public void needLogin(Block.MenusEntity menusEntity) {
							if (!UserUtil.isLogin()) {
								//扫码跳到登录页面
								Intent intent = new Intent(mContext, LoginActivity.class);
								startActivityForResult(intent, 1011);
							}
						}
					});
				} else {
					//解析不了的显示默认web
					AppUtil.openWebOutter(mContext,resultStr);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void registration() {
		new RegistrationInfoTask(new NetCallBack() {
			@Override
			public void onSuccess(Object... object) {
				// On success, user info is reloaded before the popup shows, so the gold count can
				// refresh. On error, the error text becomes the popup message, so the popup shows
				// either way.
				if(ObjTool.isNotNull(object[0])){
					ri = (RegistrationInfo) object[0];
					regMessage = ri.message;
					loadUserInfo();
					showPop();
				}
			}
			@Override
			public void onError(Object... object) {
				regMessage = "" + object[0];
				showPop();
			}
		}).execute(UserUtil.getOpAuth());
	}
	protected void showPop() {
		// regMessage is parsed as HTML, and the popup is centred on the headRl view.
		popupWindowOneImageView.initData(Html.fromHtml(regMessage), null,R.drawable.anniu_fenxiang);
		popupWindowOneImageView.showAtLocation((View) findViewById(R.id.headRl),Gravity.CENTER, 0, 0);

	}

	// 预约
	private void yue() {
		if (checkLogin()) {
			TranTool.toAct(mContext,com.jalrirex.activity.UserYueActivity.class);
			onClickInfo.setLabel("我的预约");
			MATool.getInstance().sendActionLog(mContext,pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
		}
	}
	//我的奖品
	private void wdlp() {
		if (checkLogin()) {
			TranTool.toAct(mContext,MyPrizeActivity.class);
			onClickInfo.setLabel("我的奖品");
			MATool.getInstance().sendActionLog(mContext,pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
		}
	}
	// 收藏
	private void fav() {
		if (checkLogin()) {
			TranTool.toAct(mContext, UserFavActivity.class);
			onClickInfo.setLabel("我的收藏");
			MATool.getInstance().sendActionLog(mContext,pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
		}
	}

	// 历史记录
	private void bookmark() {
		if (checkLogin()) {
			TranTool.toAct(mContext, UserBookMarkActivity.class);
			onClickInfo.setLabel("历史记录");
			MATool.getInstance().sendActionLog(mContext,pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
		}
	}
	/**
	 * Returns true only when logged in. Otherwise it opens LoginActivity and shows a toast, and
	 * the caller skips its own action.
	 */
	private boolean checkLogin(){
		boolean flag = false;
		if(!UserUtil.isLogin()){
			TranTool.toAct(mContext, LoginActivity.class);
			AppTool.tsMsg(mContext, "请先登录");
		}else {
			flag = true;
		}
		return flag;
	}
	private void loadUserInfo() {
		// Sends "app" and the auth token. The reply goes to UserGoldTaskCall.
		new RequestDataTask(new UserGoldTaskCall()).execute(ServerPath.USER_GET_USERINFO, new GetUserInfoReq("app",UserUtil.getOpAuth()));
	}
	class UserGoldTaskCall implements NetCallBack {
		@Override
		public void onError(Object... object) {
			// The first argument is cast to a SingleResult, and its message is shown with
			// AppTool.tlMsg.
			SingleResult<Object> singleResult = (SingleResult<Object>)object[0];
			AppTool.tlMsg(mContext, singleResult.getMessage());
		}

		@Override
		public void onSuccess(Object... object) {
			// With no response object, nothing is saved and no view changes.
			if (null == object || null == object[0]) {
				return;
			}
			SingleResult<UserInfo> userResult = (SingleResult<UserInfo>)object[0];
			userInfo = userResult.getData();
			// Attaches the current auth token before saving, so the stored user keeps it.
			userInfo.setAuth(UserUtil.getOpAuth());
			//保存用户信息
			UserUtil.saveUser(userInfo);
			// Views change only when getMymoney is non-null and the money map has an entry under
			// "0". The gold count comes from that entry's getFum_gold. When either check fails,
			// the user is still saved, but the name, gold, phone and avatar on screen stay as they
			// were.
			if (null != userInfo.getMymoney() && null != userInfo.getMymoneyMap().get("0")) { //金币
				long goldCount = userInfo.getMymoneyMap().get("0").getFum_gold();
				userName.setText(userInfo.getUsername());
				money.setText(""+goldCount);
				String tmp_mobile = userInfo.getMobile();
				if (ObjTool.isNotNull(tmp_mobile) && tmp_mobile.length() >= 7) {
					// Masks characters 3 to 6, e.g. "13812345678" becomes "138****5678". A number
					// shorter than 7 characters is shown unmasked. Only the four characters
					// starting at index 3 are masked.
					tmp_mobile = tmp_mobile.substring(0, 3) + "****" + tmp_mobile.substring(7);
				}
				mobile.setText(tmp_mobile);
				CustomApplication.instance.getImageLoader().displayImage(userInfo.getAvatar(), headIcon, CustomApplication.optionsCircleRount, CustomApplication.afdListener);
			}
		}
	}
}
