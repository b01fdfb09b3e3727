/*
 * Submits an exchange of changenum units of an item for the given mobile and uoid, posting the
 * wrapped body to EXCHANGE_PATH with a key derived from that body in the query string. A "result"
 * of "1" only sets flag to success. Any other value stores data.message, and any exception,
 * including a missing result or data field, stores failedStr.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 提交兑换异步类
 */
public class ExchangeTask  extends BaseTask {

    public ExchangeTask(NetCallBack netCallBack){
        this.callback=netCallBack;

    }
    @Override
    protected Object doInBackground(Object... params) {

        try {
            JSONObject objParams=new JSONObject();
            objParams.put("auth",params[0]);
            objParams.put("mobile",params[1]);
            objParams.put("itemid",params[2]);
            objParams.put("changenum",params[3]);
            objParams.put("uoid",params[4]);
            objParams= ServerPath.wrapperJson(objParams);
            String mk= ServerPath.wrapperJsonFunKey(objParams);
            String jsonStr= NetConUtil.sendPostRequestByJson(ServerPath.EXCHANGE_PATH +"?"+mk,objParams);
            JSONObject jr=new JSONObject(jsonStr);
            if(jr.getString("result").equals("1")){
                flag= FLAG_SUCCESS;

            }else{
                flag=FLAG_FAILED;
                // When data has no message, optString returns an empty string, so a failure can
                // carry empty text.
                result=jr.getJSONObject("data").optString("message");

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
