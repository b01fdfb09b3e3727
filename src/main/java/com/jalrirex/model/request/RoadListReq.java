package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * The Class RoadListReq.
 */
public class RoadListReq  extends BaseReq implements Serializable{
	
	/** The _ck. */
	private String _ck;
	
	/** The pagesize. */
	private int pagesize;
	
	/** The catid. */
	private String catid;
	
	/** The page. */
	private int page;

	/**
	 * Instantiates a new road list req.
	 *
	 * @param catid 目录 ID
	 * @param _ck  频道 KEY
	 * @param size 返回条目数
	 * @param page the page
	 */
	public RoadListReq(String catid, String _ck,
			int size, int page) {
		// The only constructor, so every field is set at creation: catid first, _ck second, then
		// size and page.
		super();
		this._ck = _ck;
		// The size argument becomes pagesize.
		this.pagesize = size;
		this.catid = catid;
		this.page = page;
	}

	/**
	 * Gets the _ck.
	 *
	 * @return the _ck
	 */
	public String get_ck() {
		return _ck;
	}

	/**
	 * Sets the _ck.
	 *
	 * @param _ck the new _ck
	 */
	public void set_ck(String _ck) {
		this._ck = _ck;
	}

	/**
	 * Gets the pagesize.
	 *
	 * @return the pagesize
	 */
	public int getPagesize() {
		return pagesize;
	}

	/**
	 * Sets the pagesize.
	 *
	 * @param pagesize the new pagesize
	 */
	public void setPagesize(int pagesize) {
		// There is no range check, so zero or negative values are stored as given.
		this.pagesize = pagesize;
	}

	/**
	 * Gets the catid.
	 *
	 * @return the catid
	 */
	public String getCatid() {
		return catid;
	}

	/**
	 * Sets the catid.
	 *
	 * @param catid the new catid
	 */
	public void setCatid(String catid) {
		this.catid = catid;
	}

	/**
	 * Gets the page.
	 *
	 * @return the page
	 */
	public int getPage() {
		return page;
	}

	/**
	 * Sets the page.
	 *
	 * @param page the new page
	 */
	public void setPage(int page) {
		this.page = page;
	}
	
	

}
