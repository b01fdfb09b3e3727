/*
 * Persists two records in Android SharedPreferences through the application-wide context: a system
 * configuration snapshot in the SYSTEM_INFO file and the signed-in user's profile in the USER_INFO
 * file. Each save method copies model fields into separate keys and commits synchronously. Each
 * read method builds a fresh model from those keys, with a default for any missing key. The two
 * files share no keys, and clearUser empties only the user file. Every public method catches any
 * exception, reports it through MATool and LogUtils, and does not rethrow.
 */
package com.jalrirex.util.sp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalrirex.model.LogServer;
import com.jalrirex.model.Servers;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.SystemInfoOther;
import com.jalrirex.model.TvMoney;
import com.jalrirex.model.UpdateInfo;
import com.jalrirex.model.UserInfo;
import com.jalrirex.protollib.util.MATool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;

public class SpUserUtil
{
	/**
	 * These are preference file names, and they are public and not final, so reassigning one
	 * redirects every later read and write.
	 */
	public static String USER_INFO = "USER_INFO";
	public static String SYSTEM_INFO = "SYSTEM_INFO_620";
	/**
	 * The top-level fields are always written, but each nested block is written only when its
	 * object passes ObjTool.isNotNull. The editor is not cleared first, so the keys of a skipped
	 * block keep what an earlier save stored, and readSystemInfo returns those values.
	 */
	@SuppressLint({"ApplySharedPref"})
	public static void saveSystemInfo(SystemInfo info)
	{
		try {
			SharedPreferences sp = CustomApplication.mContext.getSharedPreferences(SYSTEM_INFO, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putLong("nowTime", info.nowTime);
			editor.putLong("lastadd", info.lastadd);
			editor.putBoolean("needOnClick", info.isNeedOnClick());
			if (ObjTool.isNotNull(info.updateInfo)) {
				editor.putString("is_update", info.updateInfo.is_update);
				editor.putString("is_update_notice", info.updateInfo.is_update_notice);
				editor.putInt("versioncode", info.updateInfo.versioncode);;
				editor.putString("name", info.updateInfo.name);;
				editor.putString("desc", info.updateInfo.desc);;
				editor.putString("url", info.updateInfo.url);;
			}
			if (ObjTool.isNotNull(info.servers)) {
				editor.putString("mob", info.servers.getMob());
				editor.putString("fun", info.servers.getFun());
				// When the user server is absent, a fixed default address is stored instead, so
				// the user key is filled even when the server list omits it.
				if (ObjTool.isNotNull(info.servers.getUser())) {
					editor.putString("user", info.servers.getUser());
				} else {
					editor.putString("user","http://usercenter.example");
				}
				editor.putString("bbs", info.servers.getBbs());
			}
			if (ObjTool.isNotNull(info.logServer)) {
				editor.putString("server_ip", info.logServer.server_ip);
				editor.putInt("server_port", info.logServer.server_port);
			}
			if (ObjTool.isNotNull(info.getOtherMod())) {
				editor.putString("nianhua_cai", info.getOtherMod().getNianhua_cai());
				editor.putString("nianhua_guanlian", info.getOtherMod().getNianhua_guanlian());
				editor.putString("nianhua_huan", info.getOtherMod().getNianhua_huan());
				editor.putString("panda", info.getOtherMod().getPanda());
				editor.putString("shuangbai", info.getOtherMod().getShuangbai());
				editor.putInt("infogetor", info.getOtherMod().getInfogetor());
			}
			// commit() writes synchronously on the calling thread. If any getter above throws,
			// control never reaches this call and none of the staged values are stored.
			editor.commit();
		} catch (Exception e) {
			MATool.getInstance().sendErrorLog("SpUserUtil", e.getMessage());
			LogUtils.e("saveSystemInfo:" + e.getMessage());
		}
		
	}

	/**
	 * Builds a new SystemInfo with all four nested objects attached and fills each missing key
	 * with a default: versioncode 50, server_port 3333, needOnClick true, nowTime as the current
	 * epoch seconds (1,700,000,000,123 ms / 1000 = 1,700,000,000), and empty strings elsewhere. If
	 * a step throws after the SystemInfo is created, the partly filled object is still returned.
	 */
	public static SystemInfo readSystemInfo() {
		SystemInfo syst_dto = null;
		try {
			SharedPreferences sp = CustomApplication.mContext.getSharedPreferences(SYSTEM_INFO, Context.MODE_PRIVATE);
			syst_dto = new SystemInfo();
			UpdateInfo update = new UpdateInfo();
			Servers server = new Servers();
			LogServer logserver = new LogServer();
			SystemInfoOther other = new SystemInfoOther();
			other.setNianhua_cai(sp.getString("nianhua_cai", ""));
			other.setNianhua_guanlian(sp.getString("nianhua_guanlian", ""));
			other.setNianhua_huan(sp.getString("nianhua_huan", ""));
			other.setPanda(sp.getString("panda", ""));
			other.setShuangbai(sp.getString("shuangbai", ""));
			other.setInfogetor(sp.getInt("infogetor", 0));
			update.is_update = sp.getString("is_update", "");
			update.is_update_notice = sp.getString("is_update_notice", "");
			update.versioncode = sp.getInt("versioncode", 50);
			update.name = sp.getString("name", "");
			update.desc = sp.getString("desc", "");
			update.url = sp.getString("url", "");
			server.setFun(sp.getString("fun", ""));
			server.setMob(sp.getString("mob", ""));
			server.setUser(sp.getString("user", ""));
			server.setBbs(sp.getString("bbs", ""));
			logserver.server_ip = sp.getString("server_ip", "");
			logserver.server_port = sp.getInt("server_port", 3333);
			syst_dto.nowTime = sp.getLong("nowTime", System.currentTimeMillis() / 1000L);
			syst_dto.lastadd = sp.getLong("lastadd", 0L);
			syst_dto.setNeedOnClick(sp.getBoolean("needOnClick", true));
			syst_dto.updateInfo = update;
			syst_dto.servers = server;
			syst_dto.logServer = logserver;
			syst_dto.setOtherMod(other);
		} catch (Exception e) {
			MATool.getInstance().sendErrorLog("SpUserUtil", e.getMessage());
			LogUtils.e("SpUserUtil:readUser():" + e.getMessage());
		}
		return syst_dto;
	}

	/**
	 * Overwrites every profile key from the given UserInfo. A null user throws inside the try, so
	 * nothing is written and the error is only logged.
	 */
	@SuppressLint({"ApplySharedPref"})
	public static void saveUser(UserInfo user)
	{
		try
		{
			SharedPreferences sp = CustomApplication.mContext.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putString("userID", user.getUserid());
			editor.putString("op_auth", user.getAuth());
			editor.putString("userName", user.getUsername());
			editor.putString("nickName", user.getNickname());
			editor.putString("email", user.getEmail());
			editor.putString("mobile", user.getMobile());
			editor.putString("headIcon", user.getAvatar());
			editor.putString("openID", user.getOpenid());
			editor.putString("platform", user.getPlatform());
			editor.putString("fuAddress", user.getFuAddress());
			editor.putBoolean("mobile_checked_640", user.isMobile_checked());
			editor.putBoolean("email_checked_640", user.isEmail_checked());

			// The gold balance comes from the first TvMoney entry whose fc_id is "0". For example,
			// entries with fc_id "1" and then fc_id "0" with gold 120 store goldcount 120. If no
			// entry matches or the list is null, goldcount keeps its earlier stored value.
			if (ObjTool.isNotNull(user.getMymoney()))
			{
				for (TvMoney money : user.getMymoney()) {
					if ("0".equals(money.getFc_id())) {
						long goldCount = money.getFum_gold();
						editor.putLong("goldcount", goldCount);
						break;
					}
				}
			}
			editor.commit();
		} catch (Exception e) {
			MATool.getInstance().sendErrorLog("SpUserUtil", e.getMessage());
			LogUtils.e("SpUserUtil:saveUser();"+ e.getMessage());
		}
	}

	/**
	 * Returns null when no usable userID is stored, so a null result means no signed-in user.
	 * Other fields fall back to empty strings, the two checked flags to false, and goldcount to 0.
	 */
	public static UserInfo readUser()
	{
		UserInfo user = null;
		try
		{
			SharedPreferences sp = CustomApplication.mContext.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);

			if ((sp != null) && ObjTool.isNotNull(sp.getString("userID", "")))
			{
				user = new UserInfo();
				user.setUserid(sp.getString("userID", ""));
				user.setAuth(sp.getString("op_auth", ""));
				user.setUsername(sp.getString("userName", ""));
				user.setNickname(sp.getString("nickName", ""));
				user.setEmail(sp.getString("email", ""));
				user.setMobile(sp.getString("mobile", ""));
				user.setAvatar(sp.getString("headIcon", ""));
				user.setOpenid(sp.getString("openID", ""));
				user.setPlatform(sp.getString("platform", ""));
				user.setFuAddress(sp.getString("fuAddress", ""));
				user.setMobile_checked(sp.getBoolean("mobile_checked_640", false));
				user.setEmail_checked(sp.getBoolean("email_checked_640", false));

				user.setGoldCount(sp.getLong("goldcount", 0L));
			}
		} catch (Exception e) {
			MATool.getInstance().sendErrorLog("SpUserUtil", e.getMessage());
			LogUtils.e("SpUserUtil:readUser();"+ e.getMessage());
		}
		return user;
	}

	/**
	 * Removes every key in the USER_INFO file, goldcount included, so the next readUser sees only
	 * the empty default for userID.
	 */
	public static void clearUser() {
		try {
			SharedPreferences sp = CustomApplication.mContext.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.clear();
			editor.commit();
		} catch (Exception e) {
			MATool.getInstance().sendErrorLog("SpUserUtil", e.getMessage());
			LogUtils.e("SpUserUtil:clearUser():" + e.getMessage());
		}
	}
}
