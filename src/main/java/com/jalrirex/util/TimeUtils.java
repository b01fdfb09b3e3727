/*
 * Formats either the current time or a numeric timestamp string as text, using SimpleDateFormat's
 * default locale and time zone.
 */
package com.jalrirex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getStringDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 时间戳(秒或毫秒)转 yyyy-MM-dd HH:mm，不是数字时原样返回 */
	public static String longToTime1(String time) {
		try {
			long t = Long.parseLong(time.trim());
			// Values under this bound are read as seconds, e.g. 1500000000 becomes 1500000000000
			// ms; larger values are taken as milliseconds already.
			if (t < 100000000000L) {
				t = t * 1000; // 秒
			}
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
		} catch (Exception e) {
			// Null input throws inside the try and yields an empty string; other unparsable text
			// is returned as given.
			return time == null ? "" : time;
		}
	}
}
