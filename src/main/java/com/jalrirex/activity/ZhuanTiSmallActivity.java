/*
 * Shows a small topic card screen: it reads its menu, title, page, category and source from the
 * launching intent's extras, sets up the header with a white back arrow and the title, and asks
 * ZhuanTiSmallView to load the content. The header's left button closes the screen.
 */
package com.jalrirex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.view.ZhuanTiSmallView;
import com.zgtv.app.R;

/**
 * 专题小卡片
 */
public class ZhuanTiSmallActivity extends BaseActivity {

    private ZhuanTiSmallView zbuTiView = null;

    private String title = "";
    private String menu_id = "";
    private String catId;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zhuanti_small_layout);

        init();
    }

    private void init() {
        mContext = this;
        // All values come from the intent extras, so the launching code must supply a bundle;
        // pageName is a BaseActivity field.
        menu_id = this.getIntent().getExtras().getString("menu_id");
        title = this.getIntent().getExtras().getString("title");
        pageName = this.getIntent().getExtras().getString("pageName");
        catId = this.getIntent().getExtras().getString("catId");
        source = this.getIntent().getExtras().getString("source");
        initHeader();
        initView();
        initData();
    }

    @Override
    public void initView() {
        Drawable drawable = getResources().getDrawable(R.drawable.back_white);
        // Bounds are set from the drawable's minimum size before it is placed left of the header
        // text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        zbuTiView = (ZhuanTiSmallView) this.findViewById(R.id.zhuanti_small);
    }

    @Override
    public void initData() {
        header.headTitleTv.setText(title);
        header.headLeftTv.setOnClickListener(clickListener);

        // The third argument is passed empty, and isPush defaults to false when the extra is
        // absent.
        zbuTiView.loadData(catId, menu_id, "", pageName, getIntent().getBooleanExtra("isPush",false), source);
    }

    /**
     * Only the header's left button is handled; it closes this screen.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.headLeft:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

}
