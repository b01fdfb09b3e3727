/*
 * Runs the forgot-password flow in two server calls. First, a validated mobile number is sent to
 * request a verification code. Success starts a 60-second countdown that hides the request button
 * until it ends. Second, the mobile and both password fields pass a local check and are encoded
 * together through SecTool.encode, then sent with the code. A success clears the stored user and
 * closes the screen. Callbacks that arrive after onDestroy are kept from starting the countdown or
 * showing the popup.
 */
package com.jalrirex.activity;

import android.annotation.SuppressLint;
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
import com.jalrirex.model.request.ForgetpasswordGetCodeReq;
import com.jalrirex.model.request.ForgetpasswordReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.security.SecTool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowOneButton;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class NXFindPwdActivity extends BaseActivity{
    private EditText reg_mobile_et;
    private EditText reg_yzm_et;
    private EditText reg_pwd_et;
    private EditText reg_repwd_et;
    private TextView submit_tv;
    private TextView identifyingCode;
    
    private Button getIdentifyingCode;
    
    private String reg_mobile;
    private String reg_yzm;
    private String reg_pwd;
    private String reg_repwd;
    /**
     * A new Timer is created on each countdown and is canceled when the count reaches zero or the
     * activity is destroyed.
     */
    private Timer timer ;
    private PopupWindowOneButton popupWindowOneButton = null;//对话框
    /**
     * Turns false in onDestroy; the code-request callback and showPopOne check it so late network
     * results don't start a timer or show a popup on a closed screen.
     */
    private boolean isActivity = true;
    /**
     * Seconds left. showTime resets it to 60 and the timer thread decrements it once per tick.
     */
    private  int jishi = 60;
    
    private OnClickInfo onClickInfo = new OnClickInfo();
    @SuppressLint("HandlerLeak") 
    private Handler handler = new Handler(){
        @Override 
        public void handleMessage(Message msg) {
            // A value of 0 ends the countdown: the timer stops, the countdown text hides and the
            // request button shows again. Any other value updates the countdown text.
            if(msg.what==0){
                timer.cancel();
                identifyingCode.setVisibility(View.GONE);
                getIdentifyingCode.setVisibility(View.VISIBLE);
            }else{
                identifyingCode.setText(msg.what+"秒后重新获取");
            }
        }
    };
    public void showTime(){
        identifyingCode.setVisibility(View.VISIBLE);
        getIdentifyingCode.setVisibility(View.GONE);
        jishi = 60;
        timer = new Timer();
        // Zero delay and a 1000 ms period: the first tick posts 60 at once, then 59 and so on. The
        // value 0 is posted about 60 seconds later, on the 61st tick.
        timer.schedule(new TimerTask() {  
            @Override  
            public void run() {
                handler.sendEmptyMessage(jishi--);
            }  
        }, 0, 1000);
    }
    @Override
    public void onDestroy() {
        isActivity = false;
        // The timer is still null if no code was ever requested.
        if(timer!=null ){
            timer.cancel();
        }
        super.onDestroy();
    }
    @Override
      protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_find_pwd);
        init();
    }
    
    void init(){
        mContext = this;
        pageName = getResources().getString(R.string.NXUserModifyPwdActivity);
        initHeader();
        initView();
        initData();
    }

    @Override
    public void initView() {
        reg_mobile_et = (EditText)this.findViewById(R.id.reg_mobile_et);
        reg_yzm_et = (EditText)this.findViewById(R.id.reg_yzm_et);
        reg_pwd_et = (EditText)this.findViewById(R.id.reg_pwd_et);
        reg_repwd_et = (EditText)this.findViewById(R.id.reg_repwd_et);
        submit_tv = (TextView)this.findViewById(R.id.submit_tv);
        identifyingCode = (TextView)this.findViewById(R.id.identifyingCode);
        getIdentifyingCode = (Button)this.findViewById(R.id.getIdentifyingCode);
    }
    @Override
    public void initData() {
        header.headTitleTv.setText("找回密码");
        popupWindowOneButton = new PopupWindowOneButton(NXFindPwdActivity.this,new PopupWindowOneButtonListener());
         
        submit_tv.setOnClickListener(clickListener);
        getIdentifyingCode.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {

    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit_tv:
                    submit();
                    break;
                case R.id.getIdentifyingCode:
                    //获取验证码
                    if(!StringTool.validateMoblie(reg_mobile_et.getText().toString().trim())){
                        AppTool.tsMsg(mContext, "请输入正确的手机号");
                        break;
                    }
                    showProgressDialog("数据提交中....");
                    NetCallBack callBack = new  NetCallBack(){
                        
                        @Override
                        public void onSuccess(Object... obj) {
                            
                            
                            // The countdown starts only after the server accepts the request and
                            // while the screen is alive, and the popup then shows the server's
                            // message.
                            if(isActivity){
                                showTime();
                            }
                            dismissProgressDialog();
                            if(ObjTool.isNotNull(obj)){
                                SingleResult<Object> returnInfo=(SingleResult<Object>)obj[0];
                                showPopOne(Html.fromHtml(""), returnInfo.getMessage(), "知道了");
                            }
                        }
                        
                        @Override
                        public void onError(Object... obj) {
                            dismissProgressDialog();
                            if(ObjTool.isNotNull(obj)){
                                SingleResult<Object> returnInfo=(SingleResult<Object>)obj[0];
                                // Server code 20308 gets the popup; every other error code gets a
                                // toast. A null result shows nothing beyond closing the progress
                                // dialog.
                                if(20308==returnInfo.getCode()){
                                    showPopOne(Html.fromHtml(""), returnInfo.getMessage(), "知道了");
                                }else{
                                    AppTool.tlMsg(mContext, returnInfo.getMessage());
                                }
                            }
                        }
                    };
                    RequestDataTask getCodeTask = new RequestDataTask(callBack);
                    getCodeTask.execute(ServerPath.USER_FORGET_PASS_GETCODE, new ForgetpasswordGetCodeReq(reg_mobile_et.getText().toString().trim()));
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Centers the one-button popup over the header bar, and does nothing once the activity is
     * destroyed.
     */
    protected void showPopOne(Spanned spanned ,String content, String butStr) {
        if(isActivity){
            popupWindowOneButton.initData(spanned ,content, butStr);
            popupWindowOneButton.showAtLocation((View) findViewById(R.id.headerBar), Gravity.CENTER, 0, 0);
        }
    }
    /**
     * Each popup button and the close control report their tap coordinates to
     * AppUtil.setClickLocation.
     */
    class PopupWindowOneButtonListener implements PopupWindowListener {
            @Override
            public void leftButListener(float x ,float y,Object obj) {
                AppUtil.setClickLocation(mContext, x, y);
                AppUtil.setClickLocation(mContext, x, y);
            }

            @Override
            public void rightButListener(float x ,float y) {
                AppUtil.setClickLocation(mContext, x, y);
            }

            @Override
            public void forkListener(float x,float y) {
                AppUtil.setClickLocation(mContext, x, y);
            }
        }
    private void submit(){

        reg_mobile = reg_mobile_et.getText().toString().trim();
        reg_yzm = reg_yzm_et.getText().toString().trim();
        reg_pwd = reg_pwd_et.getText().toString().trim();
        reg_repwd = reg_repwd_et.getText().toString().trim();
        // check returns null when the input passes; otherwise it returns the first message and
        // nothing is sent.
        String errMsg = check();
        if(ObjTool.isNotNull(errMsg)){
            AppTool.tsMsg(mContext, errMsg);
        }else{
            //数据加密
            String[] arr={reg_mobile,reg_pwd,reg_repwd};
            // The three values go to SecTool.encode in the order mobile, password, repeated
            // password; the verification code travels separately in ForgetpasswordReq.
            String password_str = SecTool.encode(arr);
            // 提交修改
            showProgressDialog("数据提交中...");
            RequestDataTask modifyPwdTask = new RequestDataTask(modifyPwdCallBack);
            modifyPwdTask.execute(ServerPath.USER_FORGET_PASS,new ForgetpasswordReq(password_str, reg_yzm));
        }
    }
    NetCallBack modifyPwdCallBack = new  NetCallBack(){
        
        @Override
        public void onSuccess(Object... obj) {
            dismissProgressDialog();
            SingleResult<Object> returnInfo=(SingleResult<Object>)obj[0];
            AppTool.tsMsg(mContext, returnInfo.getMessage());
            // The stored user is cleared through UserUtil.clearUser before the screen closes.
            // finish() only schedules the close, so the action log below still runs.
            UserUtil.clearUser();
            finish();
            onClickInfo.setLabel("改密码");
            MATool.getInstance().sendActionLog(mContext, pageName, "btn_click",JSONHelper.toJSON(onClickInfo));
        }
        
        @Override
        public void onError(Object... obj) {
            dismissProgressDialog();
            SingleResult<Object> returnInfo=(SingleResult<Object>)obj[0];
            AppTool.tsMsg(mContext, returnInfo.getMessage());
        }
    };
    /**
     * Checks in order and stops at the first failure: empty mobile, then either password empty,
     * then a mismatch. Example: a filled mobile with passwords "abc" and "abd" yields the mismatch
     * message.
     */
    private String check(){
        String errMsg=null;
        if(!ObjTool.isNotNull(reg_mobile)){
            errMsg ="手机号不能为空";
        }else if(!ObjTool.isNotNull(reg_repwd)||!ObjTool.isNotNull(reg_pwd)){
            errMsg ="密码不能为空";
        }else if(!reg_pwd.equals(reg_repwd)){
            errMsg ="两次输入密码不一致";
        }
        return errMsg;
    }

}
