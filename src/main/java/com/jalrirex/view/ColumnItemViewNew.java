/*
 * Builds a horizontal row of channel tabs from a ChannelEntity list, highlights the selected tab
 * and slides a cursor image under it, and shows left and right arrow images only when there are
 * more than five tabs. initColumn is the entry point: it sizes each tab from the screen width,
 * setMenus inflates one TextView per entry, and clicks or slidingAround move the selection through
 * setCurrentPos. CURRENT_POS, originalIndex and lastIndex are shared state: the highlighted tab,
 * the cursor's animation start, and the previous position given to slidingAround. The methods need
 * the child views that only the two-argument constructor inflates and finds.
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

import com.jalrirex.model.ChannelEntity;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * 显示栏目内容的自定义控件，栏目个数超过5个时显示左右滑动按钮
 * */
public class ColumnItemViewNew extends FrameLayout{
	/**
	 * Index of the highlighted tab; a click on the tab already at this index is ignored.
	 */
	int CURRENT_POS = 0;//当前栏目项
	/**
	 * Maps a tab position to the view id set in setMenus (position + 1000), so setCurrentPos can
	 * find the old and new TextViews through container.findViewById.
	 */
	@SuppressLint("UseSparseArrays") HashMap<Integer, Integer> posViewIdMap = new HashMap<Integer, Integer>();//存放每一项栏目的view id
	
	/**
	 * Defaults only; initSet overwrites them, keeping ITEM_WIDTH in pixels as passed and
	 * converting the height and text size from dp.
	 */
	int ITEM_WIDTH = 150, ITEM_HIGHT = 80, TEXT_SIZE = 16;//每一项栏目的宽、高、字体大小
	LinearLayout.LayoutParams lp;
	public ImageView cursor = null;//动态标题图片
	/**
	 * Start position of the next cursor translation; setCurrentPos sets it to each new target.
	 */
	private int originalIndex = 0;//原动态标题图片的位置
	private Context mContext = null;
	private Animation animation = null;//动画效果
	public HorizontalScrollView horizontalScrollView=null;//滚动控件
	OnItemSelectedListener onItemSelectedListener;
	/**
	 * Previous position passed to slidingAround; comparing it with the new position picks the
	 * scroll direction, and initColumn selects it at startup.
	 */
	private int lastIndex=0;
	private List<ChannelEntity> menuList=null;//创建栏目项列表
	private ImageView left_back = null;//向左滑图标
	private ImageView right_next = null;//向右滑图标
	public LinearLayout container;

	public ColumnItemViewNew(Context context) {
		super(context);
		mContext=context;
	}
	
	public ColumnItemViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		LayoutInflater.from(context).inflate(R.layout.column_item_view_new, this);
		container = (LinearLayout) findViewById(R.id.container);
		left_back=(ImageView) findViewById(R.id.left_back);
		right_next=(ImageView) findViewById(R.id.right_next);
		cursor=(ImageView) findViewById(R.id.ivCursor);
		horizontalScrollView=(HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		right_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// HorizontalScrollView clamps the target to its maximum scroll, so
				// (count-1)*ITEM_WIDTH always lands at the far right; menuList must already be set
				// by setMenus or initColumn.
				horizontalScrollView.smoothScrollTo((menuList.size()-1)*ITEM_WIDTH,0); //滑向最右
				right_next.setVisibility(View.GONE);
				if(menuList.size()>5){
					left_back.setVisibility(View.VISIBLE);//当栏目个数超过5个时才显示左滑按钮
				}
			}
		});
		left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				horizontalScrollView.smoothScrollTo(0,0);//滑向最左
				left_back.setVisibility(View.GONE);
				if(menuList.size()>5){
					right_next.setVisibility(View.VISIBLE);//当栏目个数超过5个时才显示右滑按钮
				}
			}
		});
		// On each drag move with more than five tabs, arrow visibility follows the scroll
		// position; returning false lets the scroll view still handle the touch.
		horizontalScrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(MotionEvent.ACTION_MOVE==event.getAction()){
					LogUtils.e("ACTION_MOVE:"+horizontalScrollView.getScrollX()+":"+(ITEM_WIDTH*menuList.size()-1080));
					if(menuList.size()>5){
						if(horizontalScrollView.getScrollX()==0){
							left_back.setVisibility(View.GONE);
							right_next.setVisibility(View.VISIBLE);
						}else if(horizontalScrollView.getScrollX()+horizontalScrollView.getWidth() < ITEM_WIDTH*menuList.size() && horizontalScrollView.getScrollX()+horizontalScrollView.getWidth()>0){
							right_next.setVisibility(View.VISIBLE);
							left_back.setVisibility(View.VISIBLE);
						}else if(horizontalScrollView.getScrollX()+horizontalScrollView.getWidth()==ITEM_WIDTH*menuList.size()){
							right_next.setVisibility(View.GONE);
							left_back.setVisibility(View.VISIBLE);
						}
					}
				}
				return false;
			}
		});
		
		
		
		
	}
	public ColumnItemViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	public interface OnItemSelectedListener {
		void onItemSelected(View v, ChannelEntity cs,int pos);
	}

	/** 
      * 初始化动态标题图片位置
      * @param index 总栏目个数
      */ 
     public void initCursor(int index){ 
         Matrix matrix = new Matrix(); 
         // Offsets the cursor by half a tab per step of lastIndex, e.g. width 216 and lastIndex 3
         // give 324px.
         matrix.setTranslate(ITEM_WIDTH*lastIndex/2, 0); 		//初始化动态标题栏目图片位置，默认位置为lastindex
         cursor.setImageMatrix(matrix);
     }
     
     public void initSet(int item_width,int item_hight){ 
    	 ITEM_WIDTH=item_width;
    	 // Text size is 9/80 of the dp height with integer division, e.g. 80dp gives 9dp and 40dp
    	 // gives 4 (360/80 truncated).
    	 ITEM_HIGHT=PhoneUtil.dip2px(mContext, item_hight); 
    	 TEXT_SIZE=PhoneUtil.dip2px(mContext, item_hight*9/80); 
      }
	
	public void setMenus(List<ChannelEntity> menuList) {
		if(menuList.size()>5){
			// Only the right arrow is shown first, since the row starts scrolled to the left edge.
			right_next.setVisibility(View.VISIBLE);//当栏目个数超过5个时才显示右滑按钮
		}
	   this.menuList=menuList;
	   // Every tab shares these params, so all tabs get the same fixed width and height.
	   lp = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HIGHT);
	   RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ITEM_HIGHT); 
	   RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ITEM_HIGHT); 
	   layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
	   layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); 
	   left_back.setLayoutParams(layoutParams); 
	   layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL); 
	   layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
	   right_next.setLayoutParams(layoutParams2); 
	   //构建每一个栏目的结构
	   
		for (int i = 0; i < menuList.size(); i++) {
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mPaneView = mInflater.inflate(R.layout.column_view, null);
			TextView tv = (TextView) mPaneView.findViewById(R.id.content);
			tv.setText(menuList.get(i).getName());
			tv.setGravity(Gravity.CENTER);//居中
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setSingleLine(true);
			// The dp18 dimension is read in pixels and converted back to a dp number because
			// setTextSize(float) takes scaled-pixel units.
			tv.setTextSize(PhoneUtil.px2dip(mContext, getResources().getDimensionPixelOffset(R.dimen.dp18)));
			int tvId = i + 1000;
			//建立position到view id的映射
			posViewIdMap.put(i, tvId); 
			tv.setId( tvId); //tvId = i + 1000
		
			// The tag carries the position and entity that the click handler reads back.
			tv.setTag(new CategoryStructWraper(i, tvId,menuList.get(i)));
			tv.setOnClickListener(new OnClickListener(){//设置点击事件

				@Override
				public void onClick(View v) {
					CategoryStructWraper csw = (CategoryStructWraper) v.getTag();
					// A new position first moves the highlight and cursor, then reports the entity
					// and new index to the listener, which initColumn must have set.
					if(csw.getPos()!=CURRENT_POS){
						setCurrentPos(csw.getPos());//点击的
						onItemSelectedListener.onItemSelected(v, csw.cs, CURRENT_POS);//把当前栏目项传递出去
					}
				}

				
			});
			
			// The tab at CURRENT_POS starts highlighted.
			if (i == CURRENT_POS) {	//判断进入该界面时默认显示的子界面
				setSelectViewStyle(tv, true);
			} else {
				setSelectViewStyle(tv, false);
			}
			container.addView(mPaneView, lp);

		}
		initCursor(menuList.size());//初始化动画
	}
       
       
	@SuppressLint("ResourceAsColor")
	private void setSelectViewStyle(TextView tv, boolean b) {
			if(b){
				tv.setBackgroundResource(R.drawable.column_item_color);
				tv.setTextColor(Color.rgb(232, 25, 19));
			}else{
				tv.setBackgroundResource(R.drawable.column_item_color);
				tv.setTextColor(Color.rgb(136, 136, 136));//未选择时的栏目文字颜色
			}
	}

	public void setCurrentPos(int currentPos) {
		// Equal positions do nothing. Otherwise the cursor slides over 300ms from
		// originalIndex*ITEM_WIDTH to currentPos*ITEM_WIDTH and stays there, e.g. width 216 moving
		// 1→3 goes 216→648.
		if(currentPos!=CURRENT_POS){
			// 平移动画
			animation = new TranslateAnimation(ITEM_WIDTH*originalIndex,ITEM_WIDTH*currentPos, 0, 0);
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
			originalIndex=currentPos;
			// Must run before CURRENT_POS is overwritten, since the old tab is found through it.
			setSelectViewStyle((TextView) container.findViewById(posViewIdMap.get(CURRENT_POS)), false);
			setSelectViewStyle((TextView) container.findViewById(posViewIdMap.get(currentPos)), true);
			CURRENT_POS = currentPos;
		}
	}
	/**  
	 * 根据选中的栏目位置滚动栏目条，并更新左右滑动按钮的显示
	 * @param position 选中的栏目位置
	 * */ 
	public void slidingAround(int position)
	{
		// A null list only logs; no scrolling or selection happens.
		if(ObjTool.isNotNull(menuList)){
			LogUtils.e(lastIndex+":"+position+":"+menuList.size());
			// Forward move past the third tab: scroll so the previously selected tab
			// (originalIndex, not yet updated) sits near the left, e.g. 3→4 with 144px tabs
			// scrolls to 288.
			if(position>2&&position<menuList.size()&&lastIndex<position)//当前栏目项大于2且小于总栏目项数
			{
				horizontalScrollView.smoothScrollTo((originalIndex-1)*ITEM_WIDTH,0); //px
				// Here position > 2, so arrows depend on tabs remaining to the right: with 8 tabs,
				// position 5 leaves 3 and shows both, position 6 leaves 2 and shows only the left.
				if(menuList.size()>5){
					if(position<=2){
						left_back.setVisibility(View.GONE);
						right_next.setVisibility(View.VISIBLE);
					}else if(position>2&&menuList.size()-position>2){
						left_back.setVisibility(View.VISIBLE);
						right_next.setVisibility(View.VISIBLE);
						}
					else if(position>2&&menuList.size()-position<=2){
						left_back.setVisibility(View.VISIBLE);
						right_next.setVisibility(View.GONE);
					}
				}
			}
			else if(originalIndex>0&&position<menuList.size()-1&&lastIndex>position)
			{
				// The target is three items left of originalIndex, which is left unchanged here
				// so that setCurrentPos animates from the old item.
				horizontalScrollView.smoothScrollTo((originalIndex-3)*ITEM_WIDTH    ,0); //px
				// With 8 tabs: position 5 or more shows only the left arrow, 3 or 4 shows both,
				// and 2 or less shows only the right.
				if(menuList.size()>5){
					if(position>=menuList.size()-3){
						left_back.setVisibility(View.VISIBLE);
						right_next.setVisibility(View.GONE);
					}else if(position<menuList.size()-3&&position>2){
						left_back.setVisibility(View.VISIBLE);
						right_next.setVisibility(View.VISIBLE);
						}
					else if(position<=3){
						left_back.setVisibility(View.GONE);
						right_next.setVisibility(View.VISIBLE);
					}
				}
			}
			// Runs after the scroll math so originalIndex still held the old position there;
			// lastIndex is updated last.
			setCurrentPos(position);//移动动态标题图片到当前位置
			lastIndex=position;
		}else {
			LogUtils.e("传入的栏目信息为空");
		}
	}
	
	/**
	 * 初始化栏目项
	 * @param menuList 每个栏目子页面
	 * @param hight 每个栏目项的高
	 * @param lister 栏目项选中监听
	 * */
	public void initColumn(List<ChannelEntity> menuList,int hight, OnItemSelectedListener lister){
		// One to four tabs split the screen width evenly; five or more use a fifth, e.g. 1080px
		// with 8 tabs gives 216px each and the rest is reached by scrolling.
		if(ObjTool.isNotNull(menuList)){
			int w;
			this.menuList=menuList;
			this.ITEM_HIGHT=hight;
			if(menuList.size()==1){
				w=PhoneUtil.getDMWidth(mContext)/1;
			}else if(menuList.size()==2){
				w=PhoneUtil.getDMWidth(mContext)/2;
			}else if(menuList.size()==3){
				w=PhoneUtil.getDMWidth(mContext)/3;
			}else if(menuList.size()==4){
				w=PhoneUtil.getDMWidth(mContext)/4;
			}else{
				w=PhoneUtil.getDMWidth(mContext)/5;
			}
			// The cursor is one tab wide; its height is the dp3 dimension converted to a dp number
			// and used as a pixel size.
			cursor.setLayoutParams(new LinearLayout.LayoutParams(w,PhoneUtil.px2dip(mContext, mContext.getResources().
					getDimensionPixelOffset(R.dimen.dp3))));
			initSet(w, hight);
			setMenus(menuList);
			setOnItemSelectedListener(lister);
			// Moves the highlight to lastIndex if it differs from CURRENT_POS.
			setCurrentPos(lastIndex);
		}else {
			LogUtils.e("传入的栏目信息为空");
		}
	}
	/**
	 * Tag object for each tab, linking its position, view id and channel entity for the click
	 * handler.
	 */
	private class CategoryStructWraper{//每个栏目的父容器
		private int pos; //唯一标示每个栏目
		private int viewID; //唯一标示每个子view
		private     ChannelEntity cs; //栏目  
		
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


		
		public CategoryStructWraper(int pos,  int viewID, ChannelEntity cs){
			this.pos = pos;
			this.viewID = viewID;
			this.cs = cs;
		}
	}
}
