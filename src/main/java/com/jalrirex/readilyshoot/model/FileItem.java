/*
 * Attachment record that OrmLite maps to the file_item table and links to its article through
 * article_id. One row holds the server-side path and addresses alongside the local file path and
 * the upload progress, so a single object describes a file together with its upload state.
 * AticleBean sorts these items into images and video by filetype.
 */
package com.jalrirex.readilyshoot.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * 稿件附件
 */
@DatabaseTable(tableName = "file_item")
public class FileItem implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId=true)
	private int id;
	@DatabaseField
	private String article_id;	//所属稿件
	/**
	 * Defaults to 1, so an item whose type is never set counts as an image in AticleBean's
	 * filters.
	 */
	@DatabaseField
	private int filetype = 1;	//1:图片 2:视频
	@DatabaseField
	private String filepath;	//上传后空间内路径
	@DatabaseField
	private String fileurl;	//文件地址
	@DatabaseField
	private String imgurl;	//图片/缩略图地址
	@DatabaseField
	private String imagePath;	//本地文件路径
	@DatabaseField
	private String fileName;
	@DatabaseField
	private long filesize;
	@DatabaseField
	private String md5;
	@DatabaseField
	private String description;
	/**
	 * Primitive int starting at 0; a negative value marks a failed upload.
	 */
	@DatabaseField
	private int progress;	//上传进度，小于0为失败

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public int getFiletype() {
		return filetype;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * Narrowing cast keeps the low 32 bits, so values in int range pass unchanged, e.g. 57L stays
	 * 57.
	 */
	public void setProgress(long progress) {
		this.progress = (int) progress;
	}
}
