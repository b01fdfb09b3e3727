/*
 * Shows a row of channel tabs over a ViewPager with one page per channel, built from the RssInfo
 * and menu passed in the starting Intent. onCreate runs init, which reads the extras and sets
 * pageName before initView finds the widgets and initData filters the channels and hands them to
 * showView. showView fills csList and views in the same order, so a tab index, a page index and a
 * csList index name the same channel. Picking a tab moves the pager, and each page change moves
 * the tab bar, reloads that page's data and logs a nav_click event.
 */
package com.jalrirex.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.model.Block;
import com.jalrirex.model.ChannelEntity;
import com.jalrirex.model.RssInfo;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.protollib.util.PhoneTool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpActionMenuStructUtil;
import com.jalrirex.util.sp.SpUserUtil;
import com.jalrirex.view.ColumnItemViewChannelCat;
import com.jalrirex.view.XHomeViewNew;
import com.jalrirex.view.YanJieItemView;
import com.jalrirex.view.ZhuanTiView;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 按订阅信息 RssInfo 展示频道分页的页面
 *
 */
public class YanJieActivity extends BaseActivity {

    private ColumnItemViewChannelCat columnItemView = null;
    private ViewPager vpViewPager = null;
    private List<View> views = null;
    private MyPagerAdapter myPagerAdapter = null;

    /**
     * pos and cStruct track the channel on screen: showView resets them to the first channel and
     * setloadView updates them on each page change.
     */
    private int pos = 0;
    private ChannelEntity cStruct = null;
    private List<ChannelEntity> csList = new ArrayList<ChannelEntity>();

    private ImageView rightImage;
    private ImageView addChannel = null;
    private Block.MenusEntity menusEntity;

    private RssInfo rssInfo;
    private List<RssInfo.RssChannelEntity> otherChannelList;
    private RssInfo.RssChannelEntity userRssChannelEntity;
    private SingleResult<SystemInfo> sys = null;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_yanjie);

        init();
    }

    //初始化
    private void init() {
        mContext = this;
        // menusEntity must be present, because its name is read below to build pageName.
        menusEntity = (Block.MenusEntity) getIntent().getSerializableExtra("menu");

        rssInfo = (RssInfo) getIntent().getSerializableExtra("rss");

        // pageName prefixes every label built by getLable, so an empty menu name falls back to the
        // fixed title instead of giving labels like "_News".
        pageName = TextUtils.isEmpty(menusEntity.getName()) ? "视野" : menusEntity.getName();

        // initView must run first, since initData uses the pager and tab bar that initView looks
        // up.
        initView();
        initData();
    }

    private TextView newLanMu;

    @Override
    public void initView() {
        columnItemView = (ColumnItemViewChannelCat) findViewById(
                R.id.columnItemView);
        vpViewPager = (ViewPager) findViewById(R.id.vpViewPager);
        rightImage = (ImageView) findViewById(R.id.rightImage);
        newLanMu = (TextView) findViewById(R.id.newLanMu);
        // The new-column hint is shown only once: the flag is cleared and saved right away, so
        // later visits find it false, and showTime hides the hint again after four seconds.
        if (SpUserUtil.readSystemInfo().isNeedOnClick()) {
            newLanMu.setVisibility(View.VISIBLE);
            showTime();
            SystemInfo systemInfo = SpUserUtil.readSystemInfo();
            systemInfo.setNeedOnClick(false);
            SpUserUtil.saveSystemInfo(systemInfo);
        }

        rightImage.setOnClickListener(this);
    }

    private Timer timer;

    public void showTime() {

        // One-shot timer: after 4 * 1000L = 4000 ms it posts message 112 to handler, so the view
        // is changed from the handler rather than from the timer thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(112);
            }
        }, 4 * 1000L);
    }

    private List<ChannelEntity> channelEntities;

    @Override
    public void initData() {
        // Only the first group in rssInfo's lists is used, and it must exist, since an empty outer
        // list makes get(0) throw.
        List<ChannelEntity> templists = rssInfo.getLists().get(0).getLists();
        channelEntities = new ArrayList<>();
        // Keeps channels whose isdefault ends in "1", so "1" and "11" pass while "0" is dropped; a
        // null isdefault would throw here.
        for (ChannelEntity c : templists) {
            if (c.getIsdefault().endsWith("1")) {
                channelEntities.add(c);
            }
        }
        views = new ArrayList<View>();
        vpViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        showView(channelEntities);

        // A stored action menu that has a type is carried out once on arrival and then cleared, so
        // it is not repeated later.
        if (ObjTool.isNotNull(SpActionMenuStructUtil.readActionMenuStruct()) && ObjTool.isNotNull(SpActionMenuStructUtil.readActionMenuStruct().getType())) {
            AppUtil.pushSwitchAction(mContext, "zigong", SpActionMenuStructUtil.readActionMenuStruct());
            SpActionMenuStructUtil.clearActionMenuStruct();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightImage:
                TranTool.toAct(mContext, UserCenterActivity.class);
                break;
        }

    }

    private List<String> catIds = new ArrayList<>();
    private List<String> catTopIds = new ArrayList<>();

    /**
     * This rebuilds the channel list and pages from scratch. When there is at least one channel,
     * the first one becomes the current channel at position 0.
     */
    private void showView(List<ChannelEntity> ChannelEntitys) {
        // isChange is static, so clearing it here is seen by every instance of this activity.
        isChange = false;
        csList.clear();
        views.clear();
        csList.addAll(ChannelEntitys);
        cStruct = csList.isEmpty() ? null : csList.get(0);
        pos = 0;

        // The tab listener only moves the pager; the pager's onPageSelected then slides the tab
        // bar and loads data, so both paths meet in one place.
        columnItemView.initColumn(
                csList,
                PhoneUtil.px2dip(mContext, getResources().getDimensionPixelOffset(R.dimen.dp35)),
                new ColumnItemViewChannelCat.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(View paramView, ChannelEntity paramChannel, int pos) {
                        vpViewPager.setCurrentItem(pos);
                    }
                });

        for (int i = 0; i < ChannelEntitys.size(); i++) {
            XHomeViewNew xpListView = new XHomeViewNew(mContext);
            // show_style "1" gets a channel-module page (XHomeViewNew); any other value, null
            // included, gets a topic page with a banner gallery on top.
            String showStyle = ChannelEntitys.get(i).getType_data().getShow_style();
            //1-频道模块样式
            if ("1".equals(showStyle)) {
                xpListView.loadData(ChannelEntitys.get(i).getType_data().getCatid(), "", ChannelEntitys.get(i).getType_data().getBanner_catid(), "catid,catname,child,description,image,itv_setting,itv_other,full_path", pageName, "", false);
                views.add(xpListView);
            }
            //专题样式
            else {
                ZhuanTiView zhuanTiView = new ZhuanTiView(mContext);
                if (ObjTool.isNotNull(ChannelEntitys.get(i))) {
                    //轮播图
                    zhuanTiView.loadTopGalleryData(ChannelEntitys.get(i).getType_data().getBanner_catid());
                    catTopIds.add(ChannelEntitys.get(i).getType_data().getBanner_catid());

                    zhuanTiView.loadData(ChannelEntitys.get(i).getType_data().getCatid(), "catid,catname,child,description,image,itv_setting,itv_other,full_path", "");
                    catIds.add(ChannelEntitys.get(i).getType_data().getCatid());
                    views.add(zhuanTiView);
                }
            }

        }
        showViewPager();

    }


    @Override
    protected void onResume() {
        super.onResume();

        if (UserUtil.isLogin()) {
            CustomApplication.instance.getImageLoader().displayImage(UserUtil.readUser().getAvatar(), rightImage, CustomApplication.optionsCircleRount, CustomApplication.afdListener);
        } else {
            rightImage.setImageResource(R.drawable.def_user);
        }
    }

    /**
     * 上边栏监听
     *
     */
    public class OnItemListviewListener implements
            YanJieItemView.OnItemSelectedListener {

        @Override
        public void onItemSelected(View paramView, ChannelEntity paramChannel, int pos) {

            vpViewPager.setCurrentItem(pos);

        }
    }

    /**
     * ViewPager滑动监听
     *
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {

            LogUtils.e(pageName + "--" + csList.size() + "--" + pos);

            // Ignores a position past csList, e.g. pos 3 when there are only 3 channels at indices
            // 0 to 2.
            if (csList.size() > pos) {
                isCai(csList.get(pos));
                columnItemView.slidingAround(pos);
                setloadView(pos);

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    private void showViewPager() {
        myPagerAdapter = new MyPagerAdapter(views);
        vpViewPager.setAdapter(myPagerAdapter);
    }

    /**
     * e.g. pageName "视野" and channel "News" give "视野_News".
     */
    private String getLable(String catName) {
        return pageName + "_" + catName;
    }

    //类型为 8 的频道记录设备标识
    private boolean isCai(ChannelEntity menusEntity) {
        // A channel whose type_id is exactly "8" sets uuid to the device id; any other channel
        // resets it to empty, so uuid follows the page last selected.
        boolean flag = false;
        if ("8".equals(menusEntity.getType_data().getType_id())) {
            flag = true;
            uuid = PhoneTool.getDeviceId(mContext);
        } else {
            uuid = "";
        }
        return flag;
    }

    private String uuid = "";

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 112 is the value showTime posts; the timer is cancelled before the hint is hidden.
            if (msg.what == 112) {
                timer.cancel();
                newLanMu.setVisibility(View.GONE);

            }
        }

    };

    //加载数据
    private void setloadView(int pos) {
        // Each selection reloads the page, even one loaded before. The cast must match the class
        // showView chose for this index, which holds because both branch on the same show_style
        // test; for a topic page the list is requested before the top gallery.
        this.pos = pos;
        cStruct = csList.get(pos);
        if ("1".equals(cStruct.getType_data().getShow_style())) {
            ((XHomeViewNew) myPagerAdapter.getItemAtPosition(pos)).loadData(cStruct.getType_data().getCatid(), "", cStruct.getType_data().getBanner_catid(), "catid,catname,child,description,image,itv_setting,itv_other,full_path", pageName, "", false);
        } else {
            ((ZhuanTiView) myPagerAdapter.getItemAtPosition(pos)).loadData(cStruct.getType_data().getCatid(), "catid,catname,child,description,image,itv_setting,itv_other,full_path", "");
            ((ZhuanTiView) myPagerAdapter.getItemAtPosition(pos)).loadTopGalleryData(cStruct.getType_data().getBanner_catid());
        }
        // The label and the JSON form of onClickInfo go out as a nav_click action log for the
        // selected channel.
        onClickInfo.setLabel(getLable(cStruct.getName()));
        MATool.getInstance().sendActionLog(mContext, getLable(cStruct.getName()), "nav_click", JSONHelper.toJSON(onClickInfo));
    }

    public static boolean isChange = false;
}
