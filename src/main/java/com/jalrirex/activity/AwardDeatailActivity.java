/*
 * Shows a prize whose PrizeStruct arrives as the "data" intent extra. initView sets up the header
 * and finds the views, then initData fills in the title, the info text and the first picture. A
 * click on the header's right view shares the prize when one was received.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.model.PrizeStruct;
import com.jalrirex.util.common.ShareWebUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

/**
 * <b>功能描述：</b>奖品详情页面<br>
 */
public class AwardDeatailActivity extends BaseActivity{

	/** 标题图片 */
	protected ImageView ivThumb;
	/** 标题 */
	protected TextView tvTitle;
	/** 内容 */
	protected TextView tvInfo;
	
	/**
	 * This is null when the intent has no "data" extra. onClick checks for it before sharing.
	 */
	protected PrizeStruct prizeStruct;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_award_detail);
        initView();
        initData();
    }
    
    /**
     * Clears the left header text and shows the right header view, which onClick handles as the
     * share action.
     */
    @Override
	protected void initHeader() {
		super.initHeader();
		header.headLeftTv.setText("");
		header.headRightTv.setVisibility(View.VISIBLE);
		header.headTitleTv.setText("奖品详情");
	}

    @Override
	public void initView() {
    	initHeader();
		ivThumb = (ImageView) findViewById(R.id.title_image);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvInfo = (TextView) findViewById(R.id.tv_info);
	}

	@Override
	public void initData() {
		prizeStruct = (PrizeStruct) getIntent().getSerializableExtra("data");
		// Without the extra, every view keeps its layout default.
		if(prizeStruct!=null){
			tvTitle.setText(prizeStruct.getFa_title());
			tvInfo.setText(prizeStruct.getFa_info());
			// Only the first picture is loaded. An empty or null list leaves the image unchanged.
			if(prizeStruct.getFa_pics()!=null && !prizeStruct.getFa_pics().isEmpty()){
				ImageLoader.getInstance().displayImage(prizeStruct.getFa_pics().get(0), ivThumb);
			}
		}
	}
	
	@Override  
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headRight:
			// Sharing sends the short title, the small picture and the prize id.
			if(ObjTool.isNotNull(prizeStruct)){
				ShareWebUtil.showShareGoods(mContext, prizeStruct.getFa_title_short(), "第五视频", prizeStruct.getFa_pic_small(), prizeStruct.getFa_id());
			}
			break;
		default:
			break;
		}
	}  
  
}
