/*
 * Stores one ActionMenuStruct as five separate string entries in the private preferences file
 * named by PUSH_INFO, rebuilds a new object from those entries, and wipes the file. Every method
 * opens the file through CustomApplication.mContext, so that context must be set before any call.
 * Writes use commit, which saves synchronously. Exceptions in save, read and clear are reported to
 * the MATool error log and LogUtils rather than thrown.
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalrirex.model.ActionMenuStruct;
import com.jalrirex.protollib.util.MATool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;

public class SpActionMenuStructUtil {
	
	/**
	 * Public and non-final: reassigning it moves all three methods to another preferences file.
	 */
	public static String PUSH_INFO = "PUSH";
	
	
	public static void saveActionMenuStruct(ActionMenuStruct actionMenuStruct) {
		try{
			SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(PUSH_INFO, Context.MODE_PRIVATE);
			Editor editor =spold.edit();
			// The five keys written here must match the keys that readActionMenuStruct reads. Each
			// save overwrites all five.
			editor.putString("type", actionMenuStruct.getType());
			editor.putString("title", actionMenuStruct.getTitle());
			editor.putString("icon", actionMenuStruct.getIcon());
			editor.putString("value", actionMenuStruct.getValue());
			editor.putString("order_id", actionMenuStruct.getOrder_id());
			
			// The boolean result of commit is not checked, so a failed write goes unreported.
			editor.commit();
		}catch(Exception e){
			MATool.getInstance().sendErrorLog("SpActionMenuStructUtil",e.getMessage());
			LogUtils.e("actionMenuStruct:" + e.getMessage());
		}
		
	}
	
	/**
	 * Joins arr with temp between elements and adds no trailing separator; for example
	 * {"a","b","c"} with "," gives "a,b,c". Returns "" when ObjTool.isNotNull rejects either
	 * argument.
	 */
	private static String getArrayToSting(String[] arr, String temp) {
		String str = "";
		if (ObjTool.isNotNull(arr) && ObjTool.isNotNull(temp)) {
			for (int i = 0; i < arr.length; i++) {
				if (i != arr.length - 1) {
					str += arr[i] + temp;
				} else {
					str += arr[i];
				}
			}
		}
		return str;
	}
	
	public static ActionMenuStruct readActionMenuStruct(){
		// The result stays null only if getSharedPreferences throws. An exception after
		// construction returns a partly filled object instead.
		ActionMenuStruct actionMenuStruct=null;
		try{
			SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(PUSH_INFO, Context.MODE_PRIVATE);
			actionMenuStruct=new ActionMenuStruct();
			// Missing keys read back as "", so before any save, or after clear, every field is an
			// empty string.
			actionMenuStruct.setTitle(spold.getString("title", ""));
			actionMenuStruct.setType(spold.getString("type", ""));
			actionMenuStruct.setValue(spold.getString("value", ""));
			actionMenuStruct.setIcon(spold.getString("icon", ""));
			actionMenuStruct.setOrder_id(spold.getString("order_id", ""));
		}catch(Exception e){
			MATool.getInstance().sendErrorLog("SpActionMenuStructUtil",e.getMessage());
			LogUtils.e("ActionMenuStruct():" + e.getMessage());
		}
		return actionMenuStruct;
	}


	public static void clearActionMenuStruct(){
		try{
			SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(PUSH_INFO, Context.MODE_PRIVATE);
			Editor editor=spold.edit();
			// Removes every key in the PUSH_INFO file, not only the five written by
			// saveActionMenuStruct.
			editor.clear();
			editor.commit();
		}catch(Exception e){
			MATool.getInstance().sendErrorLog("SpActionMenuStructUtil",e.getMessage());
			LogUtils.e("clearActionMenuStruct():" + e.getMessage());
		}
	}
	
}
