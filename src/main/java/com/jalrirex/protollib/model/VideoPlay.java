/*
 * Video-on-demand viewing log record: cat_id, video id and title, ppage, fromlocal, start and end
 * times, and loading and video lengths. All values are Strings set through setters and read only
 * by Gson, which names keys after the fields and drops nulls.
 */
package com.jalrirex.protollib.model;

/**
 * 点播观看日志，由JSONHelper转为JSON后发送
 */
public class VideoPlay {

	private String cat_id;
	private String video_id;
	private String video_title;
	private String ppage;
	private String fromlocal;
	private String start_time;
	private String end_time;
	private String loading_length;
	private String video_length;

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public void setVideo_title(String video_title) {
		this.video_title = video_title;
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
