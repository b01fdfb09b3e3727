/*
 * Sends the food module's requests through OkHttpUtils from one shared instance. Each method
 * builds a JSON parameter object and passes it through ServerPath.wrapperJson. It then appends the
 * key from wrapperJsonFunKey to the endpoint as a query string and posts the wrapped JSON as the
 * body with the base headers. Responses go straight to the caller's ObjectCallback, and nothing is
 * kept between calls.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ShopDetailStruct;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.ObjectCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美食模块的网络请求
 */
public class MeishiController {
    public static MeishiController instance;
    private MeishiController() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static MeishiController getInstance() {
        if (null == instance ) {
            instance = new MeishiController();
        }
        return instance;
    }

    /**
     * Requests one page of recommended dishes for a store, always 15 per page. If building the
     * JSON throws, the stack trace is printed and the request is still sent with the URL and
     * parameters as far as they were built.
     */
    public void getRecommandDish(String storeId,int currentPage, ObjectCallback callback){
        String url = "";
        JSONObject objParams = new JSONObject();
        try {
            objParams.put("store_id",storeId);
            objParams.put("page",currentPage);
            objParams.put("size", 15);
            objParams = ServerPath.wrapperJson(objParams);
            // The query key is computed from the already wrapped object, which is the same object
            // later sent as the body.
            url = ServerPath.RECOMMENT_DISH + "?" + ServerPath.wrapperJsonFunKey(objParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(url)
                .headers(ServerPath.getBaseHeaderParams())
                .content(objParams.toString())
                .build()
                .execute(callback);
    }

    /**
     * Fetches one dish by food_id, using the same wrap, query key and post sequence as
     * getRecommandDish.
     */
    public void getDishDetail(String foodId,ObjectCallback<SingleResult<ShopDetailStruct>> callback){
        String url = "";
        JSONObject objParams = new JSONObject();
        try {
            objParams.put("food_id",foodId);
            objParams = ServerPath.wrapperJson(objParams);
            url = ServerPath.FOOD_DETAIL + "?" + ServerPath.wrapperJsonFunKey(objParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(url)
                .headers(ServerPath.getBaseHeaderParams())
                .content(objParams.toString())
                .build()
                .execute(callback);
    }

    /**
     * Submits a new order or, when isModify is true, modifies one: the URL switches to
     * ORDER_MODIFY and storeId is sent as order_id instead of store_id. For example,
     * isModify=false with storeId "12" posts store_id=12 to ORDER_SUB. The other six fields are
     * sent the same way in both cases.
     */
    public void orderSubmit(boolean isModify,String opAuth,String storeId,String phone,String connect,String timeStr,String num,String note,ObjectCallback<ListResult<String>> callback){
        String url = ServerPath.ORDER_SUB;
        if (isModify){
            url = ServerPath.ORDER_MODIFY;
        }
        JSONObject objParams = new JSONObject();
        try {
            if (isModify){
                objParams.put("auth",opAuth);
                objParams.put("order_id",storeId);
                objParams.put("for_mobile",phone);
                objParams.put("for_name",connect);
                objParams.put("for_time",timeStr);
                objParams.put("for_num",num);
                objParams.put("for_notes",note);
            }else {
                objParams.put("auth",opAuth);
                objParams.put("store_id",storeId);
                objParams.put("for_mobile",phone);
                objParams.put("for_name",connect);
                objParams.put("for_time",timeStr);
                objParams.put("for_num",num);
                objParams.put("for_notes",note);
            }

            objParams = ServerPath.wrapperJson(objParams);
            url = url + "?" + ServerPath.wrapperJsonFunKey(objParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(url)
                .headers(ServerPath.getBaseHeaderParams())
                .content(objParams.toString())
                .build()
                .execute(callback);
    }
}
