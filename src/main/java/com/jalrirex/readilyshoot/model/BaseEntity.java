/*
 * Serializable base for list entries, giving each one a public group title and a group icon id.
 */
package com.jalrirex.readilyshoot.model;

import java.io.Serializable;

/**
 * 随手拍列表条目基类
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String text;	//分组标题
	public int iconId;	//分组图标

}
