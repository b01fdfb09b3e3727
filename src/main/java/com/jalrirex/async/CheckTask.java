/*
 * Submits a verification request. execute takes auth, phone, code, typeState and certify, plus an
 * optional sixth value sent as "continue". The wrapped parameters are posted with a derived key in
 * the query string. The reply's status and message come back in a ReturnInfo in every case: to
 * onSuccess when status is "0", and to onError otherwise.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ReturnInfo;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 
 * 类名称: CheckTask
 * 类描述: 提交校验请求
 * 
 */
public class CheckTask extends BaseTask {

	/**
	 * 构造函数
	 * 
	 * @param callback
	 */
	public CheckTask(NetCallBack callback) {
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		ReturnInfo returnInfo = new ReturnInfo();
		try {
			JSONObject objParams = new JSONObject();
			objParams.put("auth", params[0]);
			objParams.put("phone", params[1]);
			objParams.put("code", params[2]);
			objParams.put("typeState", params[3]);
			objParams.put("certify", params[4]);
			// The continue flag is sent only when a sixth argument is given; with exactly five
			// arguments it is left out.
			if (params.length > 5) {
				objParams.put("continue", params[5]);
			}

			objParams.put("dosubmit", 1);

			objParams = ServerPath.wrapperJson(objParams);
			String mk = ServerPath.wrapperJsonFunKey(objParams);

			String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.CHECK_PATH
								+ "?" + mk, objParams);

			JSONObject jr = new JSONObject(jsonStr);
			if (jr.getString("status").equals("0")) { // 执行成功
				flag = FLAG_SUCCESS;
			} else {
				flag = FLAG_FAILED;
			}

			returnInfo.setStatus(jr.getString("status"));
			returnInfo.setMessage(jr.getString("message"));

			result = returnInfo;

		} catch (Exception e) {
			this.trackError(e);
			flag = FLAG_FAILED;

			// Fewer than five arguments, or a reply without status or message, end here with
			// status "700" and the generic message. Callers still get a ReturnInfo.
			returnInfo.setStatus("700");
			returnInfo.setMessage(failedStr);

			result = returnInfo;
			LogUtils.e(TAG + e.getMessage());
		}

		return result;
	}
}
