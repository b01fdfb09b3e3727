package com.evnoto.security;

import android.util.Base64;

/**
 * BASE64编码，flags同android.util.Base64（2为NO_WRAP）
 */
public class BASE64Tool {

	public static String encryptBASE64(String str, int flags) throws Exception {
		return Base64.encodeToString(str.getBytes("UTF-8"), flags);
	}
}
