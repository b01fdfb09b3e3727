/*
 * Request pairing a uuid with a reget value over BaseReq; the two-argument constructor sets both,
 * and toString prints both.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class InterestListReq extends BaseReq implements Serializable {


	private static final long serialVersionUID = 1L;

	private String uuid;

	/**
	 * Stored as given with no check; it stays null when the empty constructor is used.
	 */
	private String reget;
	
	

	public InterestListReq() {}
	
	



	public InterestListReq(String uuid, String reget) {
		super();
		this.uuid = uuid;
		this.reget = reget;
	}





	public String getUuid() {
		return uuid;
	}





	public void setUuid(String uuid) {
		this.uuid = uuid;
	}





	public String getReget() {
		return reget;
	}





	public void setReget(String reget) {
		this.reget = reget;
	}





	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

	@Override
	public String toString() {
		return "InterestListReq [uuid=" + uuid + ", reget=" + reget + "]";
	}
}
