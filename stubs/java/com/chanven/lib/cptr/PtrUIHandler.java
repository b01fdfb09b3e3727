// Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr): the header UI
// callbacks through a refresh (reset, prepare, begin, complete).
package com.chanven.lib.cptr;

public interface PtrUIHandler {
    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
