/*
 * Lists a store's chef-recommended dishes on top of TakeoutListActivity, which supplies the list
 * view, the pull-to-refresh view, isFirstLoad, currentPage and the loading views. initData chooses
 * the page to load: page 1 when isFirstLoad is set, otherwise the next page. It then sends the
 * STORE_ID extra through MeishiController. On the reply, a first load replaces the adapter's items
 * or shows a custom empty message, a later load appends, and a server error or network failure
 * goes to onLoadFailed.
 */
package com.jalrirex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.adapter.RecommonAdapter;
import com.jalrirex.async.MeishiController;
import com.jalrirex.model.ReCommonStruct;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.ObjectCallback;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

import okhttp3.Call;

//主厨推荐菜

public class RecommendActivity extends TakeoutListActivity {

    /**
     * Created once in initView; each reply changes its items rather than replacing it.
     */
    private RecommonAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "主厨推荐菜";
        // initView has to run before initData, because the reply uses mAdapter.
        initHeader();
        initView();
        initData();

    }

    @Override
    public void initData() {
        // Example: the first call loads page 1; a call made after isFirstLoad has cleared moves
        // from page 1 to page 2.
        if (isFirstLoad) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        // Passed to the controller as given, including null when the extra is absent.
        String storeId = getIntent().getStringExtra("STORE_ID");
        reqestRecommedDish(storeId);
    }

    /************************************
     * 主厨推荐菜
     *
     * @param storeId
     ************************************/
    private void reqestRecommedDish(String storeId) {
        MeishiController.getInstance().getRecommandDish(storeId, currentPage, new ObjectCallback<SingleResult<ReCommonStruct>>() {
            @Override
            public void onError(Call call, Exception e) {
                AppTool.tlMsg(mContext, "网络连接异常");
                onLoadFailed();
            }

            @Override
            public void onResponse(SingleResult<ReCommonStruct> result) {
                // A null result is ignored. A non-zero code shows the server message. Code 0 with
                // no data shows the empty layout on a first load.
                if (result != null) {
                    if (result.getCode() == 0) {
                        if (result.getData() != null) {
                            List<ReCommonStruct.ListsEntity> list = result.getData().getLists();
                            // A first load clears the adapter before adding, so a refresh does not
                            // duplicate items.
                            if (isFirstLoad) {
                                pullToRefreshView.onHeaderRefreshComplete();
                                if (ObjTool.isNotNull(list)) {
                                    mAdapter.clearItem();
                                    mAdapter.addItems(list);
                                    showSuccView();
                                } else {
                                    showEmptyLayout(loadingView);
                                }
                            } else {
                                // On a later load an empty page only closes the footer spinner,
                                // and the items already shown stay.
                                pullToRefreshView.onFooterRefreshComplete();
                                if (ObjTool.isNotNull(list)) {
                                    mAdapter.addItems(list);
                                }
                            }
                        } else {
                            AppTool.tlMsg(mContext, "暂无数据");
                            if (isFirstLoad) {
                                pullToRefreshView.onHeaderRefreshComplete();
                                showEmptyLayout(loadingView);
                            } else {
                                pullToRefreshView.onFooterRefreshComplete();
                            }
                        }
                    } else {
                        // A non-zero code shows the server's message and is handled as a failure.
                        AppTool.tlMsg(mContext, result.getMessage());
                        onLoadFailed();
                    }
                }
            }
        });
    }

    /**
     * Works like the code-0 branch above: a first load replaces the items or shows the empty
     * layout, and later loads append.
     */
    NetCallBack callBack = new NetCallBack() {

        @Override
        public void onSuccess(Object... obj) {

            @SuppressWarnings("unchecked")
            SingleResult<ReCommonStruct> result = (SingleResult<ReCommonStruct>) obj[0];
            List<ReCommonStruct.ListsEntity> list = result.getData().getLists();
            if (isFirstLoad) {
                pullToRefreshView.onHeaderRefreshComplete();
                if (ObjTool.isNotNull(list)) {
                    mAdapter.clearItem();
                    mAdapter.addItems(list);
                    showSuccView();
                } else {
                    showEmptyLayout(loadingView);
                }
            } else {
                pullToRefreshView.onFooterRefreshComplete();
                if (ObjTool.isNotNull(list)) {
                    mAdapter.addItems(list);
                }
            }

        }

        @Override
        public void onError(Object... obj) {
        }
    };

    @Override
    public void initView() {
        super.initView();

        mAdapter = new RecommonAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        header.headTitleTv.setText("主厨推荐菜");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Replaces everything inside pullToRefreshView, including the list, with a centred message
     * that has an icon above it.
     */
    @Override
    public void showEmptyLayout(View loadingView) {
        loadingView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        pullToRefreshView.setGravity(Gravity.CENTER);
        TextView tvTmpty = new TextView(mContext);
        Drawable drawable = getResources().getDrawable(R.drawable.foodlist_icon_wutj_normal);
        tvTmpty.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvTmpty.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp10));
        tvTmpty.setGravity(Gravity.CENTER);
        // getDimensionPixelSize has already turned the dimension into pixels, so the unit is given
        // as px to keep it from being scaled a second time.
        tvTmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp14));
        tvTmpty.setTextColor(getResources().getColor(R.color.dimgray));
        tvTmpty.setText("暂无主厨推荐菜");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pullToRefreshView.removeAllViews();
        pullToRefreshView.addView(tvTmpty, params);
    }
}
