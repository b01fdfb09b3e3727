/*
 * Holds a video's url, thumb, _id and faild flag; equality and hashing use only the url and ignore
 * case.
 */
package com.jalrirex.readilyshoot.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * 视频缩略图
 *
 */
public class VideoThumb implements Serializable {
	
	public long _id;
	public String url;
	public String thumb;
	public boolean faild;
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Lower-cases in the same locale as equals, so "A.mp4" and "a.mp4" hash alike; a null url
		// gives 31.
		result = prime * result + ((url == null) ? 0 : url.toLowerCase(Locale.CHINESE).hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		VideoThumb other = (VideoThumb) obj;
		if (url == null) {
			if (other.url != null) return false;
		} else if (other.url == null || !url.toLowerCase(Locale.CHINESE).equals(other.url.toLowerCase(Locale.CHINESE))) return false;
		return true;
	}

}
