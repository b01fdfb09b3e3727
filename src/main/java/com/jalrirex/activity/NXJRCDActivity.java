package com.jalrirex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.ItvOther;
import com.jalrirex.model.request.ColumnListReq;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.view.ColumnItemView;
import com.jalrirex.view.XHomeViewNew;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one category's sub-columns as a tab strip above a ViewPager, with one XHomeViewNew page
 * per column. The column list comes from the cache file at CommonData.COLUMN_PATH + catId and from
 * a download.
 */
public class NXJRCDActivity extends BaseActivity {

    private ColumnItemView columnItemView = null;
    private ViewPager vpViewPager = null;
    private List<View> views = null;
    private MyPagerAdapter myPagerAdapter = null;
    // 标记是否加载频道栏目
    private boolean isColumnItemSucceed = false;
    private String catId = "";
    private String columnStr = "";
    private String title = "";
    private int pos = 0;
    private CategoryStruct cStruct = null;
    private List<CategoryStruct> csList = new ArrayList<CategoryStruct>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jrcd_new);
        init();
    }

    /**
     * Order matters: initHeader must run before initData, which uses header, and initView must run
     * before initData, which uses vpViewPager and columnItemView.
     */
    private void init() {
        mContext = this;
        title = getIntent().getStringExtra("title");
        catId = getIntent().getStringExtra("catId");
        pageName = title;
        initHeader();
        initView();
        initData();
    }

    @Override
    public void initView() {
        columnItemView = (ColumnItemView) findViewById(R.id.columnItemView);
        vpViewPager = (ViewPager) findViewById(R.id.vpViewPager);
    }

    @Override
    public void initData() {
        header.headLeftTv.setVisibility(View.VISIBLE);
        header.headTitleTv.setText(title);
        views = new ArrayList<View>();
        vpViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // A non-empty cache is shown at once. readLocFile does not set isColumnItemSucceed, and
        // only columnCallBack.onSuccess sets it, so the download below also runs on every
        // creation.
        columnStr = FileTool.readFile(CommonData.COLUMN_PATH + catId);
        if (ObjTool.isNotNull(columnStr)) {
            readLocFile(columnStr);
        }
        if (!isColumnItemSucceed) {
            LogUtils.i("TabDjActivity:刷新了栏目");
            dowloadColumnList();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 读取缓存信息
     * @param json json
     */
    private void readLocFile(String json) {
        // 读取缓存数据
        List<CategoryStruct> categoryStructs = AppUtil
                .getColumnList(RequestDataTask.getLocalData(
                        ServerPath.HEAD_CATS_LIST, json));
        if (ObjTool.isNotNull(categoryStructs)) {
            showView(categoryStructs);
        }
    }

    /**
     * Requires a non-empty list, because csList.get(0) runs unguarded. Only the first page loads
     * data here; other pages load when they are selected.
     */
    private void showView(List<CategoryStruct> categoryStructs) {
        csList.clear();
        csList.addAll(categoryStructs);
        cStruct = csList.get(0);
        columnItemView.initColumn(csList, 35, new OnItemListviewListener());

        for (int i = 0; i < csList.size(); i++) {
            XHomeViewNew xpListView = new XHomeViewNew(mContext);
            if (i == 0) {
                xpListView.loadData(csList.get(i).getCatid(), "",
                        getGalleryId(cStruct),
                        StringTool.getParentCatName(cStruct.getFull_path()), pageName, "", false);
            }
            views.add(xpListView);
        }

        // Must run after views is filled, since a new adapter is built from views.
        showViewPager();
    }

    /**
     * 获取图片集ID
     *
     * @param cs cs
     * @return String
     */
    private String getGalleryId(CategoryStruct cs) {
        // Returns the value of the first ItvOther whose type is "slide_catid", or "" when cs is
        // null, has no itv_other, or has no such entry.
        String galleryId = "";
        if (ObjTool.isNotNull(cs) && ObjTool.isNotNull(cs.getItv_other())) {
            for (ItvOther io : cs.getItv_other()) {
                if ("slide_catid".equals(io.getType())) {
                    galleryId = io.getValue();
                    break;
                }
            }
        }
        return galleryId;
    }

    private void dowloadColumnList() {
        // The progress dialog appears only when nothing is cached, so a screen already built from
        // cache stays usable during the refresh.
        if (!ObjTool.isNotNull(FileTool.readFile(CommonData.COLUMN_PATH
                + catId))) {
            showProgressDialog();
        }
        new RequestDataTask(columnCallBack)
                .execute(ServerPath.HEAD_CATS_LIST, new ColumnListReq(catId,
                        "catid,catname,child,description,image,itv_setting,itv_other,full_path"));
    }

    NetCallBack columnCallBack = new NetCallBack() {

        // The response object is ignored and the list is read back from the cache file. This only
        // happens when nothing was cached at start, so a list already on screen is not rebuilt.
        @Override
        public void onSuccess(Object... object) {
            dismissProgressDialog();
            isColumnItemSucceed = true;
            if (!ObjTool.isNotNull(columnStr)) {
                readLocFile(FileTool.readFile(CommonData.COLUMN_PATH
                        + catId));
            }
        }

        @Override
        public void onError(Object... object) {
            dismissProgressDialog();
            // object[0] is shown as the toast text; "null" is shown if it is null.
            AppTool.tsMsg(mContext, object[0] + "");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // cStruct is non-null only after showView, which also created myPagerAdapter, so the cast
        // and lookup below have a page to use.
        if (ObjTool.isNotNull(cStruct)) {
            ((XHomeViewNew) myPagerAdapter.getItemAtPosition(pos)).loadData(csList.get(pos)
                    .getCatid(), "", getGalleryId(cStruct),
                    StringTool.getParentCatName(cStruct.getFull_path()), pageName, "", false);
        }
    }

    public class OnItemListviewListener implements ColumnItemView.OnItemSelectedListener {

        @Override
        public void onItemSelected(View view, CategoryStruct category, int pos) {
            vpViewPager.setCurrentItem(pos);
            NXJRCDActivity.this.pos = pos;
            cStruct = csList.get(pos);
            ((XHomeViewNew) myPagerAdapter.getItemAtPosition(pos)).loadData(csList.get(pos)
                    .getCatid(), "", getGalleryId(cStruct),
                    StringTool.getParentCatName(cStruct.getFull_path()), pageName, "", false);
        }
    }
    /**
     * The first call creates and sets the adapter; later calls only notify it about views.
     */
    private void showViewPager() {
        if (myPagerAdapter == null) {
            myPagerAdapter = new MyPagerAdapter(views);
            vpViewPager.setAdapter(myPagerAdapter);
        } else {
            myPagerAdapter.notifyDataSetChanged();
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Keeps the tab strip in step with swipes, then loads and logs the newly visible page.
         */
        public void onPageSelected(int pos) {
            LogUtils.e(title + "----" + pos);
            // 用于切换table的样式
            columnItemView.slidingAround(pos);
            setloadView(pos);
        }
    }

    /**
     * For example, title "News" and catName "Sports" give "News_Sports".
     */
    private String getLable(String catName) {
        return title + "_" + catName;
    }

    private void setloadView(int pos) {
        this.pos = pos;
        cStruct = csList.get(pos);
        ((XHomeViewNew) myPagerAdapter.getItemAtPosition(pos)).loadData(csList.get(pos)
                .getCatid(), "", getGalleryId(cStruct),
                StringTool.getParentCatName(cStruct.getFull_path()), pageName, "", false);
        // The label is set before serialising, so the logged JSON carries the clicked column name.
        onClickInfo.setLabel(getLable(cStruct.getCatname()));
        MATool.getInstance().sendActionLog(mContext,
                getLable(cStruct.getCatname()),
                "nav_click", JSONHelper.toJSON(onClickInfo));
    }
}
