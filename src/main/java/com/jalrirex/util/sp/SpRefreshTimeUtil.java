/*
 * Each key gets its own preferences file named after the key, holding a single entry under that
 * same key. save ignores values that ObjTool.isNotNull rejects, and get returns "" when nothing is
 * stored.
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;

//刷新时间
public class SpRefreshTimeUtil {

	/**
	 * Because the file name is the key, a key equal to another class's file name, such as "bm",
	 * writes into that class's file.
	 */
	public static void save(String key, String value) {
		if (ObjTool.isNotNull(value)) {
			SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
			Editor editor =spold.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	public static String get(String key){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
		return spold.getString(key, "");
	}
}
