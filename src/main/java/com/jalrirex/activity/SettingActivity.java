/*
 * Shows the size of a cache folder on external storage in megabytes, deletes that folder when its
 * row is tapped, and then shows the size again. initData builds the folder path and the formatter
 * that onClick later reuses, so it must run before any click.
 */
package com.jalrirex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity{
	
	private LinearLayout clearCache=null;
	private TextView size = null;
	private File file = null;
	private DecimalFormat df = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		init();
	}

	private void init() {
		mContext = this;
		initHeader();
		initView();
		initData();
	}

	// 初始化view
	@Override
	public void initView() {
		Drawable drawable = getResources().getDrawable(R.drawable.back_white);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		clearCache = (LinearLayout)findViewById(R.id.clearCache);
		size = (TextView)findViewById(R.id.size);
	}

	// 初始化数据
	@Override
	public void initData() {
		header.headTitleTv.setText("设置");
		file =new File(Environment.getExternalStorageDirectory()+File.separator+"zgtv_mobile/1.0.0");
		if (ObjTool.isNotNull(file)) 
		{
			df = new DecimalFormat("#0.##");
			// Dividing bytes by 1024*1024 gives MB, shown with at most two decimals: 1,572,864
			// bytes shows as 1.5MB and 5,242,880 as 5MB.
			float fileSize=FileTool.getFolderSize(file)/(1024*1024f);
			size.setText(df.format(fileSize)+"MB");
		}
		clearCache.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearCache:
			if (ObjTool.isNotNull(file)) 
			{
				AppTool.tlMsg(mContext, "开始清理");
				// Deletion finishes on this thread before the size is read again, so the new
				// figure reflects only what remains.
				FileTool.delSDFileRecursion(file);
				AppTool.tlMsg(mContext, "清理成功");
				float fileSize=FileTool.getFolderSize(file)/(1024*1024f);
				size.setText(df.format(fileSize)+"MB");
			}
			break;
		default:
			break;
		}
	}
}
