/*
 * Shows sent and received message lists as two swipeable tabs, with a header button that toggles
 * an edit mode on the visible list. onCreate builds the header, looks up the tab strip and pager,
 * then creates both fragments and wires the pager to the tab strip. The right header button flips
 * between editStatus and norStatus. These lock or unlock tab switching and swiping and call open
 * or close on the fragment being shown. While edit mode is on, the back key only leaves edit mode.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.jalrirex.activity.base.BaseFragmentActivity;
import com.jalrirex.activity.user.BaseMsgListFragment;
import com.jalrirex.activity.user.ReceiveMsgListFragment;
import com.jalrirex.activity.user.SendMsgListFragment;
import com.jalrirex.adapter.MsgViewAdapter;
import com.jalrirex.view.NoScrollViewPager;
import com.jalrirex.view.PagerTab;
import com.zgtv.app.R;

import java.util.ArrayList;

public class MymsgActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "我的消息";//页面名称
		setContentView(R.layout.act_msg);
		initHeader();
		// initView must run before initData, because initData dereferences pagerTab and
		// mViewPager.
		initView();      
		initData();
	}
	
	/**
	 * The list index equals the pager position (0 is the sent list, 1 is the received list);
	 * norStatus and editStatus pick their fragment by mViewPager.getCurrentItem().
	 */
	private ArrayList<BaseMsgListFragment> fragments = new ArrayList<BaseMsgListFragment>();
	private PagerTab pagerTab;
	private NoScrollViewPager mViewPager;

	public void initView() {
		pagerTab = (PagerTab) findViewById(R.id.pagertab); 
		mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
	}
	

	public void initData() {
		BaseMsgListFragment sendfragment = (BaseMsgListFragment) Fragment.instantiate(this, SendMsgListFragment.class.getName(), null);
		BaseMsgListFragment receivefragment = (BaseMsgListFragment) Fragment.instantiate(this, ReceiveMsgListFragment.class.getName(), null);
		fragments.add(sendfragment);
		fragments.add(receivefragment);
		
		MsgViewAdapter adapter = new MsgViewAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(adapter);
		pagerTab.setViewPager(mViewPager);
		pagerTab.selectTab(0);
		// Page 1 hides the edit button and calls that fragment's initData each time it is
		// selected, so the received list reloads on every visit; returning to page 0 shows the
		// button again.
		pagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int arg0) {
						if( arg0 == 1){
							hiddenEdit();
							fragments.get(arg0).initData();
						}else{
							showEdit();
						}
					}

				});
		mViewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.headRight:
			// isEnable true means not editing, so a click enters edit mode; a click while editing
			// leaves it.
			if(isEnable){
				editStatus();
			}else{
				norStatus();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * After either status method these two flags are opposites; before any click the screen is in
	 * normal mode (isEnable true, isEditorStatus false).
	 */
	private boolean isEnable = true;
	private boolean isEditorStatus;
	public void norStatus(){
		isEnable = true;
		isEditorStatus = false;
		pagerTab.enableTab();
		mViewPager.setCanScroll(true);
		header.headRightTv.setText("编辑");
		// Tabs and swiping stay locked from editStatus until here, so the current item is the page
		// whose fragment editStatus opened.
		BaseMsgListFragment fragment = fragments.get(mViewPager.getCurrentItem());
		fragment.close();
	}
	
	public void editStatus(){
		isEnable = false;
		isEditorStatus = true;
		pagerTab.disableTab();
		mViewPager.setCanScroll(false);
		header.headRightTv.setText("完成");
		BaseMsgListFragment fragment = fragments.get(mViewPager.getCurrentItem());
		fragment.open();
		
	}
	
	public void showEdit(){
		header.headRightTv.setVisibility(View.VISIBLE);
	}
	public void hiddenEdit(){
		header.headRightTv.setVisibility(View.INVISIBLE);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back press is consumed (true is returned) and only ends edit mode; outside edit mode
		// it goes to the base handling.
		if (isEditorStatus && keyCode == KeyEvent.KEYCODE_BACK) {
			norStatus();
			flag = true;
			return flag;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	
	/**
	 * 初始化标题栏
	 */
	@Override
	protected void initHeader() {
		super.initHeader();
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the already-converted dp18 pixel size is
		// applied without being scaled again.
		header.headRightTv.setTextSize(0 , getResources().getDimensionPixelSize(R.dimen.dp18));
		header.headRightTv.setTextColor(getResources().getColor(R.color.white));
		header.headTitleTv.setText("我的消息");	
		header.headRightTv.setText("编辑");
		header.headRightTv.setVisibility(View.VISIBLE);
		header.headRightTv.setOnClickListener(this);
	}
}
