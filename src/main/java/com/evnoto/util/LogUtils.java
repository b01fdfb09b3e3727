package com.evnoto.util;

import android.util.Log;

/**
 * 日志工具，allowE为false时不输出
 */
public class LogUtils {

	public static boolean allowE = true;
	private static final String TAG = "zgtv";

	public static void d(String msg) {
		if (allowE)
			Log.d(TAG, msg);
	}

	public static void i(String msg) {
		if (allowE)
			Log.i(TAG, msg);
	}

	public static void w(String msg) {
		if (allowE)
			Log.w(TAG, msg);
	}

	public static void e(String msg) {
		if (allowE)
			Log.e(TAG, msg);
	}

	public static void e(String msg, Throwable tr) {
		if (allowE)
			Log.e(TAG, msg, tr);
	}
}
