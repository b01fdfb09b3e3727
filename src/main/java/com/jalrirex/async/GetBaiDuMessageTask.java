/*
 * Runs a circular search against a Baidu cloud geotable. params give ak, geotable_id, tags, a
 * centre location, a radius and a page size, all appended as query parameters to
 * GET_BAIDU_MAP_MESSAGE_PATH and posted with an empty JSON body. A reply with a positive total is
 * parsed from its contents array into points. Any other reply returns its data message, and
 * exceptions return failedStr.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;
import com.evnoto.util.ObjTool;

import org.json.JSONObject;

/**
 * 获取百度云信息
 */
public class GetBaiDuMessageTask extends BaseTask {

    public GetBaiDuMessageTask(NetCallBack callback){
        this.callback=callback;
    }
    @Override
    protected Object doInBackground(Object... params) {
        try {
            StringBuilder sb=new StringBuilder();

            // With fewer than five params the builder stays empty, and an empty URL string is
            // passed to the request.
            if(params.length>=5){


                sb.append(ServerPath.GET_BAIDU_MAP_MESSAGE_PATH).append("ak=")
                        .append(params[0])
                        .append("&geotable_id=")
                        .append(params[1])
                        .append("&tags=")
                        .append(params[2])
                        .append("&location=")
                        .append(params[3])//圆形检索的中心点，格式：经度,纬度
                        .append("&radius=")
                        .append(params[4])
                        .append("&page_size=")//分页条数
                        .append(params[5]);


            }

            String jsonStr= NetConUtil.sendPostRequestByJson(sb.toString(),new JSONObject());

            JSONObject jr=new JSONObject(jsonStr);

            // optInt yields 0 for a missing or non-numeric total, so an empty or malformed result
            // set is treated as failure.
            if(jr.optInt("total")>0){
                flag= FLAG_SUCCESS;
                result= JSONUtil.parseBdPionts(jr.optJSONArray("contents"));
            }else{
                flag=FLAG_FAILED;
                // A reply without a data object makes optJSONObject return null, so this call
                // throws and the catch sets failedStr.
                result=jr.optJSONObject("data").optString("message");
            }
        }catch (Exception e) {
            trackError(e);
            flag=FLAG_FAILED;
            result=failedStr;
            if(ObjTool.isNotNull(e)){
                LogUtils.e(TAG+e.getMessage());
            }

        }
        return result;
    }
}
