/*
 * Groups a now_gold count, a fre_id and a list of Commodity items in one plain holder; unlike the
 * neighbouring models it is not Serializable.
 */
package com.jalrirex.model;

import java.util.List;

public class GetGoodsStruct {

	private long now_gold;
	private String fre_id;
	private List<Commodity> list;
	public long getNow_gold() {
		return now_gold;
	}
	public void setNow_gold(long now_gold) {
		this.now_gold = now_gold;
	}
	public String getFre_id() {
		return fre_id;
	}
	public void setFre_id(String fre_id) {
		this.fre_id = fre_id;
	}
	public List<Commodity> getList() {
		return list;
	}
	public void setList(List<Commodity> list) {
		this.list = list;
	}

	
	
}
