package com.jalrirex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签（标题取自适配器的getPageTitle，没有时取布局的android:entries），点击切换页面，下划线跟随滑动
 */
public class PagerTab extends LinearLayout implements ViewPager.OnPageChangeListener {

	private static final int COLOR_NORMAL = Color.parseColor("#666666");
	private static final int COLOR_SELECT = Color.parseColor("#e22d1e");

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private final Paint mPaint = new Paint();
	private int mPosition;
	private float mOffset;
	//编辑时禁止点击标签切换
	private boolean mTabEnable = true;
	//布局里android:entries给出的标签名，适配器没有getPageTitle时使用
	private CharSequence[] mEntries;

	public PagerTab(Context context) {
		this(context, null);
	}

	public PagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		mPaint.setColor(COLOR_SELECT);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.entries });
		mEntries = a.getTextArray(0);
		a.recycle();
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = dp(10);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			if (title == null && mEntries != null && i < mEntries.length) {
				title = mEntries[i];
			}
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tab.setPadding(0, padding, 0, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTabEnable) {
						selectTab(index);
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		updateTabs(viewPager.getCurrentItem());
	}

	/**
	 * 选中第position个标签并切换到该页
	 */
	public void selectTab(int position) {
		updateTabs(position);
		if (mViewPager != null) {
			mViewPager.setCurrentItem(position);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void enableTab() {
		mTabEnable = true;
	}

	public void disableTab() {
		mTabEnable = false;
	}

	private void updateTabs(int position) {
		mPosition = position;
		mOffset = 0;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECT : COLOR_NORMAL);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = getChildAt(mPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft() + mOffset * tab.getWidth();
		canvas.drawRect(left, getHeight() - dp(2), left + tab.getWidth(), getHeight(), mPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mPosition = position;
		mOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		updateTabs(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	private int dp(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
