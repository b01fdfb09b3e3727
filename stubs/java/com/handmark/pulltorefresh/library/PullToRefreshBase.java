// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library):
// a vertical LinearLayout wrapping the real refreshable view; a vertical drag from the top
// (or from the end, in BOTH mode) or setRefreshing() calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only three of the library's modes exist here; the library also has PULL_FROM_END and
     * manual-refresh-only modes.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 拖动超过该距离(像素)才算一次下拉/上拉 */
    private static final int PULL_DISTANCE = 60;

    protected T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mDownY;
    private CharSequence mLastUpdatedLabel;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** 布局中写在本控件内的子 View 放进被包裹的 View */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** 进入刷新状态并按下拉刷新回调 */
    public final void setRefreshing() {
        // The listener runs at once and synchronously; the library first scrolls the loading
        // header into view, and it skips the call when a refresh is already in progress.
        callRefreshListener(true);
    }

    public final void onRefreshComplete() {
        // Only the flag is cleared here; the library also resets the loading header and scrolls it
        // out of view.
        mRefreshing = false;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                // The label is only stored and never drawn, while the library sets it as the
                // last-updated text on its loading headers.
                mLastUpdatedLabel = label;
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A refresh is decided only on release, from the raw vertical distance; no header follows
        // the finger, and every event still reaches the wrapped view, unlike the library, which
        // intercepts the drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !mRefreshing && mMode != Mode.DISABLED) {
            float dy = ev.getY() - mDownY;
            if (dy > PULL_DISTANCE && isReadyForPullStart()) {
                callRefreshListener(true);
            } else if (dy < -PULL_DISTANCE && mMode == Mode.BOTH && isReadyForPullEnd()) {
                callRefreshListener(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void callRefreshListener(boolean pullDown) {
        mRefreshing = true;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (pullDown) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
