/*
 * Request holding auth, channel and dosubmit over BaseReq. The three-argument constructor sets all
 * of them, and the empty one keeps dosubmit at its "1" default.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class ShakeReq extends BaseReq implements Serializable{


	private static final long serialVersionUID = 1L;

	//authr-授权成功后，返回的字符串
	private String auth;

	//频道编码
	private String channel;

	//通知服务器是否真正参与活动
	private String dosubmit = "1";


	public ShakeReq() {}




	/**
	 * Replaces the "1" default with whatever is passed for dosubmit, including null.
	 */
	public ShakeReq(String auth, String channel, String dosubmit) {
		super();
		this.auth = auth;
		this.channel = channel;
		this.dosubmit = dosubmit;
	}




	public String getAuth() {
		return auth;
	}




	public void setAuth(String auth) {
		this.auth = auth;
	}




	public String getChannel() {
		return channel;
	}




	public void setChannel(String channel) {
		this.channel = channel;
	}




	public String getDosubmit() {
		return dosubmit;
	}




	public void setDosubmit(String dosubmit) {
		this.dosubmit = dosubmit;
	}




	public static long getSerialversionuid() {
		return serialVersionUID;
	}




	@Override
	public String toString() {
		// Prints auth, channel and dosubmit in declaration order.
		return "ShakeReq [auth=" + auth + ", channel=" + channel
				+ ", dosubmit=" + dosubmit + "]";
	}




	



}
