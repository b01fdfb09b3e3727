/*
 * Serializable on-demand category node with id, name and menu id, whose children list holds more
 * CateEntity nodes, so categories form a tree of any depth.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 点播分类
 */
public class CateEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String catid;
	private String catname;
	private String menu_id;
	/**
	 * May be null for a leaf; nothing here tells null apart from empty.
	 */
	private List<CateEntity> children;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}

	public List<CateEntity> getChildren() {
		return children;
	}

	public void setChildren(List<CateEntity> children) {
		this.children = children;
	}
}
