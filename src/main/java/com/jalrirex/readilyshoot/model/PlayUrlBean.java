/*
 * Serializable type with no fields beyond its serial version id.
 */
package com.jalrirex.readilyshoot.model;

import java.io.Serializable;

/**
 * 视频播放地址
 */
public class PlayUrlBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
