/*
 * Serializable holder for the list of welcome-page ad image addresses, exposed as a public field.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 欢迎页广告
 */
public class AdImageStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<String> imgList;	//欢迎页广告图片地址

}
