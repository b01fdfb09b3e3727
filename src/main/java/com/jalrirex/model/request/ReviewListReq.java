/*
 * Paged review-list request; the caller must build commentid in the format noted beside the field,
 * since the constructor stores it as given.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 内容评论列表
 */
public class ReviewListReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String commentid;	//content_栏目ID-内容ID-1
	private int page;
	private int pagesize;
	private String auth;	//登录授权
	private String order;	//排序
	private String source;	//客户端标识

	public ReviewListReq(String commentid, int page, int pagesize, String auth, String order, String source) {
		super();
		this.commentid = commentid;
		this.page = page;
		this.pagesize = pagesize;
		this.auth = auth;
		this.order = order;
		this.source = source;
	}

}
