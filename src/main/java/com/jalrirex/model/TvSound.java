/*
 * Serializable pair of an fsd_id and an fsd_path string; TvSoundInfo holds lists of these.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 音效
 */
public class TvSound implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fsd_id;
	/**
	 * Stored as given; the accessors neither check nor normalise the path.
	 */
	private String fsd_path;

	public String getFsd_id() {
		return fsd_id;
	}

	public void setFsd_id(String fsd_id) {
		this.fsd_id = fsd_id;
	}

	public String getFsd_path() {
		return fsd_path;
	}

	public void setFsd_path(String fsd_path) {
		this.fsd_path = fsd_path;
	}
}
