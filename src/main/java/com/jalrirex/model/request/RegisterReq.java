/*
 * Request holding auth, mobile, code, isContinue, referrerMobile and client_name over BaseReq. The
 * five-argument constructor takes code before isContinue, which differs from the field order, so
 * callers must follow the parameter list. referrerMobile is the last argument.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class RegisterReq extends BaseReq implements Serializable {


    private static final long serialVersionUID = 1L;

    //授权标示符
    private String auth;
    //手机号码
    private String mobile;
    /**
     * Primitive boolean, false after the empty constructor; exposed as isContinue and setContinue.
     */
    private boolean isContinue;
    //验证码
    private String code;
    /**
     *推荐人
     */
    private String referrerMobile;
    /**
     * Both constructors set this to the same literal, so it differs only if setClient_name is
     * called afterwards.
     */
    private String client_name;


    public RegisterReq() {
        // The empty constructor also fills client_name, so no instance starts with it null.
        client_name = "zigong";
    }

    public RegisterReq(String auth, String mobile, String code,
                       boolean isContinue, String referrerMobile) {
        super();
        this.auth = auth;
        this.mobile = mobile;
        this.code = code;
        this.isContinue = isContinue;
        this.referrerMobile = referrerMobile;
        this.client_name = "zigong";
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getReferrerMobile() {
        return referrerMobile;
    }

    public void setReferrerMobile(String referrerMobile) {
        this.referrerMobile = referrerMobile;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // Prints auth, mobile, code and isContinue; referrerMobile and client_name are not printed
        // here.
        return "RegisterReq [auth=" + auth + ", mobile=" + mobile + ", code="
                + code + ", isContinue=" + isContinue + "]";
    }


}
