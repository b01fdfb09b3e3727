/*
 * Shows the content list of one category whose id, name and source come from intent extras; the
 * view CatConNoGalleryView does the loading. init reads pageName before initHeader and then calls
 * initView before initData, since loading needs the view. The back button finishes the screen, and
 * without a category id a message is shown and the screen closes.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.view.CatConNoGalleryView;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

/**
 * 栏目内容列表展示
 */
public class CatConListActivity extends BaseActivity {
    private String catID = "";
    private String source = "";
    private String catName = "";
    private CatConNoGalleryView catConView;
    
    View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            
        	switch (view.getId()) {
			
			case R.id.headLeft:
				finish();
				break;

			default:
				break;
			}
        	
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_catcon_list);
        init();
    }

    void init() {
        mContext = this;
        // getExtras() is read directly, so the activity must be started with extras; pageName is
        // set before the header and the loader use it.
        pageName = getIntent().getExtras().getString("pageName");
        initHeader();
        initView();
        initData();
    }

    @Override
    public void initView() {
        catConView = (CatConNoGalleryView) findViewById(R.id.catcon_view);
    }

    @Override
    public void initData() {
        catID = getIntent().getStringExtra("catID");
        source = getIntent().getStringExtra("source");
        catName = getIntent().getStringExtra("catName");
        header.headLeftTv.setOnClickListener(clickListener);
        // With no category name the header keeps its default title.
        if (ObjTool.isNotNull(catName)){
            header.headTitleTv.setText(catName);
        }
        loadCatConData();
    }

    @Override
    public void onClick(View v) {
    }

    private void loadCatConData() {
        // An empty or missing catID skips loading: any progress dialog is closed, a message is
        // shown and the screen finishes.
        if (ObjTool.isNotNull(catID)) {
            catConView.initCatID(catID, pageName, source);
        } else {
            dismissProgressDialog();
            AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
            finish();
        }
    }
}
