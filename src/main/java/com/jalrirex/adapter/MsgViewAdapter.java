package com.jalrirex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrirex.activity.user.BaseMsgListFragment;

import java.util.List;

/**
 * 我的订单消息：第0页我发出的，第1页我收到的
 */
public class MsgViewAdapter extends FragmentPagerAdapter {

	private static final String[] TITLES = {"我发出的订单", "我收到的订单"};

	private List<BaseMsgListFragment> fragments;

	public MsgViewAdapter(FragmentManager fm, List<BaseMsgListFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
