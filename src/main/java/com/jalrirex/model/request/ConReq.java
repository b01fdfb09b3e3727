/*
 * Detail request holding catid, id, _lk, auth, source, uuid and comment_recent over BaseReq. Three
 * constructors set growing subsets: four arguments leave source and uuid null, five add source,
 * and six add both. comment_recent is not a constructor argument, so it keeps its default unless
 * setComment_recent changes it.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class ConReq extends BaseReq  implements Serializable {


	private static final long serialVersionUID = 1L;

	private String catid;

	private String id;

	/**
	 * Starts as "1" in every instance, including ones made with the empty constructor, because the
	 * field initializer runs before each constructor body.
	 */
	private String comment_recent = "1";

	private String _lk;

	//authr-授权成功后，返回的字符串
	private String auth;
	//去参客户端标识
	private String source;

	private String uuid;

	

	public ConReq() {}

	public ConReq(String catid, String id, String _lk, String authr) {
		super();
		this.catid = catid;
		this.id = id;
		this._lk = _lk;
		this.auth = authr;
	}
	
	
	
	
	
	

	public ConReq(String catid, String id, String _lk, String auth,
			String sour,String uuid) {
		super();
		this.catid = catid;
		this.id = id;
		this._lk = _lk;
		this.auth = auth;
		this.source = sour;
		this.uuid = uuid;
	}
	
	
	
	

	public ConReq(String catid, String id, String _lk, String authr,String sour) {
		super();
		this.catid = catid;
		this.id = id;
		this._lk = _lk;
		this.auth = authr;
		this.source = sour;
		
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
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

	public String getComment_recent() {
		return comment_recent;
	}

	public void setComment_recent(String comment_recent) {
		this.comment_recent = comment_recent;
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
	
	
	
	

}
