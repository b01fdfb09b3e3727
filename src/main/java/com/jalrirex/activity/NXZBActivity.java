/*
 * Shows the x_act_zb_main layout under a header whose title comes from the "title" intent extra.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;

import com.jalrirex.activity.base.BaseActivity;
import com.zgtv.app.R;

public class NXZBActivity extends BaseActivity {
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_act_zb_main);
        // Read before init because initData, called from init, puts it into the header.
        title = getIntent().getStringExtra("title");
        init();
    }

    private void init() {
        mContext = this;
        initHeader();
        initView();
        initData();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        header.headTitleTv.setText(title);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
