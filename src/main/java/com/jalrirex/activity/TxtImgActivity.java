package com.jalrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.request.ConReq;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.zgtv.app.R;

/**
 * 图文内容详情页：按catID和conID读取一条内容，显示标题、时间、来源和正文（页面写法同TxtImgNewActivity）
 */
public class TxtImgActivity extends BaseActivity {

	private TextView mTitTv, mTimeTv, mSourceTv;

	private WebView wv;

	private String catID;
	private String conID;

	private ContentStruct data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_txt_img);
		mContext = this;

		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		mTitTv = (TextView) this.findViewById(R.id.titTv);
		mTimeTv = (TextView) this.findViewById(R.id.time_tv);
		mSourceTv = (TextView) this.findViewById(R.id.source_tv);

		wv = (WebView) this.findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDefaultTextEncodingName("UTF-8");
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				//在webview中的所有图片标签中添加一个onclick的方法
				addImageClickScaleListner();
			}
		});
		wv.addJavascriptInterface(new JavascriptInterface(), "imagelistner");
	}

	@Override
	public void initData() {
		catID = this.getIntent().getStringExtra("catID");
		conID = this.getIntent().getStringExtra("conID");

		super.pageName = "图文新闻页";

		String title = this.getIntent().getStringExtra("title");
		header.headTitleTv.setText(ObjTool.isNotNull(title) ? title : "");
		mTimeTv.setText(this.getIntent().getStringExtra("time"));

		showProgressDialog();
		new RequestDataTask(conDetCallBack).execute(ServerPath.HEAD_CONTDET,
				new ConReq(catID, conID, CommonData.BASE_DET_CON_COLS, UserUtil.getOpAuth()));
	}

	@Override
	public void onClick(View v) {
	}

	NetCallBack conDetCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			if (ObjTool.isNotNull(obj)) {
				data = (ContentStruct) obj[0];
				mTitTv.setText(data.getTitle());
				mTimeTv.setText(data.getUpdateTime());
				mSourceTv.setText(ObjTool.isNotNull(data.getCopyfrom()) ? "来源：" + data.getCopyfrom() : "");
				setContent(data.getContent());
			}
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, ""+obj[0]);
		}
	};

	void setContent(String content) {
		wv.loadDataWithBaseURL(null,
				"<HTML><HEAD><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />" +
				"<style> img{width:100%;height:auto;display:block;margin:0 auto;}" +
				" body {background-color:#FFFFFF; font-size:" + PhoneUtil.px2dip(mContext, getResources().getDimension(R.dimen.dp18)) + "px;" +
				" color:#444444; line-height:150%; letter-spacing:1px}</style>" +
				"</head><body>" + content + "</body></HTML>", "text/html", "utf-8", null);
	}

	/**
	 * 调用js图片播放器
	 */
	private void addImageClickScaleListner() {
		wv.loadUrl("javascript:(function(){" +
				"var objs = document.getElementsByTagName(\"img\"); " +
				"for(var i=0;i<objs.length;i++) " +
				" { " +
				"   objs[i].onclick=function() " +
				"     { " +
				"         window.imagelistner.openImage(this.src); " +
				"     } " +
				" }" +
				"})()");
	}

	//图片地址，进行播放
	public class JavascriptInterface {
		@android.webkit.JavascriptInterface
		public void openImage(String img) {
			if(StringTool.isPic(img)) {
				Intent intent = new Intent(mContext, ScaleImageViewActivity.class);
				intent.putExtra("imgUrl", img);
				mContext.startActivity(intent);
			}
		}
	}
}
