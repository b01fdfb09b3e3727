package com.jalrirex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.view.ZhuanTiView;
import com.zgtv.app.R;

/**
 * 大专题
 */
public class ZhuanTiActivity extends BaseActivity {

    private ZhuanTiView zhuanTiView = null;

    private String title = "";
    private String menu_id = "";
    private String catId;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuanti_layout);
        init();
    }

    private void init() {
        mContext = this;
        Bundle extras = this.getIntent().getExtras();
        menu_id = extras.getString("menu_id");
        title = extras.getString("title");
        pageName = extras.getString("pageName");
        catId = extras.getString("catId");
        source = extras.getString("source");
        initHeader();
        initView();
        initData();
    }

    @Override
    public void initView() {
        Drawable drawable = getResources().getDrawable(R.drawable.back_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        zhuanTiView = (ZhuanTiView) this.findViewById(R.id.zhuanti);
    }

    @Override
    public void initData() {
        header.headTitleTv.setText(title);
        header.headLeftTv.setOnClickListener(this);

        zhuanTiView.loadData(catId, menu_id, "catid,catname,child,description,image,itv_setting,itv_other,full_path", pageName,
                getIntent().getBooleanExtra("isZhengWu", false), getIntent().getBooleanExtra("isPush", false), source);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.headLeft) {
            finish();
        }
    }
}
