/*
 * Serializable holder for a list of shop entries, each a ListEntity with an id, name, display
 * image, display text and an int count. Values pass through plain getters and setters with no
 * checks, and the list field stays null until setLists is called.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商家列表
 */
public class ShopListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the caller's list itself, not a copy, so later changes to that list show through
	 * getLists.
	 */
	private List<ListEntity> lists;

	public List<ListEntity> getLists() {
		return lists;
	}

	public void setLists(List<ListEntity> lists) {
		this.lists = lists;
	}

	/**
	 * 商家
	 */
	public static class ListEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String name;
		private String show_img;
		private String show_info;
		/**
		 * Primitive int, so it reads 0 when never set.
		 */
		private int zan_num;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getShow_img() {
			return show_img;
		}

		public void setShow_img(String show_img) {
			this.show_img = show_img;
		}

		public String getShow_info() {
			return show_info;
		}

		public void setShow_info(String show_info) {
			this.show_info = show_info;
		}

		public int getZan_num() {
			return zan_num;
		}

		public void setZan_num(int zan_num) {
			this.zan_num = zan_num;
		}
	}
}
