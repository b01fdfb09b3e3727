/*
 * Pairs a banner ContentStruct with a list of ReadilyShootTypeBean entries.
 */
package com.jalrirex.readilyshoot.model;

import com.jalrirex.model.ContentStruct;

import java.util.List;

public class HeaderBean extends BaseEntity{
	
	/**
	 * This field is public and has no accessors, unlike typeList, so it is read and set directly.
	 */
	public ContentStruct bannerData;
	private List<ReadilyShootTypeBean> typeList;
	
	public List<ReadilyShootTypeBean> getTypeList() {
		return typeList;
	}
	public void setTypeList(List<ReadilyShootTypeBean> typeList) {
		this.typeList = typeList;
	}

}
