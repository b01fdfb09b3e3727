/*
 * Queries a Baidu cloud geotable for points in a region: params supply ak, geotable_id, region,
 * page size and tags. These are appended as query parameters to
 * GET_BAIDU_MAP_MESSAGE_LOCATION_PATH and sent as a POST with an empty JSON body. A positive total
 * means success, and the contents array is parsed into points. Otherwise the data message or
 * failedStr is returned.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 查询附近地址  百度云
 *
 *
 */
public class GetBaiDuMessageLocaTask extends BaseTask {

    public GetBaiDuMessageLocaTask(NetCallBack callback){
        this.callback=callback;
    }
    @Override
    protected Object doInBackground(Object... params) {
        try {
            StringBuilder sb=new StringBuilder();

            // With fewer than four params nothing is appended, and an empty URL string is passed
            // to the request.
            if(params.length>=4){


                sb.append(ServerPath.GET_BAIDU_MAP_MESSAGE_LOCATION_PATH).append("ak=")
                        .append(params[0])
                        .append("&geotable_id=")
                        .append(params[1])
                        .append("&region=")
                        .append(params[2])
                        .append("&page_size=")//分页条数
                        .append(params[3])
                        .append("&tags=")
                        .append(params[4]);


            }

            String jsonStr= NetConUtil.sendPostRequestByJson(sb.toString(),new JSONObject());

            JSONObject jr=new JSONObject(jsonStr);

            // optInt returns 0 when total is missing or not numeric, so such replies take the
            // failure branch.
            if(jr.optInt("total")>0){
                flag= FLAG_SUCCESS;
                result= JSONUtil.parseBdPionts(jr.optJSONArray("contents"));
            }else{
                flag=FLAG_FAILED;
                // If the reply has no data object, optJSONObject returns null and the following
                // call throws, which the catch turns into failedStr.
                result=jr.optJSONObject("data").optString("message");
            }
        }catch (Exception e) {
            trackError(e);
            flag=FLAG_FAILED;

            result=failedStr;

        }
        return result;
    }
}
