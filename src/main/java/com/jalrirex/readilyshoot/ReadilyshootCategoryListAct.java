/*
 * Shows a paged list of readily-shoot categories for the id passed in the intent extra "id". The
 * first onResume starts the loading view and auto-refreshes the pull layout. That runs
 * onRefreshBegin, which resets pageNumber to 1 and calls getData. getData's callback replaces or
 * extends mList and notifies the adapter. It treats code 0 as success, a result of 1005 as a
 * session taken over elsewhere (clear the user and open login), and any other response as an error
 * message. Tapping a row opens ReadilyshootConListAct with that row's channel id and bean.
 */
package com.jalrirex.readilyshoot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.model.HolderHeader;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.readilyshoot.adpter.AticleCategoryAdapter;
import com.jalrirex.readilyshoot.async.ReadliyShootController;
import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.jalrirex.readilyshoot.ptr.PtrCustomRefreshFooter;
import com.jalrirex.readilyshoot.ptr.PtrCustomRefreshHeader;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.LoadingView;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.evnoto.util.LogUtils;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Desc   : 随手拍分类列表
 */
public class ReadilyshootCategoryListAct extends BaseActivityReadilyshoot implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LoadingView.OnClickReloadListener{
    private ListView listview;
    private AticleCategoryAdapter adapter;
    private String id;
    public HolderHeader header;
    private PtrClassicFrameLayout pullView;
    private boolean isFirst = true;
    private int pageNumber = 1;
    private LoadingView loadingView;
    private List<ReadilyShootTypeBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ssp_category_page);
        // The id is passed unchanged to readilyshotCategoryList on every request.
        id = getIntent().getStringExtra("id");
        // pageName must be set before initHeader, because the header title is read from it.
        pageName = "拍拍活动";
        initHeader();
        // initFootTitle has to run before initView, which uses the footer buttons set up by the
        // base class.
        initFootTitle();
        initView();
    }

    protected String type = "-1";

    protected void initHeader() {
        header = new HolderHeader();
        header.headLeftTv = (TextView) findViewById(R.id.headLeft);
        header.headTitleTv = (TextView) findViewById(R.id.headTitle);
        header.headTitleTv.setText(pageName);
        header.headLeftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initView() {
        mFootBackBtn.setVisibility(View.GONE);
        mFootMiddleImageView.setVisibility(View.GONE);
        // The activity is the click listener; onClick reacts only to foot_refresh, by
        // auto-refreshing.
        mFootRefreshBtn.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        adapter = new AticleCategoryAdapter(this, mList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        pullView = (PtrClassicFrameLayout) findViewById(R.id.pullview);
        // Load-more starts disabled; the first pull refresh switches it on.
        pullView.setLoadMoreEnable(false);
        pullView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if(!pullView.isLoadMoreEnable()){
                    pullView.setLoadMoreEnable(true);
                }
                // The list is scrolled to the top before a page-1 reload so the replaced data is
                // shown from its start.
                listview.setSelection(0);
                pageNumber = 1;
                getData();
            }
        });

        PtrCustomRefreshHeader ptrCustomRefreshHeader = new PtrCustomRefreshHeader(mContext);
        PtrCustomRefreshFooter ptrCustomRefreshFooter = new PtrCustomRefreshFooter();

        pullView.setHeaderView(ptrCustomRefreshHeader);
        pullView.addPtrUIHandler(ptrCustomRefreshHeader);

        pullView.setFooterView(ptrCustomRefreshFooter);
        loadingView = ((LoadingView) findViewById(R.id.loading_view));
        loadingView.setOnClickReloadListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirst limits the automatic refresh to the first resume; returning from a detail screen
        // keeps the list that is already loaded.
        if(isFirst){
            loadingView.start();
            pullView.autoRefresh();
            isFirst = false;
        }
    }

    public void getData() {
        ReadliyShootController.getInstance().readilyshotCategoryList(id,pageNumber, new ObjectCallback<ListResult<ReadilyShootTypeBean>>() {
            @Override
            public void onError(Call call, Exception e) {
                // On failure, an existing list stays visible and only an empty list switches to
                // the error view.
                pullView.setLoadMoreFail();
                showToast("获取数据失败");
                if(adapter.getCount() > 0){
                    loadingView.stop();
                }else {
                    loadingView.error();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The refresh is ended here as well as in onResponse, and any progress dialog is
                // dismissed.
                pullView.refreshComplete();
                dismissProgressDialog();
            }

            @Override
            public void onResponse(ListResult<ReadilyShootTypeBean> response) {
                pullView.refreshComplete();
                if (response == null) {
                    // A null response is only logged; the loading view is left in its current
                    // state.
                    LogUtils.e("--------->response==null");
                } else if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        // Page 1 clears mList first, so a refresh replaces the list instead of
                        // duplicating rows.
                        if(pageNumber == 1){
                            mList.clear();
                        }
                        mList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    }

                    if(adapter.getCount() > 0){
                        loadingView.stop();
                    }else {
                        loadingView.error();
                    }

                    try {
                        // Every successful response reports no further pages to the pull layout.
                        pullView.loadMoreComplete(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(response.getResult() == 1005){

                    showToast("您的账户在其他机子上登录了，请重新登录");
                    UserUtil.clearUser();
                    turnToActivity(LoginActivity.class,true);
                } else {
                    // Any other failure shows the server message and keeps an existing list
                    // visible.
                    String errorStr = response.getMessage();
                    showToast(errorStr);
                    if(adapter.getCount() > 0){
                        loadingView.stop();
                    }else {
                        loadingView.error();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this ListView, so position indexes the adapter directly.
        ReadilyShootTypeBean bean = adapter.getItem(position);
        Intent intent = new Intent(this, ReadilyshootConListAct.class);
        intent.putExtra("id", bean.getChannel_id());
        intent.putExtra("typeBean",bean);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.foot_refresh:
                pullView.autoRefresh();
                break;
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so it triggers no further handling.
        return true;
    }

    @Override
    public void onClickReload() {
        // Reload shows the loading spinner and pulls a refresh, which goes through onRefreshBegin
        // and restarts at page 1.
        loadingView.start();
        pullView.autoRefresh(true);
    }
}
