/*
 * Serializable detail record for one prize or exchange. It has the same core String fields as
 * PrizeListStruct plus fa_exchange and fa_info. Every value is a String, or for fa_pics a List of
 * Strings, behind a plain getter and setter with no checks. Java serialization of an instance
 * succeeds only if the List held in fa_pics is itself serializable, such as an ArrayList.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the derived version changes whenever a field is added,
 * removed or renamed, and previously serialized instances then fail to deserialize.
 */
public class PrizeStruct implements Serializable {
	private String fre_id; // 获奖ID
	private String fu_uid; // 用户ID
	private String fc_id; // 分类ID
	/**
	 * Because the order number is set only after a successful exchange, treat null or empty as not
	 * yet exchanged before displaying it.
	 */
	private String fre_orderid; // 订单号，兑换成功就会有
	private String fa_id;
	private String fa_title;
	private String fu_mobile; // 兑换时提交的手机号
	private String fre_number; // 份数
	/**
	 * Amounts are text; parse with Integer.parseInt or similar, and guard against null or empty
	 * strings, which make it throw.
	 */
	private String fre_gold; // 花费钻石
	private String fre_gold_truth; // 抵扣钻石
	private String frig_way; // 兑换方式 1是推荐贴送的 2是点赞送的 3 管理员赠送 4新用户赠送
	private String fre_time; // 兑换时间
	private String fre_return_code; // 返还码
	private String fre_ifget; // 卡密是否已领取
	private String fre_ifget_time; // 卡密领取时间
	/**
	 * Compare codes as strings with the literal first, for example "7".equals(getFre_status()), so
	 * that a null status does not throw.
	 */
	private String fre_status; // 商品状态 0待发货 1已付款待发货 2 已兑换待确认 3已发货 4 官方发货错误 7
								// 已结束 8未付款
								// exchange_status
	private String REMOTE_ADDR;
	/**
	 * The upper-case name matches the request header key; its setter assigns the field directly
	 * because the parameter name differs in case.
	 */
	private String HTTP_X_FORWARDED_FOR;

	private String frea_id; // 兑换地址关联
	private String address; // 后台没有返回该字段 APP为获奖详情特意拼的
	private String name; // 用户真实名字
	private String fa_title_short;
	/**
	 * Held as text, so convert it before comparing it with a current time; the class itself never
	 * checks expiry.
	 */
	private String fa_exchange_end_time; // 有效期
	private String fa_pic_small; // 小缩略图
	/**
	 * fa_way and fa_exchange carry the same note but are distinct fields, each read and written
	 * only through its own accessors.
	 */
	private String fa_way; // 发放方式
	/**
	 * A separate price string from fre_gold; nothing here derives one from the other.
	 */
	private String fa_gold; // 价格
	private String overdue; // 过期时间
	private String fa_exchange; // 发放方式
	/**
	 * Separate from the fre_status code; the class never reconciles the two.
	 */
	private String fa_info; // 兑换状态

	/**
	 * These accessors are placed before the remaining fields but behave like the others, with a
	 * plain read and a plain write.
	 */
	public String getFa_exchange() {
		return fa_exchange;
	}

	public void setFa_exchange(String fa_exchange) {
		this.fa_exchange = fa_exchange;
	}

	public String getFa_info() {
		return fa_info;
	}

	public void setFa_info(String fa_info) {
		this.fa_info = fa_info;
	}

	/**
	 * Declared after the methods, but like the other fields it starts null and changes only
	 * through setFa_pics.
	 */
	private List<String> fa_pics; // 大图 兑换详情状态需要

	public String getOverdue() {
		return overdue;
	}

	public void setOverdue(String overdue) {
		this.overdue = overdue;
	}

	public String getFre_id() {
		return fre_id;
	}

	public void setFre_id(String fre_id) {
		this.fre_id = fre_id;
	}

	public String getFu_uid() {
		return fu_uid;
	}

	public void setFu_uid(String fu_uid) {
		this.fu_uid = fu_uid;
	}

	public String getFc_id() {
		return fc_id;
	}

	public void setFc_id(String fc_id) {
		this.fc_id = fc_id;
	}

	public String getFre_orderid() {
		return fre_orderid;
	}

	public void setFre_orderid(String fre_orderid) {
		this.fre_orderid = fre_orderid;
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

	public String getFu_mobile() {
		return fu_mobile;
	}

	public void setFu_mobile(String fu_mobile) {
		this.fu_mobile = fu_mobile;
	}

	public String getFre_number() {
		return fre_number;
	}

	public void setFre_number(String fre_number) {
		this.fre_number = fre_number;
	}

	public String getFre_gold() {
		return fre_gold;
	}

	public void setFre_gold(String fre_gold) {
		this.fre_gold = fre_gold;
	}

	public String getFre_gold_truth() {
		return fre_gold_truth;
	}

	public void setFre_gold_truth(String fre_gold_truth) {
		this.fre_gold_truth = fre_gold_truth;
	}

	public String getFrig_way() {
		return frig_way;
	}

	public void setFrig_way(String frig_way) {
		this.frig_way = frig_way;
	}

	public String getFre_time() {
		return fre_time;
	}

	public void setFre_time(String fre_time) {
		this.fre_time = fre_time;
	}

	public String getFre_return_code() {
		return fre_return_code;
	}

	public void setFre_return_code(String fre_return_code) {
		this.fre_return_code = fre_return_code;
	}

	public String getFre_ifget() {
		return fre_ifget;
	}

	public void setFre_ifget(String fre_ifget) {
		this.fre_ifget = fre_ifget;
	}

	public String getFre_ifget_time() {
		return fre_ifget_time;
	}

	public void setFre_ifget_time(String fre_ifget_time) {
		this.fre_ifget_time = fre_ifget_time;
	}

	public String getFre_status() {
		return fre_status;
	}

	public void setFre_status(String fre_status) {
		this.fre_status = fre_status;
	}

	public String getREMOTE_ADDR() {
		return REMOTE_ADDR;
	}

	/**
	 * The parameter rEMOTE_ADDR differs from the field only in case, so the unqualified assignment
	 * writes the field.
	 */
	public void setREMOTE_ADDR(String rEMOTE_ADDR) {
		REMOTE_ADDR = rEMOTE_ADDR;
	}

	public String getHTTP_X_FORWARDED_FOR() {
		return HTTP_X_FORWARDED_FOR;
	}

	public void setHTTP_X_FORWARDED_FOR(String hTTP_X_FORWARDED_FOR) {
		HTTP_X_FORWARDED_FOR = hTTP_X_FORWARDED_FOR;
	}

	public String getFrea_id() {
		return frea_id;
	}

	public void setFrea_id(String frea_id) {
		this.frea_id = frea_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFa_title_short() {
		return fa_title_short;
	}

	public void setFa_title_short(String fa_title_short) {
		this.fa_title_short = fa_title_short;
	}

	public String getFa_exchange_end_time() {
		return fa_exchange_end_time;
	}

	public void setFa_exchange_end_time(String fa_exchange_end_time) {
		this.fa_exchange_end_time = fa_exchange_end_time;
	}

	public String getFa_pic_small() {
		return fa_pic_small;
	}

	public void setFa_pic_small(String fa_pic_small) {
		this.fa_pic_small = fa_pic_small;
	}

	/**
	 * Returns the stored list itself, with no copy, so caller changes are visible here and in any
	 * later serialization.
	 */
	public List<String> getFa_pics() {
		return fa_pics;
	}

	public void setFa_pics(List<String> fa_pics) {
		this.fa_pics = fa_pics;
	}
	public String getFa_way() {
		return fa_way;
	}
	public void setFa_way(String fa_way) {
		this.fa_way = fa_way;
	}
	public String getFa_gold() {
		return fa_gold;
	}
	public void setFa_gold(String fa_gold) {
		this.fa_gold = fa_gold;
	}

}
