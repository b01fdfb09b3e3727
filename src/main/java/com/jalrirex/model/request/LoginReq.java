/*
 * Login request whose platform field stays null unless the three-argument constructor is used.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 登录
 */
public class LoginReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String auth;	//加密后的 账号、密码
	private String code;	//验证码
	private String platform;	//第三方平台

	public LoginReq(String auth, String code) {
		super();
		this.auth = auth;
		this.code = code;
	}

	public LoginReq(String auth, String code, String platform) {
		// this(...) runs the two-argument constructor, and through it BaseReq, before platform is
		// set.
		this(auth, code);
		this.platform = platform;
	}

}
