/*
 * Submits a shake request for a room. It sends auth, room id and password from params, plus a
 * fixed dosubmit of 1. The body is wrapped, and a key derived from the wrapped body is appended to
 * ROOM_SHAKE_PATH as the query string. A "result" of "1" is parsed by JSONUtil.parseShakeResult;
 * other replies return the "data" message.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 星成员摇一摇数据获取
 * 
 */
public class XCYSkakeResultTask extends BaseTask {

	public XCYSkakeResultTask(NetCallBack callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {

		try {
			JSONObject objParams = new JSONObject();
			// Needs at least three params. A shorter array throws ArrayIndexOutOfBoundsException,
			// which the catch below treats as a failure.
			objParams.put("auth", params[0]);
			objParams.put("roomid", params[1]);
			objParams.put("password", params[2]);
			// Sent as the integer 1 on every call.
			objParams.put("dosubmit", 1);

			objParams = ServerPath.wrapperJson(objParams);
			// Computed after wrapping, so the key is derived from the body that is actually sent.
			String mk = ServerPath.wrapperJsonFunKey(objParams);
			String str = NetConUtil.sendPostRequestByJson(
					ServerPath.ROOM_SHAKE_PATH + "?" + mk, objParams);
			JSONObject jr = new JSONObject(str);
			if (jr.getString("result").equals("1")) {
				flag = FLAG_SUCCESS;
				result = JSONUtil.parseShakeResult(jr.getJSONObject("data"));
			} else {
				flag = FLAG_FAILED;
				// getString throws if "data" or its "message" is missing, which sends the task to
				// the catch with failedStr.
				result = jr.getJSONObject("data").getString("message");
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
