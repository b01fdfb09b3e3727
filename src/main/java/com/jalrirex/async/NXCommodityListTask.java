/*
 * Fetches one page of the commodity list for a channel and stores either the parsed list or a
 * failure message in the inherited result, with flag marking which.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 描述：大型列表请求数据
 */
public class NXCommodityListTask extends BaseTask{
	public NXCommodityListTask(NetCallBack callBack){
		callback=callBack;
	}
	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams=new JSONObject();
			// params are auth, page and channel in that order; the page size is fixed at 15 and
			// dosubmit is always 1.
			objParams.put("auth", params[0]);
			objParams.put("page", params[1]);
			objParams.put("channel", params[2]);
			objParams.put("pagesize", 15);
			objParams.put("dosubmit", 1);
			
			objParams=ServerPath.wrapperJson(objParams);
			String mk=ServerPath.wrapperJsonFunKey(objParams);
			// The query key from wrapperJsonFunKey goes on the URL, while the wrapped object
			// itself is the body.
			String jsonStr=NetConUtil.sendPostRequestByJson(ServerPath.GET_COMMODITY_LIST+"?"+mk, objParams);
			
			JSONObject jr=new JSONObject(jsonStr);
			if(jr.getString("result").equals("1")){
				flag=FLAG_SUCCESS;
				result=JSONUtil.parseCommodityList(jr.getJSONArray("data"));
			}else{
				flag=FLAG_FAILED;
				result=jr.getJSONObject("data").getString("message");
			}
			
		} catch (Exception e) {
			trackError(e);
			flag=FLAG_FAILED;			
			result=failedStr;
			LogUtils.e(TAG+e.getMessage());
		}
				
		return result;
	}
}
