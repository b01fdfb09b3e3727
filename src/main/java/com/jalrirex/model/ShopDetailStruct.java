/*
 * Serializable detail record for a shop or dish: identity, location, contact, price, recommended
 * foods, notes, two image lists of SlideEntity, and like count and state, all with plain getters
 * and setters.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商家/菜品详情
 */
public class ShopDetailStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String area;
	private String addre;
	private String intro;
	/**
	 * Coordinates are strings; parse them with Double.parseDouble before use, which throws on null
	 * or malformed text.
	 */
	private String latitude;
	private String longitude;
	private String mobile;
	private String price;	//人均
	private String foods;	//推荐菜
	private List<String> notes;
	private List<SlideEntity> slide;
	/**
	 * A second image list of the same type as slide; nothing here says how the two differ.
	 */
	private List<SlideEntity> slide_1;
	/**
	 * The like count and zan_status are set independently, so toggling a like must update both to
	 * keep them consistent.
	 */
	private int zan_num;
	private int zan_status;	//1:已赞

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddre() {
		return addre;
	}

	public void setAddre(String addre) {
		this.addre = addre;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getFoods() {
		return foods;
	}

	public void setFoods(String foods) {
		this.foods = foods;
	}

	public List<String> getNotes() {
		return notes;
	}

	public void setNotes(List<String> notes) {
		this.notes = notes;
	}

	public List<SlideEntity> getSlide() {
		return slide;
	}

	public void setSlide(List<SlideEntity> slide) {
		this.slide = slide;
	}

	public List<SlideEntity> getSlide_1() {
		return slide_1;
	}

	public void setSlide_1(List<SlideEntity> slide_1) {
		this.slide_1 = slide_1;
	}

	public int getZan_num() {
		return zan_num;
	}

	public void setZan_num(int zan_num) {
		this.zan_num = zan_num;
	}

	public int getZan_status() {
		return zan_status;
	}

	public void setZan_status(int zan_status) {
		this.zan_status = zan_status;
	}

	/**
	 * 图片
	 */
	public static class SlideEntity implements Serializable {

		private static final long serialVersionUID = 1L;
		private String img;

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}



	}
}
