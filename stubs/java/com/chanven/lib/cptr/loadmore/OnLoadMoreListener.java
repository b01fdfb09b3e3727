// Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr.loadmore): load-more callback.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
