/*
 * Shows one text-and-image news article in a WebView. The screen reads catID and title from the
 * launching intent, fetches a WebInfo through WebDetTask, and renders its HTML body wrapped in
 * inline CSS. After each page load, injected JavaScript gives every img an onclick that calls the
 * "imagelistner" bridge, which opens ScaleImageViewActivity for that image. The fetched WebInfo is
 * kept in a field and rendered again on every onResume, and initView must run before initData
 * because the network callback writes into the views.
 */
package com.jalrirex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.WebDetTask;
import com.jalrirex.model.PicStruct;
import com.jalrirex.model.WebInfo;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.zgtv.app.R;

import java.util.ArrayList;

/**
 * 图文新闻详情页
 */
public class TxtImgNewActivity extends BaseActivity {

	private TextView mTitTv;

	private WebView wv;

	private String catID;
	private String source;

	/**
	 * Stays null until the WebDetTask callback succeeds, so fillData does nothing before then.
	 */
	private WebInfo data;

	/**
	 * These defaults are replaced in initData by countImgSize.
	 */
	private int imgWidth = 480;
	private int imgHeight = 360;

	private String title = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_txt_img_new);

		init();
		
		ShareSDK.initSDK(this);
	}

	void init() {
		// mContext must be set before initData, since countImgSize and the callbacks read it.
		mContext = this;

		initHeader();
		initView();
		// Order matters: initData uses the header and the WebView created by the two calls before
		// it.
		initData();
	}

	@Override
	public void initView() {
		mTitTv = (TextView) this.findViewById(R.id.titTv);

		wv = (WebView) this.findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDefaultTextEncodingName("UTF-8");
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.setWebViewClient(new MyWebViewClient());
		// The name "imagelistner" must match window.imagelistner in the injected scripts, or the
		// taps reach nothing.
		wv.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
	}

	@Override
	public void initData() {

		catID = this.getIntent().getStringExtra("catID");
		
		source = this.getIntent().getStringExtra("source");
		
		title = this.getIntent().getStringExtra("title");

		countImgSize();

		header.headLeftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exit();
			}
		});
		
		super.pageName = "图文新闻页";

		// A null or empty title clears the header text.
		if(ObjTool.isNotNull(title)) {
			header.headTitleTv.setText(title);
		} else {
			header.headTitleTv.setText("");
		}


		loadConDataDetail();
	}

	@Override
	public void onClick(View v) {
	}

	void loadConDataDetail() {
		showProgressDialog();
		new WebDetTask(conDetCallBack).execute(catID);
	}

	NetCallBack conDetCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			// Only the first callback value is used, and it is cast to WebInfo.
			if (ObjTool.isNotNull(obj)) {
				data = (WebInfo) obj[0];
				fillData();
			}
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			// The first error value is shown through string concatenation, so a null element is
			// shown as "null".
			AppTool.tsMsg(mContext, ""+obj[0]);
		}
	};

	void fillData() {
		if (data != null) {
			mTitTv.setText(data.getTitle());
			setContent(data.getContent());
		}
	}
	
	@Override
	protected void onResume() {
		// Right after onCreate the fetch is usually still running, so data is null and this does
		// nothing. Returning from the image viewer reloads the page, and the click handlers are
		// attached again.
		fillData();
		super.onResume();
	}

	/**
	 * Builds an HTML5 video tag of fixed size with a poster and controls; the arguments are
	 * inserted without escaping.
	 */
	private static String conVideoContent(String poster, String videoUrl, int width, int height) {
		StringBuffer sb = new StringBuffer();

		sb
				.append("<video width=\"")
				.append(width)
				.append("\" height=\"")
				.append(height)
				.append("\" poster=\"")
				.append(poster)
				.append(
						"\"    preload=\"preload\" controls=\"controls\" > <source src=\"")
				.append(videoUrl).append("\" type=\"video/mp4\" />   </video>");
		return sb.toString();
	}

	void setContent(String content) {
		
		// desc is the tail of the img rule opened in the style string below, so the two strings
		// form the stylesheet only together. The body font size turns the dp18 dimension from
		// pixels back into dip, so the CSS px value tracks the density-independent size.
		String desc = 
				"px; "+
                "  display: block;"+
                "\tmargin:0 auto;"+
                "}" +
                "  body {" +
                "background-color: #FFFFFF;" +
                " font-size: " + PhoneUtil.px2dip(mContext, getResources().getDimension(R.dimen.dp18)) + "px;" +
                " color:#444444;" +
                "   line-height:150%;"+
                " letter-spacing:1px"+
                "}</style>" ;
		
		// The article content goes into the body as-is, and the base URL is null.
		wv.loadDataWithBaseURL(null, 
				"<HTML><HEAD><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />"+
                "<style> img{width:100%;height:auto;"+ desc +                     
                "</head><body>" + content + "</body></HTML>", "text/html",
                "utf-8", null); 

		wv.requestFocus();
	
	}
	
	/**
     * 调用js图片播放器
     */
    private void addImageClickScaleListner() {
        // Each image's onclick passes its own src to openImage on the bridge.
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
    
    /**
     * 调用js图片播放器
     */
    private void addImageClickPicsListner() {
        // Builds one "src@alt;;" entry per image, e.g. "a.jpg@one;;b.jpg@two;;", and passes that
        // list with an index to openPics.
        wv.loadUrl("javascript:(function(){" +
        		"var objs = document.getElementsByTagName('img'); " +
        		"\tvar imgsStr ='';"+
        		"\tfor(var j=0;j<objs.length;j++){" +
	            "        imgsStr+=objs[j].src+'@'+objs[j].alt+';;';"+
        		"\t\tvar nowsrc=objs[j].src;"+
        		"\t\tobjs[j].onclick=function(){"+
        		"\t\t\tfor(var jj=0;jj<objs.length;jj++){"+
        		"\t\t\t\tif(nowsrc == objs[jj].src){"+
        		"\t\t\t\t window.imagelistner.openPics(imgsStr,jj);"+
        		"\t\t\t\t\t\tbreak;" +
        		"\t\t\t}"+
        		"\t\t\t}"+
        		"\t}"+
        		"\t}"+
        		"})()");
    }
	
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			return super.shouldOverrideUrlLoading(view, url);
		}

		/**
		 * Runs after each load, including every reload from onResume, so the img handlers are
		 * attached to the new document each time.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript is switched on again before the script is injected.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			//在webview中的所有图片标签中添加一个onclick的方法
			addImageClickScaleListner();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true); // 在页面加载开始时加载JAVAScript
			super.onPageStarted(view, url, favicon);
		}

		@Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
             super.onReceivedError(view, errorCode, description, failingUrl);
        }
	}

	//图片地址，进行播放
	public class JavascriptInterface {
        private Context context;
        public JavascriptInterface(Context context) {

            this.context = context;
        }
 
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // Only URLs that StringTool.isPic accepts open the viewer; any other tap is ignored.
            if(StringTool.isPic(img)) {
            	Intent intent = new Intent(mContext, ScaleImageViewActivity.class);
                intent.putExtra("imgUrl", img); 
                mContext.startActivity(intent);
            }
        }
        
        @android.webkit.JavascriptInterface
        public void openPics(String imgs, String pos) {
            // Splits entries on ";;" and then on "@". Java drops trailing empty strings, so
            // "a.jpg@one;;b.jpg@two;;" yields two PicStruct entries, and pos "1" becomes
            // dselectPos 1.
            if(ObjTool.isNotNull(imgs)) {
            	ArrayList<PicStruct> imgList = new ArrayList<PicStruct>();
            	String[] imgArr  = imgs.split(";;");
            	for(int i=0; i<imgArr.length; i++) {
            		String[] singleImg = imgArr[i].split("@");
            		PicStruct p = new PicStruct(singleImg[0], singleImg[1]);
            		imgList.add(p);
            	}
            			
            	Intent intent = new Intent(mContext, PicsWatchGalleryActivity.class);
                intent.putExtra("img_list", imgList);
                intent.putExtra("dselectPos", Integer.parseInt(pos)); 
                mContext.startActivity(intent);
            }
        }
 
    }
	
	void countImgSize() {
		// Takes the screen width in dip minus 20 and keeps a 4:3 ratio. For example, 360 dip gives
		// a width of 340 and a height of 255.
		imgWidth = PhoneUtil.px2dip(mContext, PhoneUtil.getDMWidth(mContext)) - 20;
		imgHeight = (int) (imgWidth * 0.75);
	}

}
