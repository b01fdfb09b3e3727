/*
 * Runs the phone-number registration screen: the user asks for an SMS code, fills in password,
 * code and an optional referral, and submits. getCode and submit each check the input fields, then
 * send a RequestDataTask request; their callbacks close the progress dialog and show popups or
 * toasts. A successful code request starts a 60-second countdown, driven by a Timer that posts to
 * a Handler. The isContinue flag is shared by both requests, and isActivity stops popups and the
 * countdown once onDestroy has run.
 */
package com.jalrirex.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrirex.activity.TxtImgNewActivity;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.request.RegisterGetcodeReq;
import com.jalrirex.model.request.RegisterReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.security.SecTool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowOneButton;
import com.jalrirex.view.popupwindow.PopupWindowOneImageView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class RegActivity extends BaseActivity {
	/**
	 * Holds SecTool.encode applied to mobile, password and repeated password; it is built in
	 * submit and is the only form in which the password goes into RegisterReq.
	 */
	String login_auth="";
	TextView regProTv;
	TextView regSubmitTv;
	private EditText reg_referral;// 推荐人
    private EditText pwdEt;
    private EditText repwdEt;
    private EditText mobileEt;
    private EditText yzmEt;
	/**
	 * Stays false until the user presses the button on the get-code popup; from then on both the
	 * code request and the registration request send true.
	 */
	private boolean isContinue;
    private PopupWindowOneImageView popupWindowOneImageView = null;
    private TextView getIdentifyingCode = null;
    private TextView identifyingCode = null;
    private CheckBox checkBox_agree = null;
    /**
     * Cleared in onDestroy; the code-success callback and both popup helpers check it, so nothing
     * is shown and no countdown starts after the activity is destroyed.
     */
    private boolean isActivity = true;
    private PopupWindowOneButton popupWindowOneButton = null;
    private PopupWindowOneButton popupWindowOneButtonGetCode = null;
    private Timer timer;
    /**
     * Seconds left in the countdown; showTime resets it to 60 for each new code request.
     */
    private int jishi = 60;
    String pwd;
    String rePwd;
    String yzm;
    String mobile;
    String referral;
    private OnClickInfo onClickInfo = new OnClickInfo();
    
    
    /**
     * Hides the get-code button and shows the countdown label, then ticks once a second with no
     * initial delay; the timer thread only posts the number, and handler updates the views. Ticks
     * arrive as 60, 59, … 0, which is 61 messages in all.
     */
    public void showTime(){
    	
    	identifyingCode.setVisibility(View.VISIBLE);
    	getIdentifyingCode.setVisibility(View.GONE);
		jishi = 60;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The value is taken before the decrement: the first tick sends 60 and leaves 59
				// in jishi.
				handler.sendEmptyMessage(jishi--);
			}
		}, 0, 1000);
    }
    private Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		// A message of 0 is the last tick: cancelling the timer here stops further ticks, and
    		// the get-code button comes back.
    		if(msg.what == 0){
    			timer.cancel();
    			identifyingCode.setVisibility(View.GONE);
    	    	getIdentifyingCode.setVisibility(View.VISIBLE);
    		}else{
	    		identifyingCode.setText(msg.what+"秒后重新获取");
    		}
    	}
    };
	
	
	
	/**
	 * One listener serves the header back button, get code, submit and the protocol link, chosen
	 * by view id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.headLeft:
					exit();
					break;
    			case R.id.getIdentifyingCode:
    				getCode();
    				break;
				case R.id.reg_submit_tv:
					submit();
					break;
				case R.id.reg_protocol_tv: {
					// Opens the registration protocol page through TxtImgNewActivity with fixed
					// catID and title, then logs the click under this page's name.
					Bundle b = new Bundle();
					b.putString("catID", "56");
					b.putString("title", "用户注册协议");
					b.putString("pageName",pageName);
					TranTool.toAct(mContext, TxtImgNewActivity.class, b);
					onClickInfo.setLabel("用户注册协议");
					MATool.getInstance().sendActionLog(mContext,pageName, "btn_click",JSONHelper.toJSON(onClickInfo));

					break;
				}
				default:
					break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reg);
        init();
	}

	/**
	 * mContext and pageName must be set before the init calls, and initData must run after
	 * initView, because it attaches listeners to the views initView looks up.
	 */
	void init() {
        mContext = this;
        pageName = getResources().getString(R.string.RegActivity);
        initHeader();
        initView();
        initData();
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void initView() {
		pwdEt = (EditText) findViewById(R.id.reg_pwd_et);
        repwdEt = (EditText) findViewById(R.id.reg_repwd_et);
        mobileEt = (EditText) findViewById(R.id.reg_mobile_et);
        yzmEt = (EditText) findViewById(R.id.reg_yzm_et);
        reg_referral=(EditText) findViewById(R.id.reg_referral);
		regProTv = (TextView) findViewById(R.id.reg_protocol_tv);
		regSubmitTv = (TextView) findViewById(R.id.reg_submit_tv);
		getIdentifyingCode = (TextView) findViewById(R.id.getIdentifyingCode);
		identifyingCode = (TextView) findViewById(R.id.identifyingCode);
		checkBox_agree = (CheckBox) findViewById(R.id.checkBox_agree);
	}

	@Override
	public void initData() {
        header.headTitleTv.setText("注册");
        header.headLeftTv.setOnClickListener(clickListener);
        
        regProTv.setOnClickListener(clickListener);
        regSubmitTv.setOnClickListener(clickListener);
        getIdentifyingCode.setOnClickListener(clickListener);
        
        // 创建PopupWindow对象
        popupWindowOneButton = new PopupWindowOneButton((Activity) mContext, new PopupWindowOneButtonListener());
        // The three popups differ only in their listener: the plain one records the click
        // location, the get-code one requests the code again with isContinue set, and the image
        // one closes the screen.
        popupWindowOneButtonGetCode = new PopupWindowOneButton((Activity) mContext, new PopupWindowOneButtonListener2());
        popupWindowOneImageView = new PopupWindowOneImageView((Activity) mContext, new PopupWindowImageViewListener());
	}
	/**
	 * Listener for the "registration succeeded" popup: its left button and close button both leave
	 * the activity.
	 */
	class PopupWindowImageViewListener implements PopupWindowListener {
    	public void leftButListener(float fx, float fy,Object object) {
    		exit();
    	}
    	public void rightButListener(float fx, float fy) {
    	}
    	public void forkListener(float fx, float fy) {
    		exit();
    	}
    }
	class PopupWindowOneButtonListener implements PopupWindowListener {
    	public void leftButListener(float fx, float fy,Object or) {
    		AppUtil.setClickLocation(mContext, fx, fy);;
    	}
    	public void rightButListener(float fx, float fy) {
    		AppUtil.setClickLocation(mContext, fx, fy);
    	}
    	public void forkListener(float fx, float fy) {
    		AppUtil.setClickLocation(mContext, fx, fy);;
    	}
    }
	/**
	 * Its left button sets isContinue before calling getCode, so the repeated request carries
	 * true.
	 */
	class PopupWindowOneButtonListener2 implements PopupWindowListener {
		public void leftButListener(float fx, float fy,Object or) {
			isContinue = true;
			getCode();
			AppUtil.setClickLocation(mContext, fx, fy);;
		}
		public void rightButListener(float fx, float fy) {
			AppUtil.setClickLocation(mContext, fx, fy);
		}
		public void forkListener(float fx, float fy) {
			AppUtil.setClickLocation(mContext, fx, fy);;
		}
	}
	protected void showPop() {
        // Shows the success popup centred over the header bar, with the know drawable.
        popupWindowOneImageView.initData(Html.fromHtml("注册成功"), Html.fromHtml(""), R.drawable.know);
        popupWindowOneImageView.showAtLocation((View) findViewById(R.id.headerBar), Gravity.CENTER, 0, 0);
    }
    /**
     * 获取验证码
     */
    private void getCode(){
    	// Only the length is checked here (11 trimmed characters); the format check through
    	// StringTool.validateMoblie happens only in submit.
    	int legth=mobileEt.getText().toString().trim().length();
    	if(legth == 11){
    		showProgressDialog("数据提交中....");
        	new RequestDataTask(new NetCallBack(){
        		@SuppressWarnings("unchecked")
        		@Override
        		public void onSuccess(Object... msg) {
        			// msg[0] is taken as a SingleResult, and its message fills the popup; the
        			// countdown starts only while the activity is still alive.
        			SingleResult<Object> sr = (SingleResult<Object>) msg[0];
        			dismissProgressDialog();
        			showPopOne(Html.fromHtml(""), sr.getMessage(), "知道了");
        			if(isActivity){
        				showTime();
        			}
        		}
        		@SuppressWarnings("unchecked")
        		@Override
        		public void onError(Object... msg) {
        			SingleResult<Object> sr = (SingleResult<Object>) msg[0];
        			dismissProgressDialog();
        			// Only these two codes give feedback; any other error code just closes the
        			// progress dialog.
        			if(20303 == sr.getCode()){
        				AppTool.tlMsg(mContext, sr.getMessage());
        			}else if(20304 == sr.getCode()){
        				// Pressing this popup's button goes through PopupWindowOneButtonListener2
        				// back into getCode with isContinue true.
        				showPopOneGetCode(Html.fromHtml(""), sr.getMessage(), "继续注册");
        			}
        		}
        	}).execute(ServerPath.USER_REGISTER_GETCODE, new RegisterGetcodeReq(mobileEt.getText().toString().trim(),isContinue,"reg"));
    	}else{
    		AppTool.tlMsg(mContext, "请输入正确的手机号");
    	}
    }
    /**
     * Both popup helpers anchor at the centre of headerBar and do nothing once isActivity is
     * false.
     */
    protected void showPopOne(Spanned title, String msg, String but) {
    	if(isActivity){
    		popupWindowOneButton.initData(title, msg, but);
    		popupWindowOneButton.showAtLocation((View) findViewById(R.id.headerBar), Gravity.CENTER, 0, 0);
    	}
	}
	protected void showPopOneGetCode(Spanned title, String msg, String but) {
		if(isActivity){
			popupWindowOneButtonGetCode.initData(title, msg, but);
			popupWindowOneButtonGetCode.showAtLocation((View) findViewById(R.id.headerBar), Gravity.CENTER, 0, 0);
		}
	}
	/**
     * 注册请求
     */
    private void submit() {
	    // Trimmed values are kept in fields; the request below is built from them.
	    pwd = pwdEt.getText().toString().trim();
	    rePwd = repwdEt.getText().toString().trim();
	    yzm = yzmEt.getText().toString().trim();
	    mobile = mobileEt.getText().toString().trim();
	    referral = reg_referral.getText().toString().trim();
	    // 验证同意状态
	    if (!checkBox_agree.isChecked()) {
	    	AppTool.tlMsg(mContext, "请选择同意用户协议");
	    } else if (!ObjTool.isNotNull(mobile)) {
	    	AppTool.tlMsg(mContext, "手机号不能为空");
	    } else if (!StringTool.validateMoblie(mobile)) {
	    	AppTool.tlMsg(mContext, "请输入正确的手机号");
	    } else if (!ObjTool.isNotNull(yzm)) {
	    	AppTool.tlMsg(mContext, "验证码不能为空");
	    } else if(pwd.length()>=6 && pwd.length()<=16){
	    	if(!pwd.equals(rePwd)){
	    		AppTool.tlMsg(mContext, "两次输入密码不一致");
	    	}else{
	    		showProgressDialog("数据提交中...");
	    		// SecTool.encode receives the array in the order mobile, pwd, rePwd.
	    		String[] arr = { mobile, pwd,rePwd };
	    		login_auth = SecTool.encode(arr);
	    		// Sends login_auth, mobile, code, isContinue and referral, which is an empty
	    		// string when the field is left blank.
	    		new RequestDataTask(regCallBack).execute(ServerPath.USER_CENTER_REGISTER, new RegisterReq(login_auth, mobile, yzm,isContinue,referral));
	    	}
	    } else{
	    	AppTool.tlMsg(mContext, "密码请输入6到16位字符");
	    }
    }
    /**
     * 注册回调
     */
    NetCallBack regCallBack = new NetCallBack() {
	    // On success the dialog closes and the success popup appears; its buttons call exit.
	    @Override
	    public void onSuccess(Object... msg) {
	    	dismissProgressDialog();
	    	showPop();
	    }
	    @SuppressWarnings("unchecked")
	    @Override
	    public void onError(Object... msg) {
	    	dismissProgressDialog();
	    	// Shown when no message can be taken from the result.
	    	String str = "未知错误";
	    	SingleResult<Object> sr=(SingleResult<Object>)msg[0];
	    	if (ObjTool.isNotNull(msg)) {
	    		str = sr.getMessage();
	    	}
	    	// Each failed registration is logged as a click event under this page's name.
	    	onClickInfo.setLabel("注册失败");
	        MATool.getInstance().sendActionLog(mContext,pageName, "btn_click",JSONHelper.toJSON(onClickInfo));

	    	AppTool.tsMsg(mContext, str+"");
	    }
    };
    
    
    @Override
    public void onDestroy() {
    	// The flag is cleared before the timer is cancelled, so callbacks still in flight skip the
    	// UI; timer is non-null only if showTime has run.
    	isActivity = false;
    	if(timer!=null){
    		timer.cancel();
    	}
    	super.onDestroy();
    }
}
