/*
 * Wraps one shared Gson instance: getObject parses a JSON string into the given class, and toJson
 * turns any object back into a JSON string.
 */
package com.jalrirex.util.app;

import com.jalrirex.model.Game;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyJsonUtil {
	private static Gson gson = new Gson();

	/**
	 * 这是一个得到 Json 数据的方法
	 * @param jsonString
	 * @return
	 */
	public static <E> E getObject(String jsonString, Class<E> cls) {
		E obj = null;
		obj = gson.fromJson(jsonString,cls);
		return obj;
	}

	public static String toJson(Object obj) {
		gson.fromJson("", new TypeToken<List<Game>>(){}.getType());
		return gson.toJson(obj);
	}

}
