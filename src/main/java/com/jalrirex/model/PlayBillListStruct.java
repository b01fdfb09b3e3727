/*
 * Serializable list of PlayBillStruct, one per broadcast day, each holding that day's entries.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 节目单列表
 */
public class PlayBillListStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PlayBillStruct> lists;

	public List<PlayBillStruct> getLists() {
		return lists;
	}

	public void setLists(List<PlayBillStruct> lists) {
		this.lists = lists;
	}
}
