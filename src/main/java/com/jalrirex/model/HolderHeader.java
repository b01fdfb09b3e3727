/*
 * Keeps references to a header's views, five TextViews and a RelativeLayout container, in one
 * object so code can reach them together. It neither creates nor binds the views; it only stores
 * what callers assign through the public fields or the matching setters.
 */
package com.jalrirex.model;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 头部对象
 */
public class HolderHeader {
	public TextView headLeftTv;
	public TextView headShotTitleTv;
	public TextView headTitleTv;
	public TextView headRightTv;
	public TextView headRightTv2;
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
	public TextView getHeadTitleTv() {
		return headTitleTv;
	}
	public void setHeadTitleTv(TextView headTitleTv) {
		this.headTitleTv = headTitleTv;
	}
	public TextView getHeadRightTv() {
		return headRightTv;
	}
	public void setHeadRightTv(TextView headRightTv) {
		this.headRightTv = headRightTv;
	}
	public TextView getHeadRightTv2() {
		return headRightTv2;
	}
	public void setHeadRightTv2(TextView headRightTv2) {
		this.headRightTv2 = headRightTv2;
	}
	/**
	 * The accessor names keep the field's lowercase h, so they read gethContainer and
	 * sethContainer.
	 */
	public RelativeLayout gethContainer() {
		return hContainer;
	}
	public void sethContainer(RelativeLayout hContainer) {
		this.hContainer = hContainer;
	}
	
	
}
