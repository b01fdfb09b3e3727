package com.jalrirex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.async.CommodityTask;
import com.jalrirex.model.Commodity;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowTwoButton;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;

/**
 * 兑换礼品详情
 *
 */
public class NXLPXQActivity extends BaseActivity {

    /**
     * Detail page for one redeemable gift, loaded by the "commodityId" extra.
     */
    private ImageView title_image = null;
    private TextView cost = null;
    private TextView now_exchange = null;
    private TextView commodity_name = null;
    private TextView commodity_detail = null;
    private TextView exchange_num = null;
    private TextView collect_details = null;
    private TextView last_time = null;
    private TextView exchange_description = null;
    private TextView business_info = null;

    private String commodityId = null;
    private Commodity commodity = null;

    private RelativeLayout relat_orange = null;
    private LinearLayout xiajia = null;
    private String source;
    private LinearLayout linearLayout_map = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.nx_lpxq_layout);

        init();

        // ShareSDK is initialised here, before any click on the header share button can reach
        // ShareWebUtil.
        ShareSDK.initSDK(this);

    }

    private void init() {
        commodityId = getIntent().getStringExtra("commodityId");
        source = getIntent().getStringExtra("source");
        // finish() only schedules closing, so init returns at once and loadData never runs with
        // a null commodityId.
        if (commodityId == null) {
            finish();
            return;
        }

        mContext = this;
        pageName = getResources().getString(R.string.NXLPXQActivity);
        initHeader();
        initView();
        initData();

    }

    @Override
    public void initView() {
        title_image = (ImageView) findViewById(R.id.title_image);

        cost = (TextView) findViewById(R.id.cost);
        now_exchange = (TextView) findViewById(R.id.now_exchange);
        commodity_name = (TextView) findViewById(R.id.commodity_name);

        relat_orange = (RelativeLayout) findViewById(R.id.relat_orange);
        xiajia = (LinearLayout) findViewById(R.id.xiajia);

        commodity_detail = (TextView) findViewById(R.id.commodity_detail);
        exchange_num = (TextView) findViewById(R.id.exchange_num);
        collect_details = (TextView) findViewById(R.id.collect_details);
        exchange_description = (TextView) findViewById(R.id.exchange_description);
        business_info = (TextView) findViewById(R.id.business_info);
        last_time = (TextView) findViewById(R.id.last_time);
        linearLayout_map = (LinearLayout) findViewById(R.id.linearLayout_map);
        linearLayout_map.setOnClickListener(this);
        int width = PhoneUtil.getDMWidth(mContext);
        // The banner is 30 px narrower than the screen, with height in a 260:600 ratio. For
        // example, width 720 gives 690 × 260 / 600 = 299 px in integer division.
        int showWidth = width - 30;

        title_image.setLayoutParams(new LinearLayout.LayoutParams(showWidth, showWidth
                * 260 / 600));

        now_exchange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Branch order: a logged-in, mobile-checked user with a loaded commodity goes to
                // NXDHLPActivity. A logged-out user goes to login. A logged-in but unchecked user
                // gets the verification popup. A checked user whose commodity is still null gets
                // nothing.
                if (UserUtil.isLogin() && ObjTool.isNotNull(commodity) && UserUtil.readUser().isMobile_checked()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("commodity", commodity);

                    TranTool.toAct(mContext, NXDHLPActivity.class, bundle);

                } else if (!UserUtil.isLogin()) {
                    TranTool.toAct(mContext, LoginActivity.class);
                } else if (!UserUtil.readUser().isMobile_checked()) {
                    PopupWindowTwoButton popupWindowTwoButton = new PopupWindowTwoButton((Activity)mContext, Html.fromHtml("友情提示”"),
                            Html.fromHtml("亲,需要认证才能兑换奖品"), "去认证",
                            "取消", new PopupWindowTwoButtonListener());
                   
                    popupWindowTwoButton.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
                }
            }
        });

    }

    class PopupWindowTwoButtonListener implements PopupWindowListener{

        @Override
        public void leftButListener(float x, float y, Object obj) {
            TranTool.toAct(mContext, AuthenticationPhoneActivity.class);
        }

        @Override
        public void rightButListener(float x, float y) {
            
        }

        @Override
        public void forkListener(float x, float y) {
            
        }
        
    }
    @Override
    public void initData() {

        header.headLeftTv.setVisibility(View.VISIBLE);
        header.headRightTv.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.dp25),
                getResources().getDimensionPixelOffset(R.dimen.dp20));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp5);
        header.headRightTv.setLayoutParams(lp);

        header.headRightTv.setMinWidth(getResources().getDimensionPixelOffset(R.dimen.dp20));

        header.headRightTv.setBackgroundResource(R.drawable.store_share);

        header.headRightTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Shares only after the commodity has loaded, and takes the first picture. It
                // shares only when getFapics() holds at least one entry.
                if (ObjTool.isNotNull(commodity) && commodity.getFapics() != null
                        && commodity.getFapics().length > 0) { 
                    ShareWebUtil.showShareGoods(mContext, commodity.fa_title,
                            "橙掌柜", commodity.getFapics()[0],
                            commodity.fa_id);
                }
            }
        });

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        showProgressDialog();
        new CommodityTask(new CommodityCallBack())
                .execute(UserUtil.getOpAuth(), commodityId, "1");
    }

    private void showView() {
        if (ObjTool.isNotNull(commodity)) {
            if (commodity.getFapics() != null
                    && commodity.getFapics().length > 0) {
                CustomApplication.instance.getImageLoader().displayImage(
                        commodity.getFapics()[0], title_image,
                        CustomApplication.optionsGood,
                        CustomApplication.afdListener);
            }
            // fa_exchange not "1" hides both bars. fa_exchange "1" with fa_hide not "1" shows
            // relat_orange. Both "1" shows xiajia.
            if (!"1".equals(commodity.fa_exchange)) {
                xiajia.setVisibility(View.GONE);
                relat_orange.setVisibility(View.GONE);
            } else if (!"1".equals(commodity.fa_hide)) {
                xiajia.setVisibility(View.GONE);
                relat_orange.setVisibility(View.VISIBLE);
            } else {
                xiajia.setVisibility(View.VISIBLE);
                relat_orange.setVisibility(View.GONE);
            }
            
            // With no lbs, the map row and its divider are hidden and are never shown again on
            // this screen.
            if(!ObjTool.isNotNull(commodity.lbs)){
                linearLayout_map.setVisibility(View.GONE); 
                findViewById(R.id.map_line).setVisibility(View.GONE);
            }

            
            cost.setText(commodity.fa_gold + "");
            commodity_detail.setText(commodity.fa_gold + "");
            // The exchanged count is total minus remaining stock. For example, 100 − 37 gives
            // "63人兑换". The subtraction runs first because it is leftmost.
            exchange_num.setText(commodity.fa_number - commodity.fa_store
                    + "人兑换");
            last_time.setText("兑换截至时间：" + commodity.fa_end_time);
            commodity_name.setText(commodity.fa_title);

            // This overwrites the fa_gold text set on commodity_detail above, so fa_info is what
            // stays visible.
            commodity_detail.setText(commodity.fa_info);

            collect_details.setText(commodity.fa_way_text);

            exchange_description.setText(commodity.fa_exchange_text);
            business_info.setText(commodity.fa_store_text);

        } else {
            AppTool.tlMsg(mContext, "没有该商品相关数据");
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    class CommodityCallBack implements NetCallBack {

        @Override
        public void onError(Object... object) {
            dismissProgressDialog();
            AppTool.tlMsg(mContext, object[0] + "");
        }

        @Override
        public void onSuccess(Object... object) {
            dismissProgressDialog();
            // The check covers the argument array, not the list. Only the first commodity in
            // object[0] is used, so an empty list would fail at get(0).
            if (ObjTool.isNotNull(object)) {
                ArrayList<Commodity> commoditys = (ArrayList<Commodity>) object[0];
                commodity = commoditys.get(0);
                showView();
            }
        }
    }
}
