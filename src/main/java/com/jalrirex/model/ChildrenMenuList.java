/*
 * Serializable wrapper around a list of Block.MenusEntity children, with accessors and a toString.
 * Its serialVersionUID is the same value ChannelEntity declares.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

public class ChildrenMenuList implements Serializable{
	private static final long serialVersionUID = -6465237897027410019L;
	private List<Block.MenusEntity> children;

	public List<Block.MenusEntity> getChildren() {
		return children;
	}

	public void setChildren(List<Block.MenusEntity> children) {
		this.children = children;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "ChildrenMenuList [children=" + children + "]";
	}
	
	
}
