/*
 * Carries one playbillid over BaseReq, set through the one-argument constructor or through
 * setPlaybillid after the empty one; toString shows only that field.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class PlayBillidReq extends BaseReq implements Serializable {


	/**
	 * Kept at 1L; changing it makes older serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	
	private String playbillid;
	
	public PlayBillidReq() {}

	public PlayBillidReq(String playbillid) {
		super();
		this.playbillid = playbillid;
	}

	public String getPlaybillid() {
		return playbillid;
	}

	public void setPlaybillid(String playbillid) {
		this.playbillid = playbillid;
	}




	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

	@Override
	public String toString() {
		return "PlayBillidReq [playbillid=" + playbillid + "]";
	}




	
	



}
