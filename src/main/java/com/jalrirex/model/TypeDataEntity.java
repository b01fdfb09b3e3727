/*
 * Serializable menu-entry configuration made of twenty String fields: a type id, several category
 * ids, a display style, ids and URLs, and three flags whose value 1 switches a behaviour on. Every
 * accessor copies its field in or out with no parsing, validation or default, so numeric-looking
 * values stay text and each field is null until set.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 菜单配置
 */
public class TypeDataEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type_id;
	private String catid;
	private String banner_catid;
	private String center_ad_catid;
	private String show_style;
	/**
	 * Its upper-case prefix gives the accessor names getTV_banner_catid and setTV_banner_catid,
	 * unlike the lower-case pattern of the other fields.
	 */
	private String TV_banner_catid;
	private String vod_banner_catid;
	private String vod_catlist_catid;
	private String live_catid;
	private String id;
	private String fa_id;
	private String roomid;
	private String gameurl;
	private String url;
	/**
	 * Kept as text, so leading zeros or non-digit characters survive unchanged.
	 */
	private String number;
	private String redirect;
	private String target;	//1:站内
	private String login;	//1:需要登录
	private String auth;	//1:需要认证
	private String check;

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getBanner_catid() {
		return banner_catid;
	}

	public void setBanner_catid(String banner_catid) {
		this.banner_catid = banner_catid;
	}

	public String getCenter_ad_catid() {
		return center_ad_catid;
	}

	public void setCenter_ad_catid(String center_ad_catid) {
		this.center_ad_catid = center_ad_catid;
	}

	public String getShow_style() {
		return show_style;
	}

	public void setShow_style(String show_style) {
		this.show_style = show_style;
	}

	public String getTV_banner_catid() {
		return TV_banner_catid;
	}

	public void setTV_banner_catid(String TV_banner_catid) {
		this.TV_banner_catid = TV_banner_catid;
	}

	public String getVod_banner_catid() {
		return vod_banner_catid;
	}

	public void setVod_banner_catid(String vod_banner_catid) {
		this.vod_banner_catid = vod_banner_catid;
	}

	public String getVod_catlist_catid() {
		return vod_catlist_catid;
	}

	public void setVod_catlist_catid(String vod_catlist_catid) {
		this.vod_catlist_catid = vod_catlist_catid;
	}

	public String getLive_catid() {
		return live_catid;
	}

	public void setLive_catid(String live_catid) {
		this.live_catid = live_catid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFa_id() {
		return fa_id;
	}

	public void setFa_id(String fa_id) {
		this.fa_id = fa_id;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getGameurl() {
		return gameurl;
	}

	public void setGameurl(String gameurl) {
		this.gameurl = gameurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	/**
	 * Returns the raw text; a check for 1 must compare the string "1", and "1".equals(getTarget())
	 * also copes with null, which the field holds when the source omitted it.
	 */
	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * The same string comparison applies as for target; no boolean conversion happens here.
	 */
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}
}
