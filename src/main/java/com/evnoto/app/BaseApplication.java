package com.evnoto.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.evnoto.util.PhoneUtil;

/**
 * 基础Application：保存全局上下文、请求头用的UA和位置
 */
public class BaseApplication extends Application {

	public static Context mContext;
	public static String USER_AGENT = "";
	/** 定位坐标，请求头tvgps */
	public static String location = "";
	/** 点击位置，请求头tvquest */
	public static String clickLocation = "";

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		USER_AGENT = getPackageName() + "/" + PhoneUtil.getApplicationVersion(this)
				+ " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}
}
