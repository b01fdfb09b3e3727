/*
 * Holds the title bar views of an Activity: the Activity constructor looks up the left, title and
 * right text views and their container by id, and the getters return them.
 */
package com.jalrirex.view;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zgtv.app.R;

public class HeadView {

	private TextView headLeftTv,headTitleTv,headRightTv;
	private RelativeLayout headRl;
	
	public TextView getHeadLeftTv() {
		return headLeftTv;
	}

	public TextView getHeadTitleTv() {
		return headTitleTv;
	}

	public TextView getHeadRightTv() {
		return headRightTv;
	}

	public RelativeLayout getHeadRl() {
		return headRl;
	}

	/**
	 * Leaves every view null, so each getter returns null.
	 */
	public HeadView(){
		
	}
	
	public HeadView(Activity view){
		headLeftTv=(TextView) view.findViewById(R.id.headLeft);
		headTitleTv=(TextView) view.findViewById(R.id.headTitle);
		headRightTv=(TextView) view.findViewById(R.id.headRight);
		headRl=(RelativeLayout) view.findViewById(R.id.headRl);
	}
}
