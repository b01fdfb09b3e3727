/*
 * Serializable record of public fields: category, content and name strings, a time string and a
 * long timeStamp.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 预约
 */
public class YueStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public String catID;
	public String catName;
	public String conID;
	public String pdName;
	public String time;
	public long timeStamp;

}
