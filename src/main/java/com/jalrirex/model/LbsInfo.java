/*
 * Serializable holder for location-based settings: a region string, a table id, a boxed page size,
 * a boxed display-mode number, and location, tag and showtag strings. It can be built empty and
 * filled through setters, or built in one call with the seven-argument constructor. The Integer
 * fields are boxed, so null means unset, and unboxing a null into an int throws
 * NullPointerException.
 */
package com.jalrirex.model;

import java.io.Serializable;

public class LbsInfo implements Serializable{
	/**
	 * Fixed at 1L, so Java serialization checks this value instead of a version derived from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;
	/**先拿到城市，然后ajax跟新下面的地址 column_type = 4 返回JSON*/
	public String lbs_region;
	/**云图tabid*/
	public String lbs_tableid;
	/**分页数，column_type = 4时以APP大小传入*/
	public Integer lbs_pagesize;
	/**1/2/3 都显示/只显示生活/只显示购物。column_type=4时以APP为准*/
	public Integer lbs_showwhat;
	/**不改变*/
	public String lbs_location;
	/**不改变*/
	public String lbs_tag;
	/**不改变*/
	public String lbs_showtag;
	public String getLbs_region() {
		return lbs_region;
	}
	public void setLbs_region(String lbs_region) {
		this.lbs_region = lbs_region;
	}
	public String getLbs_tableid() {
		return lbs_tableid;
	}
	public void setLbs_tableid(String lbs_tableid) {
		this.lbs_tableid = lbs_tableid;
	}
	public Integer getLbs_pagesize() {
		return lbs_pagesize;
	}
	public void setLbs_pagesize(Integer lbs_pagesize) {
		this.lbs_pagesize = lbs_pagesize;
	}
	public Integer getLbs_showwhat() {
		return lbs_showwhat;
	}
	public void setLbs_showwhat(Integer lbs_showwhat) {
		this.lbs_showwhat = lbs_showwhat;
	}
	public String getLbs_location() {
		return lbs_location;
	}
	public void setLbs_location(String lbs_location) {
		this.lbs_location = lbs_location;
	}
	public String getLbs_tag() {
		return lbs_tag;
	}
	public void setLbs_tag(String lbs_tag) {
		this.lbs_tag = lbs_tag;
	}
	public String getLbs_showtag() {
		return lbs_showtag;
	}
	public void setLbs_showtag(String lbs_showtag) {
		this.lbs_showtag = lbs_showtag;
	}
	/**
	 * Static accessor for the fixed serial version; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Arguments are assigned positionally, so callers must pass region, tableid, pagesize,
	 * showwhat, location, tag, showtag in exactly that order.
	 */
	public LbsInfo(String lbs_region, String lbs_tableid,
			Integer lbs_pagesize, Integer lbs_showwhat, String lbs_location,
			String lbs_tag, String lbs_showtag) {
		super();
		this.lbs_region = lbs_region;
		this.lbs_tableid = lbs_tableid;
		this.lbs_pagesize = lbs_pagesize;
		this.lbs_showwhat = lbs_showwhat;
		this.lbs_location = lbs_location;
		this.lbs_tag = lbs_tag;
		this.lbs_showtag = lbs_showtag;
	}
	/**
	 * Leaves every field null, including both Integer fields, until setters fill them.
	 */
	public LbsInfo() {
		super();
	}
	/**
	 * Concatenation prints unset fields as the text null instead of throwing.
	 */
	@Override
	public String toString() {
		return "LbsInfo [lbs_region=" + lbs_region + ", lbs_tableid="
				+ lbs_tableid + ", lbs_pagesize=" + lbs_pagesize
				+ ", lbs_showwhat=" + lbs_showwhat + ", lbs_location="
				+ lbs_location + ", lbs_tag=" + lbs_tag + ", lbs_showtag="
				+ lbs_showtag + "]";
	}
	
	
}
