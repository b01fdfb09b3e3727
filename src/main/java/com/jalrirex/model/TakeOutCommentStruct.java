/*
 * Serializable list of comments, where each Comment holds a commenter name, an avatar string, the
 * text and a creation time. The outer class only stores and returns the list reference.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商家评论列表
 */
public class TakeOutCommentStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setLists is called; the stored list is the caller's own instance.
	 */
	private List<Comment> lists;

	public List<Comment> getLists() {
		return lists;
	}

	public void setLists(List<Comment> lists) {
		this.lists = lists;
	}

	/**
	 * 评论
	 */
	public static class Comment implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private String avatar;
		private String content;
		private long create_time;	//评论时间(秒)

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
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

		/**
		 * The value is in seconds, so a java.util.Date built from it needs it multiplied by 1000
		 * first, e.g. 1600000000 becomes 1600000000000.
		 */
		public long getCreate_time() {
			return create_time;
		}

		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}
	}
}
