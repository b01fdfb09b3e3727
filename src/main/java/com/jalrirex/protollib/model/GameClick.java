/*
 * Game click log record with four string fields. Gson, through JSONHelper, uses the field names as
 * JSON keys and omits any field left null.
 */
package com.jalrirex.protollib.model;

/**
 * 游戏点击日志，由JSONHelper转为JSON后发送
 */
public class GameClick {

	private String id;
	private String name;
	private String status;
	private String datetime;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
}
