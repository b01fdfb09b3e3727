/*
 * Serializable check-in info carrying only a message string.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 签到信息
 */
public class RegistrationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String message;

}
