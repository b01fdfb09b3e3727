/*
 * Fetches the commodities for one fa_id. execute takes auth, fa_id and channel, in that order,
 * sent with dosubmit 1. The wrapped parameters are posted with a derived query key. A "result" of
 * "1" parses the data array with the same parseCommodityList as the paged list task. Any other
 * result sends data.message to onError.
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
 * 类名称: CommodityTask
 * 类描述: 商品列表
 *
 */
public class CommodityTask extends BaseTask {
	
	public CommodityTask(NetCallBack callback){
		this.TAG = "CommodityTask";
		this.callback = callback;
	}	

	@Override
	protected Object doInBackground(Object... params) {
		try{
			JSONObject objParams = new JSONObject();
			objParams.put("auth", params[0]);
			objParams.put("fa_id", params[1]);
			objParams.put("channel", params[2]);
			objParams.put("dosubmit", 1);
			objParams = ServerPath.wrapperJson(objParams);
			String mk = ServerPath.wrapperJsonFunKey(objParams);
			String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.GET_COMMODITY + "?" + mk, objParams);
			JSONObject jr = new JSONObject(jsonStr);
			if(jr.getString("result").equals("1")){ //执行成功
				flag = FLAG_SUCCESS;
				result = JSONUtil.parseCommodityList(jr.getJSONArray("data"));
			}else{
				flag = FLAG_FAILED;
				result = jr.getJSONObject("data").getString("message");
			}
			
		}catch(Exception e){
			// Any error, including fewer than three execute arguments, reports failedStr.
			this.trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
			LogUtils.e(TAG + e.getMessage());
		}

		return result;
	}

}
