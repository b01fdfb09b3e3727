// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): the
// loading header's label, which the code sets before each refresh.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
