/*
 * Serializable pair of a current CategoryStruct and a list of child CategoryStruct entries, each
 * stored and returned by reference through plain accessors.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 专题
 */
public class ZhuanTiInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private CategoryStruct now;
	private List<CategoryStruct> children;

	public CategoryStruct getNow() {
		return now;
	}

	public void setNow(CategoryStruct now) {
		this.now = now;
	}

	public List<CategoryStruct> getChildren() {
		return children;
	}

	public void setChildren(List<CategoryStruct> children) {
		this.children = children;
	}
}
