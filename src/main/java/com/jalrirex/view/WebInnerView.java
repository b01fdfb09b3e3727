/*
 * Hosts a WebView page that lists downloadable apps and drives their install, update and open
 * buttons. initView configures the WebView and its clients, and initData registers
 * AudioJSInterface under the name canDoDownload and loads the first URL. The page calls the
 * bridge: setAppInfo posts a JSON app list to basicHandler, which compares each app with installed
 * packages and cached APK files and sets button labels by loading javascript: URLs. openApp goes
 * through downloadApk, which launches the app, installs it or downloads it on a new thread. That
 * thread sends progress and completion messages back to basicHandler.
 */
package com.jalrirex.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONArray;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.common.BasicHandler;
import com.jalrirex.model.WapGame;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.app.BaseApplication;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

@TargetApi(11)
public class WebInnerView extends BaseFrameLayout {
	

	int[] defaultSize ={640,480};

	private java.util.List<PackageInfo> pakeageinfo;
	/**
	 * 上下文
	 */
	private Context    mContext;

	private WebView             webView;

	private String webUrl;
	/**
	 * Host of the URL given to initData. isOpenedSite compares the host of the current webUrl
	 * against it.
	 */
	private String openedHost;
	private AudioJSInterface audioJSInterface;

	/**
	 * 标题
	 */
	private String title;
	 protected static final int REQUEST_CAMERA = 100;
	    private ValueCallback<Uri> mUploadMessage = new ValueCallback<Uri>(){

			@Override
			public void onReceiveValue(Uri arg0) {
				Toast.makeText(mContext, "uri=="+arg0, Toast.LENGTH_SHORT).show();
			}
	    	
	    };

	public WebInnerView(Context context) {
		super(context);
		init(context);
	}

	public WebInnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WebInnerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		pageName = "直播";
		LayoutInflater localLayoutInflater = LayoutInflater.from(context);
		View view = localLayoutInflater.inflate(R.layout.view_web_inneropen, this);
		webView = (WebView) view.findViewById(R.id.web_view);
		// 清除
		CookieManager.getInstance().removeSessionCookie();
		((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		ShareSDK.initSDK(mContext);
		pageName = getResources().getString(R.string.WebInnerOpenActivity);
		
		initView(view);
	}

    private String shareTitle = "";
    /**
     * Message codes: 0 means a download finished, with a WapGame in obj. 1 means progress, with
     * the percentage in arg1 and a WapGame in obj. 2 carries the app JSON string from setAppInfo.
     */
    private BasicHandler basicHandler = new BasicHandler(this) {

		@Override
		protected void basicHandleMessage(Message msg) {
			switch (msg.what) {
			case 0:
	             // Case 0 relabels the button through AppUtil.webView, not this view's webView,
	             // and then opens the installer for the saved file.
	             AppUtil.webView.loadUrl("javascript:setButtonValue('"+((WapGame) msg.obj).getButtonId()+"','安装')");

				installApk(((WapGame) msg.obj).getSaveFilePath());
				break;
			case 1:
				// Only percentages up to 100 are passed to the page's setWidth function.
				if (msg.arg1<=100) {
	                WebInnerView.this.webView.loadUrl("javascript:setWidth('"+((WapGame) msg.obj).getButtonId()+"',"+msg.arg1+")");
				}
			break;
				case  2:
					upWebView(msg.obj+"");
				break;
			}

		}
	};

	
	public void upWebView(String appJson ){
		try{
			
		// Parses the JSON into WapGame entries and reads the installed packages. For each app, the
		// button is first labelled install if a current cached APK exists. Then a matching
		// installed package overrides that label with update when the installed versionCode is
		// lower, or with open otherwise. For example, installed version 5 with offered version 7
		// gives update. Any exception is logged and ignored.
		List<WapGame> list=JSONArray.parseArray(appJson,WapGame.class);
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			pakeageinfo = mContext.getPackageManager().getInstalledPackages(0);
			if(ObjTool.isNotNull(pakeageinfo) && ObjTool.isNotNull(list)){
				for (int j = 0; j < list.size(); j++){
					PackageInfo pinfo= null;
					WapGame wapGame=list.get(j);
					
					//判断是否有缓存的安装包
					String  path="/sdcard/zgtvTemp/App"+wapGame.getGameName()+".apk";
					if(FileTool.isFileExist(path) && !AppTool.needDownload(mContext, path, wapGame.getVersionCode()) ){
						webView.loadUrl("javascript:setButtonValue('"+wapGame.getButtonId()+"','安装')");
					}
					
					for (int i = 0; i < pakeageinfo.size(); i++){
						 pinfo = pakeageinfo.get(i);

						if(wapGame.getPackageName().equals(pinfo.applicationInfo.packageName)){
							if (pinfo.versionCode< wapGame.getVersionCode()) {
								//更新----------------
								webView.loadUrl("javascript:setButtonValue('"+wapGame.getButtonId()+"','更新')");
							}else{
								//打开------------
								webView.loadUrl("javascript:setButtonValue('"+wapGame.getButtonId()+"','打开')");
							}
							// Stops scanning at the first package whose name matches.
							break;
						}
					}
				}
			}
		
		}catch(Exception e){
			LogUtils.e("解析出错++++++++++++++++"+e.getMessage());
		}
	}

	/**
	 * On success, the first result is used as the auth value and webUrl is reloaded with it
	 * through contact. An empty result or an error is shown as a message.
	 */
	NetCallBack authCallBack = new NetCallBack() {
		public void onSuccess(Object... objects) {
			if (ObjTool.isNotNull(objects)) {
				webView.loadUrl(contact(webUrl, "" + objects[0]));
			} else {
				AppTool.tsMsg(mContext, "获取认证信息为空");
			}
		}

		public void onError(Object... objects) {
			AppTool.tsMsg(mContext, "" + objects[0]);
		}
	};

	/**
	 * Adds the system, auth, user time key and ua parameters, choosing "&" or "?" by whether the
	 * URL already has a query. For example, "page?x=1" with auth "T" becomes
	 * "page?x=1&system=0&auth=T" followed by the time key and "&ua=" and the user agent.
	 */
	private String contact(String url, String auth) {
		String urlStr = "";
		if (url.contains("?")) {
			urlStr = new StringBuffer(url).append("&system=0&auth=").append(auth).append(AppUtil.getUserTimeKeyParameter()).append("&ua="+BaseApplication.USER_AGENT).toString();
		} else {
			urlStr = new StringBuffer(url).append("?system=0&auth=").append(auth).append(AppUtil.getUserTimeKeyParameter()).append("&ua="+BaseApplication.USER_AGENT).toString();
		}
		return urlStr;
	}

	private void downloadApk(final WapGame wapGame) {

		// The checks run in order. Download when checkApkExist, isUpdata and needDownload are all
		// true. Launch the installed app through its explicit component when the package exists
		// and isUpdata is false. Install when the cached file exists and needDownload is false.
		// Otherwise download. For example, an installed package with isUpdata true and a current
		// cached file fails the first two checks and goes to install.
		if (PhoneUtil.checkApkExist(mContext, wapGame.getPackageName())&&PhoneUtil.isUpdata(mContext, wapGame.getPackageName(),wapGame.getVersionCode()) && AppTool.needDownload(mContext, wapGame.getSaveFilePath(), wapGame.getVersionCode())) {// 本地apk版本太低
			Thread downLoadThread = new Thread(new Runnable() {

				public void run() {
					startDownloadUrl(wapGame);
				}
			});

			// The download runs on its own thread because startDownloadUrl blocks on network and
			// file I/O.
			downLoadThread.start();
		} else if (PhoneUtil.checkApkExist(mContext, wapGame.getPackageName()) && !PhoneUtil.isUpdata(mContext, wapGame.getPackageName(), wapGame.getVersionCode())) {// 已经安装
			 Intent intent = new Intent();  
			 intent.setComponent(new ComponentName(wapGame.getPackageName(), wapGame.getStartActivityName()));  
			 this.mContext.startActivity(intent);  
		} else if (FileTool.isFileExist(wapGame.getSaveFilePath()) && !AppTool.needDownload(mContext, wapGame.getSaveFilePath(), wapGame.getVersionCode())) {// 安装包已缓存在本地
			installApk(wapGame.getSaveFilePath());
		} else {// 下载

			Thread downLoadThread = new Thread(new Runnable() {

				public void run() {
					startDownloadUrl(wapGame);
				}
			});

			downLoadThread.start();
		}

	}

	private void startDownloadUrl(WapGame wapGame) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(wapGame.getDownloadUrl());

			conn = (HttpURLConnection) url.openConnection();

			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();

			// mkdirs also creates /sdcard/zgtvTemp, which is the parent directory of the save
			// paths built in openApp. FileOutputStream would fail if that directory were missing.
			File file = new File("/sdcard/zgtvTemp/App");
			if (!file.exists()) {
				file.mkdirs();
			}
			File ApkFile = new File(wapGame.getSaveFilePath());
			fos = new FileOutputStream(ApkFile);
			int count = 0;
			byte buf[] = new byte[1024];
			boolean canceled = false;
			int lastRate = 0;
			do {
				// Worked example: with a length of 2048, the first 1024-byte read brings count to
				// 1024 and progress to 50. The end of the stream returns a count of zero or less,
				// and the same message is then resent with what set to 0.
				int numread = is.read(buf);
				count += numread;
				int progress = (int) (((float) count / length) * 100);
				// 更新进度
				Message msg = basicHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = progress;
				msg.obj = wapGame;
				// Sends progress only when it has risen by at least one point since the last
				// update, so the page gets about 100 updates at most.
				if (progress >= lastRate + 1) {
					basicHandler.sendMessage(msg);
					lastRate = progress;
				}
				if (numread <= 0) {
					// 下载完成通知安装
					msg.what = 0;
					basicHandler.sendMessage(msg);
					break;
				}
				fos.write(buf, 0, numread);
			} while (!canceled);
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A partial file is deleted only if its stream was opened. The failure message is
			// shown through runOnUiThread because this code runs on the download thread.
			if (fos != null) {
				new File(wapGame.getSaveFilePath()).delete();
			}
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					AppTool.tsMsg(mContext, "下载失败");
				}
			});
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void installApk(String saveFilePath) {
		File apkfile = new File(saveFilePath);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		mContext.startActivity(i);

	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initView(View view) {
		webView = (WebView) view.findViewById(R.id.web_view);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDatabaseEnabled(true);
		String dir = mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setGeolocationDatabasePath(dir);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setAppCacheEnabled(true);
		// The app cache is capped at 20 × 1024 × 1024 = 20971520 bytes. The cache and geolocation
		// paths are in the app's private directories.
		webView.getSettings().setAppCacheMaxSize(20 * 1024 * 1024);
		String appCachePath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 //如果是拨打电话或发邮件的操作
				if (url.startsWith("mailto:") || url.startsWith("tel:")) {  
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					mContext.startActivity(intent);  
                    
                }else{
                	//判断是否跳转到登陆页面
                	
                	if(null!=url && url.contains("/deviceupfile")){
                		
                	}else if (ObjTool.isNotNull(url) && url.contains("/candoLogin")) {
						TranTool.toAct(mContext, LoginActivity.class);
					} else {
                        webUrl = url;
                        
                        if(url.contains("http://m.scqcp.com")){
                        	
                        }
						view.loadUrl(url);
					}
                }
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Records the finished URL and then asks the page to run its down_game_list
				// function after every load.
				webUrl = url;
				
				webView.loadUrl("javascript:down_game_list()");

				
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			// Shows a dialog for each prompt. Allow grants access and retains the choice for that
			// origin, and cancel denies access without retaining it.
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
	            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);  
	            builder.setMessage("是否允许访问您的地理位置信息？");  
	            DialogInterface.OnClickListener dialogButtonOnClickListener = new DialogInterface.OnClickListener() {  
	                @Override  
	                public void onClick(DialogInterface dialog, int clickedButton) {  
	                    if (DialogInterface.BUTTON_POSITIVE == clickedButton) {  
	                    	callback.invoke(origin, true, true);  
	                        //即如果选择了允许该地址访问地理位置时，那么在下次进入该地址时便不会提示用户进行操作了。  
	                    } else if (DialogInterface.BUTTON_NEGATIVE == clickedButton) {  
	                    	callback.invoke(origin, false, false);
	                    }  
	                }  
	            };  
	            builder.setPositiveButton("允许", dialogButtonOnClickListener);  
	            builder.setNegativeButton("取消", dialogButtonOnClickListener);  
	            builder.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
				Log.e("url", "url===" + url);
				return super.onJsAlert(view, url, message, result);
			}

			/**
			 * 记录页面标题
			 */
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (ObjTool.isNotNull(title)) {
					// Keeps the last non-empty page title in shareTitle.
					shareTitle = title;
				}
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			// The other two overloads pass through here, and the callback is stored only while
			// mUploadMessage is null.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				if (mUploadMessage == null) {
					mUploadMessage = uploadMsg;
				}
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				
				openFileChooser(uploadMsg, "");
			}

			
		});

	}

	/**
	 * Registers the bridge before the first load so the opening page can call it. It also records
	 * the starting host for isOpenedSite. A URL without a host leaves openedHost null, and
	 * isOpenedSite then returns false.
	 */
	public void initData(String url) {
		audioJSInterface = new AudioJSInterface();
		webView.addJavascriptInterface(audioJSInterface,"canDoDownload");
		this.webUrl = url;
		openedHost = Uri.parse(url).getHost();
		
		if(!webUrl.contains("http://m.scqcp.com") && !"关于".equals(title) && !"反馈".equals(title) 
                && !"法律声明".equals(title) && "版本说明".equals(title) ){
		}
		webView.loadUrl(webUrl);

	}

	/** The page bridge answers only pages of the site this view was opened on. */
	private boolean isOpenedSite() {
		// Example: the view opens on host A, then navigation goes to host B, so the method returns
		// false. openApp then does nothing and getUserOpenId returns an empty string. The host
		// comparison ignores case.
		return openedHost != null && openedHost.equalsIgnoreCase(Uri.parse(webUrl).getHost());
	}

	public class AudioJSInterface{
		@JavascriptInterface
		public void openApp(String downloadUrl,  String packageName,String startActivityName, String gameName, String buttonId,int versionCode){
			Log.e("rs", "js-----------openApp"+downloadUrl+":"+packageName+":"+startActivityName+":"+gameName+":"+buttonId+":"+versionCode);
			if (!isOpenedSite()) {
				return;
			}
			// The save path is built from gameName, which matches the cached path that upWebView
			// checks.
			downloadApk(new WapGame(gameName,downloadUrl,packageName,versionCode,startActivityName,buttonId,"","/sdcard/zgtvTemp/App"+gameName+".apk"));
		}
		
		@JavascriptInterface
		public void download(String fileName, String name){
			Log.e("rs", "js-----------download,"+fileName);
			AppTool.tlMsg(mContext, fileName);
		}
		@JavascriptInterface
		public void setAppInfo(String appJso){
			Log.e("rs", "js-----------setAppInfo,"+appJso);
			// Passes the JSON to basicHandler with what set to 2, so upWebView runs through the
			// handler rather than on the JavaScript bridge thread.
			Message msg= new Message();
			msg.what=2;
			msg.obj=appJso;
			basicHandler.sendMessage(msg);
			
		}

		@JavascriptInterface
		public String getUserOpenId() {
			// Returns the open id only when a user is logged in and the page is on the opened
			// host. Otherwise it returns an empty string.
			if (UserUtil.isLogin() && isOpenedSite()) {
				return UserUtil.user.getOpenid();
			}

			return "";
		}

		@JavascriptInterface
		public void login() {
			//启动登陆页面
			TranTool.toAct(mContext, LoginActivity.class);
		}


		@JavascriptInterface
		public void shareWapUrl(String title,String iconUrl,String linkUrl){
					ShareWebUtil.showWap(mContext,title,"看度自贡游戏wap页面",iconUrl,linkUrl,null);

		}
	}

}
