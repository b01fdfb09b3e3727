/*
 * Holds one content item as a serializable bean: ids, title, text, media URLs, switch settings,
 * related items, recent comments, favourite, location, vote and like data. Beyond plain accessors
 * it derives a few values: getAdddate and getUpdateTime turn stored time strings into day strings
 * through StringTool, getSwitchValue splits the Android switch string, and isVideo and isWeekPrize
 * classify the item from its string fields. Several fields have two differently named accessor
 * pairs over one field, so either name reads and writes the same value. Items can nest other
 * ContentStruct objects through relation_lists and ad_.
 */
package com.jalrirex.model;

import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 内容结构体
 */
public class ContentStruct implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String catid;
	private String title;
	/**
	 * String defaults of "" keep these fields non-null on a fresh object; getSwitchValue depends
	 * on switch_value_android being non-null, since it calls split on it directly.
	 */
	private String thumb = "";
	private String keywords_str;
	private String description;
	private String content;
	private String updatetime;
	private String inputtime;
	private String switch_type = "";
	private String switch_value_android = "";// 栏目转换值（安卓）
	/**
	 * Written only through setSwitchValue and read by isVideo and toString; getSwitchValue does
	 * not return this field but splits switch_value_android instead.
	 */
	private String[] switchValue;
	private String contenttype;
	private String videourl;
	private String audiourl;
	private String airVideoUrl;
	private String nowtime;
	private Integer seriestotal = 0;
	private String isTopic = "0";
	private String zheng_per;
	private String fan_per;
	private String date;
	/**
	 * Null until set, so callers see null here rather than an empty list when no pictures were
	 * supplied.
	 */
	private ArrayList<PicStruct> pictureurls = null;
	private String full_path = "";
	private String is_weekaward = "";

	// 原文链接 web
	private String url;

	// 版权出处
	private String copyfrom = "";

	// 阅读量
	private Integer hits = 0;

	// 相关阅读
	private List<ContentStruct> relation_lists = null;
	/**
	 * Both counts default to 0 and are carried as given; nothing here checks them against the size
	 * of relation_lists or comment_recent_lists.
	 */
	private Integer relation_num = 0;// 相关阅读 获取条数
	// 用户评论
	private List<CommentStruct> comment_recent_lists = null;
	private Integer comment_recent_num = 0;// 评论 获取条数

	// 是否加入收藏
	private long ifinfavorite;

	private Double longitude;
	private Double latitude;

	// ad struct
	private String callback;
	/**
	 * Nested ContentStruct held as-is; toString prints it with its own toString, so a chain of ad_
	 * or relation_lists links that leads back to an object already being printed would recurse
	 * until the stack overflows.
	 */
	private ContentStruct ad_;

	// 投票信息
	private VoteInfo vote_info;

	/**
	 * Plain ints, so all three read 0 when the source never sets them.
	 */
	private int liked; // 是否点过赞
	private int like_count; // 点赞数
	private int like;
	
	/**
	 * 以栏目id和内容id创建
	 * @param catid
	 * @param conId
	 */
	public ContentStruct(String catid, String conId) {
		// Argument order matters: the category id comes first and lands in catid, the content id
		// second in id.
		this.id = conId;
		this.catid = catid;
	}

	public ContentStruct() {
	}

	public String getAdddate() {
		// Returns "" when ObjTool.isNotNull rejects adddate; otherwise it appends "000" to the
		// stored string, multiplying its numeric value by 1000 (e.g. "1234" becomes "1234000"),
		// before StringTool.timeToStrDay formats it.
		if (!ObjTool.isNotNull(adddate))
			return "";
		return StringTool.timeToStrDay(adddate + "000");
	}

	public void setAdddate(String adddate) {
		this.adddate = adddate;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getAndroid_url() {
		return android_url;
	}

	public void setAndroid_url(String android_url) {
		this.android_url = android_url;
	}

	public Integer getSeriestotal() {
		return seriestotal;
	}

	public void setSeriestotal(Integer seriestotal) {
		this.seriestotal = seriestotal;
	}

	public String getSeries_type() {
		return series_type;
	}

	public void setSeries_type(String series_type) {
		this.series_type = series_type;
	}

	public List<SerialStruct> getSeries_list() {
		return series_list;
	}

	public void setSeries_list(List<SerialStruct> series_list) {
		this.series_list = series_list;
	}

	/**
	 * 栏目交换类型获取
	 * 
	 * @return
	 */
	public String getSwitch_type() {
		return switch_type;
	}

	/**
	 * 栏目交换类型设置
	 * @param switch_type
	 */
	public void setSwitch_type(String switch_type) {
		this.switch_type = switch_type;
	}

	public String getSwitch_value_android() {
		return switch_value_android;
	}

	public void setSwitch_value_android(String switch_value_android) {
		this.switch_value_android = switch_value_android;
	}

	/**
	 * One of two setters for the primitive ifinfavorite; this one takes a long, while the Long
	 * overload further down unboxes its argument.
	 */
	public void setIfinfavorite(long ifinfavorite) {
		this.ifinfavorite = ifinfavorite;
	}

	/**
	 * 是否是视频
	 * 
	 * @return true-视频 false-非视频
	 */
	public boolean isVideo() {
		// Starts from true: an item counts as video unless a check below rules it out, so when
		// ObjTool.isNotNull rejects contenttype the result is true with no further checks.
		boolean flag = true;

		if (ObjTool.isNotNull(contenttype)) {
			// Content types "2", "3" and "4" are not video.
			if (contenttype.equals("2") || contenttype.equals("3")
					|| contenttype.equals("4")) {
				flag = false;
			}
			// 交换值和交换类型
			if (ObjTool.isNotNull(switch_type) && ObjTool.isNotNull(switchValue) && !switch_type.equals("vod") && !switch_type.equals("live")) {
				flag = false;
			}
		}

		return flag;
	}

	/**
	 * 是否为周奖内容
	 * 
	 * @return
	 */
	public boolean isWeekPrize() {
		// True only for the string "1"; ignoring case changes nothing for a digit, and the default
		// "" gives false.
		if (ObjTool.isNotNull(is_weekaward)
				&& "1".equalsIgnoreCase(is_weekaward)) {
			return true;
		} else {
			return false;
		}
	}

	public VoteInfo getVote_info() {
		return vote_info;
	}

	public void setVote_info(VoteInfo vote_info) {
		this.vote_info = vote_info;
	}

	/**
	 * These fields sit after the methods that use them, which Java allows; their position matters
	 * only for the order of field initializers, and these have none.
	 */
	private String android_url;
	private String contentid;
	private String series_type;
	
	private List<SerialStruct> series_list;
	private String adddate;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getKeywords_str() {
		return keywords_str;
	}

	public void setKeywords_str(String keywords_str) {
		this.keywords_str = keywords_str;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Formats updatetime the same way getAdddate formats adddate; getUpdatetime below returns the
	 * raw string, and setUpdateTime and setUpdatetime both write the same field.
	 */
	public String getUpdateTime() {
		if (!ObjTool.isNotNull(updatetime))
			return "";
		return StringTool.timeToStrDay(updatetime + "000");
	}

	public void setUpdateTime(String updateTime) {
		this.updatetime = updateTime;
	}

	public String getInputtime() {
		return inputtime;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	/**
	 * Second accessor pair for switch_type, doing the same as getSwitch_type/setSwitch_type.
	 */
	public String getSwitchType() {
		return switch_type;
	}

	public void setSwitchType(String switchType) {
		this.switch_type = switchType;
	}

	/**
	 * Splits switch_value_android on the literal ";;", e.g. "a;;b" gives ["a", "b"]; with the
	 * default "" it yields an array holding one empty string, and if the field was set to null the
	 * call throws NullPointerException.
	 */
	public String[] getSwitchValue() {
		return this.switch_value_android.split(";;");
	}

	public void setSwitchValue(String[] switchValue) {
		this.switchValue = switchValue;
	}

	public String getContenttype() {
		return contenttype;
	}

	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getAudiourl() {
		return audiourl;
	}

	public void setAudiourl(String audiourl) {
		this.audiourl = audiourl;
	}

	public String getAirVideoUrl() {
		return airVideoUrl;
	}

	public void setAirVideoUrl(String airVideoUrl) {
		this.airVideoUrl = airVideoUrl;
	}

	public String getNowtime() {
		return nowtime;
	}

	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}

	public String getIsTopic() {
		return isTopic;
	}

	public void setIsTopic(String isTopic) {
		this.isTopic = isTopic;
	}

	public String getZheng_per() {
		return zheng_per;
	}

	public void setZheng_per(String zheng_per) {
		this.zheng_per = zheng_per;
	}

	public String getFan_per() {
		return fan_per;
	}

	public void setFan_per(String fan_per) {
		this.fan_per = fan_per;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ArrayList<PicStruct> getPictureurls() {
		return pictureurls;
	}

	public void setPictureurls(ArrayList<PicStruct> pictureurls) {
		this.pictureurls = pictureurls;
	}

	public String getFull_path() {
		return full_path;
	}

	public void setFull_path(String full_path) {
		this.full_path = full_path;
	}

	public String getIs_weekaward() {
		return is_weekaward;
	}

	public void setIs_weekaward(String is_weekaward) {
		this.is_weekaward = is_weekaward;
	}

	public String getCopyfrom() {
		return copyfrom;
	}

	public void setCopyfrom(String copyfrom) {
		this.copyfrom = copyfrom;
	}

	public Integer getRelation_num() {
		return relation_num;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public List<ContentStruct> getRelation_lists() {
		return relation_lists;
	}

	public void setRelation_lists(List<ContentStruct> relation_lists) {
		this.relation_lists = relation_lists;
	}

	public List<CommentStruct> getComment_recent_lists() {
		return comment_recent_lists;
	}

	public void setComment_recent_lists(
			List<CommentStruct> comment_recent_lists) {
		this.comment_recent_lists = comment_recent_lists;
	}

	public void setRelation_num(Integer relation_num) {
		this.relation_num = relation_num;
	}

	public Integer getComment_recent_num() {
		return comment_recent_num;
	}

	public void setComment_recent_num(Integer comment_recent_num) {
		this.comment_recent_num = comment_recent_num;
	}

	public Integer getHits() {
		return hits;
	}

	public void setHits(Integer hits) {
		this.hits = hits;
	}

	/**
	 * Boxes the primitive field, so this never returns null; an unset value reads as 0.
	 */
	public Long getIfinfavorite() {
		return ifinfavorite;
	}

	/**
	 * Unboxes its argument, so passing null throws NullPointerException.
	 */
	public void setIfinfavorite(Long ifinfavorite) {
		this.ifinfavorite = ifinfavorite;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public ContentStruct get_Ad_() {
		return ad_;
	}

	public void set_Ad_(ContentStruct ad_) {
		this.ad_ = ad_;
	}

	public int getLiked() {
		return liked;
	}

	public void setLiked(int liked) {
		this.liked = liked;
	}

	public int getLike_count() {
		return like_count;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}

	public int getLike() {
		return like;
	}

	public void setLike(int like) {
		this.like = like;
	}

	@Override
	public String toString() {
		// Prints every field, including nested lists and ad_ through their own toString;
		// switchValue shows the stored array, not the split of switch_value_android.
		return "ContentStruct{" +
				"id='" + id + '\'' +
				", catid='" + catid + '\'' +
				", title='" + title + '\'' +
				", thumb='" + thumb + '\'' +
				", keywords_str='" + keywords_str + '\'' +
				", description='" + description + '\'' +
				", content='" + content + '\'' +
				", updatetime='" + updatetime + '\'' +
				", inputtime='" + inputtime + '\'' +
				", switch_type='" + switch_type + '\'' +
				", switch_value_android='" + switch_value_android + '\'' +
				", switchValue=" + Arrays.toString(switchValue) +
				", contenttype='" + contenttype + '\'' +
				", videourl='" + videourl + '\'' +
				", audiourl='" + audiourl + '\'' +
				", airVideoUrl='" + airVideoUrl + '\'' +
				", nowtime='" + nowtime + '\'' +
				", seriestotal=" + seriestotal +
				", isTopic='" + isTopic + '\'' +
				", zheng_per='" + zheng_per + '\'' +
				", fan_per='" + fan_per + '\'' +
				", date='" + date + '\'' +
				", longitude=" + longitude +
				", latitude=" + latitude +
				", url='" + url + '\'' +
				", pictureurls=" + pictureurls +
				", full_path='" + full_path + '\'' +
				", is_weekaward='" + is_weekaward + '\'' +
				", copyfrom='" + copyfrom + '\'' +
				", relation_lists=" + relation_lists +
				", comment_recent_lists=" + comment_recent_lists +
				", relation_num=" + relation_num +
				", comment_recent_num=" + comment_recent_num +
				", hits=" + hits +
				", ifinfavorite=" + ifinfavorite +
				", vote_info=" + vote_info +
				", android_url='" + android_url + '\'' +
				", contentid='" + contentid + '\'' +
				", series_type='" + series_type + '\'' +
				", series_list=" + series_list +
				", adddate='" + adddate + '\'' +
				", callback='" + callback + '\'' +
				", ad_=" + ad_ +
				", liked=" + liked +
				", like_count=" + like_count +
				", like=" + like +
				'}';
	}
}
