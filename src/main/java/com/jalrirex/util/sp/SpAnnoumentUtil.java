/*
 * Keeps a newest-first list of strings in the "annoument_list" preferences file as one string,
 * with '@' after each item, under ANNOUMNET_KEY. save and delete both load the whole list through
 * getlist, change it in memory, and write it all back through saveList. getMap parses the same
 * string into a map for lookup by value. Items must not contain '@', because reading splits on
 * that character with no escaping.
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpAnnoumentUtil {

	/**
	 * The list never grows beyond MAX_SIZE - 1 items; see the trimming in save.
	 */
	public static final int MAX_SIZE=50;
	
	public static String ANNOUMNET_LIST="annoument_list";
	
	public static String ANNOUMNET_KEY="annoument_key";
	
	/**
	 * Matching is case-insensitive. A value already present is left where it is and nothing is
	 * written. value is dereferenced only when the stored list is non-empty.
	 */
	public static void save(String value){
		List<String> searchList=getlist();
		boolean flag=false;
		if (ObjTool.isNotNull(searchList)) {
			for(int i=0;i<searchList.size();i++){
				if(value.equalsIgnoreCase(searchList.get(i))){
					flag=true;
					break;
				}
			}
		}else{
			searchList=new ArrayList<String>();
		}
		if(!flag){
			// Inserting at index 0 keeps the newest item first.
			searchList.add(0, value);
			// Example: with 49 stored items, adding one makes 50, which equals MAX_SIZE, so index
			// 49 (the oldest) is removed and 49 items remain.
			if(searchList.size()==MAX_SIZE){
				searchList.remove(MAX_SIZE-1);
			}
			saveList(searchList);	
		}
	}
	
	/**
	 * Removes only the first case-insensitive match. The list is rewritten even when nothing
	 * matched, and an empty list is written as "".
	 */
	public static void delete(String value){
		List<String> searList=getlist();
		if(searList==null){
			searList=new ArrayList<String>();
		}
		for(int i=0;i<searList.size();i++){
			if(value.equalsIgnoreCase(searList.get(i))){
				searList.remove(i);
				break;
			}
		}
		saveList(searList);
	}
	
	public static void clear(){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(ANNOUMNET_LIST, Context.MODE_PRIVATE);
		Editor editor=spold.edit();
		editor.clear();
		editor.commit();
	}
	
	
	/**
	 * Each item is followed by '@'; for example ["b","a"] becomes "b@a@". On reading, split drops
	 * the trailing empty string and gives back two items.
	 */
	private static void saveList(List<String> list){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(ANNOUMNET_LIST, Context.MODE_PRIVATE);
		Editor editor =spold.edit();
		StringBuffer sbList=new StringBuffer();
		for(int i=0;i<list.size();i++){
			sbList.append(list.get(i)).append("@");
		}
		editor.putString(ANNOUMNET_KEY, sbList.toString());
		editor.commit();
	}
	
	
	/**
	 * Returns null, not an empty list, when nothing is stored.
	 */
	public static ArrayList<String> getlist(){
		ArrayList<String> list=null;
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(ANNOUMNET_LIST, Context.MODE_PRIVATE);
		String listStr=spold.getString(ANNOUMNET_KEY, "");
		if (ObjTool.isNotNull(listStr)) {
			String[] listArray=listStr.split("@");
			list=StringTool.stringArrayToList(listArray);
		}		
		return list;
	}
	
	
	/**
	 * 相同含义的map方便于检索
	 */
	public static HashMap<String, String> getMap(){
		// Each item is both key and value, so equal items collapse into one entry. Unlike getlist,
		// this returns an empty map when nothing is stored.
		HashMap<String, String> map=new HashMap<String, String>();
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(ANNOUMNET_LIST, Context.MODE_PRIVATE);
		String listStr=spold.getString(ANNOUMNET_KEY, "");
		if (ObjTool.isNotNull(listStr)) {
			String[] listArray=listStr.split("@");
			for(int i=0;i<listArray.length;i++){
				map.put(listArray[i],listArray[i]);
			}
		}		
		return map;
	}
}
