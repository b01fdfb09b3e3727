package com.evnoto.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateTool {

	public static String parseDateString(long ms, String format) {
		return new SimpleDateFormat(format).format(new Date(ms));
	}

	public static Date parseDate(String date, String format) throws ParseException {
		return new SimpleDateFormat(format).parse(date);
	}

	public static String getCurrentDate(String format) {
		return parseDateString(System.currentTimeMillis(), format);
	}
}
