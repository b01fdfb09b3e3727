/*
 * Password-reset request of an auth string and a code; the constructor stores auth as given, so
 * any encryption must happen before it is called.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 找回密码
 */
public class ForgetpasswordReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String auth;	//加密后的 手机号、新密码、确认密码
	private String code;	//验证码

	public ForgetpasswordReq(String auth, String code) {
		super();
		this.auth = auth;
		this.code = code;
	}

}
