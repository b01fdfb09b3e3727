/*
 * Request object holding catid and _ck on top of BaseReq; the two-argument constructor sets both,
 * and the empty one leaves them null for the setters.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class ColumnListReq extends BaseReq implements Serializable {


	private static final long serialVersionUID = 1L;

	private String catid;
	
	private String _ck;

	public ColumnListReq() {}




	public ColumnListReq(String catid, String _ck) {
		super();
		this.catid = catid;
		this._ck = _ck;
	}



	public String getCatid() {
		return catid;
	}


	public void setCatid(String catid) {
		this.catid = catid;
	}




	public String get_ck() {
		return _ck;
	}




	public void set_ck(String _ck) {
		this._ck = _ck;
	}




	public static long getSerialversionuid() {
		return serialVersionUID;
	}






	@Override
	public String toString() {
		// Prints both fields this class adds but does not call the superclass toString, so nothing
		// from BaseReq appears.
		return "ColumnListReq [catid=" + catid + ", _ck=" + _ck + "]";
	}








	


	
	


}
