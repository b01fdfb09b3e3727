/*
 * Runs the login screen, which signs a user in with an account and password or through Sina Weibo
 * authorization, and then finishes with RESULT_OK. onCreate calls init, which reads an optional
 * pending ActionMenuStruct from the intent, builds the header and views, and attaches one shared
 * click listener. A submit encodes the account and password into login_auth and sends a LoginReq;
 * loginNetCallBack either saves the returned user or, on error code 20207, shows a captcha image.
 * After Sina authorization completes, openID, PLATFORM and PLAT_NAME are set and a platform login
 * task runs. Every successful path ends in afterLogin, which registers JPush and forwards any
 * pending action.
 */
package com.jalrirex.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.jalrirex.activity.NXFindPwdActivity;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.GetLoginErrorCodeTask;
import com.jalrirex.async.LoginQQWbPlatformTask;
import com.jalrirex.async.LoginSinaWbPlatformTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ActionMenuStruct;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.request.LoginReq;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.LoginInfo;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.security.SecTool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpActionMenuStructUtil;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowTwoButton;
import com.evnoto.net.NetCallBack;
import com.evnoto.security.MD5Tool;
import com.evnoto.util.AppTool;
import com.evnoto.util.BitmapUtil;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户登录页面
 *
 */
public class LoginActivity extends BaseActivity{

	EditText accountEt;
	EditText pwdEt;
	TextView submitTv;
	TextView forgetTv;
	TextView gotoRegTv;
	ImageView sinaWbIv;			//微博授权登录图片
	ImageView txWbIv;			//腾讯微博授权登录图片
	ImageView wxIv;				//微信授权登录图片

	/**
	 * Holds the last values read from the input fields; both submitDefault and getLoginCode
	 * overwrite them before use.
	 */
	String account;
	String pwd;
	/**
	 * SecTool encoding of {account, pwd}, rebuilt on every submit or captcha request, so it always
	 * matches the current field contents.
	 */
	String login_auth="";
	/**
	 * These stay null until Sina authorization completes; submitDefault chooses the request form
	 * by whether both openID and PLATFORM are set.
	 */
	String openID = null;
	String PLATFORM = null;
	String PLAT_NAME = null;

	/**
	 * Message code that the handler turns into the "auto login" progress dialog; QQLogin and
	 * SinaLogin post it.
	 */
	final int SHOW_PLG_AUTO_LOGIN = 0X01;	//自动登录中

	/**
	 * Read from the intent extra "data"; when non-null, afterLogin forwards it through AppUtil and
	 * then clears the stored copy.
	 */
	protected ActionMenuStruct actionMenuStruct;

	private Object dataFromMemory;
	
	private LinearLayout linearLayout_yzm = null;
	private EditText login_yzm_et = null;
	private ImageView verification = null;
	private TextView change_other = null;
	
	private PopupWindowTwoButton popupWindowTwoButton = null;
	protected OnClickInfo onClickInfo = new OnClickInfo();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		init();
	}

	/**
	 * Order matters: initHeader must run before initData, which sets the header title and
	 * listener, and initView must run before initData, which attaches listeners to the views it
	 * finds.
	 */
	void init() {
		mContext = LoginActivity.this;

		pageName=getResources().getString(R.string.LoginActivity);

		getDataFromMemory();
		initHeader();
		initView();
		initData();
	}


	@Override
	public void initView() {
		accountEt = (EditText) findViewById(R.id.login_account_et);
		pwdEt = (EditText) findViewById(R.id.login_pwd_et);
		submitTv = (TextView) findViewById(R.id.login_submit_tv);
		forgetTv = (TextView) findViewById(R.id.forget_pwd_tv);
		gotoRegTv = (TextView) findViewById(R.id.registration);
		sinaWbIv = (ImageView) findViewById(R.id.sina_wb_iv);
		txWbIv = (ImageView) findViewById(R.id.tx_wb_iv);
		wxIv = (ImageView) findViewById(R.id.wx_iv);
		login_yzm_et = (EditText) findViewById(R.id.login_yzm_et);
		change_other = (TextView) findViewById(R.id.change_other);
		linearLayout_yzm = (LinearLayout) findViewById(R.id.linearLayout_yzm);
		verification = (ImageView) findViewById(R.id.verification);
	}


	@Override
	public void initData() {
		header.headTitleTv.setText("登录");
		header.headLeftTv.setOnClickListener(clickListener);
		submitTv.setOnClickListener(clickListener);
		forgetTv.setOnClickListener(clickListener);
		gotoRegTv.setOnClickListener(clickListener);
		sinaWbIv.setOnClickListener(clickListener);
		txWbIv.setOnClickListener(clickListener);
		wxIv.setOnClickListener(clickListener);
		change_other.setOnClickListener(clickListener);
	}


	@Override
	public void onClick(View v) {
		
	}
	
	
	/**
	 * Showing the dialog goes through this Handler's message queue, so it runs on the looper of
	 * the thread that constructed the activity rather than on the caller's thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PLG_AUTO_LOGIN:
				showProgressDialog("自动登录中...");
				break;
			}
		}
	};
	
	/**
	 * Dispatches by view id. Both weibo branches clear any saved user first, so a stale login
	 * cannot outlive a new authorization.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.login_submit_tv) {
				submitDefault();
			} else if(v.getId()==R.id.headLeft){
				finish();
			}
			else if(v.getId()==R.id.forget_pwd_tv)
			{
				TranTool.toAct(mContext, NXFindPwdActivity.class);
				onClickInfo.setLabel("忘记密码");
				MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
			}
			else if(v.getId()==R.id.registration){
				TranTool.toAct(mContext, RegActivity.class);
				onClickInfo.setLabel("注册");
				MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
			}
			else if(v.getId()==R.id.sina_wb_iv){
				if(UserUtil.isLogin()){
					UserUtil.clearUser();
				}
				SinaWeiboAuthorize();
			}
			else if(v.getId()==R.id.tx_wb_iv){
				if(UserUtil.isLogin()){
					UserUtil.clearUser();
				}
				QQWeiboAuthorize();
			}
			else if(v.getId()==R.id.headLeft){
				exit();
			}
			else if(v.getId()==R.id.change_other){
				getLoginCode();
			}
		}
	};

	/**
	 * The captcha field is read on every submit; its text is sent even while the captcha row is
	 * hidden.
	 */
	private void submitDefault() {
		String login_yzm = login_yzm_et.getText().toString();
		account = accountEt.getText().toString();
		pwd = pwdEt.getText().toString();
		// Rejects the submit if either field fails ObjTool.isNotNull; no request is sent and no
		// dialog is shown.
		if (!ObjTool.isNotNull(account) || !ObjTool.isNotNull(pwd)) {
			AppTool.tsMsg(mContext, "用户名或密码不能为空");
		} else {
			String[] arr = { account, pwd };
			login_auth = SecTool.encode(arr);

			// There are three cases: neither openID nor PLATFORM is set, which sends a plain
			// login; both are set, which adds PLATFORM to the request; only one is set, which
			// shows a toast and sends nothing.
			if(!ObjTool.isNotNull(PLATFORM) && !ObjTool.isNotNull(openID)){
				showProgressDialog("登录中...");
				new RequestDataTask(loginNetCallBack).execute(ServerPath.USER_CENTER_LOGIN, new LoginReq(login_auth, login_yzm));
			}else if(ObjTool.isNotNull(PLATFORM) && ObjTool.isNotNull(openID)){
				showProgressDialog("登录中...");
				new RequestDataTask(loginNetCallBack).execute(ServerPath.USER_CENTER_LOGIN, new LoginReq(login_auth, login_yzm, PLATFORM));
			}else{
				AppTool.tsMsg(mContext, "Platform为空或openID为空,无法登录");
			}
		}
	}

	/**
	 * Logs in with the stored openID under SHARE_PLATFORM[0], posting the progress dialog first;
	 * results arrive in tencentCallBack.
	 */
	void QQLogin(){
		handler.sendEmptyMessage(SHOW_PLG_AUTO_LOGIN);
		new LoginQQWbPlatformTask(tencentCallBack).execute(openID, CommonData.SHARE_PLATFORM[0], PLAT_NAME);
	}
	
	/**
	 * Requests a fresh captcha image for the current credentials. On success args[0] is taken as
	 * Base64 text, decoded to bytes and shown in the verification view. On error args[0] is shown
	 * as a long toast.
	 */
	protected void getLoginCode(){
		account = accountEt.getText().toString();
		pwd = pwdEt.getText().toString();
		if (!ObjTool.isNotNull(account) || !ObjTool.isNotNull(pwd)) {
			AppTool.tsMsg(mContext, "用户名或密码不能为空");
		} else {
			String[] arr = { account, pwd };
			login_auth = SecTool.encode(arr);

			GetLoginErrorCodeTask task = new GetLoginErrorCodeTask(
				new NetCallBack() {
					@Override
					public void onSuccess(Object... args) {
						verification.setImageBitmap(BitmapUtil.getBitmapFromByte(StringTool.getFromBASE64(args[0] + "")));
					}
					@Override
					public void onError(Object... args) {
						AppTool.tlMsg(mContext, args[0] + "");
					}
				});
				task.execute(login_auth);
		}
	}
	
	/**
	 * This mirrors QQLogin but uses SHARE_PLATFORM[1] and sinaCallBack. SinaWeiboAuthorize calls
	 * it only after openID and PLAT_NAME have been set.
	 */
	void SinaLogin(){
		handler.sendEmptyMessage(SHOW_PLG_AUTO_LOGIN);
		new LoginSinaWbPlatformTask(sinaCallBack).execute(openID, CommonData.SHARE_PLATFORM[1], PLAT_NAME);
	}

	/**
	 * The no-binding case only dismisses the dialog and toasts that authorization succeeded; no
	 * user is saved. The bound case stamps the returned user with openID and PLATFORM before
	 * saving it, then runs afterLogin.
	 */
	LoginQQWbPlatformTask.CallBack tencentCallBack = new LoginQQWbPlatformTask.CallBack() {
		public void onSuccess(Object... args) {
		}

		public void onError(Object... args) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, args[0]+"");
		}

		@Override
		public void procQQWbNoBinding(String msg) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "授权成功");
		}

		@Override
		public void procQQWbHasBindingData(UserInfo user) {
			dismissProgressDialog();
			user.setOpenid(openID);
			user.setPlatform(PLATFORM);
			UserUtil.saveUser(user);
			AppTool.tsMsg(mContext, "登录成功");

			afterLogin();
		}
	};

	/**
	 * Same contract as tencentCallBack. A bound account is saved with the Sina openID and
	 * platform; an unbound one only reports that authorization succeeded.
	 */
	LoginSinaWbPlatformTask.CallBack sinaCallBack = new LoginSinaWbPlatformTask.CallBack() {
		public void onSuccess(Object... args) {
		}

		public void onError(Object... args) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, args[0]+"");
		}

		@Override
		public void procSinaWbNoBinding(String msg) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "授权成功");
		}

		@Override
		public void procSinaWbHasBindingData(UserInfo user) {
			dismissProgressDialog();
			user.setOpenid(openID);
			user.setPlatform(PLATFORM);
			UserUtil.saveUser(user);
			AppTool.tsMsg(mContext, "登录成功");

			afterLogin();
		}
	};

	private void QQWeiboAuthorize(){
	}
	
	/**
	 * The listener must be set before authorize() so that the result callbacks reach it.
	 * onComplete uses the user id from the platform's stored data as both openID and PLAT_NAME,
	 * and proceeds to SinaLogin only when that id is non-empty. Error and cancel leave all state
	 * unchanged.
	 */
	private void SinaWeiboAuthorize(){
		//授权新浪微博
		Platform platform = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
		platform.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				
			}
			
			@Override
			public void onComplete(Platform wb, int arg1, HashMap<String, Object> arg2) {
				final String tmpOpenIDSina = wb.getDb().getUserId();
				if(ObjTool.isNotNull(tmpOpenIDSina)){
					openID = tmpOpenIDSina;
					PLATFORM = CommonData.SHARE_PLATFORM[1];
					PLAT_NAME = tmpOpenIDSina;
					SinaLogin();
				}
				
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		platform.authorize();
		
	}


	/**
	 * Back is consumed: exit() runs and true is returned, so the default back handling is skipped.
	 * Every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			result=true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}


	/**
	 * 获取登录接口成功回调
	 */
	NetCallBack loginNetCallBack = new NetCallBack() {
		@Override
		@SuppressWarnings("unchecked")
		public void onSuccess(Object... args) {
			dismissProgressDialog();
			SingleResult<UserInfo> userResult = (SingleResult<UserInfo>) args[0];
			if (ObjTool.isNotNull(userResult.getData())) {
				UserInfo user = userResult.getData();
				UserUtil.saveUser(user);
				AppTool.tsMsg(mContext, "登录成功");
				
				LoginInfo loginInfo = new LoginInfo();
				loginInfo.setResult("1");
				MATool.getInstance().sendActionLog(mContext, pageName, "login",JSONHelper.toJSON(loginInfo));

				CustomApplication.reLoadWeb=true;
				afterLogin();
			}
		}

		@Override
		public void onError(Object... args) {
			dismissProgressDialog();
			ObjResult singleResult = (ObjResult) args[0];
			// Only code 20207 reveals the captcha row; the response is then cast to
			// SingleResult<UserInfo> and its imageCode is decoded from Base64 into the image.
			// Every error, 20207 or not, logs a result of "0" and toasts the message.
			if(99999 != singleResult.getCode() && 20207 == singleResult.getCode()){
				SingleResult<UserInfo>  userResult = (SingleResult<UserInfo>) args[0];
				linearLayout_yzm.setVisibility(View.VISIBLE);
				verification.setImageBitmap(BitmapUtil.getBitmapFromByte(StringTool.getFromBASE64(userResult.getData().getImageCode())));
			}
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setResult("0");
			MATool.getInstance().sendActionLog(mContext, pageName,
					"login", JSONHelper.toJSON(loginInfo));
			AppTool.tsMsg(mContext, singleResult.getMessage());
		}
	};

	/**
	 * The left button opens nickname editing without finishing the login; the right button and the
	 * close fork both complete the login through afterLogin.
	 */
	class PopupWindowTwoButtonListener implements PopupWindowListener{
		@Override
		public void leftButListener(float tempX, float tempY, Object obj) {
			TranTool.toAct(mContext,UserModifyNickNameActivity.class);
		}

		@Override
		public void rightButListener(float tempX, float tempY) {
			afterLogin();
		}

		@Override
		public void forkListener(float tempX, float tempY) {
			afterLogin();
		}
	}

	/**
	 * setResult comes before finish so the caller receives RESULT_OK. finish() does not return
	 * early, so the JPush registration and action forwarding below still run.
	 */
	void afterLogin() {
		setResult(RESULT_OK);
		finish();
		RegisterJPush();

		if (this.actionMenuStruct!=null) {
			AppUtil.pushSwitchAction(mContext, "zigong", actionMenuStruct);
			SpActionMenuStructUtil.clearActionMenuStruct();
		}
	}
	
	/**
	 * Sets the alias to "userid_" plus the MD5 of the saved user id and a single tag, the MD5 of
	 * the device id. The callback only logs: code 0 counts as success and any other code as
	 * failure.
	 */
	private void RegisterJPush(){
		Set<String> s = new HashSet<String>();
		s.add(MD5Tool.md5(PhoneUtil.getDeviceId(mContext)));
		JPushInterface.setAliasAndTags(mContext, "userid_"+MD5Tool.md5(UserUtil.getUserId()), s, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				String logs ;
				switch (code) {
				case 0:
					logs = "Set tag and alias success, alias = " + alias
							+ "; tags = " + tags;
					break;

				default:
					logs = "Failed with errorCode = " + code + " alias = "
							+ alias + "; tags = " + tags;
					break;
				}
				LogUtils.e("-------------------------" + logs);
			}
		});
	}

	/**
	 * With no extras, actionMenuStruct stays null and afterLogin skips the forwarding step.
	 */
	public void getDataFromMemory() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.actionMenuStruct = (ActionMenuStruct) bundle
					.getSerializable("data");
		}
	}
}
