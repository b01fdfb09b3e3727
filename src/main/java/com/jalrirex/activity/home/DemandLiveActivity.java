/*
 * Hosts a two-page swipeable screen for the menu passed in the "menu" intent extra. Page 0 is a
 * ZhiBoView loaded with the menu's live category id, and page 1 is a DianBoPager built from the
 * whole menu. Two title TextViews and the ViewPager stay in step: a tapped title moves the pager,
 * and a swipe restyles the titles through showLeft or showRight. The right image opens
 * UserCenterActivity, and on every resume it shows the logged-in user's avatar or a default icon.
 */
package com.jalrirex.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.model.Block;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.DianBoPager;
import com.jalrirex.view.ZhiBoView;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class DemandLiveActivity extends BaseActivity {
	private ViewPager vpViewPager = null;
	private List<View> views = null;
	private MyPagerAdapter myPagerAdapter = null;
	/**
	 * Set in init from the intent before initView and initData run, because initData reads its
	 * type data and init derives pageName from it.
	 */
	private Block.MenusEntity menusEntity;
	private ImageView rightImage;
	private TextView zbTitle; //直播
	private TextView dbTitle; //点播

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_demand_live);
		init();
	}
	
	private void init(){
		mContext = this;
		// The launcher must put a Block.MenusEntity under "menu"; HomeActivity adds one to every
		// tab intent it builds.
		menusEntity = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		// TextUtils.isEmpty is true for both null and "", so either case falls back to the fixed
		// title.
		pageName = TextUtils.isEmpty(menusEntity.getName()) ? "视听":menusEntity.getName();
		initView();
		initData();
	}
	
	@Override
	public void initView() {
		vpViewPager = (ViewPager) findViewById(R.id.vpViewPager);
		rightImage = (ImageView)findViewById(R.id.rightImage);
		zbTitle = (TextView) findViewById(R.id.title_zb);
		dbTitle = (TextView) findViewById(R.id.title_db);
		
		zbTitle.setOnClickListener(this);
		dbTitle.setOnClickListener(this);
		
		// Styles the titles for page 0 before any swipe, since the pager first shows item 0.
		showLeft();
		vpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				// The views list holds only two pages, so positions 0 and 1 are the only ones the
				// pager reports.
				switch (position) {
				case 0:
					showLeft();
					break;
				case 1:
					showRight();
					break;
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	//选择点播
	private void showRight(){
		// Mirror of showLeft: the chosen title gets header_color and selected=true, and the other
		// gets white and selected=false.
		dbTitle.setTextColor(getResources().getColor(R.color.header_color));
		zbTitle.setTextColor(getResources().getColor(R.color.white));
		zbTitle.setSelected(false);
		dbTitle.setSelected(true);
	}
	
	//选择直播
	private void showLeft(){
		zbTitle.setTextColor(getResources().getColor(R.color.header_color));
		dbTitle.setTextColor(getResources().getColor(R.color.white));

		zbTitle.setSelected(true);
		dbTitle.setSelected(false);
	}

	@Override
	public void initData() {
		rightImage.setOnClickListener(this);
		views = new ArrayList<View>();
		
		// The order of views.add fixes the page indexes (ZhiBoView at 0, DianBoPager at 1) that
		// onPageSelected and onClick depend on.
		ZhiBoView channelView = new ZhiBoView(mContext);
		channelView.loadLiveData(menusEntity.getType_data().getLive_catid());
		views.add(channelView);
		
		DianBoPager dianBoView = new DianBoPager(mContext,menusEntity);
		views.add(dianBoView);
		
		showViewPager();
	}

	private void showViewPager() {
		// The adapter is built once over the views list; later calls only notify it, so changes to
		// that list appear after this runs.
		if (myPagerAdapter == null) {
			myPagerAdapter = new MyPagerAdapter(views);
			vpViewPager.setAdapter(myPagerAdapter);
		} else {
			myPagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rightImage:
			TranTool.toAct(mContext,UserCenterActivity.class);
			break;
		case R.id.title_zb:
			showLeft();
			// When the page actually changes, setCurrentItem also fires onPageSelected, which
			// applies the same title styling again.
			vpViewPager.setCurrentItem(0);
			break;
		case R.id.title_db:
			showRight();
			vpViewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a login or logout made in UserCenterActivity shows up when the
		// user returns here.
		if (UserUtil.isLogin()) {// 用户已登录
				CustomApplication.instance.getImageLoader().displayImage((UserUtil.readUser().getAvatar()),
						rightImage, CustomApplication.optionsCircleRount,
						CustomApplication.afdListener);
			
		} else {
			rightImage.setImageResource(R.drawable.def_user);
		
		}
	}
}
