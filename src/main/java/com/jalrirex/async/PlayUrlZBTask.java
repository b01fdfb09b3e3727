/*
 * Resolves a live stream URL from a single liveurl param, always sending type 0, and stores
 * data.url in the inherited result.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 描述：获取ZB直播地址
 */
public class PlayUrlZBTask extends BaseTask{
	public PlayUrlZBTask(NetCallBack callBack){
		callback=callBack;
	}
	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams=new JSONObject();
			objParams.put("liveurl", params[0]);
			objParams.put("type", 0);
			String jsonStr=NetConUtil.sendPostRequestByJson(ServerPath.HEAD_PLAYURL_ZB, ServerPath.wrapperJson(objParams));
			
			JSONObject jr=new JSONObject(jsonStr);
			// Result "1" means success. Any other code yields a fixed failure text rather than the
			// server's message, and exceptions yield failedStr.
			if(jr.getString("result").equals("1")){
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
