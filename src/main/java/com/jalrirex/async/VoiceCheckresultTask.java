/*
 * Asks the server for the outcome of a voice lookup, identified by an auth value and a voice key.
 * The body is wrapped by ServerPath.wrapperJson, and a key derived from the wrapped body is
 * appended to the URL as its query string. A reply "result" of "1" is parsed by
 * JSONUtil.parseVoiceCheckresult; otherwise the "message" inside "data" is returned, and
 * exceptions give failedStr.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 语音摇电视结果查询
 *
 */

public class VoiceCheckresultTask extends BaseTask {

    public VoiceCheckresultTask(NetCallBack callback) {
        super();
        this.callback = callback;
    }

    /**
     * Sets no callback, unlike the other constructor.
     */
    public VoiceCheckresultTask() {
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {

            JSONObject objParams = new JSONObject();
            objParams.put("auth", params[0]);
            objParams.put("voicekey", params[1]);
            // The wrapped object replaces the original. The key on the next line is derived from
            // this wrapped form, so these two steps must stay in this order.
            objParams = ServerPath.wrapperJson(objParams);
            String mk = ServerPath.wrapperJsonFunKey(objParams);
            // The URL is the check-result path, then "?", then the derived key. The wrapped object
            // is sent as the body.
            String str = NetConUtil.sendPostRequestByJson(
                    ServerPath.VOIC_CHECKRESULT_PATH + "?" + mk, objParams);
            JSONObject jr = new JSONObject(str);
            LogUtils.e(jr.toString());
            if (jr.getString("result").equals("1")) {
                flag = FLAG_SUCCESS;
                result = JSONUtil.parseVoiceCheckresult(jr.getJSONObject("data"));
            } else {
                flag = FLAG_FAILED;
                result = jr.getJSONObject("data").getString("message");
            }
        } catch (Exception e) {
            trackError(e);
            flag = FLAG_FAILED;
            result = failedStr;
            // Logs TAG followed by the exception message, which may be null.
            LogUtils.e(TAG + e.getMessage());
        }

        return result;
    }
}
