/*
 * Changes the signed-in user's password. Tapping submitTv runs submit, which reads the three
 * fields and lets check pick the first validation error; if there is none, it encodes the old, new
 * and repeated password together with SecTool and posts them to ServerPath.USER_CHANGE_PASSWORD.
 * modifyPwdCallBack ends the progress dialog in both outcomes. On success it logs the action,
 * clears the stored user and finishes the screen; on error it shows the server's message.
 */
package com.jalrirex.activity.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.request.ChangePasswordReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.security.SecTool;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

public class UserModifyPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_modifypwd);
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
        // Puts the back_white arrow at the left of the header's left text view.
        Drawable drawable=getResources().getDrawable(R.drawable.back_white);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        oldPwdEt = (EditText) findViewById(R.id.old_pwd_et);
        newPwdEt = (EditText) findViewById(R.id.new_pwd_et);
        newRepwdEt = (EditText) findViewById(R.id.new_repwd_et);
        submitTv = (TextView) findViewById(R.id.submit_tv);
    }

    EditText oldPwdEt;
    EditText newPwdEt;
    EditText newRepwdEt;
    String newPwd;
    String reNewPwd;
    String oldPwd;
    TextView submitTv;

    @Override
    public void initData() {
        header.headTitleTv.setText("修改密码");
        submitTv.setOnClickListener(clickListener);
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
                default:
                    break;
            }
        }
    };

    private void submit() {
        oldPwd = oldPwdEt.getText().toString();
        newPwd = newPwdEt.getText().toString();
        reNewPwd = newRepwdEt.getText().toString();
        String errMsg = check();
        // check returns null when every input passes, so a non-null message stops the submit
        // before anything is sent.
        if (ObjTool.isNotNull(errMsg)) {
            AppTool.tsMsg(mContext, errMsg);
            return;
        }
        // The order old, new, repeat is the order passed to SecTool.encode.
        String[] arr ={oldPwd,newPwd,reNewPwd};
        String password_str =SecTool.encode(arr);
        showProgressDialog("数据提交中...");
        new RequestDataTask(modifyPwdCallBack).execute(
                ServerPath.USER_CHANGE_PASSWORD,
                new ChangePasswordReq(UserUtil.getOpAuth(),"app",password_str));
    }

    private String check() {
        String errMsg = null;
        // Example: old "a", new "b1", repeat "b2" passes both empty checks and yields the mismatch
        // message; the comparison is exact and case-sensitive.
        if (!ObjTool.isNotNull(oldPwd)) {
            errMsg = "旧密码不能为空";
        } else if (!ObjTool.isNotNull(newPwd) || !ObjTool.isNotNull(reNewPwd)) {
            errMsg = "密码不能为空";
        } else if (!newPwd.equals(reNewPwd)) {
            errMsg = "两次输入密码不一致";
        }
        return errMsg;
    }

    NetCallBack modifyPwdCallBack = new NetCallBack() {
        public void onSuccess(Object... obj) {
            dismissProgressDialog();
            AppTool.tsMsg(mContext, "修改密码成功,请重新登录");
            onClickInfo.setLabel("修改密码");
            MATool.getInstance().sendActionLog(mContext, pageName,"btn_click", JSONHelper.toJSON(onClickInfo));
            // The stored user is cleared right after the log call, which matches the toast asking
            // the user to log in again.
            UserUtil.clearUser();
            finish();
        }

        public void onError(Object... obj) {
            dismissProgressDialog();
            SingleResult<Object> actionResult = (SingleResult<Object>) obj[0];
            AppTool.tsMsg(mContext, "" + actionResult.getMessage());
        }
    };
    /**
     * Declared after the callback but read only inside onSuccess, which runs after construction,
     * so it is already set by then.
     */
    private OnClickInfo onClickInfo = new OnClickInfo();
}
