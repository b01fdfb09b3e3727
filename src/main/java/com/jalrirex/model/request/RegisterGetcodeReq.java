/*
 * Request holding auth, mobile, an isContinue flag and typeState over BaseReq. One constructor
 * takes all four values. The other drops auth and leaves it null, while still setting mobile,
 * isContinue and typeState.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class RegisterGetcodeReq extends BaseReq implements Serializable {


	private static final long serialVersionUID = 1L;

	//授权标示符
	 private String auth;
	 //手机号码
   private String mobile;
   /**
    * A primitive boolean, so it is false when the empty constructor is used; its accessors are
    * isContinue and setContinue, which bean tools read as a property named continue.
    */
   private boolean isContinue;
   
   
   private String typeState;

	public RegisterGetcodeReq() {}
	

	

	
	public RegisterGetcodeReq(String auth, String mobile, boolean isContinue,
			String typeState) {
		super();
		this.auth = auth;
		this.mobile = mobile;
		this.isContinue = isContinue;
		this.typeState = typeState;
	}



	public RegisterGetcodeReq(String mobile, boolean isContinue,
			String typeState) {
		super();
		this.mobile = mobile;
		this.isContinue = isContinue;
		this.typeState = typeState;
	}



	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isContinue() {
		return isContinue;
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	public String getTypeState() {
		return typeState;
	}

	public void setTypeState(String typeState) {
		this.typeState = typeState;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Prints all four fields in declaration order.
		return "RegisterGetcodeReq [auth=" + auth + ", mobile=" + mobile
				+ ", isContinue=" + isContinue + ", typeState=" + typeState
				+ "]";
	}






}
