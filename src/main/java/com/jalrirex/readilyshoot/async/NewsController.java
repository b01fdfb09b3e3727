/*
 * Sends a paged content-list request. The category id, a fixed page size and the page number go
 * into a JSON object, which ServerPath.wrapperJson wraps. The wrapped object is posted as the
 * string body with the base headers, and the result reaches the caller's callback asynchronously.
 */
package com.jalrirex.readilyshoot.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.model.response.ConListData;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.ObjectCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @ClassName: NewsController
 * @Description: 新闻请求控制器
 *
 */
public class NewsController {
    public static NewsController instance;

    private NewsController() {
    }

    /**
     * Creates the single instance on first call and returns that same object on every later call.
     */
    public static NewsController getInstance() {
        if (instance == null) {
            instance = new NewsController();
        }

        return instance;
    }
    public void loadListGet(String catid, int page, ObjectCallback<SingleResult<ConListData>> callback){
        JSONObject objParams = new JSONObject();
        String url = ServerPath.HEAD_CONTS_LIST;

        try {
            objParams.put("catid", catid);
            // The page size is fixed at 5 items, so page 3 asks the server for items 11 to 15.
            objParams.put("pagesize",5);
            objParams.put("page", page);
            objParams = ServerPath.wrapperJson(objParams);

            OkHttpUtils.postString().url(url)
                    .headers(ServerPath.getBaseHeaderParams())
                    .content(objParams.toString())
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
