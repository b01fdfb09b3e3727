/*
 * Lists the user's prizes page by page, 15 per request from HttpController.getPrizeList, in a list
 * the adapter shares, so clearing or appending and then calling notifyDataSetChanged redraws the
 * ListView. Pulling the header reloads page 1 and replaces the list; pulling the footer requests
 * the next page and appends it. currentPage, isRefresh and isFirstLoad are shared by the
 * listeners, the response callback and onLoadFailed to decide what to clear and which spinner to
 * stop. Tapping a row opens PrizeDetailActivity and remembers the row; a "com.zgtv.app.prize"
 * broadcast with isGet true then marks that row as claimed if it is on screen.
 */
package com.jalrirex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.Cdtv5AwardListAdapter;
import com.jalrirex.async.HttpController;
import com.jalrirex.model.PrizeListStruct;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.util.ObjectCallback;
import com.handmark.pulltorefresh.library.PullToRefreshView;
import com.evnoto.util.AppTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Desc:我的奖品
 */
public class MyPrizeActivity extends BaseActivity {
    protected PullToRefreshView pullToRefreshView;
    protected Cdtv5AwardListAdapter mAdapter;
    protected ListView listView;
    protected View loadingView;
    /**
     * True until the first page answers or fails, while only the loading view is visible.
     */
    protected boolean isFirstLoad;
    /**
     * True for page-1 loads that replace the list, false for footer loads that append.
     */
    private boolean isRefresh;
    private int currentPage=1;
    protected AwardBroadcast broadcast;
    /**
     * Adapter position of the last tapped row, read by AwardBroadcast.
     */
    protected int clickPosition;

    /**
     * Backing list handed to the adapter; it is changed in place, never replaced.
     */
    private List<PrizeListStruct> listStructs =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myprize);
        initView();
        initData();
        initReceiver();
    }

    private void initReceiver() {
        broadcast=new AwardBroadcast();
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.zgtv.app.prize");
        registerReceiver(broadcast,filter);
    }

    @Override
    public void initView() {
        initHeader();
        header.headTitleTv.setText("我的奖品");
        loadingView=findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        pullToRefreshView= (PullToRefreshView) findViewById(R.id.scroll_v);
        listView= (ListView) findViewById(R.id.listview);
        mAdapter=new Cdtv5AwardListAdapter(listStructs);
        listView.setAdapter(mAdapter);
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                currentPage=1;
                isRefresh=true;
                loadData();
                // Turns loading more back on, since a short page may have switched it off.
                pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view)
            {
                // The page is advanced before the request, and onLoadFailed steps it back so a
                // retry asks for the same page.
                currentPage++;
                isRefresh=false;
                loadData();

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                bundle.putString("fa_id",listStructs.get(position).getFa_id());
                bundle.putString("fre_id",listStructs.get(position).getFre_id());
                clickPosition=position;
                TranTool.toAct(mContext,PrizeDetailActivity.class,bundle);

            }
        });
    }

    @Override
    public void initData() {
        // The first load counts as a refresh, so page 1 fills the empty list and the loading view
        // is swapped for the list.
        isRefresh=true;
        isFirstLoad=true;
       loadData();
    }

    private void loadData() {
            HttpController.getInstance().getPrizeList(currentPage,15,new ObjectCallback<ListResult<PrizeListStruct>>() {
                @Override
                public void onError(Call call, Exception e)
                {
                    AppTool.tsMsg(mContext,"网络连接异常");
                    onLoadFailed();
                }

                @Override
                public void onResponse(ListResult<PrizeListStruct> listResult)
                {
                    if(listResult!=null)
                    {
                        if(listResult.getCode()==0&&listResult.getData()!=null)
                        {
                            List<PrizeListStruct> listStructs1=listResult.getData();
                            if(isRefresh)
                            {
                                if(isFirstLoad)
                                {
                                    loadingView.setVisibility(View.GONE);
                                    pullToRefreshView.setVisibility(View.VISIBLE);
                                    isFirstLoad=false;
                                }
                                // Cleared only after a successful answer, so a failed refresh
                                // keeps the old rows.
                                listStructs.clear();
                                pullToRefreshView.onHeaderRefreshComplete();
                            }else
                            {
                                pullToRefreshView.onFooterRefreshComplete();
                                // Fewer than 15 items marks the last page; 7 items on page 3, for
                                // example, stops footer loads until the next header refresh.
                                if(listStructs1.size()<15)
                                {
                                    pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                                }
                            }
                            listStructs.addAll(listStructs1);
                            mAdapter.notifyDataSetChanged();
                        }else
                        {
                            AppTool.tsMsg(mContext,listResult.getMessage());
                            onLoadFailed();
                        }
                    }
                }
            });
    }

    /**
     * Ends the active spinner; on a footer load it also undoes the page increment, so page 4
     * failing sets currentPage back to 3.
     */
    private void onLoadFailed() {
        if(isRefresh)
        {
            if(isFirstLoad)
            {
                loadingView.setVisibility(View.GONE);
                pullToRefreshView.setVisibility(View.VISIBLE);
                isFirstLoad=false;
            }
            pullToRefreshView.onHeaderRefreshComplete();
        }else
        {
            currentPage--;
            pullToRefreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public void onClick(View v)
    {

    }

    class AwardBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent)
        {
            boolean isGet=intent.getBooleanExtra("isGet",false);
            if(isGet)
            {
                // getChildAt counts only attached rows, so the adapter position is shifted by the
                // first visible one (position 12 with 10 first visible is child 2); rows off
                // screen are left as they are.
                int firstvisible=listView.getFirstVisiblePosition();
                int lastvisibale=listView.getLastVisiblePosition();
                if(clickPosition>=firstvisible&&clickPosition<=lastvisibale)
                {
                    View view=listView.getChildAt(clickPosition-firstvisible);
                    Cdtv5AwardListAdapter.ViewHolder viewHolder= (Cdtv5AwardListAdapter.ViewHolder) view.getTag();
                    viewHolder.tvLeft.setText("已领取");
                    viewHolder.tvRight.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregistering matches the registerReceiver call in initReceiver.
        if(broadcast!=null)
        {
            unregisterReceiver(broadcast);
        }
    }
}
