/*
 * Downloads the registration licence with a plain GET to USER_REGISTER_LiCENSE. The reply is first
 * read as an org.json object only to check its code. On success the same string is parsed a second
 * time by fastjson into a SingleResult<String>. Other codes return the reply's message, and parse
 * or network errors return failedStr.
 */
package com.jalrirex.async;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.template.SingleResult;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;
import com.evnoto.util.ObjTool;

import org.json.JSONObject;

/**
 * 注册所需的协议
 *
 */
public class GetRegProTask extends BaseTask {
    public GetRegProTask(NetCallBack netCallBack){
        this.callback=netCallBack;
    }
    @Override
    protected Object doInBackground(Object... params) {
        try {
            String jsonStr= NetConUtil.sendGetRequest(ServerPath.USER_REGISTER_LiCENSE);
            JSONObject jr=new JSONObject(jsonStr);


            // optInt gives 0 for a missing code, so a reply without any code field is also treated
            // as success.
            if(jr.optInt("code")==0){
                flag= FLAG_SUCCESS;
                // The anonymous TypeReference subclass keeps the generic argument String at
                // runtime, so fastjson builds the inner value with that type.
                result= JSON.parseObject(jsonStr,new TypeReference<SingleResult<String>>(){}.getType());

            }else{
                flag=FLAG_FAILED;
                result=jr.optString("message");
            }
        }catch (Exception e) {
            trackError(e);
            flag=FLAG_FAILED;
            result=failedStr;
            if (ObjTool.isNotNull(e)){
                LogUtils.e(TAG+e.getMessage());
            }

        }
        return result;
    }
}
