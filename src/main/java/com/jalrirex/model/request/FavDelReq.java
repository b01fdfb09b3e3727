/*
 * Delete-favourite request; unlike FavAddReq its id is a long, not a String.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 删除收藏
 */
public class FavDelReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String auth;	//登录授权
	private long id;	//收藏ID

	public FavDelReq(String auth, long id) {
		super();
		this.auth = auth;
		this.id = id;
	}

}
