package com.evnoto.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 对象判空工具
 */
public class ObjTool {

	/**
	 * null、空串（含"null"）、空集合、空Map、空数组（含元素全为null的数组，如回调的obj）都视为空
	 */
	public static boolean isNotNull(Object obj) {
		if (obj == null)
			return false;
		if (obj instanceof CharSequence) {
			String s = obj.toString().trim();
			return s.length() > 0 && !"null".equalsIgnoreCase(s);
		}
		if (obj instanceof Collection)
			return !((Collection<?>) obj).isEmpty();
		if (obj instanceof Map)
			return !((Map<?, ?>) obj).isEmpty();
		if (obj instanceof Object[]) {
			for (Object o : (Object[]) obj)
				if (o != null)
					return true;
			return false;
		}
		if (obj.getClass().isArray())
			return Array.getLength(obj) > 0;
		return true;
	}
}
