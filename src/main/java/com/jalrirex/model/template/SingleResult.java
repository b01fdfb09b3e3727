/*
 * Adds one typed data object to ObjResult's code and message. data stays null until set.
 */
package com.jalrirex.model.template;

/**
 * 返回单个对象的结果，data 为对象
 */
public class SingleResult<T> extends ObjResult {

	private static final long serialVersionUID = 1L;

	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

}
