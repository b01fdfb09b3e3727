/*
 * Loads the first five entries of category "793" with order "n". It asks only for id, catid,
 * title, description, keywords and inputtime. The list parsed by parseConListAnnoument goes to
 * onSuccess when "result" is "1"; otherwise data.message goes to onError. It takes no execute
 * arguments and posts the wrapped parameters without a query key.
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
 * 类名称: ConListAnnounmentTask
 * 类描述: 公告列表
 *
 */
public class ConListAnnounmentTask extends BaseTask {
	
	public ConListAnnounmentTask(NetCallBack callback){
		this.callback = callback;
	}	

	@Override
	protected Object doInBackground(Object... params) {
		try{
			JSONObject objParams = new JSONObject();
			objParams.put("catid", "793");
			objParams.put("page", "1");
			objParams.put("order", "n");
			objParams.put("pagesize", "5");
			objParams.put("_lk","id,catid,title,description,keywords,inputtime");
			String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.HEAD_CONTS_LIST, ServerPath.wrapperJson(objParams));
			JSONObject jr = new JSONObject(jsonStr);
			if(jr.getString("result").equals("1")){ //执行成功
				flag = FLAG_SUCCESS;
				result = JSONUtil.parseConListAnnoument(jr.getJSONObject("data").getJSONArray("lists"));
			}else{
				flag = FLAG_FAILED;
				result = jr.getJSONObject("data").getString("message");
			}
			
		}catch(Exception e){
			// Network errors or a reply without the expected fields report failedStr.
			this.trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
			LogUtils.e(TAG + e.getMessage());
		}

		return result;
	}



}
