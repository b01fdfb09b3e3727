/*
 * Carries a comment submission: commentid, text, direction, the reply target, auth and source. All
 * of them are fixed once by the constructor. Going by the field notes, reply is the comment being
 * answered when direction is 1.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 发表评论
 */
public class SendCommentReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String commentid;	//content_栏目ID-内容ID-1
	private String content;	//评论内容
	private int direction;	//0:评论 1:回复
	private String reply;	//回复的评论ID
	private String auth;	//登录授权
	private String source;	//客户端标识

	public SendCommentReq(String commentid, String content, int direction, String reply, String auth, String source) {
		super();
		this.commentid = commentid;
		this.content = content;
		this.direction = direction;
		this.reply = reply;
		this.auth = auth;
		this.source = source;
	}

}
