/*
 * Serializable update record of public string fields and an int versioncode, the latter also
 * behind a getter and setter.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 升级信息
 */
public class UpdateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String is_update;
	public String is_update_notice;
	/**
	 * Primitive int, so it reads 0 when absent.
	 */
	public int versioncode;
	public String name;
	public String desc;
	public String url;

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}
}
