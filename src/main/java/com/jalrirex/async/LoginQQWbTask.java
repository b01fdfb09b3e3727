/*
 * Checks with the server whether a QQ login, given by openid plus source, is bound to an account.
 * doInBackground stores the outcome in the inherited flag and result fields. onPostExecute
 * dispatches on flag: a parsed UserInfo, the server's message for an unbound account, or anything
 * else to onError.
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
public class LoginQQWbTask extends BaseTask{
	public static final int H_FLAG_HAS_BIND=1;
	public static final int H_FLAG_ERROR=2;
	public static final int H_FLAG_NO_BIND=3;
	public interface CallBack extends NetCallBack{
		public void procQQWbHasBindingData(UserInfo result);
		public void procQQWbNoBinding(String str);	
	}
	
	CallBack mCallback;
	public LoginQQWbTask(CallBack callBack){
		this.TAG="RLoginQQWbTask:";
		this.mCallback=callBack;
	}
	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams=new JSONObject();
			objParams.put("openid", params[0]);
			objParams.put("from", params[1]);
			objParams.put("callback", 1);
			
			String jsonStr=NetConUtil.sendPostRequestByJson(ServerPath.HEAD_TENCENT_WEIBO_LOGIN, ServerPath.wrapperJson(objParams));

			JSONObject jr=new JSONObject(jsonStr);
			// Result code "1" means bound and "2" means not bound with a message under data. Any
			// other code is a failure that still carries data.message, and a missing key throws
			// and falls to the catch.
			if(jr.getString("result").equals("1")){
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
			mCallback.procQQWbHasBindingData((UserInfo) result);
		}else if(flag==H_FLAG_NO_BIND){
			// Concatenating with an empty string turns a null result into the text "null" instead
			// of throwing.
			mCallback.procQQWbNoBinding(""+result);
		}else{
			mCallback.onError(result);
		}
	}
}
