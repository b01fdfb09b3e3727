/*
 * Stores free-form string entries by key in the "bm" preferences file, which SpBmTopImgUtil also
 * uses for its "bm_top_img" entry. Missing keys read back as "".
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;

public class SpBmUtil {

	public static String PRE_NAME="bm";
	
	/**
	 * A value rejected by ObjTool.isNotNull is ignored and the old value under key stays. The key
	 * itself is not checked.
	 */
	public static void save(String key,String value){
		if (ObjTool.isNotNull(value)) {
			SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			Editor editor =spold.edit();
			editor.putString(key, value);
			editor.commit();
		}
		
	}
	
	public static String get(String key){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
		return spold.getString(key, "");
	}
	
	
	/**
	 * Removes every key in "bm", including the image URL kept by SpBmTopImgUtil.
	 */
	public static void clear(){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
		Editor editor=spold.edit();
		editor.clear();
		editor.commit();
	}
	
	
}
