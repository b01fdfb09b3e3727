/*
 * Plays a recorded time window of a stream in a Vitamio VideoView, with a details area below the
 * video and control panes for portrait and landscape. onCreate runs init, which reads the intent,
 * wires the listeners and calls loadConDet. loadConDet starts the content-detail request and the
 * play-URL task. hfplayUrlCallBack then appends the window start and end to the returned base URL
 * and hands it to initVideoView. A seek-bar drag rebuilds that URL with a later start and records
 * the offset in startTimePos, which setProgress adds back when it updates the shared bars. The
 * handler's two messages drive the one-second progress refresh and the three-second auto-hide.
 * Favourites, bookmarks, sharing and casting are also handled here, and playback statistics are
 * logged in onStop.
 */
package com.jalrirex.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.norridex.airclient.AirClientUtil;
import com.norridex.airclient.ConnectPopWindow;
import com.norridex.airclient.DialogCallback;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.adapter.ConListAdapter;
import com.jalrirex.async.PlayUrlHFTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentListResult;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.NewPlayUrl;
import com.jalrirex.model.request.BookMarkAddReq;
import com.jalrirex.model.request.ConReq;
import com.jalrirex.model.request.FavAddReq;
import com.jalrirex.model.request.SearchReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.ReliveCast;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.PlayUtils;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SpWatchHisUtil;
import com.jalrirex.view.LoadingView;
import com.jalrirex.view.XCommentPListView;
import com.jalrirex.view.dialog.ExitDialog;
import com.jalrirex.view.popupwindow.PopupWindowComment;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.DateTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.zgtv.app.R;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.jmdns.ServiceInfo;

public class VideoHuiFangActivity extends BaseActivity implements DialogCallback{
	/**
	 * Message codes handled by handler: SHOW_PROGRESS refreshes the bars and reschedules itself,
	 * HIDE_PROGRESS_P hides every control pane.
	 */
	private final static int SHOW_PROGRESS = 990;
	private final static int HIDE_PROGRESS_P = 991;
	PowerManager pManager;
	/**
	 * Set to non-reference-counted in onCreate, so the repeated acquire calls from onResume and
	 * onConfigurationChanged do not stack, and the one release in onPause frees it.
	 */
	PowerManager.WakeLock mWakeLock;
	private String android_url_hf;
	private String ios_url_hf;
	protected String airVideoUrl;
	private String videoUrl = "";
	private PopupWindowComment commentPopWin;

	/**
	 * Offset in milliseconds from wsStreamTimeABS. It starts from the bookmark time and after a
	 * drag holds the dragged offset. setProgress adds it to the player position.
	 */
	private long startTimePos = 0;
	/**
	 * Set once a drag has rebuilt the URL so that the stream itself begins at startTimePos.
	 * onPrepared then seeks to 0 instead of applying the offset a second time.
	 */
	private boolean streamAtOffset = false;
	private RelativeLayout.LayoutParams portLp = null;
	/**
	 * Landscape layout for videoContainer, filling the whole parent.
	 */
	private RelativeLayout.LayoutParams lanLp = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Height-to-width ratio of the portrait video box. It is 0.75 until onPrepared replaces it
	 * with the video's own ratio, e.g. 720/1280 = 0.5625.
	 */
	private float videoPortion = 0.75f;

	private AudioManager mAudioManager;
	private RadioGroup tabGroup;
	private LinearLayout conBtmInfoContainer;
	private FrameLayout contentContainer;

	private RadioButton jjXgRb;
	private RadioButton xqRb;
	private View vRelView;
	private View vComView;
	private XCommentPListView comListView;
	private View vDetailView;

	private LanTopPaneHolder lanTopHolder;
	private LanBtmPaneHolder lanBtmHolder;
	private LanLeftPaneHolder lanLeftHolder;

	private PBtmControllerHolder portBtmHolder;

	private ListView relListView;
	private ConListAdapter relListAdapter;

	private ImageView closeIv;
	private RelativeLayout videoContainer;
	private LoadingView mLoadingView;
	private VideoView mPlayer;
	private TextView shareIv;
	/**
	 * True while a finger is on a video seek bar. While it is set, setProgress and syncPar return
	 * early and the SHOW_PROGRESS loop stops rescheduling.
	 */
	private boolean mDragging;
	/**
	 * Whether the control panes are showing. A tap on the video toggles it through showBar or
	 * hideBar.
	 */
	private boolean mShowing = false;
	/**
	 * Start and end of the replay window as millisecond timestamps taken from the intent.
	 * TimeStamp2Date formats them for the URL parameters.
	 */
	private long wsStreamTimeABS;
	private long wsStreamTimeABSEnd;
	/**
	 * Window length in milliseconds. It is the scale for every conversion between the 0..1000 seek
	 * bars and time.
	 */
	private long durationGap;
	private boolean isHuiFang;
	private ExitDialog dialog;
	
	protected long time0;
	protected long time1;

	private int currentVolume;
	private int maxVolume = 0;
	private TextView scIv;

	private ArrayList<ContentStruct> relList;

	/**
	 * Tab keys. currentStr holds the active key so the comment tab is not rebuilt while it is
	 * already showing.
	 */
	private String[] tabStr = { "zx", "xg", "pl" };
	private String currentStr = tabStr[0];
	private String wAct = "";
	private String catID;
	private String conID;
	private String source;
	private boolean isTopic;
	private ContentStruct videoStruct;
	private String conTitle;
	private ContentResolver mContentResolver;
	private TextView fromstr;
	private TextView dtitleTv;
	private TextView dkeywordsTv;
	private TextView dcontentTv;
	private TextView dupdateTimeTv;
	private String playBillID;
	private String title;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extra "type" 1 locks the screen to landscape. The zoom-out button, the back button and
		// onResume all keep such a screen from returning to portrait.
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Keeps the screen on during playback and lets the activity show over the lock screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.act_video_play_huifang);
		
		pManager = ((PowerManager) getSystemService(POWER_SERVICE));
		mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
		mWakeLock.setReferenceCounted(false);

		// Must run after setContentView, because initView looks up views from that layout.
		init();

		AirClientUtil.getInstance().init(null, this);

		// When the activity starts in landscape, the bottom info area is hidden and the video
		// panel fills the screen, because onConfigurationChanged is not called for the starting
		// orientation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			findViewById(R.id.con_btm_container)
					.setVisibility(View.GONE);
			View v = (View) findViewById(R.id.video_panel_container);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			v.setLayoutParams(params);
		}
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending progress and hide messages and the delayed loading-view runnable, so none
		// of them runs after the player is stopped.
		handler.removeCallbacksAndMessages(null);
		if (mPlayer != null) {
			mPlayer.stopPlayback();
			mPlayer = null;
		}
	}

	private void init() {
		// Views, data and loading are set up only when the Vitamio library check passes. Otherwise
		// none of them is initialised.
		if (LibsChecker.checkVitamioLibs(this)) {

			mContext = this;
			pageName = "回放";
			initView();
			initData();
			loadConDet();
			
		}

	}

	@Override
	public void initView() {

		conBtmInfoContainer = (LinearLayout) findViewById(R.id.con_btm_container);
		contentContainer = (FrameLayout) findViewById(R.id.content_container);
		tabGroup = (RadioGroup) findViewById(R.id.tab_rg);
		// The views of each pane are collected in holders so that setProgress, showBar and hideBar
		// can address portrait and landscape controls by pane.
		portBtmHolder = new PBtmControllerHolder();
		portBtmHolder.container = (RelativeLayout) findViewById(R.id.p_btm_pane_container);
		portBtmHolder.playPauseIv = (ImageView) findViewById(R.id.p_play_pause_iv);
		portBtmHolder.totalTimeTv = (TextView) findViewById(R.id.p_total_time);
		portBtmHolder.currentTimeTv = (TextView) findViewById(R.id.p_current_time);
		portBtmHolder.zoomInIv = (ImageView) findViewById(R.id.p_zoomin_iv);
		portBtmHolder.videoSeekBar = (SeekBar) findViewById(R.id.p_seekbar);

		// video view
		mPlayer = (VideoView) findViewById(R.id.videoview);
		jjXgRb = (RadioButton) findViewById(R.id.rd_jjxg);
		jjXgRb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		xqRb = (RadioButton) findViewById(R.id.rd_xq);
		mLoadingView = (LoadingView) findViewById(R.id.video_pb);
		mLoadingView.setVisibility(View.VISIBLE);
		closeIv = (ImageView) findViewById(R.id.close_iv);

		videoContainer = (RelativeLayout) findViewById(R.id.video_panel_container);
		// lan top
		lanTopHolder = new LanTopPaneHolder();
		lanTopHolder.container = (RelativeLayout) findViewById(R.id.l_top_pane_container);
		lanTopHolder.backTv = (TextView) findViewById(R.id.l_back_tv);
		lanTopHolder.nameTv = (TextView) findViewById(R.id.l_v_name_tv);
		lanTopHolder.sysTimeTv = (TextView) findViewById(R.id.l_sys_time_tv);

		// lan btm
		lanBtmHolder = new LanBtmPaneHolder();
		lanBtmHolder.container = (LinearLayout) findViewById(R.id.l_btm_pane_container);
		lanBtmHolder.currentTimeTv = (TextView) findViewById(R.id.l_btm_current_time);
		lanBtmHolder.totalTimeTv = (TextView) findViewById(R.id.l_btm_total_time);
		lanBtmHolder.videoSeekBar = (SeekBar) findViewById(R.id.l_btm_video_seekbar);
		lanBtmHolder.voiceSeekBar = (SeekBar) findViewById(R.id.l_btm_voice_seekbar);
		lanBtmHolder.playPauseIv = (ImageView) findViewById(R.id.l_btm_playpause_iv);
		lanBtmHolder.zoomOutIv = (ImageView) findViewById(R.id.l_btm_zoomout_iv);

		portBtmHolder.airplayIV = (ImageView) findViewById(R.id.z_p_airplay_iv);
		// lan left
		lanLeftHolder = new LanLeftPaneHolder();
		lanLeftHolder.container = (RelativeLayout) findViewById(R.id.l_left_pane_container);
		lanLeftHolder.scIv = (ImageView) findViewById(R.id.l_left_sc);

		// The detail, related and comment views are inflated once without a parent. addDetView and
		// addCommentView swap them in and out of contentContainer.
		vDetailView = LayoutInflater.from(mContext).inflate(
				R.layout.view_vp_detail_db, null);

		fromstr = (TextView) vDetailView.findViewById(R.id.fromstr);
		dtitleTv = (TextView) vDetailView.findViewById(R.id.title_tv);
		dkeywordsTv = (TextView) vDetailView.findViewById(R.id.keywords_tv);
		dcontentTv = (TextView) vDetailView.findViewById(R.id.content_tv);
		dupdateTimeTv = (TextView) vDetailView
				.findViewById(R.id.inputtime_tv);
		scIv = (TextView) vDetailView.findViewById(R.id.p_t_sc);
		shareIv = (TextView) vDetailView.findViewById(R.id.p_t_share);
		scIv.setVisibility(View.GONE);

		findRelView();

		vComView = LayoutInflater.from(mContext).inflate(
				R.layout.view_vp_comlist, null);
		comListView = (XCommentPListView) vComView.findViewById(R.id.com_lv);
	}

	@Override
	public void initData() {

		catID = getIntent().getStringExtra("catID");
		conID = getIntent().getStringExtra("conID");
		conTitle = getIntent().getStringExtra("conTitle");
		source = getIntent().getStringExtra("source");
		isTopic = getIntent().getBooleanExtra("isTopic", false);
		android_url_hf = getIntent().getStringExtra("android_url_hf");
		ios_url_hf = getIntent().getStringExtra("ios_url_hf");
		// Precondition: the wsStreamTimeABS and wsStreamTimeABSEnd extras must be numeric strings.
		// Long.parseLong throws NumberFormatException for null or non-numeric input before
		// anything else is set up.
		wsStreamTimeABS = Long.parseLong(getIntent().getStringExtra(
				"wsStreamTimeABS"));
		wsStreamTimeABSEnd = Long.parseLong(getIntent().getStringExtra(
				"wsStreamTimeABSEnd"));
		LogUtils.e("ios_url_hf:"+ios_url_hf+"&wsStreamTimeABS="+TimeStamp2Date(wsStreamTimeABS)+"&wsStreamTimeABSEnd="+TimeStamp2Date(wsStreamTimeABSEnd));
		// Example: a start of 1,000,000,000,000 and an end of 1,000,003,600,000 give a durationGap
		// of 3,600,000 ms, one hour.
		durationGap = wsStreamTimeABSEnd - wsStreamTimeABS;
		playBillID = getIntent().getStringExtra("playBillID");
		title = getIntent().getStringExtra("title");
		isHuiFang = getIntent().getBooleanExtra("isHuiFang", false);
		if (isTopic) {
			((RadioButton) tabGroup.getChildAt(2)).setText("话题互动");
		}

		// Until the video is prepared, the container is as wide as the screen with a 4:3 box, e.g.
		// 1080 px wide gives 810 px high.
		RelativeLayout.LayoutParams defaultLy = new RelativeLayout.LayoutParams(
				PhoneUtil.getDMWidth(mContext), (PhoneUtil.getDMWidth(mContext)) * 3 / 4);
		defaultLy.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		defaultLy.addRule(RelativeLayout.CENTER_HORIZONTAL);
		videoContainer.setLayoutParams(defaultLy);
		String bookMartTime = getIntent().getStringExtra("bookMarkTime");
		// Both IDs are required. If either is missing, the code shows a toast and exits without
		// wiring any listener.
		if (ObjTool.isNotNull(catID) && ObjTool.isNotNull(conID)) {

			if (ObjTool.isNotNull(bookMartTime)) {
				// The bookmark time arrives in seconds, so "90" becomes 90000 ms.
				startTimePos = Long.parseLong(bookMartTime) * 1000;
			}
			mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			currentVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			scIv.setOnClickListener(clickListener);
			shareIv.setOnClickListener(clickListener);
			closeIv.setOnClickListener(clickListener);
			portBtmHolder.airplayIV.setOnClickListener(clickListener);
			portBtmHolder.playPauseIv.setOnClickListener(clickListener);
			portBtmHolder.zoomInIv.setOnClickListener(clickListener);
			// Both video seek bars run from 0 to 1000, in permille of durationGap, and share
			// pSeekVideoListener.
			portBtmHolder.videoSeekBar.setMax(1000);
			portBtmHolder.videoSeekBar.setOnSeekBarChangeListener(pSeekVideoListener);
			// Consumes every touch on the bar so it does not fall through to the video view, which
			// would toggle the panes.
			portBtmHolder.container.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return true;
						}
					});

			lanTopHolder.backTv.setOnClickListener(clickListener);
			lanTopHolder.sysTimeTv.setText(StringTool.getSystemTime());
			lanLeftHolder.scIv.setOnClickListener(clickListener);

			lanBtmHolder.playPauseIv.setOnClickListener(clickListener);
			lanBtmHolder.zoomOutIv.setOnClickListener(clickListener);
			lanBtmHolder.videoSeekBar.setMax(1000);
			lanBtmHolder.videoSeekBar.setOnSeekBarChangeListener(pSeekVideoListener);
			// The voice bar maps one to one onto the STREAM_MUSIC volume steps.
			lanBtmHolder.voiceSeekBar.setMax(maxVolume);
			lanBtmHolder.voiceSeekBar.setProgress(currentVolume);
			lanBtmHolder.voiceSeekBar.setOnSeekBarChangeListener(mSeekVoiceListener);
			lanBtmHolder.container
					.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return true;
						}
					});

			tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Tab changes are ignored until conDetCallBack has stored videoStruct, because
					// the detail view reads its fields.
					if (videoStruct != null) {
						switch (checkedId) {
						case R.id.rd_xq:
							currentStr = tabStr[0];
							addDetView();
							break;
						case R.id.rd_pl:
							// The comment tab is rebuilt only when it is not already current. The
							// detail tab is rebuilt every time it is selected.
							if (!currentStr.equalsIgnoreCase(tabStr[2])) {
								currentStr = tabStr[2];
								addCommentView();
							}
							break;
						case R.id.rd_jjxg:
							finish();
							break;
						default:
							break;
						}
					}

				}
			});
		} else {
			AppTool.tsMsg(mContext, "栏目ID或内容ID为空");
			exit();
		}
	}

	@Override
	public void onClick(View v) {

	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A single listener serves the buttons of both layouts and dispatches by view id.
			switch (v.getId()) {
			case R.id.l_left_sc:
				addFav();
				break;
			
			case R.id.l_btm_playpause_iv:
				doLanPauseResume();
				break;
			case R.id.l_btm_zoomout_iv:
				// A screen started with type 1 stays in landscape when zoom-out is pressed.
				if(type!=1){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.p_play_pause_iv:
				doPortPauseResume();
				break;
			case R.id.p_zoomin_iv:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case R.id.p_t_sc:
				addFav();
				break;
			case R.id.p_t_share:
				// Reads the fields of videoStruct, so the content detail must already be loaded.
				ShareWebUtil.showShareBase(mContext, videoStruct.getUrl(),videoStruct.getThumb(), videoStruct.getTitle(), pageName,
						"relive_cast_share");
				break;
			case R.id.l_back_tv:
				if(type!=1){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.close_iv:
				exit();
				break;
			case R.id.p_t_qp:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			
			case R.id.l_left_sq:
				addBookMark();
				break;
			case R.id.z_p_airplay_iv://投屏
				// Lists the casting services currently known to AirClientUtil. Picking one calls
				// back onServiceSelected on this activity.
				ConnectPopWindow connectPopWindow = new ConnectPopWindow(VideoHuiFangActivity.this, VideoHuiFangActivity.this, AirClientUtil.getInstance().getServices()
						.values());
				connectPopWindow.showPopupWindow(findViewById(R.id.main));
				break;
			default:
				break;
			}
		}
	};

	private void findRelView() {
		vRelView = LayoutInflater.from(mContext).inflate(
				R.layout.view_vp_rel, null);
		relListView = (ListView) vRelView.findViewById(R.id.rel_lv);
	}

	/**
	 * Starts playback of the given URL on the layout's VideoView. An empty URL shows a toast and
	 * exits instead.
	 */
	void initVideoView(String videoUrl) {
		LogUtils.e("hf的url===="+videoUrl);
		if (ObjTool.isNotNull(videoUrl)) {
			// Records videoStruct in watch history. It holds whatever the detail request has
			// stored by this point.
			SpWatchHisUtil.saveLatestWatch(videoStruct);
			if (mPlayer != null) {
				mPlayer.stopPlayback();
			}
			
			mPlayer = (VideoView) findViewById(R.id.videoview);
			//重新绘制
			mPlayer.refreshDrawableState();
			mLoadingView.setVisibility(View.VISIBLE);
			Uri uri = Uri.parse(videoUrl);
			// Time just before setVideoURI. onPrepared captures it to measure how long loading
			// took, in seconds.
			long setUrlTime = SpServerTimeUtil.getSystemTime();
			mPlayer.setVideoURI(uri);
			mPlayer.requestFocus();
			mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				public void onPrepared(MediaPlayer mp) {
					// Fills the statistics that sendActionLog sends later, e.g. a 3,600,000 ms
					// window gives video_length "3600s".
					startTime = SpServerTimeUtil.getSystemTime()+"";
					loading_length = (SpServerTimeUtil.getSystemTime()-setUrlTime)/1000+"s";
					video_length = (wsStreamTimeABSEnd - wsStreamTimeABS)/1000 + "s";
					// A zero video width skips the division and keeps the previous ratio.
					if (mp.getVideoWidth() > 0) videoPortion = (float) mp.getVideoHeight() / mp.getVideoWidth();
					portLp = new RelativeLayout.LayoutParams(
							PhoneUtil.getDMWidth(mContext),
							(int) ((PhoneUtil.getDMWidth(mContext)) * videoPortion));
					portLp.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
					portLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					// The layout follows the current configuration, not the requested orientation.
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						setLanVideoLayout();
					} else {
						setPortVideoLayout();
					}
					// Every touch on the video is consumed. Only ACTION_DOWN toggles the panes.
					mPlayer.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent evt) {
							if (evt.getAction() == MotionEvent.ACTION_DOWN) {
								if (mShowing) {
									hideBar();
								} else {
									showBar();
								}
							}
							return true;
						}
					});

					mp.start();
					// The seek runs after start. On the first play it goes to the bookmark
					// position, or 0 when there is none. A stream that already starts at the
					// chosen offset is not moved.
					mp.seekTo(streamAtOffset ? 0 : startTimePos);
					// The panes start hidden. The loading view stays for two more seconds after
					// start.
					hideBar();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mLoadingView.setVisibility(View.GONE);
						}
					}, 2000);
				}
			});
			mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				public boolean onError(MediaPlayer m, int whatError, int extra) {
					// Every error code shows its what and extra values in a toast and exits.
					// Returning true reports the error as handled.
					switch (whatError) {
					case MediaPlayer.MEDIA_ERROR_UNKNOWN:
						AppTool.tsMsg(mContext, "播放视频失败,错误码(" + whatError
								+ "," + extra + ")");
						exit();
						break;
					default:
						AppTool.tsMsg(mContext, "播放视频失败,错误码(" + whatError
								+ "," + extra + ")");
						exit();
					}
					return true;
				}
			});
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
				}
			});
		} else {
			AppTool.tsMsg(mContext, "影片地址为空");
			exit();
		}
	}

	@Override
	protected void exit() {
		super.exit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the player and releasing the wake lock here is undone by onResume, which
		// restarts both.
		if (mPlayer != null) {
			mPlayer.pause();
		}

		if (mWakeLock != null) {
			mWakeLock.release();
		}
		
	}

	@Override
	@SuppressLint("Wakelock")
	protected void onResume() {
		super.onResume();
		// Broadcasts a pause request for audio playback before this video resumes.
		PlayUtils.sendAudioPauseBroadcast(this);
		if (type == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// A non-null portLp means onPrepared has run at least once. Only then does a screen that
		// is not type 1 return to portrait on resume.
		if (portLp != null && type != 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (mPlayer != null) {
			mPlayer.start();
		}
		if (mWakeLock != null) {
			mWakeLock.acquire();
		}
	}

	/**
	 * Writes the player position into the seek bar and time labels of the requested orientation
	 * and returns the position in milliseconds within the window. It returns 0 while dragging or
	 * without a player.
	 */
	private long setProgress() {
		if (mPlayer == null || mDragging) {
			return 0;
		}
		// Example: a startTimePos of 900,000 plus a player position of 60,000 gives 960,000. With
		// a durationGap of 3,600,000 the bar gets 1000 × 960,000 / 3,600,000 = 266.
		long position = startTimePos + mPlayer.getCurrentPosition();
		long duration = durationGap;
		// The position counts from the window start, so the full window length is the scale.
		if (duration <= 0) {
			duration = durationGap;
		}
		// A buffer percentage of 0..100 is scaled by 10 onto the 0..1000 bar, so 40 becomes 400.
		int bufferPercentage = mPlayer.getBufferPercentage();

		// The branch is picked by the requested orientation, not by the current configuration.
		if (getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			if (portBtmHolder.videoSeekBar != null) {
				if (duration > 0) {
					// use long to avoid overflow
					long pos = 1000L * position / duration;
					portBtmHolder.videoSeekBar.setProgress((int) pos);
				}
				if (bufferPercentage > 0) {
					portBtmHolder.videoSeekBar.setSecondaryProgress(bufferPercentage * 10);
				}
			}

			LogUtils.e("-----shu"+StringTool
							.stringForTime(duration)+":"+StringTool.stringForTime(position));
			if (portBtmHolder.totalTimeTv != null) {
				portBtmHolder.totalTimeTv.setText(StringTool
								.stringForTime(duration));
			}
			if (portBtmHolder.currentTimeTv != null) {
				portBtmHolder.currentTimeTv.setText(StringTool
								.stringForTime(position));
			}
		} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (lanBtmHolder.videoSeekBar != null) {
				if (duration > 0) {
					// use long to avoid overflow
					long pos = 1000L * position / duration;
					lanBtmHolder.videoSeekBar.setProgress((int) pos);
				}
				if (bufferPercentage > 0) {
					lanBtmHolder.videoSeekBar.setSecondaryProgress(bufferPercentage * 10);
				}
			}
			if (lanBtmHolder.totalTimeTv != null) {
				// The landscape total is prefixed with "/" so it reads as a continuation of the
				// current-time label.
				lanBtmHolder.totalTimeTv.setText("/"+ StringTool.stringForTime(duration));
			}
			if (lanBtmHolder.currentTimeTv != null) {
				lanBtmHolder.currentTimeTv.setText(StringTool
								.stringForTime(position));
			}
		}
		return position;
	}

	/**
	 * Runs after a rotation. It copies the progress of the portrait seek bar into the bar of the
	 * requested orientation, so the newly shown bar starts at the same point before the next
	 * SHOW_PROGRESS.
	 */
	private void syncPar() {
		if (mPlayer == null || mDragging) {
			return;
		}
		if (getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			if (portBtmHolder.videoSeekBar != null) {

				int pos = portBtmHolder.videoSeekBar.getProgress();

				portBtmHolder.videoSeekBar.setProgress(pos);
			}
		} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (lanBtmHolder.videoSeekBar != null) {

				int pos = portBtmHolder.videoSeekBar.getProgress();

				lanBtmHolder.videoSeekBar.setProgress(pos);
			}

		}

	}

	/**
	 * Shows the panes of the requested orientation, refreshes the volume bar and restarts the
	 * progress loop. Removing any pending hide before sending a new one makes each tap restart the
	 * three-second timer.
	 */
	private void showBar() {
		mShowing = true;
		freshVoiceSeekBar();
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			lanTopHolder.container.setVisibility(View.VISIBLE);
			lanBtmHolder.container.setVisibility(View.VISIBLE);
			lanTopHolder.sysTimeTv.setText(StringTool
							.getSystemTime());
		} else {
			portBtmHolder.container.setVisibility(View.VISIBLE);
		}
		handler.sendEmptyMessage(SHOW_PROGRESS);
		handler.removeMessages(HIDE_PROGRESS_P);
		handler.sendEmptyMessageDelayed(HIDE_PROGRESS_P, 3000);

	}

	private void freshVoiceSeekBar() {
		// Re-reads the system volume so that changes made with the hardware keys appear on the
		// bar.
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		lanBtmHolder.voiceSeekBar.setProgress(currentVolume);
		lanBtmHolder.voiceSeekBar.setMax(maxVolume);

	}

	/**
	 * Hides all four panes whatever the orientation and stops the progress loop. A delayed hide
	 * message may still be pending.
	 */
	private void hideBar() {
		mShowing = false;
		handler.removeMessages(SHOW_PROGRESS);

		lanTopHolder.container.setVisibility(View.GONE);
		lanBtmHolder.container.setVisibility(View.GONE);
		lanLeftHolder.container.setVisibility(View.GONE);
		portBtmHolder.container.setVisibility(View.GONE);
	}

	private SeekBar.OnSeekBarChangeListener mSeekVoiceListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStopTrackingTouch(SeekBar bar) {
		}

		public void onStartTrackingTouch(SeekBar bar) {

		}

		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser) {
			// Writes the progress straight to the music volume with no flags, so no system volume
			// UI appears. Calls to setProgress made by the code also arrive here.
			int nowVolume = progress;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nowVolume,
					0);
			currentVolume = nowVolume;
		}
	};

	private SeekBar.OnSeekBarChangeListener pSeekVideoListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar bar) {
			// Stops the refresh and auto-hide while dragging, so neither overwrites the label nor
			// hides the bar under the finger.
			mDragging = true;
			handler.removeMessages(SHOW_PROGRESS);
			handler.removeMessages(HIDE_PROGRESS_P);
		}

		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser) {
			// The time label only previews the target point while the finger moves. The real seek
			// happens on release. The value is scaled by durationGap, like the seek target.
			long newposition = (durationGap * progress) / 1000L;
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				if (lanBtmHolder.currentTimeTv != null) {
					lanBtmHolder.currentTimeTv.setText(StringTool
									.stringForTime(newposition));
				}
			} else if (getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {

				if (portBtmHolder.currentTimeTv != null) {
					portBtmHolder.currentTimeTv.setText(StringTool
									.stringForTime(newposition));
				}
				// In portrait, moving the bar by hand also resumes a paused player.
				if (fromuser && mPlayer != null && !mPlayer.isPlaying()) {
					mPlayer.start();
				}

			}

		}

		public void onStopTrackingTouch(SeekBar bar) {
			// Rebuilds the stream URL from serverUrl, moving the start forward by the dragged
			// share of the window and keeping the same end. For example, progress 250 in a
			// 3,600,000 ms window moves the start by 900,000 ms, which startTimePos records for
			// setProgress. Needs serverUrl from hfplayUrlCallBack.
			videoUrl = serverUrl + "&wsStreamTimeABS=" +TimeStamp2Date(wsStreamTimeABS + durationGap * bar.getProgress() / 1000L )
					+ "&wsStreamTimeABSEnd=" + TimeStamp2Date(wsStreamTimeABSEnd);
			startTimePos = durationGap * bar.getProgress() / 1000L ;
			streamAtOffset = true;
			// Reuses the same player, so the OnPreparedListener from initVideoView fires again
			// and, with streamAtOffset set, seeks to 0.
			mPlayer.setVideoURI(Uri.parse(videoUrl));
			mDragging = false;
			handler.sendEmptyMessage(SHOW_PROGRESS);
			handler.sendEmptyMessageDelayed(HIDE_PROGRESS_P, 3000);
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations hide the panes, switch the layout and acquire the non-counted wake
		// lock, then bring the seek bars in line.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hideBar();
			showLandscapeView();
			if (mWakeLock != null) {
				mWakeLock.acquire();
			}
		} else {
			hideBar();
			showPortaitView();
			if (mWakeLock != null) {
				mWakeLock.acquire();
			}
		}
		syncPar();

	}

	/**
	 * Leaves fullscreen and sizes the box to the screen width at videoPortion height, aligned to
	 * the top and centred, e.g. 1080 × 0.5625 gives 607 px.
	 */
	void setPortVideoLayout() {
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mPlayer.setVideoLayout(VideoView.VIDEO_LAYOUT_ORIGIN, 0);
		portLp = new RelativeLayout.LayoutParams(
				PhoneUtil.getDMWidth(mContext), (int) ((PhoneUtil
						.getDMWidth(mContext)) * videoPortion));
		portLp.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		portLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mPlayer.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
		videoContainer.setLayoutParams(portLp);
		videoContainer.invalidate();
	}

	/**
	 * Enters fullscreen, lets the container fill the parent and hides the panes until the next
	 * tap.
	 */
	void setLanVideoLayout() {
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mPlayer.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
		videoContainer.setLayoutParams(lanLp);
		videoContainer.invalidate();
		hideBar();
	}

	/**
	 * Hides the portrait info and close button. The landscape panes are made visible and then
	 * hidden again by hideBar, so they first appear on a tap.
	 */
	void showLandscapeView() {
		setLanVideoLayout();
		conBtmInfoContainer.setVisibility(View.GONE);
		closeIv.setVisibility(View.GONE);
		portBtmHolder.container.setVisibility(View.GONE);

		lanTopHolder.container.setVisibility(View.VISIBLE);
		lanBtmHolder.container.setVisibility(View.VISIBLE);
		hideBar();
	}

	/**
	 * Restores the portrait box, hides the landscape panes and shows the info area, the bottom bar
	 * and the close button.
	 */
	void showPortaitView() {

		setPortVideoLayout();

		lanTopHolder.container.setVisibility(View.GONE);
		lanBtmHolder.container.setVisibility(View.GONE);
		lanLeftHolder.container.setVisibility(View.GONE);

		conBtmInfoContainer.setVisibility(View.VISIBLE);

		portBtmHolder.container.setVisibility(View.VISIBLE);
		closeIv.setVisibility(View.VISIBLE);

	}

	/**
	 * Created on the main thread, so its messages run there. Each message first dismisses any
	 * progress dialog.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case SHOW_PROGRESS:
				setProgress();
				// Reschedules itself every 1000 ms only while no drag is active, the panes are
				// showing and the video is playing. Otherwise the loop stops until showBar or the
				// end of a drag sends it again.
				if (!mDragging && mShowing && mPlayer.isPlaying()) {
					msg = obtainMessage(SHOW_PROGRESS);
					handler.sendMessageDelayed(msg, 1000);
				}
				break;
			case HIDE_PROGRESS_P:
				hideBar();
				break;

			}
		}
	};

	/**
	 * Takes the first result as the URL, stores it in airVideoUrl and videoUrl, and starts
	 * playback with it. On error the first object is shown as a toast.
	 */
	NetCallBack airplayUrlCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			if (ObjTool.isNotNull(obj)) {

				airVideoUrl = "" + obj[0];
				LogUtils.e("#####:" + airVideoUrl);
				videoUrl = airVideoUrl;
				initVideoView(videoUrl);
			}

		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "" + obj[0]);
		}
	};
	protected String serverUrl;
	private String video_length = "0s";
	private String loading_length = "0s";
	/**
	 * Decodes the URL from a SingleResult<NewPlayUrl>. For a replay with android_url_hf set, it
	 * replaces that URL with ios_url_hf plus the window parameters. It does not start playback
	 * itself.
	 */
	NetCallBack playUrlCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			if (ObjTool.isNotNull(obj)) {
				@SuppressWarnings("unchecked")
				SingleResult<NewPlayUrl> newUrlResult = (SingleResult<NewPlayUrl>) obj[0];
				videoUrl = URLDecoder.decode(newUrlResult.getData().getUrl()) ;
				
				if (isHuiFang) {
					if (ObjTool.isNotNull(android_url_hf)
							&& ObjTool.isNotNull(wsStreamTimeABS)
							&& ObjTool.isNotNull(wsStreamTimeABSEnd)) {
						time0 = System.currentTimeMillis();
						LogUtils.e("android_url_hf=="+ android_url_hf);
						LogUtils.e("ios_url_hf=="+ ios_url_hf);
						videoUrl = ios_url_hf + "&wsStreamTimeABS="
								+ TimeStamp2Date(wsStreamTimeABS) + "&wsStreamTimeABSEnd="
								+ TimeStamp2Date(wsStreamTimeABSEnd);
					}
				}

			}

		}

		

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "" + obj[0]);
		}
	};
	/**
	 * Handles the PlayUrlHFTask result. The first object is the base URL, which is kept in
	 * serverUrl so later drags can rebuild the address. The window start and end are appended as
	 * yyyyMMddHHmmss before playback starts.
	 */
	NetCallBack hfplayUrlCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			time1 = System.currentTimeMillis();
			LogUtils.e("zb的requesttime===="+ (time1-time0)/1000);
			if (ObjTool.isNotNull(obj)) {
				
				serverUrl = "" + obj[0];
				videoUrl = serverUrl + "&wsStreamTimeABS="
						+ TimeStamp2Date(wsStreamTimeABS) + "&wsStreamTimeABSEnd="
						+ TimeStamp2Date(wsStreamTimeABSEnd);
				 initVideoView(videoUrl);
			}

		}

		
		@Override
		public void onError(Object... obj) {
			LogUtils.e("zb的requesttime=1==="+ (time1-time0)/1000);
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "" + obj[0]);
		}
	};

	/**
	 * Stores the content detail in videoStruct, which enables the tabs, share and favourite
	 * actions. It also sets the landscape title and opens the comment tab.
	 */
	NetCallBack conDetCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			if (ObjTool.isNotNull(obj)) {
				videoStruct = (ContentStruct) obj[0];
				if (ObjTool.isNotNull(videoStruct.getTitle()))
					lanTopHolder.nameTv.setText(videoStruct
							.getTitle());
				if (comListView != null) {
					comListView.initCatID(catID, conID, conTitle, isTopic,
							"VideoHuifang", source);
				}
				addCommentView();
				
			}

		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "" + obj[0]);
		}
	};

	/**
	 * Replaces relList only when the result carries a list. fillRelListData then works from
	 * relList, which may still hold an earlier list.
	 */
	NetCallBack searchCallBack = new NetCallBack() {
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			if (ObjTool.isNotNull(obj)) {
				SingleResult<ContentListResult> cResult = (SingleResult<ContentListResult>) obj[0];
				if (ObjTool.isNotNull(cResult) && ObjTool.isNotNull(cResult.getData())
						&& ObjTool.isNotNull(cResult.getData().getLists())) {
					relList = (ArrayList<ContentStruct>) cResult.getData().getLists();
				}
				fillRelListData();
			} else {
				AppTool.tsMsg(mContext, "无相关信息");
			}
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "" + obj[0]);
		}
	};

	NetCallBack favAddCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "收藏成功");
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "" + obj[0]);
		}
	};

	/**
	 * On success, shows the first returned object as a toast.
	 */
	NetCallBack bookMarkAddCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			if (ObjTool.isNotNull(obj)) {

				AppTool.tsMsg(mContext, "" + obj[0]);
			}
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "" + obj[0]);
		}
	};

	/**
	 * Starts the detail request and the replay play-URL task side by side, and this code fixes no
	 * order between their callbacks. Off Wi-Fi it asks first: OK starts both requests, cancel
	 * finishes the activity.
	 */
	void loadConDet() {
		if(!PhoneUtil.isWifi(mContext)){
			
			dialog = new ExitDialog(mContext, R.style.MyDialog, new ExitDialog.MyEOnclickListener() {

				@Override
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.button_ok:
						new RequestDataTask(conDetCallBack)
						.execute(
								ServerPath.HEAD_CONTDET,
								new ConReq(
										catID,
										conID,
										"series_type,series_list"+ ","+"seriestotal"+","+"voteid"+","+"zheng_per"+","+"fan_per"+","
												+ "isTopic"+ "," + "id" + ","
												+ "switch_type" + ","
												+ "switch_value" + ","
												+ "title" + ","
												+ "description" + ","
												+ "updatetime" + ","
												+ "inputtime" + ","
												+ "content" + ","
												+ "thumb" + ","
												+ "keywords_str" + ","
												+ "android_url" + ","
												+ "url" + ","
												+ "full_path" + "," + "is_weekaward" + ","
												+ "copyfrom" + ","
												+ "audiourl",
												UserUtil.getOpAuth()));
						// The replay address is URL-decoded before it is passed to the task
						// together with 0.
						new PlayUrlHFTask(hfplayUrlCallBack).execute(URLDecoder.decode(android_url_hf) , 0);
						dialog.dismiss();
						break;
					case R.id.button_cancle:
						dialog.dismiss();
						finish();
						break;
					default:
						break;
					}

				}
			},"当前不是wifi网络，是否继续？");
			dialog.show();
		}else{
			new RequestDataTask(conDetCallBack)
			.execute(
					ServerPath.HEAD_CONTDET,
					new ConReq(
							catID,
							conID,
							"series_type,series_list"+ ","+"seriestotal"+","+"voteid"+","+"zheng_per"+","+"fan_per"+","
									+ "isTopic"+ "," + "id" + ","
									+ "switch_type" + ","
									+ "switch_value" + ","
									+ "title" + ","
									+ "description" + ","
									+ "updatetime" + ","
									+ "inputtime" + ","
									+ "content" + ","
									+ "thumb" + ","
									+ "keywords_str" + ","
									+ "android_url" + ","
									+ "url" + ","
									+ "full_path" + "," + "is_weekaward" + ","
									+ "copyfrom" + ","
									+ "audiourl",
									UserUtil.getOpAuth()));
			new PlayUrlHFTask(hfplayUrlCallBack).execute(URLDecoder.decode(android_url_hf) , 0);
		}
	}

	/**
	 * Fills the detail view from videoStruct and puts it in the content area. The source label is
	 * hidden when copyfrom is empty.
	 */
	private void addDetView() {

		contentContainer.removeAllViews();
		dtitleTv.setText(videoStruct.getTitle());
		if(!ObjTool.isNotNull(videoStruct.getCopyfrom())){
			fromstr.setVisibility(View.GONE);
		}
		dkeywordsTv.setText(videoStruct.getCopyfrom());
		dcontentTv.setText(videoStruct.getDescription());
		dupdateTimeTv.setText(videoStruct.getUpdateTime());
		contentContainer.addView(vDetailView);

	}

	/**
	 * Shows the related view and requests related content only while relList is still empty.
	 */
	private void addRelView() {
		contentContainer.removeAllViews();
		contentContainer.addView(vRelView);
		if (!ObjTool.isNotNull(relList)) {
			loadRelCon();
		}
	}

	/**
	 * Shows the comment view and initialises the list only when it has no items yet.
	 */
	private void addCommentView() {
		contentContainer.removeAllViews();
		contentContainer.addView(vComView);
		if (!ObjTool.isNotNull(comListView.getConList())) {
			comListView.initCatID(catID, conID, conTitle, isTopic,
					"VideoHuifang", source);
		}
	}

	/**
	 * Needs a logged-in user, otherwise opens LoginActivity. The position sent is the player
	 * position in whole seconds, e.g. 95,400 ms becomes "95". A click action log follows.
	 */
	private void addBookMark() {
		if (UserUtil.isLogin()) {
			showProgressDialog();
			new RequestDataTask(bookMarkAddCallBack).execute(
					ServerPath.HEAD_ADD_BOOKMARK,
					new BookMarkAddReq(videoStruct.getCatid(), videoStruct
							.getId(), UserUtil.getOpAuth(), String
							.valueOf(mPlayer.getCurrentPosition() / 1000)));
			onClickInfo.setLabel("收藏");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click",
					JSONHelper.toJSON(onClickInfo));
		} else {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Needs a logged-in user, otherwise opens LoginActivity. It reads videoStruct, so the detail
	 * must be loaded.
	 */
	private void addFav() {

		if (UserUtil.isLogin()) {
			showProgressDialog();
			new RequestDataTask(favAddCallBack).execute(ServerPath.HEAD_ADD_FAV,
					new FavAddReq(videoStruct.getCatid(), videoStruct.getId(),
							UserUtil.getOpAuth()));
		} else {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Toggles play and pause and sets the icon to show the opposite action.
	 */
	private void doLanPauseResume() {
		if (mPlayer.isPlaying()) {
			lanBtmHolder.playPauseIv.setImageResource(R.drawable.lb_play_an);
			mPlayer.pause();
		} else {
			lanBtmHolder.playPauseIv.setImageResource(R.drawable.lb_zt_an);
			mPlayer.start();
		}
	}

	private void doPortPauseResume() {
		if (mPlayer.isPlaying()) {
			portBtmHolder.playPauseIv.setImageResource(R.drawable.lb_play_an);
			mPlayer.pause();
		} else {
			portBtmHolder.playPauseIv.setImageResource(R.drawable.lb_zt_an);
			mPlayer.start();
		}
	}

	/**
	 * Searches for related content using the keywords of videoStruct, so the detail must be loaded
	 * first.
	 */
	private void loadRelCon() {

		new RequestDataTask(searchCallBack)
				.execute(ServerPath.HEAD_SEARCH,
						new SearchReq(
								videoStruct.getKeywords_str(),
								CommonData.SEARCHACT_TYPE[0],
								1,
								80,
								"isTopic"+ "," + "id" + "," + "catid" + ","
							+ "title" + ","
							+ "switch_type" + ","
							+ "keywords" + ","
							+ "switch_value_android" + ","
							+ "thumb" + ","
							+ "updatetime" + ","
							+ "description" + ","
							+ "seriestotal" + ","
							+ "contenttype" + ","
							+ "pictureurls" + ","
							+ "full_path" + ","
							+ "is_weekaward" + ","
							+ "copyfrom" + ","
							+ "audiourl" + "," + "videourl",
							source));
	}

	/**
	 * Binds relList to the related list. An empty list shows a toast instead.
	 */
	public void fillRelListData() {

		if (ObjTool.isNotNull(relList)) {
			relListAdapter = new ConListAdapter(relList, mContext);
			relListView.setAdapter(relListAdapter);
			relListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					videoStruct = relList.get(pos);
					// Content type "2" opens TxtImgActivity and "3" opens
					// PicsWatchGalleryActivity, and both finish this activity. Any other type
					// stays here and reruns loadConDet with the new IDs.
					if (videoStruct.getContenttype()
							.equals("2")) {
						Intent intent = new Intent(mContext,
								TxtImgActivity.class);
						intent.putExtra("catID", videoStruct.getCatid());
						intent.putExtra("conID", videoStruct.getId());

						startActivity(intent);
						finish();
						return;
					} else if (videoStruct.getContenttype()
							.equals("3")) {
						Intent intent = new Intent(mContext,
								PicsWatchGalleryActivity.class);
						intent.putExtra("catID", videoStruct.getCatid());
						intent.putExtra("conID", videoStruct.getId());
						startActivity(intent);
						finish();
						return;
					} else {
						catID = videoStruct.getCatid();
						conID = videoStruct.getId();
						loadConDet();
					}
				}
			});

		} else {
			AppTool.tsMsg(mContext, "无相关视频数据...");
		}

	}

	class PTopPanHolder {
		RelativeLayout container;
		ImageView scIv;
		ImageView shareIv;
	}

	/**
	 * Views of the portrait bottom bar, including the casting button.
	 */
	class PBtmControllerHolder {
		RelativeLayout container;
		TextView currentTimeTv;
		SeekBar videoSeekBar;
		TextView totalTimeTv;
		ImageView playPauseIv;
		ImageView zoomInIv;
		public ImageView airplayIV;
	}

	/**
	 * Views of the landscape top bar: back button, title and clock.
	 */
	class LanTopPaneHolder {
		RelativeLayout container;

		TextView backTv;
		TextView nameTv;
		TextView sysTimeTv;
	}

	/**
	 * Views of the landscape bottom bar, with separate seek bars for position and volume.
	 */
	class LanBtmPaneHolder {
		LinearLayout container;

		TextView currentTimeTv;
		SeekBar videoSeekBar;
		SeekBar voiceSeekBar;
		TextView totalTimeTv;
		ImageView playPauseIv;
		ImageView zoomOutIv;
		
	}

	/**
	 * Views of the landscape left pane, holding the favourite button.
	 */
	class LanLeftPaneHolder {
		RelativeLayout container;

		ImageView scIv;
	}

	@Override
	public void onFolderSelected(File folder) {

	}

	@Override
	public void onServiceSelected(ServiceInfo serviceInfo) {
		// Casts the current videoUrl, window parameters included, to the chosen device. A null
		// service is ignored and exceptions are only printed.
		if (serviceInfo != null) {
			try {
				AirClientUtil.getInstance().getClientService()
						.playVideoByUrl(new URL(videoUrl), serviceInfo);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	/**
	 * 时间戳转换成日期
	 * <p>
	 * @param timestampString 时间戳
	 * @return 日期yyyyMMddHHmmss
	 */
	public static String TimeStamp2Date(long timestampString){
		// The date uses the device's default time zone and formats a millisecond timestamp as 14
		// digits, year first.
		String date = new SimpleDateFormat("yyyyMMddHHmmss")
		 .format(new Date(timestampString));
		return date;  
		}

	/**
	 * Stays empty until onPrepared runs, and sendActionLog sends nothing while it is empty.
	 */
	private String startTime="";
			
	private String endTime="";
	
	@Override
	protected void onStop() {
		super.onStop();
		// Replay statistics are sent on every stop.
		sendActionLog();
	}

	/**
	 * Builds a ReliveCast record from the window, titles and timing strings. Taking the first ten
	 * characters needs both time strings to be at least ten characters long, or substring throws.
	 */
	private void sendActionLog() {
		endTime  = SpServerTimeUtil.getSystemTime()+"";
		if(ObjTool.isNotNull(startTime)){
			ReliveCast reliveCast = new ReliveCast();
			reliveCast.setCast_channel(title);
			reliveCast.setCast_datetime(DateTool.parseDateString(wsStreamTimeABS, "yyyy-MM-dd HH:mm:ss"));
			reliveCast.setCast_title(conTitle);
			reliveCast.setEnd_time(endTime.substring(0,10));
			reliveCast.setStart_time(startTime.substring(0,10));
			reliveCast.setVideo_length(video_length);
			reliveCast.setLoading_length(loading_length);
			if(videoStruct!=null){
				reliveCast.setPpage(videoStruct.getFull_path()+"_"+videoStruct.getId()+"_"+videoStruct.getTitle());
				reliveCast.setFromlocal(videoStruct.getFull_path());
			}
			MATool.getInstance().sendActionLog(mContext,
					conTitle + "_回放页面", "relive_cast", JSONHelper.toJSON(reliveCast));
		}
	}
	
}
