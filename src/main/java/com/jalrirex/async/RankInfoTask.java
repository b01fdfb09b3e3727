/*
 * Loads ranking data for a channel and auth. On result "1" it parses data with
 * JSONUtil.parseRankStruct, otherwise it keeps data.message, both in the inherited result with
 * flag set to match.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

public class RankInfoTask extends BaseTask{

	public RankInfoTask(NetCallBack callBack){
		callback=callBack;
	}
	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams=new JSONObject();
			objParams.put("channel", params[0]);
			objParams.put("auth", params[1]);
			objParams.put("dosubmit", "1");
			objParams=ServerPath.wrapperJson(objParams);
			// The wrapped parameters are both the post body and the input to the query key
			// appended to GET_RANKINFO; dosubmit is sent as the string "1".
			String jsonStr=NetConUtil.sendPostRequestByJson(ServerPath.GET_RANKINFO+"?"+ServerPath.wrapperJsonFunKey(objParams), objParams);
			
			JSONObject jr=new JSONObject(jsonStr);
			if(jr.getString("result").equals("1")){
				flag=FLAG_SUCCESS;
				result=JSONUtil.parseRankStruct(jr.getJSONObject("data"));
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
