/*
 * Serializable subscription data: a last-update time and groups of channels, each RssChannelEntity
 * holding a group id, a name and a ChannelEntity list.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订阅
 */
public class RssInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long lastadd;	//订阅最后更新时间
	private List<RssChannelEntity> lists;

	public long getLastadd() {
		return lastadd;
	}

	public void setLastadd(long lastadd) {
		this.lastadd = lastadd;
	}

	public List<RssChannelEntity> getLists() {
		return lists;
	}

	public void setLists(List<RssChannelEntity> lists) {
		this.lists = lists;
	}

	/**
	 * 订阅分组
	 */
	public static class RssChannelEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String cate_id;	//分组ID
		private String name;	//分组名
		private List<ChannelEntity> lists;

		public String getCate_id() {
			return cate_id;
		}

		public void setCate_id(String cate_id) {
			this.cate_id = cate_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<ChannelEntity> getLists() {
			return lists;
		}

		public void setLists(List<ChannelEntity> lists) {
			this.lists = lists;
		}
	}
}
