/*
 * Keeps the logged-in user in a static field backed by SpUserUtil storage. readUser loads from
 * storage lazily while the field is null. The getters return "" or 0 when there is no user.
 * saveUser refreshes both the field and the stored copy, while clearUser empties both.
 */
package com.jalrirex.util.common;

import com.jalrirex.model.TvMoney;
import com.jalrirex.model.UserInfo;
import com.jalrirex.util.sp.SpUserUtil;
import com.evnoto.util.ObjTool;

/**
 * 用户操作信息
 * 
 */
public class UserUtil {
	/**
	 * null means no user has been loaded yet or the user logged out; while it stays null, each
	 * readUser call reads storage again.
	 */
	public static UserInfo user = null;
	
	/**
	 * 获取当前登录用户信息
	 * @return
	 */
	public static UserInfo readUser(){
		UserInfo rUser = null;
		if(user!=null){
			rUser = user;
		}else{
			UserInfo temp = SpUserUtil.readUser();
			if(temp!=null){
				user = temp;
			}
			rUser = temp;
		}
		return rUser;
		
	}
	/**
	 * 获取操作权限
	 * @return
	 */
	public static String getOpAuth(){
		UserInfo u = readUser();
		if(ObjTool.isNotNull(u)&&ObjTool.isNotNull(u.getAuth())){
			return u.getAuth();
		}else{
			return "";
		}
	}
	/**
	 * 取用户id
	 * @return
	 */
	public static String getUserId(){
		UserInfo u = readUser();
		if(u!=null&&ObjTool.isNotNull(u.getUserid())){
			return u.getUserid();
		}else{
			return "";
		}
	}
	/**
	 * 用户手机更新
	 * @param mobile
	 */
	public static void updateUserMobile(String mobile){
		UserInfo u = readUser();
		if(u!=null){
			u.setMobile(mobile);
			saveUser(u);
		}
	}
	/**
	 * 用户头像更新
	 */
	public static void updateUserHeadIcon(String avatar){
		UserInfo u = readUser();
		if(u!=null){
			u.setAvatar(avatar);
			saveUser(u);
		}
	}
	/**
	 * 用户金币更新
	 * @param goldCount
	 */
	public static void updateUserGold(long goldCount){
		UserInfo u = readUser();
		if(u!=null){
			// Only the cached object changes here; storage keeps the old gold value until the next
			// saveUser.
			u.setGoldCount(goldCount);
		}
	}
	/**
	 * 获得用户金币
	 * @return
	 */
	public static long getUserGold(){
		UserInfo u = readUser();
		if(u!=null){
			return u.getGoldCount();
		}
		return 0;
	}
	/**
	 * 保存用户信息到本地
	 */
	public static void saveUser(UserInfo u){
		user = u;
		// u must not be null. goldCount is taken from the first TvMoney whose fc_id is "0"; if
		// there is no such entry, the value already in u is kept.
		if(ObjTool.isNotNull(u.getMymoney())){
			/* 取出金币信息 */
			for(TvMoney mymoneyEntity : u.getMymoney()){
				if("0".equals(mymoneyEntity.getFc_id())){
					long goldCount = mymoneyEntity.getFum_gold();
					u.setGoldCount(goldCount);
					break;
				}
			}
		}
		SpUserUtil.saveUser(u);
	}
	/**
	 * 清除本地用户信息
	 */
	public static void clearUser(){
		user = null;
		SpUserUtil.clearUser();
	}
	/**
	 * 登出
	 */
	public static void loginOut(){
		clearUser();
	}
	/**
	 * 是否登录
	 * @return
	 */
	public static boolean isLogin(){
		// True whenever a user is cached or found in storage.
		return readUser()!=null?true:false;
	}
}
