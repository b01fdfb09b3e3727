/*
 * Log record of an exchange: userId, itemid, changenum, mobile, uoid, isSuccess and message, all
 * strings. With no getters, the values reach the JSON only through Gson reading the fields by
 * name, and unset fields are dropped.
 */
package com.jalrirex.protollib.model;

/**
 * 兑换日志，由JSONHelper转为JSON后发送
 */
public class GameExchange {

	private String userId;
	private String itemid;
	private String changenum;
	private String mobile;
	private String uoid;
	private String isSuccess;
	private String message;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public void setChangenum(String changenum) {
		this.changenum = changenum;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUoid(String uoid) {
		this.uoid = uoid;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
