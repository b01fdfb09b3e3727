/*
 * Serializable channel entry: id, name, nested type configuration, default and fixed flags,
 * category id, display order, selected flag, sort and source. ChannelManage fills it from database
 * rows, and before saving it overwrites orderId with the list position and selected with the
 * chosen flag.
 */
package com.jalrirex.model;

import java.io.Serializable;

public class ChannelEntity implements Serializable{
	/**
	 * 频道详情
	 */
	private static final long serialVersionUID = -6465237897027410019L;
	private String rss_id;	//频道编号
	private String name;	//频道名称
	private TypeDataEntity type_data; //频道配置
	private String isdefault;	//是否是默认频道【0,1】
	private String fixed;	
	private String cate_id;
	/**
	 * A boxed Integer, so it is null until set; saveUserChannel replaces it with the channel's
	 * index in its group.
	 */
	public Integer orderId; 				//频道列表的排序ID
	/**
	 * 0 or 1; ChannelManage parses it from the isSelected column.
	 */
	public Integer selected;			//是否选中【0,1】
	public String sort;
	private String source;

	public ChannelEntity() {
		super();
	}
	/**
	 * Short constructor; type_data, isdefault, fixed, cate_id and sort stay null.
	 */
	public ChannelEntity(String rss_id, String name, Integer orderId, Integer selected,String sr) {
		super();
		this.rss_id = rss_id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.source = sr;
	}
	/**
	 * Full constructor; sort is not among its parameters and stays null.
	 */
	public ChannelEntity(String rss_id, String name,
						 TypeDataEntity type_data, String isdefault, String fixed,
						 String cate_id, Integer orderId, Integer selected,String sour) {
		super();
		this.rss_id = rss_id;
		this.name = name;
		this.type_data = type_data;
		this.isdefault = isdefault;
		this.fixed = fixed;
		this.cate_id = cate_id;
		this.orderId = orderId;
		this.selected = selected;
		this.source=sour;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getRss_id() {
		return rss_id;
	}

	public void setRss_id(String rss_id) {
		this.rss_id = rss_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TypeDataEntity getType_data() {
		return type_data;
	}

	public void setType_data(TypeDataEntity type_data) {
		this.type_data = type_data;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getFixed() {
		return fixed;
	}

	public void setFixed(String fixed) {
		this.fixed = fixed;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * The label reads MenusEntity and the source field is left out of the output.
	 */
	@Override
	public String toString() {
		return "MenusEntity [rss_id=" + rss_id + ", name=" + name
				+ ", type_data=" + type_data + ", isdefault=" + isdefault
				+ ", fixed=" + fixed + ", cate_id=" + cate_id + ", orderId="
				+ orderId + ", selected=" + selected + ", sort=" + sort + "]";
	}

	
	
	
	
	
	
	
	
}
