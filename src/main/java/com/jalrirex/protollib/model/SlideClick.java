/*
 * Slide click log record with cat_id, content id, title and type, is_push, switch_type,
 * listnumber, local and view_time. listnumber is a String like every other field, so a position is
 * written as text. Field names become JSON keys, and null fields are omitted by Gson's defaults.
 */
package com.jalrirex.protollib.model;

/**
 * 轮播图点击日志，由JSONHelper转为JSON后发送
 */
public class SlideClick {

	private String cat_id;
	private String content_id;
	private String content_title;
	private String content_type;
	private String is_push;
	private String switch_type;
	private String listnumber;
	private String local;
	private String view_time;

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public void setContent_title(String content_title) {
		this.content_title = content_title;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}

	public void setSwitch_type(String switch_type) {
		this.switch_type = switch_type;
	}

	public void setListnumber(String listnumber) {
		this.listnumber = listnumber;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public void setView_time(String view_time) {
		this.view_time = view_time;
	}
}
