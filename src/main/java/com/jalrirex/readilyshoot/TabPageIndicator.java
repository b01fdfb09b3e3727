/*
 * Draws a ViewPager tab strip inside a horizontal scroll view. setViewPager registers this view as
 * the page listener and builds one equal-width TextView per adapter page. Page callbacks store the
 * selected index and scroll offset. dispatchDraw paints the indicator under the selected title,
 * sliding it toward the next title by that offset. notifyDataSetChanged needs a ViewPager already
 * set, and must be called again whenever the page count or titles change.
 */
package com.jalrirex.readilyshoot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标题，点击切换页面，选中标题下方画一条指示线并随滑动移动。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * MODE_WEIGHT_NOEXPAND_SAME：标签平分宽度，指示线与标题文字等宽
	 */
	public enum IndicatorMode {
		MODE_WEIGHT_NOEXPAND_SAME
	}

	private LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private IndicatorMode mIndicatorMode = IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME;
	private int mSelected;
	private float mOffset;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mIndicatorHeight;
	private int mTabPadding;
	private int mTextColor = Color.GRAY;
	private int mTextColorSelected = Color.BLACK;
	private int mTextSize;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill viewport stretches the tab row to the visible width, so zero-width weighted tabs do
		// not collapse.
		setFillViewport(true);
		setWillNotDraw(false);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float density = getResources().getDisplayMetrics().density;
		mIndicatorHeight = Math.round(2 * density);
		mTabPadding = Math.round(10 * density);
		// Text size is 16sp converted with scaledDensity, so it follows the user's font scale;
		// scaledDensity 3 gives 48px.
		mTextSize = Math.round(16 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setColor(Color.RED);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		// The initial selection is copied from the pager, because no callback fires for the page
		// already showing.
		mSelected = viewPager.getCurrentItem();
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		// Tabs are rebuilt from scratch on every call, so repeated calls never leave duplicate
		// tabs.
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, mTabPadding, 0, mTabPadding);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a tab only moves the pager. The selection and colors then change
					// through this view's page callbacks.
					mViewPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 splits the row evenly: 3 tabs on 900px get 300px each.
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			TextView tab = (TextView) mTabLayout.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			// Only the tab at mSelected gets the selected color, so this has to run after every
			// selection or color change.
			tab.setTextColor(i == mSelected ? mTextColorSelected : mTextColor);
		}
		invalidate();
	}

	public void setIndicatorMode(IndicatorMode mode) {
		mIndicatorMode = mode;
		if (mViewPager != null) {
			notifyDataSetChanged();
		}
	}

	public void setIndicatorColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	public void setTextColorSelected(int color) {
		mTextColorSelected = color;
		updateTabStyles();
	}

	public void setTextColor(int color) {
		mTextColor = color;
		updateTabStyles();
	}

	/**
	 * 字号，单位像素
	 */
	public void setTextSize(int px) {
		mTextSize = px;
		updateTabStyles();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Nothing is drawn when there are no tabs, or when the pager reports an index beyond the
		// tabs built so far.
		if (mTabLayout.getChildCount() == 0 || mSelected >= mTabLayout.getChildCount()) {
			return;
		}
		float[] cur = lineBounds((TextView) mTabLayout.getChildAt(mSelected));
		float left = cur[0], right = cur[1];
		// 滑动中按偏移量向下一个标签插值
		if (mOffset > 0 && mSelected + 1 < mTabLayout.getChildCount()) {
			float[] next = lineBounds((TextView) mTabLayout.getChildAt(mSelected + 1));
			// The line is a linear blend of the two tabs' bounds. With current 100..200, next
			// 400..460 and offset 0.25, left is 100+300*0.25=175 and right is 200+260*0.25=265.
			left += (next[0] - left) * mOffset;
			right += (next[1] - right) * mOffset;
		}
		int bottom = getHeight();
		// The line sits on the bottom edge of the view and is mIndicatorHeight tall.
		canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mPaint);
	}

	/** 指示线与标题文字等宽并居中 */
	private float[] lineBounds(TextView tab) {
		// The width is capped at the tab's width, so the line under a long title stays inside its
		// tab.
		float textWidth = Math.min(tab.getPaint().measureText(tab.getText().toString()), tab.getWidth());
		float center = (tab.getLeft() + tab.getRight()) / 2f;
		return new float[]{center - textWidth / 2, center + textWidth / 2};
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While dragging, position is the left page of the visible pair and the offset runs from 0
		// to 1 toward the next page. Text colors wait for onPageSelected.
		mSelected = position;
		mOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		mSelected = position;
		// Resetting the offset snaps the line under the newly selected tab.
		mOffset = 0;
		updateTabStyles();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
