/*
 * Serializable pair of ChengDuQuanBean lists, one named hots and one named recents, with accessors
 * and a toString that prints both.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

public class ChengDuQuanList implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List<ChengDuQuanBean> hots;
	private List<ChengDuQuanBean> recents;
	
	public List<ChengDuQuanBean> getRecents() {
		return recents;
	}
	public void setRecents(List<ChengDuQuanBean> recents) {
		this.recents = recents;
	}
	public List<ChengDuQuanBean> getHots() {
		return hots;
	}
	public void setHots(List<ChengDuQuanBean> hots) {
		this.hots = hots;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		return "ChengDuQuanList [hots=" + hots + ", recents=" + recents + "]";
	}
	
}
