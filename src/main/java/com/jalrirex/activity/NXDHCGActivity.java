/*
 * Shows the result of a finished exchange: item name, count, amount spent and, when given, a
 * delivery address, all read as string extras when the activity is created. init copies the extras
 * into fields, then runs initHeader, initView and initData in that order, so the views exist
 * before initData fills them. The header's left button closes the page, and its right button opens
 * a goods share built from the name, image URL and id extras. The two bottom buttons open
 * NXCZGActivity or UserAwardActivity, and each logs a click event with its own label.
 */
package com.jalrirex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserAwardActivity;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.common.ShareWebUtil;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

/**
 * 兑换成功页面
 */
public class NXDHCGActivity extends BaseActivity implements View.OnClickListener {

	/** 商品信息  */
	private TextView textview_commodity_name = null;
	private TextView textview_commodity_count = null;

	/** 支出金额 */
	private TextView textview_spent = null;

	/**我的奖品   */
	private Button my_gift = null;
	/**  继续兑换*/
	private Button go_on_exchange = null;

	private String name = "";
	private String num = "";
	private String price = "";

	private String id = "";
	private String imageUrl = "";

	private String address = "";

	private TextView textview_address = null;
	private LinearLayout linearLayout_address = null;
	/**
	 * One object serves every click log on this page. Only its label is changed before each send,
	 * so each log carries the label set just before it.
	 */
	private OnClickInfo onClickInfo = new OnClickInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nx_dhcg_layout);
		init();
	}

	/**
	 * 初始化变量
	 */
	private void init() {
		name = getIntent().getStringExtra("name");
		num = getIntent().getStringExtra("num");
		price = getIntent().getStringExtra("price");
		id = getIntent().getStringExtra("id");
		imageUrl = getIntent().getStringExtra("imageUrl");
		address = getIntent().getStringExtra("address");
		// mContext and pageName must be set before initData, because the header listeners and the
		// action logs read them.
		mContext = this;
		pageName = this.getResources().getString(R.string.NXDHCGActivity);
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		Drawable drawable= getResources().getDrawable(R.drawable.share_bottom);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		header.headRightTv.setVisibility(View.VISIBLE);
		header.headRightTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		textview_commodity_name = (TextView) findViewById(R.id.textview_commodity_name);
		textview_commodity_count = (TextView) findViewById(R.id.textview_commodity_count);
		textview_spent = (TextView) findViewById(R.id.textview_spent);
		my_gift = (Button) findViewById(R.id.my_gift);
		go_on_exchange = (Button) findViewById(R.id.go_on_exchange);
		textview_address = (TextView) findViewById(R.id.textview_address);
		linearLayout_address = (LinearLayout) findViewById(R.id.linearLayout_address);

		my_gift.setOnClickListener(this);
		go_on_exchange.setOnClickListener(this);
	}

	@Override
	public void initData() {
		header.headLeftTv.setVisibility(View.VISIBLE);
		header.headRightTv.setVisibility(View.VISIBLE);
		header.headTitleTv.setText("兑换成功");
		
		// This runs after initView has set the share icon as a left compound drawable, so the
		// right header item gets both that icon and this background selector.
		header.headRightTv.setBackgroundResource(R.drawable.btn_selector_share);
		
		header.headLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page is closed before the click is logged. The log still uses the mContext
				// and pageName held in fields.
				exit();
				onClickInfo.setLabel("橙掌柜");
				MATool.getInstance().sendActionLog(mContext, pageName, "btn_click",
						JSONHelper.toJSON(onClickInfo));
			}
		});
		
		header.headRightTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShareWebUtil.showShareGoods(mContext, name, pageName, imageUrl, id);
			}
		});
		
		textview_commodity_name.setText(name);
		textview_commodity_count.setText(num);
		textview_spent.setText(price);
		
		// NXDHLPActivity passes an address extra only for express orders. When ObjTool.isNotNull
		// rejects it, the whole address row is hidden instead of shown blank.
		if(ObjTool.isNotNull(address)){
			textview_address.setText(address);
		}else{
			linearLayout_address.setVisibility(View.GONE);
		}
		
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 继续兑换
		case R.id.go_on_exchange:
			// Both buttons navigate with TranTool.toActClearTop and then log the click. "继续兑换"
			// reuses the label "橙掌柜" and "我的奖品" uses its own name.
			TranTool.toActClearTop(mContext, NXCZGActivity.class);
			onClickInfo.setLabel("橙掌柜");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click",
					JSONHelper.toJSON(onClickInfo));
			break;
		// 我的奖品
		case R.id.my_gift:
			TranTool.toActClearTop(mContext, UserAwardActivity.class);
			onClickInfo.setLabel("我的奖品");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click",
					JSONHelper.toJSON(onClickInfo));
			break;
		default:
			break;
		}
	}
}
