/*
 * Fetches one page of replies to a comment from HEAD_COMMENT_LIST, fifteen per page with hot set
 * to "0", and parses the reply's data with JSONUtil.parseReviewDetails. params must hold the
 * comment id, page and auth in that order, and each is sent as a string. A result field other than
 * "1" yields the server's data.message, and any exception yields failedStr.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;

import org.json.JSONObject;

/**
 * 获取评论详情列表
 */
public class ReviewDetailsTask extends BaseTask {

    public ReviewDetailsTask(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {

            JSONObject objParams = new JSONObject();
            objParams.put("commentid", params[0] + "");
            objParams.put("page", params[1] + "");
            objParams.put("auth", params[2] + "");
            objParams.put("pagesize", 15);
            objParams.put("hot","0");

            // Unlike the sibling tasks, no key is appended to the URL; only the wrapped body is
            // sent.
            String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.HEAD_COMMENT_LIST,
                    ServerPath.wrapperJson(objParams));
            JSONObject jr = new JSONObject(jsonStr);
            if(jr.getString("result").equals("1")){
                flag = FLAG_SUCCESS;
                result = JSONUtil.parseReviewDetails(jr.getJSONObject("data"));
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
