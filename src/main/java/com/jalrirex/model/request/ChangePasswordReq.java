/*
 * Password-change request whose constructor order is auth, client, password, unlike the
 * client-first order of the address requests.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 修改密码
 */
public class ChangePasswordReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String auth;	//登录授权
	private String client;	//客户端标识
	private String password;	//加密后的 旧密码、新密码、确认密码

	public ChangePasswordReq(String auth, String client, String password) {
		super();
		this.auth = auth;
		this.client = client;
		this.password = password;
	}

}
