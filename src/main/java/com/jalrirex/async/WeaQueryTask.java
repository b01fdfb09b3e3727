/*
 * Fetches weather with a plain GET to ServerPath.WEATHER_PATH and sends no params. A "resultcode"
 * of "200" makes JSONUtil.parseWeatherStruct parse the "result" object. Other codes fail with the
 * message read from "data", and exceptions set a fixed error text.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 天气查询
 * 
 */
public class WeaQueryTask extends BaseTask {

	public WeaQueryTask(NetCallBack callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// Params are ignored; the URL never changes.
			String str = NetConUtil.sendGetRequest(ServerPath.WEATHER_PATH);

			JSONObject jr = new JSONObject(str);
			if (jr.getString("resultcode").equals("200")) {
				flag = FLAG_SUCCESS;
				result = JSONUtil.parseWeatherStruct(jr.getJSONObject("result"));
			} else {
				flag = FLAG_FAILED;
				result = jr.getJSONObject("data").getString("message");
			}
		} catch (Exception e) {
			trackError(e);
			flag = FLAG_FAILED;
			// This task sets its own error text instead of the inherited failedStr.
			result = "服务器繁忙,请稍后再试e";
			LogUtils.e(TAG + e.getMessage());
		}
		return result;
	}
}
