package com.jalrirex.activity.home;

import android.os.Bundle;

import com.jalrirex.activity.base.BaseActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 带侧滑菜单的界面基类；轮播图等横向滑动的控件要加入菜单的忽略列表，免得滑动时拉出菜单
 */
public abstract class BaseSlideActivity extends BaseActivity {

	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
}
