/*
 * Holds four upload result values, three strings and a Long uped_size, each behind a getter and
 * setter and all printed by toString.
 */
package com.jalrirex.readilyshoot.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field stops earlier serialized instances from loading.
 */
public class UploadBackBean implements Serializable{

	private String up_state;//上传状态
	private String file_url;//上传成功后的资源地址
	private String filepath;//上传成功后空间内路径
	private Long uped_size;
	@Override
	public String toString() {
		return "UploadBackBean{up_state='" + up_state + "', file_url='"
				+ file_url + "', filepath='" + filepath + "', uped_size="
				+ uped_size + "}";
	}
	public String getUp_state() {
		return up_state;
	}
	public void setUp_state(String up_state) {
		this.up_state = up_state;
	}
	public String getFile_url() {
		return file_url;
	}
	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public Long getUped_size() {
		return uped_size;
	}
	public void setUped_size(Long uped_size) {
		this.uped_size = uped_size;
	}

}
