/*
 * Adds a typed list payload, data, to ObjResult's code and message. data stays null until set.
 */
package com.jalrirex.model.template;

import java.util.List;

/**
 * 返回列表的结果，data 为列表
 */
public class ListResult<T> extends ObjResult {

	private static final long serialVersionUID = 1L;

	private List<T> data;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

}
