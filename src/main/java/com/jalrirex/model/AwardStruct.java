/*
 * Serializable record of one prize a user has won, holding server fields as public strings that
 * all start as null. Status codes are kept as strings, not numbers. Each field has a plain getter
 * and setter, and isCanGet works out from the end mark whether the prize can still be claimed.
 */
package com.jalrirex.model;

import com.evnoto.util.ObjTool;

import java.io.Serializable;

/**
 * 奖品信息
 *
 */
public class AwardStruct implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/** 我的奖品编号 **/
	public String frig_id=null;
	/** 奖品ID **/
	public String fa_id=null;
	/** 奖品名称 **/
	public String fa_title=null;
	/** 奖品活动ID **/
	public String fc_id=null;
	/** 中奖用户ID **/
	public String fu_uid=null;
	/** 领取方式 0：活动主办方自行处理；1：需要在App填写信息 **/
	public String frig_way=null;
	/** 中奖时间 **/
	public String frig_time=null;
	/** 可领取的截止时间**/
	public String fa_exchange_end_time=null;
	/** 可领取的天数  **/
	public String fa_exchange_days=null;
	/**  奖品缩略图路径地址**/
	public String fa_pic_small=null;
	/**   领取奖品的字段数据 序列化的json字符串**/
	public String frig_way_info=null;
	/** 领取奖品的字段数据**/
	public String frig_end_info=null;
	/** 领取结束标识 0 可领取1 已领过2 领取过期 **/
	public String frig_end_mark=null;
	/** 领取信息状态  领取奖品的字段数据 单个  例如： 用户信息**/
	public String frig_ifget_info=null;
	/** 是否已领取  例如： 1 - 已领取 ，0 - 未领取**/
	public String fre_ifget=null;
	/**是否领取成功 0失败 1成功   **/
	public String fre_return_code=null;
	/**幸运奖编号 ID  **/
	public String fre_id=null;
	/** 领取奖品方式 0，banner-1，奖品活动**/
	public String fa_way=null;
	
	/**
	 * Accessors read and write the public fields directly with no conversion or defaulting, so a
	 * field that was never set comes back as null.
	 */
	public String getFrig_id() {
		return frig_id;
	}
	public void setFrig_id(String frig_id) {
		this.frig_id = frig_id;
	}
	public String getFa_id() {
		return fa_id;
	}
	public void setFa_id(String fa_id) {
		this.fa_id = fa_id;
	}
	public String getFa_title() {
		return fa_title;
	}
	public void setFa_title(String fa_title) {
		this.fa_title = fa_title;
	}
	public String getFc_id() {
		return fc_id;
	}
	public void setFc_id(String fc_id) {
		this.fc_id = fc_id;
	}
	public String getFu_uid() {
		return fu_uid;
	}
	public void setFu_uid(String fu_uid) {
		this.fu_uid = fu_uid;
	}
	public String getFrig_way() {
		return frig_way;
	}
	public void setFrig_way(String frig_way) {
		this.frig_way = frig_way;
	}
	public String getFrig_time() {
		return frig_time;
	}
	public void setFrig_time(String frig_time) {
		this.frig_time = frig_time;
	}
	public String getFa_exchange_end_time() {
		return fa_exchange_end_time;
	}
	public void setFa_exchange_end_time(String fa_exchange_end_time) {
		this.fa_exchange_end_time = fa_exchange_end_time;
	}
	public String getFa_exchange_days() {
		return fa_exchange_days;
	}
	public void setFa_exchange_days(String fa_exchange_days) {
		this.fa_exchange_days = fa_exchange_days;
	}
	public String getFa_pic_small() {
		return fa_pic_small;
	}
	public void setFa_pic_small(String fa_pic_small) {
		this.fa_pic_small = fa_pic_small;
	}
	/**
	 * The claim-form data is held as a serialized JSON string and returned unparsed; callers must
	 * parse it themselves.
	 */
	public String getFrig_way_info() {
		return frig_way_info;
	}
	public void setFrig_way_info(String frig_way_info) {
		this.frig_way_info = frig_way_info;
	}
	public String getFrig_end_info() {
		return frig_end_info;
	}
	public void setFrig_end_info(String frig_end_info) {
		this.frig_end_info = frig_end_info;
	}
	/**
	 * This mark drives isCanGet: "0" claimable, "1" already claimed, "2" expired.
	 */
	public String getFrig_end_mark() {
		return frig_end_mark;
	}
	public void setFrig_end_mark(String frig_end_mark) {
		this.frig_end_mark = frig_end_mark;
	}
	
	public String getFrig_ifget_info() {
		return frig_ifget_info;
	}
	public void setFrig_ifget_info(String frig_ifget_info) {
		this.frig_ifget_info = frig_ifget_info;
	}
	public String getFre_ifget() {
		return fre_ifget;
	}
	public void setFre_ifget(String fre_ifget) {
		this.fre_ifget = fre_ifget;
	}
	public String getFre_return_code() {
		return fre_return_code;
	}
	public void setFre_return_code(String fre_return_code) {
		this.fre_return_code = fre_return_code;
	}
	public String getFre_id() {
		return fre_id;
	}
	public void setFre_id(String fre_id) {
		this.fre_id = fre_id;
	}
	
	public String getFa_way() {
		return fa_way;
	}
	public void setFa_way(String fa_way) {
		this.fa_way = fa_way;
	}

	
	/**
	 * True only when frig_end_mark passes ObjTool.isNotNull and equals "0"; for example "0" gives
	 * true, while "1", "2" or null give false. Ignoring case has no effect on a digit.
	 */
	public boolean isCanGet() {
		return (ObjTool.isNotNull(this.frig_end_mark)&&"0".equalsIgnoreCase(this.frig_end_mark))?true:false;
	}
	/**
	 * Static accessor for the fixed serialization version, 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	
}
