/*
 * Shows a horizontal strip of text tabs, one for each PlayBillStruct, and keeps one of them
 * highlighted. setMenus builds a cell for each entry and splits the screen width evenly among the
 * cells. Each TextView gets the id 1000 plus its index and a tag holding its index and model.
 * Clicking a cell that is not current calls setCurrentPos to move the highlight and then notifies
 * the listener. CURRENT_POS is kept across setMenus calls, so a new list is highlighted at the
 * same index.
 */
package com.jalrirex.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.model.PlayBillStruct;
import com.evnoto.util.LogUtils;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.HashMap;
import java.util.List;

public class VetItemMenu extends FrameLayout {
	/**
	 * Index of the highlighted cell. It starts at 0 and setMenus never resets it.
	 */
	int CURRENT_POS=0;
	Context context;
	LinearLayout container;
	
	OnItemSelectedListener onItemSelectedListener;
	List<PlayBillStruct> menuList;
	LinearLayout.LayoutParams layoutParams;
	/**
	 * Maps each list index to the view id given in setMenus, so setCurrentPos can find the old and
	 * new TextViews. It is cleared and refilled on every setMenus.
	 */
	HashMap<Integer, Integer> posViewIdMap = new HashMap<Integer, Integer>();
	
	
  public  VetItemMenu(Context context)
  {
    this(context, null);
  }
  
  
  public VetItemMenu(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    LayoutInflater localLayoutInflater = LayoutInflater.from(context);
    localLayoutInflater.inflate(R.layout.widget_vet_item_menu, this);
    container=(LinearLayout) findViewById(R.id.container);
  }
    
  public VetItemMenu(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.widget_vet_item_menu, this);
    container=(LinearLayout) findViewById(R.id.container);
  }
  
  public static interface OnItemSelectedListener{
	  void onItemSelected(View view,PlayBillStruct model,int position);
  }
  
  public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
	this.onItemSelectedListener = onItemSelectedListener;
  }
  
  int itemWidth = 88;
  int itemHeight = 50;
  /**
   * A non-empty list in setMenus overwrites itemWidth, so the width set here only applies while no
   * list has been laid out. The height is used for every cell. Call this before setMenus.
   */
  public void initSet(int itemWidth,int itemHeight){
	  this.itemWidth=itemWidth;
	  this.itemHeight=itemHeight;
  }
  
  
  

  public void setMenus(List<PlayBillStruct> menuList ){
	  this.menuList=menuList;
	  container.removeAllViews();
	  posViewIdMap.clear();
	 
	 
	  
	  // Worked example: a screen 1080 pixels wide with 7 entries gives 154 pixels per cell, and
	  // integer division drops the remainder. The result is stored back into itemWidth, so a later
	  // empty list keeps the last computed width.
	  itemWidth= menuList.isEmpty() ? itemWidth : PhoneUtil.getDMWidth(context) /menuList.size(); 
	  LogUtils.e("init width: "+itemWidth);
	  layoutParams  = new  LinearLayout.LayoutParams(itemWidth,itemHeight);
	  

 	 
	 
	  for (int i = 0; i < menuList.size(); i++) {
		 	View mPaneView = null;
		 	LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mPaneView = mLayoutInflater.inflate(R.layout.column_view_small, null);
			TextView tv=(TextView) mPaneView.findViewById(R.id.content);
			tv.setText( menuList.get(i).weekAndDatStr()) ;
			// Gravity value 17 is Gravity.CENTER, which centres the text both horizontally and
			// vertically.
			tv.setGravity(17);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			// setCurrentPos looks up this id through posViewIdMap. For example, index 3 gets id
			// 1003.
			int tvId=1000+i;
			posViewIdMap.put(i, tvId);
			tv.setId(tvId);
			tv.setTag(new PlayBillStructWraper(i,tvId,menuList.get(i)));
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PlayBillStructWraper csw=(PlayBillStructWraper) v.getTag();
					// A click on the cell that is already highlighted does nothing. Otherwise the
					// highlight moves first, so the listener receives the updated CURRENT_POS.
					if(csw.getPos()!=CURRENT_POS){
						setCurrentPos(csw.getPos());
						onItemSelectedListener.onItemSelected(v, csw.getCs(),CURRENT_POS);
					}
				}
			});
			
			// Restores the highlight at the kept CURRENT_POS when the list is rebuilt.
			if(i==CURRENT_POS){
				setSelectViewStyle(tv,true);
			}else{
				setSelectViewStyle(tv,false);
			}
				  
			container.addView(mPaneView,layoutParams);
		}
  }
  

  private void setSelectViewStyle(TextView tv,boolean selected){
	  if(selected){
		  tv.setBackgroundResource(R.drawable.tab_bg);
		  tv.setTextColor(Color.rgb(226, 44, 30));
	  }else{
		  tv.setBackgroundResource(R.drawable.transparent_drawable);
		  tv.setTextColor(Color.rgb(63, 63, 63));
	  }
  }
  
  
  
  /**
   * Returns at once when the index is unchanged. Otherwise it removes the style from the old cell,
   * styles the new one and only then records the index. Both indices must exist in the last list
   * given to setMenus so their ids can be found.
   */
  public void setCurrentPos(int currentPos) {
	 if(currentPos==CURRENT_POS){
		 return;
	 }
	 TextView lastTV=(TextView) container.findViewById(posViewIdMap.get(CURRENT_POS));
	 setSelectViewStyle(lastTV,false);
	 
	 TextView tv=(TextView) container.findViewById(posViewIdMap.get(currentPos));
	 setSelectViewStyle(tv,true);
	 
	 CURRENT_POS = currentPos;
	 
  
  }
  
  /**
   * Tag that carries a cell's index, id and model from setMenus into the click handler.
   */
  private class PlayBillStructWraper{
	  int viewID;
	  int pos ;
	  PlayBillStruct  playBill;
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
	  public PlayBillStruct getCs() {
		return playBill;
	  }
	  public void setCs(PlayBillStruct playBill) {
		this.playBill = playBill;
	  }
	  public PlayBillStructWraper(int pos, int viewID,
				PlayBillStruct playBill ) {
		this.pos = pos;
		this.viewID = viewID;
		this.playBill = playBill;
	}
	  
  }


  
}
