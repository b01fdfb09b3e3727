/*
 * Serializable pair of image strings, thumb and big, each with a plain getter and setter.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 网页上传图片
 */
public class UploadWebImgBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String thumb;
	/**
	 * Independent of thumb; setting one never touches the other.
	 */
	private String big;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getBig() {
		return big;
	}

	public void setBig(String big) {
		this.big = big;
	}
}
