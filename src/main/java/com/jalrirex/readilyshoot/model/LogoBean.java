/*
 * List entry that adds a top banner image address to the group title and icon inherited from
 * BaseEntity.
 */
package com.jalrirex.readilyshoot.model;


/**
 * 随手拍顶部图片
 */
public class LogoBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String banner;	//顶部图片

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}
}
