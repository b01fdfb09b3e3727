/*
 * Shows the user's prizes as two pages in a ViewPager, a done list and an undone list, with a
 * ColumnItemView tab bar above them. Tapping a tab moves the pager, and swiping moves the tab bar;
 * either way changePageFreshPos reloads the page now shown. onResume reloads the current page,
 * which is also what first loads the done list.
 */
package com.jalrirex.activity.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.view.ColumnItemView;
import com.jalrirex.view.XAwardDoneListView;
import com.jalrirex.view.XAwardUnDoneListView;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖品
 */
public class UserAwardActivity extends BaseActivity {
	private ColumnItemView columnItemView = null;
	private ViewPager vpViewPager = null;
	private List<View> views = null;
	private MyPagerAdapter myPagerAdapter = null;
	private boolean isColumnItemSucceed = false;
	private List<CategoryStruct> csList = new ArrayList<CategoryStruct>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_award);
		init();
	}

	private void init() {
		mContext = this;
		pageName = getResources().getString(R.string.NXUserAwardActivity);
		initHeader();
		initView();
		initData();
	}
	@Override
	public void initView() {
		columnItemView = (ColumnItemView) findViewById(R.id.columnItemView);
		vpViewPager = (ViewPager) findViewById(R.id.vpViewPager);
	}
	@Override
	public void initData() {
		header.headLeftTv.setVisibility(View.VISIBLE);
		header.headRightTv.setVisibility(View.INVISIBLE);
		header.headTitleTv.setText("我的奖品");
		// views must exist before initCatData adds the pages.
		views = new ArrayList<View>();
		vpViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		initCatData();
	}
	@Override
	public void onClick(View v) {
		
	}
	private void initCatData() { 
		// Tab order matches the page order added below: tab 0 is the done list and tab 1 the
		// undone list.
		csList.add(new CategoryStruct("1","已确定"));
		csList.add(new CategoryStruct("2","未确定"));
		columnItemView.initColumn(csList,PhoneUtil.px2dip(mContext, getResources().getDimensionPixelOffset(R.dimen.dp35)),new OnItemListviewListener());
		// Only the undone list is initialised here; the done list at page 0 first loads through
		// onResume → refreshView.
		XAwardUnDoneListView undoneListView=new XAwardUnDoneListView(mContext);
		XAwardDoneListView doneListView=new XAwardDoneListView(mContext);
		undoneListView.initCatID();
		views.add(doneListView);
		views.add(undoneListView);
		showViewPager();
	}
	
	private void showViewPager() {
		// The first call creates the adapter, and later calls only notify it.
		if(myPagerAdapter == null) {
			myPagerAdapter = new MyPagerAdapter(views);
			vpViewPager.setAdapter(myPagerAdapter);
		} else {
			myPagerAdapter.notifyDataSetChanged();
		}
	}
	
	
	private void refreshView(){
		if(myPagerAdapter!=null){
			// Only the visible page is reloaded; nothing happens before the adapter exists.
			int position = vpViewPager.getCurrentItem();
			changePageFreshPos(position);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshView();
	}

	/**
	 * Position 0 is cast to the done list and any other position to the undone list, so this
	 * depends on the two-page order set in initCatData.
	 */
	private void changePageFreshPos(int position) {
		if(position==0){
			XAwardDoneListView doneListView=(XAwardDoneListView) myPagerAdapter.getItemAtPosition(position);
			doneListView.initCatID();
		}else{
			XAwardUnDoneListView undoneListView=(XAwardUnDoneListView) myPagerAdapter.getItemAtPosition(position);
			undoneListView.initCatID();
		}
		
	}
	 
	public class OnItemListviewListener implements
			ColumnItemView.OnItemSelectedListener {
		@Override
		public void onItemSelected(View view, CategoryStruct category,
				int position) { 
			// If the page actually changes, ViewPager also fires onPageSelected, which calls
			// changePageFreshPos again for the same position.
			vpViewPager.setCurrentItem(position);
			// 刷新当前页列表
			changePageFreshPos(position);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// 控制栏目移动
			columnItemView.slidingAround(position);
			// Keeps the tab indicator in step with a swipe before reloading the new page.
			changePageFreshPos(position);
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	}
}
