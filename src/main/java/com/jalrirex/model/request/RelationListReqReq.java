/*
 * Request holding catid, id, _lk and source over BaseReq. The three-argument constructor leaves
 * source null, and the empty constructor leaves every field null.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class RelationListReqReq extends BaseReq implements Serializable {


	private static final long serialVersionUID = 1L;

	private String catid;
	
	private String id;
	
	private String _lk;
	
	/**
	 *来源
	 */
	private String source;
	
	
	public RelationListReqReq() {}




	public RelationListReqReq(String catid, String id, String _lk) {
		super();
		this.catid = catid;
		this.id = id;
		this._lk = _lk;
	}




	/**
	 * Same as the three-argument form, with source stored as well as the last argument.
	 */
	public RelationListReqReq(String catid, String id, String _lk, String sour) {
		super();
		this.catid = catid;
		this.id = id;
		this._lk = _lk;
		this.source = sour;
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




	public String get_lk() {
		return _lk;
	}




	public void set_lk(String _lk) {
		this._lk = _lk;
	}




	public static long getSerialversionuid() {
		return serialVersionUID;
	}




	@Override
	public String toString() {
		// Only catid, id and _lk are printed; source is not included.
		return "RelationListReqReq [catid=" + catid + ", id=" + id + ", _lk="
				+ _lk + "]";
	}




	
	




	
	


}
