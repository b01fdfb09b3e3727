/*
 * Request holding client, auth, certify, code, an isContinue flag and typeState over BaseReq. The
 * six-argument constructor takes them in declaration order. The empty one leaves the Strings null
 * and isContinue false. Fields are stored as given, with no format check on certify or code.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

public class RenZhengReq extends BaseReq implements Serializable {


	private static final long serialVersionUID = 1L;

	private String client;
	//授权标示符
	private String auth;
	//证件号码
	private String certify;
	//验证码
	private String code;
	
	/**
	 * Primitive boolean exposed as isContinue and setContinue, the same accessor naming that
	 * RegisterReq and RegisterGetcodeReq use.
	 */
	private boolean isContinue;
	private String typeState;
	
	
	public RenZhengReq(String client, String auth, String certify, String code,
			boolean isContinue, String typeState) {
		super();
		this.client = client;
		this.auth = auth;
		this.certify = certify;
		this.code = code;
		this.isContinue = isContinue;
		this.typeState = typeState;
	}




	public RenZhengReq() {}

	


	public String getClient() {
		return client;
	}


	public void setClient(String client) {
		this.client = client;
	}


	public String getAuth() {
		return auth;
	}


	public void setAuth(String auth) {
		this.auth = auth;
	}


	public String getCertify() {
		return certify;
	}


	public void setCertify(String certify) {
		this.certify = certify;
	}


	public String getCode() {
		return code;
	}


	public void setCode(String code) {
		this.code = code;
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
		// Prints all six fields in declaration order.
		return "RenZhengReq [client=" + client + ", auth=" + auth
				+ ", certify=" + certify + ", code=" + code + ", isContinue="
				+ isContinue + ", typeState=" + typeState + "]";
	}


	
	
	
	
	
	
	
	


}
