/*
 * Request holding a videourl and a source over BaseReq; the empty constructor leaves both null.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class GetNewPlayUrlReq extends BaseReq implements Serializable {


	private static final long serialVersionUID = 1L;

	private String videourl;
	
	private String source;
	

	public GetNewPlayUrlReq() {}

	/**
	 * Both parameters are Strings, so swapping them still compiles but stores the url as the
	 * source; videourl comes first.
	 */
	public GetNewPlayUrlReq(String videourl, String sour) {
		super();
		this.videourl = videourl;
		this.source = sour;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
	

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	


}
