// Stand-in for the header/footer PullToRefreshView that came with the pull-to-refresh library:
// a vertical LinearLayout around the layout's list or scroll view; a drag down at the top calls
// the header listener, a drag up at the end calls the footer listener (each while enabled).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class PullToRefreshView extends android.widget.LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private static final int PULL_DISTANCE = 60;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    private boolean mEnablePullTorefresh = true;
    private boolean mEnablePullLoadMoreDataStatus = true;
    private boolean mHeaderRefreshing;
    private boolean mFooterRefreshing;
    private float mDownY;

    /**
     * No header or footer views are inflated or added here, so nothing shows while a refresh runs;
     * the flags below only gate further pulls.
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void setEnablePullTorefresh(boolean enable) {
        mEnablePullTorefresh = enable;
    }

    public void setEnablePullLoadMoreDataStatus(boolean enable) {
        mEnablePullLoadMoreDataStatus = enable;
    }

    /** 进入头部刷新状态并回调下拉刷新 */
    public void headerRefreshing() {
        mHeaderRefreshing = true;
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mFooterRefreshing = true;
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        // Only the flag is cleared; the library's view also hides its header and resets its text
        // and arrow.
        mHeaderRefreshing = false;
    }

    public void onFooterRefreshComplete() {
        mFooterRefreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !mHeaderRefreshing && !mFooterRefreshing) {
            float dy = ev.getY() - mDownY;
            // The pull is judged only on release, against a fixed 60 pixels, with no header
            // dragged along as the library's view does.
            if (dy > PULL_DISTANCE && mEnablePullTorefresh && atEdge(true)) {
                headerRefreshing();
            } else if (dy < -PULL_DISTANCE && mEnablePullLoadMoreDataStatus && atEdge(false)) {
                footerRefreshing();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 内容(列表或滚动视图)是否已在顶部/底部 */
    private boolean atEdge(boolean top) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof AbsListView) {
                AbsListView lv = (AbsListView) v;
                int count = lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
                if (lv.getChildCount() == 0 || count == 0) return true;
                return top ? lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= 0
                        : lv.getLastVisiblePosition() >= count - 1;
            }
            if (v instanceof ScrollView) {
                View child = ((ScrollView) v).getChildAt(0);
                return top ? v.getScrollY() == 0
                        : child == null || v.getScrollY() >= child.getHeight() - v.getHeight();
            }
        }
        return true;
    }
}
