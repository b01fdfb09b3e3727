package com.jalrirex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserAwardActivity;
import com.jalrirex.common.BasicHandler;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowTwoButton;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

/**
 * 橙掌柜兑换成功界面
 */
public class NXLQCGActivity extends BaseActivity {

    /**
     * Exchange-success page. All displayed values come from intent extras, and the share popup
     * opens on its own shortly after the page appears.
     */
    private TextView textview_commodity_name = null;
    private TextView textview_commodity_sorce = null;
    private TextView textview_phone_num = null;
    private TextView textview_address = null;

    private Button my_gift = null;
    private Button go_on_exchange = null;

    private LinearLayout linearLayout_address = null;

    private String name = "";
    private String sorce = "";
    private String phoneNum = "";
    private String address = "";
    private String id = "";
    private String imageUrl = "";

    /**
     * This activity declares its own onClickInfo, and the header and button logs both write their
     * label into it.
     */
    private OnClickInfo onClickInfo = new OnClickInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nx_lhcg_layout);

        init();
    }

    @Override
    public void initView() {
        textview_commodity_name = (TextView) findViewById(R.id.textview_commodity_name);
        textview_commodity_sorce = (TextView) findViewById(R.id.textview_commodity_sorce);
        textview_phone_num = (TextView) findViewById(R.id.textview_phone_num);

        my_gift = (Button) findViewById(R.id.my_gift);
        go_on_exchange = (Button) findViewById(R.id.go_on_exchange);

        textview_address = (TextView) findViewById(R.id.textview_address);
        linearLayout_address = (LinearLayout) findViewById(R.id.linearLayout_address);

        my_gift.setOnClickListener(this);
        go_on_exchange.setOnClickListener(this);
    }

    @Override
    public void initData() {

        header.headLeftTv.setVisibility(View.VISIBLE);
        header.headRightTv.setVisibility(View.VISIBLE);
        header.headTitleTv.setText("兑换成功");
        header.headRightTv.setBackgroundResource(R.drawable.btn_selector_share);
        // Back runs exit() first, then logs a "btn_click" with label "橙掌柜" under pageName.
        header.headLeftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exit();

                onClickInfo.setLabel("橙掌柜");
                MATool.getInstance().sendActionLog(mContext, pageName,
                        "btn_click", JSONHelper.toJSON(onClickInfo));
            }
        });
        header.headRightTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
             
                ShareWebUtil.showShareGoods(mContext, name, pageName, imageUrl, id);
               
            }
        });

        textview_commodity_name.setText(name);
        textview_commodity_sorce.setText(sorce);
        textview_phone_num.setText(phoneNum);

        // The address is optional. When it is null or empty, the whole address row is hidden
        // instead of showing a blank value.
        if (ObjTool.isNotNull(address)) {
            textview_address.setText(address);
        } else {
            linearLayout_address.setVisibility(View.GONE);
        }

        // Posting with a 500 ms delay runs showAtLocation after the activity window is attached. A
        // PopupWindow shown before that has no window token.
        basicHandler.postDelayed(mRunnable, 500);
    }

    /**
     * Extras must be read before initData, which displays them and binds them into the share
     * actions.
     */
    private void init() {
        mContext = this;

        name = getIntent().getStringExtra("name");
        sorce = getIntent().getStringExtra("sorce");
        phoneNum = getIntent().getStringExtra("phoneNum");
        address = getIntent().getStringExtra("address");
        id = getIntent().getStringExtra("id");
        imageUrl = getIntent().getStringExtra("imageUrl");

        mContext = this;
        pageName = mContext.getResources().getString(R.string.NXLQCGActivity);
        initHeader();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        basicHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    protected void showPop() {
        PopupWindowTwoButton popupWindowTwoButton = new PopupWindowTwoButton((Activity)mContext, 
                Html.fromHtml("分享"), 
                Html.fromHtml("这么给力 赶紧告诉小伙伴们"),
                "立即分享", 
                "取消", new PopupWindowTwoButtonListener());
       
        popupWindowTwoButton.showAtLocation((View) findViewById(R.id.scrollView1), 
                Gravity.CENTER, 0, 0);
    }
    
    class PopupWindowTwoButtonListener implements PopupWindowListener{

        @Override
        public void leftButListener(float x, float y, Object obj) {
            ShareWebUtil.showShareGoods(mContext, name, pageName, imageUrl, id);
        }

        @Override
        public void rightButListener(float x, float y) {
            
        }

        @Override
        public void forkListener(float x, float y) {
            
        }
        
    }

    /**
     * Its message handling is empty; the handler is used only to post mRunnable.
     */
    private BasicHandler basicHandler = new BasicHandler(this) {

        @Override
        protected void basicHandleMessage(Message msg) {

        }
    };

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            showPop();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.my_gift: {
            TranTool.toActClearTop(mContext, UserAwardActivity.class);
            break;
        }
        case R.id.go_on_exchange: {
            // Besides navigating, "continue exchanging" logs a "btn_click" with label "橙掌柜"; "my
            // gifts" logs nothing.
            TranTool.toActClearTop(mContext, NXCZGActivity.class);
            onClickInfo.setLabel("橙掌柜");
            MATool.getInstance().sendActionLog(mContext, pageName,
                    "btn_click", JSONHelper.toJSON(onClickInfo));
            break;
        }
        default:
            break;
        }
    }
}
