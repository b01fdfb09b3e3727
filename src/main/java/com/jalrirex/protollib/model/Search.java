/*
 * Search log record carrying one keyword string, serialized under the key keyword.
 */
package com.jalrirex.protollib.model;

/**
 * 搜索日志，由JSONHelper转为JSON后发送
 */
public class Search {

	private String keyword;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
