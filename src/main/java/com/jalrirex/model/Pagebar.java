/*
 * Serializable paging info holding the current page and total pages, plus the gold needed per
 * lottery draw.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 分页
 */
public class Pagebar implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Once nowpage reaches pages no further page exists; nothing here keeps nowpage within that
	 * range.
	 */
	private int nowpage;	//当前页
	private int pages;	//总页数
	private int need_golds;	//抽奖需要的金币

	public int getNowpage() {
		return nowpage;
	}

	public void setNowpage(int nowpage) {
		this.nowpage = nowpage;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getNeed_golds() {
		return need_golds;
	}

	public void setNeed_golds(int need_golds) {
		this.need_golds = need_golds;
	}
}
