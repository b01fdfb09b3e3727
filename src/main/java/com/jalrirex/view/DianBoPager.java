/*
 * Two-page on-demand pager: initData builds a DianBoView and a DianboBroadView, each loading data
 * by category ids from the menu entry, and initView places them in a ViewPager through
 * MyPagerAdapter with a PagerTab bound to it. The constructor runs initData before initView
 * because the adapter is built from the views list.
 */
package com.jalrirex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.model.Block;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class DianBoPager extends BaseFrameLayout{

	private List<View> views = null;
	private Context mContext;
	Block.MenusEntity menusEntity;
	
	public DianBoPager(Context context,Block.MenusEntity menusEntity) 
	{
		super(context);
		mContext=context;
		this.menusEntity=menusEntity;
		initData();
		initView();
		
	}
	
	private void initView() 
	{
		View view=LayoutInflater.from(mContext).inflate(R.layout.dianbo_pager, this);
		ViewPager mViewPager=(ViewPager)view.findViewById(R.id.viewpager);
		PagerTab mPagerTab=(PagerTab)view.findViewById(R.id.pagertab);
		// A limit of 2 keeps both pages alive while switching tabs.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(new MyPagerAdapter(views));
		mPagerTab.setViewPager(mViewPager);
		// Opens on the first page.
		mPagerTab.selectTab(0);
	}
	/**
	 * 初始化数据源
	 */
	private void initData() 
	{
		views = new ArrayList<View>();
		//创建并初始化频道对象
		DianBoView dianBoView=new DianBoView(mContext);
		// This page uses the TV banner id and the second page the VOD banner id; both share the
		// VOD catlist id and the same fixed string argument.
		dianBoView.loadLiveData(menusEntity.getType_data().getTV_banner_catid(), menusEntity.getType_data().getVod_catlist_catid(), "zigong");
		views.add(dianBoView);
		
		DianboBroadView dianboBroadView=new DianboBroadView(mContext);
		dianboBroadView.loadLiveData(menusEntity.getType_data().getVod_banner_catid(), menusEntity.getType_data().getVod_catlist_catid(), "zigong");
		views.add(dianboBroadView);
	}
}
