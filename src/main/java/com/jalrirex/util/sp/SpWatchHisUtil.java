/*
 * Keeps a most-recent-first watch history as one delimited string under watch_list in the
 * watch_history preference file. saveLatestWatch and deleteLatestWatch each load the whole list
 * through getLatestWatchlist, change it in memory and rewrite it through saveList. Records are
 * joined with ";;" and their seven fields with "@". clearLatestWatch empties the whole file.
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalrirex.model.ContentStruct;
import com.jalrirex.protollib.util.MATool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SpWatchHisUtil {

	public static String WATCH_HIS = "watch_history";
	
	/**
	 * 保存观看历史
	 * @param vs
	 */
	public static boolean saveLatestWatch(ContentStruct vs) {
		// Returns true once the rewritten list is committed, and false when any step throws, for
		// example when the given item has a null id.
		boolean flag = false;
		try {
			List<ContentStruct> watchList = getLatestWatchlist();
			// An entry with the same id, compared ignoring case, is removed first, so a rewatched
			// item moves to the front instead of appearing twice. For example, [A, B, C] saved
			// with B becomes [B, A, C].
			for (int i=0; i<watchList.size(); i++) {
				if (vs.getId().equalsIgnoreCase(watchList.get(i).getId())) {
					watchList.remove(i);
					break;
				}
			}
			watchList.add(0, vs);
			saveList(watchList);
			return true;
		} catch (Exception e) {
			MATool.getInstance().sendErrorLog("SpWatchHisUtil", e.getMessage());
			LogUtils.e("SpWatchHisUtil:saveLatestWatch():" + e.getMessage());
		}
		return flag;
	}
	
	/**
	 * 删除观看历史
	 * @param vs
	 */
	public static void deleteLatestWatch(ContentStruct vs) {
		// This method has no try block, so a null id or a failed read reaches the caller. The list
		// is rewritten even when no entry matched.
		List<ContentStruct> watchList = getLatestWatchlist();
		for (int i=0; i<watchList.size(); i++) {
			if (vs.getId().equalsIgnoreCase(watchList.get(i).getId())) {
				watchList.remove(i);
				break;
			}
		}
		saveList(watchList);
	}
	
	/**
	 * 清空观看记录
	 */
	public static void clearLatestWatch() {
		SharedPreferences sp = CustomApplication.mContext.getSharedPreferences(
				WATCH_HIS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
	
	private static void saveList(List<ContentStruct> list){
		SharedPreferences sp = CustomApplication.mContext.getSharedPreferences(
				WATCH_HIS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Builds the full replacement string, which overwrites the earlier watch_list value
		// instead of adding to it.
		StringBuffer sbList = new StringBuffer();
    	for (int i=0; i<list.size(); i++) {
    		ContentStruct vs = list.get(i);
    		sbList.append(sureNoNull(vs.getId())).append("@")
    			  .append(sureNoNull(vs.getCatid())).append("@")
    			  .append(sureNoNull(vs.getTitle())).append("@")
    			  .append(sureNoNull(vs.getDescription())).append("@")
    			  .append(sureNoNull(vs.getThumb())).append("@")
    			  .append(sureNoNull(vs.getKeywords_str())).append("@")
    			  .append(sureNoNull(vs.getUpdateTime())).append(";;");
    	}
    	editor.putString("watch_list", sbList.toString());
    	editor.commit();
	}
	
	/**
	 * Empty values become a single space so each position survives split("@"), which would drop
	 * trailing empty fields. A separator inside a value is kept in its full-width form, so a
	 * title or description cannot shift the fields.
	 */
	private static String sureNoNull(String str) {
		if (!ObjTool.isNotNull(str)) {
			return " ";
		}
		return str.replace("@", "＠").replace(";", "；");
	}
	
	/**
	 * 获取最近观看记录列表
	 */
	public static ArrayList<ContentStruct> getLatestWatchlist(){
		ArrayList<ContentStruct> list = new ArrayList<ContentStruct>();
		SharedPreferences sp = CustomApplication.mContext.getSharedPreferences(
				WATCH_HIS, Context.MODE_PRIVATE);
		String listStr = sp.getString("watch_list", "");
		if (ObjTool.isNotNull(listStr)) {
			// Every record ends with ";;", the last one included, and split drops the trailing
			// empty piece, so no blank record is produced.
			String[] listArray = listStr.split(";;");
			for (int i=0; i<listArray.length; i++) {
				ContentStruct vs = new ContentStruct();
				// Fields are read by fixed position in the order saveList writes them. Values come
				// back as stored: a space for an empty field, and the full-width character where
				// the original had "@" or ";". A record with fewer pieces throws
				// ArrayIndexOutOfBoundsException, which this method does not catch.
				String[] vsStrArray = listArray[i].split("@");
				vs.setId(vsStrArray[0]);
				vs.setCatid(vsStrArray[1]);
				vs.setTitle(vsStrArray[2]);
				vs.setDescription(vsStrArray[3]);
				vs.setThumb(vsStrArray[4]);
				vs.setKeywords_str(vsStrArray[5]);
                try {
					// saveList stores getUpdateTime(), a "yyyy-MM-dd" day; a "MM-dd HH:mm" time is read
					// too. Either is stored in seconds. On ParseException, updateTime is left unset and
					// the record is still added.
					String time = vsStrArray[6];
					vs.setUpdateTime(""+(StringTool.strDateToTimeStamp(time, time.length() == 10 ? "yyyy-MM-dd" : "MM-dd HH:mm")/1000L));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				list.add(vs);
			}
		}
		return list;
	}
	
}
