/*
 * Shows a weekly ranking screen with a recommended-slot panel. onCreate sizes the panel, then
 * requests the rank data through RankInfoTask behind a progress dialog. phbCallBack stores the
 * result in rStruct and fills the list and the user's own rank and orange counts, then calls
 * fillZDJ whether the request succeeded or failed. fillZDJ shows zdjStruct if it is already
 * loaded; otherwise it requests the slot's content list, and zdjCallBack stores the first item and
 * calls fillZDJ again to show it. Clicks on the header button, the slot image and the award image
 * log an action event or open other screens.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.PhbListAdapter;
import com.jalrirex.async.RankInfoTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.RankStruct;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.common.Utility;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

/**
 * 排行榜  -- 显示周排行榜统计信息
 */
public class NXPHBActivity extends BaseActivity {
    private LinearLayout leftCon;
    private ListView listView;
    private TextView titleTv, valueTv, myInfoTv, myGoldTv;
    private ImageView zdjIconIv, djgbIv;
    /**
     * Stays null until zdjCallBack receives a non-empty list. While it is null, taps on the
     * thumbnail are ignored and fillZDJ sends a request instead of drawing.
     */
    private ContentStruct zdjStruct = null;
    /**
     * Built in initView from the screen width so that the panel and its image keep a fixed aspect
     * ratio.
     */
    private RelativeLayout.LayoutParams leftConLp = null;
    private LinearLayout.LayoutParams leftIconConLp = null;
    private PhbListAdapter adapter;
    /**
     * Assigned in phbCallBack before fillData runs. fillListData and fillMyInfoData read this
     * field, not fillData's parameter, so it must be set first.
     */
    private RankStruct rStruct;
    /**
     * Inflated once and added to listView at most once, by fillListData.
     */
    private View headerView;
    /**
     * One instance is shared by every logged click; its label is overwritten just before each log
     * call.
     */
    private OnClickInfo onClickInfo = new OnClickInfo();
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_act_phb);
        init();
    }

    private void init() {
        // mContext and pageName are set before anything else because the click logging uses them.
        // initView must run before initData, which attaches listeners to zdjIconIv and djgbIv.
        mContext = this;
        pageName = getResources().getString(R.string.NXPHBActivity);
        initHeader();
        initView();
        initData();
    }

    @Override
    public void initView() {
        // Example: a screen 1080 pixels wide gives width 720 and height (int)(720 / 1.8) = 400.
        // The container is then 720×480 and the image 720×400, so the container is always 80
        // pixels taller than the image.
        int width = PhoneUtil.getDMWidth(mContext) * 2 / 3;
        int height = (int) (width / 1.8);
        leftConLp = new RelativeLayout.LayoutParams(width, height + 80);
        leftConLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftConLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        leftIconConLp = new LinearLayout.LayoutParams(width, height);
        listView = (ListView) findViewById(R.id.con_listview);
        myInfoTv = (TextView) findViewById(R.id.wdpm_tv);
        titleTv = (TextView) findViewById(R.id.tit_tv);
        valueTv = (TextView) findViewById(R.id.value_tv);
        myGoldTv = (TextView) findViewById(R.id.my_orange);
        leftCon = (LinearLayout) findViewById(R.id.t1);
        leftCon.setOrientation(LinearLayout.VERTICAL);
        zdjIconIv = (ImageView) findViewById(R.id.thumb_iv);
        djgbIv = (ImageView) findViewById(R.id.djgb_iv);
        leftCon.setLayoutParams(leftConLp);
        zdjIconIv.setLayoutParams(leftIconConLp);
        // Inflated with a null parent, so it is not shown until fillListData adds it as a list
        // header.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.view_header_ls_phb, null);
    }

    @Override
    public void initData() {
        // Passed on unchanged to both screens opened from the click listener.
        source = getIntent().getStringExtra("source");
        header.headTitleTv.setText("周排行榜");
        header.headRightTv.setBackgroundResource(R.drawable.btn_gz_qp);
        header.headRightTv.setOnClickListener(click);
        header.headRightTv.setText("奖品说明");
        header.headRightTv.setTextColor(getResources().getColor(R.color.cwzx_read));
        zdjIconIv.setOnClickListener(click);
        djgbIv.setOnClickListener(click);
        loadData();
    }

    /**
     * Left empty; clicks on this screen go through the click field below, which initData attaches.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Handles taps on the header right button, the slot thumbnail and the award image.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.headRight:
                    onClickInfo.setLabel("奖品规则");
                    MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
                    Bundle bundle = new Bundle();
                    bundle.putString("catID", "912");
                    bundle.putString("title", "排行榜大奖说明");
                    bundle.putString("pageName", pageName);
                    bundle.putString("source", source);
                    TranTool.toAct(mContext, TxtImgNewActivity.class, bundle);
                    break;
                case R.id.thumb_iv:
                    // Does nothing until zdjCallBack has loaded the slot content.
                    if (ObjTool.isNotNull(zdjStruct)) {
                        AppUtil.conSwitchNew(mContext, zdjStruct, pageName, "推荐位", "zigong");
                    }
                    break;
                case R.id.djgb_iv:/**大奖公榜**/
                    Bundle b = new Bundle();
                    b.putString("catId", "757");
                    b.putString("title", "获奖公布");
                    b.putString("pageName", "获奖公布");
                    b.putString("source", source);
                    TranTool.toAct(mContext, ZhuanTiSmallActivity.class, b);

                    onClickInfo.setLabel("获奖公布");
                    MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
                    break;
            }
        }
    };

    private void loadData() {
        // phbCallBack dismisses this dialog on success and on error. If the slot content must then
        // be fetched, zdjCallBack dismisses it again.
        showProgressDialog("数据加载中...");
        loadPhbData();
    }

    /**
     * 加载排行榜数据   加载网络数据
     */
    private void loadPhbData() {
        // phbCallBack receives the result, with the current user's auth value sent as the second
        // argument.
        new RankInfoTask(phbCallBack).execute("1", UserUtil.getOpAuth());
    }

    /**
     * 填充数据  填充listview
     *
     * @param rStruct
     */
    private void fillData(RankStruct rStruct) {
        // When the rank result is null, the screen shows a "no data" toast and neither the list
        // nor the user's info is filled.
        if (rStruct != null) {
            fillListData();
            fillMyInfoData();
        } else {
            AppTool.tsMsg(mContext, "无数据");
        }
    }

    /**
     * 填充自己的排名及其他信息
     */
    private void fillMyInfoData() {
        if (rStruct.myRankStruct != null) {
            StringBuffer sb = new StringBuffer();
            // If rank is empty, sb stays empty and the text view is cleared.
            if (ObjTool.isNotNull(rStruct.myRankStruct.rank)) {
                // A rank above 1000 reads as "not ranked". Example: "1001" shows 您未入榜, while "12"
                // shows 我的名次 第12名 with the number in red.
                if (Long.parseLong(rStruct.myRankStruct.rank) > 1000) {
                    sb.append("您未入榜");
                } else {
                    sb.append("<font color='#3f3f3f' >我的名次<br/>第</font>");
                    sb.append("<font color='#e22d1e'>");
                    sb.append(rStruct.myRankStruct.rank);
                    sb.append("</font>");
                    sb.append("<font color='#3f3f3f' >名</font>");
                }
            }
            myInfoTv.setText(Html.fromHtml(sb.toString()));
        }
        // Builds three lines: this week's oranges, remaining oranges and historical total. Each
        // has a grey label and a red number, joined by <br/> for Html.fromHtml.
        if (rStruct.myRankStruct != null) {
            StringBuffer thisWeekGoldInfo = new StringBuffer();
            thisWeekGoldInfo.append("<font color='#3f3f3f' >本周获得橙子：</font>");
            thisWeekGoldInfo.append("<font color='#e22d1e'>");
            thisWeekGoldInfo.append(rStruct.myRankStruct.fum_gold_this_week);
            thisWeekGoldInfo.append("</font>");
            thisWeekGoldInfo.append("<font color='#3f3f3f' >个</font><br/>");
            thisWeekGoldInfo.append("<font color='#3f3f3f' >剩余橙子总量：</font>");
            thisWeekGoldInfo.append("<font color='#e22d1e'>");
            thisWeekGoldInfo.append(rStruct.myRankStruct.fum_gold);
            thisWeekGoldInfo.append("</font>");
            thisWeekGoldInfo.append("<font color='#3f3f3f' >个</font><br/>");
            thisWeekGoldInfo.append("<font color='#3f3f3f' >历史橙子总量：</font>");
            thisWeekGoldInfo.append("<font color='#e22d1e'>");
            thisWeekGoldInfo.append(rStruct.myRankStruct.fum_gold_total);
            thisWeekGoldInfo.append("</font>");
            thisWeekGoldInfo.append("<font color='#3f3f3f' >个</font>");
            myGoldTv.setText(Html.fromHtml(thisWeekGoldInfo.toString()));
        }
    }

    /**
     * 填充listview的数据 并更新listview的大小及显示效果
     */
    private void fillListData() {
        // A null or empty rankList shows a "no data" toast and leaves any existing adapter in
        // place.
        if (ObjTool.isNotNull(rStruct.rankList)) {
            // The count check keeps a repeated load from adding the header twice. The header is
            // added before setAdapter is called.
            if (listView.getHeaderViewsCount() == 0)
                listView.addHeaderView(headerView);
            adapter = new PhbListAdapter(rStruct.rankList, mContext);
            listView.setAdapter(adapter);
            Utility util = new Utility();
            // Sets the list's height from its rows after the new adapter is in place, so it must
            // follow setAdapter.
            util.setListViewHeightBasedOnChildren(listView);
        } else {
            AppTool.tsMsg(mContext, "无数据");
        }
    }

    /**
     * 获取推荐位数据
     */
    private void loadZdjData() {
        // Requests up to 15 items (page 1) of category "758" with the listed fields. zdjCallBack
        // uses only the first item.
        new RequestDataTask(zdjCallBack).execute(ServerPath.HEAD_CONTS_LIST, new ConListReq("758", "zigong", 15, 1, CommonData.SEARCHTYPE[0], "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
    }

    /**
     * 加载推荐位的回调
     */
    NetCallBack zdjCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            dismissProgressDialog();
            // Nothing is drawn when the list is empty, and zdjStruct stays null.
            if (ObjTool.isNotNull(obj) && AppUtil.getContentStructList(obj[0]).size() > 0) {
                zdjStruct = AppUtil.getContentStructList(obj[0]).get(0);
                fillZDJ();
            }
        }

        @Override
        public void onError(Object... obj) {
            dismissProgressDialog();
            AppTool.tsMsg(mContext, obj[0].toString());
        }
    };

    /**
     * 填充推荐位的数据，尚无数据时先加载
     */
    private void fillZDJ() {
        if (ObjTool.isNotNull(zdjStruct)) {
            CustomApplication.instance.getImageLoader().displayImage(zdjStruct.getThumb(), zdjIconIv, CustomApplication.options, CustomApplication.afdListener);
            titleTv.setText(zdjStruct.getTitle() + "");
            valueTv.setText(zdjStruct.getDescription() + "");
        } else {
            // Starts the network load. The cycle stops because zdjCallBack calls fillZDJ again
            // only after zdjStruct is non-null.
            loadZdjData();
        }
    }

    /**
     * 加载排行榜接口数据的回调
     */
    NetCallBack phbCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            dismissProgressDialog();
            // The rank list is filled before fillZDJ, and both run on the same callback.
            rStruct = (RankStruct) obj[0];
            fillData(rStruct);
            fillZDJ();
        }

        @Override
        public void onError(Object... obj) {
            dismissProgressDialog();
            AppTool.tsMsg(mContext, obj[0].toString());
            // The slot panel is still loaded when the ranking request fails.
            fillZDJ();
        }
    };
}
