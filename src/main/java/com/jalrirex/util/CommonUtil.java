/*
 * Small static helpers: screen width in pixels, a check for whether a given activity is on top, an
 * API level check, and a request for the media scanner to index a file.
 */
package com.jalrirex.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.List;

/**
 * 常用工具
 */
public class CommonUtil {

	/** 屏幕宽度(px) */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 指定Activity是否在前台 */
	public static boolean isForeground(Context context, Class<?> cls) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for one task, the front one, and compares its top activity by full class name.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName top = tasks.get(0).topActivity;
			return top != null && cls.getName().equals(top.getClassName());
		}
		// A null or empty task list counts as not in the foreground.
		return false;
	}

	/** 是否4.4及以上 */
	public static boolean hasKitkat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/** 通知媒体库扫描文件 */
	public static void scanFileAsync(String filePath, Context context) {
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(new File(filePath)));
		// The broadcast returns at once; the media scanner indexes the file afterwards.
		context.sendBroadcast(scanIntent);
	}
}
