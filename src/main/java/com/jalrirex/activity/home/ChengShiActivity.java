/*
 * Two-page screen that pairs live and on-demand content in a ViewPager. The menu from the intent
 * supplies the page name and the category ids that ZhiBoView and DianBoView load. The left and
 * right header tabs move the pager, and the page-change listener keeps both tabs' selected state
 * in step and logs each page switch to MATool. onResume refreshes the header avatar.
 */
package com.jalrirex.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.model.Block;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.DianBoView;
import com.jalrirex.view.ZhiBoView;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播/点播
 *
 */
public class ChengShiActivity extends BaseActivity{

	//头部
	private TextView left,right;
	private ImageView rightImage;
	private Block.MenusEntity menusEntity;

	private ViewPager vpViewPager = null;
	private List<View> views = null;// 导航部分的view
	private MyPagerAdapter myPagerAdapter = null;// 导航部分适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_chengshi);
		init();
	}

	private void init() {
		mContext = this;
		menusEntity = (Block.MenusEntity)getIntent().getSerializableExtra("menu");
		if(ObjTool.isNotNull(menusEntity)){
			// When the intent has no menu, pageName keeps the base default of an empty string.
			pageName = menusEntity.getName();
		}
		initView();
		initData();
	}

	@Override
	public void initView() {
		vpViewPager = (ViewPager) findViewById(R.id.vpViewPager);

		left = (TextView) findViewById(R.id.left);
		right = (TextView) findViewById(R.id.right);
		rightImage = (ImageView) findViewById(R.id.rightImage);
	}

	@Override
	public void initData() {
		left.setText("直播");
		right.setText("点播");
		// Preselects the live tab to match the pager's initial page, index 0.
		left.setSelected(true);

		left.setOnClickListener(this);
		right.setOnClickListener(this);
		rightImage.setOnClickListener(this);

		views = new ArrayList<View>();
		ZhiBoView channelView = new ZhiBoView(mContext);
		DianBoView dianBoView = new DianBoView(mContext);
		// Without a menu both pages are still added, but neither loads data.
		if(ObjTool.isNotNull(menusEntity)){
			channelView.loadLiveData(menusEntity.getType_data().getLive_catid());
			dianBoView.loadLiveData(menusEntity.getType_data().getVod_banner_catid(),menusEntity.getType_data().getVod_catlist_catid(),"zigong");
		}

		// Order matters: index 0 is live and index 1 is on-demand, matching onClick and
		// onPageSelected.
		views.add(channelView);
		views.add(dianBoView);

		showViewPager();
	}

	private void showViewPager() {
		vpViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The adapter is created once; a later call only notifies it that the views list changed.
		if (myPagerAdapter == null) {
			myPagerAdapter = new MyPagerAdapter(views);
			vpViewPager.setAdapter(myPagerAdapter);
		} else {
			myPagerAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			// setCurrentItem also fires onPageSelected when the page changes, which sets the tabs
			// again and sends the log.
			vpViewPager.setCurrentItem(0);
			left.setSelected(true);
			right.setSelected(false);
			break;
		case R.id.right:
			vpViewPager.setCurrentItem(1);
			left.setSelected(false);
			right.setSelected(true);
			break;
		case R.id.rightImage:
			TranTool.toAct(mContext, UserCenterActivity.class);
			break;
		}
	}

	/**
	 * ViewPager切换监听器
	 *
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageSelected(int pos) {

			if(pos == 0){
				left.setSelected(true);
				right.setSelected(false);
				onClickInfo.setLabel("直播");
			}else if(pos == 1){
				left.setSelected(false);
				right.setSelected(true);
				onClickInfo.setLabel("点播");
			}

			// Reuses the base onClickInfo, whose label was just set to the selected tab, and logs
			// it under the menu's name as a "nav_click" action.
			MATool.getInstance().sendActionLog(mContext,menusEntity.getName(),"nav_click", JSONHelper.toJSON(onClickInfo));
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Same avatar refresh as the other home screens: the user's avatar in a round style when
		// logged in, the default user icon otherwise.
		if(UserUtil.isLogin()){
			CustomApplication.instance.getImageLoader().displayImage(UserUtil.readUser().getAvatar(), rightImage, CustomApplication.optionsCircleRount, CustomApplication.afdListener);
		}else {
			rightImage.setImageResource(R.drawable.def_user);
		}
	}
}
