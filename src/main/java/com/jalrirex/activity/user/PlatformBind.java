/*
 * Collects a verification code and a new password for a phone number passed in by the caller, and
 * submits them to bind that number to the current account. initData reads the phone number and an
 * unbind flag from the intent extras. The code button requests a code for that number, and a
 * successful request starts a 60-second countdown that keeps the button disabled. Submit checks
 * the inputs locally, then hands the number, password, code and flag to UserController.bindMobile.
 * A successful bind reports RESULT_OK (-1) to the calling activity and closes the screen.
 */
package com.jalrirex.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.readilyshoot.async.UserController;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.EditText.ClearEditText;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import okhttp3.Call;

public class PlatformBind extends BaseActivity {

    private TextView mBackBtn, mSubmitBtn, mBtnGetCode;
    private ClearEditText mEditCode, mEditPwd, mEditPwdAgain;
    private String mPhone;
    /**
     * Passed unchanged to bindMobile; it stays false when the activity is started without extras.
     */
    private boolean unbind = false;
    /**
     * Countdown length in seconds. It is read only once, when mTimer is built, so changing it
     * later does not change the timer.
     */
    private int mDuration = 60;

    /**
     * Ticks once per second for mDuration seconds (60 000 ms in total). Only onFinish re-enables
     * the button, so a new code cannot be requested until the countdown ends. Example: with 42 500
     * ms left, integer division shows 42.
     */
    private CountDownTimer mTimer = new CountDownTimer(mDuration * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBtnGetCode.setText("重新发送" + millisUntilFinished / 1000);
            mBtnGetCode.setTextColor(Color.parseColor("#AEAEAE"));
        }

        @Override
        public void onFinish() {
            mBtnGetCode.setText("重新发送");
            mBtnGetCode.setTextColor(Color.parseColor("#ff0000"));
            mBtnGetCode.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_platform_bind_phone);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mBackBtn = findViewById(R.id.btn_back);
        mSubmitBtn = findViewById(R.id.btn_submit);
        mEditCode = findViewById(R.id.edit_code);
        mBtnGetCode = findViewById(R.id.btn_get_code);
        mEditPwd = findViewById(R.id.new_pwd);
        mEditPwdAgain = findViewById(R.id.new_pwd_again);
    }

    @Override
    public void initData() {
        if (getIntent().getExtras() != null) {
            mPhone = getIntent().getExtras().getString("phone");
            unbind = getIntent().getExtras().getBoolean("unbind", false);
        }

        mBackBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks from updating mBtnGetCode after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                exit();
                break;
            case R.id.btn_submit:
                // Runs the checks in order: code, password, then matching confirmation. The first
                // failure shows a toast and breaks out of the switch without sending anything.
                String code = mEditCode.getText().toString().trim();
                if (!ObjTool.isNotNull(code)) {
                    AppTool.tsMsg(mContext, "请输入验证码");
                    break;
                }
                String pwd = mEditPwd.getText().toString().trim();
                String pwdAgain = mEditPwdAgain.getText().toString().trim();
                if (!ObjTool.isNotNull(pwd)) {
                    AppTool.tsMsg(mContext, "请输入密码");
                    break;
                }
                //判断两次密码是否一致
                if (!pwd.equals(pwdAgain)) {
                    AppTool.tsMsg(mContext, "两次密码不一致");
                    break;
                }
                // Both branches of mBindCallBack dismiss this progress dialog.
                showProgressDialog("请稍候...");
                // Sends the phone number from the intent, not anything the user typed; mPhone is
                // null if the activity was started without extras.
                UserController.getInstance().bindMobile(UserUtil.getOpAuth(), mPhone, pwd, code, unbind, mBindCallBack);
                break;
            case R.id.btn_get_code:
                // Requests a code only when the intent supplied a phone number; the true and
                // "check" arguments are passed as given.
                if (ObjTool.isNotNull(mPhone)) {
                    showProgressDialog("请稍候...");
                    UserController.getInstance().getCode(mPhone, true, "check", getCodeCallBack);
                } else {
                    AppTool.tsMsg(mContext, "手机号为空");
                }
                break;

        }
    }

    /**
     * Handles the bind reply. Code 0 means success and closes the screen; any other code keeps it
     * open. The server message is shown in both cases.
     */
    ObjectCallback<SingleResult<String>> mBindCallBack = new ObjectCallback<SingleResult<String>>() {
        @Override
        public void onError(Call call, Exception e) {
            dismissProgressDialog();
            AppTool.tlMsg(mContext, "网络连接异常");
        }

        @Override
        public void onResponse(SingleResult<String> response) {
            dismissProgressDialog();
            if (response == null) {
                LogUtils.e("--------->response==null");
            } else {
                if (response.getCode() == 0) {
                    // -1 is RESULT_OK, the value PlatformCheckBind checks before it reloads the
                    // user profile.
                    setResult(-1);
                    exit();
                }
                AppTool.tlMsg(mContext, response.getMessage());
            }
        }
    };

    /**
     * Handles the code request. Only code 0 starts the countdown and disables the button, so a
     * failed request leaves the button clickable for a retry. The server message is shown either
     * way.
     */
    ObjectCallback<SingleResult<Object>> getCodeCallBack = new ObjectCallback<SingleResult<Object>>() {
        @Override
        public void onError(Call call, Exception e) {
            dismissProgressDialog();
            AppTool.tlMsg(mContext, "网络连接异常");
        }

        @Override
        public void onResponse(SingleResult<Object> response) {
            dismissProgressDialog();
            if (response == null) {
                LogUtils.e("--------->response==null");
            } else {
                if (response.getCode() == 0) {
                    dismissProgressDialog();
                    mTimer.start();
                    mBtnGetCode.setEnabled(false);
                }
                AppTool.tlMsg(mContext, response.getMessage());
            }
        }
    };
}
