/*
 * Serializable result of a switch type plus a parameter string that is split into parts on demand.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 声音识别结果
 */
public class VoiceCheckresult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String switch_type;	//shake:摇一摇 fail:未找到
	private String switch_value_android;	//跳转参数，以;;分隔

	public String getSwitch_type() {
		return switch_type;
	}

	public void setSwitch_type(String switch_type) {
		this.switch_type = switch_type;
	}

	/**
	 * Splits on ";;" at each call, so "a;;b" gives {"a", "b"}; trailing empty parts are dropped,
	 * and a null field throws NullPointerException.
	 */
	public String[] getSwitchValue() {
		return switch_value_android.split(";;");
	}
}
