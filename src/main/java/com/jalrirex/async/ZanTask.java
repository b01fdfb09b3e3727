/*
 * Sends a like action for one content item. It posts auth, catid, id, uuid and status from params,
 * wrapped by ServerPath.wrapperJson, to ServerPath.CONTENT_ZAN. On a "code" of "0", the raw "data"
 * JSONObject becomes the result with no further parsing. Otherwise the top-level "message" is
 * returned, and exceptions give failedStr.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 点赞
 * 
 */

public class ZanTask extends BaseTask {

	public ZanTask(NetCallBack callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams = new JSONObject();
			// Expects five params in this order. Each is put as-is, so its JSON type follows its
			// Java type.
			objParams.put("auth", params[0]);
			objParams.put("catid", params[1]);
			objParams.put("id", params[2]);
			objParams.put("uuid", params[3]);
			objParams.put("status", params[4]);
			String str = NetConUtil.sendPostRequestByJson(ServerPath.CONTENT_ZAN,
					ServerPath.wrapperJson(objParams));
			JSONObject jr = new JSONObject(str);
			if (jr.getString("code").equals("0")) {
				flag = FLAG_SUCCESS;
				// Callers receive a plain JSONObject here, not a parsed model, and must read its
				// fields themselves.
				result =jr.getJSONObject("data");
			} else {
				flag = FLAG_FAILED;
				result = jr.getString("message");
			}
		} catch (Exception e) {
			trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
			LogUtils.e(TAG + e.getMessage());
		}

		return result;
	}

}
