/*
 * Runs the live audio broadcast screen. It reads catID, conID, title and a LiveItemStruct from the
 * launching intent and shows them on a single-page ViewPager, then starts playback right away by
 * sending play commands to AudioPlayService. The play button flips the local isPlay flag and sends
 * flag 2 (pause) or flag 1 (play) to the same service. The comment label opens the comment list
 * for the same catID and conID. The service owns the player, so this activity only sends intents
 * and does not hold the player.
 */
package com.jalrirex.activity;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.model.LiveItemStruct;
import com.jalrirex.receiver.AlarmReceiver;
import com.jalrirex.util.PlayUtils;
import com.jalrirex.util.app.AppUtil;
import com.evnoto.util.BitmapUtil;
import com.evnoto.util.LogUtils;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 音频直播
 * 
 */
public class AudioLivingBroadcastActivity extends BaseActivity {

	private ViewPager viewPager = null;
	private List<View> views; // 上面滚动条的view数组
	private MyPagerAdapter myPagerAdapter; // viewpager的适配器
	private ImageView head_icon = null;
	private TextView current_play;
	private TextView detial;
	private LiveItemStruct liStruct;
	private String catID;
	private String conID;
	private String title;
	private TextView titleTextView;
	private Drawable dSelected, dUnselected;
	private RelativeLayout touxiang = null;// 头像层

	private TextView textView_pl = null; // 评论
	private ImageView play = null; // 播放

	/**
	 * Starts true because initData begins playback with flag 1 and marks the button selected, so
	 * the first tap must pause.
	 */
	private boolean isPlay = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_audio_living_broadcast);
		init();

	}

	/**
	 * Order matters: initView finds and inflates the views that initData then fills and animates,
	 * so swapping the two calls would leave those fields null.
	 */
	private void init() {
		mContext = this;
		pageName = "电台直播";// 统计页面名
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		// Swaps the header's left label drawable for a white back arrow.
		Drawable img = getResources().getDrawable(R.drawable.back_white);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

		viewPager = (ViewPager) findViewById(R.id.vpViewPager);
		textView_pl = (TextView) findViewById(R.id.textView_pl);
		play = (ImageView) findViewById(R.id.play);
		if (dSelected == null) {
			dSelected = BitmapUtil.getDrawable(mContext,
					R.drawable.yp_play_h);
		}
		if (dUnselected == null) {
			dUnselected = BitmapUtil.getDrawable(mContext,
					R.drawable.yp_play);
		}

		// The pager holds exactly one page. Its text and image views are looked up on the inflated
		// page v2, not on the activity layout, because they only exist inside that page.
		views = new ArrayList<View>();
		View v2 = LayoutInflater.from(mContext).inflate(
				R.layout.view_audio_living_broadcast_image, null);
		views.add(v2);
		current_play = (TextView) v2.findViewById(R.id.current_play);
		head_icon = (ImageView) v2.findViewById(R.id.head_icon);
		detial = (TextView) v2.findViewById(R.id.detial);
		titleTextView = (TextView) v2.findViewById(R.id.title);
		touxiang = (RelativeLayout) v2.findViewById(R.id.touxiang);
		show();
	}

	/**
	 * 显示数据
	 */
	@Override
	public void initData() {
		// liStruct must be present in the intent, because its description, thumbnail and stream
		// URL are all read from it.
		catID = getIntent().getStringExtra("catID");
		conID = getIntent().getStringExtra("conID");
		title = getIntent().getStringExtra("title");
		liStruct = (LiveItemStruct) getIntent().getSerializableExtra("liStruct");
		current_play.setText("正在播放：" + title);
		LogUtils.e("+++++++++:" + liStruct.getDescription());
		detial.setText(liStruct.getDescription());
		// 显示图片的配置
		com.zgtv.app.CustomApplication.instance.getImageLoader().displayImage(
				liStruct.getThumb_mob(), head_icon,
				CustomApplication.optionsZhiBo, CustomApplication.afdListener);
		titleTextView.setText(title);

		// The header title is blanked because the title is shown inside the page.
		header.headTitleTv.setText("");

		textView_pl.setOnClickListener(this);
		play.setOnClickListener(this);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// A linear interpolator keeps the animation on the avatar layer at a constant rate instead
		// of easing in and out.
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		if (operatingAnim != null) {
			touxiang.startAnimation(operatingAnim);
		}

		// Starting with flag 1 pairs with isPlay = true, and the selected state keeps the button
		// image in step with it.
		playAudio(1);
		play.setSelected(true);
		showViewPager();
	}

	private void show() {

	}

	/**
	 * Creates the adapter on the first call only. Later calls just refresh the existing pager.
	 */
	private void showViewPager() {
		if (myPagerAdapter == null) {
			myPagerAdapter = new MyPagerAdapter(views);
			viewPager.setAdapter(myPagerAdapter);
		} else {
			myPagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.play:
			// Toggle. While playing it sends flag 2 and deselects the button; otherwise it sends
			// flag 1 and selects it.
			if (isPlay) {
				playAudio(2);
				isPlay = false;
				play.setSelected(false);
			} else {
				playAudio(1);
				isPlay = true;
				play.setSelected(true);
			}
			break;
		case R.id.textView_pl:
			AppUtil.openCommentList(mContext, catID, conID, title, false,
					"zigong");
			break;

		default:
			break;
		}
	}

	/**
	 * Every call sends the same stream URL. Because isLiving is 1, the service compares URLs with
	 * equals. A first or changed URL restarts playback whatever the flag is, so flag only takes
	 * effect once the service already holds this URL.
	 */
	public void playAudio(int flag) {
		Intent myIntent = new Intent(this, AudioPlayService.class);
		myIntent.putExtra("url", liStruct.getAndroid_url());
		myIntent.putExtra("position", PlayUtils.playPosition);
		myIntent.putExtra("flag", flag);
		myIntent.putExtra("isLiving", 1);
		myIntent.putExtra("title", liStruct.getTitle());
		myIntent.putExtra("content", liStruct.getTitle());
		startService(myIntent);
	}

	/**
	 * Schedules a one-shot RTC_WAKEUP broadcast to AlarmReceiver, time seconds from now (600 gives
	 * now + 600000 ms). Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a new
	 * call replaces the alarm that is pending.
	 */
	private void setAlarm(int time) {
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent i = new Intent(this, AlarmReceiver.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setAction("Action.Alarm");
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + time * 1000, pi);//设置定时任务
	}

	/**
	 * Scans the running services for an exact match on the fully qualified class name. It returns
	 * false when the list is empty or nothing matches.
	 */
	public static boolean isServiceExisted(Context context, String className) {
		boolean isExisted = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningServiceInfo> list = am
				.getRunningServices(Integer.MAX_VALUE);
		if (!(list.size() > 0)) {
			return isExisted;
		}
		for (int i = 0; i < list.size(); i++) {
			ActivityManager.RunningServiceInfo info = list.get(i);
			ComponentName component = info.service;
			if (component.getClassName().equals(className)) {
				isExisted = true;
				break;
			}
		}
		return isExisted;
	}

}
