// Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr): the refresh handler.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {
    /** 内容是否可以下拉刷新 */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
