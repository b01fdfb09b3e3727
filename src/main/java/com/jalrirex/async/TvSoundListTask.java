/*
 * Fetches the sound settings of the channel in params[0] and builds a TvSoundInfo from two parts
 * of the reply's data, sound_enter and sound_result. Each part's sound_data array is parsed by
 * JSONUtil.parseTvSoundList, and sound_now from sound_enter is kept as the current id. A result
 * other than "1" yields data.message, and an exception, including any absent object or array,
 * yields failedStr.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.model.TvSound;
import com.jalrirex.model.TvSoundInfo;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import java.util.List;

import org.json.JSONObject;

public class TvSoundListTask extends BaseTask {

    public TvSoundListTask(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            JSONObject objParams = new JSONObject();
            objParams.put("channel", params[0]);
            objParams = ServerPath.wrapperJson(objParams);
            String mk = ServerPath.wrapperJsonFunKey(objParams);
            String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.GET_TV_SOUND+"?"+mk, objParams);
            JSONObject jr = new JSONObject(jsonStr);
            if(jr.getString("result").equals("1")){
                flag = FLAG_SUCCESS;
                List<TvSound> soundEnterList = JSONUtil.parseTvSoundList(jr.getJSONObject("data")
                        .getJSONObject("sound_enter").getJSONArray("sound_data"));
                // optString gives an empty string when sound_now is absent, so an absent current
                // id does not fail the request the way an absent sound_data array does.
                String soundEnterNowId = jr.getJSONObject("data").getJSONObject("sound_enter").optString("sound_now");
                List<TvSound> soundResultList = JSONUtil.parseTvSoundList(jr.getJSONObject("data")
                        .getJSONObject("sound_result").getJSONArray("sound_data"));
                result = new TvSoundInfo(1, null, soundEnterNowId, soundEnterList, soundResultList);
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
