// Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr): a vertical layout with
// the header (shown while refreshing) above the layout's content; a drag down at the top or
// autoRefresh() starts a refresh; the load-more footer goes under the content's list
// (ListView or RecyclerView with RecyclerAdapterWithHF) and loads more when the list comes to
// rest on its last row or the footer is clicked.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

/**
 * The header is a child above the content that is only shown or hidden, while the library's frame
 * moves header and content by an offset as the user drags.
 */
public class PtrFrameLayout extends LinearLayout {
    private static final int PULL_DISTANCE = 60;

    private View mHeaderView;
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();
    private PtrHandler mPtrHandler;
    private boolean mRefreshing;
    private float mDownY;

    private ILoadMoreViewFactory mLoadMoreViewFactory;
    private ILoadMoreViewFactory.ILoadMoreView mLoadMoreView;
    private View mFooterView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mHasMore = true;
    private boolean mLoadingMore;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) removeView(mHeaderView);
        mHeaderView = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mPtrUIHandlers.add(handler);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /** 直接进入刷新 */
    public void autoRefresh(boolean atOnce) {
        // atOnce is never read here: the header appears and the callbacks run straight away, with
        // no scroll animation as in the library.
        if (mRefreshing) return;
        mRefreshing = true;
        if (mHeaderView != null) mHeaderView.setVisibility(VISIBLE);
        for (PtrUIHandler h : mPtrUIHandlers) h.onUIRefreshPrepare(this);
        for (PtrUIHandler h : mPtrUIHandlers) h.onUIRefreshBegin(this);
        if (mPtrHandler != null) mPtrHandler.onRefreshBegin(this);
    }

    public void refreshComplete() {
        if (!mRefreshing) return;
        mRefreshing = false;
        for (PtrUIHandler h : mPtrUIHandlers) h.onUIRefreshComplete(this);
        if (mHeaderView != null) mHeaderView.setVisibility(GONE);
        for (PtrUIHandler h : mPtrUIHandlers) h.onUIReset(this);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) return getChildAt(i);
        }
        return null;
    }

    /**
     * Only the finger's total travel from down to up counts, in raw pixels; moves in between drag
     * neither header nor content, unlike the library, which follows the finger.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !mRefreshing && ev.getY() - mDownY > PULL_DISTANCE
                && mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, getContentView(), mHeaderView)) {
            autoRefresh(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---------------- 加载更多 ----------------

    public void setFooterView(ILoadMoreViewFactory factory) {
        mLoadMoreViewFactory = factory;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        if (enable) {
            mHasMore = true;
            if (initLoadMoreView()) mLoadMoreView.showNormal();
        }
        if (mFooterView != null) mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
        if (initLoadMoreView()) {
            if (hasMore) mLoadMoreView.showNormal();
            else mLoadMoreView.showNomore();
        }
    }

    public void setLoadMoreFail() {
        setLoadMoreFail("加载失败");
    }

    public void setLoadMoreFail(String msg) {
        mLoadingMore = false;
        if (initLoadMoreView()) mLoadMoreView.showFail(new Exception(msg));
    }

    public void setNoMoreData(String msg) {
        mLoadingMore = false;
        mHasMore = false;
        if (initLoadMoreView()) mLoadMoreView.showNomore();
    }

    private void loadMore() {
        if (!mLoadMoreEnable || !mHasMore || mLoadingMore || mOnLoadMoreListener == null) return;
        mLoadingMore = true;
        if (initLoadMoreView()) mLoadMoreView.showLoading();
        mOnLoadMoreListener.loadMore();
    }

    /** 第一次用到时把底部 View 加到内容列表下面, 并在列表停在最后一行时加载更多 */
    private boolean initLoadMoreView() {
        if (mLoadMoreView != null) return true;
        final View content = findList(getContentView());
        if (mLoadMoreViewFactory == null || !mLoadMoreEnable) return false;
        ILoadMoreViewFactory.FootViewAdder adder;
        if (content instanceof ListView) {
            final ListView lv = (ListView) content;
            adder = new Adder(lv) {
                @Override
                public View addFootView(View view) {
                    lv.addFooterView(view);
                    return mFooterView = view;
                }
            };
            lv.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) loadMore();
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        } else if (content instanceof RecyclerView && ((RecyclerView) content).getAdapter() instanceof RecyclerAdapterWithHF) {
            final RecyclerView rv = (RecyclerView) content;
            adder = new Adder(rv) {
                @Override
                public View addFootView(View view) {
                    ((RecyclerAdapterWithHF) rv.getAdapter()).addFooter(view);
                    return mFooterView = view;
                }
            };
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lm instanceof LinearLayoutManager
                            && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) loadMore();
                }
            });
        } else {
            // Any other content, a GridView for one, gets no footer and never loads more in this
            // stub, while the library also handles GridView.
            return false;
        }
        mLoadMoreView = mLoadMoreViewFactory.madeLoadMoreView();
        mLoadMoreView.init(adder, new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        return true;
    }

    /** 内容本身或其中的第一个列表 */
    private static View findList(View v) {
        if (v instanceof ListView || v instanceof RecyclerView || !(v instanceof android.view.ViewGroup)) return v;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = findList(((android.view.ViewGroup) v).getChildAt(i));
            if (found instanceof ListView || found instanceof RecyclerView) return found;
        }
        return v;
    }

    private abstract static class Adder implements ILoadMoreViewFactory.FootViewAdder {
        private final View list;

        Adder(View list) {
            this.list = list;
        }

        @Override
        public View addFootView(int layoutId) {
            return addFootView(LayoutInflater.from(list.getContext()).inflate(layoutId, (android.view.ViewGroup) list, false));
        }
    }
}
