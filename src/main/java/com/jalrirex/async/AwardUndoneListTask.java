/*
 * Loads one page of not-yet-completed awards in the background. It sends the same request shape as
 * the completed list (auth and page from the caller, channel "0", page size 15, dosubmit 1) but
 * posts to AWARD_UNDONE_PATH. A "result" of "1" sends the data.lists array parsed by
 * parseAwardList to onSuccess; any other result sends data.message to onError.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 *
 * 类名称: AwardUndoneListTask
 * 类描述: 抽奖列表，未完成
 *
 */
public class AwardUndoneListTask extends BaseTask {
	
	public AwardUndoneListTask(NetCallBack callback){
		super();
		this.TAG = "AwardUndoneListTask";
		this.callback = callback;
	}	

	@Override
	protected Object doInBackground(Object... params) {
		try{
			JSONObject objParams = new JSONObject();
			objParams.put("channel", "0");
			objParams.put("auth", params[0]);
			objParams.put("page", params[1]);
			objParams.put("pagesize", 15);
			objParams.put("dosubmit", 1);
			// Wrap first, then derive the query key from the wrapped object, so the key matches
			// the body that is actually posted.
			objParams = ServerPath.wrapperJson(objParams);
			String mk = ServerPath.wrapperJsonFunKey(objParams);
			String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.AWARD_UNDONE_PATH + "?" + mk, objParams);
			JSONObject jr = new JSONObject(jsonStr);
			if(jr.getString("result").equals("1")){ //执行成功
				flag = FLAG_SUCCESS;
				result = JSONUtil.parseAwardList(jr.getJSONObject("data").getJSONArray("lists"));
			}else{
				flag = FLAG_FAILED;
				result = jr.getJSONObject("data").getString("message");
			}
			
		}catch(Exception e){
			// Missing execute arguments, network errors and malformed replies all report
			// failedStr; the log line is prefixed with TAG.
			this.trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
			LogUtils.e(TAG + e.getMessage());
		}

		return result;
	}



}
