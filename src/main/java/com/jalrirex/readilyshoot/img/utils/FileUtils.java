/*
 * Extracts a file name from a path and computes a file's MD5 as hex text.
 */
package com.jalrirex.readilyshoot.img.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件名与文件MD5
 */
public class FileUtils {

	/**
	 * 路径中最后一个"/"之后的部分，如 /a/b/c.jpg 得到 c.jpg
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		// With no "/", lastIndexOf returns -1, so the whole string comes back. A trailing "/"
		// gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * 文件内容的MD5，32位小写十六进制；读取失败返回null
	 */
	public static String getFileMD5(File file) {
		InputStream in = null;
		try {
			// Any failure, such as a missing file or null argument, lands in the catch and returns
			// null.
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// Masking with 0xff turns negative bytes positive, so byte -1 becomes "ff". 16
				// digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
