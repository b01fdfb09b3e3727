/*
 * Shrinks an image before upload in two passes: a bounds-only decode picks a power-of-two sample
 * size, then an exact scale brings the long side down to 1280. The result is written as an
 * 80-quality JPEG in the cache directory. Any decode failure returns the input path unchanged.
 */
package com.jalrirex.readilyshoot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前的图片压缩：长边缩到MAX_SIZE以内，按JPEG质量QUALITY写到缓存目录，返回新文件路径。
 */
public class SiliCompressor {

	private static final int MAX_SIZE = 1280;
	private static final int QUALITY = 80;

	private Context mContext;

	private SiliCompressor(Context context) {
		this.mContext = context;
	}

	public static SiliCompressor with(Context context) {
		return new SiliCompressor(context);
	}

	/**
	 * 压缩失败（解码或写入出错）时返回原路径
	 */
	public String compress(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int w = options.outWidth, h = options.outHeight;
		// A file that cannot be read as an image reports non-positive bounds, so the original path
		// is returned before any pixels are decoded.
		if (w <= 0 || h <= 0) {
			return path;
		}
		// 先按2的幂粗采样，再精确缩放到长边MAX_SIZE
		int sample = 1;
		// The doubling continues while half the sampled long side is still at least MAX_SIZE. For
		// a 5000x3000 image, 2500 passes but 1250 fails, so sample is 2 and the decode is
		// 2500x1500.
		while (Math.max(w, h) / (sample * 2) >= MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return path;
		}
		int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longSide > MAX_SIZE) {
			// Continuing that example, scale is 1280/2500 = 0.512, which gives 1280x768.
			float scale = MAX_SIZE / (float) longSide;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			// createScaledBitmap can return its own input, and recycling in that case would
			// destroy the result.
			if (scaled != bitmap) {
				bitmap.recycle();
				bitmap = scaled;
			}
		}
		File dir = new File(mContext.getCacheDir(), "compressed");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Output goes to a "compressed" folder in cacheDir, named after the current milliseconds.
		File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
			fos.flush();
			// The finally block still runs before this path is returned.
			return out.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return path;
		} finally {
			// The bitmap is recycled on every path past decoding, success included, so it is
			// unusable once compress returns.
			bitmap.recycle();
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
