/*
 * Request object whose nine fields are set once by the constructor and have no getters; extending
 * BaseReq adds its t and v values.
 */
package com.jalrirex.model.request;

import java.io.Serializable;

/**
 * 新增或修改收货地址
 */
public class AddressAddReq extends BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String client;	//客户端标识
	private String auth;	//登录授权
	private String name;	//收件人
	private String areaid;	//地区ID
	private String address;	//详细地址
	private String postcode;	//邮编
	private String is_default;	//是否默认 0,1
	private String mobile;	//手机号
	private String uoid;	//地址ID，修改时才有

	/**
	 * super() runs first and stamps t and v at construction time, so an object built long before
	 * it is sent carries that older time.
	 */
	public AddressAddReq(String client, String auth, String name, String areaid, String address, String postcode, String is_default, String mobile, String uoid) {
		super();
		this.client = client;
		this.auth = auth;
		this.name = name;
		this.areaid = areaid;
		this.address = address;
		this.postcode = postcode;
		this.is_default = is_default;
		this.mobile = mobile;
		this.uoid = uoid;
	}

}
