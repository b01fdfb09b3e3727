/*
 * Serializable lottery response: status code, message, a list of Commodity items and a Pagebar for
 * paging and the gold cost of a draw.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 抽奖商品列表
 */
public class LotterEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw status code as received; this class gives no meaning to any value.
	 */
	private int code;
	private String message;
	private List<Commodity> data;
	private Pagebar pagebar;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<Commodity> getData() {
		return data;
	}

	public void setData(List<Commodity> data) {
		this.data = data;
	}

	public Pagebar getPagebar() {
		return pagebar;
	}

	public void setPagebar(Pagebar pagebar) {
		this.pagebar = pagebar;
	}
}
