/*
 * Paged favourite-list request with the same fields as BookMarkListReq; page and pagesize are not
 * range-checked.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 收藏列表
 */
public class FavListReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String auth;	//登录授权
	private int page;
	private int pagesize;

	public FavListReq(String auth, int page, int pagesize) {
		super();
		this.auth = auth;
		this.page = page;
		this.pagesize = pagesize;
	}

}
