/*
 * Turns a bare local path into a URI-style string the image loader can open.
 */
package com.jalrirex.readilyshoot.img.utils;

/**
 * 本地文件路径工具
 */
public class FileUtil {

	/**
	 * 本地路径转成图片加载用的地址，如 /sdcard/a.jpg 变成 file:///sdcard/a.jpg；已带协议的原样返回
	 */
	public static String getFormatFilePath(String path) {
		// Anything containing "://", such as an http or content address, comes back unchanged.
		// Null returns null.
		if (path == null || path.contains("://")) {
			return path;
		}
		return "file://" + path;
	}
}
