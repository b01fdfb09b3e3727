/*
 * Shows one on-demand radio item. It reads category and content IDs from the launching intent,
 * fetches the item's details from the server, and starts playback through AudioPlayService when
 * the item has an audio URL. A RadioGroup swaps one of three inflated panels (details, related
 * items, comments) into a single FrameLayout, and the related and comment panels load their data
 * the first time they are shown. Playback state comes back through broadcasts that PlayReceiver
 * applies only when their URL matches the loaded item, while releasing the seek bar sends a seek
 * broadcast the other way. The tab listener and the play button ignore input until conDetCallBack
 * has set data.
 */
package com.jalrirex.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.adapter.ConListAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentListResult;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.FavAddResult;
import com.jalrirex.model.request.ConReq;
import com.jalrirex.model.request.FavAddReq;
import com.jalrirex.model.request.FavDelReq;
import com.jalrirex.model.request.SearchReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.PlayUtils;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.XCommentPListView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 点播-电台
 *
 */
public class AudioActivity extends BaseActivity implements View.OnClickListener {
	private TextView audioTiemTextView,audioTiemTotal;
	private FrameLayout contentContainer;
	private ImageView head_icon = null;
	private ImageView back = null, play = null;
	private SeekBar seekBar1;
	
	/**
	 * Panels inflated once in initView and reused; only one of them is attached to
	 * contentContainer at a time.
	 */
	private View vDetailView, vComView, vRelView;

	private RadioGroup tabGroup;
	/**
	 * Tab keys compared against currentStr so that re-selecting the tab already shown does
	 * nothing; currentStr starts on the details key, matching the detail view that addDetView
	 * attaches after the first load.
	 */
	private String[] tabStr = { "zx", "xg", "pl" };
	private String currentStr = tabStr[0];
	private String title;

	/**
	 * Stays null until a related search returns a non-empty list; addRelView uses that null to
	 * decide whether to search.
	 */
	private ArrayList<ContentStruct> relList;

	private ConListAdapter relListAdapter;
	private ListView relListView;

	private XCommentPListView comListView;

	/**
	 * The item currently shown; set by conDetCallBack and replaced again when a row in the related
	 * list is tapped.
	 */
	private ContentStruct data;

	private TextView dtitleTv, dkeywordsTv, dcontentTv;
	private TextView dupdateTimeTv;
	private TextView fromstr;
	private TextView scIv, shareIv;

	private String catID;
	private String conID, source;
	/**
	 * Registered in init and unregistered in onDestroy.
	 */
	private PlayReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_audio_broadcast);
		init();
	}

	/**
	 * The receiver is registered before any view is found. Its null checks on views and on data
	 * keep it inert until the detail load finishes. initView must run before initData, because
	 * initData attaches listeners to the views that initView looks up.
	 */
	private void init() {
		mContext = this;
		pageName = "电台直播";
		receiver = new PlayReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norridex.audio_play");
		filter.addAction("com.norridex.cando.UPDATA_STATUS_FROM_WIDGET_START");
		filter.addAction("com.norridex.cando.UPDATA_STATUS_FROM_WIDGET_STOP");
		filter.addAction("com.norridex.cando.UPDATA_STATUS_FROM_WIDGET_PAUSE");
		registerReceiver(receiver, filter);
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		back = (ImageView) findViewById(R.id.back);
		seekBar1 = (SeekBar) findViewById(R.id.seekbar1);
		audioTiemTextView = (TextView) findViewById(R.id.tv_timecurrent1);
		audioTiemTotal = (TextView) findViewById(R.id.tv_time_total1);
		play = (ImageView) findViewById(R.id.play);
		head_icon = (ImageView) findViewById(R.id.head_icon);
		tabGroup = (RadioGroup) findViewById(R.id.tab_rg);

		// Inflated without a parent so the same view can be added to and removed from
		// contentContainer repeatedly.
		vDetailView = LayoutInflater.from(mContext).inflate(
				R.layout.view_vp_detail_db, null);
		dtitleTv = (TextView) vDetailView.findViewById(R.id.title_tv);
		fromstr = (TextView) vDetailView.findViewById(R.id.fromstr);//来自:
		dkeywordsTv = (TextView) vDetailView.findViewById(R.id.keywords_tv);
		dcontentTv = (TextView) vDetailView.findViewById(R.id.content_tv);
		dupdateTimeTv = (TextView) vDetailView.findViewById(R.id.inputtime_tv);

		scIv = (TextView) vDetailView.findViewById(R.id.p_t_sc);
		shareIv = (TextView) vDetailView.findViewById(R.id.p_t_share);

		contentContainer = (FrameLayout) findViewById(R.id.content_container);
		findRelView();
		vComView = LayoutInflater.from(mContext).inflate(
				R.layout.view_vp_comlist, null);
		comListView = (XCommentPListView) vComView.findViewById(R.id.com_lv);
	}

	@Override
	public void initData() {
		// Extras are read as given; a missing one stays null and is passed to ConReq and the
		// comment list unchanged.
		catID = getIntent().getStringExtra("catID");
		conID = getIntent().getStringExtra("conID");
		title = getIntent().getStringExtra("title");
		source = getIntent().getStringExtra("source");
		header.headTitleTv.setText(title);
		back.setOnClickListener(this);
		play.setOnClickListener(this);
		scIv.setOnClickListener(this);
		shareIv.setOnClickListener(this);
		// Only releasing the thumb sends anything: the seek broadcast carries the bar's progress
		// under "pos". Dragging itself sends nothing.
		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Intent intent = new Intent();
				intent.setAction("com.norridex.audio_play_one");
				intent.putExtra("pos", seekBar.getProgress());
				sendBroadcast(intent);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});
		showViewPager();
		loadConDataDetail();
		// Tab changes made before the detail response arrives are ignored entirely, because each
		// branch needs data.
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (data != null) {
					switch (checkedId) {
					case R.id.rd_xq:
						if (!currentStr.equalsIgnoreCase(tabStr[0])) {
							currentStr = tabStr[0];
							addDetView();
						}
						break;
					case R.id.rd_jjxg:
						if (!currentStr.equalsIgnoreCase(tabStr[1])) {
							currentStr = tabStr[1];
							addRelView();
						}
						break;
					case R.id.rd_pl:
						if (!currentStr.equalsIgnoreCase(tabStr[2])) {
							currentStr = tabStr[2];
							addCommentView();
						}
						break;
					}
				}
			}
		});

	}

	/**
	 * The comment list is initialised only while it holds no content. Switching away and back
	 * keeps the list already loaded.
	 */
	private void addCommentView() {
		contentContainer.removeAllViews();
		contentContainer.addView(vComView);
		if (!ObjTool.isNotNull(comListView.getConList())) {
			comListView.initCatID(catID, conID, title, false,
					"点播播放页面", source);
		}
	}

	/**
	 * The "from" label is hidden when the item has no copyfrom text; the keyword text view is
	 * still filled with that value.
	 */
	private void addDetView() {
		contentContainer.removeAllViews();
		dtitleTv.setText(data.getTitle());
		if (!ObjTool.isNotNull(data.getCopyfrom())) {
			fromstr.setVisibility(View.GONE);
		}
		dkeywordsTv.setText(data.getCopyfrom());
		dcontentTv.setText(data.getDescription());
		dupdateTimeTv.setText(data.getUpdateTime());
		contentContainer.addView(vDetailView);
	}

	/**
	 * Requests only the comma-separated fields listed; conDetCallBack receives the result and
	 * closes the progress dialog.
	 */
	void loadConDataDetail() {
		showProgressDialog();
		new RequestDataTask(conDetCallBack).execute(ServerPath.HEAD_CONTDET,
				new ConReq(catID, conID,
						"series_type,series_list,seriestotal,voteid,zheng_per,fan_per,isTopic,id,switch_type,switch_value,title,description,updatetime,inputtime,content,thumb,keywords_str,android_url,url,full_path,is_weekaward,copyfrom,audiourl",
						UserUtil.getOpAuth()));
	}

	private void showViewPager() {

	}

	/**
	 * For the favourite button, a positive getIfinfavorite means the item is saved, so a tap
	 * removes it; otherwise a tap adds it. For play, the selected state means playing. A selected
	 * button becomes unselected and sends flag 2; an unselected one becomes selected and sends
	 * flag 1. Taps within 500 ms of the last accepted one are dropped.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.p_t_sc:
			if (data.getIfinfavorite() > 0) {
				deleteFav();
			} else {
				addFav();
			}
			break;
		case R.id.p_t_share:
			ShareWebUtil.showShareBase(mContext, data.getUrl(),
					data.getThumb(), data.getTitle(), pageName,
					"live_cast_share");
			break;
		case R.id.play:
			if (data == null) {
				break;
			}
			if (!isFastClick()) {
				LogUtils.e("play.isSelected()==" + play.isSelected());
				if (play.isSelected()) {
					play.setSelected(false);
					playAudio(2);
				} else {
					play.setSelected(true);
					playAudio(1);
				}
			}

			break;
		case R.id.back:
			exit();
			break;
		}
	}

	NetCallBack conDetCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... objs) {
			dismissProgressDialog();
			if (ObjTool.isNotNull(objs)) {
				data = (ContentStruct) objs[0];
				// The saved-favourite state from the server sets the favourite button's icon and
				// label before the detail view is shown.
				if (data.getIfinfavorite() > 0) {
					Drawable top = getResources().getDrawable(
							R.drawable.shoucang_ysc);
					top.setBounds(0, 0, top.getMinimumWidth(),
							top.getMinimumHeight());
					scIv.setCompoundDrawablesWithIntrinsicBounds(top, null, null,
							null);
					scIv.setText("已收藏");
				}
				CustomApplication.instance
						.getImageLoader()
						.displayImage(data.getThumb(), head_icon,
							CustomApplication.head_bg, CustomApplication.afdListener);
				// Playback starts automatically without selecting the play button. PlayReceiver
				// selects it once progress broadcasts for this URL arrive.
				if (ObjTool.isNotNull(data.getAudiourl())) {
					playAudio(1);
				}
				addDetView();
			}
		}

		@Override
		public void onError(Object... objs) {
			dismissProgressDialog();
			if (objs != null)
				AppTool.tsMsg(mContext, objs[0] + "");
		}
	};

	/**
	 * The stored favourite value is sent as the record to delete, so it must be the value the
	 * server returned.
	 */
	private void deleteFav() {
		showProgressDialog();
		new RequestDataTask(favDelCallBack).execute(ServerPath.HEAD_FAV_DEL,
				new FavDelReq(UserUtil.getOpAuth(), data.getIfinfavorite().longValue()));
	}

	NetCallBack favDelCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... objs) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "取消收藏成功");
			// Resetting to 0 makes the next tap on the button add the favourite again.
			data.setIfinfavorite(0L);
			Drawable top = getResources().getDrawable(R.drawable.shoucang);
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
			scIv.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
			scIv.setText("收藏");
		}

		@Override
		public void onError(Object... objs) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, objs[0] + "");
		}
	};

	/**
	 * When the user is not logged in, only the login screen opens and no favourite request is
	 * made. The action log is sent when the request starts, not when it succeeds.
	 */
	private void addFav() {
		if (UserUtil.isLogin()) {
			showProgressDialog();
			new RequestDataTask(favAddCallBack)
					.execute(ServerPath.HEAD_ADD_FAV, new FavAddReq(
							data.getCatid(), data.getId(), UserUtil
									.getOpAuth()));
			onClickInfo.setLabel("收藏");
			MATool.getInstance().sendActionLog(mContext, pageName,
					"btn_click",
					JSONHelper.toJSON(onClickInfo));
		} else {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
		}
	}

	NetCallBack favAddCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... objs) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "收藏成功");
			// The server returns the favourite value as a string. It is converted to a long and
			// kept in data so that a later deleteFav can send it.
			SingleResult<FavAddResult> cResult = (SingleResult<FavAddResult>) objs[0];
			FavAddResult favResult = cResult.getData();
			data.setIfinfavorite(StringTool.strIntoLong(favResult
					.getIfinfavorite()));
			Drawable top = getResources().getDrawable(R.drawable.shoucang_ysc);
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
			scIv.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
			scIv.setText("已收藏");
		}

		@Override
		public void onError(Object... objs) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, objs[0] + "");
		}
	};
	/**
	 * When the response has no list, relList keeps its previous value, so fillRelListData shows
	 * the no-data toast and addRelView will search again next time.
	 */
	NetCallBack searchCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... objs) {
			dismissProgressDialog();
			if (ObjTool.isNotNull(objs)) {
				SingleResult<ContentListResult> cResult = (SingleResult<ContentListResult>) objs[0];
				if (ObjTool.isNotNull(cResult)
						&& ObjTool.isNotNull(cResult.getData())
						&& ObjTool.isNotNull(cResult.getData().getLists())) {
					relList = (ArrayList<ContentStruct>) cResult.getData()
							.getLists();
				}
				fillRelListData();
			} else {
				AppTool.tsMsg(mContext, "无相关信息");
			}
		}

		@Override
		public void onError(Object... objs) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, objs[0] + "");
		}
	};

	/**
	 * data is replaced by the tapped row before branching. Content type "2" opens TxtImgActivity
	 * and "3" opens PicsWatchGalleryActivity, each finishing this screen. Any other type only
	 * updates catID, conID and title here, without reloading the panels or starting playback.
	 */
	public void fillRelListData() {

		if (ObjTool.isNotNull(relList)) {

			relListAdapter = new ConListAdapter(relList, mContext);
			relListView.setAdapter(relListAdapter);
			relListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
						long arg3) {
					data = relList.get(pos);
					if (data.getContenttype().equals("2")) {
						Intent intent = new Intent(mContext,
								TxtImgActivity.class);
						intent.putExtra("catID", data.getCatid());
						intent.putExtra("conID", data.getId());
						startActivity(intent);
						finish();
					} else if (data.getContenttype().equals("3")) {
						Intent intent = new Intent(mContext,
								PicsWatchGalleryActivity.class);
						// 传递消息到下一个页面
						intent.putExtra("catID", data.getCatid());
						intent.putExtra("conID", data.getId());
						startActivity(intent);
						finish();
					} else {
						catID = data.getCatid();
						conID = data.getId();
						title=data.getTitle();
					}
				}
			});
		} else {
			AppTool.tsMsg(mContext, "无相关视频数据...");
		}
	}

	private void addRelView() {
		contentContainer.removeAllViews();
		contentContainer.addView(vRelView);
		// 相关节目只请求一次，由searchCallBack填充列表
		if (!ObjTool.isNotNull(relList)) {
			// Searches with the current item's keywords, requesting only the listed fields; the
			// results arrive in searchCallBack.
			new RequestDataTask(searchCallBack).execute(ServerPath.HEAD_SEARCH,
					new SearchReq(data.getKeywords_str(), CommonData.SEARCHACT_TYPE[0], 1, 80,
							"isTopic,id,catid,title,switch_type,keywords,thumb,updatetime,description,contenttype,full_path,copyfrom,audiourl",
							source));
		}
	}

	private void findRelView() {

		vRelView = LayoutInflater.from(mContext).inflate(R.layout.view_vp_rel,
				null);
		relListView = (ListView) vRelView.findViewById(R.id.rel_lv);
	}

	/**
	 * 开始播放音频节目
	 */
	public void playAudio(int flag) {

		LogUtils.e("flag==" + flag);

		Intent myIntent = new Intent(getApplicationContext(),
				AudioPlayService.class);
		myIntent.putExtra("url", data.getAudiourl());
		myIntent.putExtra("position", PlayUtils.playPosition);
		myIntent.putExtra("flag", flag);
		myIntent.putExtra("isLiving", 0);
		myIntent.putExtra("title", data.getTitle());
		myIntent.putExtra("content", data.getTitle());
		startService(myIntent);

	}

	@SuppressLint("SimpleDateFormat")
	public String getShowTime(long milliseconds) {
		// 获取日历函数
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliseconds);
		SimpleDateFormat dateFormat = null;
		// 60 whole minutes or more switches to an hours format. For example, 3,900,000 ms is 65
		// minutes and uses HH:mm:ss, while 1,800,000 ms uses mm:ss.
		if (milliseconds / 1000 / 60 >= 60) {
			dateFormat = new SimpleDateFormat("HH:mm:ss");
		} else {
			dateFormat = new SimpleDateFormat("mm:ss");
		}
		// UTC keeps the value as elapsed time rather than local clock time. For example, 65,000 ms
		// formats as "01:05" in every device time zone.
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * 判断服务是否存在
	 */
	public static boolean isServiceExisted(Context context, String className) {
		// Matches the fully qualified class name against each running service and returns false
		// when the list is empty.
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		if (!(serviceList.size() > 0))
			return false;
		for (int i = 0; i < serviceList.size(); i++) {
			ActivityManager.RunningServiceInfo runningServiceInfo = serviceList
					.get(i);
			ComponentName serviceName = runningServiceInfo.service;
			if (serviceName.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * Acts only when the broadcast carries a URL, data is loaded and the URL matches the item's
	 * audio URL. Start selects the play button, pause unselects it, and stop also resets the seek
	 * bar to 0.
	 */
	private class PlayReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String url = intent.getStringExtra("url");
				if (null != url && null != data) {
					if (PlayUtils.isEquauls(url, data.getAudiourl())) {
						String action = intent.getAction();
						if (action != null) {
							if ("com.norridex.cando.UPDATA_STATUS_FROM_WIDGET_START"
									.equals(action)) {
								if (play != null) {
									play.setSelected(true);
								}
							} else if ("com.norridex.cando.UPDATA_STATUS_FROM_WIDGET_PAUSE"
									.equals(action)) {
								if (play != null) {
									play.setSelected(false);
								}
							} else if ("com.norridex.cando.UPDATA_STATUS_FROM_WIDGET_STOP"
									.equals(action)) {
								if (play != null) {
									play.setSelected(false);
								}
								if (seekBar1 != null && play != null) {
									seekBar1.setProgress(0);
								}
							} else {
								// Any matched action other than the three widget ones, including
								// com.norridex.audio_play, is treated as a progress update. A missing
								// extra reads as 0.
								long progress = intent.getLongExtra("pos", 0);
								long currentPos = intent.getLongExtra(
										"currentPostion", 0);
								long durration = intent
										.getLongExtra("duration", 0);
								if (audioTiemTextView != null) {
									audioTiemTextView
											.setText(getShowTime(currentPos));
								}
								if (audioTiemTotal != null) {
									audioTiemTotal
											.setText(getShowTime(durration));
								}
								if (seekBar1 != null && play != null) {
									// The service signals completion with progress -1. That
									// deselects play, and SeekBar clamps the negative progress to
									// 0.
									seekBar1.setProgress((int) progress);

									if (progress == -1) {
										// 回调完成 全部显示
										play.setSelected(false);
									} else {
										play.setSelected(true);
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Unregistering stops broadcasts from touching this activity's views after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	
	/**
	 * Static, so the 500 ms window is shared by every instance of this activity. Rejected clicks
	 * do not move the timestamp. For example, clicks at 0, 300 and 600 ms after an accepted one
	 * give accept, reject, accept, because 600 − 0 ≥ 500.
	 */
	private static long lastClickTime;  
    public synchronized static boolean isFastClick() {  
        long time = System.currentTimeMillis();     
        if (time - lastClickTime < 500) {  
            return true;     
        }   
        lastClickTime = time;     
        return false;  
    }
}
