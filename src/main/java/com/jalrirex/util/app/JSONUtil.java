/*
 * Turns org.json objects and arrays from server responses into the app's model objects through
 * static methods that share no state. Most single-item parsers return null when ObjTool.isNotNull
 * rejects the input, and otherwise pass the item's JSON text and a target class to
 * MyJsonUtil.getObject. List parsers walk the array, hand each element to a per-item parser and
 * return null instead of an empty list when the array is null or empty. Some parsers then set
 * fields by hand: splitting delimited strings, reading nested arrays, building coordinates or
 * weather days, or dropping announcements listed in the map from SpAnnoumentUtil.
 */
package com.jalrirex.util.app;

import com.jalrirex.model.ActionMenuStruct;
import com.jalrirex.model.AdImageStruct;
import com.jalrirex.model.AwardStruct;
import com.jalrirex.model.BaiDuPointInfo;
import com.jalrirex.model.BdLocation;
import com.jalrirex.model.BmResultStruct;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.CommentStruct;
import com.jalrirex.model.Commodity;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.ConversionResult;
import com.jalrirex.model.ExChangeRecord;
import com.jalrirex.model.Game;
import com.jalrirex.model.LbsInfo;
import com.jalrirex.model.LiveItemStruct;
import com.jalrirex.model.LiveStruct;
import com.jalrirex.model.LogServer;
import com.jalrirex.model.Notice;
import com.jalrirex.model.Pagebar;
import com.jalrirex.model.PicStruct;
import com.jalrirex.model.PlayBillItemStruct;
import com.jalrirex.model.PlayBillStruct;
import com.jalrirex.model.RankItemStruct;
import com.jalrirex.model.RankStruct;
import com.jalrirex.model.RegistrationCheckResult;
import com.jalrirex.model.RegistrationInfo;
import com.jalrirex.model.ReviewDetails;
import com.jalrirex.model.RoomInfo;
import com.jalrirex.model.SerialStruct;
import com.jalrirex.model.Servers;
import com.jalrirex.model.ShakeResult;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.TvFmStruct;
import com.jalrirex.model.TvInfo;
import com.jalrirex.model.TvMoney;
import com.jalrirex.model.TvShakeVoiceResult;
import com.jalrirex.model.TvSound;
import com.jalrirex.model.UpdateInfo;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.VoiceCheckresult;
import com.jalrirex.model.WeatherSingleStruct;
import com.jalrirex.model.WeatherStruct;
import com.jalrirex.model.WebInfo;
import com.jalrirex.model.ZhuanTiInfo;
import com.jalrirex.util.sp.SpAnnoumentUtil;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * JSON 解析有关
 * 
 *
 */
public class JSONUtil {

	/**
	 * 解析系统信息
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static SystemInfo parseSystemInfo(JSONObject item) throws JSONException{
		// A null result means ObjTool.isNotNull rejected the item; otherwise MyJsonUtil.getObject
		// maps the item's JSON text onto SystemInfo, and most single-object parsers below repeat
		// this guard-then-map pattern.
		SystemInfo data  = null;
		if(!ObjTool.isNotNull(item)){
			return data;
		}else{
			data = MyJsonUtil.getObject(item.toString(), SystemInfo.class);
		}
		return data;
	}
	
	/**
	 * 解析电视
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static TvShakeVoiceResult parseTvShakeVoiceResult(JSONObject item) throws JSONException{

		if(!ObjTool.isNotNull(item)){
			return null;
		}else{
			return  MyJsonUtil.getObject(item.toString(), TvShakeVoiceResult.class);
		}
	}
	/**
	 * 解析电视提交结果
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static VoiceCheckresult parseVoiceCheckresult(JSONObject item) throws JSONException{

		if(!ObjTool.isNotNull(item)){
			return null;
		}else{
			return  MyJsonUtil.getObject(item.toString(), VoiceCheckresult.class);
		}
	}

	/**
	 * 解析网站
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static WebInfo parseWeb(JSONObject item) throws JSONException{

		if(!ObjTool.isNotNull(item)){
			return null;
		}else{
			return  MyJsonUtil.getObject(item.toString(), WebInfo.class);
		}
	}

	/**
	 * 解析升级信息
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static UpdateInfo parseUpdateInfo(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item)){
			return null;
		}else{
			return MyJsonUtil.getObject(item.toString(), UpdateInfo.class);
		}
	}
	
	/**
	 * 解析日志上传信息
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static LogServer parseLogServer(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item)){
			return null;
		}else{
			return MyJsonUtil.getObject(item.toString(), LogServer.class);
		}
	}
	
	/**
	 * 服务器列表
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static Servers parseServers(JSONObject item) throws JSONException{

		if(!ObjTool.isNotNull(item)){
			return null;
		}else{
			return  MyJsonUtil.getObject(item.toString(), Servers.class);
		}
	}
	
	
	/**
	 * 解析专题信息
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	public static ZhuanTiInfo parseZhuanTiInfo(JSONObject ja)throws JSONException{
		if(!ObjTool.isNotNull(ja)){}
		return null;
	}
	
	/**
	 * 解析栏目列表
	 * @param catListjson
	 * @return
	 * @throws JSONException 
	 */
	public static ArrayList<CategoryStruct> parseCatList(JSONArray catListjson) throws JSONException{
		if(!ObjTool.isNotNull(catListjson)){
			return null;
		}else{
			return null;
		}
	}

	/**
	 * 解析栏目
	 * @param item
	 * @return
	 * @throws JSONException 
	 */
	public static CategoryStruct parseCatStruct(JSONObject item) throws JSONException{
		// First maps the whole item onto CategoryStruct, then fills detImg and weiboUrl from the
		// itv_other array through parseOtherColums.
		CategoryStruct data = null;
		if(!ObjTool.isNotNull(item)){
			return data;
		}else{
			data =  MyJsonUtil.getObject(item.toString(), CategoryStruct.class);
			// The itv_other entries are read by hand and not through MyJsonUtil.getObject, so a
			// category without this key keeps whatever the generic mapping left in those fields.
			if(item.has("itv_other")){//其他
				JSONArray actionListJson = item.optJSONArray("itv_other");
				// The length check relies on optJSONArray having returned an array for the key
				// that has() just confirmed.
				if(actionListJson.length() > 0 ){
					parseOtherColums(data,actionListJson);
				}
			}
		}
		return data;

	}

	/**
	 * 解析活动
	 * @param catListjson
	 * @return
	 * @throws JSONException 
	 */
	public static ArrayList<ActionMenuStruct> parseActionList(JSONArray catListjson) throws JSONException{
		if(!ObjTool.isNotNull(catListjson)){
			return null;
		}else{
			ArrayList<ActionMenuStruct> list = null;
			return list;
		}
	}

	/**
	 * 
	 * 
	 * 功能描述：收获地址列表
	 * @param arr
	 * @return
	 * @throws JSONException
	 */
	public static List<UserAddress> parseReceiptAddressList(JSONArray arr) throws JSONException{
		List<UserAddress> list = null;
		// A null or empty array yields null, not an empty list, so callers must test for null; any
		// element whose parse returns null is dropped rather than stored.
		if(arr != null && arr.length() > 0){
			list = new ArrayList<UserAddress>();
			for(int i = 0 ; i < arr.length();i++){
				UserAddress data = parseReceiptAddress(arr.optJSONObject(i));
				if(data != null)
					list.add(data);
			}
		}
		return list;
	}

	/**
	 * 
	 * 功能描述： 收获地址
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static UserAddress parseReceiptAddress(JSONObject item) throws JSONException{
		return new UserAddress();
	}
	
	/**
	 * 解析电视币相关信息
	 * @param item
	 * @return
	 * @throws JSONException 
	 */
	public static TvMoney parseTvMoneyMap(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item)){
			return null;
		}else{
			return MyJsonUtil.getObject(item.toString(), TvMoney.class);
		}
	}
	
	/**
	 * 解析其他字段
	 * @param catStruct
	 * @param otherJa
	 * @throws JSONException 
	 */
	public static void parseOtherColums(CategoryStruct catStruct, JSONArray otherJa) throws JSONException{
		// Each entry of otherJa is expected to be an object with a type and an icon; the icon
		// string goes into the CategoryStruct field that the type selects.
		if(otherJa != null && otherJa.length() > 0){
			for(int i = 0; i<otherJa.length(); i ++){
				JSONObject item = otherJa.optJSONObject(i);
				// Types are compared without regard to case, and live_time_str is passed over. For
				// example, {"type":"DET_IMG","icon":"a.png"} sets detImg to "a.png",
				// {"type":"weibourl","icon":"b"} sets weiboUrl to "b", and any other type changes
				// nothing.
				if(item.has("type") && !item.optString("type").equalsIgnoreCase("live_time_str")){//图片
					if(item.optString("type").equalsIgnoreCase("det_img"))
						catStruct.detImg = item.optString("icon");
					else 
						if(item.optString("type").equalsIgnoreCase("weibourl")) catStruct.weiboUrl = item.optString("icon");
				}
			}
		}
	}

	/**
	 * 解析公告列表
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	public static List<Notice> parseNoticeList(JSONArray ja) throws JSONException{
		List<Notice> list = null;
		return list;
		
	}
	
	/**
	 * 解析百度 坐标点列表
	 * @param ja
	 * @return
	 * @throws JSONException 
	 */
	public static List<BaiDuPointInfo> parseBdPionts(JSONArray ja) throws JSONException{
		List<BaiDuPointInfo> list = null;
		// Unlike the address list, a null result from parseBdPoint is still added here, so the
		// list always has one entry per array element.
		if(ja != null && ja.length() > 0){
			list = new ArrayList<BaiDuPointInfo>();
			for(int i= 0 ; i<ja.length(); i++){
				JSONObject item = ja.optJSONObject(i);
				list.add(parseBdPoint(item));
			}
		}
		return list;
	}
	
	/**
	 * 解析百度 坐标点
	 * @param item
	 * @return
	 * @throws JSONException 
	 */
	public static BaiDuPointInfo parseBdPoint(JSONObject item) throws JSONException{
		BaiDuPointInfo data = null;
		if(!ObjTool.isNotNull(item)){
			return data;
		}else{
			data = MyJsonUtil.getObject(item.toString(),BaiDuPointInfo.class );
			
			// The location array must exist and hold at least two values, longitude first and
			// latitude second; each value is turned into text and converted with
			// StringTool.strIntoDouble.
			JSONArray points = item.optJSONArray("location");
			BdLocation bdLocation = new BdLocation();
			// For example, a location of ["116.4","39.9"] gives longitude 116.4 and latitude 39.9,
			// and the resulting BdLocation replaces whatever the generic mapping put in
			// data.location.
			bdLocation.longitude = StringTool.strIntoDouble(points.get(0).toString());
			bdLocation.latitude = StringTool.strIntoDouble(points.get(1).toString());
			data.location = bdLocation;
		}
		return data;
	}
	/**
	 * 解析内容列表
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<ContentStruct> parseConList(JSONArray ja) throws JSONException{
		ArrayList<ContentStruct> list = null;
		// Every element goes through parseConDet and its result is added even when null, so
		// indexes in the list match indexes in the array.
		if(ja != null && ja.length() > 0){
			list = new ArrayList<ContentStruct>();
			for(int i = 0; i<ja.length(); i++){
				JSONObject item = ja.optJSONObject(i);
				list.add(parseConDet(item));
			}
		}
		return list;
	}


	/**
	 * 解析列表列表过滤公告
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<ContentStruct> parseConListAnnoument(JSONArray ja) throws JSONException{
		ArrayList<ContentStruct> list = null;
		if(ja != null && ja.length() > 0){
			// The map of already-read announcement ids is fetched once per call and shared by
			// every element, not reloaded for each item.
			HashMap<String,String> map = SpAnnoumentUtil.getMap();

			list = new ArrayList<ContentStruct>();
			for(int i = 0; i<ja.length(); i++){
				JSONObject item = ja.optJSONObject(i);
				ContentStruct data = parseConDetAnnoument(item,map);
				// Only items that survived the id filter are kept, so the list can be shorter than
				// the array and holds no null entries.
				if(ObjTool.isNotNull(data)){
					list.add(data);
				}
			}
		}
		return list;
	}

	/**
	 * 解析内容 判断是否是公告，已读过的 不显示
	 * 
	 * @param item
	 * @return
	 */
	public static ContentStruct parseConDetAnnoument(JSONObject item,HashMap<String,String> map) throws JSONException{
		ContentStruct data = null;
		if(!ObjTool.isNotNull(item)){
			return data;
		}else{
			// An item whose id is already a key in the map is left unparsed and data stays null,
			// which is how announcements already read are hidden; only the key is checked, never
			// the map's value.
			String ID = item.optString("id");
			if(!map.containsKey(ID))
			data = MyJsonUtil.getObject(item.toString(), ContentStruct.class);
		}
		return data;
	}
	
	/**
	 * 解析验证码
	 * @param item
	 * @return
	 * @throws JSONException 
	 */
	public static RegistrationInfo parseRegistrationInfo(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item)){
			return null;
		}else{
			return  MyJsonUtil.getObject(item.toString(), RegistrationInfo.class);
		}
	}
	
	/**
	 * 解析注册检测结果
	 * @param item
	 * @return
	 * @throws JSONException 
	 */
	public static RegistrationCheckResult parseRegistrationRes(JSONObject item) throws JSONException{
		// Built by hand rather than mapped: only message and lianxu are copied, and a missing key
		// gives optString's default rather than an exception. The item itself must not be null,
		// because there is no guard.
		RegistrationCheckResult data = new RegistrationCheckResult();
		data.message = item.optString("message");
		data.lianxu = item.optString("lianxu");
		return data;
	}
	
	/**
	 * 解析内容
	 * @param item
	 * @return
	 */
	public static ContentStruct parseConDet(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item)){
			return null;
		}else{
			return MyJsonUtil.getObject(item.toString(), ContentStruct.class);
		}
	}

	private static ArrayList<PicStruct> parsePicList(JSONArray ja) throws JSONException {
		ArrayList<PicStruct> data =null;
		if(ja != null && ja.length() > 0){
			data =new ArrayList<PicStruct>();
			for(int i = 0; i<ja.length();i++){
				JSONObject item = ja.optJSONObject(i);
				PicStruct tmpData =new PicStruct();
				tmpData.url = item.optString("url");
				tmpData.alt = item.optString("alt");
				data.add(tmpData);
			}
		}
		return data;
	}

	/**
	 * 解析系列列表
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<SerialStruct> parseSerialList(JSONArray ja) throws JSONException{
		ArrayList<SerialStruct> list = null;
		if(ja != null && ja.length() > 0){
			list = new ArrayList<SerialStruct>();
			for(int i = 0; i<ja.length(); i++){
				JSONObject item = ja.optJSONObject(i);
				// Elements that ObjTool.isNotNull rejects are skipped, but whatever
				// MyJsonUtil.getObject returns for the rest is added unchecked.
				if(ObjTool.isNotNull(item)){
					SerialStruct data = MyJsonUtil.getObject(item.toString(), SerialStruct.class);
					list.add(data);
				}
			}
		}
		return list;
	}

	/**
	 * 解析用户信息
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static UserInfo parseUserInfo(JSONObject item) throws JSONException{
		// Has no null guard, unlike its neighbours: item must be non-null or toString() throws.
		return MyJsonUtil.getObject(item.toString(), UserInfo.class);
	}

	/**
	 * 创建空的 ReviewDetails 对象
	 * @param ja
	 * @return
	 * @throws JSONException 
	 */
	public static ReviewDetails parseReviewDetails(JSONObject ja) throws JSONException{
		return new ReviewDetails();
	}

	/**
	 * 解析评论列表
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<CommentStruct> parseCommentList(JSONArray ja) throws JSONException{
		ArrayList<CommentStruct> list = null;
		if(ja != null && ja.length() > 0){
			list = new ArrayList<CommentStruct>();
			for(int i = 0; i<ja.length(); i++){
				JSONObject item = ja.optJSONObject(i);

				// Each element must be a non-null object, since toString() is called on it
				// directly.
				CommentStruct data = MyJsonUtil.getObject(item.toString(), CommentStruct.class);
				// What is stored is the value returned by AppUtil.setComments for the mapped
				// comment, not the mapped object itself.
				list.add(AppUtil.setComments(data));
			}
		}
		return list;
	}

	/**
	 * 解析收藏列表
	 * @param ja
	 * @return
	 * @throws JSONException 
	 */
	public static ArrayList<ContentStruct> parseFavBmList(JSONArray ja) throws JSONException{
		
		ArrayList<ContentStruct> list = null;
		if(ja != null && ja.length() > 0){
			list = new ArrayList<ContentStruct>();
			for(int i = 0; i<ja.length(); i++){
				// Null results from parseFavBmItem are added as they are, so the list length
				// equals the array length.
				list.add(parseFavBmItem(ja.optJSONObject(i)));
			}
		}
		return list;
	}
	
	/**
	 * 解析收藏一项
	 * @param item
	 * @return
	 * @throws JSONException 
	 */
	private static ContentStruct parseFavBmItem(JSONObject item) throws JSONException{
		ContentStruct data = null;
		if(!ObjTool.isNotNull(item))
			return data ;
		else{
			data = MyJsonUtil.getObject(item.toString(), ContentStruct.class);
			// When adddate is present it is written through setUpdateTime, so in a favourites
			// entry the date it was added takes the place of the update time.
			if(item.has("adddate")) data.setUpdateTime(item.optString("adddate"));
		}
		return data;
	}
	
	/**
	 * 解析直播表列表
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<LiveStruct> parseLiveList(JSONArray ja) throws JSONException{
		ArrayList<LiveStruct> list = null;
		if(ja != null && ja.length() > 0){
			list = new ArrayList<LiveStruct>();
			for(int i = 0; i<ja.length(); i++){
				// Each live entry is parsed with its nested item list, and null entries are kept
				// in place.
				list.add(parseLiveStruct(ja.optJSONObject(i)));
			}
		}
		return list;
	}
	
	/**
	 * 解析直播表 对象
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	private static LiveStruct parseLiveStruct(JSONObject item) throws JSONException{
		LiveStruct data = null;
		if(!ObjTool.isNotNull(item))
			return data ;
		else{
			data = MyJsonUtil.getObject(item.toString(), LiveStruct.class);
			// The nested data array is only read when mapping produced a LiveStruct; a missing or
			// empty array leaves data.data null through parseLiveItemList.
			if(item.has("data") && ObjTool.isNotNull(data))
				data.data = parseLiveItemList(item.optJSONArray("data"));
		}
		return data;
	}
	
	/**
	 * 解析直播表列表 子项
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	private static  ArrayList<LiveItemStruct> parseLiveItemList(JSONArray ja) throws JSONException{
		ArrayList<LiveItemStruct> list = null;
		// Same null-for-empty rule as the other list parsers; the null entries that
		// parseLiveItemStruct returns are still added.
		if(ja != null && ja.length() > 0){
			list = new ArrayList<LiveItemStruct>();
			for(int i = 0; i<ja.length(); i++){
				list.add(parseLiveItemStruct(ja.optJSONObject(i)));
			}
		}
		return list;
	}
	
	/**
	 * 解析直播表 子项 对象
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	private  static LiveItemStruct parseLiveItemStruct(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item)) return null;
		else{
			return MyJsonUtil.getObject(item.toString(),LiveItemStruct.class );
		}
	}

	/**
	 * 解析节目单表列表 子项
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	private static  ArrayList<PlayBillItemStruct> parsePlayBillItemList(JSONArray ja) throws JSONException{
		ArrayList<PlayBillItemStruct> list = null;
		if(ja != null && ja.length() > 0){
			list = new ArrayList<PlayBillItemStruct>();
			for(int i = 0; i<ja.length(); i++){
				list.add(parsePlayBillItemStruct(ja.optJSONObject(i)));
			}
		}
		return list;
	}
	
	/**
	 * 解析节目单表 子项 对象
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	private  static PlayBillItemStruct parsePlayBillItemStruct(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item)) return null;
		else{
			return MyJsonUtil.getObject(item.toString(),PlayBillItemStruct.class );
		}
	}

	/**
	 * 解析节目单表列表
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<PlayBillStruct> parsePlayBillList(JSONArray ja) throws JSONException{
		ArrayList<PlayBillStruct> list = null;
		if(ja != null && ja.length() > 0){
			list = new ArrayList<PlayBillStruct>();
			for(int i = 0; i<ja.length(); i++){
				list.add(parsePlayBillStruct(ja.optJSONObject(i)));
			}
		}
		return list;
	}
	
	/**
	 * 解析节目单表对象
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	private static PlayBillStruct parsePlayBillStruct(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item)) return null;
		else{
			return MyJsonUtil.getObject(item.toString(), PlayBillStruct.class);
		}
	}
	
	/**
	 * 解析欢迎广告页
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static AdImageStruct parseWelAdImg(JSONObject item) throws JSONException{
		AdImageStruct data = null;
		if(!ObjTool.isNotNull(item))
			return data;
		else{
			// Mapping fills the common fields; the image URLs in the setting array are then
			// collected by hand into imgList.
			data = MyJsonUtil.getObject(item.toString(), AdImageStruct.class);
			if(item.has("setting") && ObjTool.isNotNull(data)){
				JSONArray ja = item.optJSONArray("setting");
				// imgList is replaced only when setting holds at least one entry, and every entry
				// must be an object, because optJSONObject(i).optString is called without a check.
				// URLs keep the order of the array.
				if(ja != null && ja.length() > 0){
					ArrayList<String> listStr = new ArrayList<String>();
					for(int i = 0; i<ja.length(); i++){
						listStr.add(ja.optJSONObject(i).optString("imageurl"));
					}
					data.imgList = listStr;
				}
			}
			return data;
		}
	}
	
	/**
	 * 解析报名操作 结果
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static BmResultStruct parseBmResult(JSONObject item) throws JSONException{
		BmResultStruct data = null;
		if(!ObjTool.isNotNull(item)){
			return data;
		}
		else{
			data = MyJsonUtil.getObject(item.toString(),BmResultStruct.class );
			// The raw message string is read straight from the item and overrides data.message
			// once it is reformatted.
			String tmpMsg = item.optString("message");
			//解析message 
			if(ObjTool.isNotNull(tmpMsg)){
				// The pipe is escaped because split takes a regular expression. For example,
				// "ok|see you" becomes two parts joined by a newline into "ok\nsee you", and no
				// newline follows the last part.
				String[] arr = tmpMsg.split("\\|");
				StringBuffer sb = new StringBuffer();
				for(int i = 0; i < arr.length; i++){
					sb.append(arr[i]);
					if(i != arr.length-1) sb.append("\n");
				}
				data.message = sb.toString();
			}
		}
		return data;
	}
	
	/**
	 * 解析排名结构
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static RankStruct parseRankStruct(JSONObject item) throws JSONException{
		// The item must be non-null. The result is always a new RankStruct, even when both myrow
		// and listrow are missing.
		RankStruct result = new RankStruct();
	
		// A missing myrow gives null through parseRankItemStruct, so myRankStruct may be null.
		result.myRankStruct =  parseRankItemStruct(item.optJSONObject("myrow"));
		
		ArrayList<RankItemStruct> list = null;
		JSONArray ll = item.optJSONArray("listrow");
		// rankList stays null when listrow is missing or empty; otherwise it has one entry per
		// element, null entries included.
		if(ll != null && ll.length() > 0){
			list = new ArrayList<RankItemStruct>();
			for(int i = 0 ; i < ll.length(); i++){
				list.add(parseRankItemStruct(ll.optJSONObject(i)));
			}
		}
		result.rankList = list;
		
		return result;
	}
	
	/**
	 * 解析排名结构 子项
	 * @param item
	 * @return
	 */
	private static RankItemStruct parseRankItemStruct(JSONObject item){
		// Used for both the user's own row and each row of the list, so both paths share the same
		// null rule.
		if(!ObjTool.isNotNull(item)){
			return null;
		}
		return MyJsonUtil.getObject(item.toString(),RankItemStruct.class);
	}

	/**
	 * 解析电视列表 子项
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	private static  ArrayList<TvInfo> parseTvOrFmList(JSONArray ja) throws JSONException{
		ArrayList<TvInfo> list = null;
		if(ja != null && ja.length() > 0){
			list = new ArrayList<TvInfo>();
			for(int i = 0; i<ja.length(); i++){
				list.add(parseTv(ja.optJSONObject(i)));
			}
		}
		return list;
	}
	
	/**
	 * 解析电视 电台 对象
	 * @param jo
	 * @return
	 * @throws JSONException
	 */
	public  static TvFmStruct parseTvFmObject(JSONObject jo) throws JSONException{
		TvFmStruct struct = null;
		// A null object yields null. Otherwise both lists go through the same parser into TvInfo
		// entries: tv from the tv array and fmList from the radio array, each null when its array
		// is missing or empty.
		if(jo != null){
			struct = new TvFmStruct();
			struct.tvList = parseTvOrFmList(jo.optJSONArray("tv"));
			struct.fmList = parseTvOrFmList(jo.optJSONArray("radio"));
		}
		return struct;
	}
	
	/**
	 * 解析电视 电台 对象
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	private static TvInfo parseTv(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item))
			return null;
		else
			return MyJsonUtil.getObject(item.toString(), TvInfo.class);
	}
	
	/**
	 * 解析游戏信息
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static Game parseGame(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item))
			return null;
		else
			return MyJsonUtil.getObject(item.toString(), Game.class);
	}
	
	/**
	 * 解析分页
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static Pagebar parsePagebar(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item))
			return null;
		else
			return MyJsonUtil.getObject(item.toString(), Pagebar.class);
	}
	
	
	/**
	 * 解析兑奖记录
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<ExChangeRecord> parseExChangeRecordList(JSONArray ja) throws JSONException{
		ArrayList<ExChangeRecord> list = null;
		if(ja != null && ja.length() > 0){
			list = new ArrayList<ExChangeRecord>();
			for(int i = 0; i< ja.length(); i++){
				list.add(parseExChangeRecord(ja.optJSONObject(i)));
			}
		}
		return list;
	}
	
	/**
	 * 解析电视新闻列表
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<TvSound> parseTvSoundList(JSONArray ja) throws JSONException{
		ArrayList<TvSound> list = null;
		if(ja != null && ja.length() > 0){
			list = new ArrayList<TvSound>();
			for(int i = 0; i< ja.length(); i++){
				list.add(parseTvSound(ja.optJSONObject(i)));
			}
		}
		return list;
	}
	
	/**
	 * 解析电视新闻
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static TvSound parseTvSound(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item))
			return null;
		else
			return MyJsonUtil.getObject(item.toString(), TvSound.class);
	}
	
	/**
	 * 解析兑奖记录 子项
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static ExChangeRecord parseExChangeRecord(JSONObject item) throws JSONException{
		ExChangeRecord data = null;
		if(!ObjTool.isNotNull(item)){
			return data;
		}
		else{
			data = MyJsonUtil.getObject(item.toString(), ExChangeRecord.class);
			// fa_pics holds several picture paths joined by ";;". For example, "a.jpg;;b.jpg"
			// gives faPics {"a.jpg","b.jpg"}; a value that ObjTool.isNotNull rejects leaves faPics
			// as mapped.
			String pics = item.optString("fa_pics");
			if(ObjTool.isNotNull(pics) && ObjTool.isNotNull(data))
				data.faPics = pics.split(";;");
		}
		return data;
	}
	
	
	/**
	 * 解析奖品列表
	 * @param ja
	 * @return
	 * @throws JSONException
	 
	 */
	public static ArrayList<AwardStruct> parseAwardList(JSONArray ja) throws JSONException{
		ArrayList<AwardStruct> list = null;
		if(ja != null && ja.length() > 0){
			list = new ArrayList<AwardStruct>();
			for(int i = 0; i< ja.length(); i++){
				list.add(parseAwardStruct(ja.optJSONObject(i)));
			}
		}
		return list;
	}
	
	/**
	 * 解析奖品
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static AwardStruct parseAwardStruct(JSONObject item) throws JSONException{
		
		if(!ObjTool.isNotNull(item))
			return null ;
		else
			return MyJsonUtil.getObject(item.toString(), AwardStruct.class);
	}
	
	/**
	 * 解析积分商城 商品表
	 * @param ja
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<Commodity>  parseCommodityList(JSONArray ja) throws JSONException{
		ArrayList<Commodity> list = null;
		if(ja != null && ja.length() > 0){
			list = new ArrayList<Commodity>();
			for(int i = 0; i< ja.length(); i++){
				list.add(parseCommodity(ja.optJSONObject(i)));
			}
		}
		return list;
	}
	
	/**
	 * 解析积分商城 商品
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static Commodity parseCommodity(JSONObject item) throws JSONException{
		
		Commodity data = null;
		
		if(!ObjTool.isNotNull(item))
			return data ;
		else{
			data = MyJsonUtil.getObject(item.toString(), Commodity.class);
			// Splits fa_pics on ";;" in the same way as exchange records, but stores the result
			// through setFapics and only after mapping has produced a Commodity.
			if(data != null){
					String pics = item.optString("fa_pics");
					if(ObjTool.isNotNull(pics)){
						data.setFapics(pics.split(";;"));
					}
			}
		}
		return data;
	}
	
	/**
	 * 解析LBS 信息
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static LbsInfo parseLbsInfo(JSONObject item) throws JSONException{
		if(ObjTool.isNotNull(item))
			return MyJsonUtil.getObject(item.toString(), LbsInfo.class);
		else
			return null;
	}
	
	/**
	 * 解析摇一摇结果
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static ShakeResult parseShakeResult(JSONObject item) throws JSONException{
		if(ObjTool.isNotNull(item))
			return MyJsonUtil.getObject(item.toString(), ShakeResult.class);
		else 
			return null;
			
	}

	/**
	 * 解析天气实体
	 * @param item
	 * @return
	 * @throws JSONException 
	 */
	public static WeatherStruct parseWeatherStruct(JSONObject item) throws JSONException{
		// The item must be non-null; sk supplies the current temperature and today supplies city
		// and date, and either may be absent without error.
		WeatherStruct data = new WeatherStruct();
		JSONObject sk = item.optJSONObject("sk");
		JSONObject td = item.optJSONObject("today");
		JSONObject fu = item.optJSONObject("future");
		if(sk != null) data.currentTemp = sk.optString("temp");
		if(td != null){
			data.city = td.optString("city");
			data.dateTime = td.optString("date_y");
		}
		
		// The future object must be present, because keys() is called on it without a check.
		ArrayList<String> keyList = new ArrayList<String>();
		Iterator<String> it = fu.keys();
		while(it.hasNext()){
			keyList.add(it.next().toString());
		}
		// Keys are sorted as plain strings, not as numbers, so "10" sorts before "9"; the days
		// come out in this key order, not in the order the server sent them.
		Collections.sort(keyList);//排序
		
		ArrayList<WeatherSingleStruct> weList = new  ArrayList<WeatherSingleStruct>();
		// Exactly the first four sorted keys are read, so future must hold at least four entries
		// or keyList.get throws; any extra entries are ignored.
		for(int i = 0;i<4; i++){
			weList.add(parseSingleDayStruct(fu.optJSONObject(keyList.get(i))));
		}
		data.list = weList;

		return data;
	}
	
	/**
	 * 解析单天的天气信息
	 * @param jitem
	 * @return
	 */
	private static WeatherSingleStruct parseSingleDayStruct(JSONObject jitem){
		// Copies each field by hand with optString. Note that the value of the type key is stored
		// in the city field.
		WeatherSingleStruct jdata = new WeatherSingleStruct();
		
		jdata.city = jitem.optString("type");
		jdata.date_y = jitem.optString("date");
		jdata.week = jitem.optString("week");
		jdata.temperature = jitem.optString("temperature");
		jdata.weather = jitem.optString("weather");
		jdata.wind = jitem.optString("wind");
		// weather_id must be an object; its fa value is used first.
		jdata.weather_id = jitem.optJSONObject("weather_id").optString("fa");
		
		// When fa is rejected by ObjTool.isNotNull, the fb value of the same weather_id object is
		// used instead.
		if(!ObjTool.isNotNull(jdata.weather_id)) jdata.weather_id = jitem.optJSONObject("weather_id").optString("fb");
		return jdata;
	}
	
	/**
	 * 解析兑换结果
	 * @param item
	 * @return
	 * @throws JSONException 
	 */
	public static ConversionResult parseConversionResult(JSONObject item) throws JSONException{
		if(!ObjTool.isNotNull(item)){
			return null;
		}
		else return MyJsonUtil.getObject(item.toString(), ConversionResult.class);
	}
	
	/**
	 * 解析分离出实时时间
	 * @return
	 * @throws JSONException 
	 */
	public static long pareJsonTimeDiff(String jsonStr) throws JSONException{
		// Parses the raw response text itself, so malformed text throws JSONException from the
		// constructor.
		JSONObject jobj = new JSONObject(jsonStr);
		// nowTime is read as seconds and returned in milliseconds: a nowTime of 1500 gives
		// 1500000, and a missing key gives 0.
		return jobj.optLong("nowTime")*1000;
	}
	
	/**
	 * Parses room details with the usual guard-then-map pattern: null when ObjTool.isNotNull
	 * rejects the item, otherwise MyJsonUtil.getObject maps the item's JSON text onto RoomInfo.
	 */
	public static RoomInfo parseRoomInfo(JSONObject item)throws JSONException{
		
		if(!ObjTool.isNotNull(item))
			return null;
		else
			return MyJsonUtil.getObject(item.toString(), RoomInfo.class);
		
	}

}
