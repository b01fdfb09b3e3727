/*
 * Serializable menu action record whose icon, title and value fields may each hold several entries
 * joined by ";;"; the three array getters split them apart on demand.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 活动菜单
 */
public class ActionMenuStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String icon;	//图标，多个以;;分隔
	private String order_id;
	private String title;	//标题，多个以;;分隔
	private String type;	//跳转类型
	private String value;	//跳转参数，多个以;;分隔

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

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

	/**
	 * icon 按 ";;" 分隔成数组
	 */
	public String[] getIconsArray() {
		// A null field yields a one-element array holding an empty string rather than null, so
		// index 0 is always present. "a;;b" gives [a, b], and String.split drops trailing empty
		// entries, so "a;;" gives [a].
		return icon == null ? new String[]{""} : icon.split(";;");
	}

	/**
	 * title 按 ";;" 分隔成数组
	 */
	public String[] getTitleArray() {
		return title == null ? new String[]{""} : title.split(";;");
	}

	/**
	 * value 按 ";;" 分隔成数组
	 */
	public String[] getValueArray() {
		return value == null ? new String[]{""} : value.split(";;");
	}
}
