/*
 * Bundles the views of one header layout: three TextViews, one ImageView and a RelativeLayout. The
 * fields are public and also reachable through getter and setter pairs, and both routes read and
 * write the same references.
 */
package com.jalrirex.model;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 用于图片专题和直播置顶头部布局视图
 */
public class HolderImgHeader {

	/**
	 * Every field stays null until a caller assigns it, because the class never inflates or finds
	 * views itself.
	 */
	public TextView headLeftTv;
	public TextView headShotTitleTv;
	public TextView headRightTv;
	public ImageView headTitleIv;
	public RelativeLayout hContainer;
	
	public TextView getHeadLeftTv() {
		return headLeftTv;
	}
	public void setHeadLeftTv(TextView headLeftTv) {
		this.headLeftTv = headLeftTv;
	}
	public TextView getHeadShotTitleTv() {
		return headShotTitleTv;
	}
	public void setHeadShotTitleTv(TextView headShotTitleTv) {
		this.headShotTitleTv = headShotTitleTv;
	}
	public TextView getHeadRightTv() {
		return headRightTv;
	}
	public void setHeadRightTv(TextView headRightTv) {
		this.headRightTv = headRightTv;
	}
	public ImageView getHeadTitleIv() {
		return headTitleIv;
	}
	public void setHeadTitleIv(ImageView headTitleIv) {
		this.headTitleIv = headTitleIv;
	}
	public RelativeLayout gethContainer() {
		return hContainer;
	}
	public void sethContainer(RelativeLayout hContainer) {
		this.hContainer = hContainer;
	}
}
