/*
 * Builds a row of menu item views, one per menu entry, each given an equal share of the screen
 * width, and keeps one of them highlighted. initView highlights item 0 first. Each click notifies
 * the listener, unhighlights the child at lastIndex, highlights the clicked child and records its
 * index. Only the XML-attribute constructor inflates the container and sets mContext, so initView
 * needs a view built that way.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrirex.model.Block;
import com.jalrirex.protollib.util.PhoneTool;
import com.zgtv.app.R;

import java.util.List;

public class MainTableMenuView extends BaseFrameLayout {
	
	private List<Block.MenusEntity> menuList=null;
	private Context mContext=null;
	private LinearLayout tableMenu=null;
	/**
	 * Index of the highlighted child, which is also its position in menuList.
	 */
	private int lastIndex=0;

	public MainTableMenuView(Context context) { 
		super(context); 
	}

	public MainTableMenuView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		mContext=context;
		LayoutInflater.from(context).inflate(R.layout.main_table_menu_view, this);
		tableMenu=(LinearLayout) findViewById(R.id.container);
	}

	public MainTableMenuView(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
	}
	
	public void initView(List<Block.MenusEntity> menuLists,MainTableMenuViewListener listener){
		this.menuList=menuLists;
		// Width is screen width divided by entry count, e.g. 1080 px across 4 entries gives 270 px
		// each; an empty list divides by zero and throws ArithmeticException.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(PhoneTool.getDMWidth(mContext)/menuList.size(),LayoutParams.MATCH_PARENT);
		for( int i=0;i<menuList.size();i++){
			final MainTableMenuItemView itemView=new MainTableMenuItemView(mContext);
			if(i==0){
				lastIndex=i;
				itemView.initView(menuList.get(i),true,i);
			}else{
				itemView.initView(menuList.get(i),false,i);
			}
			itemView.setOnClickListener(new OnClickListener() {						
				@Override
				public void onClick(View v) {
					// Child index equals item id because items are added in list order. Clicking
					// the already highlighted item unhighlights it and highlights it again, and
					// the listener still fires.
					listener.onItemSelected(menuList.get(itemView.id),itemView.id);
					((MainTableMenuItemView) tableMenu.getChildAt(lastIndex)).setViewSelect(false);
					((MainTableMenuItemView) tableMenu.getChildAt(itemView.id)).setViewSelect(true);
					lastIndex=itemView.id;
				}
			});
			tableMenu.addView(itemView,lp);
		}
	}
	
	public interface MainTableMenuViewListener{
		public void onItemSelected(Block.MenusEntity menu,int position);
	}

}
