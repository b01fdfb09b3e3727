/*
 * Serializable announcement carrying only its title, as a public field.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 公告
 */
public class Notice implements Serializable {

	private static final long serialVersionUID = 1L;

	public String fra_title;	//公告标题

}
