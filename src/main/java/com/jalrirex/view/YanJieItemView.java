/*
 * Builds a horizontal row of channel tabs from a list of ChannelEntity and tracks which index is
 * selected. setMenus inflates one pane per entry and gives each TextView the id 1000 plus its
 * index, recorded in posViewIdMap. setCurrentPos uses that map to find the old and new tab and
 * swap their selected styles. A tap on an unselected tab calls setCurrentPos and then the
 * registered listener, while slidingAround moves the selection from outside and scrolls the
 * HorizontalScrollView by summing child widths. initColumn runs sizing, tab building, listener
 * registration and selection of index 0 in that order.
 */
package com.jalrirex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.model.ChannelEntity;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * @Description: 我的栏目内容
 *
 */
public class YanJieItemView extends FrameLayout {
	// 当前选择的位置
	private int CURRENT_POS = 0;
	// 位置与栏目视图ID的对应关系
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Integer> posViewIdMap = new HashMap<Integer, Integer>();

	private OnItemSelectedListener onItemSelectedListener;
	/**
	 * Row height in pixels used by setMenus; stays at 80 until initSet converts a dp value.
	 */
	private int ITEM_HIGHT = 80;
	private int TEXT_SIZE = 16;
	/** 初始化显示的开始位置 **/
	private int originalIndex = 0;

	private Context mContext = null;

	public HorizontalScrollView horizontalScrollView = null;

	private LinearLayout.LayoutParams lp;

	public LinearLayout container;

	/**
	 * Index given to the previous slidingAround call; comparing it with the new index tells
	 * forward from backward movement, and initColumn resets it to 0.
	 */
	private int lastIndex = 0;

	public YanJieItemView(Context context) {
		super(context);
		this.mContext = context;
	}

	public YanJieItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Only this constructor inflates column_item_view and resolves container and
		// horizontalScrollView, which setMenus, setCurrentPos and slidingAround dereference.
		LayoutInflater.from(context).inflate(R.layout.column_item_view, this);
		container = (LinearLayout) findViewById(R.id.container);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

		// Returning false leaves the touch unconsumed, so the scroll view still scrolls normally.
		horizontalScrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	public YanJieItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	/**
	 * Height is converted from dp to pixels, and text size is 9/80 of the height in integer math:
	 * 80 dp gives 9 dp, 40 dp gives 360/80 = 4 dp.
	 */
	public void initSet(int itemHight) {
		this.ITEM_HIGHT = PhoneUtil.dip2px(mContext, itemHight);
		this.TEXT_SIZE = PhoneUtil.dip2px(mContext, itemHight * 9 / 80);
	}

	private List<ChannelEntity> menuList = null;

	public void setMenus(List<ChannelEntity> menuList) {
		this.menuList = menuList;
		 // Built once per call from ITEM_HIGHT and shared by every pane, so initSet must run
		 // before setMenus for a new height to apply; each pane gets 5 dp margins left and right.
		 lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ITEM_HIGHT);
		lp.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp5), 0, getResources().getDimensionPixelOffset(R.dimen.dp5), 0);
		// 添加数据
		container.removeAllViews();
		for (int i = 0; i < menuList.size(); i++) {
			View mPaneView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.column_view, null);
			TextView tv = (TextView) mPaneView.findViewById(R.id.content);
			tv.setText(menuList.get(i).getName());
			tv.setGravity(Gravity.CENTER);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setSingleLine(true);
			// Index 0 gets id 1000 and index 3 gets 1003; the same ids are reused on every
			// setMenus call because removeAllViews has already dropped the old panes.
			int tvId = 1000 + i;
			posViewIdMap.put(i, tvId);
			tv.setId(tvId);
			// The tag carries position and entity so the single click handler can recover them
			// from whichever view was tapped.
			tv.setTag(new ChannelEntityWraper(i, tvId, menuList.get(i)));
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ChannelEntityWraper csw = (ChannelEntityWraper) v.getTag();
					// Taps on the already selected tab do nothing and do not reach the listener.
					if (csw.getPos() == CURRENT_POS) {
						// 当前选中的item1不用许移动。
						return;
					}

					setCurrentPos(csw.getPos());

					// The listener must be set before any tap; it receives the tapped TextView,
					// its entity and the new index.
					onItemSelectedListener.onItemSelected(v, csw.getCs(), CURRENT_POS);
				}
			});
			// Initial styling follows CURRENT_POS as it stands, so rebuilding the tabs keeps the
			// highlight at the previously selected index.
			if (i == this.CURRENT_POS) {
				setSelectViewStyle(mPaneView, tv, true);
			} else {
				setSelectViewStyle(mPaneView, tv, false);
			}
			container.addView(mPaneView, lp);
		}
	}

	/**
	 * The selected tab gets red text and the others grey; both keep the same background drawable,
	 * and the selected flag is set on the pane view.
	 */
	@SuppressLint("ResourceAsColor")
	private void setSelectViewStyle(View view, TextView tv, boolean isSelect) {
		if (ObjTool.isNotNull(tv)) {
			if (isSelect) {
				tv.setBackgroundResource(R.drawable.column_item_color);
				tv.setTextColor(Color.rgb(232, 25, 19));
				view.setSelected(true);
			} else {
				tv.setBackgroundResource(R.drawable.column_item_color);
				tv.setTextColor(Color.rgb(136, 136, 136));

				view.setSelected(false);
			}
		}
	}

	/**
	 * Does nothing when pos is already current; otherwise pos must be a key in posViewIdMap (0 to
	 * size-1), or the map lookup returns null and intValue throws. It also stores pos in
	 * originalIndex, the scroll anchor slidingAround reads next.
	 */
	public void setCurrentPos(int pos) {
		if (pos != this.CURRENT_POS) {
			originalIndex = pos;
			setSelectViewStyle(container.getChildAt(this.CURRENT_POS), (TextView) container.findViewById(posViewIdMap.get(this.CURRENT_POS).intValue()),
					false);

			setSelectViewStyle(container.getChildAt(pos), (TextView) container.findViewById(posViewIdMap.get(pos).intValue()), true);
			this.CURRENT_POS = pos;
		}
	}

	/***
	 * item Listener
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(View v, ChannelEntity cs, int index);
	}

	/**
	 * Stored as each tab's tag, pairing the tab's position and view id with its entity.
	 */
	private class ChannelEntityWraper {
		private int pos;
		private int viewID;
		private ChannelEntity cs;

		public int getPos() {
			return pos;
		}

		public int getViewID() {
			return viewID;
		}

		public void setViewID(int viewID) {
			this.viewID = viewID;
		}

		public void setPos(int pos) {
			this.pos = pos;
		}

		public void setCs(ChannelEntity cs) {
			this.cs = cs;
		}

		public ChannelEntity getCs() {
			return cs;
		}

		public ChannelEntityWraper(int pos, int viewID, ChannelEntity cs) {
			super();
			this.pos = pos;
			this.viewID = viewID;
			this.cs = cs;
		}
	}
	
	public void slidingAround(int index) {
		if(ObjTool.isNotNull(menuList)) {
			LogUtils.e(this.lastIndex + ":" + index + ":" + menuList.size());
			// Forward moves past index 2 scroll to the summed width of the first originalIndex-1
			// tabs. Example: from lastIndex 3 to 4 with originalIndex 3, tabs 0 and 1 are summed,
			// so tab 2 sits at the left edge.
			if (index > 2 && index < menuList.size() && this.lastIndex < index) {
				int posX = 0;
				for (int i = 0; i < originalIndex - 1; i++) {
					posX += container.getChildAt(i).getWidth();
				}
				horizontalScrollView.smoothScrollTo(posX, 0);
				this.originalIndex++;
			} else if (this.originalIndex > 0 && index < menuList.size() - 1 && this.lastIndex > index) {
				this.originalIndex--;
				int posX = 0;
				for (int i = 0; i < this.originalIndex - 2; i++) {
					posX += container.getChildAt(i).getWidth();
				}
				horizontalScrollView.smoothScrollTo(posX, 0);
			}
			// setCurrentPos overwrites the originalIndex just adjusted with index, so the next
			// call starts from the new selection.
			setCurrentPos(index);
			lastIndex = index;
		} else {
			LogUtils.e("传入的栏目信息为空");
		}
	}
	
	/**
	 * 初始化栏目数据
	 * @param menuList
	 * @param hight
	 * @param lister
	 */
	public void initColumn(List<ChannelEntity> menuList, int hight, OnItemSelectedListener lister) {
		if (ObjTool.isNotNull(menuList)) {
			this.lastIndex = 0;
			this.menuList = menuList;
			// The raw value is stored only briefly, because initSet immediately replaces it with
			// the pixel height.
			this.ITEM_HIGHT = hight;
			initSet(this.ITEM_HIGHT);
			setMenus(this.menuList);
			setOnItemSelectedListener(lister);
			// When CURRENT_POS is already 0 this does nothing, since setMenus already styled tab
			// 0; otherwise it moves the highlight from the old index to 0. No listener is called
			// here.
			setCurrentPos(lastIndex);// tabPanel刷新完毕。设置选中第一项。
		} else {
			LogUtils.e("传入的栏目信息为空");
		}
	}
}
