/*
 * Serializable check-in result: the server message and the consecutive-day count as a string.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 签到结果
 */
public class RegistrationCheckResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String message;
	public String lianxu;	//连续签到天数

}
