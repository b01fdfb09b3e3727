/*
 * Serializable shake log entry: the channel, the time the result came out, and the ShakeResult
 * itself.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 摇一摇日志
 */
public class ShakeFun implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shake_channel;	//频道
	/**
	 * Time is kept as a string, unlike the numeric seconds in other models, so it is shown or
	 * parsed as received.
	 */
	private String shake_time;	//摇出结果的时间
	private ShakeResult shake_gift;	//结果

	public String getShake_channel() {
		return shake_channel;
	}

	public void setShake_channel(String shake_channel) {
		this.shake_channel = shake_channel;
	}

	public String getShake_time() {
		return shake_time;
	}

	public void setShake_time(String shake_time) {
		this.shake_time = shake_time;
	}

	public ShakeResult getShake_gift() {
		return shake_gift;
	}

	public void setShake_gift(ShakeResult shake_gift) {
		this.shake_gift = shake_gift;
	}
}
