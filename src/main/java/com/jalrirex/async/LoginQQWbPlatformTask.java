/*
 * Asks the server whether a QQ account, given openid, source and username, is already bound, and
 * turns the reply into one of three outcomes. doInBackground posts the request and records the
 * outcome in the inherited flag and result fields. onPostExecute reads flag and calls the matching
 * CallBack method with a UserInfo, a message string, or the error path.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserInfo;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 描述：从QQ平台拿到信息后，接着向平台去验证是否绑定过
 */
public class LoginQQWbPlatformTask extends BaseTask{
	public static final int H_FLAG_HAS_BIND=1;
	public static final int H_FLAG_ERROR=2;
	public static final int H_FLAG_NO_BIND=3;
	public interface CallBack extends NetCallBack{
		public void procQQWbHasBindingData(UserInfo result);
		public void procQQWbNoBinding(String str);	
	}
	
	CallBack mCallBack;
	public LoginQQWbPlatformTask(CallBack callBack){
		this.TAG="RLoginQQWbPlatformTask:";
		this.mCallBack=callBack;
	}
	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams=new JSONObject();
			// params must hold openid, source and username in that order; a shorter array throws
			// inside the try and ends as a failure carrying failedStr.
			objParams.put("openid", params[0]);
			objParams.put("from", params[1]);
			objParams.put("username", params[2]);
			
			objParams.put("callback", 1);
			
			String jsonStr=NetConUtil.sendPostRequestByJson(ServerPath.HEAD_TENCENT_WEIBO_LOGIN, ServerPath.wrapperJson(objParams));
			JSONObject jr=new JSONObject(jsonStr);
			
			if(jr.getString("result").equals("1")){
				// result is assigned before flag, so if parsing throws, flag never becomes
				// H_FLAG_HAS_BIND and the catch marks the task failed, which keeps the UserInfo
				// cast in onPostExecute valid.
				result=JSONUtil.parseUserInfo(jr.getJSONObject("data"));
				flag=H_FLAG_HAS_BIND;
			}else if(jr.getString("result").equals("2")){
				result=jr.getJSONObject("data").getString("message");
				flag=H_FLAG_NO_BIND;
			}else{
				result=jr.getJSONObject("data").getString("message");
				flag=FLAG_FAILED;
			}
			
		} catch (Exception e) {
			trackError(e);
			flag=FLAG_FAILED;			
			result=failedStr;
			LogUtils.e(TAG+e.getMessage());
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		if(flag==H_FLAG_HAS_BIND){
			mCallBack.procQQWbHasBindingData((UserInfo) result);
		}else if(flag==H_FLAG_NO_BIND){
			mCallBack.procQQWbNoBinding(result.toString());
		}else{
			mCallBack.onError(result);
		}
	}

}
