/*
 * Caches the home top gallery list of ContentStruct in the "home_top_gallery" preferences file, in
 * the same layout SpHomeBtmUtil uses. Records are joined by ";;", the eleven fields of a record by
 * "@", and the switch value items by "!!". save writes the whole list in one commit, get rebuilds
 * fresh objects by fixed field position, and clear removes the file's contents. No separator is
 * escaped, so values containing "@", ";;" or "!!" break the layout.
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalrirex.model.ContentStruct;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SpHomeGalleryUtil{

	public static String HOME_TOP_GALLERY="home_top_gallery";
	
	public static String HOME_TOP_GALLERY_KEY="home_top_gallery_key";
	
	public static void save(List<ContentStruct> conList){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(HOME_TOP_GALLERY, Context.MODE_PRIVATE);
		Editor editor =spold.edit();
		StringBuffer sbList=new StringBuffer();
		for(int i=0;i<conList.size();i++){
			ContentStruct vs=conList.get(i);
			// Fields are written in a fixed order that get depends on: id at 0 through the switch
			// value at 10. A value rejected by ObjTool.isNotNull becomes " ", so each record keeps
			// all eleven fields after split and index 10 exists.
			sbList.append(sureNoNull(vs.getId())).append("@")//1
			.append(sureNoNull(vs.getCatid())).append("@")//2	
			.append(sureNoNull(vs.getTitle())).append("@")//3
			.append(sureNoNull(vs.getDescription())).append("@")//4
			.append(sureNoNull(vs.getThumb())).append("@")//5
			.append(sureNoNull(vs.getKeywords_str())).append("@")//6
			.append(sureNoNull(vs.getUpdateTime())).append("@")//7
			.append(sureNoNull(vs.getContenttype())).append("@")//8
			.append(sureNoNull(vs.getFull_path())).append("@")//9
			.append(sureNoNull(vs.getSwitch_type())).append("@")//10
			.append(sureNoNull(array2Str(vs.getSwitchValue()))).append(";;");	//11
		}
		editor.putString(HOME_TOP_GALLERY_KEY, sbList.toString());
		editor.commit();
	}
	
	
	public static ArrayList<ContentStruct> get(){
		ArrayList<ContentStruct> list=new ArrayList<ContentStruct>();
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(HOME_TOP_GALLERY, Context.MODE_PRIVATE);
		String listStr=spold.getString(HOME_TOP_GALLERY_KEY, "");
		if (ObjTool.isNotNull(listStr)) {
			// An empty or missing entry produces an empty list. A stored string such as
			// "1@2@t@d@p@k@u@c@f@s@v!!;;" decodes to one object.
			String[] listArray=listStr.split(";;");
			for(int i=0;i<listArray.length;i++){
				ContentStruct vs=new ContentStruct();
				String[] vsStrArray=listArray[i].split("@");
				vs.setId(vsStrArray[0]);		
				vs.setCatid(vsStrArray[1]);		
				vs.setTitle(vsStrArray[2]);		
				vs.setDescription(vsStrArray[3]);		
				vs.setThumb(vsStrArray[4]);		
				vs.setKeywords_str(vsStrArray[5]);		
				try {
					// Field 6 must parse with "MM-dd HH:mm". The parsed result is divided by 1000
					// before being kept as a string. On ParseException the trace is printed and
					// the object keeps no update time.
					vs.setUpdateTime(StringTool.strDateToTimeStamp(vsStrArray[6],"MM-dd HH:mm")/1000 +"");
				} catch (ParseException e) {
					e.printStackTrace();
				}			
				vs.setContenttype(vsStrArray[7]);		
				vs.setFull_path(vsStrArray[8]);		
				vs.setSwitch_type(vsStrArray[9]);		
				// A placeholder or null array passes through str2Arry, which returns null when
				// ObjTool.isNotNull rejects its input.
				vs.setSwitchValue(str2Arry(vsStrArray[10]));	
				list.add(vs);
			}
		}		
		return list;
	}
	
	
	
	public static void clear(){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(HOME_TOP_GALLERY, Context.MODE_PRIVATE);
		Editor editor=spold.edit();
		editor.clear();
		editor.commit();
	}
	
	
	/**
	 * Appends "!!" after every item; trailing empties vanish when str2Arry splits, so {"x","y"}
	 * round-trips.
	 */
	private static String array2Str(String[] strArray){
		StringBuffer sb=new StringBuffer();
		if(ObjTool.isNotNull(strArray)){
			for(String item:strArray){
				sb.append(item).append("!!");
			}
		}		
		return sb.toString();
	}
	
	
	private static String[] str2Arry(String str){
		String[] array=null;
		if(ObjTool.isNotNull(str)){
			array=str.split("!!");
		}
		return array;
	}
	
	/**
	 * Returns " " rather than "" so that no position in a record is empty.
	 */
	private static String sureNoNull(String str){
		if(!ObjTool.isNotNull(str)){
			return " ";
		}else{
			return str;
		}
	}
	
	
}
