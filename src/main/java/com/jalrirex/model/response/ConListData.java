/*
 * Response payload pairing the current category, nowcat, with the ContentStruct items in lists.
 * Both are plain properties that stay null until set, so a caller must check lists before
 * iterating it.
 */
package com.jalrirex.model.response;

import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.ContentStruct;
import java.io.Serializable;
import java.util.List;

/**
 * 内容列表
 */
public class ConListData implements Serializable {

	private static final long serialVersionUID = 1L;

	private CategoryStruct nowcat;
	private List<ContentStruct> lists;

	public CategoryStruct getNowcat() {
		return nowcat;
	}

	public void setNowcat(CategoryStruct nowcat) {
		this.nowcat = nowcat;
	}

	public List<ContentStruct> getLists() {
		return lists;
	}

	public void setLists(List<ContentStruct> lists) {
		this.lists = lists;
	}
}
