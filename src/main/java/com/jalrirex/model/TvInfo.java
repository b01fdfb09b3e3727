/*
 * Serializable record of one TV or radio channel: an id, a short name, a full name and a type
 * code, all strings passed through plain accessors without checks.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 电视 电台
 */
public class TvInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fc_id;
	private String fc_short;
	private String fc_name;
	private String fc_type;	//0:电视

	public String getFc_id() {
		return fc_id;
	}

	public void setFc_id(String fc_id) {
		this.fc_id = fc_id;
	}

	public String getFc_short() {
		return fc_short;
	}

	public void setFc_short(String fc_short) {
		this.fc_short = fc_short;
	}

	public String getFc_name() {
		return fc_name;
	}

	public void setFc_name(String fc_name) {
		this.fc_name = fc_name;
	}

	/**
	 * The type is a String, so test it with "0".equals(...) rather than a numeric compare; calling
	 * equals on the literal also copes with a null field.
	 */
	public String getFc_type() {
		return fc_type;
	}

	public void setFc_type(String fc_type) {
		this.fc_type = fc_type;
	}
}
