/*
 * Serializable generic reply of status and message; both are strings, so status checks compare
 * text rather than numbers.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 返回信息
 */
public class ReturnInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
