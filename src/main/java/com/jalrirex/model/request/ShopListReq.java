/*
 * Holds the page and pagesize of a shop list request, set only through the constructor.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 商家列表
 */
public class ShopListReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private int page;
	private int pagesize;

	public ShopListReq(int page, int pagesize) {
		super();
		this.page = page;
		this.pagesize = pagesize;
	}

}
