/*
 * Turns an array of strings into one encoded string. The items are joined by tabs and
 * Base64-encoded. The Base64 text is then interleaved with its own reverse and with characters of
 * a key string, which is built by hashing CommonData.KS twice with MD5 and is read both forward
 * and backward.
 */
package com.jalrirex.security;

import com.jalrirex.common.CommonData;
import com.evnoto.security.BASE64Tool;
import com.evnoto.security.MD5Tool;
import com.evnoto.util.LogUtils;

/**
 * 加密辅助类
 * 加密顺序：预处理->BASE64加密->加盐（MD5提高复杂度）
 * 
 */
public class SecTool {
	
	/**
	 * 传入一个数组，返回加密的字符串
	 * */
	public static String  encode(String[] infoArray){
		StringBuffer res = new StringBuffer();
		try{
			String preStr = preCat(infoArray);
			String base64Str = BASE64Tool.encryptBASE64(preStr, 2); //base64加密
			char[] strChars = base64Str.toCharArray(); // 字符形式
			char[] reverseChars = new StringBuffer(base64Str).reverse().toString().toCharArray(); //获取翻转字符形式

			char[] chars = MD5Tool.md5(MD5Tool.md5((CommonData.KS))+(CommonData.KS)).toCharArray(); //排列算法k
				char[] nchars = new StringBuffer(new String(chars)).reverse().toString().toCharArray(); //获取翻转字符形式

			// x1 walks the Base64 text from the front and x2 walks it from the back, so each half
			// is used once. For "ABCD" the output is A,n0,D,k0,B,n1,C,k1, twice the input length,
			// where n are reversed-key and k forward-key characters that wrap around.
			int x1 = 0,x2 = 0,k=0,l=0;
			for(int z=0;z<strChars.length;z++){
				if(z%2==0){
					res.append(strChars[x1]).append(nchars[l]);
					x1++;l++;
					if(l==nchars.length)l=0;
				}else{
					res.append(reverseChars[x2]).append(chars[k]);
					x2++;k++;
					if(k==chars.length)k=0;
				}
			}
		}catch(Exception e){
			LogUtils.e("SecTool:encode():"+e.getMessage());
		}
		return res.toString();
	}
	
	/**
	 * 预处理
	 * **/
	public static String preCat(String[] infoArray){
		// A single item is returned untrimmed, while several items are tab-joined and trimmed; an
		// empty array yields an empty string.
		if(infoArray.length==1)return infoArray[0];
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < infoArray.length; i++) {
			if(i==infoArray.length-1){
				sb.append(infoArray[i]);
			}else{
				sb.append(infoArray[i]).append("\t");
			}
		}
		return sb.toString().trim();
	}
}
