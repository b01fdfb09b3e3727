/*
 * Live-list request holding one catid string plus BaseReq's t and v.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 直播列表
 */
public class LiveListReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String catid;

	public LiveListReq(String catid) {
		super();
		this.catid = catid;
	}

}
