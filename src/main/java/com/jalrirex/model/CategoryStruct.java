/*
 * Serializable category record with id, name, image, parent ids, child flag, content and setting
 * lists and display settings, exposed both as public fields and through accessors. setChild keeps
 * the string flag child and the boolean hasChild in step. unType defaults to the normal type
 * constant, and image, detImg and full_path start as empty strings rather than null.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryStruct implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Allowed unType values for the normal, headline and host kinds; a new instance starts with
	 * the normal one.
	 */
	public static final  String UN_TYPE_NORMAL="0";
	public static final  String UN_TYPE_TOUTIAO="1";
	public static final  String UN_TYPE_HOST="2";
	/**
	 * 快讯栏目
	 */
	public static final  String LIVE_TIME_STR="live_time_str";
	public static final  String WEIBO_URL="weibourl";//微吧
	public static final  String DET_IMG="det_img";
	
	public String catid;
	public String catname;
	public String image="";
	public String type;
	public List<ItvOther> itv_other;
	
	public String arrparentid;
	/**
	 * Derived from child and only recomputed by setChild, so it stays false until setChild runs.
	 */
	public boolean hasChild=false;
	
	public String detImg="";
	public ArrayList<ContentStruct> lists;
	public List<ActionMenuStruct> itv_setting;
	public String weiboUrl;
	public String unType=UN_TYPE_NORMAL;
	public String description;
	private String child;
	
	public CategoryStruct(){
		
	}
	
	/**
	 * Sets only id and name; every other field keeps its declared default.
	 */
	public CategoryStruct(String catID,String catName){
		this.catid=catID;
		this.catname=catName;
	}

	public List<ItvOther> getItv_other() {
		return itv_other;
	}

	public void setItv_other(List<ItvOther> itv_other) {
		this.itv_other = itv_other;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getArrparentid() {
		return arrparentid;
	}

	public void setArrparentid(String arrparentid) {
		this.arrparentid = arrparentid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}
	
	

	public String getChild() {
		return child;
	}

	public void setChild(String child) {
		this.child = child;
		// Only the exact string "1" marks children: setChild("1") gives true, while setChild("0"),
		// setChild(null) or any other value gives false.
		if("1".equals(child)){
			this.hasChild=true;
		}else{
			this.hasChild=false;
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDetImg() {
		return detImg;
	}

	public void setDetImg(String detImg) {
		this.detImg = detImg;
	}
	
	

	public String getWeiboUrl() {
		return weiboUrl;
	}

	public void setWeiboUrl(String weiboUrl) {
		this.weiboUrl = weiboUrl;
	}

	public String getUnType() {
		return unType;
	}

	public void setUnType(String unType) {
		this.unType = unType;
	}

	public ArrayList<ContentStruct> getLists() {
		return lists;
	}

	public void setLists(ArrayList<ContentStruct> lists) {
		this.lists = lists;
	}
	
	public List<ActionMenuStruct> getItv_setting() {
		return itv_setting;
	}

	/**
	 * Takes an ArrayList even though the field and the getter use List.
	 */
	public void setItv_setting(ArrayList<ActionMenuStruct> itv_setting) {
		this.itv_setting = itv_setting;
	}
	
	
	public String getFull_path() {
		return full_path;
	}

	public void setFull_path(String full_path) {
		this.full_path = full_path;
	}

	/**
	 * Declared after its accessors and starts as an empty string.
	 */
	public String full_path="";
	
	

	/**
	 * Prints every field, including the nested lists, so the output grows with the size of those
	 * lists.
	 */
	@Override
	public String toString() {
		return "CategoryStruct [catid=" + catid + ", arrparentid="
				+ arrparentid + ", type=" + type + ", image=" + image
				+ ", catname=" + catname + ", hasChild=" + hasChild
				+ ", child=" + child + ", description=" + description
				+ ", detImg=" + detImg + ", weiboUrl=" + weiboUrl
				+ ", unType=" + unType + ", lists=" + lists + ", itv_setting="
				+ itv_setting + ", full_path=" + full_path + ", itv_other="
				+ itv_other + "]";
	}

	
}
