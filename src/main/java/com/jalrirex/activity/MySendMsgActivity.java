/*
 * Loads one order's detail through RequestDataTask and ServerPath.ORDER_DETAIL, then shows the
 * store section and the booking fields. Loading happens in onResume, so the page fetches again
 * each time it returns to the front, for example after editing in MyBookingActivity. The modify
 * text opens MyBookingActivity in modify mode with the loaded OrderDetailStruct, plus the list
 * position and item received in this activity's own intent.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.OrderDetailStruct;
import com.jalrirex.model.OrderStruct;
import com.jalrirex.model.request.OrderReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.DateTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

/**
 * Desc:我的消息
 */

public class MySendMsgActivity extends BaseActivity {
    protected ScrollView mainLayout;
    protected View loadingView;
    protected ImageView ivTitle;
    protected TextView tvTime, tvCount, tvName, tvMobile, tvNote,tvModify;
    public static final String ORDERID_KEY="ORDERID_KEY";
    public static final String ITEM_KEY="ITEM_KEY";
    protected String orderId;
    protected TextView tvTitle, tvDescribe, tvZan, tvDining;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_send_msg);
        orderId=getIntent().getStringExtra(ORDERID_KEY);
        // currenrPos and entity are stored here only to be passed on to MyBookingActivity.
        currenrPos=getIntent().getIntExtra("CURRENTPOS_KEY", -1);
        entity= (OrderStruct.ListsEntity) getIntent().getSerializableExtra("ITEM_KEY");
        initHeader();
        initView();
    }

    @Override
    public void initView() {
        loadingView=findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        mainLayout= (ScrollView) findViewById(R.id.mainlayout);
        ivTitle=(ImageView)findViewById(R.id.iv_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDescribe=(TextView)findViewById(R.id.tv_describe);
        tvZan=(TextView)findViewById(R.id.tv_zan);
        tvDining=(TextView)findViewById(R.id.tv_dining);

         tvTime = (TextView) findViewById(R.id.tv_time);
         tvCount = (TextView) findViewById(R.id.tv_count);
         tvName = (TextView) findViewById(R.id.tv_name);
         tvMobile = (TextView) findViewById(R.id.tv_mobile);
         tvNote = (TextView) findViewById(R.id.tv_note);
        tvModify=(TextView)findViewById(R.id.tv_modify);

        tvModify.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void initData() {
        // The request carries the user auth and the order id; the two -1 values are passed as they
        // stand.
        new RequestDataTask(callBack).execute(ServerPath.ORDER_DETAIL, new OrderReq(UserUtil.getOpAuth(), orderId, -1, -1));
    }
    NetCallBack callBack=new NetCallBack() {
        @Override
        public void onError(Object... objects)
        {
            // On error the loading view is replaced by the layout with its fields still empty.
            loadingView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(Object... objects)
        {
            loadingView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            SingleResult<OrderDetailStruct> result= (SingleResult<OrderDetailStruct>) objects[0];
            // Only code 0 fills the views; other codes leave the layout empty.
            if(result.getCode()==0){
                fetchData(result.getData());
            }
        }
    };
    /**
     * Holds the last loaded order for the modify action; null until a load succeeds.
     */
    private OrderDetailStruct data;
    private void fetchData(OrderDetailStruct data) {
        this.data=data;
        tvTitle.setText(data.getName());
        tvDescribe.setText(data.getShow_info());
        tvZan.setText("已赞："+data.getZan_num());
        tvDining.setText(data.getName());

         // for_time is in seconds and is scaled to milliseconds for formatting.
         tvTime.setText(DateTool.parseDateString(data.getFor_time() * 1000L,"yyyy-MM-dd HH:mm") );
         tvCount.setText(data.getFor_num());
         tvName.setText(data.getFor_name());
         tvMobile.setText(data.getFor_mobile());
         tvNote.setText(data.getFor_notes());
        CustomApplication.getInstance().getImageLoader().displayImage(data.getShow_img(),ivTitle,CustomApplication.options);
    }

    @Override
    protected void initHeader()
    {
        white = true;
        super.initHeader();
        header.headTitleTv.setText("我的消息");
    }

    protected int currenrPos;
    protected OrderStruct.ListsEntity entity;
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_modify:
                Bundle bundle=new Bundle();
                // FROM_KEY true puts MyBookingActivity into modify mode; if data is still null
                // there, its commit returns without sending.
                bundle.putSerializable(MyBookingActivity.DATA_KEY,data);
                bundle.putBoolean(MyBookingActivity.FROM_KEY,true);
                bundle.putInt("CURRENTPOS_KEY", currenrPos);
                bundle.putSerializable("ITEM_KEY", entity);
                TranTool.toAct(mContext,MyBookingActivity.class,bundle);
                break;
        }
    }
}
