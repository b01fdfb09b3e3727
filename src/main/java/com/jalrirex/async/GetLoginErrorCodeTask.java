/*
 * Fetches a login image verification code: only auth from params[0] is wrapped, keyed and posted
 * to GET_LOGIN_CODE_PATH. Unlike the tasks that check "result", success here requires the reply's
 * status to equal the string "259"; then data.imageCode becomes the result. Otherwise the
 * top-level message is returned.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 获取登录验证码
 *
 *
 */
public class GetLoginErrorCodeTask extends BaseTask {
    public GetLoginErrorCodeTask(NetCallBack netCallBack){
        this.callback=netCallBack;
    }

    @Override
    protected Object doInBackground(Object... params) {try {
        JSONObject objParams=new JSONObject();
        objParams.put("auth",params[0]);
        objParams= ServerPath.wrapperJson(objParams);
        String mk= ServerPath.wrapperJsonFunKey(objParams);
        String jsonStr= NetConUtil.sendPostRequestByJson(ServerPath.GET_LOGIN_CODE_PATH +"?"+mk,objParams);
        JSONObject jr=new JSONObject(jsonStr);
        // optString returns an empty string for a missing status, which fails this comparison
        // rather than throwing.
        if("259".equals(jr.optString("status"))){
            flag= FLAG_SUCCESS;
            JSONObject jo=jr.optJSONObject("data");
            // If data is absent, jo is null and this call throws, which the catch converts to
            // failedStr.
            result=jo.optString("imageCode");

        }else{
            flag=FLAG_FAILED;
            result=jr.optString("message");
        }
    }catch (Exception e) {
        trackError(e);
        flag=FLAG_FAILED;
        result=failedStr;
        LogUtils.e(TAG+e.getMessage());
    }
        return result;
    }
}
