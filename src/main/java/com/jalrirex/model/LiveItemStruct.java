package com.jalrirex.model;

import com.jalrirex.util.sp.SpServerTimeUtil;
import com.evnoto.util.ObjTool;

import java.io.Serializable;
import java.util.List;

public class LiveItemStruct implements Serializable{
	public static final long serialVersionUID = 1L;
	/**
	 * This is negative, so it never clashes with a real list index. getCurPlayIndex returns it
	 * when no item is on air.
	 */
	public static final int NO_PLAY_BILL = -99;      //无节目单
	private String id;
	/**	子频道 19:CETV1 32:CETV5*/
	private String catid;
	private String title;
	private String keywords;
	private String description;
	private String inputtime;
	/**安卓海峡直播地址(慢)*/
	private String android_url;
	/**苹果直播地址*/
	private String ios_url;
	/**电视和广播1:广播 其它:电视*/
	private String tvorfm;
	/**apple*/
	private String page_url;
	/**电视台ID*/
	private String playbillid;
	/**图片*/
	private String thumb;
	/**图片*/
	private String thumb_mob;
	/**开播时间*/
	private String playdate;
	/**直播地址- 备用*/
	private String android_url_hf;
	/**直播地址- 备用*/
	private String ios_url_hf;
	/**直播地址- 备用*/
	private String full_path;
	/**当前播放时间*/
	private long timeout;
	/**
	 * Every element must be non-null, because getCurPlayIndex calls getStart_time on each element
	 * it visits. Java serialization of this object also needs the list and its elements to be
	 * serializable.
	 */
	private List<PlayBillItemStruct> billcontent;	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the catid
	 */
	public String getCatid() {
		return catid;
	}
	/**
	 * @param catid the catid to set
	 */
	public void setCatid(String catid) {
		this.catid = catid;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the keywords
	 */
	public String getKeywords() {
		return keywords;
	}
	/**
	 * @param keywords the keywords to set
	 */
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the android_url
	 */
	public String getAndroid_url() {
		return android_url;
	}
	/**
	 * @param android_url the android_url to set
	 */
	public void setAndroid_url(String android_url) {
		this.android_url = android_url;
	}
	/**
	 * @return the playbillid
	 */
	public String getPlaybillid() {
		return playbillid;
	}
	/**
	 * @param playbillid the playbillid to set
	 */
	public void setPlaybillid(String playbillid) {
		this.playbillid = playbillid;
	}
	
	/**
	 * @return the android_url_hf
	 */
	public String getAndroid_url_hf() {
		return android_url_hf;
	}
	/**
	 * @param android_url_hf the android_url_hf to set
	 */
	public void setAndroid_url_hf(String android_url_hf) {
		this.android_url_hf = android_url_hf;
	}
	/**
	 * @return the ios_url_hf
	 */
	public String getIos_url_hf() {
		return ios_url_hf;
	}
	/**
	 * @param ios_url_hf the ios_url_hf to set
	 */
	public void setIos_url_hf(String ios_url_hf) {
		this.ios_url_hf = ios_url_hf;
	}
	/**
	 * @return the thumb_mob
	 */
	public String getThumb_mob() {
		return thumb_mob;
	}
	/**
	 * @param thumb_mob the thumb_mob to set
	 */
	public void setThumb_mob(String thumb_mob) {
		this.thumb_mob = thumb_mob;
	}
	/**
	 * @return the tvorfm
	 */
	public String getTvorfm() {
		return tvorfm;
	}
	/**
	 * @param tvorfm the tvorfm to set
	 */
	public void setTvorfm(String tvorfm) {
		this.tvorfm = tvorfm;
	}
	/**
	 * @return the timeout
	 */
	public long getTimeout() {
		return timeout;
	}
	/**
	 * @param timeout the timeout to set
	 */
	public void setTimeout(int timeout) {
		// The parameter is an int widened into the long field, so values outside int range cannot
		// be set here.
		this.timeout = timeout;
	}															
	/**
	 * @return the inputtime
	 */
	public String getInputtime() {
		return inputtime;
	}
	/**
	 * @param inputtime the inputtime to set
	 */
	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}
	/**
	 * @return the ios_url
	 */
	public String getIos_url() {
		return ios_url;
	}
	/**
	 * @param ios_url the ios_url to set
	 */
	public void setIos_url(String ios_url) {
		this.ios_url = ios_url;
	}
	/**
	 * @return the page_url
	 */
	public String getPage_url() {
		return page_url;
	}
	/**
	 * @param page_url the page_url to set
	 */
	public void setPage_url(String page_url) {
		this.page_url = page_url;
	}
	/**
	 * @return the thumb
	 */
	public String getThumb() {
		return thumb;
	}
	/**
	 * @param thumb the thumb to set
	 */
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	/**
	 * @return the playdate
	 */
	public String getPlaydate() {
		return playdate;
	}
	/**
	 * @param playdate the playdate to set
	 */
	public void setPlaydate(String playdate) {
		this.playdate = playdate;
	}
	/**
	 * @return the full_path
	 */
	public String getFull_path() {
		return full_path;
	}
	/**
	 * @param full_path the full_path to set
	 */
	public void setFull_path(String full_path) {
		this.full_path = full_path;
	}
	/**
	 * @return the billcontent
	 */
	public List<PlayBillItemStruct> getBillcontent() {
		return billcontent;
	}
	/**
	 * @param billcontent the billcontent to set
	 */
	public void setBillcontent(List<PlayBillItemStruct> billcontent) {
		this.billcontent = billcontent;
	}
	/**
	 * @return the no play bill marker
	 */
	public static int getNoPlayBill() {
		return NO_PLAY_BILL;
	}
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * 当前播出节目在节目单中的位置
	 * @return 节目下标，没有时为 NO_PLAY_BILL
	 */
	public int getCurPlayIndex(){
		// Stays NO_PLAY_BILL when billcontent is null or empty, or when no item spans the current
		// time.
		int result = NO_PLAY_BILL;
		// The comparison only holds if this time uses the same unit as each item's start_time and
		// end_time.
		long timeStamp = SpServerTimeUtil.getSystemTime();
		if(ObjTool.isNotNull(billcontent)){
			for(int i=0; i<billcontent.size(); i++){
				PlayBillItemStruct pbs = billcontent.get(i);
				// Both bounds are strict. With items [100,200] and [200,300], a time of 200
				// matches neither and gives -99; a time of 150 gives 0.
				if(pbs.getStart_time() < timeStamp && timeStamp < pbs.getEnd_time()){
					result = i;
					// The first match wins, so overlapping entries resolve to the lower index.
					break;
				}
			}
		}
		return result;
	}
	@Override
	public String toString() {
		// Includes billcontent, so this calls toString on every programme item.
		return "LiveItemStruct [id=" + id + ", catid=" + catid + ", title="
				+ title + ", keywords=" + keywords + ", description="
				+ description + ", inputtime=" + inputtime + ", android_url="
				+ android_url + ", ios_url=" + ios_url + ", tvorfm=" + tvorfm
				+ ", page_url=" + page_url + ", playbillid=" + playbillid
				+ ", thumb=" + thumb + ", thumb_mob=" + thumb_mob
				+ ", playdate=" + playdate + ", android_url_hf="
				+ android_url_hf + ", ios_url_hf=" + ios_url_hf
				+ ", full_path=" + full_path + ", timeout=" + timeout
				+ ", billcontent=" + billcontent + "]";
	}

	
	
}
