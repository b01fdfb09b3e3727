/*
 * Shows four fixed drawable images as pages of a ViewPager. initData builds the images, wires
 * their clicks and installs the adapter. Only the fourth image does anything when clicked: it
 * opens HomeActivity with the stack cleared and then finishes the host activity. recycleImage
 * later clears every image's drawable and requests garbage collection.
 */
package com.jalrirex.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalrirex.activity.home.HomeActivity;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class AppRecoView extends FrameLayout {
	private Context mContext;
	ViewPager pager;
	boolean isDone = false;
	ArrayList<View> views = new ArrayList<View>();
	CallBack callback;

	public void setCallBack(CallBack callback) {
		this.callback = callback;
	}

	public AppRecoView(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public AppRecoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_app_reco, this,
				true);
		pager = (ViewPager) findViewById(R.id.pager);
	}

	/**
	 * The cast holds because initData adds only ImageViews; pages that are still shown go blank
	 * once their drawables are cleared.
	 */
	public void recycleImage() {
		if (ObjTool.isNotNull(views))
			for (int i = 0; i < views.size(); i++) {
				((ImageView) views.get(i)).setImageDrawable(null);
			}
		System.gc();
	}

	/**
	 * Each call appends four more views to the shared list, so calling it twice gives eight pages.
	 */
	public void initData() {
		ImageView iv1 = new ImageView(mContext);
		iv1.setScaleType(ImageView.ScaleType.FIT_XY);
		iv1.setImageResource(R.drawable.app1);
		iv1.setId(1);
		iv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ImageView iv2 = new ImageView(mContext);
		iv2.setScaleType(ImageView.ScaleType.FIT_XY);
		iv2.setImageResource(R.drawable.app2);
		iv2.setId(2);
		iv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ImageView iv3 = new ImageView(mContext);
		iv3.setScaleType(ImageView.ScaleType.FIT_XY);
		iv3.setImageResource(R.drawable.app3);
		iv3.setId(3);
		iv3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ImageView iv4 = new ImageView(mContext);
		iv4.setScaleType(ImageView.ScaleType.FIT_XY);
		iv4.setImageResource(R.drawable.app4);
		iv4.setId(4);
		iv4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts HomeActivity before finishing the current one; the cast needs the view to
				// have been created with an Activity context.
				TranTool.toActClearTop(mContext, HomeActivity.class);
				((Activity) mContext).finish();
			}
		});

		// Pages follow the order they are added, so iv4, the image that acts on a click, is the
		// last page.
		views.add(iv1);
		views.add(iv2);
		views.add(iv3);
		views.add(iv4);
		// 设置适配器
		pager.setAdapter(new CustomPagerAdapter(views));
	}

	public interface CallBack {
		abstract void clickLastImg();
	}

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
}
