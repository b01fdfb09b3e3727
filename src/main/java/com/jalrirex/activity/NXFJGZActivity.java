/*
 * Displays the HTML room-rules text passed in the "info" extra under the title "房间规则".
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.zgtv.app.R;

/**
 *  房间规则
 */
public class NXFJGZActivity extends BaseActivity{
	private String info = "";
	private TextView tView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fjsm_layout);
		this.init();
	}

	private void init() {
		this.mContext = this;
		this.info = getIntent().getStringExtra("info");
		this.initHeader();
		this.initView();
		this.initData();
	}

	@Override
	public void initView() {
		this.tView = (TextView)this.findViewById(R.id.context);
		// init reads info before calling initView, so the view shows the extra's HTML rendered
		// into styled text.
		this.tView.setText(Html.fromHtml(this.info, null, null));
	}

	@Override
	public void initData() {
		this.header.headTitleTv.setText("房间规则");
	}

	@Override
	public void onClick(View v) {
	}
}
