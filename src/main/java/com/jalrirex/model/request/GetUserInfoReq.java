/*
 * User-info request with client and auth, fields and order matching AddressListReq, plus BaseReq's
 * t and v.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 获取用户信息
 */
public class GetUserInfoReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String client;	//客户端标识
	private String auth;	//登录授权

	public GetUserInfoReq(String client, String auth) {
		super();
		this.client = client;
		this.auth = auth;
	}

}
