/*
 * Serializable result of adding or removing a favorite, carrying only the favorite id string.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 添加/删除收藏结果
 */
public class FavAddResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ifinfavorite;	//收藏ID

	public String getIfinfavorite() {
		return ifinfavorite;
	}

	public void setIfinfavorite(String ifinfavorite) {
		this.ifinfavorite = ifinfavorite;
	}
}
