/*
 * Serializable set of server base addresses: five strings named mob, fun, user, bbs and pai, each
 * with a plain getter and setter.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 服务器地址
 */
public class Servers implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mob;
	private String fun;
	private String user;
	private String bbs;
	private String pai;

	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	public String getFun() {
		return fun;
	}

	public void setFun(String fun) {
		this.fun = fun;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getBbs() {
		return bbs;
	}

	public void setBbs(String bbs) {
		this.bbs = bbs;
	}

	public String getPai() {
		return pai;
	}

	public void setPai(String pai) {
		this.pai = pai;
	}
}
