/*
 * Login result log record whose single result field becomes its JSON key.
 */
package com.jalrirex.protollib.model;

/**
 * 登录结果日志，由JSONHelper转为JSON后发送
 */
public class LoginInfo {

	private String result;

	public void setResult(String result) {
		this.result = result;
	}
}
