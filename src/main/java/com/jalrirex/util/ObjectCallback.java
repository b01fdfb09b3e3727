/*
 * Base OkHttp callback that parses each response body as a JSON object and shows the server
 * message through AppTool.tsMsg when code is 20004. It then converts the body to the callback's
 * type with fastjson, unless that type is JSONObject itself.
 */
package com.jalrirex.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evnoto.util.AppTool;
import com.zgtv.app.CustomApplication;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ObjectCallback<T> extends Callback<T> {
    @Override
    public T parseNetworkResponse(Response response) throws IOException {
        String result = response.body().string();
        T resultobj=null;
        try {
            JSONObject obj = new JSONObject(result);
            if(obj!=null&&obj.has("code")){
                int code = obj.getInt("code");
                if(code == 20004){
                    AppTool.tsMsg(CustomApplication.mContext, obj.getString("message"));
                }
            }
            resultobj = mType == JSONObject.class ? (T) obj : JSON.parseObject(result, mType);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ObjectCallback","返回数据格式异常");
            // A body that is not a JSON object is rethrown as IOException, the only checked type
            // this method may throw.
            throw new IOException("返回数据格式异常", e);
        }
        return resultobj;
    }
}
