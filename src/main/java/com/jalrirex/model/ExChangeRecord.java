/*
 * Holds one exchange record: ids of the record, user, order and item, the item title and pictures,
 * a mobile number, quantity, gold, time and a got flag. Fields are public and also have accessor
 * pairs over the same state, and the class is serializable with a fixed version id.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 兑换记录
 */
public class ExChangeRecord implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String freId;//兑换ID
	public String fuUid;//用户UID
	public String fcId;
	public String freOrderid;//订单ID
	public String faId;//兑换商品ID
	public String faTitle;//兑换商品标题
	/**
	 * setFaPics and getFaPics store and return this same array object, so changes a caller makes
	 * to it show in the record.
	 */
	public String[] faPics;//兑换商品图集
	public String fuMobile;//手机
	public int freNumber;//数量
	/**
	 * Primitive fields read 0 or false until set, so an unset value cannot be told apart from a
	 * real zero or false.
	 */
	public long freGold;//金币
	public long freTime;//兑换时间
	public boolean freIfget;//是否获取
	
	public String getFreId() {
		return freId;
	}
	public void setFreId(String freId) {
		this.freId = freId;
	}
	public String getFuUid() {
		return fuUid;
	}
	public void setFuUid(String fuUid) {
		this.fuUid = fuUid;
	}
	public String getFcId() {
		return fcId;
	}
	public void setFcId(String fcId) {
		this.fcId = fcId;
	}
	public String getFreOrderid() {
		return freOrderid;
	}
	public void setFreOrderid(String freOrderid) {
		this.freOrderid = freOrderid;
	}
	public String getFaId() {
		return faId;
	}
	public void setFaId(String faId) {
		this.faId = faId;
	}
	public String getFaTitle() {
		return faTitle;
	}
	public void setFaTitle(String faTitle) {
		this.faTitle = faTitle;
	}
	public String getFuMobile() {
		return fuMobile;
	}
	public void setFuMobile(String fuMobile) {
		this.fuMobile = fuMobile;
	}
	public int getFreNumber() {
		return freNumber;
	}
	public void setFreNumber(int freNumber) {
		this.freNumber = freNumber;
	}
	public long getFreGold() {
		return freGold;
	}
	public void setFreGold(long freGold) {
		this.freGold = freGold;
	}
	public long getFreTime() {
		return freTime;
	}
	public void setFreTime(long freTime) {
		this.freTime = freTime;
	}
	public String[] getFaPics() {
		return faPics;
	}
	public void setFaPics(String[] faPics) {
		this.faPics = faPics;
	}
	
	public boolean isFreIfget() {
		return freIfget;
	}
	public void setFreIfget(boolean freIfget) {
		this.freIfget = freIfget;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}	
}
