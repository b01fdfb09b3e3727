/*
 * Serializable menu block holding a block id and its menus; each MenusEntity nests child menus of
 * the same type, forming a tree, and carries a TypeDataEntity for its configuration.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单区块
 */
public class Block implements Serializable {

	private static final long serialVersionUID = 1L;

	private String block_id;	//区块ID
	private List<MenusEntity> menus;

	public String getBlock_id() {
		return block_id;
	}

	public void setBlock_id(String block_id) {
		this.block_id = block_id;
	}

	public List<MenusEntity> getMenus() {
		return menus;
	}

	public void setMenus(List<MenusEntity> menus) {
		this.menus = menus;
	}

	/**
	 * 区块里的菜单
	 */
	public static class MenusEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String menu_id;
		private String name;
		private String icon;	//未选中图标
		private String icon_selected;	//选中图标
		private TypeDataEntity type_data;	//菜单配置
		/**
		 * Same type as the parent, so walking the tree needs recursion or a stack.
		 */
		private List<MenusEntity> children;	//子菜单

		public String getMenu_id() {
			return menu_id;
		}

		public void setMenu_id(String menu_id) {
			this.menu_id = menu_id;
		}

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

		public String getIcon_selected() {
			return icon_selected;
		}

		public void setIcon_selected(String icon_selected) {
			this.icon_selected = icon_selected;
		}

		public TypeDataEntity getType_data() {
			return type_data;
		}

		public void setType_data(TypeDataEntity type_data) {
			this.type_data = type_data;
		}

		public List<MenusEntity> getChildren() {
			return children;
		}

		public void setChildren(List<MenusEntity> children) {
			this.children = children;
		}
	}
}
