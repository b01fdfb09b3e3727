/*
 * Builds the same scrollable tab strip with a sliding cursor as ColumnItemView, but for
 * ChannelEntity items. initColumn picks a tab width from the screen, setMenus inflates one tab per
 * item, and taps or slidingAround move the selection through setCurrentPos, which animates the
 * cursor and recolours the tabs. It differs in four ways: the one-argument constructor delegates
 * to the inflating one, no touch listener is attached, the text size stays in unconverted units,
 * and with more than three items the column count depends on screen area. CURRENT_POS,
 * originalIndex, lastIndex and posViewIdMap carry the selection state between calls.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.model.ChannelEntity;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.HashMap;
import java.util.List;

public class ColumnItemViewChannelCat extends FrameLayout {
	//当前列表的位置
	int CURRENT_POS = 0;
	@SuppressLint("UseSparseArrays")
	HashMap<Integer,Integer> posViewIdMap = new HashMap<Integer,Integer>();
	//每个栏目的宽度
	int                          ITEM_WIDTH     = 150;  //每个栏目的宽度
	int 						 ITEM_HIGHT = 80;
	int 						  TEXT_SIZE = 18;
	public ImageView             cursor         = null; // 移动条图片
	private int                  originalIndex  = 0;    // 动画图片偏移量

	private Context              mContext       = null;
	private Animation            animation      = null; // 动画对象
	public HorizontalScrollView 	horizontalScrollView = null;
	LinearLayout.LayoutParams                    lp;
	private int                                  lastIndex            = 0;
	private  List<ChannelEntity> menuList = null;

	OnItemSelectedListener onItemSelectedListener;
	public LinearLayout container;

	public ColumnItemViewChannelCat(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
	
		LayoutInflater.from(context).inflate(R.layout.column_item_view, this);
		container = (LinearLayout) findViewById(R.id.container);
		cursor = (ImageView) findViewById(R.id.ivCursor);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
	}

	public ColumnItemViewChannelCat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public ColumnItemViewChannelCat(Context context) {
		// Delegates to the two-argument constructor, so container, cursor and the scroll view are
		// set here as well.
		this(context,null);
	}
	public void setOnItemSelectedListener(
			OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	// 设置下划线的位置
	public void  initCursor(int tagNum) {
		Matrix matrix = new Matrix();
		// Shifts the cursor image by half of lastIndex tab widths, e.g. 0 when lastIndex is 0.
		matrix.setTranslate(ITEM_WIDTH * lastIndex/2, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	public void initSet(int itemWidth,int itemHight)
	{
		this.ITEM_WIDTH = itemWidth;
		this.ITEM_HIGHT = PhoneUtil.dip2px(mContext, itemHight);
		// Unlike the height, this is not converted from dp, e.g. a height of 32 gives 32*9/16 =
		// 18.
		this.TEXT_SIZE=itemHight*9/16;
		}
	public void setMenus( List<ChannelEntity> menuList) {
		this.menuList = menuList;
		lp = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HIGHT);
		for (int i = 0; i < menuList.size(); i++) {
			View mPaneView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.column_view, null);
			TextView tv = (TextView) mPaneView
					.findViewById(R.id.content);
			tv.setText(menuList.get(i).getName());
			tv.setGravity(Gravity.CENTER);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setSingleLine(true);
			// For example, position 2 gets id 1002. posViewIdMap lets setCurrentPos find the
			// TextView again by position.
			int tvId = i + 1000;
			posViewIdMap.put(i, tvId);
			tv.setId(tvId);

			tv.setTag(new LiveStructWraper(i, tvId, menuList.get(i)));
			
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LiveStructWraper csw = (LiveStructWraper) v.getTag();
					// A tap on the current tab is ignored. Otherwise the selection moves first, so
					// the listener gets the new position, and onItemSelectedListener must already
					// be set.
					if (csw.getPos() != CURRENT_POS) {
						setCurrentPos(csw.getPos());
						onItemSelectedListener.onItemSelected(v,csw.getCs(),CURRENT_POS);
					}
				}
			});
			if (i == CURRENT_POS) {
				// 设置选择的去掉颜色
				setSelectViewStyle(tv, true);
			} else {// 设置非选择的去掉颜色
				setSelectViewStyle(tv, false);
			}
			container.addView(mPaneView, lp);
			   
		}
		initCursor(menuList.size());
	}


	@SuppressLint("ResourceAsColor")
	private void setSelectViewStyle(TextView v, boolean isSelect) {
		// The background is the same in both states; only the text colour changes.
		if (isSelect) {//选中
			v.setBackgroundResource(R.drawable.column_item_color);
			v.setTextColor(Color.rgb(226, 44, 30));
		} else {//去掉选中
			v.setBackgroundResource(R.drawable.column_item_color);
			v.setTextColor(Color.rgb(63, 63, 63));// 深灰色
		}
	}

	public void setCurrentPos(int currentPos) {
		// Equal positions do nothing, so initColumn's final call is a no-op while lastIndex and
		// CURRENT_POS are both 0.
		if (currentPos != CURRENT_POS) {
			 
			// For example, ITEM_WIDTH 180 moving from 0 to 2 slides the cursor from 0 to 360 px,
			// and fillAfter holds it there after 300 ms.
			animation = new TranslateAnimation(ITEM_WIDTH * originalIndex, ITEM_WIDTH * currentPos, 0, 0);//x方向移动效果
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);

			originalIndex = currentPos;

			// Restyle the old tab while CURRENT_POS still names it, then the new one. Both
			// positions must have ids from setMenus.
			setSelectViewStyle((TextView) container.findViewById(posViewIdMap
					.get(CURRENT_POS)), false);
			setSelectViewStyle((TextView) container.findViewById(posViewIdMap
					.get(currentPos)), true);
			CURRENT_POS = currentPos;
		}
	}

	public void slidingAround(int position) {
		if (ObjTool.isNotNull(menuList)) {
			// The scroll targets use originalIndex, which still holds the previous selection.
			// Moving right from 3 to 4 with ITEM_WIDTH 180 scrolls to 540 px.
			LogUtils.e(lastIndex + ":" + position + ":" + menuList.size());
			 //滚动条的滚动
			if (position>2&&position < menuList.size() && lastIndex < position) {//当前点 大于上一个点  从左到由滑动
				// 滚动条的滚动
				horizontalScrollView.smoothScrollTo((originalIndex-1)*ITEM_WIDTH, 0);
			} else if (originalIndex > 0 && position < menuList.size()-1 && lastIndex > position) {//由右到左滑动
				// When moving left and not onto the last tab, the strip scrolls to three tabs
				// before the old selection, e.g. going from 5 to 4 with ITEM_WIDTH 180 scrolls to
				// 360 px.
				horizontalScrollView.smoothScrollTo((originalIndex-3)*ITEM_WIDTH, 0);
			}                                                      
			// 设置选择了的栏目
			setCurrentPos(position);
			// Kept for the next call's direction test.
			lastIndex = position;
		} else {
			LogUtils.e("传入的栏目信息为空");
		}
	}

	public void initColumn(   List<ChannelEntity> menuList,int hight,OnItemSelectedListener lister) {
		if (ObjTool.isNotNull(menuList)) {
			this.menuList = menuList;
			ITEM_HIGHT=hight;
			//根据栏目个数，平分屏幕宽度
			int columnWidth;
			if (menuList.size()==1) {//只有一个栏目
				columnWidth=PhoneUtil.getDMWidth(mContext);
			}
			else if (menuList.size()==2) {//有两个栏目
				columnWidth=PhoneUtil.getDMWidth(mContext)/2;
			}	
			else if (menuList.size()==3) {
				columnWidth=PhoneUtil.getDMWidth(mContext)/3;
			}
			else {//超出3个
				// The height comes from the display metrics and the width from PhoneUtil. For
				// example, a 480x800 screen gives 384000, which is not above the threshold, so
				// even 6 items get 480/4 = 120 px tabs.
				int screenHeight=mContext.getResources().getDisplayMetrics().heightPixels;
				int screenWidth=PhoneUtil.getDMWidth(mContext);
				// This compares the screen area (height times width) with 408960.
				// Larger screens use 4 or 5 columns; smaller screens always use 4.
				if (screenHeight*screenWidth>720*568) {
					if (menuList.size()==4) {//有4个栏目
						columnWidth=PhoneUtil.getDMWidth(mContext)/4;
					}else{
						columnWidth=PhoneUtil.getDMWidth(mContext)/5;
					}	
				}else{
					columnWidth=PhoneUtil.getDMWidth(mContext)/4;
				}
			}
			// The cursor exists only when the inflating constructor ran, so this resize is skipped
			// otherwise.
			if (cursor!=null) {
				// 游标的设置
				cursor.setLayoutParams(new LinearLayout.LayoutParams(	
						columnWidth, 3));
			}
			// The sizes must be in place before setMenus builds the tab layout params.
			this.initSet(columnWidth, hight);
			setMenus(menuList);
			setOnItemSelectedListener(lister);
			// Applies lastIndex to the cursor and colours only if it differs from CURRENT_POS.
			setCurrentPos(lastIndex);
		} else {
			LogUtils.e("传入的栏目信息为空");
		}
	}

	/**
	 * Tag attached to each tab TextView, binding its position, view id and channel item.
	 */
	private class LiveStructWraper {
		private int    pos;
		private int    viewID;
		private ChannelEntity cs;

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

		public ChannelEntity getCs() {
			return cs;
		}

		public void setCs(ChannelEntity cs) {
			this.cs = cs;
		}

		public LiveStructWraper(int pos, int viewID, ChannelEntity cs) {
			super();
			this.pos = pos;
			this.viewID = viewID;
			this.cs = cs;
		}
	}

	/**
	 * Called after a tap changes the selection, with the tapped view, its channel and the new
	 * position.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(View v,ChannelEntity cs,int posion);
	}
}
