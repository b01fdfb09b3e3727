/*
 * Thin static pass-throughs to PhoneUtil for the device ID and display width, with no caching or
 * extra handling.
 */
package com.jalrirex.protollib.util;

import android.content.Context;

import com.evnoto.util.PhoneUtil;

/**
 * 日志库使用的设备信息，取自PhoneUtil
 */
public class PhoneTool {

	public static String getDeviceId(Context context) {
		return PhoneUtil.getDeviceId(context);
	}

	public static int getDMWidth(Context context) {
		return PhoneUtil.getDMWidth(context);
	}
}
