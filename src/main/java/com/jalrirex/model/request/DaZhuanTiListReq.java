/*
 * Request carrying catid, _ck, _nk, _ck_c_num, _ck_c_key and source over BaseReq. The six-argument
 * constructor takes them in that order with source last. The empty constructor leaves every field
 * null for the setters.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class DaZhuanTiListReq extends BaseReq implements Serializable {


	private static final long serialVersionUID = 1L;

	private String catid;
	
	private String _ck;
	
	private String _nk;
	
	/**
	 * Kept as a String rather than a number, so no parsing or range check happens here.
	 */
	private String _ck_c_num;
	
	private String _ck_c_key;
	//去参客户端标识
	private String source;
	
	
	public DaZhuanTiListReq() {}





	public DaZhuanTiListReq(String catid, String _ck, String _nk,
			String _ck_c_num, String _ck_c_key,String sour) {
		super();
		this.catid = catid;
		this._ck = _ck;
		this._nk = _nk;
		this._ck_c_num = _ck_c_num;
		this._ck_c_key = _ck_c_key;
		this.source = sour;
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





	public String get_nk() {
		return _nk;
	}



	public void set_nk(String _nk) {
		this._nk = _nk;
	}



	public String get_ck_c_num() {
		return _ck_c_num;
	}



	public void set_ck_c_num(String _ck_c_num) {
		this._ck_c_num = _ck_c_num;
	}



	public String get_ck_c_key() {
		return _ck_c_key;
	}



	public void set_ck_c_key(String _ck_c_key) {
		this._ck_c_key = _ck_c_key;
	}


	public static long getSerialversionuid() {
		return serialVersionUID;
	}





	@Override
	public String toString() {
		// The other five fields appear in declaration order; source is left out of this text.
		return "DaZhuanTiListReq [catid=" + catid + ", _ck=" + _ck + ", _nk="
				+ _nk + ", _ck_c_num=" + _ck_c_num + ", _ck_c_key=" + _ck_c_key
				+ "]";
	}
	
	


	
	
	


}
