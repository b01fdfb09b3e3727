/*
 * Serializable result of a utility bill query: an account, a numeric amount as a double and a
 * message. It also holds string label constants for water, electricity and gas charges.
 */
package com.jalrirex.model;

import java.io.Serializable;

public class BmResultStruct implements Serializable{
	private static final long serialVersionUID = 1L;  
	//水电气常量
	public static String TYPE_WATER="水费";
	public static String TYPE_ELEC="电费";
	public static String TYPE_GAS="气费";
	
	public String account;
	public double num;
	/**
	 * The message starts as null until set; toString prints it as "null" in that case.
	 */
	public String message=null;
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public double getNum() {
		return num;
	}
	public void setNum(double num) {
		this.num = num;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	@Override
	public String toString() {
		return "BmResultStruct [account=" + account + ", num=" + num
				+ ", message=" + message + "]";
	}
	
}
