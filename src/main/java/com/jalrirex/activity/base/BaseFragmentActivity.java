/*
 * FragmentActivity counterpart of BaseActivity's lifecycle hooks and header. It notifies JPush and
 * MATool on resume, pause and stop, and initHeader builds the same header with the white back icon
 * always. Unlike BaseActivity it does not register with ExitApplication, pageName starts as null,
 * and the left header text finishes the activity directly.
 */
package com.jalrirex.activity.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalrirex.model.HolderHeader;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.common.UserUtil;
import com.zgtv.app.R;

public class BaseFragmentActivity extends FragmentActivity {

	protected Context mContext;

	protected HolderHeader header;

	//统计用
	protected String pageName;

	/**
	 * Only set by this initializer, so onPause always passes an empty start time to MATool.
	 */
	private String startTime = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MATool.onResumeCdtv(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MATool.onPauseCdtv(mContext, pageName, startTime, UserUtil.getUserId());
		JPushInterface.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		MATool.onStopCdtv(mContext);
	};

	// 初始化模板头部
	protected void initHeader() {
		header = new HolderHeader();

		header.headLeftTv = (TextView) findViewById(R.id.headLeft);
		header.headTitleTv = (TextView) findViewById(R.id.headTitle);
		header.headRightTv = (TextView) findViewById(R.id.headRight);
		header.headRightTv2 = (TextView) findViewById(R.id.headRight2);
		header.hContainer = (RelativeLayout) findViewById(R.id.headRl);

		Drawable drawable;
		drawable = getResources().getDrawable(R.drawable.back_white);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable,
				null, null, null);
		header.headLeftTv.setText("返回");
		header.headLeftTv.setBackgroundDrawable(null);
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable,
				null, null, null);
		header.headLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Calls finish() directly; this class has no exit() hook for subclasses to
				// override.
				finish();
			}
		});
	}
}
