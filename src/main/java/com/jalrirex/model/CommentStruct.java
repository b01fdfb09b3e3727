/*
 * Serializable comment record holding id, author, avatar, text, creation time and a list of quoted
 * Comments floors, which can be wrapped in SubComments for FloorView.
 */
package com.jalrirex.model;

import com.jalrirex.floorview.Comments;
import java.io.Serializable;
import java.util.List;

/**
 * 评论
 */
public class CommentStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id and username are public as well as having accessors, so they can be set without going
	 * through the setters.
	 */
	public String id;
	public String username;
	private String avatar;
	private String content;
	/**
	 * Seconds, like ChengDuQuanBean.addtime, while PlayBillItemStruct times are in milliseconds.
	 */
	private long creat_at;	//评论时间(秒)
	private List<Comments> commentLists;	//盖楼解析后的评论

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreat_at() {
		return creat_at;
	}

	public void setCreat_at(long creat_at) {
		this.creat_at = creat_at;
	}

	public List<Comments> getCommentLists() {
		return commentLists;
	}

	public void setCommentLists(List<Comments> commentLists) {
		this.commentLists = commentLists;
	}
}
