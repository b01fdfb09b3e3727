/*
 * Serializable booking list whose ListsEntity items each describe one booking: venue name and
 * image, status, contact, party size and time.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预订列表
 */
public class OrderStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ListsEntity> lists;

	public List<ListsEntity> getLists() {
		return lists;
	}

	public void setLists(List<ListsEntity> lists) {
		this.lists = lists;
	}

	/**
	 * 预订
	 */
	public static class ListsEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private String show_img;
		/**
		 * Any negative value means cancelled; zero and positive values are not told apart here.
		 */
		private int status;	//小于0为已取消
		private String for_name;	//联系人
		private int for_num;	//人数
		/**
		 * Seconds; multiply by 1000 for Date, which expects milliseconds.
		 */
		private long for_time;	//预订时间(秒)

		public int getId() {
			return id;
		}

		public void setId(int id) {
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

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getFor_name() {
			return for_name;
		}

		public void setFor_name(String for_name) {
			this.for_name = for_name;
		}

		public int getFor_num() {
			return for_num;
		}

		public void setFor_num(int for_num) {
			this.for_num = for_num;
		}

		public long getFor_time() {
			return for_time;
		}

		public void setFor_time(long for_time) {
			this.for_time = for_time;
		}
	}
}
