/*
 * Comment-submit request carrying the same auth, cate, id and mac_id fields as CommentListReq,
 * with the content text in place of paging. Nothing limits or trims content here.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 提交商家/菜品评论
 */
public class CommentSubStruct extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String auth;	//登录授权
	private String cate;	//评论类别 1:商家 2:菜品
	private String id;	//商家或菜品ID
	private String mac_id;	//设备号
	private String content;	//评论内容

	public CommentSubStruct(String auth, String cate, String id, String mac_id, String content) {
		super();
		this.auth = auth;
		this.cate = cate;
		this.id = id;
		this.mac_id = mac_id;
		this.content = content;
	}

}
