/*
 * Handles the first step of binding a mobile number: it validates a typed phone number, asks the
 * server whether that number can be bound, and routes to PlatformBind depending on the answer. A
 * code-0 reply opens PlatformBind directly with unbind set to false. Any other reply carries a
 * BindError whose act chooses between an unbind dialog and a give-up-account dialog, and each
 * dialog opens PlatformBind with unbind set to true. Every launch uses request code SCAN_CODE.
 * When PlatformBind returns RESULT_OK, onActivityResult reloads the user profile, saves it with
 * the current auth token, and then closes this screen.
 */
package com.jalrirex.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.model.BindError;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.readilyshoot.async.UserController;
import com.jalrirex.readilyshoot.img.utils.StringUtil;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.EditText.ClearEditText;
import com.jalrirex.view.dialog.CustomDialog;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import okhttp3.Call;

public class PlatformCheckBind extends BaseActivity {
    /**
     * Request code shared by every launch of PlatformBind; onActivityResult acts only on this
     * value.
     */
    private final int SCAN_CODE = 1;
    /**
     * Passed to checkForBind as the field argument, together with the typed phone number.
     */
    private final String FIELD_MOBILE = "mobile";
    /**
     * The act values that mCheckBindCallBack recognises; any other act gets the same toast as a
     * network failure.
     */
    private final String ACT_UNBIND = "unbind";
    private final String ACT_FORGET = "forget";
    private TextView mBackBtn, mNextBtn;
    private ClearEditText mPhoneEdit;
    /**
     * Each dialog is built on first use and reused afterwards. Later calls only show it again, so
     * it keeps the title and message from the first reply.
     */
    private CustomDialog mUnbindDialog,mForgetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_platform_check_bind);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mBackBtn = findViewById(R.id.back_btn);
        mNextBtn = findViewById(R.id.next_btn);
        mPhoneEdit = findViewById(R.id.phone_edit);
    }

    @Override
    public void initData() {
        mBackBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                exit();
                break;
            case R.id.next_btn:
                // The untrimmed text is validated and sent to checkForBind, while every
                // PlatformBind launch passes the trimmed text.
                String phone = mPhoneEdit.getText().toString();
                if (ObjTool.isNotNull(phone)) {
                    if (StringUtil.isMobileNO1(phone)) {
                        showProgressDialog("请稍候...");
                        UserController.getInstance().checkForBind(UserUtil.getOpAuth(), FIELD_MOBILE, phone, mCheckBindCallBack);
                    } else {
                        AppTool.tsMsg(mContext, "请输入正确的手机号");
                    }
                } else {
                    AppTool.tsMsg(mContext, "请输入手机号");
                }
                break;

        }
    }

    /**
     * Dismisses the progress dialog first on every path. A non-zero code with no BindError, or
     * with an unknown act, gets the same toast as a network failure.
     */
    ObjectCallback<SingleResult<BindError>> mCheckBindCallBack = new ObjectCallback<SingleResult<BindError>>() {
        @Override
        public void onError(Call call, Exception e) {
            dismissProgressDialog();
            AppTool.tsMsg(mContext, "网络连接异常");
        }

        @Override
        public void onResponse(SingleResult<BindError> response) {
            dismissProgressDialog();
            if (response == null) {
                LogUtils.e("--------->response==null");
            } else {
                if (response.getCode() == 0) {
                    Intent intent = new Intent(PlatformCheckBind.this, PlatformBind.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", mPhoneEdit.getText().toString().trim());
                    bundle.putBoolean("unbind", false);
                    intent.putExtras(bundle);
                    // Waits for a result so onActivityResult can refresh the user after a
                    // successful bind.
                    startActivityForResult(intent, SCAN_CODE);
                } else {
                    // Makes sure a BindError exists before its act is read.
                    if (!ObjTool.isNotNull(response.getData())) {
                        AppTool.tsMsg(mContext, "网络连接异常");
                        return;
                    }
                    String act = response.getData().getAct();
                    if (act.equals(ACT_UNBIND)) {
                        //解绑
                        showUnbindDialog(response.getData().getTitle(), response.getData().getMsg());
                    } else if (act.equals(ACT_FORGET)) {
                        //放弃原账号
                        showForgetDialog(response.getData().getTitle(), response.getData().getMsg());
                    } else {
                        AppTool.tsMsg(mContext, "网络连接异常");
                    }
                }
            }
        }
    };

    /**
     * Builds the dialog on the first call from the server's title and message; concatenating with
     * "" turns a null title or message into the text "null". The positive button dismisses the
     * dialog and opens PlatformBind with unbind set to true. The negative button only dismisses.
     */
    public void showUnbindDialog(String title, String msg) {
        if (mUnbindDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setTitle(""+title);
            builder.setMessage(""+msg);
            builder.setPositiveButton("解除绑定", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(PlatformCheckBind.this, PlatformBind.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", mPhoneEdit.getText().toString().trim());
                    bundle.putBoolean("unbind", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, SCAN_CODE);
                }
            });
            builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mUnbindDialog = builder.create(true);
            mUnbindDialog.show();
        } else {
            // Skips show when the cached dialog is already visible.
            if (!mUnbindDialog.isShowing()) {
                mUnbindDialog.show();
            }
        }
    }

    /**
     * Works like showUnbindDialog but keeps its own cached dialog and shows a
     * give-up-original-account button. It also launches PlatformBind with unbind set to true, so
     * both dialogs send the same request to PlatformBind.
     */
    public void showForgetDialog(String title,String msg) {
        if (mForgetDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setTitle(""+title);
            builder.setMessage(""+msg);
            builder.setPositiveButton("放弃原账号", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(PlatformCheckBind.this, PlatformBind.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", mPhoneEdit.getText().toString().trim());
                    bundle.putBoolean("unbind", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, SCAN_CODE);
                }
            });
            builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mForgetDialog = builder.create(true);
            mForgetDialog.show();
        } else {
            if (!mForgetDialog.isShowing()) {
                mForgetDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SCAN_CODE:
                // PlatformBind sets -1 (RESULT_OK) only after the server accepts the bind. Any
                // other result, such as leaving with the back button, does nothing here and keeps
                // this screen open.
                if (resultCode == -1) {
                    // Reloads the profile using the stored auth token and this device's id, with
                    // "app" passed as given.
                    UserController.getInstance().getUserInfo("app", UserUtil.getOpAuth(), PhoneUtil.getDeviceId(mContext), callBack);
                }
                break;
        }
    }

    /**
     * Closes this screen whatever the outcome; only a code-0 reply updates the stored user.
     */
    ObjectCallback<SingleResult<UserInfo>> callBack = new ObjectCallback<SingleResult<UserInfo>>() {
        @Override
        public void onError(Call call, Exception e) {
            dismissProgressDialog();
            AppTool.tlMsg(mContext, "网络连接异常");
            exit();
        }

        @Override
        public void onResponse(SingleResult<UserInfo> response) {
            dismissProgressDialog();
            if (response == null) {
                exit();
                LogUtils.e("--------->response==null");
            } else {
                if (response.getCode() == 0) {
                    UserInfo uInfo = response.getData();
                    // Copies the current auth token onto the fetched info before saving, so the
                    // saved user keeps that token.
                    uInfo.setAuth(UserUtil.getOpAuth());
                    UserUtil.readUser();
                    UserUtil.saveUser(uInfo);
                }
                exit();
            }
        }
    };
}
