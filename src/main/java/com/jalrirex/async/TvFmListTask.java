/*
 * Downloads the TvFm list from GET_TV_LIST with an empty wrapped body and parses its data with
 * JSONUtil.parseTvFmObject. A successful reply is also saved as raw text at CommonData.TVFM_PATH.
 * parseLocTvFmStruct turns such saved text back into a TvFmStruct through the same result check
 * and parser. Failures give the server message or failedStr.
 */
package com.jalrirex.async;

import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.TvFmStruct;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TvFmListTask extends BaseTask {

    public TvFmListTask(NetCallBack callback) {
        this.callback = callback;
    }

    /**
     * Leaves the inherited callback unset; parseLocTvFmStruct needs no callback.
     */
    public TvFmListTask() {
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            JSONObject objParams = new JSONObject();
            objParams = ServerPath.wrapperJson(objParams);
            String mk = ServerPath.wrapperJsonFunKey(objParams);
            String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.GET_TV_LIST+"?"+mk, objParams);
            JSONObject jr = new JSONObject(jsonStr);
            if(jr.getString("result").equals("1")){
                flag = FLAG_SUCCESS;
                result = JSONUtil.parseTvFmObject(jr.getJSONObject("data"));

                // The file is written only after parsing succeeds, so a reply the parser rejects
                // is not saved.
                FileTool.writeFileSdcardFile(CommonData.TVFM_PATH,jsonStr);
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

    /**
     * Returns null when the text is not JSON, when result is absent or not "1", or when data is
     * absent. Only JSONException is caught, so other exceptions reach the caller.
     */
    public TvFmStruct parseLocTvFmStruct(String jsonStr) {
        TvFmStruct tvFmStruct = null;
        try {
            JSONObject jr = new JSONObject(jsonStr);
            if(jr.getString("result").equals("1")){
                tvFmStruct = JSONUtil.parseTvFmObject(jr.getJSONObject("data"));
            }
        } catch (JSONException e) {
            LogUtils.e(TAG + e.getMessage());
        }

        return tvFmStruct;
    }
}
