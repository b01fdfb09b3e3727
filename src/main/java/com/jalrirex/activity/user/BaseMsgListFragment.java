/*
 * Backs a pull-to-refresh list of message entries whose subclasses fetch pages through initData
 * and report back through the shared callBack. A header pull sets isFirstLoad to true and a footer
 * pull sets it to false, and the callback reads that flag to replace or append adapter items.
 * showEmptyState swaps the list for a centred text view, and open and close switch the adapter in
 * and out of edit mode while pulling is off. Several paths cast getActivity() to MymsgActivity, so
 * the fragment must be hosted there.
 */
package com.jalrirex.activity.user;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrirex.activity.MymsgActivity;
import com.jalrirex.adapter.MsgListAdapter;
import com.jalrirex.model.OrderStruct;
import com.jalrirex.model.template.SingleResult;
import com.handmark.pulltorefresh.library.PullToRefreshView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

public abstract class BaseMsgListFragment extends BaseFragment
{

    /**
     * Visible from initView until showSuccState or showEmptyState hides it.
     */
    protected View loadingView;

    protected ListView mListView;

    protected PullToRefreshView pullToRefreshView;

    protected boolean isFirstLoad = true; // true：刷新第一页，false：加载更多

    protected MsgListAdapter mAdapter;

    /**
     * onError lowers it by one after a failed load-more while it is above 1, so 3 becomes 2 and it
     * never drops below 1 on that path.
     */
    protected int currentPage = 1;


    /**
     * Read once in initView when it is passed to the adapter, so a subclass must set it before
     * onViewCreated runs.
     */
    protected boolean isSendMsgPage = true;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable
            ViewGroup container,
            @Nullable
            Bundle savedInstanceState)
    {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        initView(view);
    }


    protected void initView(View view)
    {

        // All three lookups expect the ids from fragment_msglist, which getLayoutId supplies.
        loadingView = view.findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
        mListView = (ListView) view.findViewById(R.id.listview);
        addHeaderView(); // 添加头部分割器
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener()
        {
            @Override
            public void onHeaderRefresh(PullToRefreshView view)
            {
                // Load-more is turned back on here because showEmptyState or open may have turned
                // it off.
                isFirstLoad = true;
                isCanPull = true;
                pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
                initData();
            }
        });

        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener()
        {
            @Override
            public void onFooterRefresh(PullToRefreshView view)
            {
                // The page number is left to the subclass's initData, which reads this flag.
                isFirstLoad = false;
                isCanPull = true;
                initData();
            }
        });

        mAdapter = new MsgListAdapter();
        mListView.setAdapter(mAdapter);
        mAdapter.setSendPage(isSendMsgPage);
        mAdapter.setCallBack(new MsgListAdapter.DialogCallBack()
        {
            @Override
            public void onDelete()
            {
                // Opens the progress dialog that onDeleted dismisses.
                showProgressDialog("正在提交");
            }

            @Override
            public void onDeleted(String msg, boolean isDeletedAll)
            {
                dismissProgressDialog();
                AppTool.tsMsg(mContext, msg);
                // When the delete emptied the list, the empty view replaces it.
                if (isDeletedAll)
                {
                    showEmptyState();
                }
            }

            @Override
            public void onDeleted2()
            {
                ((MymsgActivity) getActivity()).norStatus();
            }
        });
    }

    private void addHeaderView()
    {
        View headerView = View.inflate(mContext, R.layout.view_header_divier, null);
        headerView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // initView calls this before setAdapter, and older Android releases only accept ListView
        // headers added before the adapter is set.
        mListView.addHeaderView(headerView);
    }

    /**
     * Implementations choose the page from isFirstLoad and send the request with callBack.
     */
    public abstract void initData();

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_msglist;
    }

    public static final String CURRENTPOS_KEY = "CURRENTPOS_KEY";

    /****************
     * 获取接口数据回调
     ****************/
    public boolean enablePull = true;
    protected boolean isCanPull = true;

    /**
     * Shared by every request that subclasses send, so its outcome is decided only by the current
     * isFirstLoad value.
     */
    NetCallBack callBack = new NetCallBack()
    {
        @Override
        public void onError(Object... objects)
        {
            // Both indicators are stopped, whichever pull started the request.
            pullToRefreshView.onHeaderRefreshComplete();
            pullToRefreshView.onFooterRefreshComplete();
            if (!isFirstLoad && currentPage > 1)
            {
                currentPage--;
            }
            // A message is shown only when the error payload is a SingleResult. An error ends in
            // the empty view unless it came from a load-more while items are already shown.
            if (objects[0] instanceof SingleResult)
            {
                SingleResult<OrderStruct> result = (SingleResult<OrderStruct>) objects[0];
                AppTool.tsMsg(mContext, result.getMessage());
            }
            if (isFirstLoad || mAdapter.getCount() == 0)
            {
                showEmptyState();
            }
        }

        @Override
        public void onSuccess(Object... objects)
        {
            // The cast assumes the first argument is the reply; a null reply or null data falls
            // through to the empty view.
            SingleResult<OrderStruct> result = (SingleResult<OrderStruct>) objects[0];
            if (result != null && result.getData() != null)
            {
                List<OrderStruct.ListsEntity> list = result.getData().getLists();
                if (isFirstLoad)
                {
                    // A refresh replaces the items only when the new list has entries; an empty
                    // first page shows the empty view and leaves the old items in the adapter.
                    pullToRefreshView.onHeaderRefreshComplete();
                    if (ObjTool.isNotNull(list))
                    {
                        mAdapter.clearItem();
                        mAdapter.addItems(list);
                        showSuccState();
                    }
                    else
                    {
                        showEmptyState();
                    }
                }
                else
                {
                    // An empty load-more page only stops the footer, so nothing is appended and no
                    // empty view is shown.
                    pullToRefreshView.onFooterRefreshComplete();
                    if (ObjTool.isNotNull(list))
                    {
                        mAdapter.addItems(list);
                    }
                }
            }
            else
            {
                showEmptyState();
            }
        }
    };


    public void showSuccState()
    {
        // Called only after a first page arrives with entries.
        loadingView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    public void showEmptyState()
    {
        // Does nothing once the fragment has no activity, which also keeps the cast and
        // getResources from running while detached.
        if (getActivity() != null)
        {
            ((MymsgActivity) getActivity()).hiddenEdit();
            // Both pulls are switched off before removeAllViews takes the list out of the refresh
            // container.
            pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            pullToRefreshView.setEnablePullTorefresh(false);
            loadingView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            pullToRefreshView.setGravity(Gravity.CENTER);
            TextView tvTmpty = new TextView(mContext);
            Drawable drawable = getResources().getDrawable(R.drawable.noorder);
            tvTmpty.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tvTmpty.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp10));
            tvTmpty.setGravity(Gravity.CENTER);
            tvTmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp14));
            tvTmpty.setTextColor(getResources().getColor(R.color.dimgray));
            tvTmpty.setText("暂时还没有订单~");
            pullToRefreshView.removeAllViews();
            pullToRefreshView.addView(tvTmpty);
        }
    }

    /**
     * 进入编辑状态
     */
    public void open()
    {
        // Pulling stays off while editing, so a refresh cannot reload the items being selected.
        enablePull = false;
        pullToRefreshView.setEnablePullLoadMoreDataStatus(enablePull);
        pullToRefreshView.setEnablePullTorefresh(enablePull);
        mAdapter.setFitstStatus(true);
        mAdapter.setEditorStatus(true);
        mAdapter.setOpen(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 退出编辑状态
     */
    public void close()
    {
        // The first-status flag that open set is left as it is; only the open and editor flags are
        // cleared.
        enablePull = true;
        pullToRefreshView.setEnablePullLoadMoreDataStatus(enablePull);
        pullToRefreshView.setEnablePullTorefresh(enablePull);
        mAdapter.setOpen(false);
        mAdapter.setEditorStatus(false);
        mAdapter.notifyDataSetChanged();
    }
}
