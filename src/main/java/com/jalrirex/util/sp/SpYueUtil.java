/*
 * Stores reservations as one comma-separated string under yue_list_str in the yue_list preference
 * file, with six "@"-joined fields per record. saveYue and deleteYue load the whole list through
 * getYuelist, change it in memory and rewrite it through saveList. New items are added at the end.
 * Two records count as the same when conID and catID match ignoring case and timeStamp is equal.
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalrirex.model.YueStruct;
import com.jalrirex.protollib.util.MATool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;

public class SpYueUtil {

	public static String YUE_LIST = "yue_list";
	public static String YUE_LIST_ATTR = "yue_list_str";
	
	/**
	 * 保存预约，已存在则不重复保存
	 * @param vs
	 */
	public static boolean saveYue(YueStruct vs) {
		boolean flag = false;
		try {
			List<YueStruct> watchList = getYuelist();
			boolean isSave = false;
			// For example, if a record with conID "12", catID "3" and timeStamp 1000 is already
			// stored, saving the same values again returns false and leaves the file unchanged. A
			// different timeStamp is saved as a new entry. A null conID or catID on the argument
			// throws, which also gives false.
			for (int i=0; i<watchList.size(); i++) {
				if (vs.conID.equalsIgnoreCase(watchList.get(i).conID)&&vs.catID.equalsIgnoreCase(watchList.get(i).catID)&&vs.timeStamp==watchList.get(i).timeStamp ) {
					isSave = true;
					break;
				}
			}
			if(!isSave){
				System.out.println("-------save success");
				watchList.add(vs);
				saveList(watchList);
				return true;
			}
			System.out.println("-------no   save ");
			return flag;
		} catch (Exception e) {
			MATool.getInstance().sendErrorLog("SpYueUtil", e.getMessage());
			LogUtils.e("SpYueUtil:saveYue():" + e.getMessage());
		}
		return flag;
	}
	
	/**
	 * 删除预约
	 * @param vs
	 */
	public static void deleteYue(YueStruct vs) {
		// This method has no try block, so a parse failure in getYuelist or a null conID reaches
		// the caller. Only the first matching record is removed.
		List<YueStruct> watchList = getYuelist();
		for (int i=0; i<watchList.size(); i++) {
			if (vs.conID.equalsIgnoreCase(watchList.get(i).conID)&&vs.catID.equalsIgnoreCase(watchList.get(i).catID)&&vs.timeStamp==watchList.get(i).timeStamp) {
				watchList.remove(i);
				break;
			}
		}
		saveList(watchList);
	}
	
	/**
	 * 清空预约记录
	 */
	public static void clearYue() {
		SharedPreferences sp = CustomApplication.mContext.getSharedPreferences(YUE_LIST, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
	
	private static void saveList(List<YueStruct> list){
		SharedPreferences sp = CustomApplication.mContext.getSharedPreferences(
				YUE_LIST, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		StringBuffer sbList = new StringBuffer();
    	// Every record, the last one included, ends with a comma. timeStamp is written as a
    	// number, so it is never blank.
    	for (int i=0; i<list.size(); i++) {
    		YueStruct vs = list.get(i);
    		sbList.append(sureNoNull(vs.conID)).append("@")
    			  .append(sureNoNull(vs.catID)).append("@")
    			  .append(sureNoNull(vs.time)).append("@")
    			  .append(sureNoNull(vs.pdName)).append("@")
    			  .append(sureNoNull(vs.catName)).append("@")
    			  .append(vs.timeStamp)
    			  .append(",");

    	}
    	editor.putString(YUE_LIST_ATTR, sbList.toString());
    	editor.commit();
	}
	
	/**
	 * A space replaces null or empty values so that every field position survives split. Values
	 * are otherwise written unchanged, so they must not contain "@" or ",".
	 */
	private static String sureNoNull(String str) {
		if (!ObjTool.isNotNull(str)) {
			return " ";
		}
		return str;
	}
	
	/**
	 * 获取预约列表
	 */
	public static ArrayList<YueStruct> getYuelist(){
		ArrayList<YueStruct> list = new ArrayList<YueStruct>();
		SharedPreferences spold = CustomApplication.mContext.getSharedPreferences(YUE_LIST, Context.MODE_PRIVATE);
		String listStr = spold.getString(YUE_LIST_ATTR, "");
		if (ObjTool.isNotNull(listStr)) {
			String[] listArray = listStr.split(",");
			for (int i=0; i<listArray.length; i++) {
				YueStruct vs = new YueStruct();
				String[] vsStrArray = listArray[i].split("@");
				vs.conID = vsStrArray[0];
				vs.catID = vsStrArray[1];
				vs.time = vsStrArray[2];
				vs.pdName = vsStrArray[3];
				vs.catName = vsStrArray[4];
				// A non-numeric sixth field makes Long.parseLong throw NumberFormatException out
				// of this method.
				vs.timeStamp = Long.parseLong((vsStrArray[5]));
				list.add(vs);
			}
		}
		return list;
	}

	/**
	 * Only obtains the yue_list preferences object and discards it, so nothing is read or written.
	 */
	public static void openYueList() {
		CustomApplication.mContext.getSharedPreferences(YUE_LIST, Context.MODE_PRIVATE);
	}
}
