/*
 * Requests a room's details using auth and room id from params, in that order, and returns what
 * JSONUtil.parseRoomInfo builds from the reply's data. A result field other than "1" gives the
 * data.message string; an exception, including an absent data object, gives failedStr.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 获取房间信息
 */
public class RoomInfoTask extends BaseTask {

    public RoomInfoTask(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            JSONObject objParams = new JSONObject();
            objParams.put("auth", params[0]);
            objParams.put("dosubmit", "1");
            objParams.put("roomid", params[1]);
            objParams = ServerPath.wrapperJson(objParams);
            // The key is computed from the already wrapped object, which is the same object that
            // is posted.
            String mk = ServerPath.wrapperJsonFunKey(objParams);
            String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.ROOM_INFO_PATH+"?"+mk, objParams);
            JSONObject jr = new JSONObject(jsonStr);
            if(jr.getString("result").equals("1")){
                flag = FLAG_SUCCESS;
                result = JSONUtil.parseRoomInfo(jr.getJSONObject("data"));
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
