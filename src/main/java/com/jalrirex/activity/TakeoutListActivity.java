/*
 * Shared base for pull-to-refresh list pages: it sets up the layout, list, loading view and
 * refresh listeners. Each pull sets isFirstLoad and then calls the subclass's initData. The
 * subclass reads isFirstLoad and currentPage to request a page, then calls showSuccView on success
 * or onLoadFailed on failure.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.jalrirex.activity.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshView;
import com.zgtv.app.R;

abstract public class TakeoutListActivity extends BaseActivity {

	protected PullToRefreshView pullToRefreshView;
	protected ListView mListView;
	/**
	 * True for a pull-down refresh and false for load-more; subclasses read it when choosing the
	 * page and applying the result.
	 */
	protected boolean isFirstLoad = true;
	protected int currentPage = 1;
	protected View loadingView;
	/**
	 * Checked in onCreate, so a subclass can set it to false in a field initializer to supply its
	 * own layout.
	 */
	protected boolean isNeedLayout = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isNeedLayout) {
			setContentView(R.layout.act_take_out);
		}
		isFirstLoad = true;
	}

	@Override
	protected void initHeader() {
		white = true;
		super.initHeader();
	}

	@Override
	public void initView() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		mListView = (ListView) findViewById(R.id.listview);

		// Turns on pull-to-load-more at the footer.
		pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		loadingView = findViewById(R.id.loading_view);
		loadingView.setVisibility(View.VISIBLE);

		pullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						isFirstLoad = true;
						initData();
					}
				});
		pullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						isFirstLoad = false;
						initData();
					}
				});
		// Adds a divider header, which shifts every list position by one; TakeOutMainActivity's
		// receiver adds the header count to make up for this.
		mListView.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_header_divier, null));
	}

	public void showSuccView() {
		// Swaps the loading view for the list after the first successful page.
		loadingView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
	}

	@Override
	abstract public void initData();

	@Override
	public void onClick(View v) {
	}

	/** 请求失败时结束刷新，加载更多时回退页码 */
	protected void onLoadFailed() {
		// Ends whichever refresh animation is running; on load-more it also moves the page back,
		// so the next pull asks for the same page. Example: a failed request for page 2 leaves
		// currentPage at 1.
		if (isFirstLoad) {
			pullToRefreshView.onHeaderRefreshComplete();
		} else {
			pullToRefreshView.onFooterRefreshComplete();
			currentPage--;
		}
	}
}
