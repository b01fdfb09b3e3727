/*
 * Serializable personal-center menu entry: a display name, an icon and a TypeDataEntity carrying
 * the configuration, the same field shape that MenusEntity in Block uses.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 个人中心菜单
 */
public class CenterStrcut implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String icon;
	private TypeDataEntity type_data;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public TypeDataEntity getType_data() {
		return type_data;
	}

	public void setType_data(TypeDataEntity type_data) {
		this.type_data = type_data;
	}
}
