/*
 * Wraps a single menu_id for a submenu request, and the constructor is the only place it is set.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 子菜单
 */
public class ZhengWuMenuReqReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String menu_id;	//菜单ID

	public ZhengWuMenuReqReq(String menu_id) {
		super();
		this.menu_id = menu_id;
	}

}
