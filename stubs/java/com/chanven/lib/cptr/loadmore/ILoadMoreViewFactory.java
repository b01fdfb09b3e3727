// Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr.loadmore): the factory of
// the load-more footer, which adds its view through the FootViewAdder and shows each state.
package com.chanven.lib.cptr.loadmore;

import android.view.View;

public interface ILoadMoreViewFactory {

    ILoadMoreView madeLoadMoreView();

    interface ILoadMoreView {
        /** footViewHolder 把底部 View 加到列表, onClickLoadMoreListener 点击底部时加载更多 */
        void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showNomore();

        void showLoading();

        void showFail(Exception e);
    }

    interface FootViewAdder {
        View addFootView(View view);

        View addFootView(int layoutId);
    }
}
