/*
 * Shows a list of ContentStruct items in a screen-wide TopGallery, with indicator dots and a title
 * line, and steps forward by itself every 5 seconds. setData either shows the view and sets it up
 * through fillGallery, or hides it and clears the adapter. fillGallery installs the adapter,
 * starts the galleryHandler timer, rebuilds the dots when their count is wrong, and attaches the
 * touch, selection and click listeners. Each timer tick in doSwitch selects the next position and
 * queues another tick. Touches pause the timer, and the selection listener keeps the dots and
 * title in step.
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
import android.widget.TextView;

import com.jalrirex.adapter.GalleryAdapter;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.util.app.AppUtil;
import com.evnoto.util.BitmapUtil;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class AutoSwitchGallery extends BaseFrameLayout {

	private LinearLayout lytopNews;//显示当前
	private ArrayList<CategoryStruct> menuList;
	
	/**
	 * Set to the wrapped index on each selection, then overwritten by doSwitch with the raw
	 * gallery position before it is incremented.
	 */
	private int currentSelectedIndex;
	
	private void init(Context context){
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.widget_auto_gallery, this);
		topGallery = (TopGallery) view.findViewById(R.id.top_gallery);
		
		// The ratio is fixed at 310:640 and cannot be changed later; a 1080 px wide screen gives
		// 1080 * 310 / 640 = 523 px of height.
		topGallery.setLayoutParams(new LinearLayout.LayoutParams(PhoneUtil.getDMWidth(mContext), PhoneUtil.getDMWidth(mContext) * 310 / 640));
		
		lytopNews = (LinearLayout) view.findViewById(R.id.ly_desc_ll);

		topItemTitle = (TextView) view.findViewById(R.id.desc_titl_tv);
		
		if(dSelected==null){
			dSelected = BitmapUtil.getDrawable(context, R.drawable.p_n_h);
		}
		if(dUnselected==null){
			dUnselected = BitmapUtil.getDrawable(context, R.drawable.p_n);
		}
	}
	public AutoSwitchGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public AutoSwitchGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoSwitchGallery(Context context) {
		super(context);
		init(context);
	}
	private TopGallery topGallery;
	private GalleryAdapter adapter;
	private TextView topItemTitle;//顶部第一个新闻标题
	private List<ContentStruct> topGalleryList;

	private Drawable dSelected,dUnselected;
	private String source = "";
	/**
	 * An empty or null list, as judged by ObjTool.isNotNull, hides the view and detaches the
	 * adapter. Any tick still queued then ends the loop, because doSwitch finds no list.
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
		 
		adapter = new GalleryAdapter(topGalleryList ,mContext);
		topGallery.setAdapter(adapter);
		// Starting the timer here also drops a tick left from an earlier list, because
		// goSwitchGallery removes any pending message before sending.
		goSwitchGallery();
		topGallery.setOnTouchListener(new  OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A press cancels the pending advance, and a release or cancel schedules a new one
				// 5000 ms later. Returning false lets the gallery handle the drag itself.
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
				case MotionEvent.ACTION_CANCEL:
					goSwitchGallery();
					System.out.println("++++++MotionEvent.ACTION_CANCEL");
					break;

				default:
					break;
				}
				return false;
			}
		});
		// Dots are rebuilt whenever their count differs from the size of the list.
		if (lytopNews.getChildCount() != topGalleryList.size()) { //初始化底部标志切换
			lytopNews.removeAllViews();
			for (int i = 0; i < topGalleryList.size(); i++) {
				ImageView im = new ImageView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						15,15);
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
		topGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// Reduces the position into the list range, e.g. position 6 with 4 items gives
				// index 2, so every position maps to a real item and dot.
				int i = pos % topGalleryList.size();
				currentSelectedIndex = i;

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
		});
		topGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click uses the same modulo mapping, and the wrapped index is passed as a
				// decimal string.
				AppUtil.conSwitchSlide(mContext, source, topGalleryList.get( position
						% topGalleryList.size()),pageName,wCat,true, "" + position % topGalleryList.size());
			}
		});
	}

	private final int H_WHAT_SWITCH_GALLERY = 33;
	/**
	 * Created during construction with no Looper argument, so it uses that thread's Looper;
	 * doSwitch runs there.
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
	 * Keeps at most one tick queued from this code, so each call resets the countdown to 5000 ms.
	 */
	public void goSwitchGallery(){
		stopSwitchGallery();
		galleryHandler.sendMessageDelayed(galleryHandler
				.obtainMessage(H_WHAT_SWITCH_GALLERY), 5000);
	}
	public void stopSwitchGallery(){
		galleryHandler.removeMessages(H_WHAT_SWITCH_GALLERY);
	}
	/**
	 * Adds one to the gallery's current position and selects it, then schedules the next tick. It
	 * stops only when the list is gone or stopSwitchGallery removes the pending tick.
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
