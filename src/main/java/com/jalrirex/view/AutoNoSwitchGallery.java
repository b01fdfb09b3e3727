/*
 * Shows a list of ContentStruct items in a swipeable TopGallery, with a row of indicator dots and
 * a title line for the current item; it never advances on its own. setData stores the list and
 * either shows the view and builds the adapter, dots and listeners through fillGallery, or hides
 * the view and clears the adapter. The selection listener maps each gallery position into the
 * list, highlights the matching dot and shows that item's title. A click passes the same wrapped
 * item, with the page name, category and source from setData, to AppUtil.conSwitchSlide. The
 * gallery spans the screen width, and its height follows a w:h ratio.
 */
package com.jalrirex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.home.BaseSlideActivity;
import com.jalrirex.adapter.GalleryAdapter;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.util.app.AppUtil;
import com.evnoto.util.BitmapUtil;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class AutoNoSwitchGallery extends BaseFrameLayout {

	TopGallery topGallery;
	private TextView topItemTitle;//顶部第一个新闻标题

	private LinearLayout lytopNews;//显示当前
	GalleryAdapter adapter;
	private RelativeLayout ly_desc_rl;
	
	ArrayList<CategoryStruct> menuList;
	
	/**
	 * Wrapped list index of the last selected item, written by the selection listener.
	 */
	int currentSelectedIndex;
	
	/**
	 * Default height and width for the sizing ratio; init runs after these initializers, so the
	 * first layout uses 310:640.
	 */
	private int h = 310;
	private int w = 640;
	
	/**
	 * Resizes the gallery to full screen width and a height of width * h / w in integer math; on a
	 * 1080 px screen with 310:640 this gives 334800 / 640 = 523 px. A w of 0 throws
	 * ArithmeticException.
	 */
	public void setWidthAndHight(int w,int h){
		this.w = w;
		this.h = h;
		
		topGallery.setLayoutParams(new LinearLayout.LayoutParams(PhoneUtil.getDMWidth(mContext), PhoneUtil.getDMWidth(mContext) * h / w));
	}
	
	public void setTitleVisible(boolean isVisible){
		if(!isVisible){
			ly_desc_rl.setVisibility(View.GONE);
		}else{
			ly_desc_rl.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Every constructor calls this after super, so the inflated layout and view fields exist
	 * before any public method can run.
	 */
	private void init(Context context){
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.widget_auto_gallery, this);
		topGallery = (TopGallery) view.findViewById(R.id.top_gallery);
		
		topGallery.setLayoutParams(new LinearLayout.LayoutParams(PhoneUtil.getDMWidth(mContext), PhoneUtil.getDMWidth(mContext) * h / w));
		
		lytopNews = (LinearLayout) view.findViewById(R.id.ly_desc_ll);

		ly_desc_rl = (RelativeLayout) view.findViewById(R.id.ly_desc_rl);
		topItemTitle = (TextView) view.findViewById(R.id.desc_titl_tv);
		
		if(dSelected==null){
			dSelected = BitmapUtil.getDrawable(context, R.drawable.news_topdoc_h);
		}
		if(dUnselected==null){
			dUnselected = BitmapUtil.getDrawable(context, R.drawable.news_topdoc);
		}
		// Registers the gallery as an ignored view with the hosting activity's sliding menu, so
		// horizontal drags on it move the gallery instead of the menu.
		if(context!=null&&context instanceof BaseSlideActivity){
			((BaseSlideActivity) context).getSlidingMenu().addIgnoredView(topGallery);
		}
	}
	public AutoNoSwitchGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public AutoNoSwitchGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoNoSwitchGallery(Context context) {
		super(context);
		init(context);
	}
	
	private List<ContentStruct> topGalleryList;

	private Drawable dSelected,dUnselected;
	private String source = "";
	/**
	 * Until this is called, topGalleryList is null and no adapter or listeners are set, so the
	 * view shows nothing.
	 */
	public void setData(List<ContentStruct> topGalleryList,String pageName,String wCat,String sour){
		this.pageName = pageName;
		this.wCat = wCat;
		this.source = sour;
		if(ObjTool.isNotNull(topGalleryList)){
			setVisibility(VISIBLE);
			this.topGalleryList = topGalleryList; 
			fillGallery();  
		}else{
			this.topGalleryList = null;
			setVisibility(GONE);
			topGallery.setAdapter(null);
		}
	  
	}
	private void fillGallery(){
		 
		// A new adapter is built for every list, so items from an earlier call are dropped.
		adapter = new GalleryAdapter(topGalleryList ,mContext);
		topGallery.setAdapter(adapter);
		
		// Dots are rebuilt for each list, so their count matches the items, and selection only
		// restyles those existing ones.
		lytopNews.removeAllViews();
		if (lytopNews.getChildCount() == 0) { //初始化底部标志切换
			for (int i = 0; i < topGalleryList.size(); i++) {
				ImageView im = new ImageView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						18,18);
				params.leftMargin = 5;
				if (i == 0)
					im.setImageDrawable(dSelected);
				else {
					im.setImageDrawable(dUnselected);
				}
				lytopNews.addView(im, params);
			}
		}
		
		topGallery.setOnItemSelectedListener(new GalleryItemSelectedListener());
		topGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is reduced modulo the list size, so position 7 with 3 items opens
				// item 1 and sends "1" as the index string.
				AppUtil.conSwitchSlide(mContext, source, topGalleryList.get( position
						% topGalleryList.size()),pageName,wCat,true, "" + position % topGalleryList.size());
			}
		});
	}
	private class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Wraps the gallery position into the list range, e.g. position 5 with 4 items gives
			// index 1. Then only dot 1 gets the selected drawable and item 1's title is shown.
			int i = pos % topGalleryList.size();
			currentSelectedIndex = i;
			LogUtils.e("pos:topGalleryList.size()-" + i + ":" + topGalleryList.size());
			int count = lytopNews.getChildCount(); // 底部标志切换 同步

			for (int j = 0; j < count; j++) {
				ImageView im = (ImageView) lytopNews.getChildAt(j);
				if (j == i) {
					im.setImageDrawable(dSelected);
				} else {
					im.setImageDrawable(dUnselected);
				}
			}
			topItemTitle.setText(topGalleryList.get(i).getTitle());
			Runtime.getRuntime().gc();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

}
