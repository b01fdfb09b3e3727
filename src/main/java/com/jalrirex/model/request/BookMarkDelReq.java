/*
 * Bookmark-delete request with an id and an auth string, plus BaseReq's t and v; the constructor
 * takes id first.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 删除书签
 */
public class BookMarkDelReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	//内容ID
	private String auth;	//登录授权

	public BookMarkDelReq(String id, String auth) {
		super();
		this.id = id;
		this.auth = auth;
	}

}
