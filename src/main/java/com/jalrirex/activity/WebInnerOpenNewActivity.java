/*
 * Hosts a WebView screen that loads a URL passed in the intent and links the page to native
 * features. A JavaScript object registered as "canDoDownload" lets the page start, pause and
 * resume APK downloads, report its game list and trigger sharing or sign-in. The activity answers
 * by running page functions such as setButtonValue, setWidth, forum_add_img and _shareCallback
 * through loadUrl("javascript:..."). DownloadThread workers report to basicHandler, whose message
 * codes 0 to 3 mean finished, progress, game list and paused. They live in a static map keyed by
 * package name that outlives the activity, so handlers are detached in onDestroy and can be
 * reattached by upWebView. Bridge calls that hand out the user's identity or start downloads act
 * only while the current page's host matches the host first opened.
 */
package com.jalrirex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONArray;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.async.PhoneGapAuthTask;
import com.jalrirex.async.UploadWebImgTask;
import com.jalrirex.common.BasicHandler;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.DownloadInfo;
import com.jalrirex.model.UploadWebImgBean;
import com.jalrirex.model.WapGame;
import com.jalrirex.protollib.model.GameClick;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.DownloadThread;
import com.jalrirex.util.FunctionUtil;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.view.popupwindow.PopupWindowSelectPic;
import com.jalrirex.view.popupwindow.PopupWindowWebViewLists;
import com.evnoto.app.BaseApplication;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.BitmapUtil;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WebInnerOpenNewActivity extends BaseActivity implements PlatformActionListener{
	/**
	 * Live download workers keyed by package name. Because the map is static, a later instance of
	 * this screen sees workers started by an earlier one. Entries are dropped when a download
	 * finishes (message 0) or when its saved APK file is missing.
	 */
	private static HashMap<String,DownloadThread> downloadMap= new HashMap<String, DownloadThread>();
	private Context mContext;
	private String title;
	private String webUrl;
	/**
	 * Host of the URL this screen was started with, fixed once in initData; isOpenedSite compares
	 * the current page against it.
	 */
	private String openedHost;
	/**
	 * Token from the intent, passed to PhoneGapAuthTask by webAuth; authCallBack then appends the
	 * returned auth to webUrl through contact.
	 */
	private String op_auth;	
	LinearLayout main;
	private WebView webView;

	/**
	 * Result of parsing a scan-style URL in shouldOverrideUrlLoading. It is cleared on every
	 * overridden navigation and read again when the login screen returns with request code 1011.
	 */
	ContentStruct urlTran = null;
	private PopupWindowSelectPic choosePopWin;

	private static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * The camera capture, gallery pick and crop results are told apart in onActivityResult by
	 * these request codes.
	 */
	private static final int DO_PHOTO = 1;
	private static final int DO_CROP_IMG = 2;
	private static final int OUT_RESULT = 3;
	private static final int FILECHOOSER_RESULTCODE=1;
	protected static final int REQUEST_CAMERA = 100;
	private static final int REQUEST_CALENDAR = 101;

	Button photoBtn;
	Button localBtn;

	AlertDialog showImageDialog;
	int[] wh = new int[] { 640, 480 };

	private Block.MenusEntity menusEntity;
	private List<PackageInfo> pakeageinfo;
	private PopupWindowWebViewLists popupWindowLists;

	private ValueCallback<Uri> mUploadMessage = new ValueCallback<Uri>() {
		@Override
		public void onReceiveValue(Uri uri) {
			Toast.makeText(mContext,"uri==" + uri, Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Image and title offered by the share menu item; shareTitle is later replaced by each
	 * non-empty page title.
	 */
	private String imageUrl="";
	private String shareTitle="";

	/**
	 * Runs download updates from the worker threads and the bridge on the handler's thread, so
	 * every webView call here happens on one thread. msg.obj is a WapGame for codes 0, 1 and 3 and
	 * a JSON string for code 2.
	 */
	private BasicHandler basicHandler = new  BasicHandler(this) {

		@Override
		protected void basicHandleMessage(Message msg) {
			switch (msg.what) {
				// Finished download: forget the saved progress and the worker, label the button
				// for install, then open the installer. The label goes through AppUtil.webView,
				// not this activity's webView field.
				case 0:
					CustomApplication.clearDownload(((WapGame)msg.obj).getPackageName());
					if (downloadMap.containsKey(((WapGame)msg.obj).getPackageName()))
					{
						downloadMap.remove(((WapGame)msg.obj).getPackageName());
					}
					AppUtil.webView.loadUrl("javascript:setButtonValue('"+((WapGame)msg.obj).getButtonId()+"','安装')");
					installApk(((WapGame)msg.obj).getSaveFilePath());
					break;
				case 1:
					// Progress update; arg1 is a percentage, so any value above 100 (for example
					// from a zero file size) is dropped.
					if (msg.arg1 <= 100  && null != webView && null != msg.obj)
					{
						LogUtils.e("arg1: "+msg.arg1+"obj: "+msg.obj);
						webView.loadUrl("javascript:setWidth('"+((WapGame)msg.obj).getButtonId()+"',"+msg.arg1+",0)");
					}
					break;
				// Game list sent by setAppInfo; it is posted here so that upWebView, which calls
				// webView.loadUrl, runs on the handler's thread rather than the JavaScript bridge
				// thread.
				case 2:
					upWebView(msg.obj+"");
					break;
				// Paused download: the label is set to continue, with the percentage reached
				// passed as a third argument.
				case 3:
					if (msg.arg1 <= 100)
					{
						webView.loadUrl("javascript:setButtonValue('"+((WapGame)msg.obj).getButtonId()+"','继续',"+msg.arg1+")");
					}
					break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_web_inneropen);
		// Session cookies are dropped before the page is built, so each opening of this screen
		// starts without them.
		CookieManager.getInstance().removeSessionCookie();
		getWindow().addFlags(0x01000000);


		// init builds the header, the WebView and the bridge, and loads the first URL; the share
		// SDK is set up after that.
		init();

		ShareSDK.initSDK(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		LogUtils.e("hashmap size: "+downloadMap.size());
		// Runs on every resume, including the first, asking the page to refresh its game buttons.
		webView.loadUrl("javascript:down_game_list()");


        // Another screen sets CustomApplication.reLoadWeb; when it is set, all cache, history and
        // cookies are wiped and the forum page is reloaded with fresh credentials.
        if (CustomApplication.reLoadWeb) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			webView.clearHistory();
			webView.clearFormData();
			webView.clearCache(true);

			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();

			String str;

			// Picks the query separator. For a path without '?', the result is the path +
			// "?authcode=..." and so on. With no auth the query becomes just "?&from=android".
			if(ServerPath.BBS_PATH.trim().contains("?")){
				str=ServerPath.BBS_PATH+"&";
			}else{
				str=ServerPath.BBS_PATH+"?";
			}

			if(ObjTool.isNotNull(UserUtil.getOpAuth())){
				try {
					str +="authcode=" + URLEncoder.encode(UserUtil.getOpAuth(), "UTF-8") + "&ua="+URLEncoder.encode(BaseApplication.USER_AGENT,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			str +="&from=android";

			webView.loadUrl(str);
			// The flag is cleared so that later resumes only run down_game_list and do not wipe
			// and reload again.
			CustomApplication.reLoadWeb = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Workers keep running and stay in the static map. Detaching their handler stops them
		// posting to this dying activity; upWebView can attach a new handler later.
		if (downloadMap.size()>0)
		{
			Iterator<Map.Entry<String, DownloadThread>> iter = downloadMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, DownloadThread> entry = iter.next();
				entry.getValue().setHandler(null);
			}
		}
		if (ObjTool.isNotNull(webView)) {
			// The WebView is taken out of its parent before destroy() so the layout no longer
			// holds the destroyed view.
			main.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
	}

	/**
	 * Order matters: pageName is settled before the header is built, and initView must create
	 * webView before initData registers the bridge and loads the URL.
	 */
	void init()
	{
		mContext = this;
		menusEntity=(Block.MenusEntity)this.getIntent().getSerializableExtra("menu");
		// Falls back to a fixed name when no menu was passed, and then to a string resource if the
		// menu's name is empty.
		pageName=(menusEntity==null?"看度圈":menusEntity.getName());

		if(!ObjTool.isNotNull(pageName)){
			pageName=getResources().getString(R.string.WebInnerOpenActivity);
		}

		initHeader();
		initView();
		initData();
	}

	/**
	 * Sets each game's button label from the state on the device. A finished APK shows install and
	 * a partial one shows paused. An installed package shows update or open, and that label is
	 * applied after the file-based one. Any parse or lookup failure is only logged.
	 */
	public void upWebView(String appJson){
		try {
			List<WapGame> list = JSONArray.parseArray(appJson,WapGame.class);
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			pakeageinfo = mContext.getPackageManager().getInstalledPackages(0);
			if(ObjTool.isNotNull(pakeageinfo) && ObjTool.isNotNull(list)){
				for (int j = 0; j < list.size(); j++) {
					WapGame wapGame = list.get(j);
					// The APK path comes from the game name, so isInTempDir rejects names that
					// would resolve outside the temp folder.
					String path="/sdcard/zgtvTemp/App"+wapGame.getGameName()+".apk";
					boolean inTempDir = isInTempDir(path);
					// The file exists and needDownload reports it as current for this version
					// code, so it only needs installing.
					if (inTempDir && FileTool.isFileExist(path) && !AppTool.needDownload(mContext,path,wapGame.getVersionCode()))
					{
						webView.loadUrl("javascript:setButtonValue('"+wapGame.getButtonId()+"','安装')");
					}else if (inTempDir && FileTool.isFileExist(path)) {
						if (downloadMap.size() > 0) {
							Iterator<Map.Entry<String, DownloadThread>> iter = downloadMap.entrySet().iterator();
							while (iter.hasNext()) {
								Map.Entry<String, DownloadThread> entry = iter.next();
								entry.getValue().setHandler(basicHandler);
								if (entry.getValue().info.cancel) {
									Message msg = basicHandler.obtainMessage();
									msg.what = 3;
									// Percentage from bytes. For example, 512000 of 2048000 gives
									// 0.25 * 100 = 25. A fileSize of 0 gives NaN (cast to 0) or
									// Infinity (cast to Integer.MAX_VALUE), and the handler drops
									// the latter.
									msg.arg1 = (int) (((float)entry.getValue().info.currentPosttion / entry.getValue().info.fileSize) * 100);
									msg.obj = entry.getValue().wapGame;
									basicHandler.sendMessage(msg);
									LogUtils.e("暂停");
								}
							}
						}else {
							DownloadInfo info = CustomApplication.getDownload(wapGame.getPackageName());
							if (ObjTool.isNotNull(info)) {
								info.cancel = true;
								CustomApplication.saveDownload(wapGame.getPackageName(), info);
								Message msg = basicHandler.obtainMessage();
								msg.what = 3;
								msg.arg1 = (int) (((float)info.currentPosttion / info.fileSize) * 100);
								msg.obj = wapGame;
								basicHandler.sendMessage(msg);
								LogUtils.e("暂停");
							}
						}
					}
					// Linear search of the installed packages. When upWebView runs on
					// basicHandler's thread, as it does for message 2, the paused messages posted
					// above are handled after this loop and so after these labels.
					for (int i = 0; i < pakeageinfo.size(); i++) {
						PackageInfo pinfo = pakeageinfo.get(i);
						if (wapGame.getPackageName().equals(pinfo.applicationInfo.packageName)){
							// Installed but older than the page's versionCode means update; equal
							// or newer means open.
							if (pinfo.versionCode < wapGame.getVersionCode()) {
								webView.loadUrl("javascript:setButtonValue('"+wapGame.getButtonId()+"','更新')");
							} else {
								webView.loadUrl("javascript:setButtonValue('"+wapGame.getButtonId()+"','打开')");
							}
							break;
						}
					}
				}
			}
		}catch (Exception e){
			LogUtils.e("解析出错++++++++++++++++"+e.getMessage());
		}
	}

	private void webAuth() {
		new PhoneGapAuthTask(authCallBack).execute(new String[]{op_auth});
	}

	/**
	 * Resolves "..", "." and symbolic links before the prefix test. For example, the name "Foo"
	 * gives /sdcard/zgtvTemp/AppFoo.apk, which passes. The name "/../../x" resolves to
	 * /sdcard/x.apk, which fails. The trailing separator keeps a sibling such as /sdcard/zgtvTempX
	 * from matching. An IOException counts as outside.
	 */
	private static boolean isInTempDir(String path) {
		try {
			String base = new File("/sdcard/zgtvTemp").getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/** The page bridge and the sign-in hand-off answer only pages of the site this screen was opened on. */
	private boolean isOpenedSite() {
		// webUrl follows navigation, being updated in shouldOverrideUrlLoading and onPageFinished.
		// Hosts compare case-insensitively, and a URL with no host never matches.
		return openedHost != null && openedHost.equalsIgnoreCase(Uri.parse(webUrl).getHost());
	}

	/**
	 * Accepts one dotted identifier path such as "cb", "$cb" or "app.onAuth". It rejects null and
	 * anything with brackets, quotes, spaces, empty segments ("a..b") or a leading digit, so the
	 * name spliced into "javascript:" can only name a function.
	 */
	private static boolean isPlainCallbackName(String name) {
		return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
	}

	/**
	 * Adds the auth query, using '&' if the URL already has a query and '?' otherwise. The parts
	 * are system=0, the auth token, whatever getUserTimeKeyParameter returns, and "&ua=" with the
	 * user agent appended as is.
	 */
	private String contact(String url, String auth) {
		return url.contains("?") ? new StringBuffer(url).append("&system=0&auth=").append(auth).append(AppUtil.getUserTimeKeyParameter()).append("&ua="+BaseApplication.USER_AGENT).toString() :
				new StringBuffer(url).append("?system=0&auth=").append(auth).append(AppUtil.getUserTimeKeyParameter()).append("&ua="+BaseApplication.USER_AGENT).toString();
	}

	private void showPicPopwindow() {

		// The popup's two buttons are handled by click, which starts the gallery or camera and
		// leads to onActivityResult.
		choosePopWin = new PopupWindowSelectPic((Activity) this,click);

		choosePopWin.setFocusable(true);
		choosePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		choosePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		choosePopWin.showAtLocation((View) findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Shows a progress dialog that uploadCallBack dismisses. The task gets the auth token, the
	 * upload URL with an encoded auth and user agent, the local file path and the bare file name.
	 */
	private void getUpPath(String path, String lastName) {
		showProgressDialog("图片上传中，请稍等");

		String params = "";

		try {
			params = "?authcode=" + URLEncoder.encode(UserUtil.getOpAuth(), "UTF-8") + "&ua=" +
					URLEncoder.encode(BaseApplication.USER_AGENT,"UTF-8") + "&from=android";
		}catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}

		new UploadWebImgTask(uploadCallBack).execute(UserUtil.getOpAuth(),ServerPath.BBS_PATH_PIC + params , path, lastName);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Result of PhoneGapAuthTask. On success the current page is reloaded with the returned token;
	 * an empty result or an error shows a message and closes the screen.
	 */
	NetCallBack authCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();

			if (ObjTool.isNotNull(obj)) {
				webView.loadUrl(contact(webUrl, obj[0] + ""));
			} else {
				AppTool.tsMsg(mContext,"获取认证信息为空");
				WebInnerOpenNewActivity.this.finish();
			}
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();

			AppTool.tsMsg(mContext, obj[0] + "");
			WebInnerOpenNewActivity.this.finish();
		}
	};

	/**
	 * Last bitmap returned in the "data" extra of an OUT_RESULT activity result.
	 */
	Bitmap photo = null;
	View.OnClickListener click = new View.OnClickListener() {

		public void onClick(View v) {
			if (v.getId() == R.id.local_img_btn) {
				choosePopWin.dismiss();
				// The photo folder is created before the picker or camera writes into it.
				FileTool.createDirPrefixx(CommonData.PHOTO_PATH);
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
				startActivityForResult(intent, DO_CROP_IMG);
			} else if (v.getId() == R.id.photo_btn) {
				choosePopWin.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				FileTool.createDirPrefixx(CommonData.PHOTO_PATH);
				// Old temp files are deleted first, so the existence check in onActivityResult
				// sees only this capture; a cancelled capture then counts as a failure.
				FileTool.delFile(CommonData.PHOTO_PATH + "temp_head.jpg");
				FileTool.delFile(CommonData.PHOTO_PATH + "temp_head_crop.jpg");
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(CommonData.PHOTO_PATH,"temp_head.jpg")));
				startActivityForResult(intent, DO_PHOTO);
			}
		}
	};

	/**
	 * Upload result. The returned bean's thumbnail and full-size URLs are passed to the page's
	 * forum_add_img; a null bean only shows a failure message.
	 */
	NetCallBack uploadCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "上传成功");
			UploadWebImgBean bean = (UploadWebImgBean) obj[0];
			if (bean != null) {
				String js = "javascript:forum_add_img(\"" + bean.getThumb() + "\",\"" + bean.getBig() + "\")";
				webView.loadUrl(js);
			} else {
				AppTool.tsMsg(mContext, "上传不成功");
			}
			Log.e("bean", "bean==" + bean);
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};

	/**
	 * Maps the EXIF orientation tag to a clockwise rotation. Normal, mirrored or missing tags give
	 * 0, and so does a file that can't be read.
	 */
	public int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);

			switch (orientation){
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree=90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree=180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree=270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera branch ignores resultCode and treats the temp file's existence as success.
		if (requestCode == DO_PHOTO) {
			String filePath = CommonData.PHOTO_PATH + "temp_head.jpg";
			if (FileTool.isFileExist(filePath)){
				AppTool.tsMsg(mContext, "拍照成功==" + filePath);
				// The rotation is read before saving, because saveBitmap writes back to the same
				// file name in the photo folder and the re-encoded image carries no EXIF data.
				int agle=readPictureDegree(filePath);
				// The image is cut down to at most 640 pixels wide and rotated upright before
				// upload; a null file means decoding or writing failed, and nothing is uploaded.
				File file = saveBitmap(convertToBitmap(filePath, 640, 480), filePath,agle);
				if (file != null) {
					getUpPath(file.getAbsolutePath(), getLastName(file.getAbsolutePath()));
				}
			} else {
				AppTool.tsMsg(mContext, "拍照获取图片失败");
			}
		} else if (requestCode == DO_CROP_IMG) {
			if (data == null){
				AppTool.tsMsg(mContext, "获取图片失败");
			} else {
				// The gallery URI is turned into a file path; a null path means the image can't be
				// read from disk.
				Uri uri = data.getData();
				String path = getAbsoluteImagePath(uri);
				if (path == null) {
					AppTool.tsMsg(mContext, "获取图片失败");
				} else {
					int agle = readPictureDegree(path);
					File file = saveBitmap(convertToBitmap(path, 640, 480), path, agle);
					if (file != null) {
						getUpPath(file.getAbsolutePath(), getLastName(file.getAbsolutePath()));
					}
				}
			}
		} else if (requestCode == OUT_RESULT) {
			// The cropped bitmap from the "data" extra is written as temp_head_crop.jpg; a write
			// failure is passed to trackError.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null && extras.getParcelable("data") != null) {
					photo = extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
					try {
						BitmapUtil.storeToSD(CommonData.PHOTO_PATH + "temp_head_crop.jpg", photo);
					}catch (IOException e){
						trackError(e,mContext);
					}
				}
			}
		} else if (requestCode == 1011 && resultCode == RESULT_OK) {
			if (ObjTool.isNotNull(urlTran) && ObjTool.isNotNull(urlTran.getCallback()) && isPlainCallbackName(urlTran.getCallback()) && ObjTool.isNotNull(UserUtil.getOpAuth()) && isOpenedSite()) {
				webView.loadUrl("javascript:" + urlTran.getCallback() + "({\"auth\":\"" + UserUtil.getOpAuth() + "\",\"ua\":\"" + BaseApplication.USER_AGENT + "\"})");
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

 	/**
 	 * Text after the last '/', for example "/a/b/c.jpg" gives "c.jpg"; a path with no '/' is
 	 * returned whole.
 	 */
 	private String getLastName(String filePath){

		return  filePath.substring(filePath.lastIndexOf("/") + 1);
	}

	protected String getAbsoluteImagePath(Uri uri) {
		// Picks the URI-to-path helper by API level, with KitKat (19) as the split.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			 return FunctionUtil.getPathByUriOnKitkat(this, uri);
		}else {
			 return FunctionUtil.getPathByUriBeforeKitkat(this, uri);
		}
	}

	/**
	 * Returns the written file, or null if the bitmap is null or the write fails; callers skip the
	 * upload on null.
	 */
	public File saveBitmap(Bitmap bm, String path, int angle) {
		LogUtils.e("保存图片");
		if (bm == null) {
			return null;
		}
		if (angle != 0) {
			// Bitmap.createBitmap with a rotation matrix keeps the content inside the result, so
			// for 90 or 270 degrees width and height swap, for example 640x480 becomes 480x640.
			Matrix m = new Matrix();
			int width = bm.getWidth();
			int height = bm.getHeight();
			m.setRotate(angle);
			bm = Bitmap.createBitmap(bm, 0, 0, width, height, m, true);
		}
		// Output always goes to the photo folder under the source's file name, replacing any file
		// already there.
		File f = new File(CommonData.PHOTO_PATH, getLastName(path));
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			LogUtils.i("已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			f = null;
		} catch (java.io.IOException e) {
			e.printStackTrace();
			f = null;
		}
		return f;
	}
	/**
	 * Decodes in two passes. The first reads only the size; the second decodes with a sample size
	 * taken from the width ratio, and the result is then scaled to the exact width. The h argument
	 * does not limit height.
	 */
	public static Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(path, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		float scaleWidth = 1;
		// Only width is tested. For 3264x2448 and w=640, scale = 5.1, the sample size is 5 (the
		// decoder rounds down to a power of two, 4) and the final size is 640x480. A portrait
		// 2448x3264 gives scale 3.825 and 640x853.
		if (width > w) {
			scaleWidth = ((float) width / w);
		}

		opts.inJustDecodeBounds = false;
		float scale = Math.max(scaleWidth, scaleWidth);
		opts.inSampleSize = (int) scale;
		Bitmap decoded = BitmapFactory.decodeFile(path, opts);
		WeakReference<Bitmap> weak = new WeakReference<Bitmap>(decoded);
		// The local decoded variable still holds the bitmap, so this is in effect a null check; a
		// file that can't be decoded yields null.
		if (weak.get() == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(weak.get(), (int) (width / scale), (int) (height / scale),
				true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and leaves the screen only when there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Chooses one of four actions. If the game is installed, older and its APK still needs
	 * downloading, it toggles an update download. If it is installed and current, it launches it.
	 * If the APK is ready, it installs it. Otherwise it toggles a fresh download. GameClick
	 * records 1 for download or pause, 2 for open and 3 for install, and is logged with pageName.
	 */
	private void downloadApk(WapGame wapGame){
		GameClick gameClick = new GameClick();
		gameClick.setId(wapGame.getButtonId());
		gameClick.setName(wapGame.getGameName());
		gameClick.setDatetime(StringTool.toUnixTime(String.valueOf(SpServerTimeUtil.getSystemTime())));

		if (PhoneUtil.checkApkExist(mContext, wapGame.getPackageName()) && PhoneUtil.isUpdata(mContext, wapGame.getPackageName(), wapGame.getVersionCode())&&
				AppTool.needDownload(mContext, wapGame.getSaveFilePath(),wapGame.getVersionCode())){
			DownloadInfo info = CustomApplication.getDownload(wapGame.getPackageName());
			if (ObjTool.isNotNull(info)) {
				// Resume when the saved progress is marked cancelled or no worker is live. The new
				// worker gets the saved info, whose currentPosttion holds the progress already
				// made.
				if (info.cancel || !downloadMap.containsKey(wapGame.getPackageName())) {
					info.cancel = false;
					DownloadThread downLoadThread = new DownloadThread(wapGame, info, basicHandler);
					if (downloadMap.containsKey(wapGame.getPackageName())){
						downloadMap.remove(wapGame.getPackageName());
					}
					downloadMap.put(wapGame.getPackageName(), downLoadThread);
					downLoadThread.start();
					LogUtils.e("更新断点续传");
				}else{
					// Pause: the cancel flag is set on both the saved info and the live worker's
					// info, the worker's position is persisted, and the same worker stays in the
					// map so a later click can resume it.
					info.cancel = true;
					DownloadThread downLoadThread = downloadMap.get(wapGame.getPackageName());
 					downLoadThread.info.cancel = true;
					info.currentPosttion = downLoadThread.info.currentPosttion;
					CustomApplication.saveDownload(wapGame.getPackageName(),info);
					if (downloadMap.containsKey(wapGame.getPackageName())){
						downloadMap.remove(wapGame.getPackageName());
					}
					downloadMap.put(wapGame.getPackageName(), downLoadThread);
					Message msg = basicHandler.obtainMessage();
					msg.what = 3;
					msg.arg1 = (int) (((float)downLoadThread.info.currentPosttion / downLoadThread.info.fileSize) * 100);
					msg.obj = wapGame;
					basicHandler.sendMessage(msg);
					LogUtils.e("更新暂停");

				}
			}else{
				// The three-download cap is checked only when a new update download is about to
				// start.
				if (downloadMap.size() >= 3) {
					AppTool.tsMsg(mContext,"只能同时下载3个游戏,请等待其他游戏下载完成!");
					return;
				}
				DownloadInfo info1 = new DownloadInfo(0L,0L,false,false);
				DownloadThread downLoadThread = new DownloadThread(wapGame,info1,basicHandler);
				if (downloadMap.containsKey(wapGame.getPackageName())) {
					downloadMap.remove(wapGame.getPackageName());
				}
				downloadMap.put(wapGame.getPackageName(), downLoadThread);
				downLoadThread.start();
				LogUtils.e("更新下载");
			}
			gameClick.setStatus("1");
		} else if (PhoneUtil.checkApkExist(mContext, wapGame.getPackageName()) && !PhoneUtil.isUpdata(mContext, wapGame.getPackageName(), wapGame.getVersionCode())) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(wapGame.getPackageName(), wapGame.getStartActivityName()));
			mContext.startActivity(intent);
			gameClick.setStatus("2");
			LogUtils.e("打开");
		} else if (FileTool.isFileExist(wapGame.getSaveFilePath()) && !AppTool.needDownload(mContext, wapGame.getSaveFilePath(),wapGame.getVersionCode())) {
			installApk(wapGame.getSaveFilePath());
			gameClick.setStatus("3");
			LogUtils.e("安装");
		}else{
			// With the APK file gone, stale saved progress and any worker are dropped first, so
			// the lookup below does not resume into a missing file.
			if (!FileTool.isFileExist(wapGame.getSaveFilePath())) {
				CustomApplication.clearDownload(wapGame.getPackageName());
				if (downloadMap.containsKey(wapGame.getPackageName())){
					downloadMap.remove(wapGame.getPackageName());
				}
			}

			DownloadInfo info = CustomApplication.getDownload(wapGame.getPackageName());
			if (ObjTool.isNotNull(info)) {
				if (info.cancel || !downloadMap.containsKey(wapGame.getPackageName())) {
					info.cancel = false;
					DownloadThread downLoadThread = new DownloadThread(wapGame, info, basicHandler);
					if (downloadMap.containsKey(wapGame.getPackageName())){
						downloadMap.remove(wapGame.getPackageName());
					}
					downloadMap.put(wapGame.getPackageName(), downLoadThread);
					downLoadThread.start();
					LogUtils.e("断点续传");
				}else{
					info.cancel = true;
					DownloadThread downLoadThread = downloadMap.get(wapGame.getPackageName());
					downLoadThread.info.cancel = true;
					info.currentPosttion = downLoadThread.info.currentPosttion;
					CustomApplication.saveDownload(wapGame.getPackageName(), info);
					if (downloadMap.containsKey(wapGame.getPackageName())){
						downloadMap.remove(wapGame.getPackageName());
					}
					downloadMap.put(wapGame.getPackageName(), downLoadThread);
					Message msg = basicHandler.obtainMessage();
					msg.what = 3;
					msg.arg1 = (int) (((float)downLoadThread.info.currentPosttion / downLoadThread.info.fileSize) * 100);
					msg.obj = wapGame;
					basicHandler.sendMessage(msg);
					LogUtils.e("暂停");

				}
			}else{
				DownloadInfo info1 = new DownloadInfo(0L,0L,false,false);
				DownloadThread downLoadThread = new DownloadThread(wapGame,info1,basicHandler);
				if (downloadMap.containsKey(wapGame.getPackageName())){
					downloadMap.remove(wapGame.getPackageName());
				}
				downloadMap.put(wapGame.getPackageName(), downLoadThread);

				downLoadThread.start();
				LogUtils.e("下载");
			}
			gameClick.setStatus("1");
		}
		// Every click, whatever the branch, is reported with the click time taken from the
		// server-synced clock.
		MATool.getInstance().sendActionLog(mContext,pageName,
				"game_click",
				JSONHelper.toJSON(gameClick));
	}

	/**
	 * Streams the URL into the save path on the calling thread. A progress message (code 1) is
	 * sent only when the percentage rises by at least one point, for example at 1%, 2%, 3%. A
	 * finished message (code 0) goes out when read returns -1. The loop ends only at end of stream
	 * or on an exception.
	 */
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
				int numread = is.read(buf);
				count += numread;
				int progress = (int) (((float) count / length) * 100);
				Message msg = basicHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = progress;
				msg.obj = wapGame;
				if (progress >= lastRate + 1) {
					basicHandler.sendMessage(msg);
					lastRate = progress;
				}
				if (numread <= 0) {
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
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	@Override
	public void onClick(View v) {

		// The header back button steps back through page history and hides itself once there is
		// nothing left to go back to.
		switch (v.getId()) {
		case R.id.headLeft:
			if (webView.canGoBack()) {
				webView.goBack();
				break;
			}
			header.headLeftTv.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		Drawable drawable= getResources().getDrawable(R.drawable.back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// Blank spaces give the header text view width, so the back icon set next has room to
		// show; the button starts hidden until the page has history.
		header.headLeftTv.setText("        ");

		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		header.headLeftTv.setVisibility(View.GONE);
		header.headLeftTv.setOnClickListener(this);

		main = (LinearLayout) findViewById(R.id.main);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		String userAgent = webView.getSettings().getUserAgentString();
		// Appends an app-specific suffix with the app version to the default user agent, so the
		// site can tell it is running inside this app.
		webView.getSettings().setUserAgentString(userAgent + " zigong_ua_android_" + PhoneUtil.getApplicationVersion(mContext));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Geolocation permissions are stored in the app's private "database" directory.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setGeolocationDatabasePath(dir);
		webView.getSettings().setDomStorageEnabled(true);


		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setAppCacheEnabled(true);
		// App cache limit of 20 * 1024 * 1024 = 20971520 bytes.
		webView.getSettings().setAppCacheMaxSize(20 * 1024 * 1024);

		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			// Load errors get no handling here.
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.e("override url: "+url);

				// Cleared first, so a parsed link from an earlier navigation can't reach a later
				// login callback.
				urlTran = null;

				if (url.startsWith("mailto:") || url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} else if (url != null && url.contains("/deviceupfile")) {
					showPicPopwindow();

				} else if (ObjTool.isNotNull(url) && url.contains("/candoLogin")) {
					WebInnerOpenNewActivity.this.finish();
					TranTool.toAct(mContext, LoginActivity.class);
				} else {
					// Scan-style link. If AppUtil.ParseUrl returns a result, it is handed to
					// AppUtil.conSwitchNewScan and navigation stops. If parsing fails, the URL is
					// loaded like any other.
					if (ObjTool.isNotNull(url) && url.contains("_Norridex_CanDo_Url_Parse.php?__=")) {
						ContentStruct tmp = AppUtil.ParseUrl(url);

						if (ObjTool.isNotNull(tmp)) {
							LogUtils.e("jiexi erweima: "+tmp);
							urlTran = tmp;

							AppUtil.conSwitchNewScan(mContext,urlTran,"二维码扫描", "", new AppUtil.NeedLogin() {
								@Override
								public void needLogin(Block.MenusEntity menusEntity) {
									if (UserUtil.isLogin() && ObjTool.isNotNull(urlTran)){
										if (isPlainCallbackName(urlTran.getCallback()) && isOpenedSite()) {
											webView.loadUrl("javascript:" + urlTran.getCallback() + "({\"auth\":\""+UserUtil.getOpAuth()+"\",\"ua\":\""+ BaseApplication.USER_AGENT + "\"})");
										}

									}else{
										Intent intent1 = new Intent(mContext, LoginActivity.class);
										startActivityForResult(intent1, 1011);
									}
								}
							});

							return true;
						}
						webUrl = url;

					} else {
						webUrl = url;
					}

					if (url.contains("http://m.scqcp.com"))
					{
					}

					view.loadUrl(url);
				}

				return true;

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Keeps webUrl at the URL that actually finished loading, so redirects are
				// reflected in isOpenedSite, the reload menu item and sharing.
				webUrl = url;

				LogUtils.e("finish url: "+webUrl);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("是否允许访问您的地理位置信息？");
				DialogInterface.OnClickListener dialogButtonOnClickListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int clickedButton) {
						if (DialogInterface.BUTTON_POSITIVE == clickedButton) {
							callback.invoke(origin, true, true);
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

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				Log.e("url", "url===" + url);
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if(ObjTool.isNotNull(title)){
					shareTitle = title;
				}
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) {
					header.headTitleTv.setText(title);
					if (webView.canGoBack()) {
						header.headLeftTv.setVisibility(View.VISIBLE);
					} else {
						header.headLeftTv.setVisibility(View.GONE);
					}
				}
			}
            // The shorter overloads pass their callback on to this one, which stores it only while
            // mUploadMessage is null.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if (mUploadMessage == null)
                {
                    mUploadMessage = uploadMsg;
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, "");
            }


		});

	}

	/**
	 * Bridge object registered as "canDoDownload". Its annotated methods are called by the WebView
	 * on a background thread, not the main thread.
	 */
	public class AudioJSInterface{

		@JavascriptInterface
		public void openApp(String downloadUrl,String packageName,String startActivityName,String gameName,String buttonId,int versionCode)
		{
			LogUtils.e("js-----------openApp"  +downloadUrl+":"+packageName+":"+startActivityName+":"+gameName+":"+buttonId+":"+versionCode);
			LogUtils.e("click button");
			String savePath = "/sdcard/zgtvTemp/App"+gameName+".apk";
			// Refuses when the current page is not on the opened site, or when the game name would
			// put the APK outside the temp folder.
			if (!isOpenedSite() || !isInTempDir(savePath)) {
				LogUtils.e("refused game: "+gameName);
				return;
			}
			downloadApk(new WapGame(gameName,downloadUrl,packageName,versionCode,startActivityName,buttonId,"",savePath));
		}

		@JavascriptInterface
		public void download(String fileName,String name)
		{
			// Only shows the given file name as a toast; name is not used.
			AppTool.tlMsg(mContext,fileName);
		}

		@JavascriptInterface
		public void setAppInfo(String appJso)
		{
			// Posted as message 2 so upWebView runs on basicHandler's thread.
			Message msg = new Message();
			msg.what = 2;
			msg.obj = appJso;
			basicHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public String getUserOpenId()
		{
			LogUtils.e("++++++++++"+(UserUtil.isLogin()?UserUtil.user.getOpenid():""));
			// Returns the open id only to a signed-in user on the opened site; otherwise it
			// returns an empty string.
			return UserUtil.isLogin() && isOpenedSite()?UserUtil.user.getOpenid():"";
		}
		@JavascriptInterface
		public void login()
		{
			TranTool.toAct(mContext, LoginActivity.class);
		}

		@JavascriptInterface
		public void shareWapUrl(String title,String imgUrl,String url)
		{
			ShareWebUtil.showWap(mContext, title, "看度自贡游戏wap页面", imgUrl, url,null);
		}

	}

	@Override
	public void initData()
	{
		// The bridge is registered before the first loadUrl below, so the first page already sees
		// the object.
		audioJSInterface = new AudioJSInterface();
		webView.addJavascriptInterface(audioJSInterface, "canDoDownload");

		Intent intent = getIntent();

		webUrl = intent.getStringExtra("webUrl");
		// The host is fixed from the first URL; later navigation changes webUrl but never this
		// value.
		openedHost = Uri.parse(webUrl).getHost();
		title = intent.getStringExtra("title");
		op_auth = intent.getStringExtra("op_auth");
		imageUrl = intent.getStringExtra("imageUrl");
		shareTitle = intent.getStringExtra("shareTitle");


		// The menu button is hidden for one specific site and for the about, feedback, legal
		// notice and version notes pages.
		if (webUrl.contains("http://m.scqcp.com") || "关于".equals(title) || "反馈".equals(title) || "法律声明".equals(title) || "版本说明".equals(title))
		{
			header.headRightTv.setVisibility(View.GONE);
		}else {
			header.headRightTv.setVisibility(View.VISIBLE);
		}

		Drawable drawable= getResources().getDrawable(R.drawable.web_menu);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		header.headRightTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

		header.headRightTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				showPopList();
			}
		});

		// Menu item 0 reloads the current page. Item 1 shares it with this activity as listener,
		// so share results come back through onComplete, onCancel and onError.
		popupWindowLists = new PopupWindowWebViewLists((Activity)mContext, new PopupWindowWebViewLists.PopupListLintener() {
			@Override
			public void selectItem(int currentId) {
				if (currentId == 0) {
					webView.loadUrl(webUrl);
				}else if(currentId == 1){
					ShareWebUtil.showWap(mContext,shareTitle,"Wap页面分享", imageUrl, webUrl,WebInnerOpenNewActivity.this);
				}
			}
		});

		header.headTitleTv.setText(title);
		webView.loadUrl(webUrl);
	}

	protected void showPopList()
	{
		// Drops the menu below the header's right button, 10 pixels higher than its default spot.
		popupWindowLists.showAsDropDown(findViewById(R.id.headRight), 0, -10);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Share results go through mHandler, which was created with the activity on the main
		// thread, so the WebView is touched from that thread. arg1 is 0 for complete, 1 for cancel
		// and 2 for error.
		Message msg = new Message();
		msg.arg1=1;
		msg.obj=platform;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		Message msg = new Message();
		msg.arg1=0;
		msg.obj=platform;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Message msg = new Message();
		msg.arg1=2;
		msg.obj=platform;
		mHandler.sendMessage(msg);
	}

	private Handler mHandler = new Handler() {
		// Turns arg1 into the action name and the platform into the page's name for it; a code
		// other than 1 or 2 counts as "success". A platform other than the three checked gets no
		// page callback.
		public void handleMessage(Message msg) {
			if (ObjTool.isNotNull(msg.obj)) {

				String action = "success";
				if(msg.arg1==0){
					action = "success";
				}else if(msg.arg1==1){
					action = "cancel";
				}else if(msg.arg1==2){
					action = "error";
				}

				LogUtils.e("share : "
						+ ((Platform) msg.obj).getName()
						+ ", result: "+msg.arg1);


				if(((Platform) msg.obj).getName().equals(SinaWeibo.NAME)){
					webView.loadUrl("javascript:_shareCallback(\"sinaWeibo\",\""+action+"\")");
				}else if(((Platform) msg.obj).getName().equals(Wechat.NAME)){
					webView.loadUrl("javascript:_shareCallback(\"weixi\",\""+action+"\")");
				}else if(((Platform) msg.obj).getName().equals(WechatMoments.NAME)){
					webView.loadUrl("javascript:_shareCallback(\"weixiTimeline\",\""+action+"\")");
				}
			}
		}
	};

	/**
	 * Holds the bridge object created in initData.
	 */
	private AudioJSInterface audioJSInterface;
}
