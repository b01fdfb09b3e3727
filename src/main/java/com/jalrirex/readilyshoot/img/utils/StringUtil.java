/*
 * Validates mobile numbers with a precompiled pattern.
 */
package com.jalrirex.readilyshoot.img.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 大陆手机号：1开头，第二位3-9，共11位数字
	 */
	public static boolean isMobileNO1(String mobile) {
		// "13912345678" passes. "12912345678" fails on the second digit, and 10 or 12 digits fail
		// the length. matches tests the whole string.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
