/*
 * Cuts a summary to 35 characters plus "...", so 40 characters become 38; input rejected by
 * ObjTool.isNotNull yields null.
 */
package com.jalrirex.util;

import com.evnoto.util.ObjTool;

/**
 * 公共方法
 */
public class MethodUtil {
	/**
	 * 获取裁剪后的摘要 zy
	 * @return
	 */
	public static String getCutSummary(String zy){
		String summary = null;
		if (ObjTool.isNotNull(zy)) {
			// 摘要最多显示35个字，如果超出35个字，后面以...代替
			if (zy.length() > 35) {
				summary = zy.substring(0, 35) + "...";
			} else {
				summary = zy;
			}
		}
		return summary;
	}
}
