/*
 * Paged bookmark-list request; page and pagesize pass through without range checks, so zero or
 * negative values are stored unchanged.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 书签列表
 */
public class BookMarkListReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String auth;	//登录授权
	private int page;
	private int pagesize;

	public BookMarkListReq(String auth, int page, int pagesize) {
		super();
		this.auth = auth;
		this.page = page;
		this.pagesize = pagesize;
	}

}
