/*
 * Serializable community post record with title, author, post time, counters and a mobile page
 * URL, all with plain getters and setters.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 社区帖子
 */
public class ChengDuQuanBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String username;
	/**
	 * Seconds, so multiply by 1000 before passing the value to Date or Calendar, which take
	 * milliseconds.
	 */
	private long addtime;	//发表时间(秒)
	/**
	 * View and comment counts arrive as strings; parse them before comparing, since "9" sorts
	 * after "10" as text.
	 */
	private String views;	//浏览数
	private String comments;	//评论数
	private String wapurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public long getAddtime() {
		return addtime;
	}

	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}
}
