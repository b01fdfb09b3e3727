/*
 * Request holding client, auth and p_u_str over BaseReq. The three-argument constructor takes them
 * in that order, and the empty one leaves all three null until the setters run.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class ProfileChangeUsernameReq extends BaseReq implements Serializable {

    /**
     * A fixed 1L keeps Java serialization compatible across builds that keep the same value.
     */
    private static final long serialVersionUID = 1L;

    private String client;
    private String auth;
    private String p_u_str;

    public ProfileChangeUsernameReq() {
    }

    public ProfileChangeUsernameReq(String client, String auth, String p_u_str) {
        super();
        this.client = client;
        this.auth = auth;
        this.p_u_str = p_u_str;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getP_u_str() {
        return p_u_str;
    }

    public void setP_u_str(String p_u_str) {
        this.p_u_str = p_u_str;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // Prints all three fields in declaration order.
        return "ProfileChangeUsernameReq [client=" + client + ", auth=" + auth + ", p_u_str=" + p_u_str + "]";
    }

}
