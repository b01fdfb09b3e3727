/*
 * Log record for a content view. Its setters fill private fields that JSONHelper's default Gson
 * serializes by field name, so renaming a field changes its JSON key. Unset string fields are null
 * and are left out under Gson's defaults. istop is an int, so it always appears, as 0 when never
 * set.
 */
package com.jalrirex.protollib.model;

/**
 * 内容查看日志，由JSONHelper转为JSON后发送
 */
public class ContentView {

	private String cat_id;
	private String content_id;
	private String content_title;
	private String content_type;
	private String fromlocal;
	private String is_push;
	private int istop;
	private String ppage;
	private String switch_type;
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

	public void setFromlocal(String fromlocal) {
		this.fromlocal = fromlocal;
	}

	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}

	public void setIstop(int istop) {
		this.istop = istop;
	}

	public void setPpage(String ppage) {
		this.ppage = ppage;
	}

	public void setSwitch_type(String switch_type) {
		this.switch_type = switch_type;
	}

	public void setView_time(String view_time) {
		this.view_time = view_time;
	}
}
