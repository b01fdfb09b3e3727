/*
 * Shows the prize catalogue for a points draw and starts draws. initData and pull-down load page 1
 * with isRefresh set, and pull-up loads the next page. The shared callback either replaces or
 * appends to dataList, which the grid adapter reads directly. Each successful reply also sets
 * need_golds, the points a draw requires. onResume reads the user's points into userGold, and
 * toLotter compares them with need_golds before opening the draw popup, whose success callback
 * updates the shown points.
 */
package com.jalrirex.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.LotterAdapter;
import com.jalrirex.async.HttpController;
import com.jalrirex.model.Commodity;
import com.jalrirex.model.LotterEntity;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.dialog.CustomDialog;
import com.jalrirex.view.popupwindow.PopupwindowLotter;
import com.handmark.pulltorefresh.library.PullToRefreshView;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 礼品抽奖
 */

public class LotterActivity extends BaseActivity {
    protected PullToRefreshView pullToRefreshView;
    protected View mainLayout;
    protected LotterAdapter mAdapter;
    protected GridView mGridView;
    protected View loadingView;
    /**
     * Tells the shared callback whether a reply answers a first-page load (replace) or a next-page
     * load (append).
     */
    private boolean isRefresh;
    /**
     * The footer listener increments this before sending, and onError decrements it again, so a
     * failed page is requested once more on the next pull.
     */
    private int page;
    protected TextView tvJ;
    /**
     * The adapter holds this same list, so it is cleared and filled in place and never reassigned.
     */
    private List<Commodity> dataList = new ArrayList<>();
    protected PopupwindowLotter popupwindowLotter;
    protected CustomDialog lotterDialog;
    protected CustomDialog goldDialog;
    protected long userGold;
    /**
     * Taken from each successful reply's pagebar; it stays 0 until the first one arrives.
     */
    protected int need_golds;

    /**
     * 查询商品列表
     */
    ObjectCallback<LotterEntity> callback = new ObjectCallback<LotterEntity>() {

        @Override
        public void onError(Call call, Exception e) {
            // A failed refresh only stops the header spinner. A failed next page also rolls page
            // back: if page 3 fails, page returns to 2 and the next pull asks for 3 again.
            if (isRefresh) {
                pullToRefreshView.onHeaderRefreshComplete();
            } else {
                page--;
                pullToRefreshView.onFooterRefreshComplete();
            }
        }

        @Override
        public void onResponse(LotterEntity result) {
            if (result != null) {
                // A null data list is handled as an error even when code is 0.
                if (result.getCode() == 0 && result.getData() != null) {
                    List<Commodity> data = result.getData();
                    need_golds = result.getPagebar().getNeed_golds();
                    if (isRefresh) {
                        pullToRefreshView.onHeaderRefreshComplete();
                        // The first page reveals the main layout whether or not it has items.
                        mainLayout.setVisibility(View.VISIBLE);
                        if (ObjTool.isNotNull(data)) {
                            loadingView.setVisibility(View.GONE);
                            dataList.clear();
                            dataList.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // On an empty first page loadingView is shown again and shows the empty
                            // text instead of the progress view.
                            dataList.clear();
                            mAdapter.notifyDataSetChanged();
                            loadingView.setVisibility(View.VISIBLE);
                            showEmptyLayout(loadingView);
                        }
                    } else {
                        pullToRefreshView.onFooterRefreshComplete();
                        // A page shorter than 30 items is taken as the last one and disables
                        // pull-up. Pages of 30, 30 and 12 items stop after the third. A pull-down
                        // refresh enables pull-up again.
                        if (data.size() < 30) {
                            pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                        }
                        dataList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Both failure paths reuse onError with null arguments, which reads only
                    // isRefresh and page, so the spinners stop and page rolls back.
                    onError(null, null);
                    AppTool.tsMsg(mContext, result.getMessage());
                }
            } else {
                onError(null, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lotter);
        initView();
        initData();
    }

    @Override
    public void initView() {
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.scroll_v);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        mainLayout = findViewById(R.id.main_layout);
        View tvBack = findViewById(R.id.tv_back);
        tvJ = (TextView) findViewById(R.id.tv_j);
        mGridView = (GridView) findViewById(R.id.gridview);
        TextView tvStart = (TextView) findViewById(R.id.tv_start);
        View tvRule = findViewById(R.id.tv_rule);
        tvRule.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                isRefresh = true;
                page = 1;
                HttpController.getInstance().getAllGoods(page, callback);
                // Pull-up is re-enabled here because an earlier short page may have turned it off.
                pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                isRefresh = false;
                page++;
                HttpController.getInstance().getAllGoods(page, callback);
            }
        });
        mAdapter = new LotterAdapter(dataList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataList directly because the adapter shows that list.
                Commodity commodity = dataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("fa_id", commodity.getFa_id());
                bundle.putBoolean("isExchange", true);
                TranTool.toAct(mContext, PrizeDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading points in onResume refreshes the count each time the page returns to the
        // foreground, as well as on first start.
        userGold = UserUtil.getUserGold();
        tvJ.setText("积分：" + userGold);
    }

    @Override
    public void initData() {
        isRefresh = true;
        page = 1;
        HttpController.getInstance().getAllGoods(page, callback);
    }

    @Override
    public void showEmptyLayout(View loadingView) {
        // The text view is looked up inside loadingView, while the progress view is found on the
        // whole activity and hidden.
        TextView tv = (TextView) loadingView.findViewById(R.id.t);
        findViewById(R.id.p).setVisibility(View.GONE);
        tv.setText("暂无商品");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_start:
                toLotter();
                break;
            case R.id.tv_rule:
                Bundle bundle = new Bundle();
                bundle.putString("title", "活动规则");
                bundle.putString("catID", "211");
                TranTool.toAct(mContext, TxtImgNewActivity.class, bundle);
                break;
        }
    }

    private void toLotter() {
        // With no prizes loaded the draw is refused. The dialog is built once and reused on later
        // taps.
        if (dataList.size() == 0) {
            if (lotterDialog == null) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setTitle("温馨提示");
                builder.setMessage("暂时没有奖品可抽取");
                builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                lotterDialog = builder.create(true, Gravity.CENTER);
            }
            lotterDialog.show();
        } else {
            // Equal points are enough. With userGold 50 and need_golds 100 the "积分不足" dialog
            // appears, while 100 or more opens the popup.
            if (userGold < need_golds) {
                if (goldDialog == null) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setMessage("积分不足");
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    goldDialog = builder.create(true, Gravity.CENTER);
                }
                goldDialog.show();
            } else {
                // A new popup is made for every draw. Its success callback replaces userGold with
                // the amount it reports, so the next check uses that value.
                popupwindowLotter = new PopupwindowLotter(mContext);
                popupwindowLotter.showAtLocation((View) findViewById(R.id.rl_layout), Gravity.TOP, 0, 0);
                popupwindowLotter.setLotterListener(new PopupwindowLotter.OnLotterSuccess() {
                    @Override
                    public void onSuccess(long gold) {
                        userGold = gold;
                        tvJ.setText("积分：" + gold);
                    }
                });
            }
        }
    }
}
