package com.jalrirex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrirex.model.ShopDetailStruct;
import com.zgtv.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家/菜品详情顶部的图片轮播：左右滑动看图，底部圆点标出当前张
 */
public class ShopHeaderView extends FrameLayout {

	private ViewPager mViewPager;
	private LinearLayout mDots;
	private final List<ImageView> mImages = new ArrayList<ImageView>();

	public ShopHeaderView(Context context) {
		this(context, null);
	}

	public ShopHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDots = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(8);
		addView(mDots, lp);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Same 640x310 proportion as the other top galleries.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 310 / 640, MeasureSpec.EXACTLY));
	}

	/**
	 * 填充轮播图片
	 */
	public void initData(List<ShopDetailStruct.SlideEntity> slides) {
		mImages.clear();
		mDots.removeAllViews();
		for (ShopDetailStruct.SlideEntity slide : slides) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			CustomApplication.getInstance().getImageLoader().displayImage(slide.getImg(), iv, CustomApplication.options);
			mImages.add(iv);
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
			lp.leftMargin = lp.rightMargin = dp(3);
			mDots.addView(dot, lp);
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mImages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(mImages.get(position));
				return mImages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80ffffff"));
			mDots.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	private int dp(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
