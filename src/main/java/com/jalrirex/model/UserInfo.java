/*
 * Serializable user profile of string identity and contact fields, two checked flags, a gold count
 * and a list of TvMoney balances. Most members are plain accessors; getMymoneyMap builds a lookup
 * keyed by fc_id from the balance list on each call without changing the list.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userid;
	private String auth;
	private String username;
	private String nickname;
	private String email;
	private String mobile;
	private String avatar;
	private String openid;
	private String platform;
	private String fuAddress;
	private String imageCode;	//图片验证码 BASE64
	/**
	 * Both checked flags are primitive, so they read false when never set.
	 */
	private boolean mobile_checked;
	private boolean email_checked;
	/**
	 * Kept apart from the per-fc_id amounts in mymoney; nothing in this class keeps the two in
	 * step.
	 */
	private long goldCount;
	private List<TvMoney> mymoney;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getFuAddress() {
		return fuAddress;
	}

	public void setFuAddress(String fuAddress) {
		this.fuAddress = fuAddress;
	}

	public String getImageCode() {
		return imageCode;
	}

	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}

	public boolean isMobile_checked() {
		return mobile_checked;
	}

	public void setMobile_checked(boolean mobile_checked) {
		this.mobile_checked = mobile_checked;
	}

	public boolean isEmail_checked() {
		return email_checked;
	}

	public void setEmail_checked(boolean email_checked) {
		this.email_checked = email_checked;
	}

	public long getGoldCount() {
		return goldCount;
	}

	public void setGoldCount(long goldCount) {
		this.goldCount = goldCount;
	}

	public List<TvMoney> getMymoney() {
		return mymoney;
	}

	public void setMymoney(List<TvMoney> mymoney) {
		this.mymoney = mymoney;
	}

	/**
	 * 电视币按 fc_id 索引
	 */
	public Map<String, TvMoney> getMymoneyMap() {
		// A fresh HashMap on every call, so edits to the returned map never reach mymoney, and
		// repeated calls redo the scan.
		Map<String, TvMoney> map = new HashMap<String, TvMoney>();
		// A null list gives an empty map rather than null, so callers can look up keys without a
		// null check.
		if (mymoney != null) {
			for (TvMoney money : mymoney) {
				// On a duplicate fc_id the later entry overwrites the earlier one: entries A
				// (fc_id "1", 5) then B (fc_id "1", 9) leave only B under "1". A null fc_id is
				// accepted as a HashMap key, but a null element in the list throws
				// NullPointerException at getFc_id.
				map.put(money.getFc_id(), money);
			}
		}
		return map;
	}
}
