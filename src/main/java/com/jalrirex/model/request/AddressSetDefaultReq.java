/*
 * Set-default-address request with the same three fields as AddressDeleteReq; only the class
 * differs, so one cannot stand in for the other where the type is checked.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 设置默认收货地址
 */
public class AddressSetDefaultReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String client;	//客户端标识
	private String auth;	//登录授权
	private String uoid;	//地址ID

	public AddressSetDefaultReq(String client, String auth, String uoid) {
		super();
		this.client = client;
		this.auth = auth;
		this.uoid = uoid;
	}

}
