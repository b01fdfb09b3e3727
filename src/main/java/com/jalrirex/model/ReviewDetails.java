/*
 * Serializable comment page: the list of CommentStruct entries plus a TopicinfoEntity giving the
 * topic's support and opposition rates.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表
 */
public class ReviewDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each CommentStruct here may carry its own quoted floors.
	 */
	private List<CommentStruct> lists;
	private TopicinfoEntity topicinfo;	//话题支持率

	public List<CommentStruct> getLists() {
		return lists;
	}

	public void setLists(List<CommentStruct> lists) {
		this.lists = lists;
	}

	public TopicinfoEntity getTopicinfo() {
		return topicinfo;
	}

	public void setTopicinfo(TopicinfoEntity topicinfo) {
		this.topicinfo = topicinfo;
	}

	/**
	 * 话题
	 */
	public static class TopicinfoEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String zheng_per;	//支持
		private String fan_per;	//反对

		public String getZheng_per() {
			return zheng_per;
		}

		public void setZheng_per(String zheng_per) {
			this.zheng_per = zheng_per;
		}

		public String getFan_per() {
			return fan_per;
		}

		public void setFan_per(String fan_per) {
			this.fan_per = fan_per;
		}
	}
}
