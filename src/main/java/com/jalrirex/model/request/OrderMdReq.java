/*
 * Request holding auth, order_id and five for_ fields over BaseReq. There is no empty constructor,
 * so every instance goes through the seven-argument one. Values, including for_time and for_num,
 * stay raw Strings with no parsing or checks, so format rules rest with whoever fills or reads
 * them.
 */
package com.jalrirex.model.request;

public class OrderMdReq extends BaseReq {

	private String auth;
	private String order_id;
	private String for_mobile;
	private String for_name;
	private String for_time;
	private String for_num;
	private String for_notes;

	/**
	 * Seven String parameters in a row mean a misordered call still compiles; follow the order
	 * auth, order_id, for_mobile, for_name, for_time, for_num, for_notes.
	 */
	public OrderMdReq(String auth, String order_id, String for_mobile, String for_name, String for_time, String for_num, String for_notes) {
		this.auth = auth;
		this.order_id = order_id;
		this.for_mobile = for_mobile;
		this.for_name = for_name;
		this.for_time = for_time;
		this.for_num = for_num;
		this.for_notes = for_notes;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getFor_mobile() {
		return for_mobile;
	}

	public void setFor_mobile(String for_mobile) {
		this.for_mobile = for_mobile;
	}

	public String getFor_name() {
		return for_name;
	}

	public void setFor_name(String for_name) {
		this.for_name = for_name;
	}

	public String getFor_time() {
		return for_time;
	}

	public void setFor_time(String for_time) {
		this.for_time = for_time;
	}

	public String getFor_num() {
		return for_num;
	}

	public void setFor_num(String for_num) {
		this.for_num = for_num;
	}

	public String getFor_notes() {
		return for_notes;
	}

	public void setFor_notes(String for_notes) {
		this.for_notes = for_notes;
	}

}
