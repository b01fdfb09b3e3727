/*
 * Shows the details of one order on the "my messages" screen. onCreate reads the order id from the
 * "ORDERID_KEY" extra, builds the header and views, and initData requests ORDER_DETAIL with an
 * OrderReq carrying the user's op auth and that id. The callback swaps the loading view for the
 * scroll layout and fills the fields only when the response code is 0.
 */
package com.jalrirex.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.OrderDetailStruct;
import com.jalrirex.model.request.OrderReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.DateTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

/**
 * @ClassName: MyReceiveMsgActivity
 * @Description: 我的消息
 */
public class MyReceiveMsgActivity extends BaseActivity {

	protected View loadingView;
	protected ScrollView mainLayout;

	protected ImageView ivTitle;
	protected TextView tvTitle;
	protected TextView tvDescribe;
	protected TextView tvZan;
	protected TextView tvDining;
	protected TextView tvTime;
	protected TextView tvCount;
	protected TextView tvName;
	protected TextView tvMobile;
	protected TextView tvNote;
	
	protected String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_receive_msg);
		// The id is passed to the request as is; if the extra is absent it is null.
		orderId = getIntent().getStringExtra("ORDERID_KEY");
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		loadingView = findViewById(R.id.loading_view);
		// The loading view is visible from the start and is hidden by both callbacks, so it
		// disappears whether or not the request succeeds.
		loadingView.setVisibility(View.VISIBLE);
		mainLayout = (ScrollView) findViewById(R.id.mainlayout);
		ivTitle = (ImageView) findViewById(R.id.iv_title);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvDescribe = (TextView) findViewById(R.id.tv_describe);
		tvZan = (TextView) findViewById(R.id.tv_zan);
		tvDining = (TextView) findViewById(R.id.tv_dining);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvCount = (TextView) findViewById(R.id.tv_count);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvMobile = (TextView) findViewById(R.id.tv_mobile);
		tvNote = (TextView) findViewById(R.id.tv_note);
	}

	@Override
	public void initData() {
		new RequestDataTask(callBack).execute(ServerPath.ORDER_DETAIL, new OrderReq(UserUtil.getOpAuth(),orderId,-1,-1));
	}

	@Override
	public void onClick(View v) {
		
	}
	
	
	NetCallBack callBack = new NetCallBack() {
		@Override
		public void onError(Object... args) {
			// On error the layout is still revealed, showing the views with whatever content the
			// layout defines.
			loadingView.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
		}
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... args) {
			loadingView.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
			SingleResult<OrderDetailStruct> result = (SingleResult<OrderDetailStruct>)args[0];
			// A non-zero code leaves the fields unfilled while the layout is visible.
			if(result.getCode()==0){
				fetchData(result.getData());
			}
		}
	};
	private void fetchData(OrderDetailStruct data) {
		tvTitle.setText(data.getName());
		tvDescribe.setText(data.getShow_info());
		tvZan.setText("已赞："+data.getZan_num());
		
		tvDining.setText(data.getName());
		// for_time is treated as seconds: for example, 60 becomes 60000 ms. The long literal makes
		// the product long, so large second counts do not wrap as int arithmetic would.
		tvTime.setText(DateTool.parseDateString(data.getFor_time()*1000l,"yyyy-MM-dd HH:mm"));
		tvCount.setText(data.getFor_num());
		tvName.setText(data.getFor_name());
		tvMobile.setText(data.getFor_mobile());
		tvNote.setText(data.getFor_notes());
		CustomApplication.getInstance().getImageLoader().displayImage(data.getShow_img(), ivTitle, CustomApplication.options);
	}

	@Override
	protected void initHeader() {
		// white is set before super.initHeader() so the base implementation can read it. The title
		// is set afterwards because header is in use only once super has run.
		white=true;
		super.initHeader();
		header.headTitleTv.setText("我的消息");
	}


}
