/*
 * Loads one page of completed awards in the background. The caller passes auth and the page number
 * as the first two execute arguments. The request always sends channel "0", page size 15 and
 * dosubmit 1. A "result" of "1" sends the data.lists array parsed by parseAwardList to onSuccess;
 * any other result sends data.message to onError.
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
 * 类名称: AwardDoneListTask
 * 类描述: 已完成奖励列表加载
 *
 */
public class AwardDoneListTask extends BaseTask {
	
	public AwardDoneListTask(NetCallBack callback){
		super();
		this.TAG = "AwardDoneListTask";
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
			// The query key is taken from the already wrapped parameters, so wrapping must come
			// first and the body must not change after the key is made.
			objParams = ServerPath.wrapperJson(objParams);
			String mk = ServerPath.wrapperJsonFunKey(objParams);
			String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.AWARD_DONE_PATH + "?" + mk, objParams);
			JSONObject jr = new JSONObject(jsonStr);
			if(jr.getString("result").equals("1")){ //执行成功
				flag = FLAG_SUCCESS;
				result = JSONUtil.parseAwardList(jr.getJSONObject("data").getJSONArray("lists"));
			}else{
				flag = FLAG_FAILED;
				result = jr.getJSONObject("data").getString("message");
			}
			
		}catch(Exception e){
			// Fewer than two execute arguments also end here, through the index exception, and
			// report the generic failure string.
			this.trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
			LogUtils.e("" + e.getMessage());
		}

		return result;
	}
	
	
	
	

}
