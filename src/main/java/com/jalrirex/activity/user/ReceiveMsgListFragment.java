/*
 * Lists received orders on top of BaseMsgListFragment. It marks the page as the received side when
 * its view is created and loads orders from the server in pages of 15.
 */
package com.jalrirex.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.request.OrderReq;
import com.jalrirex.util.common.UserUtil;

public class ReceiveMsgListFragment extends BaseMsgListFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        isSendMsgPage=false;
        pageName = "我收到的订单";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {
        // isCanPull lets only one request through: it is cleared right after each request, so it
        // must be true again before the next page can load. The first load starts at page 1, and
        // each later call moves forward one page.
        if (isCanPull) {
            if (isFirstLoad) {
                currentPage = 1;
            } else {
                currentPage += 1;
            }
            // isSendMsgPage is set to false in onCreateView, so this picks ORDER_RECEIVE; the null
            // argument is passed as given.
            new RequestDataTask(callBack).execute((isSendMsgPage?ServerPath.ORDER_SEND:ServerPath.ORDER_RECEIVE),new OrderReq(UserUtil.getOpAuth(),null,currentPage, 15));
            isCanPull =false;
        }
    }

}
