/*
 * Submits a gift exchange from five positional params (auth, mobile, itemid, changenum, channel).
 * The JSON body is wrapped by ServerPath, a key derived from the wrapped body is appended to the
 * EXCHANGE_GIFT URL, and the body is posted. A "result" of "1" yields a parsed conversion result,
 * any other value yields data.message, and any exception yields failedStr, with flag set to match
 * in each case.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 提交兑换异步类
 *
 */
public class ConversionResultTask  extends BaseTask {

    public ConversionResultTask(NetCallBack netCallBack){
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
            objParams.put("channel",params[4]);
            objParams= ServerPath.wrapperJson(objParams);
            // The key is computed from the already wrapped object, which is also the body posted
            // below, so both describe the same content.
            String mk= ServerPath.wrapperJsonFunKey(objParams);

            String jsonStr= NetConUtil.sendPostRequestByJson(ServerPath.EXCHANGE_GIFT+"?"+mk,objParams);
            JSONObject jr=new JSONObject(jsonStr);
            // getString throws when "result" is absent, so such a reply ends in the catch block
            // and returns failedStr.
            if(jr.getString("result").equals("1")){
                flag= FLAG_SUCCESS;
                result= JSONUtil.parseConversionResult(jr.getJSONObject("data"));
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
