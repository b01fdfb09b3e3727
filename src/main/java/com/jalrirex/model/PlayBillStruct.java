/*
 * Serializable one-day program guide: a yyyy-MM-dd date string, its PlayBillItemStruct entries,
 * and a helper that formats the date as weekday and month-day for display.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 一天的节目单
 */
public class PlayBillStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String playdate;	//播出日期 yyyy-MM-dd
	private ArrayList<PlayBillItemStruct> billcontent;

	public String getPlaydate() {
		return playdate;
	}

	public void setPlaydate(String playdate) {
		this.playdate = playdate;
	}

	public ArrayList<PlayBillItemStruct> getBillcontent() {
		return billcontent;
	}

	public void setBillcontent(ArrayList<PlayBillItemStruct> billcontent) {
		this.billcontent = billcontent;
	}

	/**
	 * 星期和日期，如 "周一\n05-12"，日期解析不了时返回原值
	 */
	public String weekAndDatStr() {
		try {
			Calendar cal = Calendar.getInstance();
			// A null or malformed playdate throws here and falls through to the catch, which
			// returns playdate unchanged, possibly null.
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(playdate));
			String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
			// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes the array; a
			// Monday gives index 1, "周一", followed by a newline and the MM-dd date.
			return weeks[cal.get(Calendar.DAY_OF_WEEK) - 1] + "\n" + new SimpleDateFormat("MM-dd", Locale.CHINA).format(cal.getTime());
		} catch (Exception e) {
			return playdate;
		}
	}
}
