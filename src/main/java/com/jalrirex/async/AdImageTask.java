/*
 * Fetches one advert entry in the background and hands the outcome to the callback through
 * BaseTask.onPostExecute. It posts space id "1", wrapped by ServerPath, to HEAD_WEL_ADIMGS. A
 * "code" of "0" counts as success, and only the first element of data.lists is parsed for
 * onSuccess. Any other code sends data.message to onError.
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
 * 类名称: AdImageTask
 * 类描述: 广告
 *
 */
public class AdImageTask extends BaseTask {
	
	/**
	 * Sent as spaceid in every request; the constructor offers no way to change it.
	 */
	private String SPACE_ID = "1";
	
	public AdImageTask(NetCallBack callback){
		this.callback = callback;
	}	

	@Override
	protected Object doInBackground(Object... params) {
		try{
			JSONObject objParams = new JSONObject();
			objParams.put("spaceid", SPACE_ID);
			String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.HEAD_WEL_ADIMGS, ServerPath.wrapperJson(objParams));
			JSONObject jr = new JSONObject(jsonStr);
			if(jr.getString("code").equals("0")){ //执行成功
				flag = FLAG_SUCCESS;
				result = JSONUtil.parseWelAdImg(jr.getJSONObject("data").getJSONArray("lists").getJSONObject(0));
			}else{
				flag = FLAG_FAILED;
				result = jr.getJSONObject("data").getString("message");
			}
			
		}catch(Exception e){
			// An empty lists array, a network error or an unparsable reply all end here and report
			// the generic failure string.
			this.trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
			LogUtils.e(e.getMessage());
		}

		return result;
	}

}
