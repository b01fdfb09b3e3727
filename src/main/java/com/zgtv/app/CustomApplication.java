/*
 * Starts app-wide services when the process is created and keeps process-wide state in static
 * members. onCreate publishes the instance first. It then sets up the image loader and its shared
 * display options, the push alias and tags, location updates, MATool and the reminder service, in
 * that order. Location fixes arrive asynchronously and overwrite the shared location string, so
 * MATool gets whatever value that string holds at its own init call. Downloads sit in a map keyed
 * by package name and guarded by the class lock, and background work goes to one lazily created
 * Handler thread.
 */
package com.zgtv.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evnoto.app.BaseApplication;
import com.evnoto.security.MD5Tool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.PhoneUtil;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.DownloadInfo;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.push.YueRemindService;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 应用入口：初始化图片加载、推送、统计，保存下载列表
 */
public class CustomApplication extends BaseApplication {

	/**
	 * Set at the start of onCreate and null before then, so getInstance and getThumbCacheDirectory
	 * need the application to have been created.
	 */
	public static CustomApplication instance;

	/** 各类图片的显示配置 */
	public static DisplayImageOptions options, optionsCircleRount, optionsGoods, optionsGood, optionsGallery,
			optionsZhiBo, options_shop_list, options_food_list, ad_options, null_bg, shake_bg, head_bg;
	/** 图片首次加载时渐显 */
	public static ImageLoadingListener afdListener = new AnimateFirstDisplayListener();
	/** 登录状态变化后网页需重新加载 */
	public static boolean reLoadWeb = false;

	/** 正在下载的应用，包名为键 */
	private static Map<String, DownloadInfo> downloadMap = new HashMap<String, DownloadInfo>();
	/**
	 * Created by the first getDatanAgentHandler call and kept from then on.
	 */
	private static Handler datanAgentHandler;
	/** 全局定位，结果写入location（经度,纬度） */
	public LocationClient mLocClient;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the init calls so that anything they trigger can already reach the
		// application through getInstance.
		instance = this;
		initImageLoader();
		initJpush();
		initLocation();
		// initLocation has already run, but location changes only when a fix arrives, so this call
		// receives the value the field holds at this moment.
		MATool.initialize(this, SpServerTimeUtil.gTimeDiff(), "YOUR_APP_KEY", ServerPath.SERVER_IP,
				ServerPath.SERVER_PORT, location, UserUtil.getUserId(), "YOUR_CLIENT_ID", 1000);
		// 预约提醒：后台检查快开始的预约节目
		startService(new Intent(this, YueRemindService.class));
	}

	public static CustomApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return mContext;
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);

		options = build(R.drawable.default_img_conlist, null);
		// A corner radius of 360 px turns any square image up to 720 px wide into a circle, which
		// is why head_bg uses the same displayer.
		optionsCircleRount = build(R.drawable.def_user, new RoundedBitmapDisplayer(360));
		head_bg = build(R.drawable.def_user, new RoundedBitmapDisplayer(360));
		optionsGoods = build(R.drawable.default_img_goods, null);
		optionsGood = build(R.drawable.default_img_goods, null);
		optionsGallery = build(R.drawable.default_img_gallery, null);
		optionsZhiBo = build(R.drawable.default_img_gallery, null);
		options_shop_list = build(R.drawable.default_img_conlist, null);
		options_food_list = build(R.drawable.default_img_goods, null);
		// Stub 0 means no placeholder at all, so these views show nothing while loading, for an
		// empty URI, or after a failure.
		ad_options = build(0, null);
		null_bg = build(0, null);
		shake_bg = build(R.drawable.transparent, null);
	}

	/** stubRes为0时不显示占位图 */
	private static DisplayImageOptions build(int stubRes, RoundedBitmapDisplayer displayer) {
		// Every option set caches in memory and on disk and honors EXIF rotation. RGB_565 uses 2
		// bytes per pixel against 4 for ARGB_8888, so a 720x720 image takes about 1 MB instead of
		// 2 MB.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
		// One stub drawable covers the loading, empty-URI and failed-load cases.
		if (stubRes != 0)
			b.showImageOnLoading(stubRes).showImageForEmptyUri(stubRes).showImageOnFail(stubRes);
		if (displayer != null)
			b.displayer(displayer);
		return b.build();
	}

	private void initLocation() {
		mLocClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		// bd09ll makes fixes come back as longitude and latitude in the location library's own
		// datum.
		option.setCoorType("bd09ll");
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// Longitude comes first: a fix at latitude 29.35, longitude 104.77 is stored as
				// "104.77,29.35".
				location = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
			}
		});
		// From here on, fixes are delivered to the listener registered above.
		mLocClient.start();
	}

	/** 推送：别名为用户id的MD5（未登录为空），标签为设备id的MD5 */
	public static void initJpush() {
		// The single tag is the MD5 of the device id, giving each device its own tag.
		Set<String> tags = new HashSet<String>();
		tags.add(MD5Tool.md5(PhoneUtil.getDeviceId(mContext)));
		String userId = UserUtil.getUserId();
		// A null or empty user id gives an empty alias; otherwise the alias is "userid_" plus the
		// MD5 of the id, so the raw id is not sent.
		String alias = userId != null && userId.length() > 0 ? "userid_" + MD5Tool.md5(userId) : "";
		JPushInterface.setAliasAndTags(mContext, alias, tags, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// The result code is only logged and nothing here retries a failure.
				LogUtils.e("initJpush code=" + code + " alias=" + alias + " tags=" + tags);
			}
		});
	}

	/** 后台任务（下载等）的执行线程 */
	public static synchronized Handler getDatanAgentHandler() {
		// Because the method is synchronized, callers racing on the first call share one thread
		// instead of each starting a HandlerThread.
		if (datanAgentHandler == null) {
			// Nothing here quits this thread, so all posted work runs in order on its looper for
			// the rest of the process.
			HandlerThread thread = new HandlerThread("DatanAgent");
			thread.start();
			datanAgentHandler = new Handler(thread.getLooper());
		}
		return datanAgentHandler;
	}

	public static synchronized void saveDownload(String packageName, DownloadInfo info) {
		// A second entry for the same package replaces the first.
		downloadMap.put(packageName, info);
	}

	public static synchronized DownloadInfo getDownload(String packageName) {
		// Returns null when nothing is stored for the package.
		return downloadMap.get(packageName);
	}

	public static synchronized void clearDownload(String packageName) {
		// Removing a package that is not stored changes nothing.
		downloadMap.remove(packageName);
	}

	public static String getVerName() {
		try {
			// Flags 0 request only the basic package info, which already carries versionName.
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			LogUtils.e("getVerName:" + e.getMessage());
			// Callers get null instead of an exception when the lookup fails.
			return null;
		}
	}

	/** 随手拍压缩图片的缓存目录 */
	public static File getThumbCacheDirectory() {
		// getExternalCacheDir returns null when external storage is unavailable, and then the
		// internal cache is used. The "thumb" folder is only named here, not created.
		File dir = instance.getExternalCacheDir();
		return new File(dir != null ? dir : instance.getCacheDir(), "thumb");
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * The field is static, so one list is shared by every listener instance, and the
		 * synchronized wrapper guards it across threads.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only the first successful load of each URI into an ImageView fades in; later loads
			// of that URI appear at once.
			if (loadedImage != null && view instanceof ImageView && !displayedImages.contains(imageUri)) {
				// The fade lasts 500 ms.
				FadeInBitmapDisplayer.animate(view, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
