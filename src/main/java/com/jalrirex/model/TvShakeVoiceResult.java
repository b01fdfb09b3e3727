/*
 * Serializable wrapper around one voicekey string with a plain getter and setter.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 声音识别
 */
public class TvShakeVoiceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String voicekey;

	public String getVoicekey() {
		return voicekey;
	}

	public void setVoicekey(String voicekey) {
		this.voicekey = voicekey;
	}
}
