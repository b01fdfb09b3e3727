/*
 * Posts an exchange request with auth, mobile, item id, frig_id and uoid to RECEIVE_GET_PATH,
 * using the same wrap-then-key sequence as the other exchange tasks. Success is reported through
 * flag alone, because the success branch assigns nothing to result. A non-"1" reply stores
 * data.message, and exceptions store failedStr.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 兑换献爱心异步类
 */
public class ExchangePhysicalTask extends BaseTask {

    public ExchangePhysicalTask(NetCallBack netCallBack){

        this.callback=netCallBack;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            JSONObject objParams=new JSONObject();
            objParams.put("auth",params[0]);
            objParams.put("mobile",params[1]);
            objParams.put("itemid",params[2]);
            objParams.put("frig_id",params[3]);
            objParams.put("uoid",params[4]);

            objParams= ServerPath.wrapperJson(objParams);
            String mk= ServerPath.wrapperJsonFunKey(objParams);

            String jsonStr= NetConUtil.sendPostRequestByJson(ServerPath.RECEIVE_GET_PATH+"?"+mk,objParams);
            JSONObject jr=new JSONObject(jsonStr);
            if(jr.getString("result").equals("1")){
                flag= FLAG_SUCCESS;

            }else{
                flag=FLAG_FAILED;
               // optString gives an empty string instead of throwing when message is missing, but
               // a missing data object still throws and is handled by the catch.
               result= jr.getJSONObject("data").optString("message");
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
