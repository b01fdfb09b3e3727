/*
 * Holds the difference between server and local time in seconds, cached in the static TIME_DIFF
 * and saved as the long "time_diff" in the "TIME_DIFF_STR" preferences file. INIT_DIFF marks the
 * cache as not yet loaded, and gTimeDiff loads it on first use. saveTimeDiff only writes to
 * storage and leaves TIME_DIFF unchanged, so a new value takes effect in this process only after
 * refreshTimeDiff is called.
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalrirex.protollib.util.MATool;
import com.evnoto.util.LogUtils;
import com.zgtv.app.CustomApplication;

/**
 * 保存与服务器的时间差（秒）
 */
public class SpServerTimeUtil {
	
	/**
	 * Starts at the INIT_DIFF sentinel. A stored difference equal to that value would be reloaded
	 * from storage on every call.
	 */
	public static long TIME_DIFF=10000000;
	
	public static final long INIT_DIFF=10000000;
	
	public static String TIME_DIFF_STR="TIME_DIFF_STR";
	
	
	public static long gTimeDiff(){
		//仍为初始值时从存储中读取
		if(TIME_DIFF==INIT_DIFF)
			refreshTimeDiff();
		
		return TIME_DIFF;
	}
	
	public static long getSystemTime(){
		// Converts the seconds difference to milliseconds; for example a difference of 30 gives
		// currentTimeMillis() + 30000.
		return System.currentTimeMillis()+gTimeDiff()*1000;
	}

	
	public static void refreshTimeDiff(){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(TIME_DIFF_STR, Context.MODE_PRIVATE);
		// Defaults to 0 when nothing is saved, which also clears the sentinel so later calls skip
		// the read.
		TIME_DIFF=spold.getLong("time_diff", 0);
	}
	
	
	/**
	 * Errors are reported to MATool and LogUtils instead of being thrown.
	 */
	public static void saveTimeDiff(long timeDiff){
		try{
			SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(TIME_DIFF_STR, Context.MODE_PRIVATE);
			Editor editor =spold.edit();
			editor.putLong("time_diff", timeDiff);
			editor.commit();
		}catch(Exception e){
			MATool.getInstance().sendErrorLog("SpServerTimeUtil",e.getMessage());
			LogUtils.e("SpServerTimeUtil:saveTimeDiff()" + e.getMessage());
		}
				
	}

}
