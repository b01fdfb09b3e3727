/*
 * Add-favourite request with catid, content id and auth, in that constructor order, plus BaseReq's
 * t and v.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 添加收藏
 */
public class FavAddReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String catid;
	private String id;	//内容ID
	private String auth;	//登录授权

	public FavAddReq(String catid, String id, String auth) {
		super();
		this.catid = catid;
		this.id = id;
		this.auth = auth;
	}

}
