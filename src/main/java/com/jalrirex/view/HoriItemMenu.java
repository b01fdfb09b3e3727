/*
 * Shows a row of text items, one per LiveStruct, and tracks one selected position starting at 0.
 * setMenus creates the items, gives item i the view id i+1000, records that id in posViewIdMap and
 * styles the current position as selected. setCurrentPos uses the map to restyle the old and new
 * items. A tap on an unselected item moves the selection first and then reports it to the
 * listener. initSet must run before setMenus for its width to take effect.
 */
package com.jalrirex.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.model.LiveStruct;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HoriItemMenu extends FrameLayout {

	LinearLayout container;
	LinearLayout.LayoutParams lp;

	ArrayList<LiveStruct> menuList;
	
	//结构 <位置, 视图id>
	HashMap<Integer, Integer> posViewIdMap=new HashMap<Integer, Integer>();
	
	OnItemSelectedListener onItemSelectedListener;


	/**
	 * Index of the selected item; only setCurrentPos changes it.
	 */
	int CURRENT_POS=0;
	
	/**
	 * Width of each item in pixels; it is read once per setMenus call when the layout params are
	 * built.
	 */
	int ITEM_WIDTH=150;

	Context context;
	public HoriItemMenu(Context context) {
		this(context, null);
	}

	/**
	 * This constructor inflates the layout and sets context and container, as used when
	 * inflated from XML.
	 */
	public HoriItemMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context=context;

		LayoutInflater.from(context).inflate(R.layout.widget_hori_item_menu,
				this);

		container = (LinearLayout) findViewById(R.id.container);
	}

	public HoriItemMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context=context;

		LayoutInflater.from(context).inflate(R.layout.widget_hori_item_menu,
				this);

		container = (LinearLayout) findViewById(R.id.container);
	}
	
	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener){
		this.onItemSelectedListener=onItemSelectedListener;
	}
	
	public void initSet(int itemWidth){
		ITEM_WIDTH=itemWidth;
	}

	/**
	 * Adds one single-line text item per entry, truncated at the end. For three entries the ids
	 * are 1000, 1001 and 1002, and item 0 starts selected.
	 */
	public void setMenus(ArrayList<LiveStruct> menuList) {
		
		this.menuList = menuList;
		
		// The height of 80 is in pixels, because LinearLayout.LayoutParams takes raw sizes.
		lp = new LinearLayout.LayoutParams(ITEM_WIDTH, 80);
		
		for (int i = 0; i < menuList.size(); i++) {
			TextView tv = new TextView(context);
			tv.setText(menuList.get(i).catname);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setSingleLine(true);
			
			final int tvId=i+1000;
			posViewIdMap.put(i, tvId);
			tv.setId(tvId);
			
			tv.setTag(new LiveStructWraper(i,tvId,menuList.get(i)));
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LiveStructWraper csw=(LiveStructWraper)v.getTag();
					// Taps on the item that is already selected are ignored. Otherwise the
					// selection moves first, so the listener receives the new position: tapping
					// item 2 restyles ids 1000 and 1002, sets CURRENT_POS to 2 and reports 2.
					if(csw.getPos()!=CURRENT_POS){
						setCurrentPos(csw.getPos());
						onItemSelectedListener.onItemSelected(v, csw.getCs(), CURRENT_POS);
					}
				}
			});
			
			if(i==CURRENT_POS){
				setSelectViewStyle(tv, true);
			}else{
				setSelectViewStyle(tv, false);
			}
			container.addView(tv,lp);
		}
	
	}	
	
	/**
	 * Selected items get the fl_bg_h background and a blue-green text colour; all other items get
	 * fl_bg3 and white text.
	 */
	private void setSelectViewStyle(TextView tv,boolean isSelected){
		if(isSelected){
			tv.setBackgroundResource(R.drawable.fl_bg_h);
			tv.setTextColor(Color.rgb(70, 178, 198));
		}else{
			tv.setBackgroundResource(R.drawable.fl_bg3);
			tv.setTextColor(Color.rgb(255, 255, 255));
		}
	}
	
	public interface OnItemSelectedListener{
		void onItemSelected(View item,LiveStruct csi,int position);//点击某个元素回调函数
	}
		
	/**
	 * Does nothing for the position that is already current. Otherwise it unstyles the old item
	 * and styles the new one, each looked up by the id stored in posViewIdMap.
	 */
	public void setCurrentPos(int currentPos){
		if(currentPos!=CURRENT_POS){
			
			setSelectViewStyle((TextView) container.findViewById(posViewIdMap.get(CURRENT_POS)), false);
			setSelectViewStyle((TextView) container.findViewById(posViewIdMap.get(currentPos)), true);
			
			CURRENT_POS=currentPos;
			
		}

	}
	
	
	/**
	 * Tag stored on each item so that a click can read the item's position and entry without
	 * searching the list.
	 */
	private class LiveStructWraper{
		int pos;
		int viewID;
		LiveStruct cs;
		
		public int getViewID() {
			return viewID;
		}
		public void setViewID(int viewID) {
			this.viewID = viewID;
		}
		public int getPos() {
			return pos;
		}
		public void setPos(int pos) {
			this.pos = pos;
		}
		public LiveStruct getCs() {
			return cs;
		}
		public void setCs(LiveStruct cs) {
			this.cs = cs;
		}
		
		public LiveStructWraper(int pos,int viewID,LiveStruct cs){
			this.pos=pos;
			this.viewID=viewID;
			this.cs=cs;
		}
	}
	
	
	
}
