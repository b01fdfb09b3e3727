/*
 * Turns a content or file Uri into a file system path, returning null when none is found. The
 * KitKat method handles document Uris by provider: external storage ids map to a path under
 * primary storage, download ids to a downloads query, and media ids to a MediaStore query by row
 * id. Other Uris fall through to the older method, which returns file paths directly and otherwise
 * queries the data column.
 */
package com.jalrirex.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由Uri取得图片的文件路径
 */
public class FunctionUtil {

	/** 4.4以下 */
	public static String getPathByUriBeforeKitkat(Context context, Uri uri) {
		// A file Uri already carries its path, so no query is needed.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return getDataColumn(context, uri, null, null);
	}

	/** 4.4及以上，处理DocumentProvider */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPathByUriOnKitkat(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			// Document ids have the form type:rest, e.g. primary:DCIM/a.jpg splits into primary
			// and DCIM/a.jpg.
			String[] split = docId.split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// Only the primary volume is resolved; other volumes end at null.
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				if (docId.startsWith("raw:")) {
					// A raw: id already holds the path, so only the four-character prefix is cut
					// off.
					return docId.substring(4);
				}
				long id;
				try {
					// A non-numeric id cannot form a content Uri, so it resolves to null.
					id = Long.parseLong(docId);
				} catch (NumberFormatException e) {
					return null;
				}
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id);
				return getDataColumn(context, contentUri, null, null);
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				// image or any other type keeps the images table; e.g. video:42 queries the video
				// table for _id 42.
				if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
			}
			return null;
		}
		return getPathByUriBeforeKitkat(context, uri);
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			// Projects only the data column; when no row matches, the method returns null.
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} finally {
			if (cursor != null) {
				// Closing in finally releases the cursor even when getColumnIndexOrThrow throws.
				cursor.close();
			}
		}
		return null;
	}
}
