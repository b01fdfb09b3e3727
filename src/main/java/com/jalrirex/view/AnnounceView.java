/*
 * Pages through announcements in a ViewPager with previous, next and OK buttons. fillPane builds
 * one AnnounceItemView per item, installs a new adapter and refreshes the header for page 0. Every
 * page change calls freshDot again, which saves the shown item's id through SpAnnoumentUtil and
 * sets the title from its keywords and a counter. OK calls the listener from
 * setFinishClickListener, so that listener must be set before the button is pressed.
 */
package com.jalrirex.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrirex.model.ContentStruct;
import com.jalrirex.util.sp.SpAnnoumentUtil;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class AnnounceView extends BaseFrameLayout {
	ViewPager viewPager;
	TextView tvLeft,tvTitle,tvRight,tvBtm,tvOk;
	OnFinishListener finishListener;
	ArrayList<View> views = new ArrayList<View>();
	ArrayList<ContentStruct> list = new ArrayList<ContentStruct>();
	public AnnounceView(Context context) {
		super(context);
		init(context);
	}

	public AnnounceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AnnounceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected void init(Context context) {
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.widget_home_top_view, this,true);
		tvLeft = (TextView) findViewById(R.id.tvLeft);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvBtm= (TextView) findViewById(R.id.tvBtm);
		tvOk= (TextView) findViewById(R.id.ok);
		viewPager = (ViewPager) findViewById(R.id.pager);
		tvLeft.setOnClickListener(click);
		tvRight.setOnClickListener(click);
		tvOk.setOnClickListener(click);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				freshDot(pos);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	public void fillPane(ArrayList<ContentStruct> list) {
		if(!ObjTool.isNotNull(list)) return;
		this.list.clear();
		this.list = list;
		// A fresh view list per call; the new adapter holds it, so pages from an earlier call are
		// no longer used.
		views = new ArrayList<View>();
		for(ContentStruct data:list){
			AnnounceItemView pv = new AnnounceItemView(mContext);
			pv.setData(data);
			views.add(pv);
		}
		viewPager.setAdapter(new CustomPagerAdapter(views));
		freshDot(0);
	}
	private void freshDot(int pos) {
		if(!ObjTool.isNotNull(list)) return;
		// pos must be a valid index into list, and the id of each page shown is saved, not just
		// the last one.
		SpAnnoumentUtil.save(list.get(pos).getId());
		tvTitle.setText(""+list.get(pos).getKeywords_str());
		// The + operators are evaluated left to right, so the int addition happens first: pos 1 of
		// 5 items shows "2/5".
		tvBtm.setText(pos+1+"/"+list.size());
		tvBtm.setVisibility(View.VISIBLE);
	}
	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Left on page 0 and right on the last page show a message instead of moving.
			// Otherwise the pager moves one page, which fires onPageSelected and freshDot.
			int cus = viewPager.getCurrentItem();
			switch (v.getId()) {
			case R.id.tvLeft:
				if(cus==0)AppTool.tsMsg(mContext, "已是第一条");
				else viewPager.setCurrentItem(--cus);
				break;
			case R.id.tvRight:
				if(cus==list.size()-1)AppTool.tsMsg(mContext, "已是最后一条");
				else viewPager.setCurrentItem(++cus);
				break;
			case R.id.ok:
				finishListener.onChannelClick();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Serves a fixed list of views: instantiateItem adds the stored view, destroyItem removes it,
	 * and identity comparison ties a page to its object.
	 */
	class CustomPagerAdapter extends PagerAdapter {
		List<View> viewList;
		public CustomPagerAdapter(List<View> viewList) {
			this.viewList = viewList;
		}
		@Override
		public int getCount() {
			return viewList.size();
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(viewList.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	public void setFinishClickListener(OnFinishListener finishListener){
		this.finishListener = finishListener;
	}
	public interface OnFinishListener{
		public void onChannelClick();
	}
}
