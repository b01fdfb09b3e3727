/*
 * Wraps a list of ContentStruct items as one serializable result with a plain getter and setter;
 * its toString labels the output "FavListResult" and prints the list through the list's own
 * toString.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 *  内容列表
 */
public class ContentListResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	private List<ContentStruct> lists;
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
		return "FavListResult [lists=" + lists + "]";
	}
	
}
