/*
 * Paged list request carrying catid, pagesize, page, order, _lk, _nk and source over BaseReq. Two
 * constructors cover different field sets. One takes source as its second argument and leaves _nk
 * null. The other takes _nk and source as its last two arguments. Both start with catid but place
 * source differently, so a caller must match argument positions to the overload it picks.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class ConListReq extends BaseReq implements Serializable {


	private static final long serialVersionUID = 1L;

	private String catid;


	/**
	 * pagesize and page are plain ints: the empty constructor leaves both at 0, and nothing here
	 * checks their range.
	 */
	private int pagesize;

	private int page;

	private String order;

	private String _lk;

	private String _nk;
	
	//去参客户端标识
	private String source;


	public ConListReq() {}
	
	public ConListReq(String catid, String sour,int pagesize, int page, String order,
			String _lk) {
		super();
		this.catid = catid;
		this.source = sour;
		this.pagesize = pagesize;
		this.page = page;
		this.order = order;
		this._lk = _lk;
	}

	


	public ConListReq(String catid, int pagesize, int page, String order,
			String _lk, String _nk ,String sour) {
		super();
		this.catid = catid;
		this.pagesize = pagesize;
		this.page = page;
		this.order = order;
		this._lk = _lk;
		this._nk = _nk;
		this.source = sour;
	}



	

	
	
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String get_nk() {
		return _nk;
	}

	public void set_nk(String _nk) {
		this._nk = _nk;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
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
		// Only catid, pagesize, page, order and _lk are printed; source and _nk are not part of
		// this text.
		return "ConListReq [catid=" + catid + ", pagesize=" + pagesize
				+ ", page=" + page + ", order=" + order + ", _lk=" + _lk + "]";
	}

}
