/*
 * Fetches one page of exchange records: params supply auth, page index and channel, while page
 * size is fixed at 15 and dosubmit at 1. The body is wrapped, a key derived from it is appended to
 * the EXCHANGE_CHANGE_RECORD URL, and on a "1" result the reply's data.lists array is parsed into
 * the record list. Otherwise the server message or failedStr becomes the result.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 兑换记录
 */
public class ExChangercordListTask extends BaseTask {

    public ExChangercordListTask(NetCallBack netCallBack){
        this.callback=netCallBack;

    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            JSONObject objParams=new JSONObject();
            objParams.put("auth",params[0]);
            objParams.put("page",params[1]);
            objParams.put("channel",params[2]);
            // Every request asks for 15 entries per page; the caller only controls the page index
            // in params[1].
            objParams.put("pagesize",15);
            objParams.put("dosubmit",1);
            objParams= ServerPath.wrapperJson(objParams);
            String mk= ServerPath.wrapperJsonFunKey(objParams);

            String jsonStr= NetConUtil.sendPostRequestByJson(ServerPath.EXCHANGE_CHANGE_RECORD +"?"+mk,objParams);
            JSONObject jr=new JSONObject(jsonStr);
            if(jr.getString("result").equals("1")){
                flag= FLAG_SUCCESS;
                result= JSONUtil.parseExChangeRecordList(jr.getJSONObject("data").getJSONArray("lists"));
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
