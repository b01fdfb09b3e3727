/*
 * Shows menu items as a grid of table rows, folded to one visible row, with arrow icons that
 * unfold all rows or fold them back. setMenus builds every cell from the list and records each
 * position's row and view id. It also tags each cell with its position, row and item. A cell click
 * goes through setCurrentPos, which shows only that item's row and the down arrow, then passes the
 * item and position to the registered listener. initSet must run before setMenus for its column
 * count and cell size to apply. Only the two-argument constructor inflates the layout and finds
 * the table and arrows.
 */
package com.jalrirex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalrirex.model.ActionMenuStruct;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActionMenu extends RelativeLayout {
	Context context;
	ArrayList<ActionMenuStruct> menuList;
	/**
	 * Position of the last clicked item; CURRENT_ROW holds its row, which the up arrow folds back
	 * to.
	 */
	int CURRENT_POS = 0;
	int CURRENT_ROW = 0;
	/**
	 * Filled by setMenus; setCurrentPos needs the given position to be present here, since it
	 * unboxes the stored row.
	 */
	HashMap<Integer,Integer> posRowMap = new HashMap<Integer, Integer>();
	HashMap<Integer,Integer> posViewIdMap = new HashMap<Integer, Integer>();
	/**
	 * Columns per row, 3 unless initSet changes it; it sets both the row count and which items go
	 * into each row.
	 */
	int COLUMS = 3;
	int TOTAL_ROWS = 0;
	int columnWidth = 80;
	int columnHeight = 60;
	TableLayout tableLayout;
	ImageView arrowDownIv;
	ImageView arrowUpIv;
	public ActionMenu(Context context) {
		super(context);
	}
	public ActionMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setBackgroundColor(Color.rgb(70, 70, 70));
		LayoutInflater.from(context).inflate(R.layout.widget_channel_menu,this);
		arrowDownIv = (ImageView)this.findViewById(R.id.arrowdown);
		arrowUpIv = (ImageView)this.findViewById(R.id.arrowup);
		arrowDownIv.setOnClickListener(listener);
		arrowUpIv.setOnClickListener(listener);
		tableLayout = (TableLayout)this.findViewById(R.id.menu_wrapper);
	}
	public ActionMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	OnActionItemSelectedListener onActionItemSelectedListener;
	public void setOnActionItemSelectedListener(OnActionItemSelectedListener onActionItemSelectedListener){
		this.onActionItemSelectedListener = onActionItemSelectedListener;
	}
	public void initSet(int colums,int columnWidth,int columnHeight){
		COLUMS = colums;
		this.columnWidth = columnWidth;
		this.columnHeight = columnHeight;
	}
	/**
	 * Builds the rows once. Row r holds items r*COLUMS up to (r+1)*COLUMS-1, and missing positions
	 * are padded with blank cells. For example, 7 items in 3 columns give (7+3-1)/3 = 3 rows. Only row
	 * 0 starts visible.
	 */
	public void setMenus(ArrayList<ActionMenuStruct> menuList){
		this.menuList = menuList;
		TOTAL_ROWS = (menuList.size() + COLUMS - 1)/COLUMS;
		TableRow.LayoutParams lpm = new TableRow.LayoutParams(columnWidth,columnHeight);
		lpm.rightMargin = 1;
		lpm.bottomMargin = 1;
		// Blank padding cells get the same size as item cells but no 1-pixel right and bottom
		// margins.
		TableRow.LayoutParams lpnom = new TableRow.LayoutParams(columnWidth,columnHeight);
		TableRow tr;
		for(int r=0; r<TOTAL_ROWS; r++){
			final int tempRows = r;
			tr = new TableRow(context);
			// Row ids run from 0 to TOTAL_ROWS-1, and showAllRows and showSpecialRow look each row
			// up by exactly these ids.
			tr.setId(r);
			for(int i=tempRows*COLUMS; i < (COLUMS*(tempRows+1)); i++){
				if(i < menuList.size()){
					posRowMap.put(i,r);
					ImageText tv = new ImageText(context);
					CustomApplication.instance.getImageLoader().displayImage(menuList.get(i).getIconsArray()[0], tv.imgV, CustomApplication.options, CustomApplication.afdListener);
					tv.setText(menuList.get(i).getTitleArray()[0]);
					// Example: item 4 in row 1 gets id (1+1)*4+1000 = 1008.
					int tvId = (r+1)*i+1000;
					posViewIdMap.put(i,tvId);
					tv.setId(tvId);
					tv.setTag(new ActionMenuStructWraper(i, r ,tvId,menuList.get(i)));
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ActionMenuStructWraper csw = (ActionMenuStructWraper) v.getTag();
							ActionMenu.this.setCurrentPos(csw.getPos());
							// The listener must be set before any click; it is called only after
							// the clicked item's row is the one shown.
							onActionItemSelectedListener.onActionItemClicked(v, csw.getCs(),CURRENT_POS);
						}
					});
					tr.addView(tv,lpm);
				}else{
					TextView tv = new TextView(context);
					tv.setText("");
					tv.setTextColor(Color.rgb(255, 255, 255));
					tv.setGravity(Gravity.CENTER);
					tv.setTextSize(16);
					tv.setBackgroundColor(Color.rgb(70, 70, 70));
					tv.setClickable(false);
					tr.addView(tv, lpnom);
				}
			}
			if(r == 0){
				tr.setVisibility(View.VISIBLE);
			}else{
				tr.setVisibility(View.GONE);
			}
			tableLayout.addView(tr);
		}
	}
	/**
	 * currentPos must be a position that setMenus placed in the grid.
	 */
	public void setCurrentPos(int currentPos){
		CURRENT_POS = currentPos;
		CURRENT_ROW = posRowMap.get(currentPos);
		showSpecialRow(CURRENT_ROW);
	}
	/**重新设置底部下箭头状态，全部显示Rows事件*/
	private void showAllRows(){
		for(int i =0;i<TOTAL_ROWS;i++){
			tableLayout.findViewById(i).setVisibility(View.VISIBLE);
		}
		showUpArrowIcon();
	}
	/**重新设置底部上箭头状态，显示Rows事件*/
	private void showSpecialRow(int rowID){
		for(int i =0;i<TOTAL_ROWS;i++){
			if(i == rowID){
				tableLayout.findViewById(i).setVisibility(View.VISIBLE);
			}else{
				tableLayout.findViewById(i).setVisibility(View.GONE);
			}
		}
		showDownArrowIcon();
	}
	/**显示底部下箭头*/
	private void showDownArrowIcon(){
		arrowDownIv.setVisibility(View.VISIBLE);
		arrowUpIv.setVisibility(View.GONE);
	}
	/**显示底部上箭头*/
	private void showUpArrowIcon(){
		arrowDownIv.setVisibility(View.GONE);
		arrowUpIv.setVisibility(View.VISIBLE);
	}
	/**
	 * The down arrow unfolds every row and the up arrow folds back to CURRENT_ROW. Both helpers
	 * already switch the arrows, so the second call in each case sets the same state again.
	 */
	OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.arrowdown:
				showAllRows();
				showUpArrowIcon();
				break;
			case R.id.arrowup:
				showSpecialRow(CURRENT_ROW);
				showDownArrowIcon();
				break;
			}
		}
	};
	public interface OnActionItemSelectedListener{
		public void onActionItemClicked(View view, ActionMenuStruct cs,int position);
	}
	/**
	 * Tag carried by each item cell, so that one shared click path can recover the position and
	 * item from the clicked view.
	 */
	private class ActionMenuStructWraper{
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
		public int getRowNum() {
			return rowNum;
		}
		public void setRowNum(int rowNum) {
			this.rowNum = rowNum;
		}
		public ActionMenuStruct getCs() {
			return cs;
		}
		public void setCs(ActionMenuStruct cs) {
			this.cs = cs;
		}
		int pos;
		int rowNum;
		int viewID;
		ActionMenuStruct cs;
		public ActionMenuStructWraper(int pos, int rowNum, int viewID, ActionMenuStruct cs) {
			super();
			this.pos = pos;
			this.rowNum = rowNum;
			this.viewID = viewID;
			this.cs = cs;
		}
	}
}
