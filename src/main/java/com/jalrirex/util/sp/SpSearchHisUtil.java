/*
 * Keeps a newest-first search history in the "search_history" preferences file as one
 * '@'-terminated string under "search_list". A repeated search moves to the front, and the list
 * has no size limit. Reads and writes go through getSearchlist and saveList, which rewrite the
 * whole list each time.
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalrirex.protollib.util.MATool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存搜索历史
 */
public class SpSearchHisUtil {

	public static String SEARCH_HIS="search_history";
	
	/**
	 * Returns true once the list is written and false if any step threw, with the error sent to
	 * MATool and LogUtils.
	 */
	public static boolean saveSearchValue(String str){
		boolean flag=false;
		try{
			List<String> searchList=getSearchlist();
			if (ObjTool.isNotNull(searchList)) {
				for(int i=0;i<searchList.size();i++){
					// A case-insensitive match is removed and the new string is put at the front
					// with its own casing; for example ["a","B"] plus "b" gives ["b","a"].
					if(str.equalsIgnoreCase(searchList.get(i))){
						searchList.remove(i);
						break;
					}
				}
			}else{
				searchList=new ArrayList<String>();
			}
			searchList.add(0, str);
			saveList(searchList);
			flag=true;
		}catch(Exception e){
			MATool.getInstance().sendErrorLog("SpSearchHisUtil",e.getMessage());
			LogUtils.e("SpSearchHisUtil:saveSearchValue()" + e.getMessage());
		}
		return flag;
	}
	
	
	/**
	 * Returns without writing when nothing is stored. Otherwise removes only the first
	 * case-insensitive match and rewrites the list. Exceptions are not caught here.
	 */
	public static void deleteLatestSearch(String value){
		List<String> searList=getSearchlist();
		if(searList==null){
			return;
		}
		for(int i=0;i<searList.size();i++){
			if(value.equalsIgnoreCase(searList.get(i))){
				searList.remove(i);
				break;
			}
		}
		saveList(searList);
	}
	
	public static void clearSearchList(){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(SEARCH_HIS, Context.MODE_PRIVATE);
		Editor editor=spold.edit();
		editor.clear();
		editor.commit();
	}
	
	
	/**
	 * Each item is followed by '@'. Items must not contain '@', or they come back split on read.
	 */
	private static void saveList(List<String> list){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(SEARCH_HIS, Context.MODE_PRIVATE);
		Editor editor =spold.edit();
		StringBuffer sbList=new StringBuffer();
		for(int i=0;i<list.size();i++){
			sbList.append(list.get(i)).append("@");
		}
		editor.putString("search_list", sbList.toString());
		editor.commit();
	}
	
	
	/**
	 * Returns null when nothing is stored, so callers must check for null before use.
	 */
	public static ArrayList<String> getSearchlist(){
		ArrayList<String> list=null;
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(SEARCH_HIS, Context.MODE_PRIVATE);
		String listStr=spold.getString("search_list", "");
		if (ObjTool.isNotNull(listStr)) {
			String[] listArray=listStr.split("@");
			list=StringTool.stringArrayToList(listArray);
		}		
		return list;
	}
}
