/*
 * Holds auth, store_id and five for_ fields over BaseReq. The single seven-argument constructor
 * fills every field in declaration order, and there is no empty constructor. Values such as
 * for_time and for_num stay raw Strings, so any format or numeric meaning is left to the code that
 * reads them.
 */
package com.jalrirex.model.request;

public class SubOrderReq extends BaseReq {

    /**
     * auth comes before store_id, matching the constructor's first argument.
     */
    private String auth;

    private String store_id;
    private String for_mobile;
    private String for_name;
    private String for_time;
    private String for_num;
    private String for_notes;


    /**
     * 提交订单
     */
    public SubOrderReq(String auth, String store_id, String for_mobile, String for_name, String for_time, String for_num, String for_notes) {
        // Seven adjacent String parameters mean a swapped pair still compiles, so callers must
        // follow this exact order.
        this.auth = auth;
        this.store_id = store_id;
        this.for_mobile = for_mobile;
        this.for_name = for_name;
        this.for_time = for_time;
        this.for_num = for_num;
        this.for_notes = for_notes;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getFor_mobile() {
        return for_mobile;
    }

    public void setFor_mobile(String for_mobile) {
        this.for_mobile = for_mobile;
    }

    public String getFor_name() {
        return for_name;
    }

    public void setFor_name(String for_name) {
        this.for_name = for_name;
    }

    public String getFor_time() {
        return for_time;
    }

    public void setFor_time(String for_time) {
        this.for_time = for_time;
    }

    public String getFor_num() {
        return for_num;
    }

    public void setFor_num(String for_num) {
        this.for_num = for_num;
    }

    public String getFor_notes() {
        return for_notes;
    }

    public void setFor_notes(String for_notes) {
        this.for_notes = for_notes;
    }
}
