/*
 * Serializable episode entry: its URL and whether it is the one now playing.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 剧集
 */
public class SerialStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public String url;
	public boolean isPlaying;

}
