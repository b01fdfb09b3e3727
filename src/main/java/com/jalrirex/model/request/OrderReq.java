/*
 * Order request of auth, an order id and paging values; the constructor stores them unchecked, so
 * supplying -1 paging or an empty id is left to the caller.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 我的预订列表/详情
 */
public class OrderReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String auth;	//登录授权
	private String order_id;	//订单ID，列表时为空
	private int page;	//详情时为-1
	private int pagesize;	//详情时为-1

	public OrderReq(String auth, String order_id, int page, int pagesize) {
		super();
		this.auth = auth;
		this.order_id = order_id;
		this.page = page;
		this.pagesize = pagesize;
	}

}
