/*
 * Bundles catid, id, auth and nowtime into one Serializable request object that extends BaseReq.
 * The four-argument constructor fills all of them in that order, while the empty constructor
 * leaves each one null until its setter runs.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class BookMarkAddReq extends BaseReq implements Serializable {


	/**
	 * Fixed at 1L, so Java serialization accepts streams written by any build that keeps the same
	 * value; changing it makes older serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	
	private String catid;
	
	private String id;
	
	private String auth;
	
	private String nowtime;

	
	

	public BookMarkAddReq() {}

	

	public BookMarkAddReq(String catid, String id, String auth,
			String nowtime) {
		super();
		this.catid = catid;
		this.id = id;
		this.auth = auth;
		this.nowtime = nowtime;
	}







	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getNowtime() {
		return nowtime;
	}

	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	@Override
	public String toString() {
		return "BookMarkAddReq [catid=" + catid + ", id=" + id + ", auth="
				+ auth + ", nowtime=" + nowtime + "]";
	}






}
