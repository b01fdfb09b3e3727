/*
 * Plain serializable record for one region, holding its id, parent link, name and postal code as
 * strings, each with a plain getter and setter.
 */
package com.jalrirex.area;

import java.io.Serializable;

/**
 * 地区（省/市/区），parent_id为"0"的是省
 */
public class AreaBean implements Serializable {

	private String id;
	/**
	 * Id of the enclosing region; the class doc marks provinces by the string "0" here, and
	 * nothing in this class checks or resolves the link.
	 */
	private String parent_id;
	private String area_name;
	private String zipcode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
