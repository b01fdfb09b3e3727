/*
 * Serializable holder for a single playback URL string with a getter and setter.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 播放地址
 */
public class NewPlayUrl implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
