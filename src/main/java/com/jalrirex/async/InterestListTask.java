/*
 * Loads the content list for one channel: params[0] is a uuid and an optional params[1] is a reget
 * value. Both are sent with a fixed _lk field list to INTERST_LIST. On a "1" result the lists
 * array is parsed into content structs, the current server time is saved as the refresh time for
 * that uuid, and the raw reply is written to a file named after the uuid. parseLocCatList later
 * turns such a cached string back into the same list type without a network call.
 */
package com.jalrirex.async;

import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.util.app.JSONUtil;
import com.jalrirex.util.sp.SpRefreshTimeUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取部分频道栏目信息异步类
 *
 *
 */
public class InterestListTask extends BaseTask {



    public InterestListTask(NetCallBack netCallBack){
        this.callback=netCallBack;
    }
    /**
     * Leaves callback unset; an instance built this way can still call parseLocCatList, which
     * never uses the callback.
     */
    public InterestListTask(){
    }
    @Override
    protected Object doInBackground(Object... params) {
        try {
            JSONObject objParams=new JSONObject();
            objParams.put("uuid",params[0]);

            // reget is sent only when a second param exists, so a single-param call omits the
            // field entirely.
            if(params.length>=2){
                objParams.put("reget",params[1]);
            }

            objParams.put("_lk","isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl");
            String jsonStr= NetConUtil.sendPostRequestByJson(ServerPath.INTERST_LIST,ServerPath.wrapperJson(objParams));
            JSONObject jr=new JSONObject(jsonStr);
            if(jr.getString("result").equals("1")){
                flag= FLAG_SUCCESS;
                result= JSONUtil.parseConList(jr.getJSONObject("data").getJSONArray("lists"));
                // Runs only after the list was parsed without throwing, so a reply whose data
                // lacks lists leaves the previous refresh time and cached file in place.
                SpRefreshTimeUtil.save(""+params[0], ""+SpServerTimeUtil.getSystemTime());
                // The whole raw reply, including its result field, is stored under
                // LIST_CONTENT_PATH plus the uuid, so parseLocCatList can repeat the same result
                // check on it.
                FileTool.writeFileSdcardFile(CommonData.LIST_CONTENT_PATH+params[0],jsonStr);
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
    /**
     * 获取本地缓存json字符串，解析成内容栏目列表
     * @param jsonStr 本地缓存的json字符串
     * @return 内容列表，解析失败时为null
     */
    public List<ContentStruct> parseLocCatList(String jsonStr){
        // Stays null unless the cached text parses and its result is "1".
        List<ContentStruct> ContentStructList=null;
        try {
            JSONObject jr=new JSONObject(jsonStr);
            // Cached text whose result is not "1" returns null, as does text that fails to parse
            // as JSON.
            if(jr.getString("result").equals("1")){
                ContentStructList= JSONUtil.parseConList(jr.getJSONObject("data").getJSONArray("lists"));
            }
        } catch (JSONException e) {
            LogUtils.e(TAG+e.getMessage());
        }
        return ContentStructList;
    }

}
