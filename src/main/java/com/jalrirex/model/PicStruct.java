/*
 * Serializable image reference of URL and alt text as public fields, with an empty constructor and
 * a two-argument one.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 图片
 */
public class PicStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public String url;
	public String alt;

	public PicStruct() {
	}

	public PicStruct(String url, String alt) {
		this.url = url;
		this.alt = alt;
	}

}
