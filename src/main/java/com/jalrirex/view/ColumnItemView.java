/*
 * Builds a horizontal, scrollable strip of category tabs with an underline cursor that slides to
 * the selected tab. initColumn is the usual entry point: it splits the screen width by the item
 * count, sizes the cursor and stores the sizes through initSet. setMenus then inflates one tab per
 * CategoryStruct and wires its click. Taps and slidingAround both go through setCurrentPos, which
 * animates the cursor and swaps the tab text colours. CURRENT_POS, originalIndex, lastIndex and
 * posViewIdMap carry the selection between calls, and only the (Context, AttributeSet) constructor
 * inflates the layout that sets container, cursor and horizontalScrollView.
 */
package com.jalrirex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.model.CategoryStruct;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.HashMap;
import java.util.List;

public class ColumnItemView extends FrameLayout {
	//当前列表的位置
	int CURRENT_POS = 0;
	@SuppressLint("UseSparseArrays")
	HashMap<Integer,Integer> posViewIdMap = new HashMap<Integer,Integer>();
	//每个栏目的宽度
	int                          ITEM_WIDTH     = 150;  //每个栏目的宽度
	int 						 ITEM_HIGHT = 80;
	int 						  TEXT_SIZE = 16;
	public ImageView             cursor         = null; // 移动条图片
	/**
	 * Index where the cursor animation last ended, updated together with CURRENT_POS.
	 * slidingAround reads it before the update to pick a scroll target.
	 */
	private int                  originalIndex  = 0;    // 动画图片偏移量

	private Context              mContext       = null;
	private Animation            animation      = null; // 动画对象
	public HorizontalScrollView 	horizontalScrollView = null;
	LinearLayout.LayoutParams                    lp;
	/**
	 * Position last passed to slidingAround, compared with the next one to tell the direction of
	 * travel.
	 */
	private int                                  lastIndex            = 0;
	private  List<CategoryStruct> menuList = null;

	OnItemSelectedListener onItemSelectedListener;
	public LinearLayout container;

	public ColumnItemView(Context context) {
		super(context);
		mContext = context;
	}

	public ColumnItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
	
		LayoutInflater.from(context).inflate(R.layout.column_item_view, this);
		container = (LinearLayout) findViewById(R.id.container);
		cursor = (ImageView) findViewById(R.id.ivCursor);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_MOVE==event.getAction()) {//滑动中

					LogUtils.e("ACTION_MOVE:"+horizontalScrollView.getScrollX()+":"+(ITEM_WIDTH*menuList.size()-1080));
				
				}
				// Returning false leaves the touch unconsumed, so the scroll view still scrolls as
				// usual.
				return false;
			}
		});
	}

	public ColumnItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemSelectedListener(
			OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	// 设置下划线的位置
	public void  initCursor(int tagNum) {
		Matrix matrix = new Matrix();
		// Shifts the cursor image by half of lastIndex tab widths, e.g. ITEM_WIDTH 216 and
		// lastIndex 2 give 216 px.
		matrix.setTranslate(ITEM_WIDTH * lastIndex/2, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	public void initSet(int itemWidth,int itemHight)
	{
		this.ITEM_WIDTH = itemWidth;
		// The height arrives in dp and is stored in pixels. The text size is derived from it with
		// integer division, e.g. 80 dp gives 80*9/80 = 9 dp before conversion.
		this.ITEM_HIGHT = PhoneUtil.dip2px(mContext, itemHight);
		this.TEXT_SIZE=PhoneUtil.dip2px(mContext, itemHight*9/80);
		}
	public void setMenus( List<CategoryStruct> menuList) {
		this.menuList = menuList;
		// One shared LayoutParams gives every tab the same width, so tab i starts at i *
		// ITEM_WIDTH, the x offset that setCurrentPos animates the cursor to.
		lp = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HIGHT);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ITEM_HIGHT);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ITEM_HIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		for (int i = 0; i < menuList.size(); i++) {
			View mPaneView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.column_view, null);
			TextView tv = (TextView) mPaneView
					.findViewById(R.id.content);
			tv.setText(menuList.get(i).getCatname());
			tv.setGravity(Gravity.CENTER);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setSingleLine(true);
			// For example, position 3 gets id 1003, which setCurrentPos finds again through
			// posViewIdMap.
			int tvId = i + 1000;
			posViewIdMap.put(i, tvId);
			tv.setId(tvId);

			tv.setTag(new CategoryStructWraper(i, tvId, menuList.get(i)));
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CategoryStructWraper csw = (CategoryStructWraper) v.getTag();
					// Tapping the tab that is already selected does nothing. Otherwise the
					// selection moves first, so the listener receives the new CURRENT_POS.
					// onItemSelectedListener must be set before such a tap.
					if (csw.getPos() != CURRENT_POS) {
						setCurrentPos(csw.getPos());
						onItemSelectedListener.onItemSelected(v,csw.getCs(),CURRENT_POS);
					}
				}
			});
			if (i == CURRENT_POS) {
				// 设置选择的去掉颜色
				setSelectViewStyle(tv, true);
			} else {//非选中
				// 设置非选择的去掉颜色
				setSelectViewStyle(tv, false);
			}
				container.addView(mPaneView, lp);
			   
		}
		initCursor(menuList.size());
	}


	@SuppressLint("ResourceAsColor")
	private void setSelectViewStyle(TextView v,boolean isSelect) {
		// Both states use the same background drawable; only the text colour marks the selection.
		if (isSelect) {//选中
			v.setBackgroundResource(R.drawable.column_item_color);
			v.setTextColor(Color.rgb(232, 25, 19));
		} else {//去掉选中
			v.setBackgroundResource(R.drawable.column_item_color);
			v.setTextColor(Color.rgb(136, 136, 136));// 深灰色
		}
	}

	public void setCurrentPos(int currentPos) {
		// The same position is a no-op, so initColumn's setCurrentPos(lastIndex) does nothing on
		// first use, when both values are 0.
		if (currentPos != CURRENT_POS) {
			 // 开始动画
			animation = new TranslateAnimation(ITEM_WIDTH * originalIndex, ITEM_WIDTH * currentPos, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);

			originalIndex = currentPos;

			// The old tab has to be restyled before CURRENT_POS is overwritten, because its id is
			// looked up through CURRENT_POS. currentPos must be a position that setMenus added.
			setSelectViewStyle((TextView) container.findViewById(posViewIdMap
					.get(CURRENT_POS)), false);
			setSelectViewStyle((TextView) container.findViewById(posViewIdMap
					.get(currentPos)), true);
			CURRENT_POS = currentPos;
		}
	}

	public void slidingAround(int position) {
		if (ObjTool.isNotNull(menuList)) {
			// The scroll targets below use originalIndex before setCurrentPos updates it, so it
			// still holds the previous selection. Moving right past position 2 scrolls to one tab
			// before the old one, e.g. going from 3 to 4 with ITEM_WIDTH 216 scrolls to 432 px.
			LogUtils.e(lastIndex + ":" + position + ":" + menuList.size());
			 //滚动条的滚动
			if (position>2&&position < menuList.size() && lastIndex < position) {//当前点 大于上一个点  从左到由滑动
				// 滚动条的滚动
				horizontalScrollView.smoothScrollTo((originalIndex-1)*ITEM_WIDTH, 0);
			} else if (originalIndex > 0 && position < menuList.size()-1 && lastIndex > position) {//由右到左滑动
				// When moving left and not onto the last tab, the strip scrolls to three tabs
				// before the old selection, e.g. going from 4 to 3 with ITEM_WIDTH 216 scrolls to
				// 216 px.
				horizontalScrollView.smoothScrollTo((originalIndex-3)*ITEM_WIDTH, 0);
			}                                                      
			// 设置选择了的栏目
			setCurrentPos(position);
			lastIndex = position;
		} else {
			LogUtils.e("传入的栏目信息为空");
		}
	}

	public void initColumn(   List<CategoryStruct> menuList,int hight,OnItemSelectedListener lister) {
		if (ObjTool.isNotNull(menuList)) {
			this.menuList = menuList;
			// initSet below replaces this with the pixel value of the same height.
			ITEM_HIGHT=hight;
			//根据栏目个数，平分屏幕宽度
			int columnWidth;
			if (menuList.size()==1) {//只有一个栏目
				// The screen width is split evenly for up to four items, and five or more items
				// each get a fifth, e.g. 7 items on a 1080 px screen get 216 px tabs and the rest
				// are reached by scrolling.
				columnWidth=PhoneUtil.getDMWidth(mContext);
			}
			else if (menuList.size()==2) {//有两个栏目
				columnWidth=PhoneUtil.getDMWidth(mContext)/2;
			}	
			else if (menuList.size()==3) {
				columnWidth=PhoneUtil.getDMWidth(mContext)/3;
			}	
			else if (menuList.size()==4) {
				columnWidth=PhoneUtil.getDMWidth(mContext)/4;
			}
			
			else {//超过4个
				columnWidth=PhoneUtil.getDMWidth(mContext)/5;
			}
			// 游标的设置
			cursor.setLayoutParams(new LinearLayout.LayoutParams(	
					columnWidth, 3));
			
			// The sizes must be stored before setMenus, because setMenus builds the tab layout
			// params from them.
			this.initSet(columnWidth, hight);
			setMenus(menuList);
			setOnItemSelectedListener(lister);
			// Moves the cursor and colours to lastIndex only when it differs from CURRENT_POS.
			setCurrentPos(lastIndex);
		} else {
			LogUtils.e("传入的栏目信息为空");
		}
	}

	/**
	 * Tag attached to each tab TextView, binding its position, view id and category item.
	 */
	private class CategoryStructWraper {
		private int    pos;
		private int    viewID;
		private CategoryStruct cs;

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

		public CategoryStruct getCs() {
			return cs;
		}

		public void setCs(CategoryStruct cs) {
			this.cs = cs;
		}

		public CategoryStructWraper(int pos, int viewID, CategoryStruct cs) {
			super();
			this.pos = pos;
			this.viewID = viewID;
			this.cs = cs;
		}
	}

	/**
	 * Called after a tap changes the selection, with the tapped view, its item and the new
	 * position.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(View v,CategoryStruct cs,int posion);
	}
}
