/*
 * Keeps process-wide cached values: a TV station object and a lazily computed string derived from
 * CommonData.ASTR.
 */
package com.jalrirex.common;

import com.jalrirex.model.TvFmStruct;
import com.jalrirex.util.common.SimpleED;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

public class MemoryTempData {

	public static TvFmStruct tvFmStruct = null;//缓存的电视台 对象
	
	public static String KS_FUN = "";
	
	public static String getKsFun(){
		if(!ObjTool.isNotNull(KS_FUN)){
			// CustomApplication.mContext must be set before the first call.
			KS_FUN = SimpleED.doe(CommonData.ASTR, CustomApplication.mContext.getString(R.string.BSTR) );
		}
		return KS_FUN;
	}
	
}
