/*
 * Supplies the pull-to-refresh library with a load-more footer made of one text view. The library
 * calls init once to inflate the footer and hand over its click listener, then switches among four
 * show states. Only the normal and failed states keep the listener attached, so a tap starts
 * loading only in those states.
 */
package com.jalrirex.readilyshoot.ptr;

import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.zgtv.app.R;

/**
 * 加载更多底部：一行文字显示"点击加载更多"、"正在加载..."、"没有更多了"、"加载失败，点击重试"
 */
public class PtrCustomRefreshFooter implements ILoadMoreViewFactory {

	@Override
	public ILoadMoreView madeLoadMoreView() {
		// Returns a new view on each call, so no footer state is shared between calls.
		return new LoadMoreView();
	}

	private static class LoadMoreView implements ILoadMoreView {
		private TextView mFooter;
		private View.OnClickListener mOnClickLoadMore;

		@Override
		public void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener) {
			mOnClickLoadMore = onClickLoadMoreListener;
			// Casts the inflated root directly, so the footer layout's root must be a TextView.
			mFooter = (TextView) footViewHolder.addFootView(R.layout.ptr_custom_refresh_footer);
		}

		@Override
		public void showNormal() {
			show("点击加载更多", true);
		}

		@Override
		public void showNomore() {
			show("没有更多了", false);
		}

		@Override
		public void showLoading() {
			show("正在加载...", false);
		}

		@Override
		public void showFail(Exception e) {
			show("加载失败，点击重试", true);
		}

		private void show(String text, boolean clickable) {
			mFooter.setText(text);
			// Passing null removes the listener, which blocks repeat taps while loading and after
			// the last page.
			mFooter.setOnClickListener(clickable ? mOnClickLoadMore : null);
		}
	}
}
