/*
 * Serializable program-guide entry: title, start and end times in milliseconds, a preformatted
 * HH:mm start string and a state flag.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 节目单条目
 */
public class PlayBillItemStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private long start_time;	//开始时间(毫秒)
	private long end_time;	//结束时间(毫秒)
	/**
	 * Stored separately from start_time and never derived from it here, so both must be set
	 * together to stay consistent.
	 */
	private String start_time_str;	//开始时间 HH:mm
	private int flag;	//0:回放 1:直播中 2:已预约

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public String getStart_time_str() {
		return start_time_str;
	}

	public void setStart_time_str(String start_time_str) {
		this.start_time_str = start_time_str;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
