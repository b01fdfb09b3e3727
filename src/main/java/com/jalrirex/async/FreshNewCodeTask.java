/*
 * Requests a fresh exchange code for a prize: params[0] is sent as fre_id and params[1] as auth.
 * The body is wrapped, keyed and posted to FRESH_NEWCODE_PATH. On a "1" result the data object is
 * parsed into an award struct; otherwise the server message or failedStr is returned, with flag
 * set to match.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 刷新获取用户兑换码
 */
public class FreshNewCodeTask extends BaseTask {

    public FreshNewCodeTask(NetCallBack netCallBack){

        // Sets the inherited TAG so error log lines from this task carry its name, which no other
        // constructor in these tasks does.
        this.TAG="FreshNewCodeTask";
        this.callback=netCallBack;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            JSONObject objParams=new JSONObject();
            objParams.put("fre_id", params[0]);
            objParams.put("auth",params[1]);
            objParams= ServerPath.wrapperJson(objParams);
            String mk= ServerPath.wrapperJsonFunKey(objParams);
            String jsonStr= NetConUtil.sendPostRequestByJson(ServerPath.FRESH_NEWCODE_PATH+"?"+mk,objParams);
            JSONObject jr=new JSONObject(jsonStr);
            if(jr.getString("result").equals("1")){
                flag= FLAG_SUCCESS;
                result=JSONUtil.parseAwardStruct(jr.getJSONObject("data"));
            }else{
                flag=FLAG_FAILED;
                result=jr.getJSONObject("data").getString("message");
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
