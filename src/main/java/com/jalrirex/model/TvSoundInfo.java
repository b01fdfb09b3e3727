/*
 * Serializable bundle of an int result code, a message, a current entry sound id and two TvSound
 * lists, all public and set together by the single constructor.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 摇一摇音效
 */
public class TvSoundInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int result;
	public String message;
	public String soundEnterNowId;
	public List<TvSound> soundEnterList;
	public List<TvSound> soundResultList;

	/**
	 * The only constructor, so every field must be supplied at creation; both lists are stored by
	 * reference, not copied.
	 */
	public TvSoundInfo(int result, String message, String soundEnterNowId, List<TvSound> soundEnterList, List<TvSound> soundResultList) {
		this.result = result;
		this.message = message;
		this.soundEnterNowId = soundEnterNowId;
		this.soundEnterList = soundEnterList;
		this.soundResultList = soundResultList;
	}

}
