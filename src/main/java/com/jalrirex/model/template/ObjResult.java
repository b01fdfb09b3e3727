/*
 * Common reply shape: code and message, plus a separate result code. ListResult and SingleResult
 * extend it with a typed data payload, and the no-argument constructor leaves both codes at 0 and
 * message null.
 */
package com.jalrirex.model.template;

import java.io.Serializable;

/**
 * 通用返回结果：code 为 0 表示成功，message 为提示信息
 */
public class ObjResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String message;
	/**随手拍接口的结果码*/
	private int result;

	public ObjResult() {
	}

	public ObjResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/** 回调里直接以 obj[0]+"" 提示用户，故取提示信息 */
	@Override
	public String toString() {
		// Yields null when message was never set, and string concatenation turns that into the
		// text "null".
		return message;
	}
}
