/*
 * Loads one page of shop commodities. execute takes auth, page, channel, typeid and tag, in that
 * order, and page size is fixed at 15. The wrapped parameters are posted with a derived query key.
 * On a "result" of "1" the data field is read directly as an array for parseCommodityList. On
 * failure it is read as an object holding message.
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
 * 类名称: CommodityListTask
 * 类描述: 商城列表
 *
 */
public class CommodityListTask extends BaseTask {
	
	public CommodityListTask(NetCallBack callback){
		super();
		this.TAG = "CommodityListTask";
		this.callback = callback;
	}	

	@Override
	protected Object doInBackground(Object... params) {
		try{
			JSONObject objParams = new JSONObject();
			objParams.put("auth", params[0]);
			objParams.put("page", params[1]);
			objParams.put("channel", params[2]);
			objParams.put("typeid", params[3]);
			objParams.put("tag", params[4]);
			objParams.put("pagesize", 15);
			objParams.put("dosubmit", 1);
			// The key comes from the wrapped parameters, so this order must stay.
			objParams = ServerPath.wrapperJson(objParams);
			String mk = ServerPath.wrapperJsonFunKey(objParams);
			String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.GET_COMMODITY_LIST + "?" + mk, objParams);
			JSONObject jr = new JSONObject(jsonStr);
			if(jr.getString("result").equals("1")){ //执行成功
				flag = FLAG_SUCCESS;
				result = JSONUtil.parseCommodityList(jr.getJSONArray("data"));
			}else{
				flag = FLAG_FAILED;
				result = jr.getJSONObject("data").getString("message");
			}
			
		}catch(Exception e){
			// Fewer than five arguments or an unexpected reply shape end here with failedStr.
			this.trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
			LogUtils.e(TAG + e.getMessage());
		}

		return result;
	}



}
