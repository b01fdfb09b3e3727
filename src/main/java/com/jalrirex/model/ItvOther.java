/*
 * Serializable extra column configuration made of three strings, type, value and icon, each with a
 * plain getter and setter.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 栏目其他配置
 */
public class ItvOther implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String value;
	private String icon;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
