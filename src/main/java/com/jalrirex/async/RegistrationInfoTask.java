/*
 * Fetches registration information for the given auth. On result "1" the data object is parsed by
 * JSONUtil.parseRegistrationInfo, otherwise data.message is kept, both in the inherited result
 * with flag set to match.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

public class RegistrationInfoTask extends BaseTask{
	public RegistrationInfoTask(NetCallBack callBack){
		callback=callBack;
	}
	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams=new JSONObject();
			objParams.put("auth", params[0]);
			objParams.put("dosubmit", "1");
			objParams=ServerPath.wrapperJson(objParams);
			String mk=ServerPath.wrapperJsonFunKey(objParams);
			
			// Uses the same URL scheme as the registration check but with REGISTRATION_PATH. Any
			// exception, such as a missing data object, sets FLAG_FAILED and failedStr.
			String jsonStr=NetConUtil.sendPostRequestByJson(ServerPath.SERVERIP_FUN_NEW+ServerPath.REGISTRATION_PATH+"?"+mk, objParams);
			JSONObject jr=new JSONObject(jsonStr);
			if(jr.getString("result").equals("1")){
				flag=FLAG_SUCCESS;
				result=JSONUtil.parseRegistrationInfo(jr.getJSONObject("data"));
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
