/*
 * Holds a token and the Long values uped_size and slice_size, with accessors and a toString
 * printing all three.
 */
package com.jalrirex.readilyshoot.model;

import java.io.Serializable;

public class UploadTokenBean implements Serializable{

	/**
	 * The fields have no access modifier, so code in this package can read or write them directly
	 * without going through the setters.
	 */
	String token;
	Long uped_size;
	Long slice_size;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public Long getUped_size() {
		return uped_size;
	}
	public void setUped_size(Long uped_size) {
		this.uped_size = uped_size;
	}
	public Long getSlice_size() {
		return slice_size;
	}
	public void setSlice_size(Long slice_size) {
		this.slice_size = slice_size;
	}
	@Override
	public String toString() {
		return "UploadTokenBean{token='" + token + "', uped_size=" + uped_size
				+ ", slice_size=" + slice_size + "}";
	}

}
