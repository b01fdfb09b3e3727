/*
 * Serializable advertisement holder: a time value and the list of content items to show, with
 * plain accessors and a toString that prints both fields.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广告信息
 *
 */
public class AdInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int time;
	private List<ContentStruct> lists;
	
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public List<ContentStruct> getLists() {
		return lists;
	}
	public void setLists(List<ContentStruct> lists) {
		this.lists = lists;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "AdInfo [time=" + time + ", lists=" + lists + "]";
	}
}
