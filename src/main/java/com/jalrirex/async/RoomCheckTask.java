/*
 * Submits a room password check and returns the integer data.success from the reply as the result.
 * params are auth, password and room id in that order. They are wrapped by ServerPath.wrapperJson,
 * and a key computed from the wrapped body is appended after "?". A result other than "1" gives
 * data.message, and any exception, such as fewer than three params, gives failedStr.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

public class RoomCheckTask extends BaseTask {

    public RoomCheckTask(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            JSONObject objParams = new JSONObject();
            objParams.put("auth", params[0]);
            objParams.put("dosubmit", "1");
            objParams.put("password", params[1]);
            objParams.put("roomid", params[2]);
            objParams = ServerPath.wrapperJson(objParams);
            String mk = ServerPath.wrapperJsonFunKey(objParams);
            String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.ROOM_CHECK_PATH+"?"+mk, objParams);
            JSONObject jr = new JSONObject(jsonStr);
            if(jr.getString("result").equals("1")){
                flag = FLAG_SUCCESS;
                // optInt gives 0 when success is absent, so such a reply still sets FLAG_SUCCESS
                // with a result of 0.
                result = jr.getJSONObject("data").optInt("success");
            } else {
                flag = FLAG_FAILED;
                result = jr.getJSONObject("data").getString("message");
            }
        } catch (Exception e) {
            trackError(e);
            flag = FLAG_FAILED;
            result = failedStr;
            LogUtils.e(TAG + e.getMessage());
        }
        return result;
    }

}
