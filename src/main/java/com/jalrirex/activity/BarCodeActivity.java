/*
 * Opens the scanner as soon as the screen is created, shows the scanned text, and offers a link
 * when a URL can be taken from it. For a domain containing "norridex" the warning is hidden and
 * the link opens in the in-app browser, with the user's auth when logged in; other domains show
 * the warning and open externally. A URL with no domain opens in-app without auth, with the
 * warning shown. A scan that does not return RESULT_OK closes this screen.
 */
package com.jalrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.R;
import com.zxing.activity.CaptureActivity;

public class BarCodeActivity  extends BaseActivity{
	/**扫描结果*/
	private TextView resultTextView;
	/**
	 * Set in onActivityResult and read by the go_tv click, so the link always refers to the latest
	 * scan.
	 */
	String url=null;
	boolean isNorridex=false;
	
	private TextView warnTv;
	private TextView goTv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_barcode);	
		init();
	}
	
	/**
	 * The header must exist before initData, which writes its title and sets its click listener.
	 */
	void init(){
		mContext = this;
		initHeader();
		initView();
		initData();
	}
	@Override
	public void initView() {
		resultTextView = (TextView) this.findViewById(R.id.tv_scan_result);
		warnTv = (TextView) this.findViewById(R.id.warn_tv);
		goTv = (TextView) this.findViewById(R.id.go_tv);
	}

	@Override
	public void initData() {
		header.headTitleTv.setText("扫描结果");
		header.headLeftTv.setOnClickListener(click);
		goTv.setOnClickListener(click);
		
		//点击扫一扫
		Intent openCameraIntent = new Intent(BarCodeActivity.this,com.zxing.activity.CaptureActivity.class);
		// Request code 0; onActivityResult does not check the code, so any result is treated as a
		// scan.
		startActivityForResult(openCameraIntent, 0);
	}
	
	View.OnClickListener click=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.headLeft:
				finish();
				break;
			case R.id.go_tv: //前往网站
				// The domain is worked out again on each click, using the same rules
				// onActivityResult used to choose the warning.
				String domain=StringTool.getDomainName(url);
				if(!ObjTool.isNotNull(domain)){
					AppUtil.openWebInner(mContext, url, "","");
				}else if(domain.toLowerCase().contains("norridex")) {
					if(UserUtil.isLogin()){
						AppUtil.openWebInner(mContext, url, "",UserUtil.getOpAuth());
					}else {
						AppUtil.openWebInner(mContext, url, "","");
					}
				}else{
					AppUtil.openWebOutter(mContext, url);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Clicks are routed through the click field instead of this method.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//处理扫描结果（在界面上显示）
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// The scanner returns its text under the "result" key of the result extras.
			String scanResult = bundle.getString("result");
			resultTextView.setText(scanResult);
			url=StringTool.getUrl(scanResult);
			// With no URL in the scan, the link is hidden and only the raw text is shown.
			if(ObjTool.isNotNull(url)){
				goTv.setVisibility(View.VISIBLE);
				String domain = StringTool.getDomainName(url);
				if(!ObjTool.isNotNull(domain)){
					warnTv.setVisibility(View.VISIBLE);
				}else if(domain.toLowerCase().contains("norridex")){
					warnTv.setVisibility(View.GONE);
				}else{
					warnTv.setVisibility(View.VISIBLE);
				}
			}else {
				goTv.setVisibility(View.GONE);
			}
		}else{
			// Backing out of the scanner also closes this screen, so it is never left showing no
			// result.
			finish();
		}
	}
}
