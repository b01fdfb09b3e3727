/*
 * Serializes any object to JSON through one shared, default-configured Gson instance, which Gson
 * permits to be used from several threads.
 */
package com.jalrirex.protollib.util;

import com.google.gson.Gson;

/**
 * 日志对象转JSON
 */
public class JSONHelper {

	private static final Gson gson = new Gson();

	public static String toJSON(Object obj) {
		return gson.toJson(obj);
	}
}
