/*
 * Serializable description of a downloadable game: display name, download URL, package name,
 * version code, start activity name, button id, icon and local save path. The one constructor
 * takes all eight values, so the class has no no-argument constructor, and every field can later
 * be replaced through its setter.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 网页游戏下载
 */
public class WapGame implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gameName;
	private String downloadUrl;
	private String packageName;
	/**
	 * Primitive int, set only from the constructor argument or through setVersionCode.
	 */
	private int versionCode;
	private String startActivityName;
	private String buttonId;
	private String gameIcon;
	/**
	 * Stored as given; no directory is created or checked when it is set.
	 */
	private String saveFilePath;

	/**
	 * Arguments map by position to the fields in declaration order; seven of the eight are
	 * Strings, so swapping two of them still compiles without error.
	 */
	public WapGame(String gameName, String downloadUrl, String packageName, int versionCode, String startActivityName, String buttonId, String gameIcon, String saveFilePath) {
		this.gameName = gameName;
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.startActivityName = startActivityName;
		this.buttonId = buttonId;
		this.gameIcon = gameIcon;
		this.saveFilePath = saveFilePath;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getStartActivityName() {
		return startActivityName;
	}

	public void setStartActivityName(String startActivityName) {
		this.startActivityName = startActivityName;
	}

	public String getButtonId() {
		return buttonId;
	}

	public void setButtonId(String buttonId) {
		this.buttonId = buttonId;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	public String getSaveFilePath() {
		return saveFilePath;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}
}
