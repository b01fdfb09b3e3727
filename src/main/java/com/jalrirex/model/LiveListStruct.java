/*
 * Serializable wrapper exposing the live-stream list as a public field.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播列表
 */
public class LiveListStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<LiveStruct> lists;

}
