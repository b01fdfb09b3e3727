/*
 * Shows the booking just submitted by reading the five string extras that MyBookingActivity stores
 * under these keys and copying them into text views. initData runs before initView because
 * initView writes the fields into the views; without extras every field stays null.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.zgtv.app.R;

/**
 * Desc:预订成功页面
 */

public class MyBookingPreActivity extends BaseActivity {
    protected TextView tvTime, tvPhone, tvConnect, tvCount, tvNote;
    /**
     * Keys shared with MyBookingActivity, which writes every value as a string, including the
     * party size.
     */
    public static final String MOBILE_KEY = "MOBILE_KEY",
            CONNECT_KEY = "CONNECT_KEY", TIME_KEY = "TIME_KEY",
            NUM_KEY = "NUM_KEY", NOTE_KEY = "NOTE_KEY";
    protected String mobile, connect, timeStr, count,note;

    @Override
    public void initView() {
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvPhone = (TextView) findViewById(R.id.tv_mobile);
        tvConnect = (TextView) findViewById(R.id.tv_connect);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvNote = (TextView) findViewById(R.id.tv_note);

        tvPhone.setText(mobile);
        tvConnect.setText(connect);
        tvTime.setText(timeStr);
        tvCount.setText(count);
        tvNote.setText(note);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mybooking_pre);
        initHeader();
        initData();
        initView();
    }

    @Override
    public void initData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            mobile=bundle.getString(MOBILE_KEY);
            connect=bundle.getString(CONNECT_KEY);
            timeStr=bundle.getString(TIME_KEY);
            count=bundle.getString(NUM_KEY);
            note=bundle.getString(NOTE_KEY);
        }
    }

    @Override
    protected void initHeader()
    {
        white = true;
        super.initHeader();
        header.headTitleTv.setText("我的订位");
    }

    /**
     * Has no cases, so clicks routed here do nothing.
     */
    @Override
    public void onClick(View v)
    {

    }
}
