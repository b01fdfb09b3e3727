/*
 * Reports a hit on a content item: catid, id and auth are wrapped and posted to HITS_ADD, with no
 * key appended to the URL. A result of "1" or "6" counts as success and returns data.message. Any
 * other result code is itself returned as the failure value, and exceptions yield failedStr.
 */
package com.jalrirex.async;

import android.util.Log;

import com.jalrirex.common.ServerPath;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 点击量任务
 */

public class HitsAddTask  extends BaseTask {

    public HitsAddTask(NetCallBack netCallBack){
        this.callback=netCallBack;

    }
    @Override
    protected Object doInBackground(Object... params) {
        try {
            JSONObject objParams=new JSONObject();
            objParams.put("catid",params[0]);
            objParams.put("id",params[1]);
            objParams.put("auth",params[2]);
            String jsonStr= NetConUtil.sendPostRequestByJson(ServerPath.HITS_ADD,ServerPath.wrapperJson(objParams));
            JSONObject jr=new JSONObject(jsonStr);
            String backStr=jr.getString("result");
            if(backStr.equals("1")||backStr.equals("6")){
                flag= FLAG_SUCCESS;

                result= jr.getJSONObject("data").getString("message");
            }else{
                flag=FLAG_FAILED;

                // The raw result string, not a readable message, becomes the failure value, so
                // callers receive the code itself.
                result=backStr;
            }
        }catch (Exception e) {
            trackError(e);
            flag=FLAG_FAILED;
            result=failedStr;
            Log.e(TAG,e.getMessage());
        }
        return result;
    }
}
