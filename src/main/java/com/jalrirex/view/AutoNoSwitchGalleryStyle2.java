/*
 * Shows a list of ContentStruct items in a TopGallery with indicator dots and a title line, and
 * moves one item forward every 5 seconds. fillGallery starts a timer on galleryHandler. Each tick
 * runs doSwitch, which selects the next position and queues the following tick, so stepping
 * continues while a list is set. A touch pauses the timer: pressing removes the queued tick, and
 * lifting or cancelling the gesture queues a fresh one. Every selection change, by hand or by
 * timer, goes through the selection listener, which syncs the dots and title. A click hands the
 * wrapped item to AppUtil.conSwitchSlide.
 */
package com.jalrirex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.home.BaseSlideActivity;
import com.jalrirex.adapter.GalleryAdapterStyle2;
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

public class AutoNoSwitchGalleryStyle2 extends BaseFrameLayout {

	
	private TopGallery topGallery;
	private TextView topItemTitle;//顶部第一个新闻标题

	private LinearLayout lytopNews;//显示当前
	private GalleryAdapterStyle2 adapter;
	private RelativeLayout ly_desc_rl;
	
	private ArrayList<CategoryStruct> menuList;
	
	/**
	 * Holds the wrapped index from the selection listener, but doSwitch overwrites it with the raw
	 * gallery position before stepping.
	 */
	private int currentSelectedIndex;
	
	/**
	 * Default ratio 280:640; on a 1080 px wide screen init gives 1080 * 280 / 640 = 472 px of
	 * height after integer truncation.
	 */
	private int h = 280;
	private int w = 640;
	
	/**
	 * Recomputes the gallery height at full screen width from the new ratio; w must not be 0.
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
	private void init(Context context){
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.widget_auto_gallery_style2, this);
		topGallery = (TopGallery) view.findViewById(R.id.top_gallery);
		
		topGallery.setLayoutParams(new LinearLayout.LayoutParams(PhoneUtil.getDMWidth(mContext), PhoneUtil.getDMWidth(mContext) * h / w));
		
		lytopNews = (LinearLayout) view.findViewById(R.id.ly_desc_ll);

		ly_desc_rl = (RelativeLayout) view.findViewById(R.id.ly_desc_rl);
		topItemTitle = (TextView) view.findViewById(R.id.desc_titl_tv);
		
		if(dSelected==null){
			dSelected = BitmapUtil.getDrawable(context, R.drawable.news_topdoc_blue_h);
		}
		if(dUnselected==null){
			dUnselected = BitmapUtil.getDrawable(context, R.drawable.news_topdoc);
		}
		// Keeps the sliding menu of the hosting activity from taking horizontal drags that start
		// on the gallery.
		if(context!=null&&context instanceof BaseSlideActivity){
			((BaseSlideActivity) context).getSlidingMenu().addIgnoredView(topGallery);
		}
	}
	public AutoNoSwitchGalleryStyle2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public AutoNoSwitchGalleryStyle2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoNoSwitchGalleryStyle2(Context context) {
		super(context);
		init(context);
	}
	
	private List<ContentStruct> topGalleryList;

	private Drawable dSelected,dUnselected;
	private String source = "";
	/**
	 * When ObjTool.isNotNull rejects the list, the view hides and the adapter is cleared. A tick
	 * that is already queued still fires, but doSwitch then finds no list and does not queue
	 * another, so the loop ends.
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
		 
		adapter = new GalleryAdapterStyle2(topGalleryList ,mContext);
		topGallery.setAdapter(adapter);
		// goSwitchGallery removes any pending tick first, so loading a new list restarts the full
		// 5000 ms wait.
		goSwitchGallery();
		topGallery.setOnTouchListener(new  OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false in every case, so the gallery still gets the event and can scroll;
				// this listener only pauses and resumes the timer.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {// 触摸停止
					stopSwitchGallery();
					System.out.println("MotionEvent.ACTION_DOWN");
					break;
				}
				case MotionEvent.ACTION_UP: // 开始计数
					System.out.println("++++++MotionEvent.ACTION_UP");
					goSwitchGallery();
					break;
				// Value 3 is MotionEvent.ACTION_CANCEL, so a gesture taken over by a parent
				// resumes the timer just like a normal release.
				case 3:
					goSwitchGallery();
					System.out.println("++++++MotionEvent.ACTION_CANCEL");
					break;

				default:
					break;
				}
				return false;
			}
		});
		// Dots are rebuilt whenever the list size differs from the existing dot count.
		if (lytopNews.getChildCount() != topGalleryList.size()) { //初始化底部标志切换
			lytopNews.removeAllViews();
			for (int i = 0; i < topGalleryList.size(); i++) {
				ImageView im = new ImageView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						25,25);
				params.leftMargin = 5;
				params.topMargin = 10;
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
				AppUtil.conSwitchSlide(mContext, source, topGalleryList.get( position
						% topGalleryList.size()),pageName,wCat,true, "" + position % topGalleryList.size());
			}
		});
	}
	private class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Wraps the position into the list range, e.g. position 9 with 4 items gives index 1.
			// The dots and title then match that item.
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

	/**
	 * Message code for an auto-advance tick; only messages with this what value are removed or
	 * handled here.
	 */
	private final int H_WHAT_SWITCH_GALLERY = 33;
	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
	 * view; doSwitch runs on that thread.
	 */
	private Handler galleryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case H_WHAT_SWITCH_GALLERY:
				doSwitch();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Removes a queued tick so the gallery stops stepping until goSwitchGallery is called again;
	 * does nothing when no tick is queued.
	 */
	public void stopSwitchGallery(){
		galleryHandler.removeMessages(H_WHAT_SWITCH_GALLERY);
	}
	/**
	 * Removing before sending leaves at most one tick queued from this code, so repeated calls
	 * push the next advance back to 5000 ms instead of stacking advances.
	 */
	public void goSwitchGallery(){
		stopSwitchGallery();
		galleryHandler.sendMessageDelayed(galleryHandler
				.obtainMessage(H_WHAT_SWITCH_GALLERY), 5000);
	}
	/**
	 * Passes the incremented raw position to the gallery. The selection listener then reduces it
	 * modulo the list size, e.g. moving from position 3 to 4 with 4 items shows index 0. Each run
	 * queues the next tick, which keeps the loop going.
	 */
	private void doSwitch(){
		if(ObjTool.isNotNull(topGalleryList)){
			currentSelectedIndex = topGallery.getSelectedItemPosition();
			currentSelectedIndex++;
			topGallery.setSelection(currentSelectedIndex);
			goSwitchGallery();
		}
	}
}
