/*
 * Live viewing log record: cast_type, channel id and name, ppage, fromlocal, and start, end,
 * loading and video lengths. Every value, times and lengths included, is a String, so callers
 * format numbers themselves and Gson writes them as JSON strings. Keys equal the field names, and
 * null fields are skipped.
 */
package com.jalrirex.protollib.model;

/**
 * 直播观看日志，由JSONHelper转为JSON后发送
 */
public class LiveCast {

	private String cast_type;
	private String cast_channel_id;
	private String cast_channel;
	private String ppage;
	private String fromlocal;
	private String start_time;
	private String end_time;
	private String loading_length;
	private String video_length;

	public void setCast_type(String cast_type) {
		this.cast_type = cast_type;
	}

	public void setCast_channel_id(String cast_channel_id) {
		this.cast_channel_id = cast_channel_id;
	}

	public void setCast_channel(String cast_channel) {
		this.cast_channel = cast_channel;
	}

	public void setPpage(String ppage) {
		this.ppage = ppage;
	}

	public void setFromlocal(String fromlocal) {
		this.fromlocal = fromlocal;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setLoading_length(String loading_length) {
		this.loading_length = loading_length;
	}

	public void setVideo_length(String video_length) {
		this.video_length = video_length;
	}
}
