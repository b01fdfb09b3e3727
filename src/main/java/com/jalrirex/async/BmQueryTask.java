/*
 * Queries a bill-payment account in the background. execute takes the account and its type, which
 * are posted with dosubmit 1 to a fixed address. Unlike most tasks here, this one skips the
 * ServerPath wrapping and query key. A "result" of "1" sends the data object parsed by
 * parseBmResult to onSuccess; any other result sends data.message to onError.
 */
package com.jalrirex.async;

import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 
 * 类名称: BmQueryTask
 * 类描述: 便民缴费账户查询
 * 
 */
public class BmQueryTask extends BaseTask {
	public BmQueryTask(NetCallBack callback) {
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams = new JSONObject();
			objParams.put("account", params[0]);
			objParams.put("type", params[1]);
			objParams.put("dosubmit", 1);
			String jsonStr = NetConUtil.sendPostRequestByJson("http://api.example/pay/bianmin/check?from=tv",objParams);
			JSONObject jr = new JSONObject(jsonStr);
			if (jr.getString("result").equals("1")) { // 执行成功
				flag = FLAG_SUCCESS;
				result = JSONUtil.parseBmResult(jr.getJSONObject("data"));
			} else {
				flag = FLAG_FAILED;
				result = jr.getJSONObject("data").getString("message");
			}

		} catch (Exception e) {
			this.trackError(e);
			flag = FLAG_FAILED;
			// Failures report this task's own server-busy message instead of failedStr.
			result = "服务器繁忙,请稍后再试e";
			LogUtils.e(TAG + e.getMessage());
		}

		return result;
	}

}
