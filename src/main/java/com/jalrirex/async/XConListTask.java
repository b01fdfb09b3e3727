/*
 * Fetches one page of a content list for a category. It posts catid, page and order from params, a
 * fixed page size of 15, and a "_lk" list of field names. A "result" of "1" makes
 * JSONUtil.parseConList parse the "lists" array inside "data". Any other reply fails with the
 * "data" message, and exceptions set failedStr.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 头条列表查询
 * 
 */
public class XConListTask extends BaseTask {

	public XConListTask(NetCallBack callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {

			JSONObject objParams = new JSONObject();
			objParams.put("catid", params[0]);
			objParams.put("page", params[1]);
			objParams.put("order", params[2]);
			// The page size is always 15 and does not come from params.
			objParams.put("pagesize",15);
			// A comma-separated list of field names, sent unchanged as "_lk" with every request.
			objParams.put("_lk", "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl");
			String str = NetConUtil.sendPostRequestByJson(ServerPath.HEAD_CONTS_LIST,
					ServerPath.wrapperJson(objParams));
			JSONObject jr = new JSONObject(str);
			if (jr.getString("result").equals("1")) {
				flag = FLAG_SUCCESS;
				// Throws into the catch if "data" has no "lists" array.
				result = JSONUtil.parseConList(jr.getJSONObject("data").getJSONArray("lists"));
			} else {
				flag = FLAG_FAILED;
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
