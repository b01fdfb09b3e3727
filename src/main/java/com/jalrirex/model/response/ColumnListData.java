/*
 * Response payload holding a list of CategoryStruct children behind a plain getter and setter.
 * children stays null until setChildren is called.
 */
package com.jalrirex.model.response;

import com.jalrirex.model.CategoryStruct;
import java.io.Serializable;
import java.util.List;

/**
 * 栏目列表
 */
public class ColumnListData implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CategoryStruct> children;

	public List<CategoryStruct> getChildren() {
		return children;
	}

	public void setChildren(List<CategoryStruct> children) {
		this.children = children;
	}
}
