/*
 * Carries one redeemable item's data as a serializable bean: ids, title, pictures, money and gold
 * prices, stock, time window, discount, flags and display texts. Most fields are public and also
 * have get/set pairs, so both routes read and write the same state; fapics, fre_id and now_gold
 * are private and reached only through accessors. Several getters unbox wrapper fields into
 * primitives, so those fields must be set before they are read. Apart from the one-way
 * recommendation flag and a toString for logging, the class holds no logic.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 商品
 */
public class Commodity implements Serializable{
	/**
	 * Fixed version id so that instances serialized earlier still deserialize after compatible
	 * changes to the fields.
	 */
	private static final long serialVersionUID = 1L;
	
	private String fre_id ;
	private long now_gold;
	
	public String getFre_id() {
		return fre_id;
	}
	public void setFre_id(String fre_id) {
		this.fre_id = fre_id;
	}
	public long getNow_gold() {
		return now_gold;
	}
	public void setNow_gold(long now_gold) {
		this.now_gold = now_gold;
	}
	public Commodity(){		
	}
	public String fa_id ;
	public String fc_id ;
	public String fat_id ;
	public String fa_title ;
	/**
	 * Private unlike its neighbours, so the picture array is reached only via getFapics/setFapics,
	 * which store and return the same array object.
	 */
	private String[] fapics ;
	public String fa_pic_small ;
	public String fa_type ;
	/**
	 * The wrapper types here (fa_money, fa_store, fa_discount, fa_number) start out null, unlike
	 * the primitive fa_gold, which starts at 0.
	 */
	public Double fa_money;
	public long fa_gold;
	public Long fa_store;
	public String fa_start_time ;
	public String fa_end_time ;
	public String fa_order ;
	public Double fa_discount;
	public String fa_info ;
	public Long fa_number ;
	
	public String fa_way;//兑换方式
	
	/**
	 * Starts false; only setFa_tuijian can change it, and only towards true.
	 */
	public Boolean fa_tuijian=false;
	public String fa_exchange_text;
	public String fa_store_text;
	public String fa_way_text;
	
	public String fa_gameget;
	public String fa_hide;
	public String fa_title_short;
	public String fa_stat;
	public String fa_exchange;
	
	public List<LbsInfo> lbs;	
	public String getFa_title_short() {
		return fa_title_short;
	}
	public void setFa_title_short(String fa_title_short) {
		this.fa_title_short = fa_title_short;
	}
	public String getFa_id() {
		return fa_id;
	}
	public void setFa_id(String fa_id) {
		this.fa_id = fa_id;
	}
	public String getFc_id() {
		return fc_id;
	}
	public void setFc_id(String fc_id) {
		this.fc_id = fc_id;
	}
	public String getFat_id() {
		return fat_id;
	}
	public void setFat_id(String fat_id) {
		this.fat_id = fat_id;
	}
	public String getFa_title() {
		return fa_title;
	}
	public void setFa_title(String fa_title) {
		this.fa_title = fa_title;
	}
	public String[] getFapics() {
		return fapics;
	}
	public void setFapics(String[] fapics) {
		this.fapics = fapics;
	}
	public String getFa_pic_small() {
		return fa_pic_small;
	}
	public void setFa_pic_small(String fa_pic_small) {
		this.fa_pic_small = fa_pic_small;
	}
	public String getFa_type() {
		return fa_type;
	}
	public void setFa_type(String fa_type) {
		this.fa_type = fa_type;
	}
	/**
	 * Unboxes fa_money to a primitive double, so calling this while the field is still null throws
	 * NullPointerException; the same holds for getFa_store, getFa_discount and getFa_number.
	 */
	public double getFa_money() {
		return fa_money;
	}
	public void setFa_money(Double fa_money) {
		this.fa_money = fa_money;
	}
	public long getFa_gold() {
		return fa_gold;
	}
	public void setFa_gold(long fa_gold) {
		this.fa_gold = fa_gold;
	}
	public long getFa_store() {
		return fa_store;
	}
	public void setFa_store(Long fa_store) {
		this.fa_store = fa_store;
	}
	public String getFa_start_time() {
		return fa_start_time;
	}
	public void setFa_start_time(String fa_start_time) {
		this.fa_start_time = fa_start_time;
	}
	public String getFa_end_time() {
		return fa_end_time;
	}
	public void setFa_end_time(String fa_end_time) {
		this.fa_end_time = fa_end_time;
	}
	public String getFa_order() {
		return fa_order;
	}
	public void setFa_order(String fa_order) {
		this.fa_order = fa_order;
	}
	public double getFa_discount() {
		return fa_discount;
	}
	public void setFa_discount(Double fa_discount) {
		this.fa_discount = fa_discount;
	}
	public String getFa_info() {
		return fa_info;
	}
	public void setFa_info(String fa_info) {
		this.fa_info = fa_info;
	}
	public long getFa_number() {
		return fa_number;
	}
	public void setFa_number(Long fa_number) {
		this.fa_number = fa_number;
	}
	public boolean isFa_tuijian() {
		return fa_tuijian;
	}
	/**
	 * Takes the raw string form of the flag: "1" sets it to true, while any other value, including
	 * null, leaves the current value untouched, so an item once marked true stays true through
	 * this setter.
	 */
	public void setFa_tuijian(String fa_tuijian) {
		if("1".equals(fa_tuijian)){
			this.fa_tuijian = true;
		}
	}

	public String getFa_way() {
		return fa_way;
	}
	public void setFa_way(String fa_way) {
		this.fa_way = fa_way;
	}
	public String getFa_exchange_text() {
		return fa_exchange_text;
	}
	public void setFa_exchange_text(String fa_exchange_text) {
		this.fa_exchange_text = fa_exchange_text;
	}
	public String getFa_store_text() {
		return fa_store_text;
	}
	public void setFa_store_text(String fa_store_text) {
		this.fa_store_text = fa_store_text;
	}
	public String getFa_way_text() {
		return fa_way_text;
	}
	public void setFa_way_text(String fa_way_text) {
		this.fa_way_text = fa_way_text;
	}
	public String getFa_gameget() {
		return fa_gameget;
	}
	public void setFa_gameget(String fa_gameget) {
		this.fa_gameget = fa_gameget;
	}
	public String getFa_hide() {
		return fa_hide;
	}
	public void setFa_hide(String fa_hide) {
		this.fa_hide = fa_hide;
	}
	
	public String getFa_stat() {
		return fa_stat;
	}
	public void setFa_stat(String fa_stat) {
		this.fa_stat = fa_stat;
	}
	
	public String getFa_exchange() {
		return fa_exchange;
	}
	public void setFa_exchange(String fa_exchange) {
		this.fa_exchange = fa_exchange;
	}
	
	public List<LbsInfo> getLbs() {
		return lbs;
	}
	public void setLbs(List<LbsInfo> lbs) {
		this.lbs = lbs;
	}
	/**
	 * Exposes the class-wide serialization id as a static getter; it does not vary per instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Builds a bracketed field list for logging; the picture array goes through
		// Arrays.toString so its elements print rather than the array reference, and
		// fa_title_short, fa_stat, fa_exchange, lbs, fre_id and now_gold do not appear.
		return "Commodity [fa_id=" + fa_id + ", fc_id=" + fc_id + ", fat_id="
				+ fat_id + ", fa_title=" + fa_title + ", fa_pics="
				+ Arrays.toString(fapics) + ", fa_pic_small=" + fa_pic_small
				+ ", fa_type=" + fa_type + ", fa_money=" + fa_money
				+ ", fa_gold=" + fa_gold + ", fa_store=" + fa_store
				+ ", fa_start_time=" + fa_start_time + ", fa_end_time="
				+ fa_end_time + ", fa_order=" + fa_order + ", fa_discount="
				+ fa_discount + ", fa_info=" + fa_info + ", fa_number="
				+ fa_number + ", fa_tuijian=" + fa_tuijian + ", fa_way="
				+ fa_way + ", fa_exchange_text=" + fa_exchange_text
				+ ", fa_store_text=" + fa_store_text + ", fa_way_text="
				+ fa_way_text + ", fa_gameget=" + fa_gameget + ", fa_hide="
				+ fa_hide +  "]";
	}
}
