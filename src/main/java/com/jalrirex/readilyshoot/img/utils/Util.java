/*
 * Stores the album selection as one JSON string in private SharedPreferences, overwriting the
 * previous value.
 */
package com.jalrirex.readilyshoot.img.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.List;

/**
 * 相册选择结果的保存
 */
public class Util {

	private static final String SP_NAME = "readilyshoot_imgs";
	private static final String KEY_SELECTED = "selected_imgs";

	/**
	 * 以JSON数组保存选中的图片路径，覆盖上一次的选择
	 */
	public static void saveSelectedImags(Context context, List<String> imgs) {
		JSONArray array = new JSONArray();
		// A null list is saved as an empty array "[]".
		if (imgs != null) {
			for (String img : imgs) {
				array.put(img);
			}
		}
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// apply writes asynchronously, so a read right after sees the new value in memory even
		// before it reaches disk.
		sp.edit().putString(KEY_SELECTED, array.toString()).apply();
	}
}
