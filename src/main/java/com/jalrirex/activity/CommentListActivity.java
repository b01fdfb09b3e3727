/*
 * Shows the comment list for one piece of content and closes on a rightward swipe. initData reads
 * the category, content, title, source and topic flag from the launching intent and hands them to
 * the list view. Every touch reaching the activity also goes to a gesture detector, so a fling
 * over the list can still call exit.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.view.XCommentPListView;
import com.jalrirex.view.popupwindow.PopupWindowComment;
import com.jalrirex.view.popupwindow.PopupWindowCommentTopic;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

/**
 * 评论页面
 *
 */
public class CommentListActivity extends BaseActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {

	XCommentPListView listView;
	PopupWindowComment commentPopWin;
	PopupWindowCommentTopic commentTopicPopWin;
	LinearLayout topic,not_topic;
	int comCurrentPage=1;
	String catID, conID,conTitle;
	boolean isTopic;
	private String source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_commlist);
		init();
	}

	/**
	 * initView must run before initData, because initData calls initCatID on the list view it
	 * looks up.
	 */
	void init() {
		mContext = this;
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		listView = (XCommentPListView) findViewById(R.id.com_lv);
	}

	@Override
	public void initData() {
		catID = getIntent().getStringExtra("catID");
		conID = getIntent().getStringExtra("conID");
		source=getIntent().getStringExtra("source");
		conTitle=getIntent().getStringExtra("conTitle");
		// Defaults to false when the launching intent does not carry the extra.
		isTopic=getIntent().getBooleanExtra("isTopic", false);
		header.headTitleTv.setText("评论");
		header.headRightTv.setVisibility(View.GONE);
		header.headTitleTv.setTextColor(getResources().getColor(R.color.cwzx_black));
		header.headLeftTv.setBackgroundDrawable(null);
		header.headLeftTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				exit();
			}
		});
		listView.initCatID(catID,conID,conTitle,isTopic,"评论",source);
		main =(LinearLayout) findViewById(R.id.main);
		main.setOnTouchListener(this);
	}

	public void onClick(View v) {}

	
	 @Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// For a touch from x=100 px to x=500 px, rightV is the converted 400 px and leftV the
			// converted -400 px, so exit runs when rightV exceeds 150.
			int leftV=PhoneUtil.px2dip(mContext,e1.getX()-e2.getX());
			int rightV=PhoneUtil.px2dip(mContext,e2.getX()-e1.getX());
			if ( leftV<= 150 && rightV> 150) {
				exit();
			}
			return false;
		}
	    @Override
		public void onLongPress(MotionEvent e) {}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {return false;}
		@Override
		public boolean onDown(MotionEvent e) {return true;}
		@Override
		public void onShowPress(MotionEvent e) {}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {return false;}

		/**
		 * Built in the field initializer with this activity as listener, so it exists before
		 * onCreate runs.
		 */
		private GestureDetector detector = new GestureDetector(this);
		private LinearLayout main = null;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return detector.onTouchEvent(event);
		}
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// The detector sees each event first; the method then reports it consumed whatever the
			// views returned.
			detector.onTouchEvent(ev);
			super.dispatchTouchEvent(ev);
			return true;
		} 
	}
