/*
 * Serializable carrier for five string settings and one int setting, reached from SystemInfo
 * through getOtherMod. Every accessor reads or writes its field directly, with no parsing or
 * checks, so the strings keep whatever form they arrived in.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 系统其他配置
 */
public class SystemInfoOther implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nianhua_cai;
	private String nianhua_guanlian;
	private String nianhua_huan;
	private String panda;
	private String shuangbai;
	/**
	 * Primitive int, so it reads 0 when the source leaves it out or it is never set, and a missing
	 * value cannot be told apart from a zero.
	 */
	private int infogetor;

	public String getNianhua_cai() {
		return nianhua_cai;
	}

	public void setNianhua_cai(String nianhua_cai) {
		this.nianhua_cai = nianhua_cai;
	}

	public String getNianhua_guanlian() {
		return nianhua_guanlian;
	}

	public void setNianhua_guanlian(String nianhua_guanlian) {
		this.nianhua_guanlian = nianhua_guanlian;
	}

	public String getNianhua_huan() {
		return nianhua_huan;
	}

	public void setNianhua_huan(String nianhua_huan) {
		this.nianhua_huan = nianhua_huan;
	}

	public String getPanda() {
		return panda;
	}

	public void setPanda(String panda) {
		this.panda = panda;
	}

	public String getShuangbai() {
		return shuangbai;
	}

	public void setShuangbai(String shuangbai) {
		this.shuangbai = shuangbai;
	}

	public int getInfogetor() {
		return infogetor;
	}

	public void setInfogetor(int infogetor) {
		this.infogetor = infogetor;
	}
}
