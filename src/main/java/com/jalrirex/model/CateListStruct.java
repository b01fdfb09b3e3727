/*
 * Serializable root holder for the on-demand category tree: just the top-level CateEntity list,
 * each entry of which may carry its own children.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 点播分类列表
 */
public class CateListStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CateEntity> children;

	public List<CateEntity> getChildren() {
		return children;
	}

	public void setChildren(List<CateEntity> children) {
		this.children = children;
	}
}
