/*
 * Serializable shake outcome; type selects between gold and an item, and num, name, message, image
 * and sound fill in details. Only ispay goes through accessors.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 摇一摇结果
 */
public class ShakeResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String type;	//gold:金币 item:实物
	public int num;
	public String name;
	public String message;
	public String itemimg;
	public String soundid;
	private String ispay;

	public String getIspay() {
		return ispay;
	}

	public void setIspay(String ispay) {
		this.ispay = ispay;
	}
}
