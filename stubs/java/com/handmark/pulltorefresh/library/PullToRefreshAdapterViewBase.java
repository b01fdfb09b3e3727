// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): the
// list/grid variant, handing the adapter and item clicks to the wrapped AbsListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getChildCount() == 0
                || (mRefreshableView.getFirstVisiblePosition() == 0 && mRefreshableView.getChildAt(0).getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        // Only the last visible position is compared here; the library also requires the last
        // child's bottom to sit within the list, so a partly shown last row already counts as the
        // end.
        return adapter == null || adapter.isEmpty()
                || mRefreshableView.getLastVisiblePosition() >= adapter.getCount() - 1;
    }
}
