/*
 * Exchanges an auth value for auth_data from the server, leaving it in the inherited result with
 * FLAG_SUCCESS.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

public class PhoneGapAuthTask extends BaseTask{
	public PhoneGapAuthTask(NetCallBack callBack){
		callback=callBack;
	}
	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams=new JSONObject();
			objParams.put("auth", params[0]);
			objParams.put("submit", 1);
			
			String jsonStr=NetConUtil.sendPostRequestByJson(ServerPath.HEAD_PG_AUTH, ServerPath.wrapperJson(objParams));
			
			JSONObject jr=new JSONObject(jsonStr);
			String backStr=jr.getString("result");
			if(backStr.equals("1")){
				flag=FLAG_SUCCESS;
				result=jr.getJSONObject("data").getString("auth_data");
			}else{
				flag=FLAG_FAILED;
				result=backStr;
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
