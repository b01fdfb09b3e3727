/*
 * Shows a list of large images for one category, using the title, catId and source passed as
 * intent extras. The extras are read before init because initData hands them to XConPCLHListView,
 * which does the loading; the header shows the title with a white back arrow.
 */
package com.jalrirex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.view.XConPCLHListView;
import com.zgtv.app.R;

/**
 * 大图列表界面
 *
 */
public class BigImageListActivity extends BaseActivity {
	/**
	 * The empty defaults are overwritten in onCreate and become null for any extra the caller
	 * leaves out.
	 */
	private String catId = ""; // 栏目id
	private String source = "";
	private String title = "";
	private XConPCLHListView big_image_list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_big_image_list);

		title = getIntent().getStringExtra("title");
		catId = getIntent().getStringExtra("catId");
		source = getIntent().getStringExtra("source");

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
		Drawable drawable = getResources().getDrawable(R.drawable.back_white);
		// The arrow's bounds are set to its minimum size before it is placed left of the back
		// text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		
		big_image_list = (XConPCLHListView)findViewById(R.id.big_image_list);
	}

	@Override
	public void initData() {
		header.headLeftTv.setVisibility(View.VISIBLE);
		header.headTitleTv.setText(title);
		// The fixed label "列表查看" is passed along with the category, title and source.
		big_image_list.initCatID(catId, title, "列表查看", source);		
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
