package com.evnoto.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * 应用常用操作：提示、安装包检查、启动其他应用
 */
public class AppTool {

	/** 短时提示 */
	public static void tsMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 长时提示 */
	public static void tlMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 本地安装包无法解析或版本低于versionCode时需要重新下载
	 */
	public static boolean needDownload(Context context, String apkPath, int versionCode) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		return info == null || info.versionCode < versionCode;
	}

	public static void startApkActivity(Context context, String packageName) {
		PhoneUtil.startApkActivity(context, packageName);
	}
}
