/*
 * Lets the user certify a new mobile number for the account by requesting an SMS code and then
 * submitting the number, the original password and the code. A tap on the get-code button calls
 * getCode("no"), and its success starts a 60-second countdown that a Timer drives through handler.
 * Submit calls checkMobile with contString, sends the request and reports through certifyCallBack.
 * If either request fails with code 20902 or 20303, a two-button popup is shown, and its left
 * button repeats the same request with the "yes" flag. The flag that getCode sets is kept in
 * contString, so it also applies to the later submit.
 */
package com.jalrirex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.request.RegisterGetcodeReq;
import com.jalrirex.model.request.RenZhengReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.security.SecTool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowOneButton;
import com.jalrirex.view.popupwindow.PopupWindowTwoButton;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <b>功能描述：</b>用户手机号码认证<br>
 * 
 */
public class AuthenticationPhoneActivity extends BaseActivity{

	/**
	 * Countdown text that replaces the get-code button while the countdown runs.
	 */
	private TextView identifyingCode;
	private Timer timer; 
	private EditText mobileEt;
	private EditText yzmEt;
	private PopupWindowTwoButton popupWindowTwoButton = null;
	private PopupWindowTwoButton popupWindowTwoButton2 = null;
	private PopupWindowOneButton popupWindowOneButton2 = null;
	
	private TextView submit_tv = null;
	private Button getIdentifyingCode = null;
	private EditText reg_password_et;
	/**
	 * Cleared in onDestroy; showTime and the popup helpers check it so that late network callbacks
	 * do not open windows on a closed screen.
	 */
	private boolean isActivity = true;
	/** 判断获取验证码时，手机号是否已经被注册（用于接口使用） */
	private String contString="";
	/** 60秒获取验证码计时  */
	 private int jishi = 60;
	
	/**
	 * Runs on the main thread, where the timer thread's messages arrive with the seconds left in
	 * msg.what, so only this code touches the views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// A value of 0 ends the countdown: the timer is stopped and the button comes back.
			if(msg.what==0){
				timer.cancel();  
				identifyingCode.setVisibility(View.GONE);
				getIdentifyingCode.setVisibility(View.VISIBLE);
			}else{
				identifyingCode.setText(msg.what+"秒后重新获取");
			}
		};
	};
	
	/**
	 * Each call creates a new Timer and resets the counter to 60, so a restarted countdown always
	 * begins from the full minute.
	 */
	public void showTime(){
		identifyingCode.setVisibility(View.VISIBLE);
		getIdentifyingCode.setVisibility(View.GONE);
		jishi = 60;
		//剩余时间倒记时
		timer = new Timer();
        timer.schedule(new TimerTask() {  
            public void run() {
            	// The post-decrement sends the value before lowering it. The first tick (delay 0)
            	// shows 60 at once, later ticks show 59…1, and the 0 sent at about 60 s makes the
            	// handler cancel the timer.
            	handler.sendEmptyMessage(jishi--);
            }  
        }, 0, 1000);
	}
	
	
	@Override
	public void onDestroy() {
		// The timer is null if no code was ever requested.
		if (timer!=null) {
			timer.cancel();
		}
		isActivity = false;
		super.onDestroy();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_authentication_phone_num); 
        init();
    }
    
    void init(){
    	mContext=this;
    	initHeader();
        initView();
        initData();
    }
    
    @Override
	public void initView() {
    	mobileEt = (EditText) findViewById(R.id.reg_mobile_et);
		yzmEt = (EditText) findViewById(R.id.reg_yzm_et);
		identifyingCode = (TextView) findViewById(R.id.identifyingCode);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        getIdentifyingCode = (Button) findViewById(R.id.getIdentifyingCode);
        reg_password_et = (EditText) findViewById(R.id.reg_password_et);
        
        popupWindowOneButton2 = new PopupWindowOneButton((Activity)mContext,new PopupWindowOneButtonListener2());
        popupWindowTwoButton = new PopupWindowTwoButton((Activity)mContext,new PopupWindowTwoButtonListener());
        popupWindowTwoButton2 = new PopupWindowTwoButton((Activity)mContext,new PopupWindowTwoButtonListener2());
	}

	@Override
	public void initData() {
		header.headTitleTv.setText("修改认证手机号");
		
		header.headLeftTv.setOnClickListener(clickListener);
		identifyingCode.setOnClickListener(clickListener);
		submit_tv.setOnClickListener(clickListener);
		getIdentifyingCode.setOnClickListener(clickListener);
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.headLeft:
				exit();
				break;
			case R.id.submit_tv:
				// contString is "yes" only after the user chose to continue in the get-code
				// warning popup, so the submit then sends the same flag.
				checkMobile(contString);
				break;
			case R.id.getIdentifyingCode:
				// The first request always sends the false flag; the true flag is sent only after
				// the user confirms in the warning popup.
				getCode("no");
				break;
			// Taps on the countdown text also land here, so no new code can be requested until the
			// countdown ends.
			default:
				break;
			}
			
		}
	};
	
	NetCallBack certifyCallBack= new NetCallBack() {
		
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			showPopOne2(Html.fromHtml("手机号认证成功"), "当前认证的手机号"+mobileEt.getText().toString().trim(), "知道了");
			// After the server accepts, the locally stored user is marked as mobile-checked and
			// saved, so later reads of UserUtil see the change.
			UserInfo u=UserUtil.readUser();
			u.setMobile_checked(true);
			UserUtil.saveUser(u);
		}
		
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			String msg = "未知错误";
			// If no result object arrives, the toast shows the default "未知错误" text.
			if (ObjTool.isNotNull(obj)) {
				SingleResult<Object> singleResult = (SingleResult<Object>) obj[0];
				if (ObjTool.isNotNull(singleResult.getMessage())) {
					msg = singleResult.getMessage();
				}
				// For these two codes the confirmation popup is shown and the toast is still
				// raised. The popup's left button resubmits through checkMobile("yes").
				if(20902 == singleResult.getCode() || 20303 == singleResult.getCode()){
					showPopTwo(Html.fromHtml(singleResult.getMessage()),
							Html.fromHtml(""),"继续认证","取消认证");
				}
			}
			AppTool.tsMsg(mContext, msg+"");
		}
	};
	
	NetCallBack rzCallBack= new NetCallBack() {
		
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
		}
		
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			String msg = "未知错误";
			if (ObjTool.isNotNull(obj)) {
				msg=obj[0]+"";
			}
			AppTool.tsMsg(mContext, msg+"");
		}
	};
	
	/**
	 * The number is checked before anything is sent. An invalid number only gets a toast, and no
	 * progress dialog opens.
	 */
	private void getCode(String cont){
		if(StringTool.validateMoblie(mobileEt.getText().toString().trim())){
			showProgressDialog("数据提交中...");
			RequestDataTask getCodeTask = new RequestDataTask(new NetCallBack() {
				@Override
				public void onSuccess(Object... obj) {
					dismissProgressDialog();
					if(isActivity){
						showTime();
					}
				}
				
				@Override
				public void onError(Object... obj) {
					dismissProgressDialog();
					// If the error carries no result object, the dialog closes and nothing else is
					// shown.
					if (ObjTool.isNotNull(obj)) {
						SingleResult<Object> singleResult = (SingleResult<Object>) obj[0];
						if(20902 == singleResult.getCode() || 20303 == singleResult.getCode()){
							showPopTwo2(Html.fromHtml(singleResult.getMessage()),
									Html.fromHtml(""),"继续认证","取消认证");
						}else {
							AppTool.tlMsg(mContext, singleResult.getMessage());
						}
					}
				}
			});
			// The two requests differ only in the boolean flag. "yes" comes only from
			// PopupWindowTwoButtonListener2.
			if("yes".equals(cont)){
				getCodeTask.execute(ServerPath.USER_REGISTER_GETCODE, 
						new RegisterGetcodeReq(UserUtil.getOpAuth(),mobileEt.getText().toString().trim(),true,"check"));
			}else {
				getCodeTask.execute(ServerPath.USER_REGISTER_GETCODE, 
						new RegisterGetcodeReq(UserUtil.getOpAuth(),mobileEt.getText().toString().trim(),false,"check"));
			}
		}else {
			AppTool.tlMsg(mContext, "请输入正确的手机号");
		}
	}
	
	/**
	 * 
	 * @param contile 手机号是否被注册
	 */
	private void checkMobile(String contile){
		// Validation runs before the progress dialog opens, so an input error never leaves a
		// dialog on screen.
		if(!check()){
			return;
		}
		showProgressDialog("数据提交中...");
		String[] arr={mobileEt.getText().toString().trim(),reg_password_et.getText().toString().trim()};
		// The mobile number and the password go into a single encoded string. The SMS code is sent
		// on its own in the request.
		String certify = SecTool.encode(arr);
		if("yes".equals(contile)){
			new RequestDataTask(certifyCallBack).execute(ServerPath.CHECK_PATH,
					new RenZhengReq("app", UserUtil.getOpAuth(), 
							certify,
							yzmEt.getText().toString().trim(),
							true,"check"));
		}else {
			new RequestDataTask(certifyCallBack).execute(ServerPath.CHECK_PATH,
					new RenZhengReq("app", UserUtil.getOpAuth(), 
							certify,
							yzmEt.getText().toString().trim(),
							false,"check"));
		}
	}
	
	/**
	 * Handles the success popup. Its left button closes the screen.
	 */
	class PopupWindowOneButtonListener2 implements PopupWindowListener{
		@Override
		public void leftButListener(float x, float y,Object obj) {
			AppUtil.setClickLocation(mContext, x, y);
			AppUtil.setClickLocation(mContext, x, y);
			finish();
		}
		@Override
		public void rightButListener(float x, float y) {
			AppUtil.setClickLocation(mContext, x, y);
		}
		@Override
		public void forkListener(float x, float y) {
			AppUtil.setClickLocation(mContext, x, y);
		}
	}
	
	/**
	 * Handles the certify-warning popup. Its left button resubmits with the literal "yes" and does
	 * not change contString.
	 */
	class PopupWindowTwoButtonListener implements PopupWindowListener{
		@Override
		public void leftButListener(float x, float y,Object obj) {
			AppUtil.setClickLocation(mContext, x, y);
			checkMobile("yes");
		}
		@Override
		public void rightButListener(float x, float y) {
			AppUtil.setClickLocation(mContext, x, y);
		}
		@Override
		public void forkListener(float x, float y) {
			AppUtil.setClickLocation(mContext, x, y);
		}
	}
	
	/**
	 * Handles the get-code warning popup. Its left button stores "yes" in contString before asking
	 * again, so the next submit carries the flag too.
	 */
	class PopupWindowTwoButtonListener2 implements PopupWindowListener{
		@Override
		public void leftButListener(float x, float y,Object obj) {
			AppUtil.setClickLocation(mContext, x, y);
			contString="yes";
			getCode(contString);
		}
		@Override
		public void rightButListener(float x, float y) {
			AppUtil.setClickLocation(mContext, x, y);
		}
		@Override
		public void forkListener(float x, float y) {
			AppUtil.setClickLocation(mContext, x, y);
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	

	/**
	 * Each popup helper centres its window over the headerBar view.
	 */
	protected void showPopOne2(Spanned spanned, String contentT,String butStr) {
		if(isActivity){
			popupWindowOneButton2.initData(spanned, contentT,butStr);
			popupWindowOneButton2.showAtLocation((View) findViewById(R.id.headerBar), Gravity.CENTER, 0, 0);
		}
	}
	
	protected void showPopTwo(Spanned title,Spanned content,String rightbutStr,String leftbutStr) {
		if(isActivity){
			popupWindowTwoButton.initData(title, content, rightbutStr,leftbutStr);
			popupWindowTwoButton.showAtLocation((View) findViewById(R.id.headerBar), Gravity.CENTER, 0, 0);
		}
	}
	
	protected void showPopTwo2(Spanned title,Spanned content,String rightbutStr,String leftbutStr) {
		if(isActivity){
			popupWindowTwoButton2.initData(title, content, rightbutStr,leftbutStr);
			popupWindowTwoButton2.showAtLocation((View) findViewById(R.id.headerBar), Gravity.CENTER, 0, 0);
		}
	}
	
	/** 校验输入，提示第一个错误；返回输入是否有效 */
	private boolean check(){
		String errMsg = "";
		// The checks run in a fixed order: empty number, number format, empty password, empty
		// code. The first one that fails shows a toast and returns false, so the user sees one
		// error at a time.
		if(!ObjTool.isNotNull(mobileEt.getText().toString().trim())){
			errMsg = "手机号不能为空"; 
			AppTool.tlMsg(mContext, errMsg );
			return false;
		}else if(!StringTool.validateMoblie(mobileEt.getText().toString().trim())){
			errMsg = "手机号码不符合规则";
			AppTool.tlMsg(mContext, errMsg );
			return false;
		}else if(!ObjTool.isNotNull(reg_password_et.getText().toString().trim())){
			errMsg = "原始密码不能为空";
			AppTool.tlMsg(mContext, errMsg );
			return false;
		}else if(!ObjTool.isNotNull(yzmEt.getText().toString().trim())){
			errMsg = "验证码不能为空";
			AppTool.tlMsg(mContext, errMsg );
			return false;
		}
		return true;
	}

}
