/*
 * Shows menu entries as horizontally paged grids with a page indicator beneath them. loadData
 * splits the list into pages of eight and builds one four-column grid per page, each with its own
 * AppAdapter slice, and adds the grids to a ScrollLayout. This view is registered as the layout's
 * page listener, and each page change is passed to the indicator as a total count and current
 * index.
 */
package com.jalrirex.view.huadong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrirex.model.Block;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.view.BaseFrameLayout;
import com.jalrirex.view.NoScrollGridView;
import com.zgtv.app.R;

import java.util.List;

/**
 * 智慧政务
 */
public class HuaDongView extends BaseFrameLayout implements ScrollLayout.OnPageChangedListener {
	private PageControlView mPageIndicator;
	private ScrollLayout mScrollLayout;
	/**
	 * A float, so the division in loadData is not done in integers.
	 */
	private static final float APP_PAGE_SIZE = 8.0f;

	public HuaDongView(Context context) {
		super(context);
		init(context);
	}

	public HuaDongView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HuaDongView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Sets the inherited mContext and pageName; mContext must be set before loadData, which
		// builds grids with it.
		mContext = context;
		pageName = "城市生活";
		View view = LayoutInflater.from(context).inflate(R.layout.view_huadong, this);

		mScrollLayout = (ScrollLayout) view.findViewById(R.id.ScrollLayoutTest);
		mPageIndicator = (PageControlView) view.findViewById(R.id.indicator);

	}

	public void loadData(List<Block.MenusEntity> list, String pageName, AppUtil.NeedLogin needLogin) {
		// Example: 19 entries give 19 / 8.0 = 2.375, rounded up to 3 pages; an empty list gives 0
		// pages and no grids.
		int PageCount = (int) Math.ceil(list.size() / APP_PAGE_SIZE);// 计算应该有多少个viewpage内容
		for (int i = 0; i < PageCount; i++) {// 把数据放到显示页面里面去
			NoScrollGridView gridView = new NoScrollGridView(mContext);// 创建一个GridView
			gridView.setBackgroundResource(R.drawable.transparent_drawable);
			gridView.setCacheColorHint(getResources().getColor(R.color.transparent));
			// Uses the pageName argument, not the field set in init, so clicks are tagged with the
			// caller's page name.
			gridView.setAdapter(new AppAdapter(mContext, list, i, pageName, needLogin));
			gridView.setNumColumns(4);
			// 添加到viewpage 里面
			mScrollLayout.addView(gridView);
		}

		mScrollLayout.setOnPageChangedListener(this);
		// The indicator starts on the first page, whatever the layout's scroll position.
		mPageIndicator.setIndication(mScrollLayout.getChildCount(), 0);
	}

	// 论页面滚动的时候。底部的指示刷新.
	@Override
	public void onChange(int cnt, int index) {
		mPageIndicator.setIndication(cnt, index);
	}

}
