/*
 * Loads web page details for one category id by posting {"catid": params[0]}, wrapped by
 * ServerPath.wrapperJson, to ServerPath.WEB_DET. A reply "code" of "0" is parsed from "data" by
 * JSONUtil.parseWeb, and other codes take "message" from "data". Exceptions set failedStr, and
 * every outcome lands in the inherited flag and result.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 网页详情查询
 * 
 */
public class WebDetTask extends BaseTask {

	public WebDetTask(NetCallBack callback) {
		super();
		this.callback = callback;
	}



	@Override
	protected Object doInBackground(Object... params) {
		try {

			JSONObject objParams = new JSONObject();
			objParams.put("catid", params[0]);
			// Posts to the bare path, with no key from wrapperJsonFunKey appended as a query
			// string.
			String str = NetConUtil.sendPostRequestByJson(ServerPath.WEB_DET,
					ServerPath.wrapperJson(objParams));
			JSONObject jr = new JSONObject(str);
			if (jr.getString("code").equals("0")) {
				flag = FLAG_SUCCESS;
				result = JSONUtil.parseWeb(jr.getJSONObject("data"));
			} else {
				flag = FLAG_FAILED;
				result = jr.getJSONObject("data").getString("message");
			}
		} catch (Exception e) {
			LogUtils.e("111111111111");
			trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
			LogUtils.e(TAG + e.getMessage());
		}

		return result;
	}
}
