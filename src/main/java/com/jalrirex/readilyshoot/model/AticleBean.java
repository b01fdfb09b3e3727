/*
 * Article record that OrmLite maps to the aticle table and that also serializes through
 * BaseEntity. Fields marked @DatabaseField are stored as columns; channel, authors, files,
 * recommend and statusNew live in memory only, so for authors only authorStr, the list as JSON
 * text, reaches the table. The attachment helpers scan files by type code, with 1 selecting images
 * and 2 selecting video, and getFileList joins them with the video first.
 */
package com.jalrirex.readilyshoot.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jalrirex.model.UserInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 随手拍稿件
 */
@DatabaseTable(tableName = "aticle")
public class AticleBean extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Row key generated by the database on insert, kept apart from the server's article_id;
	 * nothing here reads or writes it.
	 */
	@DatabaseField(generatedId=true)
	private int id;
	@DatabaseField
	private String article_id;
	@DatabaseField
	private String article_title;
	@DatabaseField
	private String article_content;
	@DatabaseField
	private String article_addtime;	//发布时间
	@DatabaseField
	private String article_version;
	@DatabaseField
	private String channel_id;
	@DatabaseField
	private String channel_name;
	@DatabaseField
	private String channel_color;
	@DatabaseField
	private String color;
	/**
	 * Not annotated, so the channel object is never stored; only the flat channel_id, channel_name
	 * and channel_color columns are.
	 */
	private ReadilyShootTypeBean channel;
	@DatabaseField
	private String username;
	@DatabaseField
	private String avatar;
	@DatabaseField
	private String redirect;	//分享地址
	@DatabaseField
	private String position;	//地点
	/**
	 * Boxed Double, so a missing coordinate stays null instead of becoming 0.
	 */
	@DatabaseField
	private Double latitude;
	@DatabaseField
	private Double longitude;
	/**
	 * Counts are boxed Integers, so an absent value reads as null, and unboxing it into an int
	 * would throw.
	 */
	@DatabaseField
	private Integer view_num;
	@DatabaseField
	private Integer reply_num;
	@DatabaseField
	private Integer zan_num;
	/**
	 * Primitive boolean, so a fresh bean reads as not liked rather than null.
	 */
	@DatabaseField
	private boolean like;	//是否已赞
	@DatabaseField
	private String authorStr;	//作者列表 JSON
	private List<UserInfo> authors;
	/**
	 * May be null; the helpers below treat null as no attachments.
	 */
	private ArrayList<FileItem> files;	//附件
	private List<AticleBean> recommend;	//推荐稿件
	private StatusNewEntity statusNew;	//审核状态

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public String getArticle_content() {
		return article_content;
	}

	public void setArticle_content(String article_content) {
		this.article_content = article_content;
	}

	public String getArticle_addtime() {
		return article_addtime;
	}

	public void setArticle_addtime(String article_addtime) {
		this.article_addtime = article_addtime;
	}

	public String getArticle_version() {
		return article_version;
	}

	public void setArticle_version(String article_version) {
		this.article_version = article_version;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public String getChannel_color() {
		return channel_color;
	}

	public void setChannel_color(String channel_color) {
		this.channel_color = channel_color;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public ReadilyShootTypeBean getChannel() {
		return channel;
	}

	public void setChannel(ReadilyShootTypeBean channel) {
		this.channel = channel;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Integer getView_num() {
		return view_num;
	}

	public void setView_num(Integer view_num) {
		this.view_num = view_num;
	}

	public Integer getReply_num() {
		return reply_num;
	}

	public void setReply_num(Integer reply_num) {
		this.reply_num = reply_num;
	}

	public Integer getZan_num() {
		return zan_num;
	}

	public void setZan_num(Integer zan_num) {
		this.zan_num = zan_num;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public String getAuthorStr() {
		return authorStr;
	}

	public void setAuthorStr(String authorStr) {
		this.authorStr = authorStr;
	}

	public List<UserInfo> getAuthors() {
		return authors;
	}

	public void setAuthors(List<UserInfo> authors) {
		this.authors = authors;
	}

	public ArrayList<FileItem> getFiles() {
		return files;
	}

	public void setFiles(ArrayList<FileItem> files) {
		this.files = files;
	}

	public List<AticleBean> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<AticleBean> recommend) {
		this.recommend = recommend;
	}

	public StatusNewEntity getStatusNew() {
		return statusNew;
	}

	public void setStatusNew(StatusNewEntity statusNew) {
		this.statusNew = statusNew;
	}

	/**
	 * 列表展示的附件：视频在前，图片在后
	 */
	public List<FileItem> getFileList() {
		// Scans files twice through getVideoItem and keeps only the first video, so files [image
		// A, video V1, image B, video V2] give [V1, A, B].
		List<FileItem> list = new ArrayList<FileItem>();
		if (getVideoItem() != null) {
			list.add(getVideoItem());
		}
		list.addAll(getImgFileList());
		return list;
	}

	/**
	 * 图片附件
	 */
	public List<FileItem> getImgFileList() {
		List<FileItem> list = new ArrayList<FileItem>();
		// A null files list gives an empty list, never null.
		if (files != null) {
			for (FileItem item : files) {
				// Any filetype other than 1 or 2 lands in neither the image list nor the video
				// slot, so getFileList drops it.
				if (item.getFiletype() == 1) {
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * 第一个视频附件，没有时为 null
	 */
	public FileItem getVideoItem() {
		// Returns on the first match, so any later videos are ignored.
		if (files != null) {
			for (FileItem item : files) {
				if (item.getFiletype() == 2) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * 审核状态
	 */
	public static class StatusNewEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
