/*
 * Request carrying only a mobile string beyond BaseReq's t and v; no format check is made here.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 找回密码获取验证码
 */
public class ForgetpasswordGetCodeReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile;	//手机号

	public ForgetpasswordGetCodeReq(String mobile) {
		super();
		this.mobile = mobile;
	}

}
