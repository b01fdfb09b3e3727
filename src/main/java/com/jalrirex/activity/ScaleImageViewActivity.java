/*
 * Shows the image at the "imgUrl" intent extra in a zoomable view, loaded through the
 * application's shared image loader.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.view.ScaleableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

public class ScaleImageViewActivity extends BaseActivity{
	ScaleableImageView mImgIv;
	String imgUrl = "";
	ImageLoader loader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_scaleimageview);
		init();
	}	
	void init(){
		mContext=this;
		pageName=getResources().getString(R.string.ScaleImageViewActivity);
		// Overwrites the empty default; the result is null if the extra is absent.
		imgUrl = getIntent().getStringExtra("imgUrl");
		mImgIv = (ScaleableImageView)findViewById(R.id.imgIv);
		// Hands this activity to the zoomable view.
		mImgIv.setAct(this);
		// Loads asynchronously, using the application's shared display options and listener.
		CustomApplication.instance.getImageLoader().displayImage(imgUrl,mImgIv,CustomApplication.options, CustomApplication.afdListener);
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}
	@Override
	public void onClick(View v) {
		
	}

}
