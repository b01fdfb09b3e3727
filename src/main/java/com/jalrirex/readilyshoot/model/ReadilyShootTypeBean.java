/*
 * Describes one type node with text attributes such as name, status, sort, rule, colors and image
 * references, plus a Long quantity and a list of child nodes of the same class. Through children
 * the nodes form a tree of any depth, and pid is held alongside as plain text. The class only
 * stores and returns values: no getter or setter checks, copies or derives anything.
 */
package com.jalrirex.readilyshoot.model;

import java.util.List;

public class ReadilyShootTypeBean extends BaseEntity{
	private String activity;
	private String channel_id;
	private String name;
	private String norridex_category_id;
	/**
	 * This is the only numeric field, and an unset quantity stays null, so unboxing it to long
	 * without a check throws NullPointerException.
	 */
	private Long quantity;
	private String status;
	/**
	 * This value is held as text, so String comparison orders it by character, e.g. "10" comes
	 * before "9". Parse it first for numeric order.
	 */
	private String sort;
	private String workflow;
	private String rule;
	private String pid;
	private String switchType;
	private String switchValue;
	private String color;
	private String fileid;
	private String imgurl;
	private String rgbColor;
	/**
	 * Kept as a raw String with no parsing, so its format is whatever the setter was given.
	 */
	private String date;
	private String need_mobile; //是否需要手机号提交的参数
	private String activity_rule; //规则
	private String img2;
	/**
	 * Each entry may carry its own children, so walking the tree needs recursion or a stack. An
	 * unset list is null, not empty.
	 */
	private List<ReadilyShootTypeBean> children;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNorridex_category_id() {
		return norridex_category_id;
	}
	public void setNorridex_category_id(String norridex_category_id) {
		this.norridex_category_id = norridex_category_id;
	}
	public Long getQuantity() {
		return quantity;
	}
	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getWorkflow() {
		return workflow;
	}
	public void setWorkflow(String workflow) {
		this.workflow = workflow;
	}
	public String getRule() {
		return rule;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getSwitchType() {
		return switchType;
	}
	public void setSwitchType(String switchType) {
		this.switchType = switchType;
	}
	public String getSwitchValue() {
		return switchValue;
	}
	public void setSwitchValue(String switchValue) {
		this.switchValue = switchValue;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getFileid() {
		return fileid;
	}
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getRgbColor() {
		return rgbColor;
	}
	public void setRgbColor(String rgbColor) {
		this.rgbColor = rgbColor;
	}
	public String getNeed_mobile() {
		return need_mobile;
	}
	public void setNeed_mobile(String need_mobile) {
		this.need_mobile = need_mobile;
	}
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public String getActivity_rule() {
		return activity_rule;
	}
	public void setActivity_rule(String activity_rule) {
		this.activity_rule = activity_rule;
	}
	public String getImg2() {
		return img2;
	}
	public void setImg2(String img2) {
		this.img2 = img2;
	}
	

	/**
	 * Returns the stored list itself, so changes made through it show up in this bean.
	 */
	public List<ReadilyShootTypeBean> getChildren() {
		return children;
	}
	public void setChildren(List<ReadilyShootTypeBean> children) {
		this.children = children;
	}


	@Override
	public String toString() {
		// Lists every field except children, so printing a node shows only its own values and
		// never walks the subtree. img2 appears between imgurl and rgbColor rather than in
		// declaration order.
		return "ReadilyShootTypeBean{activity='" + activity + "', channel_id='"
				+ channel_id + "', name='" + name + "', norridex_category_id='"
				+ norridex_category_id + "', quantity=" + quantity + ", status='"
				+ status + "', sort='" + sort + "', workflow='" + workflow
				+ "', rule='" + rule + "', pid='" + pid + "', switchType='"
				+ switchType + "', switchValue='" + switchValue + "', color='"
				+ color + "', fileid='" + fileid + "', imgurl='" + imgurl
				+ "', img2='" + img2 + "', rgbColor='" + rgbColor + "', date='"
				+ date  + "', need_mobile='"
				+ need_mobile + "', activity_rule='" + activity_rule + "'}";
	}
	
}
