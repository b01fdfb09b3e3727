/*
 * Serializable title and content string pair with plain accessors.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 网页
 */
public class WebInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * Stored exactly as given; no escaping or trimming happens here.
	 */
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
