/*
 * Loads area records from the areas.json asset into static AreaBean lists and answers parent-child
 * lookups on them. getAreaList reads and parses the asset on its first call, then builds the
 * province list from records whose parent id is "0". getProvinceList and getAreasById only read
 * these static lists, so getAreaList must run first. Before that, getProvinceList returns null and
 * getAreasById throws on the null list. getInstance lazily creates one shared helper.
 */
package com.jalrirex.area;

import android.content.Context;

import com.evnoto.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaHelper{

	/**
	 * Static, so the parsed data is shared by every caller, whichever helper instance they hold.
	 */
	private static List<AreaBean> areaList;
	private static List<AreaBean> provinceList;
	private static AreaHelper areaHelper = null;
	
	
	private AreaHelper(){
		
	}
	
	public static AreaHelper getInstance(){
		if(areaHelper == null)
			areaHelper = new AreaHelper();
		return areaHelper;
	}
	
	/**
	 * 获取地区列表，如果列表为空，则初始化列表
	 * @param context
	 * @return
	 */
	public List<AreaBean> getAreaList(Context context){
		// The asset is read only once. Later calls return the cached list even when given a
		// different context.
		if(areaList == null)
			areaList = parseAreaList(getFromAsset("areas.json",context));
		initProVinceList();
		return areaList;
	}
	
	public List<AreaBean> getProvinceList(){
		return provinceList;
	}
	
	private void initProVinceList(){
		// Rebuilt whenever it is empty, so an area list with no top-level entries is rescanned on
		// every getAreaList call.
		if(provinceList == null || provinceList.size() == 0){
			provinceList = new ArrayList<AreaBean>();
			for(AreaBean bean : areaList){
				if("0".equals(bean.getParent_id()))
					provinceList.add(bean);
			}
		}
	}
	
	/**
	 * Returns null, not an empty list, when the JSON array has no elements. Malformed JSON,
	 * including the empty string that getFromAsset returns on a read failure, is rethrown as a
	 * RuntimeException. So is a record missing any of the four keys, which means one bad record
	 * fails the whole parse.
	 */
	public List<AreaBean> parseAreaList(String jsonStr){
		List<AreaBean> areaList = null;
		try {
			JSONArray arrayList = new JSONArray(jsonStr);
			int length = arrayList.length();
			if(length <= 0)
				return areaList;
			areaList = new ArrayList<AreaBean>();
			for(int i = 0;i < length; i++){
				LogUtils.d("debugTest:"+Integer.toString(i));
				JSONObject obj = arrayList.getJSONObject(i);
				AreaBean bean = new AreaBean();
				bean.setId(obj.getString("id"));
				bean.setParent_id(obj.getString("parent_id"));
				bean.setArea_name(obj.getString("area_name"));
				bean.setZipcode(obj.getString("zipcode"));
				areaList.add(bean);
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		
		return areaList;
	}
	/**
	 * 获取本地地区数据文件
	 * @param fileName
	 * @param context
	 * @return
	 */
	public String getFromAsset(String fileName,Context context){       
		   // Read failures are only printed, and the caller gets this empty string back.
		   String result = "";                  
		   InputStream in = null;
		   try {                       
		    in = context.getResources().getAssets().open(fileName);               
		        //获取文件的字节数                       
		        int lenght = in.available();                      
		        //创建byte数组                       
		        byte[]  buffer = new byte[lenght];               
		        //将文件中的数据读到byte数组中                       
		        in.read(buffer);                   
		        result = EncodingUtils.getString(buffer, "uft-8");
		    } catch (IOException e) {                       
		        e.printStackTrace();
		    } catch (Exception e) {                       
		        e.printStackTrace();
		    } finally {
		        // Closes the stream on every path, including after a failed read.
		        try {
		            if(in != null)
		                in.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }               
		        return result;        } 
	
	/**
	 * 根据父地区id返回子地区列表
	 * @param id
	 * @return
	 */
	public List<AreaBean> getAreasById(String id){
		// Scans the whole list on each call. An id with no children gives an empty list, while a
		// null id throws.
		List<AreaBean> beans = new ArrayList<AreaBean>();
		for(AreaBean bean : areaList){
			if(id.equals(bean.getParent_id()))
				beans.add(bean);
		}
		return beans;
	}
	
	
}
