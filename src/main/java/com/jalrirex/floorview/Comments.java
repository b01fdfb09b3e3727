/*
 * Serializable record for one quoted floor in a comment thread, holding the owning comment id,
 * quoted parent id, floor number, author, text and date; SubFloorFactory reads the author, floor
 * number and text when it builds each floor view.
 */
package com.jalrirex.floorview;

import java.io.Serializable;

/**
 * 一层评论（楼层）
 */
public class Comments implements Serializable {

	private String commentId;   //所属评论ID
	/**
	 * Kept as a long, unlike the string commentId; SubFloorFactory shows floorNum but does not
	 * read this field.
	 */
	private long parentId;      //-1表示没有引用的楼层
	private int floorNum;       //楼层号，从1开始
	private String userName;
	private String content;
	private String date;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public int getFloorNum() {
		return floorNum;
	}

	public void setFloorNum(int floorNum) {
		this.floorNum = floorNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
