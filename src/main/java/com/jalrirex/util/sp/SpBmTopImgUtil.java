/*
 * Keeps one top image URL under "bm_top_img" in the "bm" preferences file. SpBmUtil uses the same
 * file name, so SpBmUtil.get("bm_top_img") reads this value and either class's clear removes the
 * other's entries. save ignores values that ObjTool.isNotNull rejects, and get returns "" when
 * nothing is stored.
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;

public class SpBmTopImgUtil {

	public static String PRE_NAME="bm";
	
	public static String PRE_NAME_KEY="bm_top_img";
	
	public static void save(String imgUrl){
		if (ObjTool.isNotNull(imgUrl)) {
			SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			Editor editor =spold.edit();
			editor.putString(PRE_NAME_KEY, imgUrl);
			editor.commit();
		}
		
	}
	
	public static String get(){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
		return spold.getString(PRE_NAME_KEY, "");
	}
	
	
	/**
	 * Empties the whole "bm" file, including every key written through SpBmUtil.
	 */
	public static void clear(){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
		Editor editor=spold.edit();
		editor.clear();
		editor.commit();
	}
	
	
}
