/*
 * Keeps a single ad image URL under AD_IMG_KEY in the private "ad_img" preferences file. save
 * commits it only when ObjTool.isNotNull accepts the value. get returns the URL, or "" when none
 * is stored, and clear empties the file.
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;

public class SpAdImgUtil{

	public static String AD_IMG="ad_img";
	
	public static String AD_IMG_KEY="ad_img_key";
	
	public static void save(String adUrl){
		// A rejected value leaves the previously stored URL in place, so only clear can remove it.
		if (ObjTool.isNotNull(adUrl)) {
			SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(AD_IMG, Context.MODE_PRIVATE);
			Editor editor =spold.edit();
			editor.putString(AD_IMG_KEY, adUrl);
			editor.commit();
		}
		
	}
	
	
	public static String get(){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(AD_IMG, Context.MODE_PRIVATE);
		return spold.getString(AD_IMG_KEY, "");
	}
	
	public static void clear(){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(AD_IMG, Context.MODE_PRIVATE);
		Editor editor=spold.edit();
		editor.clear();
		editor.commit();
	}
	
	
}
