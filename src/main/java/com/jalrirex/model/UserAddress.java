/*
 * Serializable shipping-address record: id, recipient name, mobile, street address, region text,
 * region id, full address, postcode and a default flag. Accessors copy fields straight through,
 * and nothing here builds full_address from address_base and address, so each is stored exactly as
 * given.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String mobile;
	private String address;
	private String address_base;	//省市区
	private String area_id;	//地区ID
	private String full_address;
	private String postcode;
	/**
	 * Primitive boolean, so an entry that never gets this value counts as not default; the
	 * accessor is named isIs_default because of the is_ prefix on the field.
	 */
	private boolean is_default;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress_base() {
		return address_base;
	}

	public void setAddress_base(String address_base) {
		this.address_base = address_base;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getFull_address() {
		return full_address;
	}

	public void setFull_address(String full_address) {
		this.full_address = full_address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public boolean isIs_default() {
		return is_default;
	}

	public void setIs_default(boolean is_default) {
		this.is_default = is_default;
	}
}
