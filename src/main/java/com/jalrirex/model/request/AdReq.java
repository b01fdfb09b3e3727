/*
 * Carries one spaceid value for an ad request on top of BaseReq; set it through the one-argument
 * constructor, or call setSpaceid after using the empty one.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class AdReq extends BaseReq implements Serializable {


	private static final long serialVersionUID = 1L;

	//版位
	private String spaceid;

	public AdReq() {}


	public AdReq(String spaceid) {
		this.spaceid = spaceid;
	}






	public String getSpaceid() {
		return spaceid;
	}

	public void setSpaceid(String spaceid) {
		this.spaceid = spaceid;
	}





	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	@Override
	public String toString() {
		return "AdReq [spaceid=" + spaceid + "]";
	}






}
