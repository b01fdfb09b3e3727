/*
 * Plays a live stream in a Vitamio VideoView, switching between a portrait layout (video on top,
 * detail/comment tabs below) and a full-screen landscape layout with overlay bars. onCreate runs
 * init, which binds views (initView), reads intent extras and wires listeners (initData), then
 * loadConDet, after a confirmation dialog when not on Wi-Fi. loadConDet plays the intent's live
 * URL at once if it has not expired and always requests the content details; conDetCallBack stores
 * videoStruct, shows comments and plays the content's own URL only when nothing was started yet
 * (isPlay). onPrepared sizes the portrait container to the stream's aspect ratio and makes taps
 * toggle the control bars, while onInfo pauses during buffering and resumes afterwards. Timing
 * figures collected along the way are reported by sendActionLog on exit, on stop and when leaving
 * for the playbill list.
 */
package com.jalrirex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norridex.airclient.AirClientUtil;
import com.norridex.airclient.ConnectPopWindow;
import com.norridex.airclient.DialogCallback;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.LiveItemStruct;
import com.jalrirex.model.request.ConReq;
import com.jalrirex.protollib.model.LiveCast;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.PlayUtils;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.view.LoadingView;
import com.jalrirex.view.XCommentPListView;
import com.jalrirex.view.dialog.ExitDialog;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.jmdns.ServiceInfo;

/**
 * 类描述：直播播放页面
 * 
 * 
 */
public class VideoZBActivity extends BaseActivity implements
		MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,DialogCallback{
	private VideoView mVideoView;
	private LoadingView mLoadingView;
	/**
	 * airVideoUrl mirrors the last URL handed to loadVideo; onServiceSelected sends it to the
	 * chosen device.
	 */
	private String videoUrl = "", airVideoUrl = "";
	private ImageView closeIv;
	private LanBtmPaneHolder lanBtmHolder;
	private LanTopPaneHolder lanTopHolder;
	private PBtmControllerHolder portBtmHolder;
	/**
	 * catID and conID key the content-detail request and the comment list; initData stops only
	 * when both are missing.
	 */
	private String catID, conID, playBillID,title, source;
	private ContentStruct videoStruct;
	private RelativeLayout videoContainer;
	/**
	 * Null until onPrepared or setPortVideoLayout builds it; onResume treats non-null as "video
	 * was prepared" and forces portrait.
	 */
	private RelativeLayout.LayoutParams portLp = null;
	/**
	 * Fill-parent params applied to the video container in landscape by setLanVideoLayout.
	 */
	private RelativeLayout.LayoutParams lanLp = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Optional live item from the intent; supplies the first stream URL, its expiry, the tv/other
	 * type and the thumbnail.
	 */
	private LiveItemStruct liStruct = null;
	private LinearLayout conBtmInfoContainer;
	private TextView dkeywordsTv, dcontentTv;
	private View vDetailView, vComView;
	private FrameLayout contentContainer;
	private XCommentPListView comListView;
	private boolean isTopic;
	/**
	 * Height divided by width; the default 0.75 matches the 4:3 box of initData and onPrepared
	 * replaces it, e.g. a 1280x720 stream gives 0.5625, so a 1080 px wide screen gets a 607 px
	 * tall container.
	 */
	float videoPortion = 0.75f;

	/**
	 * Sent by showBar and removed by hideBar; the handler has no case for it, so it only triggers
	 * the dismissProgressDialog every message causes.
	 */
	private static final int SHOW_PROGRESS = 990;
	private static final int HIDE_PROGRESS_P = 991;// 3秒后隐藏控制栏

	/**
	 * True while the control bars are shown; each touch-down on the video flips it through showBar
	 * or hideBar.
	 */
	boolean mShowing = false;
	private ImageView def_gb_image = null;
	private ProgressBar pBar;
	private RadioButton rBtnDianBo;
	private RadioGroup tabGroup;
	private AudioManager mAudioManager;
	private int currentVolume;
	/**
	 * Stream maximum for STREAM_MUSIC, read in initData before freshVoiceSeekBar first runs, and
	 * used as the seek bar's max.
	 */
	private int maxVolume = 0;

	private String[] tabStr = new String[] { "zx", "pl" };
	/**
	 * Starts on the comment key, so checking the comment tab first does nothing; conDetCallBack
	 * adds the comment view directly.
	 */
	private String currentStr = tabStr[1];
	private ExitDialog dialog;
	/**
	 * Read from the intent; android_url_hf is passed on to the playbill list activity.
	 */
	private String android_url_hf = "", wsStreamTimeABS = "", wsStreamTimeABSEnd = "";
	/**
	 * 进入页面时的服务器时间（秒）
	 */
	private long time = 0;
	/**
	 * Set once initVideoView accepts a non-empty URL, so conDetCallBack does not start a second
	 * load.
	 */
	private boolean isPlay = false;

	/**
	 * 分析播放数据相关
	 */
	private String startTime = "", endTime = "", video_length = "0s",
			loading_length = "0s";

	/**
	 * Taken just before setVideoURI so onPrepared can work out how long loading took.
	 */
	private long setUrlTime;//开始缓冲之前的时间 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts in portrait; the zoom and close buttons change the requested orientation and
		// onConfigurationChanged rebuilds the layout.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		/**
		 * 锁屏时也显示窗口
		 */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.act_video_play_zb);
		init();
		// 初始化AirClient SDK
		AirClientUtil.getInstance().init(null, this);
		// When the activity is already landscape at creation, the info area is hidden and the
		// video fills the screen.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			findViewById(R.id.con_btm_container).setVisibility(View.GONE);
			View v = findViewById(R.id.video_panel_container);
			v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
	}

	private void init() {
		// Without the Vitamio libraries nothing is bound and mVideoView stays null, which the null
		// checks in onPause, onResume and onDestroy allow for.
		if (!LibsChecker.checkVitamioLibs(this)) {
			return;
		}
		mContext = this;
		pageName = "直播播放页面";
		initView();
		initData();
		// Needs the fields and listeners set by initData, since it may start playback or show a
		// dialog at once.
		loadConDet();
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void initView() {
		conBtmInfoContainer = (LinearLayout) findViewById(R.id.con_btm_container);
		contentContainer = (FrameLayout) findViewById(R.id.content_container);
		tabGroup = (RadioGroup) findViewById(R.id.tab_rg);

		mVideoView = (VideoView) findViewById(R.id.videoview);
		mLoadingView = (LoadingView) findViewById(R.id.video_pb);
		closeIv = (ImageView) findViewById(R.id.close_iv);
		videoContainer = (RelativeLayout) findViewById(R.id.video_panel_container);
		def_gb_image = (ImageView) findViewById(R.id.def_gb_image);
		pBar = (ProgressBar) findViewById(R.id.pBar);

		// Each holder groups the overlay controls for one orientation so they can be shown or
		// hidden together.
		portBtmHolder = new PBtmControllerHolder();

		portBtmHolder.container = (RelativeLayout) findViewById(R.id.z_p_b_container);
		portBtmHolder.shareIv = (ImageView) findViewById(R.id.z_p_b_share_iv);
		portBtmHolder.zoomInIv = (ImageView) findViewById(R.id.z_p_zoomin_iv);
		portBtmHolder.airplayIV = (ImageView) findViewById(R.id.z_p_airplay_iv);
		portBtmHolder.playPauseIv = (ImageView) findViewById(R.id.p_play_pause_iv);
		
		lanTopHolder = new LanTopPaneHolder();
		lanTopHolder.container = (RelativeLayout) findViewById(R.id.z_l_t_container);
		lanTopHolder.nameTv = (TextView) findViewById(R.id.z_l_v_name_iv);
		lanTopHolder.sysTimeTv = (TextView) findViewById(R.id.z_l_sys_time_tv);
		
		lanBtmHolder = new LanBtmPaneHolder();
		lanBtmHolder.container = (RelativeLayout) findViewById(R.id.z_l_b_container);
		lanBtmHolder.voiceSeekBar = (SeekBar) findViewById(R.id.z_l_b_voice_seekbar);
		lanBtmHolder.playPauseIv = (ImageView) findViewById(R.id.l_btm_playpause_iv);
		
		// The detail and comment views are inflated once and swapped in and out of
		// contentContainer by addDetView and addCommentView.
		vDetailView = LayoutInflater.from(mContext).inflate(R.layout.view_vp_detail_zb, null);
		dkeywordsTv = (TextView) vDetailView.findViewById(R.id.keywords_tv);
		dcontentTv = (TextView) vDetailView.findViewById(R.id.content_tv);
		// 评论控件视图
		vComView = LayoutInflater.from(mContext).inflate(R.layout.view_vp_comlist, null);
		comListView = (XCommentPListView) vComView.findViewById(R.id.com_lv);
	}

	@Override
	public void initData() {
		catID = getIntent().getStringExtra("catID");
		conID = getIntent().getStringExtra("conID");
		source = getIntent().getStringExtra("source");
		isTopic = getIntent().getBooleanExtra("isTopic", false);
		android_url_hf = getIntent().getStringExtra("android_url_hf");
		wsStreamTimeABS = getIntent().getStringExtra("wsStreamTimeABS");
		wsStreamTimeABSEnd = getIntent().getStringExtra("wsStreamTimeABSEnd");
		playBillID = getIntent().getStringExtra("playBillID");
		title = getIntent().getStringExtra("title");
		
		liStruct =(LiveItemStruct) getIntent().getSerializableExtra("liStruct");;
		time = System.currentTimeMillis() / 1000+ SpServerTimeUtil.gTimeDiff();
		if (ObjTool.isNotNull(liStruct)) {
			// This URL is only played if loadConDet finds the item not yet expired.
			videoUrl = liStruct.getAndroid_url();
		}
		if (!ObjTool.isNotNull(catID)&& !ObjTool.isNotNull(conID)) {
			AppTool.tsMsg(mContext, "栏目ID或内容ID为空");
			exit();
			return;
		}
		// Width-based 4:3 box until the stream's real ratio is known, e.g. 1080 px wide gives 810
		// px tall.
		RelativeLayout.LayoutParams defaultLy = new RelativeLayout.LayoutParams(
				PhoneUtil.getDMWidth(mContext), PhoneUtil.getDMWidth(mContext) * 3 / 4);
		defaultLy.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		defaultLy.addRule(RelativeLayout.CENTER_HORIZONTAL);
		videoContainer.setLayoutParams(defaultLy);
		mVideoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
		mLoadingView.setVisibility(View.VISIBLE);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setBufferSize(3);
		closeIv.setOnClickListener(clickListener);

		// The info listener is only registered on API 14 and later, so the buffering pause/resume
		// in onInfo runs only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mVideoView.setOnInfoListener(this);
		}
		// 音量控件初始化
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		portBtmHolder.shareIv.setOnClickListener(clickListener);
		portBtmHolder.zoomInIv.setOnClickListener(clickListener);
		portBtmHolder.airplayIV.setOnClickListener(clickListener);
		portBtmHolder.playPauseIv.setOnClickListener(clickListener);
		// Consumes every touch so taps on the bar do not fall through to the video, whose touch
		// listener would toggle the bars.
		portBtmHolder.container.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Syncs the bar with the current volume before the change listener is attached.
		freshVoiceSeekBar();
		lanBtmHolder.voiceSeekBar.setOnSeekBarChangeListener(mSeekVoiceListener);
		lanBtmHolder.playPauseIv.setOnClickListener(clickListener);
		findViewById(R.id.z_l_b_share_iv).setOnClickListener(clickListener);
		lanBtmHolder.container.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		//电波详情按钮初始化
		rBtnDianBo = (RadioButton)findViewById(R.id.rd_dianbo);
		// The playbill button is shown only when the live item carries bill content.
		if(!ObjTool.isNotNull(liStruct)
				||!ObjTool.isNotNull(liStruct.getBillcontent())){
			rBtnDianBo.setVisibility(View.GONE);
		}
		rBtnDianBo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("title", title);
				bundle.putString("playBillID", playBillID);
				bundle.putString("android_url_hf", android_url_hf);
				bundle.putString("catID", catID);
				bundle.putString("conID", conID);
				bundle.putString("source", source);
				// Opens the playbill list with the same identifiers, closes this page and then
				// logs the viewing session.
				TranTool.toActClearTop(mContext,LivePlayBillListActivity.class, bundle);
				((Activity)mContext).finish();
				sendActionLog();
			}
		});
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Tabs do nothing until the content details have loaded; after logging the
						// click the container is rebuilt only when the selected key differs from
						// currentStr.
						switch (checkedId) {
						case R.id.rd_xq:
							if (ObjTool.isNotNull(videoStruct)) {
								onClickInfo.setLabel("详情");
								MATool.getInstance().sendActionLog(mContext,
										pageName, "btn_click",
										JSONHelper.toJSON(onClickInfo));
								if (!currentStr.equalsIgnoreCase(tabStr[0])) {
									currentStr = tabStr[0];
									addDetView();
								}
							}
							break;
						case R.id.rd_pl:
							if (ObjTool.isNotNull(videoStruct)) {
								onClickInfo.setLabel("评论");
								MATool.getInstance().sendActionLog(mContext,
										pageName, "btn_click",
										JSONHelper.toJSON(onClickInfo));
								if (!currentStr.equalsIgnoreCase(tabStr[1])) {
									currentStr = tabStr[1];
									addCommentView();
								}
							}
							break;
						}
					}
				});
	}

	/**
	 * 加载视频地址
	 * 
	 * @param videoUrl
	 */
	private void loadVideo(String videoUrl) {
		LogUtils.d("直播地址：" + videoUrl);
		// Stored before the URI is set; onPrepared subtracts it to get loading_length.
		setUrlTime = SpServerTimeUtil.getSystemTime();
		LogUtils.e("2222222222222222222222222222222222222--->"+videoUrl);
		mVideoView.setVideoURI(Uri.parse(videoUrl));
		airVideoUrl = videoUrl;
		LogUtils.e("33333333333333333333333333333--->"+Uri.parse(videoUrl));
	}

	/**
	 * 视频播放视图初始化
	 * 
	 * @param videoUrl
	 */
	private void initVideoView(String videoUrl) {
		// An empty URL shows a message and leaves the page instead of starting playback.
		if (ObjTool.isNotNull(videoUrl)) {
			isPlay = true;
			LogUtils.e("11111111111--->"+videoUrl);
			loadVideo(videoUrl);
		} else {
			AppTool.tsMsg(mContext, "影片地址为空");
			exit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mVideoView != null) {
			// Releases the player when the activity goes away.
			mVideoView.stopPlayback();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		startTime = (SpServerTimeUtil.getSystemTime() +"");
		// Integer division into whole seconds, e.g. setUrlTime 1000 and prepared at 3500 gives
		// "2s".
		loading_length = ((SpServerTimeUtil.getSystemTime()-setUrlTime)/1000+ "s");
		// Keeps the previous ratio when the stream reports a zero size, which would otherwise
		// divide by zero.
		if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
			videoPortion = ((float) mp.getVideoHeight()) / mp.getVideoWidth();
		}
		// 设置竖屏视图
		portLp = new RelativeLayout.LayoutParams(PhoneUtil.getDMWidth(mContext),
				(int) (PhoneUtil.getDMWidth(mContext) * videoPortion));
		portLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		portLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// In landscape the full-screen params stay; portLp is still built for the next switch
		// back.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			videoContainer.setLayoutParams(portLp);
		}
		// Every touch on the video is consumed; only touch-down toggles the bars.
		mVideoView.setOnTouchListener(new View.OnTouchListener() {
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
		// Hides the loading indicator, or for non-tv items shows the thumbnail.
		startPalyShow();
	}

	@Override
	public boolean onError(MediaPlayer mp, int whatError, int extra) {
		// Every error shows the code pair and leaves the page; returning true marks the error as
		// handled by this listener.
		switch (whatError) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			AppTool.tsMsg(mContext, "播放视频失败,错误码(" + whatError + ","
					+ extra + ")");
			exit();
			break;
		default:
			AppTool.tsMsg(mContext, "播放视频失败,错误码(" + whatError + ","
					+ extra + ")");
			exit();
			break;
		}
		return true;
	}

	@Override
	protected void exit() {
		// Logs the session before the base class closes the page.
		sendActionLog();
		super.exit();
	}

	private void sendActionLog() { // 发送统计日志;
		endTime = SpServerTimeUtil.getSystemTime() + "";
		if (ObjTool.isNotNull(startTime)) {
			// Cast type defaults to "tv" unless the live item supplies one.
			String tv = "tv";
			if (ObjTool.isNotNull(liStruct)
					&& ObjTool.isNotNull(liStruct.getTvorfm())) {
				tv = liStruct.getTvorfm();
			}
			LiveCast liveCast = new LiveCast();
			liveCast.setCast_channel(title);
			liveCast.setCast_channel_id(conID);
			liveCast.setCast_type(tv);
			// Keeping the first 10 characters turns a 13-digit millisecond timestamp into whole
			// seconds.
			liveCast.setEnd_time(endTime.substring(0, 10));
			liveCast.setStart_time(startTime.substring(0, 10));
			liveCast.setVideo_length(video_length);
			liveCast.setLoading_length(loading_length);
			if (videoStruct != null) {
				// Page path is built as full_path, id and title joined by underscores.
				liveCast.setPpage(videoStruct.getFull_path()+ "_" + videoStruct.getId() + "_"
						+ videoStruct.getTitle());
				liveCast.setFromlocal(videoStruct.getFull_path());
			}
			MATool.getInstance().sendActionLog(mContext, pageName + "_" + title,"live_cast", JSONHelper.toJSON(liveCast));
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		// Pauses only if playing and remembers that, so buffering end resumes just what buffering
		// stopped.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (isPlaying()) {
				stopPlayer();
				needResume = true;
			}
			LogUtils.d("setOnInfoListener----缓存开始");
			mLoadingView.setVisibility(View.VISIBLE);
			break;

		// Resumes only a pause made by buffering start, then hides the loading indicator again.
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			LogUtils.d("setOnInfoListener----缓存完成");
			if (needResume){
				startPlayer();
				needResume = false;
			}
			startPalyShow();
			break;
		}
		return true;
	}

	/**
	 * 显示电波或直播
	 */
	private void startPalyShow() {
		// For "tv" items only the loading view is hidden; other types hide pBar and load the
		// item's thumbnail into def_gb_image, leaving the loading view as it is.
		if (ObjTool.isNotNull(liStruct)) {
			if ("tv".equals(liStruct.getTvorfm())) {
				mLoadingView.setVisibility(View.GONE);// 影视
			} else {
				pBar.setVisibility(View.GONE);
				CustomApplication.instance.getImageLoader().displayImage(
						liStruct.getThumb_mob(), def_gb_image,
						CustomApplication.optionsZhiBo, CustomApplication.afdListener);
			}
		} else {
			// Without a live item there is no type, so the loading view is simply hidden.
			mLoadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Set only when buffering start paused a playing stream; cleared at buffering end.
	 */
	private boolean needResume;

	private void stopPlayer() {
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	private void startPlayer() {
		if (mVideoView != null) {
			mVideoView.start();
		}
	}

	private boolean isPlaying() {
		return (mVideoView != null && mVideoView.isPlaying());
	}

	@Override
	protected void onPause() {
		if (mVideoView != null) {
			mVideoView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Asks other audio playback to pause before this stream resumes.
		PlayUtils.sendAudioPauseBroadcast(this);
		// Forces portrait again when returning to a page whose video was already prepared.
		if (null != portLp) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (mVideoView != null) {
			// Resumes the player and starts it again after onPause paused it.
			mVideoView.resume();
			mVideoView.start();
		}
		super.onResume();
	}

	private void showBar() {
		mShowing = true;
		// Refreshing the seek bar also writes the same volume back, because the change listener
		// ignores fromuser.
		freshVoiceSeekBar();
		// Uses the requested orientation, which the zoom and close buttons set, rather than the
		// current configuration.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			lanTopHolder.container.setVisibility(View.VISIBLE);
			lanBtmHolder.container.setVisibility(View.VISIBLE);
			lanTopHolder.sysTimeTv.setText(StringTool.getSystemTime());
			portBtmHolder.container.setVisibility(View.GONE);
		} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			portBtmHolder.container.setVisibility(View.VISIBLE);
		}
		// Removes any pending hide before queueing a new one, so each tap restarts the 3-second
		// countdown.
		handler.sendEmptyMessage(SHOW_PROGRESS);
		handler.removeMessages(HIDE_PROGRESS_P);
		handler.sendEmptyMessageDelayed(HIDE_PROGRESS_P, 3000);
	}

	private void freshVoiceSeekBar() {
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Progress is set before max; onProgressChanged then applies that value to the music
		// stream.
		lanBtmHolder.voiceSeekBar.setProgress(currentVolume);
		lanBtmHolder.voiceSeekBar.setMax(maxVolume);
	}

	private void hideBar() {
		mShowing = false;
		// Only the show message is cancelled; a queued hide that fires later just hides again.
		handler.removeMessages(SHOW_PROGRESS);
		lanTopHolder.container.setVisibility(View.GONE);
		lanBtmHolder.container.setVisibility(View.GONE);
		portBtmHolder.container.setVisibility(View.GONE);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Both branches hide the bars first so none from the old orientation remain visible.
			hideBar();
			showLandscapeView();
		} else {
			hideBar();
			showPortaitView();
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message dismisses the progress dialog; only HIDE_PROGRESS_P also hides the
			// bars.
			dismissProgressDialog();
			switch (msg.what) {
			case HIDE_PROGRESS_P:
				hideBar();
				break;
			}
		}
	};

	/**
	 * 竖屏视频窗口大小
	 * */
	void setPortVideoLayout() {
		// Leaves full screen and recomputes the portrait box from videoPortion, re-laying out the
		// video around the resize.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mVideoView.setVideoLayout(0, 0);
		portLp = new RelativeLayout.LayoutParams(PhoneUtil.getDMWidth(mContext),
						(int) (PhoneUtil.getDMWidth(mContext) * videoPortion));
		portLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		portLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		videoContainer.setLayoutParams(portLp);
		mVideoView.setVideoLayout(1, 0);
	}

	/**
	 * 横屏视频窗口大小
	 */
	void setLanVideoLayout() {
		// Goes full screen and sets fill-parent params; hideBar resets mShowing before the caller
		// shows the landscape bars.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mVideoView.setVideoLayout(1, 0);
		videoContainer.setLayoutParams(lanLp);
		hideBar();
	}

	/**
	 * 横向播放
	 */
	void showLandscapeView() {
		setLanVideoLayout();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The landscape bars are shown without a hide timer and mShowing stays false, so the next
		// tap runs showBar and starts the 3-second countdown.
		conBtmInfoContainer.setVisibility(View.GONE);
		portBtmHolder.container.setVisibility(View.GONE);
		lanTopHolder.container.setVisibility(View.VISIBLE);
		lanBtmHolder.container.setVisibility(View.VISIBLE);
	}

	void showPortaitView() {
		// The portrait bar is shown the same way, again with mShowing left false.
		setPortVideoLayout();
		lanTopHolder.container.setVisibility(View.GONE);
		lanBtmHolder.container.setVisibility(View.GONE);
		conBtmInfoContainer.setVisibility(View.VISIBLE);
		portBtmHolder.container.setVisibility(View.VISIBLE);
	}

	private void doLanPauseResume() {
		// Toggles playback and swaps only the landscape icon; the portrait icon is synced when the
		// close button returns to portrait.
		if (mVideoView.isPlaying()) {
			lanBtmHolder.playPauseIv.setImageResource(R.drawable.lb_play_an);
			mVideoView.pause();
		} else {
			lanBtmHolder.playPauseIv.setImageResource(R.drawable.lb_zt_an);
			mVideoView.start();
		}
	}
	
	private void doPortPauseResume(){
		// Same toggle for the portrait bar; its landscape icon is synced by the zoom button.
		if (mVideoView.isPlaying()) {
			portBtmHolder.playPauseIv.setImageResource(R.drawable.lb_play_an);
			mVideoView.pause();
		} else {
			portBtmHolder.playPauseIv.setImageResource(R.drawable.lb_zt_an);
			mVideoView.start();
		}
	}
	/**
	 * 加载直播下的内容信息
	 */
	void loadConDet() {
		// Off Wi-Fi, playback and the detail request wait for the user to confirm; cancel closes
		// the page.
		if (!PhoneUtil.isWifi(mContext)) {
			dialog = new ExitDialog(mContext,R.style.MyDialog,
					new ExitDialog.MyEOnclickListener() {

						@Override
						public void onClick(View view) {
							switch (view.getId()) {
							case R.id.button_ok:
							    //直播地址未过期时直接播放
								if (ObjTool.isNotNull(liStruct)
										&& time < liStruct.getTimeout()) {
									initVideoView(videoUrl);
								}
								// The detail request is sent whether or not playback already
								// started, with the listed fields, catID, conID and the user's
								// auth.
								new RequestDataTask(conDetCallBack).execute(
										ServerPath.HEAD_CONTDET,new ConReq(
												catID,
												conID,
												"series_type,series_list,seriestotal,voteid,zheng_per,fan_per,"
														+ "isTopic,id,switch_type,switch_value,title,description,"
														+ "updatetime,inputtime,content,thumb,keywords_str,"
														+ "android_url,url,full_path,is_weekaward,copyfrom,audiourl",
												UserUtil.getOpAuth()));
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
					}, "当前不是wifi网络，是否继续？");
			dialog.show();
		} else {
			//直播地址未过期时直接播放
			if (ObjTool.isNotNull(liStruct) && time < liStruct.getTimeout()) {
				LogUtils.e("55555555--->"+videoUrl);
				initVideoView(videoUrl);
			}
			new RequestDataTask(conDetCallBack).execute(
					ServerPath.HEAD_CONTDET,new ConReq(
							catID,
							conID,
							"series_type,series_list,seriestotal,voteid,zheng_per,fan_per,"
									+ "isTopic,id,switch_type,switch_value,title,description,"
									+ "updatetime,inputtime,content,thumb,keywords_str,"
									+ "android_url,url,full_path,is_weekaward,copyfrom,audiourl",
									UserUtil.getOpAuth()));
		}
	}

	/**
	 * 添加详情界面
	 */
	private void addDetView() {
		// Needs videoStruct to be loaded; the tab listener checks that before calling.
		contentContainer.removeAllViews();
		dkeywordsTv.setText(videoStruct.getTitle());
		dcontentTv.setText(videoStruct.getDescription());
		contentContainer.addView(vDetailView);
	}

	/**
	 * 添加评论界面
	 */
	private void addCommentView() {
		contentContainer.removeAllViews();
		contentContainer.addView(vComView);
		// The comment list is initialised only if it has no content yet, so switching tabs does
		// not reload it.
		if (!ObjTool.isNotNull(comListView.getConList())) {
			comListView.initCatID(catID, conID,title, isTopic, "直播播放页面", source);
		}
	}

	@Override
	public void onFolderSelected(File folder) {

	}

	@Override
	public void onServiceSelected(ServiceInfo serviceInfo) {
		// A null selection is ignored; otherwise the current stream URL is pushed to the chosen
		// device.
		if (serviceInfo != null) {
			Toast.makeText(this, "选中" + serviceInfo.getName(), Toast.LENGTH_LONG)
			.show();
			try {
				AirClientUtil.getInstance().getClientService().playVideoByUrl(new URL(airVideoUrl), serviceInfo);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Records the session whenever the page stops, in addition to the log sent on exit.
		sendActionLog();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.l_btm_playpause_iv://横屏暂停
				doLanPauseResume();
				break;
			case R.id.p_play_pause_iv://竖屏暂停
				doPortPauseResume();
				break;
			case R.id.z_l_b_share_iv:
				LogUtils.e("mContext="+mContext+",videoStruct="+videoStruct+",pageName="+pageName);
				if (videoStruct == null) break;
				ShareWebUtil.showShareBase(mContext, videoStruct.getTitle()+videoStruct.getUrl(), 
						videoStruct.getThumb(), videoStruct.getTitle(), pageName, "live_cast_share");
				break;
			case R.id.z_p_b_share_iv:
				if (videoStruct == null) break;
				ShareWebUtil.showShareBase(mContext, videoStruct.getTitle()+videoStruct.getUrl(),
						videoStruct.getThumb(), videoStruct.getTitle(), pageName, "live_cast_share");
				break;
			case R.id.z_p_zoomin_iv:
				// Syncs the landscape play/pause icon with the player before switching to
				// landscape.
				if (mVideoView.isPlaying()) {
					lanBtmHolder.playPauseIv.setImageResource(R.drawable.lb_zt_an);
				} else {
					lanBtmHolder.playPauseIv.setImageResource(R.drawable.lb_play_an);
				}
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏播放
				break;
			case R.id.close_iv:
				// In portrait the close button leaves the page; in landscape it syncs the portrait
				// icon and returns to portrait.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					exit();
				} else {
					if (mVideoView.isPlaying()) {
						portBtmHolder.playPauseIv.setImageResource(R.drawable.lb_zt_an);
					} else {
						portBtmHolder.playPauseIv.setImageResource(R.drawable.lb_play_an);
					}
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏播放
				}
				break;
			case R.id.z_p_airplay_iv:
				// Lists discovered devices; this activity is the DialogCallback that receives the
				// choice in onServiceSelected.
				ConnectPopWindow pw = new ConnectPopWindow(VideoZBActivity.this,
						VideoZBActivity.this, AirClientUtil.getInstance().getServices()
						.values());
				pw.showPopupWindow(findViewById(R.id.main));
				break;
			default:
				break;
			}
		}
	};


	private SeekBar.OnSeekBarChangeListener mSeekVoiceListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromuser) {
			// Progress maps straight to the stream volume because the bar's max is the stream max;
			// flag 0 shows no system volume UI.
			int nowVolume = progress;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nowVolume,0);
			currentVolume = nowVolume;
		}
	};

	


	/**
	 * 横屏播放时底部控件
	 */
	 class LanBtmPaneHolder {
		 RelativeLayout container;
		 SeekBar voiceSeekBar;
		 ImageView playPauseIv;
	}

	/**
	 * 横屏播放时顶部控件
	 */
	 class LanTopPaneHolder {
		 RelativeLayout container;
		 TextView nameTv;
		 TextView sysTimeTv;
	}

	/**
	 * 竖屏播放时底部控件
	 */
	class PBtmControllerHolder {
		RelativeLayout container;
		ImageView shareIv;
		ImageView zoomInIv;
		ImageView airplayIV;
		ImageView playPauseIv;
	}

	NetCallBack conDetCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			// The first result element is taken as the ContentStruct; its title fills the
			// landscape header.
			if (ObjTool.isNotNull(obj)) {
				videoStruct = (ContentStruct) obj[0];
				if (ObjTool.isNotNull(videoStruct.getTitle())) {
					lanTopHolder.nameTv.setText(videoStruct.getTitle());
				}
				if (comListView != null) {
					comListView.initCatID(catID, conID,title, isTopic, "直播播放页面", source);
				}
				// Shows the comment tab, which matches the initial currentStr.
				addCommentView();
				// Plays the content's own URL only if the cached live URL was not started earlier.
				if (!isPlay) {
					LogUtils.e("6666--->"+((ContentStruct) obj[0]).getAndroid_url());
					initVideoView(videoStruct.getAndroid_url());
				}
			}
		}
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			// The first error element is shown as the message.
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};

	NetCallBack playUrlCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			// The first result element, as a string, becomes the stream URL and is played.
			if (ObjTool.isNotNull(obj)) {
				videoUrl = obj[0] + "";
				initVideoView(videoUrl);
			}
		}
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};
	
	NetCallBack airplayUrlCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			if (ObjTool.isNotNull(obj)) {
				// The result becomes both the device URL and the local stream URL before playback
				// starts.
				airVideoUrl = obj[0] + "";
				LogUtils.e("airVideoUrl:"+airVideoUrl);
				videoUrl = airVideoUrl;
				initVideoView(videoUrl);
			}
		}
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};
	
	
	
}
