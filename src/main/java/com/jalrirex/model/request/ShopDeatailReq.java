/*
 * Holds store_id, mac_id and auth over BaseReq. The only constructor takes all three in that
 * order, so there is no empty constructor.
 */
package com.jalrirex.model.request;

public class ShopDeatailReq extends BaseReq {

    /**
     * All three are Strings stored as given, without checks, and each has a plain getter and
     * setter.
     */
    private String store_id;
    private String mac_id;
    private String auth;


    /**
     * 商铺详情
     */
    public ShopDeatailReq(String store_id, String mac_id, String auth) {
        this.store_id = store_id;
        this.mac_id = mac_id;
        this.auth = auth;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getMac_id() {
        return mac_id;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }



}
