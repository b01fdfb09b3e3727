/*
 * Carries a search request's keywords, type, paging values, _lk and source. The single constructor
 * sets every field, and the class declares no getters or setters.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 搜索
 */
public class SearchReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String keywords;	//搜索词
	private String type;	//搜索类型
	private int page;
	private int pagesize;
	private String _lk;	//返回字段
	private String source;	//客户端标识

	public SearchReq(String keywords, String type, int page, int pagesize, String _lk, String source) {
		super();
		this.keywords = keywords;
		this.type = type;
		this.page = page;
		this.pagesize = pagesize;
		this._lk = _lk;
		this.source = source;
	}

}
