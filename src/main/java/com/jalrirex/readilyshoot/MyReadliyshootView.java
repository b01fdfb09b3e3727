/*
 * Shows a paged list of the user's articles for the one category passed in the fragment arguments.
 * The first load starts in onResume when the list is empty, or when the user taps reload; both
 * paths go through requestData and loadData, which set catId and the history time. Pull-to-refresh
 * resets mPage to 1, and load-more increments it. Every request goes through loadBtmConData to
 * ReadliyShootController.getMyArticles with a page size of 15, and all of them share
 * btmListMoreCallBack. That callback clears the list on page 1, appends new items, treats a full
 * page of 15 as "more may exist", and shows an empty state that depends on the category id.
 */
package com.jalrirex.readilyshoot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrirex.activity.SearchValueActivity;
import com.jalrirex.fragment.BaseFragment;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.readilyshoot.adpter.SspHomeAdapter;
import com.jalrirex.readilyshoot.async.ReadliyShootController;
import com.jalrirex.readilyshoot.img.camera.CameraActivity;
import com.jalrirex.readilyshoot.model.AticleBean;
import com.jalrirex.readilyshoot.model.BaseEntity;
import com.jalrirex.readilyshoot.ptr.PtrCustomRefreshFooter;
import com.jalrirex.readilyshoot.ptr.PtrCustomRefreshHeader;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.sp.SpRefreshTimeUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.view.LoadingView;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class MyReadliyshootView extends BaseFragment implements LoadingView.OnClickReloadListener {

    private View mContentLayout;
    private LoadingView mLoadingView;
    private RecyclerView mListView;
    private CategoryStruct categoryBean;
    private RecyclerAdapterWithHF mAdapter;
    private SspHomeAdapter adapter;
    private PtrClassicFrameLayout mScrollView;
    private View layoutNodataHint;
    private View imgPublish;
    private int mPage = 1;
    private String catId = "";
    private String strTime;
    public long hisTime = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ssp_myreadilyshoot_view,null);
        init(view);
        return view;
    }

    @Override
    protected void findViewById() {

    }

    private void init(View view){
        mContext = getActivity();
        // The arguments must contain a CategoryStruct under "data", as createForNoExpand provides;
        // otherwise this line or the next throws.
        categoryBean = (CategoryStruct)getArguments().getSerializable("data");
        // pageName starts as the bare category name; loadData later replaces it with the prefixed
        // label.
        pageName = categoryBean.getCatname();
        mContentLayout = view.findViewById(R.id.content_layout);
        mLoadingView = (LoadingView) view.findViewById(R.id.loading_view);
        mLoadingView.setOnClickReloadListener(this);
        mLoadingView.start();

        mScrollView = (PtrClassicFrameLayout) view.findViewById(R.id.list_view_frame);

        mScrollView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1, so the callback clears the adapter before
                // adding results. Load-more is switched back on if it is currently off.
                mPage = 1;
                loadBtmConData(btmListMoreCallBack);
                if (!mScrollView.isLoadMoreEnable()) {
                    mScrollView.setLoadMoreEnable(true);
                }
            }
        });
        mScrollView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is incremented before the request; onError decrements it again so that
                // the next load-more retries the same page.
                mPage++;
                loadBtmConData(btmListMoreCallBack);
            }
        });

        mListView = (RecyclerView) view.findViewById(R.id.channel_lv);
        mListView.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(linearLayoutManager);
        adapter = new SspHomeAdapter(getContext());
        // The RecyclerView gets the wrapping RecyclerAdapterWithHF, but data is added to and
        // cleared from the inner SspHomeAdapter, and item counts are read from it too.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.setAdapter(mAdapter);


        PtrCustomRefreshHeader ptrCustomRefreshHeader = new PtrCustomRefreshHeader(mContext);
        PtrCustomRefreshFooter ptrCustomRefreshFooter = new PtrCustomRefreshFooter();

        mScrollView.setHeaderView(ptrCustomRefreshHeader);
        // The header is also registered as a UI handler so that it receives the pull-state
        // callbacks as well as being displayed.
        mScrollView.addPtrUIHandler(ptrCustomRefreshHeader);

        mScrollView.setFooterView(ptrCustomRefreshFooter);

        layoutNodataHint = view.findViewById(R.id.layout_nodata_hint);

        // The no-data hint stays hidden until an empty result comes back for category "0".
        layoutNodataHint.setVisibility(View.GONE);
        imgPublish = view.findViewById(R.id.img_publish);
        imgPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivity(intent);
            }
        });
    }

    private void requestData(){

        // The label is the fixed prefix + "_" + the category name; loadData stores it in pageName.
        loadData(categoryBean.getCatid(), categoryBean.getCatname(), "我的随手拍_" + categoryBean.getCatname());
    }

    /**
     * 加载栏目下的内容
     */
    public void loadData(String catid, String catName, String pageName) {


        LogUtils.e("+++++++++++++++loadData请求次数, catid: "+catid);
        this.catId = catid;
        this.pageName = pageName;
        // Uses the refresh time stored for this catid when ObjTool accepts it; otherwise it falls
        // back to the server system time turned into a string.
        strTime = ObjTool.isNotNull(SpRefreshTimeUtil.get(catid)) ? SpRefreshTimeUtil.get(catid) : "" + SpServerTimeUtil.getSystemTime();
        // The 1000L multiplier treats gTimeDiff as seconds and keeps the arithmetic in long. For
        // example, a clock of 1,000,000 ms, a diff of 2 and a strTime of "900000" give 1,000,000 +
        // 2,000 - 900,000 = 102,000.
        hisTime = System.currentTimeMillis() + SpServerTimeUtil.gTimeDiff() * 1000L - StringTool.strIntoLong(strTime);
        loadBtmConData(btmListMoreCallBack);
    }

    private void loadBtmConData(final ObjectCallback<ListResult<AticleBean>> netCallBack) {
        // catId is "" until loadData runs, so a pull or load-more before the first requestData
        // ends here with an error view and a toast.
        if (ObjTool.isNotNull(catId)) {
            LogUtils.e("+++++++++++++++请求次数loadBtmConData");
            ReadliyShootController.getInstance().getMyArticles(catId, 15, mPage, netCallBack);
        } else {
            mLoadingView.error();
            AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
        }
    }

    /**
     *获取稿件出来
     */
    public void fillBtmConListData(List<AticleBean> btmlist) {
        if (ObjTool.isNotNull(btmlist)) {
            adapter.notifyDataSetChanged();
            // The copy into a BaseEntity[] produces a List<BaseEntity> for addChild. toArray
            // throws ArrayStoreException if any element cannot be stored as a BaseEntity.
            adapter.addChild(Arrays.asList(btmlist.toArray(new BaseEntity[btmlist.size()])));
        }

        LogUtils.e("btmlist=" + btmlist);

    }


    /**
     * 获取稿件栏目列表回调
     */
    ObjectCallback<ListResult<AticleBean>> btmListMoreCallBack = new ObjectCallback<ListResult<AticleBean>>() {
        @Override
        public void onError(Call call, Exception e) {
            // Both the refresh state and the load-more state are ended so that neither spinner
            // stays stuck. The page rollback is guarded so mPage never drops below 1.
            mScrollView.setLoadMoreFail();
            mScrollView.refreshComplete();
            if (mPage > 1) {
                mPage--;
            }
            loadingError();
        }

        @Override
        public void onResponse(ListResult<AticleBean> response) {
            LogUtils.e("mScrollView=="+String.valueOf(mScrollView));
            mLoadingView.stop();
            mScrollView.refreshComplete();
            // A null response only stops the loading view and the refresh; the list and the page
            // number stay as they were.
            if (response != null) {
                if (mPage == 1) {
                    // Page 1 replaces the list rather than appending to it, which is what makes a
                    // refresh show fresh content.
                    adapter.clear();
                }
                if (response.getCode() == 0 && ObjTool.isNotNull(response.getData())) {
                    mLoadingView.setVisibility(View.GONE);
                    layoutNodataHint.setVisibility(View.GONE);
                    fillBtmConListData(response.getData());
                }
                try {
                    //if have more items
                    if (ObjTool.isNotNull(response.getData()) && response.getData().size() >= 15) {
                        mScrollView.loadMoreComplete(true);
                    } else {
                        mScrollView.loadMoreComplete(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the list is still empty, category "0" swaps the error view for the no-data
                // hint and category "1" shows the error view with a message. Any other id keeps
                // only the generic error from loadingError.
                if (adapter.getItemCount() == 0) {
                    loadingError();
                    if("0".equals(categoryBean.getCatid())){
                        mLoadingView.setVisibility(View.GONE);
                        layoutNodataHint.setVisibility(View.VISIBLE);
                    }else if("1".equals(categoryBean.getCatid())){
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.error("暂无我参与的随手拍数据");
                    }

                } else {
                    stopLoading();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.seach_edit_text:
                TranTool.toAct(mContext, SearchValueActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * 开始加载数据
     */
    public void startLoading() {
        mContentLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.start();
    }

    /**
     * 加载数据完成
     */
    public void stopLoading() {
        // The views are switched only when the content is hidden, so repeated successful loads
        // leave the visibility alone.
        if (mContentLayout.getVisibility() != View.VISIBLE) {
            mContentLayout.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }
    }
    /**
     * 加载数据失败
     */
    public void loadingError() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.error();
    }

    @Override
    public void onClickReload() {
        // Reload shows the loading state and restarts at page 1 through requestData, which also
        // sets catId again.
        startLoading();
        mPage = 1;
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When items are already present, returning to the fragment only redraws them. An empty
        // list, including the very first resume, triggers a full page-1 load.
        if (adapter != null) {

            if (adapter.getItemCount() > 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mPage = 1;
                requestData();
            }
        }
    }
}
