/*
 * Shows the notice list. onCreate sets the layout, then init sets up the page name, the header,
 * the list view and the data in that order, because initData needs both header and listView ready.
 * The list loads itself through initCatID with fixed arguments.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.view.XConGgListView;
import com.zgtv.app.R;

public class GgInfoActivity extends BaseActivity{
	XConGgListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ggxx);
		init();
	}
	
	private void init() {
		mContext = this;
		pageName=getResources().getString(R.string.GgInfoActivity);
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		listView = (XConGgListView) findViewById(R.id.x_listview);
	}
	@Override
	public void initData() {
		header.headTitleTv.setText("公告信息");
		listView.initCatID("793",pageName,"zigong");
	}

	@Override
	public void onClick(View v) {
		
	}
}
