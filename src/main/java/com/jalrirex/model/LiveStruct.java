package com.jalrirex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One live category: its catid and name plus the live items under it.
 */
public class LiveStruct implements Serializable{

	private static final long serialVersionUID = 1L;
	public String catid;
	public String catname;
	public List<LiveItemStruct> data;
	/**
	 * @return the catid
	 */
	public String getCatid() {
		return catid;
	}
	/**
	 * @param catid the catid to set
	 */
	public void setCatid(String catid) {
		this.catid = catid;
	}
	/**
	 * @return the catname
	 */
	public String getCatname() {
		return catname;
	}
	/**
	 * @param catname the catname to set
	 */
	public void setCatname(String catname) {
		this.catname = catname;
	}
	/**
	 * @return the data
	 */
	public List<LiveItemStruct> getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(ArrayList<LiveItemStruct> data) {
		// Accepts only ArrayList, although the field and getter use List. Since data is public,
		// any List can still be assigned directly.
		this.data = data;
	}
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "LiveStruct [catid=" + catid + ", catname=" + catname
				+ ", data=" + data + "]";
	}
	
	
}
