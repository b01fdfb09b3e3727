/*
 * Shows one category of the readily-shoot feed as a paged list. The category id comes from the
 * intent, the first resume starts a pull-to-refresh, and every refresh or load-more calls getData.
 * getData asks ReadliyShootController for a page and fills SspHomeAdapter through a header/footer
 * wrapper. Page 1 clears the adapter and adds a group heading, the channel header and a banner
 * fetched separately from NewsController; later pages only append rows. pageNumber is the shared
 * cursor, while typeBean is replaced by the channel from page 1 and handed to CameraActivity by
 * the camera buttons.
 */
package com.jalrirex.readilyshoot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.HolderHeader;
import com.jalrirex.model.response.ConListData;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.readilyshoot.adpter.SspHomeAdapter;
import com.jalrirex.readilyshoot.async.NewsController;
import com.jalrirex.readilyshoot.async.ReadliyShootController;
import com.jalrirex.readilyshoot.img.camera.CameraActivity;
import com.jalrirex.readilyshoot.model.ArticleConEntity;
import com.jalrirex.readilyshoot.model.AticleBean;
import com.jalrirex.readilyshoot.model.BaseEntity;
import com.jalrirex.readilyshoot.model.GroupBean;
import com.jalrirex.readilyshoot.model.HeaderBean;
import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.jalrirex.readilyshoot.ptr.PtrCustomRefreshFooter;
import com.jalrirex.readilyshoot.ptr.PtrCustomRefreshHeader;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.LoadingView;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 随手拍
 *
 */
public class ReadilyshootConListAct extends BaseActivityReadilyshoot implements LoadingView.OnClickReloadListener {

    /**
     * Category id read from the intent in onCreate and sent with every list request.
     */
    String id ;

    protected String type = "-1";
    public HolderHeader header;

    private SspHomeAdapter adapter;
    private RecyclerView listview;
    private RecyclerAdapterWithHF mAdapter;
    private PtrClassicFrameLayout pullView;
    private boolean isFirst = true;
    /**
     * Next page to request: refresh resets it to 1, and a successful response advances it from the
     * server's pagebar.
     */
    private int pageNumber = 1;
    /**
     * Starts as the intent's "typeBean" extra; page 1 of getData replaces it with the returned
     * channel before the camera is opened.
     */
    ReadilyShootTypeBean typeBean;
    ImageView mImgTop;

    private LoadingView loadingView;

    private ImageView shootBtn;
    private ContentStruct bannerData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssp_con_list);
        pageName = "随手拍分类列表页";
        id = getIntent().getStringExtra("id");
        // Read before initView so a camera tap made before any data arrives still has the caller's
        // category.
        typeBean = (ReadilyShootTypeBean)getIntent().getSerializableExtra("typeBean");
        LogUtils.e("typeBean=="+typeBean);
        initHeader();
        initFootTitle();
        initView();
    }

    protected void initHeader() {
        header = new HolderHeader();
        header.headLeftTv = (TextView) findViewById(R.id.headLeft);
        header.headTitleTv = (TextView) findViewById(R.id.headTitle);
        header.headLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initView(){
        listview = (RecyclerView) findViewById(R.id.listview);
        adapter = new SspHomeAdapter(this);
        // The ptr library's load-more footer needs its own wrapper, so the real adapter is wrapped
        // and the wrapper is what the RecyclerView shows.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(mAdapter);

        pullView = (PtrClassicFrameLayout) findViewById(R.id.pullview);
        pullView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always restarts from page 1 and turns load-more back on, since reaching
                // the last page turns it off in getData.
                pageNumber = 1;
                pullView.setLoadMoreEnable(true);
                getData();
            }
        });

        pullView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more reuses pageNumber as getData left it, so it fetches the page after the
                // last one received.
                getData();
            }
        });

        PtrCustomRefreshHeader refreshHeader = new PtrCustomRefreshHeader(mContext);
        PtrCustomRefreshFooter refreshFooter = new PtrCustomRefreshFooter();
        pullView.setHeaderView(refreshHeader);
        pullView.addPtrUIHandler(refreshHeader);
        pullView.setFooterView(refreshFooter);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnClickReloadListener(this);

        // These footer views come from the base activity, which is why initFootTitle must run
        // before initView.
        mFootMiddleImageView.setOnClickListener(this);
        mFootRefreshBtn.setOnClickListener(this);

        shootBtn = (ImageView) findViewById(R.id.shoot_btn);
        shootBtn.setOnClickListener(this);

    }
    private  void      initBanner(){
        getBanner();
    }
    private void getBanner() {
        NewsController.getInstance().loadListGet(ServerConfig.galleryId,1,new ObjectCallback<SingleResult<ConListData>>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SingleResult<ConListData> response) {
                if (response == null) {
                    LogUtils.e("--------->response==null");
                } else {
                    // The banner is shown only when the code is 0 and both data and its list are
                    // non-null; only the first gallery item is used.
                    if (response.getCode() == 0 && ObjTool.isNotNull(response.getData()) && ObjTool.isNotNull(response.getData().getLists())) {
                        List<ContentStruct> mGalleryList = response.getData().getLists();
                        if (mGalleryList != null && mGalleryList.size() > 0) {
                            HeaderBean headerBean = new HeaderBean();
                            headerBean.setTypeList(null);
                            headerBean.bannerData = mGalleryList.get(0);
                            // Slot 1 keeps the banner after the channel header, which getData puts
                            // at slot 0.
                            adapter.addHeader(1, headerBean);//banner
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume triggers loading, so returning from the camera does not refetch;
        // later resumes just redraw the existing rows.
        if(isFirst){
            pullView.autoRefresh();//下拉刷新
            isFirst = false;
            loadingView.start();
        }
        if(adapter!= null){
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 请求分类列表和新闻列表
     */
    public void getData(){
        // The page is captured here because pageNumber may change before the response arrives, and
        // the response must know which page it answers.
        final int requestPage = pageNumber;
        ReadliyShootController.getInstance().readilyshotConList(id, requestPage ,new ObjectCallback<SingleResult<ArticleConEntity>>(){
            @Override
            public void onError(Call call, Exception e) {
                pullView.setLoadMoreFail();
                showToast("获取数据失败");
                // With headers already shown, the loading overlay is simply dismissed; with
                // nothing on screen it switches to the error state, whose reload calls
                // onClickReload.
                if(adapter.getHeaderCount()>0){
                    loadingView.stop();
                }else{
                    loadingView.error();
                }
            }

            @Override
            public void onResponse(SingleResult<ArticleConEntity> response) {
                pullView.refreshComplete();
                loadingView.stop();
                if(response == null){
                    LogUtils.e("--------->response==null");
                }else{
                    if(response.getCode() == 0) {
                        ArticleConEntity entity = response.getData();
                        if(ObjTool.isNotNull(entity)) {
                            // The title falls back to pageName when the channel or its name is
                            // missing.
                            if (ObjTool.isNotNull(entity.getChannel()) && ObjTool.isNotNull(entity.getChannel().getName())) {
                                header.headTitleTv.setText(entity.getChannel().getName());
                            } else {
                                header.headTitleTv.setText(pageName);
                            }
                            // Only page 1 rebuilds the list: clear, one "latest" group, the banner
                            // request and the channel header. Later pages skip this block and
                            // append to the existing group.
                            if(requestPage ==1){
                                adapter.clear();//大于1为翻页，不需要clear
                                GroupBean group1 = new GroupBean();
                                group1.text = "最新发布";
                                group1.iconId = R.drawable.ssp_icon_zxfb_normal;
                                adapter.addGroup(group1);
                                //广告或者banner
                                initBanner();
                                if (entity != null && ObjTool.isNotNull(entity.getChannel()) && requestPage == 1) {
                                    ReadilyShootTypeBean channel = entity.getChannel() ;
                                    typeBean =channel;
                                    adapter.addHeader(0, channel);
                                }
                            }
                            if (entity!=null){
                                List<AticleBean> groupChildListNew = entity.getList();
                                if(ObjTool.isNotNull(groupChildListNew)){
                                    // The rows are copied into a BaseEntity array because the
                                    // adapter takes a List of the base type, and Java does not
                                    // treat List<AticleBean> as one. Index 0 is the single group
                                    // added on page 1.
                                    adapter.addGroupChild(0, Arrays.asList(groupChildListNew.toArray(new BaseEntity[groupChildListNew.size()])));
                                }
                            }
                            try {
                                // When the current page has reached the page count, load-more is
                                // turned off. Otherwise the cursor moves on: nowpage 2 of 5 sets
                                // pageNumber to 3. A missing pagebar lands in the catch and leaves
                                // the cursor unchanged.
                                if(entity.getPagebar().getNowpage() >= entity.getPagebar().getPages()){
                                    pullView.loadMoreComplete(false);
                                }else{
                                    pageNumber = entity.getPagebar().getNowpage()+1;
                                    pullView.loadMoreComplete(true);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if(response.getResult()==1005) {
                        showToast("您的账户在其他机子上登录了，请重新登录");
                        UserUtil.clearUser();
                        turnToActivity(LoginActivity.class, true);
                    }else{
                        String errorStr  = response.getMessage();
                        showToast(errorStr);
                        // This checks pageNumber, not requestPage: the overlay is hidden on the
                        // first page and shows the error state otherwise.
                        if (pageNumber == 1) {
                            loadingView.setVisibility(View.GONE);
                        } else {
                            loadingView.error();
                        }
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                pullView.refreshComplete();
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int weiId = v.getId();
        Intent i;
        switch (weiId){
            // The footer middle button and the floating shoot button both open the camera with the
            // current typeBean.
            case R.id.foot_middle_btn:
                    i = new Intent(this, CameraActivity.class);
                    i.putExtra("typeBean",typeBean);
                    startActivity(i);
                break;
            case R.id.foot_refresh:
                // Triggers the same refresh handler as a pull, reloading from page 1.
                pullView.autoRefresh(true);
                break;
            case  R.id.shoot_btn:
                i = new Intent(this, CameraActivity.class);
                i.putExtra("typeBean",typeBean);
                startActivity(i);
                break;
            default:
                break;
        }
    }
    /**
     * Builds an #AARRGGBB string with i as alpha over black: i = 10 gives "a", padded to
     * "#0a000000", while i = 128 gives "#80000000".
     */
    private String  getBlackColorString(int i){
        String str =  Integer.toHexString(i);
        String s = "";
        if(str.length() <2){
            s = "#0"+str + "000000";
        }else{
            s = "#"+str + "000000";
        }
        return s;
    }

    /**
     * Estimates scroll offset by assuming every row has the height of the first visible one. For
     * example, position 3 with height 200 and top -50 gives 3*200 + 50 = 650.
     */
    public int getScollYDistance(RecyclerView recyclerView){
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        int postion = layoutManager.findFirstVisibleItemPosition(); // 屏幕可见的第一个item
        View firstVisiableChildView = layoutManager.findViewByPosition(postion);
        int itemHeight = firstVisiableChildView.getHeight();
        return (postion)*itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    public void onClickReload() {
        // Shows the loading state again, then refreshes as a pull would, reloading from page 1.
        loadingView.start();
        pullView.autoRefresh(true);
    }

}
