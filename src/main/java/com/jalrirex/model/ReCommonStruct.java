/*
 * Serializable recommended-dish list whose ListsEntity items hold id, name, price, image and
 * rating.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐菜品
 */
public class ReCommonStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ListsEntity> lists;

	public List<ListsEntity> getLists() {
		return lists;
	}

	public void setLists(List<ListsEntity> lists) {
		this.lists = lists;
	}

	/**
	 * 菜品
	 */
	public static class ListsEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String name;
		private String price;
		private String show_img;
		/**
		 * Float rating defaulting to 0 when absent, so 0 cannot be told apart from unrated here.
		 */
		private float grade;	//评分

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

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getShow_img() {
			return show_img;
		}

		public void setShow_img(String show_img) {
			this.show_img = show_img;
		}

		public float getGrade() {
			return grade;
		}

		public void setGrade(float grade) {
			this.grade = grade;
		}
	}
}
