/*
 * Click log record whose only field, label, becomes its JSON key.
 */
package com.jalrirex.protollib.model;

/**
 * 按钮点击日志，由JSONHelper转为JSON后发送
 */
public class OnClickInfo {

	private String label;

	public void setLabel(String label) {
		this.label = label;
	}
}
