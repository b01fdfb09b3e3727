/*
 * Collects a table booking (phone, contact name, time, party size and note) and submits it through
 * MeishiController. It either creates a new booking for the store id from the intent or, when
 * FROM_KEY is true, changes the serialized OrderDetailStruct. onCreate reads the intent first and
 * binds the views next, because initData needs both to prefill the form. Tapping the time row
 * opens a DatePickerDialog seeded from the time currently shown, and commit validates the fields
 * before sending. On success it opens MyBookingPreActivity with the same values and finishes; in
 * modify mode it also broadcasts "order.change.action" with the updated list entity.
 */
package com.jalrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.MeishiController;
import com.jalrirex.model.OrderDetailStruct;
import com.jalrirex.model.OrderStruct;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.ComputeView;
import com.jalrirex.view.dialog.DatePickerDialog;
import com.evnoto.util.AppTool;
import com.evnoto.util.DateTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 * Desc:我的订位
 */

public class MyBookingActivity extends BaseActivity {
    protected EditText etPhone, etConnect, etNote;
    private TextView tvTime;
    private Button btnCommit;

    /**
     * DATA_KEY carries the order to edit and FROM_KEY switches on modify mode; MySendMsgActivity
     * fills both.
     */
    public static final String DATA_KEY = "DATA_KEY",FROM_KEY="FROM_KEY";
    protected boolean isModify;
    protected ComputeView computeView;
    protected Bundle extras;
    protected OrderDetailStruct orderStruct;
    private RelativeLayout rlTime;
    protected String storeId;
    /**
     * Position of the edited row, or -1 when the intent lacks it; it goes back unchanged in the
     * success broadcast.
     */
    protected int currentPos;
    protected OrderStruct.ListsEntity entity;
    /**
     * Booking time in epoch milliseconds, set by commitOrder and later divided by 1000 for the
     * entity.
     */
    protected long selectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pageName = "我的订位";
        setContentView(R.layout.act_mybooking);
        getDataFromMemory();
        initHeader();
        initView();
        initData();
    }
    /**
     * Extras are unpacked only when present; without them orderStruct and entity stay null, and
     * commitOrder then refuses to submit in modify mode.
     */
    private void getDataFromMemory() {
        storeId = getIntent().getStringExtra("STORE_ID");
        isModify=getIntent().getBooleanExtra(FROM_KEY,false);
        currentPos=getIntent().getIntExtra("CURRENTPOS_KEY", -1);
        extras=getIntent().getExtras();
        if(null!=extras){
        orderStruct=(OrderDetailStruct)extras.getSerializable(DATA_KEY);
        entity = (OrderStruct.ListsEntity) extras.getSerializable("ITEM_KEY");
        }
    }

    @Override
    public void initView() {
        btnCommit = (Button) findViewById(R.id.btn_commit);
        rlTime = (RelativeLayout) findViewById(R.id.rl_time);
        tvTime = (TextView) findViewById(R.id.tv_time);
        etPhone = (EditText) findViewById(R.id.et_mobile);
        etConnect = (EditText) findViewById(R.id.et_connect);
        computeView = (ComputeView) findViewById(R.id.computeview);
        etNote = (EditText) findViewById(R.id.et_note);
        btnCommit.setOnClickListener(this);
        rlTime.setOnClickListener(this);
    }

    @Override
    public void initData() {
        try {
            // 用来修改
            if (isModify) {
                // for_time is in seconds, so it is multiplied by 1000 before formatting (90
                // becomes 90000 ms); if parsing for_num throws, the catch below skips the note and
                // the cursor placement.
                if (ObjTool.isNotNull(orderStruct)) {
                    etPhone.setText(orderStruct.getFor_mobile());
                    etConnect.setText(orderStruct.getFor_name());
                    tvTime.setText(DateTool.parseDateString(orderStruct.getFor_time()*1000L, "yyyy-MM-dd HH:mm"));
                    computeView.setCurrentCount(Integer.parseInt(orderStruct.getFor_num()));
                    etNote.setText(orderStruct.getFor_notes());

                    etPhone.requestFocus();
                    // Puts the cursor after the last digit of the prefilled phone number.
                    etPhone.setSelection(orderStruct.getFor_mobile().length());
                }
            } else {
                // New bookings start at the current minute, in the same format that paseTime and
                // the picker read back.
                String currentDate = DateTool.getCurrentDate("yyyy-MM-dd HH:mm");
                tvTime.setText(currentDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initHeader()
    {
        white = true;
        super.initHeader();
        header.headTitleTv.setText("我的订位");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.rl_time:
                try {
                    // The picker opens at whatever time is shown, so a second tap starts from the
                    // last choice; any exception here is caught and no dialog appears.
                    Date date = DateTool.parseDate(tvTime.getText()
                            .toString(), "yyyy-MM-dd HH:mm");
                    initTime(date);
                    DatePickerDialog dialog = new DatePickerDialog(mContext,
                            mYear, mMonth, mDay, mHour, mMin);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCallBack(new DatePickerDialog.CommitCallBack() {

                        @Override
                        public void onCommit(String date) {
                            // An empty result from the dialog leaves the previous time in place.
                            if (!TextUtils.isEmpty(date)) {
                                tvTime.setText(date);
                            }
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_commit:
                commitOrder();
                break;

            default:
                break;
        }
    }

    // 年月日和时间
    private int mYear, mMonth, mDay;
    protected int mHour;
    protected int mMin;

    private void commitOrder() {
        // Modify mode needs the order id from orderStruct, so without it nothing is sent and no
        // message is shown.
        if(isModify&&!ObjTool.isNotNull(orderStruct)){
            return;
        }
        String phone = etPhone.getText().toString();
        final String connect = etConnect.getText().toString();
        final String timeStr = tvTime.getText().toString();
        final int count = computeView.getCurrentCount();
        final String note = etNote.getText().toString();

        // Only emptiness is checked, so any non-empty text passes as a phone number.
        if (TextUtils.isEmpty(phone))
        {
            AppTool.tsMsg(mContext, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(connect))
        {
            AppTool.tsMsg(mContext, "必须填写联系人");
            return;
        }
         // Text that fails to parse yields 0, which is before now, so it is reported as expired
         // like any past time.
         selectTime = paseTime(timeStr);
        Date date = new Date();
        if (selectTime < date.getTime())
        {
            AppTool.tsMsg(mContext, "预订时间已过期，请重新选择");
            return;
        }

        showProgressDialog("正在提交");
        // Final copies captured by the callback for the confirmation page.
        final String phone_d, connect_d, timeStr_d, note_d;
        final int count_d;
        phone_d = phone;
        connect_d = connect;
        timeStr_d = timeStr;
        count_d = count;
        note_d = note;

        // Modify mode sends the order id in the id slot and a new booking sends storeId; the party
        // size is sent as text.
        MeishiController.getInstance().orderSubmit(isModify, UserUtil.getOpAuth(),
                isModify?(""+orderStruct.getId()):storeId,phone, connect, timeStr, count + "",
                note, new ObjectCallback<ListResult<String>>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        AppTool.tlMsg(mContext, "网络连接异常");
                    }

                    @Override
                    public void onResponse(ListResult<String> listResult)
                    {
                        if (listResult != null)
                        {
                            // Code 0 means success; any other code shows the server message and
                            // keeps the form open.
                            if (listResult.getCode() == 0)
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString(MyBookingPreActivity.MOBILE_KEY,
                                        phone_d);
                                bundle.putString(
                                        MyBookingPreActivity.CONNECT_KEY,
                                        connect_d);
                                bundle.putString(MyBookingPreActivity.TIME_KEY,
                                        timeStr_d);
                                bundle.putString(MyBookingPreActivity.NUM_KEY,
                                        count_d + "");
                                bundle.putString(MyBookingPreActivity.NOTE_KEY,
                                        note_d);
                                TranTool.toAct(mContext,
                                        MyBookingPreActivity.class, bundle);
                                AppTool.tsMsg(mContext,listResult.getMessage());
                                // finish() removes the form from the back stack, so leaving the
                                // confirmation page skips it.
                                finish();
                                //发送广播
                                Intent intent=new Intent();
                                intent.setAction("order.change.action");
                                intent.putExtra("TIME_KEY",timeStr);
                                intent.putExtra("NUM_KEY",count);
                                intent.putExtra("CONNECT_KEY",connect);
                                intent.putExtra("CURRENTPOS_KEY",currentPos);
                                // The broadcast is sent only when modifying; the entity gets the
                                // new name, count and a time in seconds (1,800,000 ms becomes
                                // 1,800), and goes out together with currentPos.
                                if(isModify){
                                    entity.setFor_name(connect);
                                    entity.setFor_time(selectTime/1000);
                                    entity.setFor_num(count);
                                    intent.putExtra("ITEM_KEY",entity);
                                    mContext.sendBroadcast(intent);
                                }
                            }else{
                                AppTool.tlMsg(MyBookingActivity.this.mContext,listResult.getMessage());
                            }
                        }
                    }


                    @Override
                    public void onAfter()
                    {
                        // Hides the progress dialog opened before the request.
                        super.onAfter();
                        dismissProgressDialog();
                    }
                }

                );
    }

    /**
     * Splits the date into the fields the picker is built from; Calendar.MONTH is zero-based
     * (January is 0) and HOUR_OF_DAY runs from 0 to 23.
     */
    private void initTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMin = calendar.get(Calendar.MINUTE);
    }

    /**
     * Parses the same "yyyy-MM-dd HH:mm" text the time view shows, in the default time zone, and
     * returns 0 on ParseException.
     */
    private long paseTime(String timeStr) {

        long result=0;
        try {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            result = sdf.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
}
