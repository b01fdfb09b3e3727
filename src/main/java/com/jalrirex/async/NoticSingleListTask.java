/*
 * Loads the notice list for one room by posting roomid and auth. On result code "1" it stores a
 * parsed notice list, otherwise the server's data.message, in the inherited flag and result.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

public class NoticSingleListTask extends BaseTask{

	public NoticSingleListTask(NetCallBack callBack){
		callback=callBack;
	}
	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams=new JSONObject();
			objParams.put("roomid", params[0]);
			objParams.put("auth", params[1]);
			objParams=ServerPath.wrapperJson(objParams);
			// The key is derived from the wrapped parameters and appended to NOTICE_SINGLE_PATH.
			// Any exception, including a missing data array, ends with FLAG_FAILED and failedStr.
			String mk=ServerPath.wrapperJsonFunKey(objParams);
			
			String jsonStr=NetConUtil.sendPostRequestByJson(ServerPath.NOTICE_SINGLE_PATH+"?"+mk, objParams);
			JSONObject jr=new JSONObject(jsonStr);
			if(jr.getString("result").equals("1")){
				flag=FLAG_SUCCESS;
				result=JSONUtil.parseNoticeList(jr.getJSONArray("data"));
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
