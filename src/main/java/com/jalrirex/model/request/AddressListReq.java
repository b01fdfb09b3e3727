/*
 * Address-list request carrying only client and auth strings, besides the t and v set by BaseReq's
 * constructor.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 收货地址列表
 */
public class AddressListReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String client;	//客户端标识
	private String auth;	//登录授权

	public AddressListReq(String client, String auth) {
		super();
		this.client = client;
		this.auth = auth;
	}

}
