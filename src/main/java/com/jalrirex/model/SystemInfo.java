/*
 * Serializable bundle of server-supplied settings: server time, an update record, other-module
 * config, a block list, an RSS record and a click flag. Some fields are public and read directly,
 * others are private behind accessors, and lastadd is reachable both ways.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 系统信息
 */
public class SystemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public long nowTime;	//服务器时间(秒)
	/**
	 * Public and also wrapped by getLastadd/setLastadd, so a write through either path changes the
	 * same value.
	 */
	public long lastadd;
	public UpdateInfo updateInfo;
	public Servers servers;
	public LogServer logServer;
	private SystemInfoOther otherMod;
	private List<Block> blocks;
	private RssInfo rss;
	/**
	 * False until set.
	 */
	private boolean needOnClick;

	public long getLastadd() {
		return lastadd;
	}

	public void setLastadd(long lastadd) {
		this.lastadd = lastadd;
	}

	public SystemInfoOther getOtherMod() {
		return otherMod;
	}

	public void setOtherMod(SystemInfoOther otherMod) {
		this.otherMod = otherMod;
	}

	public List<Block> getBlocks() {
		return blocks;
	}

	public void setBlocks(List<Block> blocks) {
		this.blocks = blocks;
	}

	public RssInfo getRss() {
		return rss;
	}

	public void setRss(RssInfo rss) {
		this.rss = rss;
	}

	public boolean isNeedOnClick() {
		return needOnClick;
	}

	public void setNeedOnClick(boolean needOnClick) {
		this.needOnClick = needOnClick;
	}
}
