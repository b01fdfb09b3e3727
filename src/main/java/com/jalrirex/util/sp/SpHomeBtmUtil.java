/*
 * Caches a list of ContentStruct in the "home_btm_gallery" preferences file as one string. Records
 * are separated by ";;", the eleven fields of a record by "@", and the items of the switch value
 * array by "!!". save encodes and commits the list, get decodes it into new objects, and clear
 * wipes the file. Field values must not contain any of these separators, and the field order in
 * save must match the fixed indexes read in get.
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

public class SpHomeBtmUtil{

	public static String HOME_BTM_GALLERY="home_btm_gallery";
	
	public static String HOME_BTM_GALLERY_KEY="home_btm_gallery_key";
	
	public static void save(List<ContentStruct> list){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(HOME_BTM_GALLERY, Context.MODE_PRIVATE);
		Editor editor =spold.edit();
		StringBuffer sbList=new StringBuffer();
		for(int i=0;i<list.size();i++){
			ContentStruct vs=list.get(i);
			// sureNoNull puts " " in place of any value ObjTool.isNotNull rejects. This keeps
			// eleven fields per record: String.split drops trailing empty strings, so an empty
			// last field would make vsStrArray[10] fail in get. Blank fields therefore read back
			// as " ".
			sbList.append(sureNoNull(vs.getId())).append("@")
			.append(sureNoNull(vs.getCatid())).append("@")//2	
			.append(sureNoNull(vs.getTitle())).append("@")
			.append(sureNoNull(vs.getDescription())).append("@")
			.append(sureNoNull(vs.getThumb())).append("@")
			.append(sureNoNull(vs.getKeywords_str())).append("@")//6
			.append(sureNoNull(vs.getUpdateTime())).append("@")
			.append(sureNoNull(vs.getContenttype())).append("@")
			.append(sureNoNull(vs.getFull_path())).append("@")
			.append(sureNoNull(vs.getSwitch_type())).append("@")//10
			.append(sureNoNull(array2Str(vs.getSwitchValue()))).append(";;");	
		}
		editor.putString(HOME_BTM_GALLERY_KEY, sbList.toString());
		editor.commit();
	}
	
	
	public static ArrayList<ContentStruct> get(){
		ArrayList<ContentStruct> list=new ArrayList<ContentStruct>();
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(HOME_BTM_GALLERY, Context.MODE_PRIVATE);
		String listStr=spold.getString(HOME_BTM_GALLERY_KEY, "");
		if (ObjTool.isNotNull(listStr)) {
			// Returns an empty list, never null, when nothing is stored. Each record is split on
			// "@", and fields 0 to 10 are read by position.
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
					// The stored update time is parsed with the pattern "MM-dd HH:mm", and the
					// result is divided by 1000 and stored as a string. If parsing fails, the
					// exception is printed and updateTime is left unset on this object.
					vs.setUpdateTime(StringTool.strDateToTimeStamp(vsStrArray[6],"MM-dd HH:mm")/1000 +"");
				} catch (ParseException e) {
					e.printStackTrace();
				}		
				vs.setContenttype(vsStrArray[7]);		
				vs.setFull_path(vsStrArray[8]);			
				vs.setSwitch_type(vsStrArray[9]);		
				// str2Arry returns null for a value ObjTool.isNotNull rejects; otherwise it
				// returns the "!!"-split array.
				vs.setSwitchValue(str2Arry(vsStrArray[10]));	
				list.add(vs);
			}
		}		
		return list;
	}
	
	
	
	public static void clear(){
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(HOME_BTM_GALLERY, Context.MODE_PRIVATE);
		Editor editor=spold.edit();
		editor.clear();
		editor.commit();
	}
	
	
	/**
	 * Each item is followed by "!!"; for example {"x","y"} gives "x!!y!!", which str2Arry splits
	 * back into {"x","y"}. A rejected array gives "".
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
	 * Swaps a rejected value for a single space so that no field is empty.
	 */
	private static String sureNoNull(String str){
		if(!ObjTool.isNotNull(str)){
			return " ";
		}else{
			return str;
		}
	}
	
	
}
