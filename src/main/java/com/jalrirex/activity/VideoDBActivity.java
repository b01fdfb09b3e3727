/*
 * Plays one video item, picked by category and content IDs, on a page with two layouts: portrait,
 * with a tabbed info area below the player, and full-screen landscape. onCreate fixes the
 * orientation and wake lock, then init runs initView, initData and loadConDet in that order, at
 * once on Wi-Fi or after the user confirms. conDetCallBack then does one of two things: for an
 * episodic item it fills the episode list and asks for the chosen episode's play URL; otherwise it
 * passes the item's own URL to initVideoView. The Handler refreshes the progress bars once a
 * second while the control panel shows and hides the panel after 3 s. videoStruct,
 * CURR_SERITEM_PLAY_INDEX, startTimePos and the timing strings are shared by the player listeners,
 * the network callbacks and the analytics logs sent on stop, exit and episode change.
 */
package com.jalrirex.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;
import android.widget.VideoView;

import cn.sharesdk.framework.ShareSDK;

import com.norridex.airclient.AirClientUtil;
import com.norridex.airclient.ConnectPopWindow;
import com.norridex.airclient.DialogCallback;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.adapter.ConListAdapter;
import com.jalrirex.adapter.SeriesVideoListInPlayAdapter;
import com.jalrirex.adapter.SeriesVideoNumAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentListResult;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.FavAddResult;
import com.jalrirex.model.NewPlayUrl;
import com.jalrirex.model.request.BookMarkAddReq;
import com.jalrirex.model.request.ConReq;
import com.jalrirex.model.request.FavAddReq;
import com.jalrirex.model.request.FavDelReq;
import com.jalrirex.model.request.GetNewPlayUrlReq;
import com.jalrirex.model.request.SearchReq;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.ContentView;
import com.jalrirex.protollib.model.VideoPlay;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.PlayUtils;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SpWatchHisUtil;
import com.jalrirex.view.LoadingView;
import com.jalrirex.view.NoScrollGridView;
import com.jalrirex.view.NoScrollListView;
import com.jalrirex.view.XCommentPListView;
import com.jalrirex.view.dialog.ExitDialog;
import com.jalrirex.view.popupwindow.PopupWindowComment;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.zgtv.app.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

import javax.jmdns.ServiceInfo;

/**
 * 带栏目选择播放页（底部tab相关推荐）
 * 
 */
public class VideoDBActivity extends BaseActivity implements DialogCallback {

	/***********************顶部标题栏，底部信息区*****/
	private FrameLayout contentContainer;						// 底部相关推荐、评论、详情等容器
	/**
	 * addDetView hides fromstr when the item has no copyfrom value, and writes copyfrom into
	 * dkeywordsTv.
	 */
	private TextView dtitleTv,fromstr, dkeywordsTv, dupdateTimeTv,dcontentTv;	// 内容标题，含义，更新时间，内容
	/*************************推荐栏目设置****************/
	private RadioGroup tabGroup;								// 底部tab
	/**
	 * Labelled "剧集" or "相关" by conDetCallBack, depending on whether the item has episodes;
	 * checking it shows the episode view or the related list to match.
	 */
	private RadioButton jjXgRb;
	private RadioButton xqRb;
	/**************************播放器**********************/
	private VideoView mPlayer;									// 播放器
	private RelativeLayout videoContainer;						// 视频容器
	private ImageView closeIv;									// 关闭按钮
	/**
	 * Stays null until the first onPrepared builds it from screen width times videoPortion;
	 * onResume tests it to tell whether any video has been prepared.
	 */
	private RelativeLayout.LayoutParams portLp ;				    //竖屏视频窗口大小参数
	/**
	 * Fills the parent; setLanVideoLayout applies it to videoContainer in landscape.
	 */
	private RelativeLayout.LayoutParams lanLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);	//横屏视频窗口大小参数
	private LoadingView mLoadingView;							// 加载条
	/**
	 * Replaced in onPrepared by the real height/width ratio: a 1280x720 video gives 0.5625, so a
	 * 1080-px-wide screen gets a 607-px-tall container.
	 */
	float videoPortion=0.75f;				// 视频高宽比
	/**
	 * Flipped by showBar and hideBar; a tap on the player toggles it, and the SHOW_PROGRESS loop
	 * keeps running only while it is true.
	 */
	private boolean mShowing = false; // 控制面板是否显示
	/**
	 * maxVolume is the volume bar's maximum; currentVolume follows the music stream, refreshed in
	 * freshVoiceSeekBar and by the volume bar.
	 */
	private int maxVolume=0,currentVolume;
	private AudioManager mAudioManager;
	/*****************播放器竖屏时控制面板********************/
	private PBtmControllerHolder portBtmHolder;					// 播放器竖屏控制面板
	/***********************横屏播放***********************/
	private LanTopPaneHolder lanTopHolder;
	private LanBtmPaneHolder lanBtmHolder;
	/*************************其他布局*************************/
	private View vDetailView;									// 内容详情
	private View vRelView;									// 相关内容
	private ListView relListView;								// 相关内容
	private View vComView;									// 评论
	private XCommentPListView comListView;						// 评论
	private View vSeriasView;									// 剧集
	private NoScrollListView mSeriesVideoGv; 					// 剧集列表
	private NoScrollGridView mSeriesVideoNum; 					// 剧集数字
	/**************************数据********************************/
	private ArrayList<ContentStruct> relList;					// 相关信息
	/**************************数据适配器********************************/
	private ConListAdapter relListAdapter;						// 相关信息ListView适配器
	private SeriesVideoListInPlayAdapter adapterSeries;		// 剧集列表适配器
	private SeriesVideoNumAdapter adapterSeriesNum;			// 剧集数字适配器
	/**************************其他********************************/
	private ContentStruct videoStruct;
	private ExitDialog dialog;									// 提示对话框
	private ContentResolver mContentResolver;
	private PopupWindowComment commentPopWin;
	private String videoUrl = "";								// 视频链接
	/**
	 * Playback start offset in milliseconds: set from the bookmark seconds times 1000, saved in
	 * onPause, and reset to 0 after onPrepared seeks and whenever another episode or item is
	 * chosen.
	 */
	private int startTimePos=0;
	private String catID;										// 栏目ID
	private String conID;										// 内容ID
	private String conTitle;
	private String source;
	/**
	 * Read from the intent extra "type"; with 1 the page stays landscape, because the back,
	 * zoom-out and completion paths skip their portrait request.
	 */
	private int type;											// 页面类型 0：竖屏进入，1：横屏进入
	private boolean isTopic = false;
	/**************************handler常量********************************/
	private static final int SHOW_PROGRESS = 990;					// 控制面板收音频进度条显隐handler
	private static final int HIDE_PROGRESS_P = 991;					// 控制面板收音频进度条显隐handler
	/**
	 * Compared with currentStr so that re-selecting the current tab does not rebuild its view;
	 * "zx" pairs with the detail tab rd_xq, "xg" with rd_jjxg and "pl" with rd_pl.
	 */
	private String[] tabStr = { "zx", "xg", "pl" };				// 播放器底部选项说明
	private String currentStr = tabStr[0];						// 播放器底部选中项
	/**
	 * Zero-based index into the item's series_list; the analytics titles show it plus one, so
	 * index 0 is logged as "1集".
	 */
	private int CURR_SERITEM_PLAY_INDEX = 0;					// 当前播放的剧集
	private PowerManager pManager;								// 屏幕变暗 锁屏处理
	/**
	 * Not reference-counted (see onCreate), so the repeated acquire calls in onResume and
	 * onConfigurationChanged are all undone by the single release in onPause.
	 */
	private PowerManager.WakeLock mWakeLock;					// 屏幕变暗 锁屏处理
	private String wAct="";
	/**
	 * Both hold a getSystemTime value as a string; the logs keep its first 10 characters, which
	 * for a 13-digit millisecond value are the whole seconds. An empty startTime means nothing has
	 * been prepared yet, and sendActionLog then sends nothing.
	 */
	private String startTime="";
	private String endTime="";
	/**
	 * Whole seconds with an "s" suffix, from integer division: a 95,400 ms duration becomes "95s".
	 */
	private String video_length="0s";
	private String loading_length="0s";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The orientation is requested before setContentView, so the first layout pass already
		// uses the intended orientation.
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮 
		// 锁屏时也显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); 
		setContentView(R.layout.act_video_play_db);
		pManager = (PowerManager) getSystemService(POWER_SERVICE);
		// The screen-bright lock is held from onResume to onPause; ON_AFTER_RELEASE keeps the
		// screen on briefly after release.
		mWakeLock = pManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				TAG);
		// Without this, every acquire would need its own release, and the several acquire calls
		// would outnumber the one release in onPause.
		mWakeLock.setReferenceCounted(false);
		init();
		// Prepares the service list that the airplay button's ConnectPopWindow later shows; a
		// chosen service comes back through onServiceSelected.
		AirClientUtil.getInstance().init(null,this);

		// Runs after init, so on the Wi-Fi path it overrides the 4:3 container set by initData:
		// the bottom info is hidden and the video fills the screen.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.findViewById(R.id.con_btm_container).setVisibility(View.GONE);
			View v = findViewById(R.id.video_panel_container);
			android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			v.setLayoutParams(params);
		}
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Logs with the episode number only when an episode list exists and the index is within
		// it; otherwise the plain item log is sent.
		if(videoStruct != null && videoStruct.getSeries_list() != null && CURR_SERITEM_PLAY_INDEX<videoStruct.getSeries_list().size()){
			sendActionLog(CURR_SERITEM_PLAY_INDEX);
		}else{
			sendActionLog();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 初始化
	 * */
	private void init(){
		// mContext and pageName must be set first, because the dialog, the views and every later
		// log use them.
		mContext = this;
		pageName = this.getResources().getString(R.string.VideoDBActivity);
		// Off Wi-Fi, view and data setup wait for the dialog: OK runs the same three steps as the
		// Wi-Fi branch, and Cancel finishes without loading anything.
		if (!PhoneUtil.isWifi(mContext)) {
			dialog = new ExitDialog(mContext, R.style.MyDialog,
				new ExitDialog.MyEOnclickListener() {
				@Override
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.button_ok:
						dialog.dismiss();
						initView();
						initData();
						loadConDet();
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
			initView();
			initData();
			loadConDet();
		}
	}
	
	
	@Override
	public void initView() {
		// conBtmInfoContainer is declared near the end of the class with the other panel fields.
		conBtmInfoContainer = (LinearLayout) findViewById(R.id.con_btm_container);
		contentContainer = (FrameLayout) findViewById(R.id.content_container);
		tabGroup = (RadioGroup) findViewById(R.id.tab_rg);
		// Each holder groups the controls of one panel, so that showBar, hideBar and setProgress
		// can update the portrait and landscape controls separately.
		portBtmHolder=new PBtmControllerHolder();
		portBtmHolder.container=(RelativeLayout) findViewById(R.id.p_btm_pane_container);
		portBtmHolder.playPauseIv=(ImageView) findViewById(R.id.p_play_pause_iv);
		portBtmHolder.totalTimeTv=(TextView) findViewById(R.id.p_total_time);
		portBtmHolder.currentTimeTv=(TextView) findViewById(R.id.p_current_time);
		portBtmHolder.zoomInIv=(ImageView) findViewById(R.id.p_zoomin_iv);
		portBtmHolder.videoSeekBar=(SeekBar) findViewById(R.id.p_seekbar);
		mPlayer = (VideoView) findViewById(R.id.videoview);
		jjXgRb=(RadioButton) findViewById(R.id.rd_jjxg);
		xqRb=(RadioButton) findViewById(R.id.rd_xq);
		mLoadingView = (LoadingView) findViewById(R.id.video_pb);
		mLoadingView.setVisibility(View.VISIBLE);
		closeIv=(ImageView) findViewById(R.id.close_iv);
		videoContainer 	= (RelativeLayout) findViewById(R.id.video_panel_container);

		lanTopHolder=new LanTopPaneHolder();
		lanTopHolder.container=(RelativeLayout) findViewById(R.id.l_top_pane_container);
		lanTopHolder.backTv=(TextView) findViewById(R.id.l_back_tv);
		lanTopHolder.nameTv=(TextView) findViewById(R.id.l_v_name_tv);
		lanTopHolder.sysTimeTv=(TextView) findViewById(R.id.l_sys_time_tv);
		lanBtmHolder=new LanBtmPaneHolder();
		lanBtmHolder.container=(LinearLayout) findViewById(R.id.l_btm_pane_container);
		lanBtmHolder.currentTimeTv=(TextView) findViewById(R.id.l_btm_current_time);
		lanBtmHolder.totalTimeTv=(TextView) findViewById(R.id.l_btm_total_time);
		lanBtmHolder.videoSeekBar=(SeekBar) findViewById(R.id.l_btm_video_seekbar);
		lanBtmHolder.voiceSeekBar=(SeekBar) findViewById(R.id.l_btm_voice_seekbar);
		lanBtmHolder.playPauseIv=(ImageView) findViewById(R.id.l_btm_playpause_iv);
		lanBtmHolder.zoomOutIv=(ImageView) findViewById(R.id.l_btm_zoomout_iv);
		// The airplay icon belongs to the portrait holder, though it is looked up after the
		// landscape views.
		portBtmHolder.airplayIV = (ImageView) findViewById(R.id.z_p_airplay_iv);

		// The detail, episode, related and comment views are inflated once, with no parent; the
		// tab listener swaps them in and out of contentContainer.
		vDetailView = LayoutInflater.from(mContext).inflate(
				R.layout.view_vp_detail_db, null);
		dtitleTv = (TextView) vDetailView.findViewById(R.id.title_tv);
		fromstr = (TextView) vDetailView.findViewById(R.id.fromstr);
		dkeywordsTv = (TextView) vDetailView.findViewById(R.id.keywords_tv);
		dcontentTv = (TextView) vDetailView.findViewById(R.id.content_tv);
		dupdateTimeTv = (TextView) vDetailView.findViewById(R.id.inputtime_tv);
		scIv = (TextView) vDetailView.findViewById(R.id.p_t_sc);
		shareIv = (TextView) vDetailView.findViewById(R.id.p_t_share);
		
		//剧集
		findSeriasView();
		//相关
		findRelView();
		//评论
		vComView = LayoutInflater.from(mContext).inflate(R.layout.view_vp_comlist, null);
		comListView = (XCommentPListView) vComView.findViewById(R.id.com_lv);
	}

	@Override
	public void initData() {
		// Both catID and conID must be present: without them the page shows a toast and exits
		// before any listener is wired.
		catID = getIntent().getStringExtra("catID");
		conID = getIntent().getStringExtra("conID");
		conTitle = getIntent().getStringExtra("conTitle");
		source = getIntent().getStringExtra("source");
		isTopic = getIntent().getBooleanExtra("isTopic", false);
		// For topic items the third tab, the comment list, is relabelled "话题互动".
		if(isTopic){
			((RadioButton)tabGroup.getChildAt(2)).setText("话题互动");
		}
		// A width by width*3/4 placeholder until onPrepared knows the real ratio: a 1080-px-wide
		// screen gets a container 810 px tall.
		RelativeLayout.LayoutParams defaultLy = new RelativeLayout.LayoutParams(
				PhoneUtil.getDMWidth(mContext),
				PhoneUtil.getDMWidth(mContext) * 3 / 4);
		defaultLy.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		defaultLy.addRule(RelativeLayout.CENTER_HORIZONTAL);
		videoContainer.setLayoutParams(defaultLy);
		String bookMartTime = getIntent().getStringExtra("bookMarkTime");
		if (ObjTool.isNotNull(catID) && ObjTool.isNotNull(conID)) {
			//设置跳转时间
			if(	ObjTool.isNotNull(bookMartTime)){
				// bookMarkTime carries whole seconds as a string, so "90" starts playback at
				// 90,000 ms; a non-numeric value makes parseInt throw.
				startTimePos = Integer.parseInt(bookMartTime)*1000;
			}

			mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			maxVolume = mAudioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			currentVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			scIv.setOnClickListener(clickListener);
			shareIv.setOnClickListener(clickListener);
			closeIv.setOnClickListener(clickListener);
			portBtmHolder.airplayIV.setOnClickListener(clickListener);
			portBtmHolder.playPauseIv.setOnClickListener(clickListener);
			portBtmHolder.zoomInIv.setOnClickListener(clickListener);
			// Both video seek bars use a 0–1000 scale, so progress is position per mille of the
			// duration; setProgress and pSeekVideoListener convert with the same factor.
			portBtmHolder.videoSeekBar.setMax(1000);
			portBtmHolder.videoSeekBar.setOnSeekBarChangeListener(pSeekVideoListener);
			// Returning true consumes every touch that lands on the panel, so it goes no further.
			portBtmHolder.container.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
				
			});
			lanTopHolder.backTv.setOnClickListener(clickListener);
			lanTopHolder.sysTimeTv.setText(StringTool.getSystemTime());
			findViewById(R.id.l_left_sc).setOnClickListener(clickListener);
			lanBtmHolder.playPauseIv.setOnClickListener(clickListener);
			lanBtmHolder.zoomOutIv.setOnClickListener(clickListener);
			lanBtmHolder.videoSeekBar.setMax(1000);
			lanBtmHolder.videoSeekBar.setOnSeekBarChangeListener(pSeekVideoListener);
			// The volume bar's range equals the music stream's index range, so mSeekVoiceListener
			// can pass its progress straight to setStreamVolume.
			lanBtmHolder.voiceSeekBar.setMax(maxVolume);
			lanBtmHolder.voiceSeekBar.setProgress(currentVolume);
			lanBtmHolder.voiceSeekBar.setOnSeekBarChangeListener(mSeekVoiceListener);
			lanBtmHolder.container.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
				
			});
			// Tab changes are ignored until conDetCallBack has set videoStruct; that callback also
			// selects the detail tab on first load.
			tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (videoStruct != null) {
						switch (checkedId) {
						case R.id.rd_xq:
							// currentStr starts as "zx", so checking rd_xq when it is already
							// current does nothing here; conDetCallBack covers that case by
							// calling addDetView directly.
							if (!currentStr
									.equalsIgnoreCase(tabStr[0])) {
								currentStr = tabStr[0];
								addDetView();
							}
							break;
						case R.id.rd_jjxg:
							if (!currentStr
									.equalsIgnoreCase(tabStr[1])) {
								currentStr = tabStr[1];
								// Items with episodes show the episode picker under this tab;
								// other items show the keyword-based related list.
								if(videoStruct.getSeriestotal() > 0){
									addSerView();
								}else{
									addRelView();
								}
							}
							break;
						case R.id.rd_pl:
							if (!currentStr
									.equalsIgnoreCase(tabStr[2])) {
								currentStr = tabStr[2];
								addCommentView();
							}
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
	
	/**
	 * Empty; the page's clicks go through clickListener.
	 */
	@Override
	public void onClick(View v) {

	}
	
	View.OnClickListener clickListener=new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.p_t_sc:
				// getIfinfavorite greater than 0 means favourited, and that same value is the id
				// that deleteFav sends for removal.
				if(videoStruct.getIfinfavorite() > 0){
					deleteFav();
				}else{
					addFav();
				}
				break;
			case R.id.p_t_share:
				ShareWebUtil.showShareBase(mContext,videoStruct.getUrl(),videoStruct.getThumb(),videoStruct.getTitle(),pageName, "video_play_share");
				break;
			case R.id.close_iv://关闭播放
				exit();
				break;
			case R.id.p_play_pause_iv:
				doPortPauseResume();
				break;
			case R.id.p_zoomin_iv://竖屏，放大，开启横屏
				// Only the orientation is requested here; onConfigurationChanged swaps the layouts
				// once the new orientation arrives.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case R.id.l_back_tv://返回竖屏
				// Pages opened with type 1 stay landscape, so both landscape exit buttons skip the
				// portrait request for them.
				if(type != 1){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.l_btm_playpause_iv:
				doLanPauseResume();
				break;
			case R.id.l_btm_zoomout_iv://缩小，切回竖屏
				if(type != 1){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.l_left_sc:
				// The landscape favourite button always adds, whatever the current favourite
				// state.
				addFav();
				break;
			case R.id.z_p_airplay_iv:
				// Lists the services known to AirClientUtil; the chosen one comes back through
				// onServiceSelected, which casts videoUrl to it.
				ConnectPopWindow connectPopWindow = new ConnectPopWindow(VideoDBActivity.this,VideoDBActivity.this,AirClientUtil.getInstance().getServices().values());
				connectPopWindow.showPopupWindow(findViewById(R.id.main));
				break;
			default:
				break;
			}
		}
	};

	
	/*****************************************剧集容器 ***********************************************/
	/**
	 * 剧集
	 */
	private void findSeriasView(){
		vSeriasView = LayoutInflater.from(mContext).inflate(R.layout.view_vp_serias, null);
		mSeriesVideoGv = (NoScrollListView) vSeriasView.findViewById(R.id.series_gv);
		mSeriesVideoNum = (NoScrollGridView) vSeriasView.findViewById(R.id.series_num);
	}
	/**
	 * 相关
	 */
	private void findRelView(){
		vRelView = LayoutInflater.from(mContext).inflate(R.layout.view_vp_rel, null);
		relListView = (ListView) vRelView.findViewById(R.id.rel_lv);
	}
	
	/**
	 * 初始化播放器
	 */
	void initVideoView(String videoUrl) {
		// An empty or null URL ends the page with a toast instead of preparing the player.
		if (ObjTool.isNotNull(videoUrl)) {
			///播放记录保存
			SpWatchHisUtil.saveLatestWatch(videoStruct);
			mLoadingView.setVisibility(View.VISIBLE);
			Uri uri = Uri.parse(videoUrl);
			// Timestamp taken before setVideoURI; onPrepared subtracts it to get the loading time.
			final long setUrlTime = SpServerTimeUtil.getSystemTime();
			mPlayer.setVideoURI(uri);
			mPlayer.requestFocus();
			mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					//加载完毕
					startTime = "" + SpServerTimeUtil.getSystemTime();
					// For example, a prepare that finishes 2,300 ms after setUrlTime gives "2s".
					loading_length = (SpServerTimeUtil.getSystemTime()-setUrlTime)/1000 + "s";
					video_length = mPlayer.getDuration()/1000 + "s";
					////// 宽高比：
					if (mp.getVideoWidth() > 0) videoPortion=(float)mp.getVideoHeight()/mp.getVideoWidth();
					portLp=new RelativeLayout.LayoutParams(PhoneUtil.getDMWidth(mContext), (int)(PhoneUtil.getDMWidth(mContext)*videoPortion));
					portLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					portLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					// The layout follows the actual configuration, not the requested orientation,
					// because the device may not have rotated yet.
					if (VideoDBActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						setLanVideoLayout();
					} else {
						setPortVideoLayout();
					}
					// The tap-to-toggle listener is attached only once the player is prepared, so
					// taps while loading do nothing.
					mPlayer.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view,MotionEvent evt) {									
							if(evt.getAction() == MotionEvent.ACTION_DOWN){
								if(mShowing){
									hideBar();
								}else{
									showBar();
								}
							}	
							return true;
						}
						
					});
					// Seeks after start to the bookmark or to the position saved in onPause, then
					// clears the offset so a later prepare starts from 0 unless something sets it
					// again.
					mp.start();
					mp.seekTo(startTimePos);
					startTimePos = 0;
					// The control panel starts hidden once playback begins; the first tap shows
					// it.
					hideBar();
					mLoadingView.setVisibility(View.GONE);
				}
			});

			mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer m, int whatError, int extra) {
					// Every error code gets the same toast with the what/extra pair and exits;
					// returning true marks the error handled, so MediaPlayer does not also call
					// the completion listener.
					switch (whatError) {
				    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				    	AppTool.tsMsg(mContext,"播放视频失败,错误码("+whatError+","+extra+")");
						exit();
				       break;
				      case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				    	  AppTool.tsMsg(mContext,"播放视频失败,错误码("+whatError+","+extra+")");
						  exit();
				       break;
					 default:
						 	AppTool.tsMsg(mContext,"播放视频失败,错误码("+whatError+","+extra+")");
						 	exit();
						 break;
				    }
				 return true;
				}
			});

			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					completFun();
				}
			});
		} else {
			AppTool.tsMsg(mContext, "影片地址为空");
			exit();
		}
	}
	private void completFun(){
		// With 10 episodes, finishing index 8 plays index 9, and finishing index 9 exits; items
		// without episodes always exit.
		if(videoStruct.getSeriestotal() > 0){
			//剧集则播放下一集
			if(CURR_SERITEM_PLAY_INDEX < videoStruct.getSeries_list().size()-1){
				// The next episode starts in portrait unless the page was opened with type 1.
				if (type != 1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				seriasChoose(CURR_SERITEM_PLAY_INDEX+1);
			}else{
				exit();
			}
		}else{
			exit();
		}
	}
	
	@Override  
	protected void exit() {
		// The bookmark and play log must be sent before the base exit, while videoStruct and
		// mPlayer still hold the current video.
		addBookMark();
		sendActionLog();
		super.exit();
	}
	
	protected void sendActionLog(){
		// Nothing is sent until onPrepared has set startTime; the start and end stamps are cut to
		// 10 characters, i.e. seconds.
		endTime = "" + SpServerTimeUtil.getSystemTime();
		if(ObjTool.isNotNull(startTime)){
			VideoPlay videoPlay = new VideoPlay();
			videoPlay.setCat_id(catID);
			videoPlay.setEnd_time(endTime.substring(0,10) );
			videoPlay.setStart_time(startTime.substring(0,10) );//精确到秒
			videoPlay.setVideo_id(conID);
			videoPlay.setVideo_length(video_length);
			videoPlay.setLoading_length(loading_length);
			videoPlay.setVideo_title(conTitle);
			if(videoStruct != null){
				// Ppage joins full_path, id and title with underscores; both fields are left unset
				// when the detail has not loaded.
				videoPlay.setPpage(videoStruct.getFull_path()+"_"+videoStruct.getId()+"_"+videoStruct.getTitle());
				videoPlay.setFromlocal(videoStruct.getFull_path());
			}
			MATool.getInstance().sendActionLog(mContext, pageName + "_" + conTitle,"video_play",JSONHelper.toJSON(videoPlay));
		}
	}
	
	/**
	 * Same as sendActionLog(), but the title and fromlocal carry the episode suffix, so pos 0 is
	 * logged as "<title>_1集", and the page label uses a "剧集_" prefix.
	 */
	protected void sendActionLog(int pos){
		endTime = "" + SpServerTimeUtil.getSystemTime();
		if(ObjTool.isNotNull(startTime)){
			VideoPlay videoPlay = new VideoPlay();
			videoPlay.setCat_id(catID);
			videoPlay.setEnd_time(endTime.substring(0,10) );
			videoPlay.setStart_time(startTime.substring(0,10) );//精确到秒
			videoPlay.setVideo_id(conID);
			videoPlay.setVideo_length(video_length);
			videoPlay.setLoading_length(loading_length);
			videoPlay.setVideo_title(conTitle+"_"+(pos+1)+"集");
			if(videoStruct != null){
				videoPlay.setPpage(videoStruct.getFull_path()+"_"+videoStruct.getId()+"_"+videoStruct.getTitle());
				videoPlay.setFromlocal(conTitle+"_"+(pos+1)+"集");
			}
			MATool.getInstance().sendActionLog(mContext, "剧集_" + conTitle,"video_play",JSONHelper.toJSON(videoPlay));
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is saved before pausing, so it can serve as the seek offset for the next
		// prepare.
		if(ObjTool.isNotNull(mPlayer)){
			startTimePos = mPlayer.getCurrentPosition();
		}
		if (mPlayer != null){
			mPlayer.pause();
		}
		if (mWakeLock != null)
			mWakeLock.release();
	}

	@SuppressLint("Wakelock")
	@Override
	protected void onResume() {
		super.onResume();
		// Sends PlayUtils' audio-pause broadcast before this page's video restarts.
		PlayUtils.sendAudioPauseBroadcast(this);
		if(type == 1){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// portLp is non-null once any video has been prepared. From then on, pages not opened
		// with type 1 are requested in portrait here.
		if(type != 1 && portLp != null){
			// A page that is not type 1 returns to portrait on resume once a video has been
			// prepared, even if it was paused in landscape.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (mPlayer != null)
			mPlayer.start();
		if (mWakeLock != null)
			mWakeLock.acquire();
	}
	//进度
	private long setProgress() {
		// Returns 0 without touching the bars while the user drags, so the thumb is not pulled
		// back under their finger.
		if ((mPlayer == null) || mDragging)
		return 0;
		long position = mPlayer.getCurrentPosition();
		long duration = mPlayer.getDuration();
		int bufferPercentage = mPlayer.getBufferPercentage();
		// The panel is chosen by the requested orientation, which onCreate always sets to portrait
		// or landscape, so one of the two branches applies.
		if((getRequestedOrientation()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			if (portBtmHolder.videoSeekBar != null) {
				if (duration > 0) {
					// For example, position 30,000 of 120,000 ms gives 250 of 1000; a 40% buffer
					// sets the secondary progress to 400.
					long pos = 1000L * position / duration;
					portBtmHolder.videoSeekBar.setProgress((int) pos);
				}
				if(bufferPercentage > 0){
					portBtmHolder.videoSeekBar.setSecondaryProgress(bufferPercentage*10);
				}
			}
			LogUtils.e("-----shu"+StringTool.stringForTime(duration)+":"+StringTool.stringForTime(position));
			if (portBtmHolder.totalTimeTv != null){
				portBtmHolder.totalTimeTv.setText(StringTool.stringForTime(duration));
			}
			if (portBtmHolder.currentTimeTv != null){
				portBtmHolder.currentTimeTv.setText(StringTool.stringForTime(position));
			}
		}else if((getRequestedOrientation()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			if (lanBtmHolder.videoSeekBar != null) {
				if (duration > 0) {
					long pos = 1000L * position / duration;
					lanBtmHolder.videoSeekBar.setProgress((int) pos);
				}
				if(bufferPercentage > 0){
					lanBtmHolder.videoSeekBar.setSecondaryProgress(bufferPercentage*10);
				}
			}
			if (lanBtmHolder.totalTimeTv != null){
				// The landscape total carries a leading "/", so the two labels read as
				// "current/total".
				lanBtmHolder.totalTimeTv.setText("/"+StringTool.stringForTime(duration));
			}
			if (lanBtmHolder.currentTimeTv != null){
				lanBtmHolder.currentTimeTv.setText(StringTool.stringForTime(position));
			}
		}
		return position;
	}
	// 音频调节
	private SeekBar.OnSeekBarChangeListener mSeekVoiceListener = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The progress is used directly as the stream volume index, because the bar's
				// maximum was set to the stream's maximum; flag 0 shows no system volume UI.
				int nowVolume = progress;
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						nowVolume, 0);
				currentVolume = nowVolume;

			}
		};
	/**
	 * 顯示並重置bar的消亡時間
	 */
	private void showBar() {
		mShowing = true;
		// The system volume may have been changed with the hardware keys while the panel was
		// hidden, so the bar is re-read first.
		freshVoiceSeekBar();
		if((getRequestedOrientation()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			lanTopHolder.container.setVisibility(View.VISIBLE);
			lanBtmHolder.container.setVisibility(View.VISIBLE);
			lanTopHolder.sysTimeTv.setText(StringTool.getSystemTime());
		}else{
			portBtmHolder.container.setVisibility(View.VISIBLE);
		}
		// Starts the one-second refresh loop; removing and re-posting HIDE_PROGRESS_P restarts the
		// 3 s countdown on every show.
		handler.sendEmptyMessage(SHOW_PROGRESS);
		handler.removeMessages(HIDE_PROGRESS_P);
		handler.sendEmptyMessageDelayed(HIDE_PROGRESS_P, 3000);
	}
	//刷新音量
	private void freshVoiceSeekBar(){
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		lanBtmHolder.voiceSeekBar.setProgress(currentVolume);		
		lanBtmHolder.voiceSeekBar.setMax(maxVolume);		
	}
	private void hideBar() {
		mShowing = false;
		// Stops the refresh loop and hides all three panels, whatever the orientation.
		handler.removeMessages(SHOW_PROGRESS);
		lanTopHolder.container.setVisibility(View.GONE);
		lanBtmHolder.container.setVisibility(View.GONE);
		portBtmHolder.container.setVisibility(View.GONE);
	}
	
	// handler相关 与bar关联超时消亡
	// 控制面板
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message on this handler also dismisses the progress dialog.
			dismissProgressDialog();
			switch (msg.what) {
			// 显示控制面板
			case SHOW_PROGRESS: // 设置当前播放位置，缓冲量...
				setProgress();
				// Re-posts itself every 1000 ms only while not dragging, panel shown and playing;
				// after a pause the loop stops until the next showBar.
				if (!mDragging && mShowing && mPlayer.isPlaying()) {
					msg = obtainMessage(SHOW_PROGRESS);
					sendMessageDelayed(msg, 1000);
				}
				break;
			case HIDE_PROGRESS_P:
				hideBar();
				break;
			}
		}
	};
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Each rotation hides the panel, swaps the layout and takes the wake lock again, which is
		// harmless because it is not reference-counted.
		super.onConfigurationChanged(newConfig);
		// 检测实际方向
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			hideBar();//横屏&隐藏
			showLandscapeView();
			// 每次横屏的时候会让屏幕不锁屏
			if (mWakeLock != null)
				mWakeLock.acquire();
		} else {
			hideBar();//竖屏&隐藏
			showPortaitView();
			if (mWakeLock != null)
				mWakeLock.acquire();
		}
	}
	void setPortVideoLayout() {		
		// Portrait clears fullscreen and allow-lock and restores the ratio-based portLp made in
		// onPrepared.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		videoContainer.setLayoutParams(portLp);
	}

	void setLanVideoLayout() {
		// Landscape goes fullscreen and uses the match-parent lanLp.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		videoContainer.setLayoutParams(lanLp);

	}
	void showLandscapeView(){
		setLanVideoLayout();
		conBtmInfoContainer.setVisibility(View.GONE);
		closeIv.setVisibility(View.GONE);
		portBtmHolder.container.setVisibility(View.GONE);
		lanTopHolder.container.setVisibility(View.VISIBLE);
		lanBtmHolder.container.setVisibility(View.VISIBLE);
		// The landscape panels are made visible and then hidden again by hideBar, so they appear
		// only after a tap on the player.
		hideBar();
	}
	void showPortaitView(){
		setPortVideoLayout();
		lanTopHolder.container.setVisibility(View.GONE);
		lanBtmHolder.container.setVisibility(View.GONE);
		conBtmInfoContainer.setVisibility(View.VISIBLE);
		// Unlike landscape, the portrait controls stay visible right after the switch.
		portBtmHolder.container.setVisibility(View.VISIBLE);
		closeIv.setVisibility(View.VISIBLE);
	}

	// ////////////加载内容/////
	// 内容详情
	void loadConDet() {
		// The reply arrives in conDetCallBack; the field list names every ContentStruct value that
		// the page and its tabs read.
		new RequestDataTask(conDetCallBack)
		.execute(
				ServerPath.HEAD_CONTDET,
				new ConReq(
						catID,
						conID,
						"series_type,series_list,seriestotal,voteid,zheng_per,fan_per,isTopic,id,switch_type,switch_value,title,description,updatetime,inputtime,content,thumb,keywords_str,android_url,url,full_path,is_weekaward,copyfrom,audiourl",
						UserUtil.getOpAuth(),source));
	}
	private void addDetView() {
		// Each tab view clears the container first, so only one of the four views is attached at a
		// time.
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
	private void addRelView() {
		contentContainer.removeAllViews();
		contentContainer.addView(vRelView);
		// The related list is requested only while relList is null or empty; later visits reuse
		// the stored list.
		if (!ObjTool.isNotNull(relList)) {
			loadRelCon();
		}
	}
	private void addSerView() {
		contentContainer.removeAllViews();
		contentContainer.addView(vSeriasView);
		// Builds the episode list only if the detail has an episode list; otherwise shows a toast
		// over the empty view.
		if(ObjTool.isNotNull(videoStruct) && ObjTool.isNotNull(videoStruct.getSeries_list())){
			fillSeriesData();
		}else{
			AppTool.tsMsg(mContext, "无剧集数据");
		}
	}
	
	private void addCommentView(){
		contentContainer.removeAllViews();
		contentContainer.addView(vComView);
		// The comment list is initialised only while it holds no items, so switching tabs does not
		// reload it.
		if (!ObjTool.isNotNull(comListView.getConList())) {
			comListView.initCatID(catID, conID, conTitle, isTopic,"点播播放页面",source);
		}
	}
	
	private void deleteFav() {
		showProgressDialog();
		// Sends the favourite id held in getIfinfavorite; favDelCallBack then resets it to 0.
		new RequestDataTask(favDelCallBack)
				.execute(
						ServerPath.HEAD_FAV_DEL,
						new FavDelReq(
								UserUtil.getOpAuth(),
								videoStruct.getIfinfavorite()));
	}

	private void addBookMark() {
		// Saved only for a logged-in user with a loaded item, in whole seconds: a position of
		// 95,400 ms is sent as "95".
		if(UserUtil.isLogin() && ObjTool.isNotNull(videoStruct)){
			new RequestDataTask(bookMarkAddCallBack).execute(
					ServerPath.HEAD_ADD_BOOKMARK,
					new BookMarkAddReq(
							videoStruct.getCatid(),
							videoStruct.getId(),
							UserUtil.getOpAuth(),
							String.valueOf(mPlayer.getCurrentPosition()/1000)));
		}
	}
	private void addFav() {
		// Logs the button click before the request; a user who is not logged in is sent to
		// LoginActivity instead.
		if(UserUtil.isLogin()){
			showProgressDialog();
			onClickInfo.setLabel("收藏");
			MATool.getInstance().sendActionLog(mContext, pageName,"btn_click",JSONHelper.toJSON(onClickInfo));
			new RequestDataTask(favAddCallBack).execute(
					ServerPath.HEAD_ADD_FAV,
					new FavAddReq(videoStruct.getCatid(),videoStruct.getId(),UserUtil.getOpAuth()));
		}else{
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	private void doLanPauseResume() {
		// The icon shows the next action: the play icon while paused, the pause icon while
		// playing.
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
	
	private void loadRelCon() {
		// Searches by the item's keywords_str for page 1 with up to 80 results; searchCallBack
		// stores them in relList.
		new RequestDataTask(searchCallBack).execute(
				ServerPath.HEAD_SEARCH,
				new SearchReq(videoStruct.getKeywords_str(), CommonData.SEARCHACT_TYPE[0], 1, 80,
						"isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl",
						source));
	}
	
	// 跳转时的监听类
	private boolean mDragging = false;
	private SeekBar.OnSeekBarChangeListener pSeekVideoListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar bar) {
			// Both messages are cancelled during a drag, so the panel neither refreshes nor hides
			// until the finger lifts.
			mDragging = true;
			handler.removeMessages(SHOW_PROGRESS);
			handler.removeMessages(HIDE_PROGRESS_P);
		}

		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			long duration = mPlayer.getDuration();
			// The permille progress maps back to milliseconds: 250 on a 120,000 ms video previews
			// 30,000 ms.
			long newposition = (duration * progress) / 1000L;
			if((getRequestedOrientation()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				if (lanBtmHolder.currentTimeTv != null){
					lanBtmHolder.currentTimeTv.setText(StringTool.stringForTime(newposition));
				}
			}else if((getRequestedOrientation()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
				if (portBtmHolder.currentTimeTv != null){
					portBtmHolder.currentTimeTv.setText(StringTool.stringForTime(newposition));
				}
			}
		}

		public void onStopTrackingTouch(SeekBar bar) {
			long duration = mPlayer.getDuration();
			long newposition = (duration * bar.getProgress()) / 1000L;
			// Seeks only when the drag ends, then restarts the refresh loop and the 3 s hide
			// timer.
			mPlayer.seekTo((int) newposition);
			mDragging = false;
			handler.sendEmptyMessage(SHOW_PROGRESS);
			handler.sendEmptyMessageDelayed(HIDE_PROGRESS_P, 3000);
		}
	};
	// ////////////Callback///////////////////////////////////////
	// 内容详情
	NetCallBack conDetCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			if (ObjTool.isNotNull(obj)) {
				// obj[0] is cast to ContentStruct and replaces the current item, so the tabs and
				// logs use the new data from here on.
				videoStruct = (ContentStruct) obj[0];
				
				// A positive favourite id switches the detail's favourite button to its favourited
				// icon and text.
				if(videoStruct.getIfinfavorite() > 0){
					Drawable drawable = VideoDBActivity.this.getResources().getDrawable(R.drawable.shoucang_ysc);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					scIv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
					scIv.setText("已收藏");
				}
				if(ObjTool.isNotNull(videoStruct.getTitle())){
					lanTopHolder.nameTv.setText(videoStruct.getTitle());
				}
				// Episodic items fetch the URL of the episode at CURR_SERITEM_PLAY_INDEX; other
				// items play videourl directly.
				if (videoStruct.getSeriestotal() > 0) {
					fillSeriesData();
					loadSeriasItemPlayUrl();
					jjXgRb.setText("剧集");
				} else {
					videoUrl = videoStruct.getVideourl();
					initVideoView(videoUrl);
					jjXgRb.setText("相关");
				}
				// If the detail tab is already checked, the change listener will not fire, so the
				// view is added directly; otherwise checking it fires the listener.
				if (tabGroup.getCheckedRadioButtonId() == xqRb.getId()) {
					addDetView();
				} else {
					xqRb.setChecked(true);
				}
			}
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			// Error callbacks show obj[0] as text in a toast.
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};
	// 相关推荐
		NetCallBack searchCallBack = new NetCallBack() {

			@Override
			public void onSuccess(Object... obj) {
				dismissProgressDialog();
				if (ObjTool.isNotNull(obj)) {
					@SuppressWarnings("unchecked")
					SingleResult<ContentListResult> cResult = (SingleResult<ContentListResult>) obj[0];
					if (ObjTool.isNotNull(cResult)&&ObjTool.isNotNull(cResult.getData())) {
						// relList stays as it was when the reply has no data, and fillRelListData
						// then shows its empty toast.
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
				try {
					// The error object is expected to be an ObjResult; a failed cast or a missing
					// element is caught and only printed.
					String msg=((ObjResult)obj[0]).getMessage();
					if(!TextUtils.isEmpty(msg)){
						AppTool.tsMsg(mContext, ((ObjResult)obj[0]).getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	
	
	// 取消收藏
	NetCallBack favDelCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "取消收藏成功");
			// With the id at 0, the next tap on the favourite button adds the item again instead
			// of deleting it.
			videoStruct.setIfinfavorite(0l);
			Drawable drawable = VideoDBActivity.this.getResources().getDrawable(R.drawable.shoucang);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			scIv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			scIv.setText("收藏");
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};
	// 添加收藏
	NetCallBack favAddCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "收藏成功");
			SingleResult<FavAddResult> scResult = (SingleResult<FavAddResult>) obj[0];
			FavAddResult favResult = scResult.getData();
			// The new favourite id arrives as a string and is parsed to long; deleteFav later
			// sends it.
			videoStruct.setIfinfavorite(StringTool.strIntoLong(favResult.getIfinfavorite()));
			
			Drawable drawable = VideoDBActivity.this.getResources().getDrawable(R.drawable.shoucang_ysc);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			scIv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			scIv.setText("已收藏");
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};
	
	//添加书签
	NetCallBack bookMarkAddCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			// The bookmark reply is not used; both callbacks only dismiss the dialog.
			if(ObjTool.isNotNull(obj)){
				
	        }
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
	       
		}
	};
	
	public void fillRelListData() {
		if (ObjTool.isNotNull(relList)) {
			relListAdapter = new ConListAdapter(relList, mContext);
			relListView.setAdapter(relListAdapter);
			relListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					ContentStruct item = relList.get(pos);
					// Content type "2" opens TxtImgActivity and "3" opens
					// PicsWatchGalleryActivity, each ending this page; any other type is played in
					// this page.
					if (item.getContenttype().equals("2")) {
						// 图文
						Intent intent = new Intent(mContext,TxtImgActivity.class);
						intent.putExtra("catID", item.getCatid());
						intent.putExtra("conID", item.getId());
						startActivity(intent);
						finish();
					}
					else if (item.getContenttype().equals("3")) {
						// 图集
						Intent intent = new Intent(mContext,PicsWatchGalleryActivity.class);
						intent.putExtra("catID", item.getCatid());
						intent.putExtra("conID", item.getId());
						startActivity(intent);
						finish();
					}
					else {
						// 点播
						addBookMark();
						sendActionLog();
						videoStruct = item;
						catID = videoStruct.getCatid();
						conID = videoStruct.getId();
						conTitle = videoStruct.getTitle();
						startTimePos = 0;
						loadConDet();
						sendOnClickEvent(videoStruct);
					}
				}
			});
		} else {
			AppTool.tsMsg(mContext, "无相关视频数据...");
		}
	}
	
	private void sendOnClickEvent(ContentStruct data) {
		ContentView contentView = new ContentView();
		contentView.setCat_id(data.getCatid());
		contentView.setContent_id(data.getId());
		contentView.setContent_title(data.getTitle());
		contentView.setContent_type(data.getContenttype());
		contentView.setIs_push("0");
		contentView.setSwitch_type(data.getSwitchType());
		// The system time is cut to its first 10 characters, giving seconds.
		contentView.setView_time(String.valueOf(SpServerTimeUtil.getSystemTime()).substring(0,10));//精确到秒
		MATool.getInstance().sendActionLog(mContext, pageName, "content_view",JSONHelper.toJSON(contentView));
	}
	
	
	private void fillSeriesData() {
		if (ObjTool.isNotNull(videoStruct.getSeries_list())) {
			try {
				// series_type "0" shows the number grid; any other value, null included, shows the
				// list.
				if ("0".equals(videoStruct.getSeries_type())) {
					mSeriesVideoNum.setVisibility(View.VISIBLE);
					mSeriesVideoGv.setVisibility(View.GONE);
					// Each adapter is created the first time its layout is used and reused on
					// later calls; markNowPlayingVideo refreshes it.
					if (adapterSeriesNum == null) {
						adapterSeriesNum = new SeriesVideoNumAdapter(
								videoStruct.getSeries_list(), mContext);
					}
					mSeriesVideoNum.setAdapter(adapterSeriesNum);
					mSeriesVideoNum.setSelection(CURR_SERITEM_PLAY_INDEX);
					mSeriesVideoNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int pos, long id) {
							// Tapping the episode already playing does nothing.
							if (CURR_SERITEM_PLAY_INDEX != pos) {
								seriasChoose(pos);							
							}
						}
					});
				} else {
					mSeriesVideoNum.setVisibility(View.GONE);
					mSeriesVideoGv.setVisibility(View.VISIBLE);
					if (adapterSeries == null) {
						adapterSeries = new SeriesVideoListInPlayAdapter(
								videoStruct.getSeries_list(), mContext);
					}
					mSeriesVideoGv.setAdapter(adapterSeries);
					mSeriesVideoGv.setSelection(CURR_SERITEM_PLAY_INDEX);
					mSeriesVideoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int pos, long id) {
							if (CURR_SERITEM_PLAY_INDEX != pos) {
								seriasChoose(pos);
							}
						}
					});
				}
			} catch (Exception e) {
				// Exceptions while filling the list are printed and logged, and the page keeps
				// running.
				e.printStackTrace();
				LogUtils.e("++++++VideoDBActivity++++Series_type==null++++");
			}
		} else {
			AppTool.tsMsg(mContext, "无视频数据");
		}

	}
	
	/**
	 * 剧集选择
	 * */
	void seriasChoose(int pos){
		// The log for the outgoing episode must use the old index, so it is sent before
		// CURR_SERITEM_PLAY_INDEX changes.
		mPlayer.stopPlayback();
		sendActionLog(CURR_SERITEM_PLAY_INDEX);
		CURR_SERITEM_PLAY_INDEX = pos;
		startTimePos = 0;
		loadSeriasItemPlayUrl();
	}
	
	NetCallBack playUrlCallBack= new NetCallBack() {
		
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			if(ObjTool.isNotNull(obj)){
				SingleResult<NewPlayUrl> newUrlResult = (SingleResult<NewPlayUrl>)obj[0];
				// The returned URL is URL-decoded before playing; the one-argument
				// URLDecoder.decode uses the platform default charset.
				videoUrl=URLDecoder.decode(newUrlResult.getData().getUrl());
				initVideoView(videoUrl);
			}
		}
		
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};
	
	
	/**
	 * 加载剧集视频的地址
	 */
	private void loadSeriasItemPlayUrl() {
		// The highlight moves to the new episode before the URL request returns.
		markNowPlayingVideo();
		new RequestDataTask(playUrlCallBack).execute(ServerPath.HEAD_PLAYURL_DB,
				new GetNewPlayUrlReq(videoStruct.getSeries_list().get(CURR_SERITEM_PLAY_INDEX).url,source));
	}
	/**
	 * 标记正在播放
	 */
	private void markNowPlayingVideo() {
		// Exactly one entry ends with isPlaying set: the one at CURR_SERITEM_PLAY_INDEX.
		for (int i = 0; i < videoStruct.getSeries_list().size(); i++) {
			if (i == CURR_SERITEM_PLAY_INDEX) {
				videoStruct.getSeries_list().get(i).isPlaying = true;
			} else {
				videoStruct.getSeries_list().get(i).isPlaying = false;
			}

		}
		// Only the adapter matching series_type is notified; one not yet created is skipped.
		if("0".equals(videoStruct.getSeries_type())) {
			if(adapterSeriesNum != null ){
				adapterSeriesNum.notifyDataSetChanged();
			}
		}else {
			if(adapterSeries != null){
				adapterSeries.notifyDataSetChanged();
			}
		}

	}
	/*****************************************播放页控制面板变量 ***********************************************/
	private LinearLayout conBtmInfoContainer;					// 底部信息容器
	/**
	 * Despite the Iv suffix, both are TextViews in the detail view, showing the favourite and
	 * share buttons with compound drawables.
	 */
	private TextView scIv,shareIv;

	/*****************************************播放页控制面板类 ***********************************************/
	class PBtmControllerHolder{
		RelativeLayout container;
		public ImageView airplayIV;
		ImageView playPauseIv;
		TextView totalTimeTv;
		TextView currentTimeTv;
		ImageView zoomInIv;
		SeekBar videoSeekBar;
	}
	
	
	class PTopPanHolder{
		RelativeLayout container;
		ImageView scIv,shareIv;
	}
	class LanTopPaneHolder{
		RelativeLayout container;
		TextView backTv,sysTimeTv,nameTv;
	}
	
	class LanLeftPaneHolder{
		RelativeLayout container;
		ImageView scIv;
	}
	
	class LanBtmPaneHolder{
		LinearLayout container;
		ImageView playPauseIv;
		TextView totalTimeTv;
		TextView currentTimeTv;
		ImageView zoomOutIv;
		SeekBar videoSeekBar,voiceSeekBar;
	}

	/**
	 * Required by DialogCallback; this page does nothing when a folder is selected.
	 */
	@Override
	public void onFolderSelected(File folder) {

	}

	@Override
	public void onServiceSelected(ServiceInfo serviceInfo) {
		// Sends the page's current videoUrl to the chosen service; a malformed URL, for example an
		// empty one before loading, throws MalformedURLException, which is caught and printed.
		if(serviceInfo !=null){
			Toast.makeText(this,"选中"+serviceInfo.getName(),Toast.LENGTH_LONG).show();
			try {
				AirClientUtil.getInstance().getClientService().playVideoByUrl(new URL(videoUrl), serviceInfo);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
