// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library):
// pull-to-refresh around a real ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        // as in the library, the pull-down loading row is the list's first header, so item positions count it
        lv.addHeaderView(new FrameLayout(context), null, false);
        return lv;
    }
}
