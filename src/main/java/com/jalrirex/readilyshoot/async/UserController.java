/*
 * Builds user-account requests for profile data, verification codes, bind checks and mobile
 * binding. Each request method puts its arguments into a JSONObject and passes it through
 * ServerPath.wrapperJson. It then derives a query string from the wrapped object with
 * ServerPath.wrapperJsonFunKey and appends it to the endpoint URL. The same wrapped object is also
 * posted as the string body with the base headers, and the OkHttp callback gets the result
 * asynchronously. The controller holds no state of its own apart from the lazily created instance.
 */
package com.jalrirex.readilyshoot.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.model.BindError;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @ClassName: UserController
 * @Description: 用户信息请求控制器
 *
 */
public class UserController {
    public static UserController instance;

    private UserController() {

    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static UserController getInstance() {
        if (instance == null) {
            instance = new UserController();
        }

        return instance;
    }

    /**
     * 根据OpAuth获取用户信息
     *
     * @title: getUserInfo
     * @param app
     * @param opAuth
     * @param clientId
     * @param callback
     */
    public void getUserInfo(String app,String opAuth, String clientId, ObjectCallback<SingleResult<UserInfo>> callback) {
        String url = "";
        JSONObject objParams = new JSONObject();
        try {
            objParams.put("client", app);
            objParams.put("auth", opAuth);
            objParams.put("client_id", clientId);
            // Wrapping must come before wrapperJsonFunKey, because the query string is derived
            // from the wrapped object. The same wrapped object is then sent as the body.
            objParams = ServerPath.wrapperJson(objParams);

            // Unlike the other requests, this URL also carries _version=v2 in front of the derived
            // parameters. The leading "?&" leaves an empty first parameter.
            url = ServerPath.USER_GET_USERINFO + "?&_version=v2&" + ServerPath.wrapperJsonFunKey(objParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString().url(url)
                .headers(ServerPath.getBaseHeaderParams())
                .content(objParams.toString())
                .build()
                .execute(callback);
    }

    /**
     * 请求验证码
     *
     * @param mobile
     * @param isContinue
     * @param reg
     * @param callback
     */
    public void getCode(String mobile,boolean isContinue, String reg, ObjectCallback<SingleResult<Object>> callback) {
        String url = "";
        JSONObject objParams = new JSONObject();
        try {
            objParams.put("mobile", mobile);
            objParams.put("isContinue", isContinue);
            objParams.put("typeState",reg);
            // The auth token is added only when UserUtil holds one, so a request made while logged
            // out has no auth field.
            if(UserUtil.getOpAuth()!=null){
                objParams.put("auth", UserUtil.getOpAuth());
            }
            objParams = ServerPath.wrapperJson(objParams);
            url = ServerPath.USER_REGISTER_GETCODE + "?" + ServerPath.wrapperJsonFunKey(objParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString().url(url)
                .headers(ServerPath.getBaseHeaderParams())
                .content(objParams.toString())
                .build()
                .execute(callback);
    }

    /**
     * Sends the auth token, a field name and its value. The callback receives a SingleResult of
     * BindError.
     */
    public void checkForBind(String auth,String field,String value,ObjectCallback<SingleResult<BindError>> callback){
        String url = "";
        JSONObject objParams = new JSONObject();
        try {
            objParams.put("auth", auth);
            objParams.put("field", field);
            objParams.put("value", value);
            objParams = ServerPath.wrapperJson(objParams);
            url = ServerPath.CHECK_FOR_BIND + "?" + ServerPath.wrapperJsonFunKey(objParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString().url(url)
                .headers(ServerPath.getBaseHeaderParams())
                .content(objParams.toString())
                .build()
                .execute(callback);

    }

    /**
     * The unbind flag is put into the JSON as a boolean, not a string, alongside the mobile,
     * password and verification code for the given auth.
     */
    public void bindMobile(String auth,String mobile,String password,String code,boolean unbind,ObjectCallback<SingleResult<String>> callback){
        String url = "";
        JSONObject objParams = new JSONObject();
        try {
            objParams.put("auth", auth);
            objParams.put("mobile", mobile);
            objParams.put("password",password);
            objParams.put("code",code);
            objParams.put("unbind",unbind);
            objParams = ServerPath.wrapperJson(objParams);
            url = ServerPath.BIND_MOBILE + "?" + ServerPath.wrapperJsonFunKey(objParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString().url(url)
                .headers(ServerPath.getBaseHeaderParams())
                .content(objParams.toString())
                .build()
                .execute(callback);
    }

}
