/*
 * Shows the registration agreement text: initData sets the title and starts a GetRegProTask, whose
 * RegisterLicenseTaskCall puts the returned data into mTVDetail on success or shows the returned
 * message on error.
 */
package com.jalrirex.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.GetRegProTask;
import com.jalrirex.model.template.SingleResult;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.zgtv.app.R;

public class UserRegProActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_reg_pro);
        init();
    }

    void init() {
        mContext = this;
        initHeader();
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        mTVDetail = (TextView) findViewById(R.id.xiangqing_detail_text);
    }


    @Override
    public void initData() {
        header.headTitleTv.setText("注册协议");
        loadRegisterLicense();
    }

    private void loadRegisterLicense() {
        GetRegProTask getRegTask = new GetRegProTask(new RegisterLicenseTaskCall());
        getRegTask.execute();
    }

    private TextView mTVDetail;

    class RegisterLicenseTaskCall implements NetCallBack {

        @Override
        public void onSuccess(Object... obj) {
            // Both the argument array and its first element are checked before the cast; the
            // displayed text is getData().toString().
            if (obj != null && obj[0] != null) {
                SingleResult<String> template = (SingleResult<String>) obj[0];
                mTVDetail.setText(template.getData().toString());
            }
        }

        @Override
        public void onError(Object... obj) {
            // Only the cast result is null-checked here, and nothing is shown when it is null.
            SingleResult<String> template = (SingleResult<String>) obj[0];
            if (template != null) {
                AppTool.tlMsg(mContext, template.getMessage());
            }
        }

    }

}
