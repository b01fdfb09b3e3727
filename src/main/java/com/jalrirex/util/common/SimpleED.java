/*
 * Mixes two comma-separated number strings into one result. Fixed positions are swapped in each
 * string, and the elements are summed pairwise into bytes. The last element is the two final
 * strings joined. An MD5 digest is then appended to the result.
 */
package com.jalrirex.util.common;

import com.evnoto.security.MD5Tool;

/**
 * 简单混合密码
 * 混合字符串特征：
 * 1、输入采用逗号分隔的数字字符串方式
 * 2、前部分为简易混合数据,后部分为md5密文
 *   （细节：A串交换第二和第九个元素，B串交换第一和第六个元素；混合方式为两串对应数字相加，最后一个元素为两串末元素拼接）
 *
 */
public class SimpleED {
	/*加密*/
	public static String doe(String AStr,String BStr){
		String[] AA = AStr.split(",");
		String[] BB = BStr.split(",");
		AA = eps(AA,1,8);
		BB = eps(BB,0,5);//前面为进行数据交换的坐标
		// m includes the current time, so the appended digest differs from call to call even for
		// the same inputs.
		String m = MD5Tool.md5(AA.toString()+"32S"+System.currentTimeMillis());
		String n = MD5Tool.md5(BB.toString()+"YSZD"+BB.toString());
		String mn = MD5Tool.md5(m+n);
		return new String(combine(AA,BB))+mn;
		
	}
	
	/**
	 * strB must have at least as many elements as strA. The cast keeps only the low 8 bits, so 200
	 * + 100 = 300 becomes 44.
	 */
	private static byte[] combine(String[] strA,String[] strB){
		byte[] desByte = new byte[strA.length];
		for(int i=0;i<=strA.length-2;i++){
			int ai = Integer.parseInt(strA[i]);
			int bi = Integer.parseInt(strB[i]);
			int ci = ai+bi;
			desByte[i] = (byte)ci;
		}
		// The last items are joined as text and then parsed, so "1" and "2" give 12. The result
		// must fit in -128..127, or parseByte throws NumberFormatException.
		desByte[strA.length-1]= Byte.parseByte(strA[strA.length-1]+""+strB[strA.length-1]);
		return desByte;
		
	}
	/**
	 * 交换数组中两个位置的元素
	 */
	private static String[] eps(String[] strArray,int posA,int posB){
		// The array is swapped in place and returned as is. It needs more than max(posA, posB)
		// elements: nine for A and six for B.
		String strA = strArray[posA];
		String strB = strArray[posB];
		strArray[posA]=strB;
		strArray[posB]=strA;
		return strArray;
	}
}
