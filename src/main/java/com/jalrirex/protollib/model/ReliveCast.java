/*
 * Replay viewing log record: channel, title and cast_datetime, then ppage, fromlocal, start and
 * end times, loading_length and video_length. All values are Strings, so numeric lengths reach the
 * JSON as quoted text. Gson keys each value by its field name and leaves out any field never set.
 */
package com.jalrirex.protollib.model;

/**
 * 回看观看日志，由JSONHelper转为JSON后发送
 */
public class ReliveCast {

	private String cast_channel;
	private String cast_title;
	private String cast_datetime;
	private String ppage;
	private String fromlocal;
	private String start_time;
	private String end_time;
	private String loading_length;
	private String video_length;

	public void setCast_channel(String cast_channel) {
		this.cast_channel = cast_channel;
	}

	public void setCast_title(String cast_title) {
		this.cast_title = cast_title;
	}

	public void setCast_datetime(String cast_datetime) {
		this.cast_datetime = cast_datetime;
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
