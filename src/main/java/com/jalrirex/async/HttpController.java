/*
 * Provides a lazily created singleton that sends OkHttp POST requests whose JSON bodies combine
 * method arguments with the current auth from UserUtil. Each method wraps the body with
 * ServerPath.wrapperJson. All methods except getCenter then build the URL from SERVERIP_FUN_NEW
 * plus an endpoint path, followed by a key derived from the wrapped body. Requests carry
 * ServerPath's base headers, and replies go to the supplied ObjectCallback. A JSONException while
 * building the body is only printed; no request is sent and this method does not call the
 * callback.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CenterStrcut;
import com.jalrirex.model.Commodity;
import com.jalrirex.model.LotterEntity;
import com.jalrirex.model.PrizeListStruct;
import com.jalrirex.model.PrizeStruct;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpController {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static HttpController instance;

    /**
     * The outer null test skips locking once the instance exists; the inner test stops two threads
     * that both saw null from each creating an instance.
     */
    public static HttpController getInstance() {
        if (instance == null) {
            synchronized (HttpController.class) {
                if (instance == null) {
                    instance = new HttpController();
                }
            }
        }
        return instance;
    }


    /**
     * Unlike the other methods, posts to GET_CENTER as given, with no SERVERIP_FUN_NEW prefix and
     * no key in the query string; catid is the only caller-supplied field.
     */
    public void getCenter(String catid, ObjectCallback<ListResult<CenterStrcut>> callback) {
        String url = ServerPath.GET_CENTER;
        JSONObject jo = new JSONObject();
        try {
            jo.put("catid", catid);
            jo.put("auth", UserUtil.getOpAuth());
            jo = ServerPath.wrapperJson(jo);
            OkHttpUtils.postString().headers(ServerPath.getBaseHeaderParams()).content(jo.toString()).url(url).build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of goods with a fixed page size of 30; page is sent exactly as passed.
     */
    public void getAllGoods(int page, ObjectCallback<LotterEntity> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            jo.put("pagesize", 30);
            jo.put("page", page);
            jo.put("auth", UserUtil.getOpAuth());

            jo = ServerPath.wrapperJson(jo);
            // The key is computed from the wrapped object that is also sent as the body, so
            // wrapping has to happen before this line.
            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.GET_ALL_GOODS + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString().headers(ServerPath.getBaseHeaderParams()).content(jo.toString()).url(url).build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only client and auth, so no caller argument affects which commodity the reply
     * contains.
     */
    public void getRandomPrize(ObjectCallback<SingleResult<Commodity>> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            jo.put("auth", UserUtil.getOpAuth());

            jo = ServerPath.wrapperJson(jo);
            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.GET_RANDOM_PRIZE + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString().headers(ServerPath.getBaseHeaderParams()).content(jo.toString()).url(url).build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取奖品详情
     * @param fa_id 活动ID
     * @param fre_id 奖品ID
     * @param callback 异步回调
     */
    public void getPrizeDetail(String fa_id, String fre_id, ObjectCallback<SingleResult<PrizeStruct>> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            jo.put("auth", UserUtil.getOpAuth());
            jo.put("fa_id", fa_id);
            jo.put("fre_id", fre_id);
            // A page size of 15 is sent along with the activity and prize IDs.
            jo.put("pagesize", 15);
            jo = ServerPath.wrapperJson(jo);
            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.PRIZE_DETAIL + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString().headers(ServerPath.getBaseHeaderParams()).content(jo.toString()).url(url).build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取奖品列表
     * @param page 当前页码
     * @param pagesize 分页大小
     * @param callback 异步回调
     */
    public void getPrizeList(int page, int pagesize, ObjectCallback<ListResult<PrizeListStruct>> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            jo.put("auth", UserUtil.getOpAuth());
            jo.put("page", page);
            jo.put("pagesize", pagesize);
            jo = ServerPath.wrapperJson(jo);
            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.PRIZE_LIST + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString().headers(ServerPath.getBaseHeaderParams()).content(jo.toString()).url(url).build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交奖品实物
     * @param userAddress 用户地址信息
     * @param prizeStruct  被兑换的奖品
     * @param callback 异步回调
     */
    public void commitPrizeInfo(UserAddress userAddress, PrizeStruct prizeStruct, ObjectCallback<SingleResult<String>> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            // Both arguments are dereferenced directly: a null for either throws
            // NullPointerException, which escapes because only JSONException is caught.
            jo.put("mobile", userAddress.getMobile());
            jo.put("address", userAddress.getFull_address());
            jo.put("name", userAddress.getName());
            jo.put("fa_id", prizeStruct.getFa_id());
            jo.put("fre_id", prizeStruct.getFre_id());

            // The quantity comes from the prize struct's fre_number, not from a caller argument.
            jo.put("number", prizeStruct.getFre_number());
            jo.put("auth", UserUtil.getOpAuth());
            jo = ServerPath.wrapperJson(jo);
            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.PRIZE_COMMIT + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString().headers(ServerPath.getBaseHeaderParams()).content(jo.toString()).url(url).build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 兑换实物接口
     * @param userAddress  用户地址信息
     * @param prizeStruct  被兑换的奖品
     * @param callback 异步回调
     */
    public void exchangePrize(UserAddress userAddress, PrizeStruct prizeStruct, ObjectCallback<SingleResult<Commodity>> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            jo.put("mobile", userAddress.getMobile());
            jo.put("address", userAddress.getFull_address());
            jo.put("name", userAddress.getName());
            jo.put("fa_id", prizeStruct.getFa_id());
            // The quantity is fixed at 1 per call, and no fre_id is sent, unlike commitPrizeInfo,
            // which sends fre_id and the prize's own number.
            jo.put("number", 1);
            jo.put("auth", UserUtil.getOpAuth());
            jo = ServerPath.wrapperJson(jo);
            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.PRIZE_EXCHANGE + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString().headers(ServerPath.getBaseHeaderParams()).content(jo.toString()).url(url).build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
