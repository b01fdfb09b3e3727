/*
 * Serializable record of one order detail: an int id, the item's name, image and info strings,
 * four for_ strings (number, mobile, name and notes), a long for_time and an int zan_num. Each
 * field has a plain getter and setter with no checks, so values are stored exactly as given.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * renaming a field changes it.
 */
public class OrderDetailStruct implements Serializable {
	private int id;
	private String name;
	private String show_img;
	private String show_info;
	private String for_num;
	private String for_mobile;
	private String for_name;
	private String for_notes;
	/**
	 * A primitive long, so it reads 0 when never set rather than null.
	 */
	private long for_time;
	private int zan_num;
	public String getFor_num() {
		return for_num;
	}
	public void setFor_num(String for_num) {
		this.for_num = for_num;
	}
	public String getFor_mobile() {
		return for_mobile;
	}
	public void setFor_mobile(String for_mobile) {
		this.for_mobile = for_mobile;
	}
	public String getFor_name() {
		return for_name;
	}
	public void setFor_name(String for_name) {
		this.for_name = for_name;
	}
	public String getFor_notes() {
		return for_notes;
	}
	public void setFor_notes(String for_notes) {
		this.for_notes = for_notes;
	}
	public long getFor_time() {
		return for_time;
	}
	public void setFor_time(long for_time) {
		this.for_time = for_time;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShow_img() {
		return show_img;
	}
	public void setShow_img(String show_img) {
		this.show_img = show_img;
	}
	public String getShow_info() {
		return show_info;
	}
	public void setShow_info(String show_info) {
		this.show_info = show_info;
	}
	public int getZan_num() {
		return zan_num;
	}
	public void setZan_num(int zan_num) {
		this.zan_num = zan_num;
	}
	
	

}
