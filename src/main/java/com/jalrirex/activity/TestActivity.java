/*
 * Test screen that shows an XConPListView set up with a fixed category id and this page's name.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.view.XConPListView;
import com.zgtv.app.R;

public class TestActivity extends BaseActivity {
	
	XConPListView xConPListView=null;
	
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_test);
		init();
	}

	private void init() {
		// Sets mContext here before the header and view setup run.
		mContext=this;		
		pageName = "测试";		
		initHeader();
		initView();
	    initData();
	
	}

	@Override
	public void initView() {
		xConPListView=(XConPListView) findViewById(R.id.xConPListView);
			
	}

	@Override
	public void initData() {
		header.headLeftTv.setVisibility(View.VISIBLE);
		header.headTitleTv.setText("测试");
		// Passes a fixed category id, the page name and a title.
		xConPListView.initCatID("1063",pageName,"测试");
	}

	@Override
	public void onClick(View v) {
	}
	@Override  
	protected void onResume() {  
	    super.onResume();
	}
}
