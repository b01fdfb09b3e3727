package com.jalrirex.model;

import java.io.Serializable;

/**
 * 百度坐标点
 */
public class BaiDuPointInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public transient BdLocation location;	//坐标，由 JSONUtil 从 location 数组单独解析

}
