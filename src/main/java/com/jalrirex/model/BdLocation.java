/*
 * Serializable pair of coordinate doubles as public fields, defaulting to 0 when unset.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 百度经纬度
 */
public class BdLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	public double longitude;
	public double latitude;

}
