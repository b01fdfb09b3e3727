/*
 * Shows the list of orders the user has sent, paged from the server through the base class's
 * adapter and list view. Setting isSendMsgPage before the base view is built makes initData load
 * from ORDER_SEND. A receiver registered on mContext for "order.change.action" updates one visible
 * row in place, and it is unregistered in onDestroyView.
 */
package com.jalrirex.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrirex.adapter.MsgListAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.OrderStruct;
import com.jalrirex.model.request.OrderReq;
import com.jalrirex.util.common.UserUtil;

public class SendMsgListFragment  extends BaseMsgListFragment {
    protected DataChangeReceiver receiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both fields are set before super.onCreateView, so the base class sees them while
        // building the view.
        isSendMsgPage = true;
        pageName = "我发出的订单";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The receiver is registered before the base setup and the first load, so no change
        // broadcast is missed in between.
        initReceiver();
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void initData() {
        // isFirstLoad picks page 1; otherwise the next page is loaded, e.g. 2 becomes 3. Each
        // request asks for 15 items.
        if(isFirstLoad) {
            currentPage = 1;
        } else {
            currentPage = currentPage + 1;
        }
        new RequestDataTask(callBack).execute(isSendMsgPage ? ServerPath.ORDER_SEND: ServerPath.ORDER_RECEIVE,new OrderReq(UserUtil.getOpAuth(), null, currentPage, 15));
    }

    protected void initReceiver() {
        receiver = new DataChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("order.change.action");
        mContext.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * Reads timing, count and text extras plus a row position; -1 is the default when an extra is
     * missing, and then nothing is updated.
     */
    class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String time = intent.getStringExtra("TIME_KEY");
            int num = intent.getIntExtra("NUM_KEY", -1);
            String text = intent.getStringExtra("CONNECT_KEY");
            int currentPos = intent.getIntExtra("CURRENTPOS_KEY", -1);
            if(currentPos > -1) {
                int firstPos = mListView.getFirstVisiblePosition();
                // Converts the adapter position to a child index among the visible rows. For
                // example, with 1 header, currentPos 5 and first visible 3, this gives 3; a
                // negative result means the row is scrolled above the screen.
                int pos = mListView.getHeaderViewsCount() + currentPos - firstPos;
                if(pos >= 0) {
                    View v = mListView.getChildAt(pos);
                    MsgListAdapter.ViewHolder holder = MsgListAdapter.ViewHolder.getViewHolder(v);
                    if(holder != null) {
                        mAdapter.fetchItemData(time, num, text, holder);
                    }
                    // The serialized item replaces the adapter's data at currentPos, so the change
                    // survives when the row is redrawn.
                    OrderStruct.ListsEntity item = (OrderStruct.ListsEntity) intent.getSerializableExtra("ITEM_KEY");
                    if(item != null) {
                        mAdapter.updateItemDate(item, currentPos);
                    }
                }
            }
        }
    }
}
