package com.evnoto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.evnoto.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 */
public class BitmapUtil {

	public static Drawable getDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}

	public static Bitmap getBitmapFromByte(byte[] data) {
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** 下载网络图片 */
	public static Bitmap downLoadBmp(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestProperty("User-Agent", BaseApplication.USER_AGENT);
		conn.setConnectTimeout(15 * 1000);
		conn.setReadTimeout(15 * 1000);
		InputStream in = conn.getInputStream();
		try {
			return getBitmapFromByte(FileTool.readStream(in));
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	/** 保存为JPEG文件 */
	public static void storeToSD(String path, Bitmap bitmap) throws IOException {
		File f = new File(path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}
}
