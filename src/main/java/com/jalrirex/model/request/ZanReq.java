/*
 * Holds auth, store_id and mac_id for one request. Each is assigned once in the constructor, and
 * the class exposes no accessors.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 商家点赞/取消点赞
 */
public class ZanReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String auth;	//登录授权
	private String store_id;	//商家ID
	private String mac_id;	//设备号

	public ZanReq(String auth, String store_id, String mac_id) {
		super();
		this.auth = auth;
		this.store_id = store_id;
		this.mac_id = mac_id;
	}

}
