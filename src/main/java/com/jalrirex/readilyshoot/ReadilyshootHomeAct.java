/*
 * Activity for the readily-shoot home feed: a pull-to-refresh layout drives paged loading of the
 * article index into a grouped RecyclerView adapter. Each refresh resets to page 1, starts a
 * config request and a gallery request in parallel, and only the gallery callback goes on to call
 * getData, whatever its outcome. getData rebuilds the header and three groups on page 1 and
 * appends to the third group on later pages, using the server's page bar to decide whether
 * load-more stays enabled. The first onResume starts the first refresh, and clicks from the header
 * avatar, footer and shoot button are routed through onClick by view id.
 */
package com.jalrirex.readilyshoot;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.model.Block;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.HolderHeader;
import com.jalrirex.model.response.ConListData;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.readilyshoot.adpter.SspHomeAdapter;
import com.jalrirex.readilyshoot.async.NewsController;
import com.jalrirex.readilyshoot.async.ReadliyShootController;
import com.jalrirex.readilyshoot.img.camera.CameraActivity;
import com.jalrirex.readilyshoot.model.ArticleEntity;
import com.jalrirex.readilyshoot.model.AticleBean;
import com.jalrirex.readilyshoot.model.BaseEntity;
import com.jalrirex.readilyshoot.model.CommonConfig;
import com.jalrirex.readilyshoot.model.GroupBean;
import com.jalrirex.readilyshoot.model.HeaderBean;
import com.jalrirex.readilyshoot.model.LogoBean;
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
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class ReadilyshootHomeAct extends BaseActivityReadilyshoot implements LoadingView.OnClickReloadListener {

    private SspHomeAdapter adapter;
    public HolderHeader header;
    private LoadingView loadingView;
    /**
     * Default of "-1"; nothing in this activity reads or changes it.
     */
    protected String type = "-1";
    /**
     * Makes onResume start the loading view and auto-refresh only on the first resume, not on
     * every return to this screen.
     */
    private boolean isFirst = true;
    /**
     * Next page to request: reset to 1 by each refresh, and advanced from the server's nowpage
     * after a successful response.
     */
    private int pageNumber = 1;
    private RecyclerView mRecyclerView;
    private RecyclerAdapterWithHF mAdapter;
    private PtrClassicFrameLayout pullView;
    /**
     * Gets its bannerData from the gallery response and is added on page 1 as the middle ("ad")
     * group with no children; getData also declares a local of the same name for the channel menu,
     * which shadows this one.
     */
    private HeaderBean headerBean = new HeaderBean();
    /**
     * Its banner is filled by the config response; page 1 adds it as a header only if the banner
     * is already set by then, since getData does not wait for that request.
     */
    private LogoBean logo = new LogoBean();
    private ImageView shootBtn;
    private TextView mTitleTv;
    private Block.MenusEntity menusEntity;
    private ImageView rightImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssp_home_page);

        menusEntity = (Block.MenusEntity) getIntent().getSerializableExtra("menu");

        pageName = (ObjTool.isNotNull(menusEntity) && !TextUtils.isEmpty(menusEntity.getName())) ? menusEntity.getName() : "随手拍";
        initFootTitle();

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    /**
     * Builds a HolderHeader from the headLeft and headTitle views: tapping the left view finishes
     * the activity, and the title shows pageName.
     */
    protected void initHeader() {
        header = new HolderHeader();
        header.headLeftTv = (TextView) findViewById(R.id.headLeft);
        header.headTitleTv = (TextView) findViewById(R.id.headTitle);
        header.headLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        header.headTitleTv.setText(pageName);
    }


    public void initView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText(pageName);
        shootBtn = (ImageView) findViewById(R.id.shoot_btn);
        // This listener, like the avatar and footer ones below, is the activity itself, so taps
        // are dispatched by view id in onClick.
        shootBtn.setOnClickListener(this);

        headerBean.setTypeList(null);
        pullView = (PtrClassicFrameLayout) findViewById(R.id.pullview);
        PtrCustomRefreshHeader refreshHeader = new PtrCustomRefreshHeader(mContext);
        PtrCustomRefreshFooter refreshFooter = new PtrCustomRefreshFooter();
        pullView.setHeaderView(refreshHeader);
        // The refresh header is set as the header view and also registered as a UI handler, so it
        // receives the layout's refresh callbacks as well as being drawn.
        pullView.addPtrUIHandler(refreshHeader);
        pullView.setFooterView(refreshFooter);
        pullView.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Restarting at page 1 and re-enabling load-more undoes the
                // loadMoreComplete(false) that getData sets when the last page was reached.
                pageNumber = 1;
                if (!pullView.isLoadMoreEnable()) {
                    pullView.setLoadMoreEnable(true);
                }
                ReadliyShootController.getInstance().requestCommonConfig(new ObjectCallback<SingleResult<CommonConfig>>() {

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(SingleResult<CommonConfig> response) {
                        if (response == null) {
                            LogUtils.e("--------->response==null");
                        } else if (response.getCode() == 0) {
                            if (ObjTool.isNotNull(response.getData())) {
                                if (ObjTool.isNotNull(response.getData().getBanner())) {
                                    logo.setBanner(response.getData().getBanner());
                                }
                            }
                        }
                    }
                });
                // Both the error path and every response path call getData, so the feed still
                // loads when the gallery request fails or returns a non-zero code; only code 0
                // with a non-empty list sets the first item as bannerData.
                NewsController.getInstance().loadListGet(ServerConfig.galleryId, 1, new ObjectCallback<SingleResult<ConListData>>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        getData();
                    }

                    @Override
                    public void onResponse(SingleResult<ConListData> response) {
                        if (response == null) {
                            getData();
                            LogUtils.e("--------->response==null");
                        } else {
                            if (response.getCode() == 0) {
                                if (ObjTool.isNotNull(response.getData())) {
                                    if (ObjTool.isNotNull(response.getData().getLists())) {
                                        List<ContentStruct> mGalleryList = response.getData().getLists();
                                        if (mGalleryList != null && mGalleryList.size() > 0) {
                                            headerBean.setTypeList(null);
                                            headerBean.bannerData = mGalleryList.get(0);
                                        }
                                    }
                                }
                            }
                            getData();
                        }
                    }
                });
            }
        });
        pullView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // Requests whatever pageNumber the last successful response left, so load-more
                // goes on from the page after the server's nowpage.
                getData();
            }
        });


        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_ssp);
        adapter = new SspHomeAdapter(this);
        // mAdapter wraps adapter and is the one set on the RecyclerView; content changes are made
        // through adapter.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mFootMiddleImageView.setOnClickListener(this);
        mFootRefreshBtn.setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnClickReloadListener(this);
        rightImage = (ImageView) findViewById(R.id.rightImage);
        rightImage.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            loadingView.start();
            pullView.autoRefresh();
            isFirst = false;
        }
        // Redraws rows on every resume, so changes made on other screens show when the user comes
        // back.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The avatar is loaded only for a logged-in user; otherwise the default user icon replaces
        // whatever was shown before, e.g. after logging out.
        if (UserUtil.isLogin()) {
            CustomApplication.instance.getImageLoader().displayImage(UserUtil.readUser().getAvatar(), rightImage, CustomApplication.optionsCircleRount, CustomApplication.afdListener);

        } else {
            rightImage.setImageResource(R.drawable.def_user);
        }
    }


    public void getData() {
        // Captured as final so both callbacks judge page 1 versus load-more by the page actually
        // requested, even if pageNumber changes before the reply arrives.
        final int requestPage = pageNumber;
        ReadliyShootController.getInstance().readilyshotIndex(requestPage, new ObjectCallback<SingleResult<ArticleEntity>>() {

            @Override
            public void onError(Call call, Exception e) {
                showToast("获取数据失败");
                // requestPage tells which gesture failed. On page 1 the refresh ends and the error
                // view shows; otherwise only load-more is marked as failed.
                if (requestPage == 1) {
                    pullView.refreshComplete();
                    loadingView.error();
                } else {
                    pullView.setLoadMoreFail("");
                    loadingView.stop();
                }
            }

            @Override
            public void onResponse(SingleResult<ArticleEntity> response) {
                // Ends whichever gesture started this request before the body is looked at, so a
                // null or failing response still stops the spinner.
                if (requestPage == 1) {
                    pullView.refreshComplete();
                } else {
                    pullView.loadMoreComplete(true);
                }
                if (response == null) {
                    LogUtils.e("--------->response==null");
                } else {
                    if (response.getCode() == 0) {
                        if (requestPage == 1) {
                            // Page 1 replaces the whole list; later pages keep the existing groups
                            // and only append.
                            adapter.clear();
                        }

                        ArticleEntity entity = response.getData();
                        if (entity != null) {
                            // Group positions are fixed by insertion order: 0 is the hot list, 1
                            // is the ad group with an empty child list, 2 is the newest list, so
                            // later pages can address group 2 directly.
                            if (requestPage == 1) {
                                //顶部广告
                                if (ObjTool.isNotNull(logo) && ObjTool.isNotNull(logo.getBanner())) {
                                    adapter.addHeader(logo);
                                }
                                //顶部菜单
                                if (ObjTool.isNotNull(entity.getChannels()) && entity.getChannels().size() > 1) {
                                    HeaderBean headerBean = new HeaderBean();
                                    headerBean.setTypeList(response.getData().getChannels());
                                    adapter.addHeader(headerBean);
                                }
                                //今日热门
                                GroupBean group = new GroupBean();
                                group.text = "今日热门";
                                group.iconId = R.drawable.ssp_icon_jrrm_normal;
                                adapter.addGroup(group);
                                List<AticleBean> groupChildList = response.getData().getList();
                                if (ObjTool.isNotNull(groupChildList)) {
                                    // The copy into a BaseEntity[] turns a List<AticleBean> into a
                                    // List<BaseEntity>, since Java generics do not allow passing
                                    // one list as the other.
                                    adapter.addGroupChild(0, Arrays.asList(groupChildList.toArray(new BaseEntity[groupChildList.size()])));
                                }

                                //广告
                                adapter.addGroup(headerBean);
                                adapter.addGroupChild(1, new ArrayList<BaseEntity>());

                                //最新发布
                                GroupBean group1 = new GroupBean();
                                group1.text = "最新发布";
                                group1.iconId = R.drawable.ssp_icon_zxfb_normal;
                                adapter.addGroup(group1);

                                List<AticleBean> groupChildListNew = response.getData().getNewArticles();
                                if (ObjTool.isNotNull(groupChildListNew)) {
                                    adapter.addGroupChild(2, Arrays.asList(groupChildListNew.toArray(new BaseEntity[groupChildListNew.size()])));
                                }
                            } else {
                                List<AticleBean> groupChildListNew = response.getData().getNewArticles();
                                if (ObjTool.isNotNull(groupChildListNew)) {
                                    adapter.addGroupChild(2, Arrays.asList(groupChildListNew.toArray(new BaseEntity[groupChildListNew.size()])));
                                }
                            }
                            // Example with pages = 3: page 1 replies nowpage 1, so pageNumber
                            // becomes 2; page 2 makes it 3; the reply to page 3 finds 3 >= 3 and
                            // disables load-more.
                            if (pageNumber >= entity.getPagebar().getPages()) {
                                pullView.loadMoreComplete(false);
                            } else {
                                pageNumber = entity.getPagebar().getNowpage() + 1;
                                pullView.loadMoreComplete(true);
                            }
                        }
                    } else if (response.getResult() == 1005) {
                        showToast("您的账户在其他机子上登录了，请重新登录");
                        UserUtil.clearUser();
                        turnToActivity(LoginActivity.class, true);
                    } else {
                        String errorStr = response.getMessage();
                        showToast(errorStr);
                        loadingView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                pullView.refreshComplete();
                dismissProgressDialog();
                loadingView.stop();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rightImage:
                TranTool.toAct(mContext, UserCenterActivity.class);
                break;
            // The footer middle button and the shoot button both open the camera screen; the
            // footer refresh button forces a pull-to-refresh.
            case R.id.foot_middle_btn:
                TranTool.toAct(this, CameraActivity.class);
                break;
            case R.id.foot_refresh:
                pullView.autoRefresh(true);
                break;
            case R.id.shoot_btn:
                TranTool.toAct(this, CameraActivity.class);
                break;
        }
    }

    /**
     * Builds an ARGB black color string from alpha, padded to two hex digits: 10 gives "a" and so
     * "#0a000000", 200 gives "#c8000000"; values above 255 give more than two digits.
     */
    private String getBlackColorString(int alpha) {
        String string = Integer.toHexString(alpha);
        String color = "";
        if (string.length() < 2) {
            color = "#0" + string + "000000";
        } else {
            color = "#" + string + "000000";
        }
        return color;
    }

    /**
     * Estimates the scroll offset as if every row had the first visible row's height: position 3,
     * height 200 and top -50 give 3 × 200 + 50 = 650.
     */
    public int getScollYDistance(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    public void onClickReload() {
        loadingView.start();
        pullView.autoRefresh(true);
    }
}
