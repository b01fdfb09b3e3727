/*
 * Resolves a playable live stream URL from an hfurl and a type, both taken from params, and stores
 * it in the inherited result.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 描述：获取HF直播地址
 */
public class PlayUrlHFTask extends BaseTask{
	public PlayUrlHFTask(NetCallBack callBack){
		callback=callBack;
	}
	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams=new JSONObject();
			objParams.put("hfurl", params[0]);
			objParams.put("type", params[1]);
			String jsonStr=NetConUtil.sendPostRequestByJson(ServerPath.HEAD_PLAYURL_HF, ServerPath.wrapperJson(objParams));
			
			JSONObject jr=new JSONObject(jsonStr);
			// Success here is code "0", not result "1". Any other code yields a fixed failure
			// text, and a missing field falls to the catch with failedStr.
			if(jr.getString("code").equals("0")){//接口不一样，无result
				flag=FLAG_SUCCESS;
				result=jr.getJSONObject("data").getString("url");
			}else{
				flag=FLAG_FAILED;
				result="获取直播地址失败";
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
