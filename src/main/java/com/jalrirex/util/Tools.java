/*
 * Stores the font setting in the private "spFont" preferences, returning 2 when none was saved.
 * Also provides helpers for a one-line exception summary and blank-string checks.
 */
package com.jalrirex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zgtv.app.CustomApplication;

/**
 * 小工具
 */
public class Tools {
	
	/** 字体 */
	public static boolean saveFontSp(int font){
		SharedPreferences spFont = CustomApplication.getInstance().getSharedPreferences("spFont", Context.MODE_PRIVATE);
		// commit writes synchronously and returns whether the write succeeded.
		return spFont.edit().putInt("font", font).commit();
	}

	public static int getFontSp(){
		SharedPreferences spFont = CustomApplication.getInstance().getSharedPreferences("spFont", Context.MODE_PRIVATE);
		return spFont.getInt("font", 2);
	}


	/**
		 * 代替e.printStacktrace()>>>Tools.getTrace(e)
   	 */
	public static String getTrace(Exception e) {
		String trace = "";
		StackTraceElement[] message = e.getStackTrace();
		// Only the top stack frame is reported; an exception without frames gives an empty string.
		if (message != null && message.length != 0) {
			trace = e.toString() + " at " + message[0].getClassName() + "."
					+ message[0].getMethodName() + "():"
					+ message[0].getLineNumber();
		}
		return trace;
	}

	/**
	 * 判断字符串null或是空<br/>
	 * 参数str为null  返回true<br/>
	 * 参数str为空""  返回true<br/>
	 * @param str
	 * @return
	 */
	public static boolean nullOrEmpty(String str){
		// Whitespace-only strings count as empty.
		if(str==null||str.trim().equals(""))return true;
		return false;
	}

}
