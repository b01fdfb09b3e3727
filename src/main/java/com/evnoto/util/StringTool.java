package com.evnoto.util;

import android.util.Base64;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串、时间格式与数字转换工具
 */
public class StringTool {

	/** 服务器与本机的时间差（秒） */
	private static long sysGapTime = 0;

	public static void setSysGapTime(long gap) {
		sysGapTime = gap;
	}

	/** 服务器当前时间 HH:mm */
	public static String getSystemTime() {
		return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + sysGapTime * 1000L));
	}

	/** playDate(yyyy-MM-dd) 是否是cal所在的那天 */
	public static boolean checkIsToday(Calendar cal, String playDate) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(playDate));
		return c.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
				&& c.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
	}

	/** 取url的域名，非url返回null */
	public static String getDomainName(String url) {
		Matcher m = Pattern.compile("^\\w+://([^/:?#]+)").matcher(url);
		return m.find() ? m.group(1) : null;
	}

	/** 从扫描结果中取出第一个http(s)地址 */
	public static String getUrl(String text) {
		if (text == null)
			return null;
		Matcher m = Pattern.compile("https?://[^\\s]+").matcher(text);
		return m.find() ? m.group() : null;
	}

	public static byte[] getFromBASE64(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}

	/** 图片后缀（含点），无法识别时为.jpg */
	public static String getImageSuffix(String url) {
		String name = url.replaceAll("[?#].*$", "");
		int dot = name.lastIndexOf('.');
		if (dot >= 0 && dot > name.lastIndexOf('/')) {
			String suffix = name.substring(dot).toLowerCase();
			if (suffix.matches("\\.(jpg|jpeg|png|gif|bmp|webp)"))
				return suffix;
		}
		return ".jpg";
	}

	public static boolean isPic(String url) {
		return url != null && url.toLowerCase().replaceAll("[?#].*$", "").matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)$");
	}

	public static String getNoNullString(String s) {
		return s == null ? "" : s;
	}

	/** 栏目全路径（以/分隔）中父栏目的路径，以_连接，用作页面名 */
	public static String getParentPath(String fullPath) {
		String[] parts = splitPath(fullPath);
		if (parts.length <= 1)
			return parts.length == 1 ? parts[0] : "";
		StringBuilder sb = new StringBuilder(parts[0]);
		for (int i = 1; i < parts.length - 1; i++)
			sb.append("_").append(parts[i]);
		return sb.toString();
	}

	/** 栏目全路径中父栏目的名称 */
	public static String getParentCatName(String fullPath) {
		String[] parts = splitPath(fullPath);
		if (parts.length == 0)
			return "";
		return parts.length == 1 ? parts[0] : parts[parts.length - 2];
	}

	private static String[] splitPath(String fullPath) {
		if (!ObjTool.isNotNull(fullPath))
			return new String[0];
		List<String> list = new ArrayList<String>();
		for (String p : fullPath.split("/"))
			if (p.trim().length() > 0)
				list.add(p.trim());
		return list.toArray(new String[0]);
	}

	/** 毫秒时间串转为“刚刚”“x分钟前”等描述 */
	public static String getStandardDate(String msTime) {
		long time = strIntoLong(msTime);
		long diff = (System.currentTimeMillis() + sysGapTime * 1000L - time) / 1000L;
		if (diff < 60)
			return "刚刚";
		if (diff < 3600)
			return diff / 60 + "分钟前";
		if (diff < 86400)
			return diff / 3600 + "小时前";
		if (diff < 86400 * 30)
			return diff / 86400 + "天前";
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	public static String myTimeStr(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
	}

	/** 毫秒时间串转为日期 yyyy-MM-dd */
	public static String timeToStrDay(String msTime) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(strIntoLong(msTime)));
	}

	/** 毫秒时间串转为秒 */
	public static String toUnixTime(String msTime) {
		return String.valueOf(strIntoLong(msTime) / 1000L);
	}

	/** yyyy-MM-dd HH:mm:ss 转为毫秒时间戳 */
	public static long strDateToTimeStamp(String date) throws ParseException {
		return strDateToTimeStamp(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static long strDateToTimeStamp(String date, String format) throws ParseException {
		return new SimpleDateFormat(format).parse(date).getTime();
	}

	public static int strIntoInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long strIntoLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0L;
		}
	}

	public static double strIntoDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0d;
		}
	}

	public static ArrayList<String> stringArrayToList(String[] array) {
		return new ArrayList<String>(Arrays.asList(array));
	}

	/** 毫秒转为 mm:ss，超过一小时为 HH:mm:ss */
	public static String stringForTime(long ms) {
		long total = ms / 1000;
		long h = total / 3600, m = total / 60 % 60, s = total % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}

	/** 手机号校验：1开头的11位数字 */
	public static boolean validateMoblie(String mobile) {
		return mobile != null && mobile.matches("^1\\d{10}$");
	}
}
