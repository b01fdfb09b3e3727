/*
 * Plays a video stream with the Vitamio MediaPlayer, alongside a details tab and a comments tab
 * for one content item. The content is chosen by IDs passed in the launching Intent. Setup waits
 * for the user to confirm when the device is not on Wi-Fi. After that, initView and initData bind
 * the views, and loadConDet fetches the content details. conDetCallBack then resolves the play
 * address through PlayUrlZBTask, and playUrlCallBack hands it through mHandler to start(), which
 * prepares the player asynchronously. Orientation changes swap between the portrait control pane
 * and the landscape panes, and showBar arms a delayed message on handler that hides the panes
 * again after three seconds.
 */
package com.jalrirex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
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

import com.norridex.airclient.AirClientUtil;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.PlayUrlZBTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.LiveItemStruct;
import com.jalrirex.model.request.ConReq;
import com.jalrirex.util.PlayUtils;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.XCommentPListView;
import com.jalrirex.view.dialog.ExitDialog;
import com.jalrirex.view.popupwindow.PopupWindowComment;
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

import java.io.IOException;
import java.net.URLDecoder;

public class VideoGBActivity extends BaseActivity {
	FrameLayout contentContainer;
	
	RelativeLayout videoContainer;
	
	RadioGroup tabGroup;
	
	PBtmControllerHolder portBtmHolder;
	LanTopPaneHolder lanTopHolder;
	LanBtmPaneHolder lanBtmHolder;
	
	LinearLayout conBtmInfoContainer;
	
	ImageView closeIv;
	View mLoadingView;
	protected int mPositon;
	
	private SurfaceView mSurfaceView;    
	
	private ExitDialog dialog;
	
	
	
	ContentStruct videoStruct;
	
	/**
	 * Stays null until initData builds the portrait layout: full screen width with a 4:3 height.
	 * setPortVideoLayout reapplies it when the device returns to portrait.
	 */
	RelativeLayout.LayoutParams portLp=null;
	
	/**
	 * Landscape layout for the video container, filling the parent so the video takes the whole
	 * screen.
	 */
	RelativeLayout.LayoutParams lanLp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
	float videoPortion=0.75f;
	/**
	 * Set by showBar and cleared by hideBar to record whether the control panes are on screen.
	 */
	boolean mShowing=false;
	AudioManager mAudioManager;
	
	
	
	
	/**
	 * Message codes for handler. HIDE_PROGRESS_P hides the panes. SHOW_PROGRESS has no case of its
	 * own, so, like any message, it only dismisses the progress dialog.
	 */
	private static final int SHOW_PROGRESS = 990;
	private static final int HIDE_PROGRESS_P = 991;
	
	
	
	String catID;
	String conID;
	String conTitle;
	String playBillID;
	String title;
	boolean isTopic;
	XCommentPListView comListView;
	int maxVolume=0;
	int currentVolume;
	private ProgressBar pBar;
	View vDetailView;
	TextView dkeywordsTv;
	TextView dcontentTv;
	
	View vComView;
	
	/**
	 * Keys for the two content tabs. currentStr starts on tabStr[1], the comment tab, because
	 * conDetCallBack shows the comment view first. Re-selecting the comment tab therefore does not
	 * add its view again.
	 */
	String[] tabStr={"zx","pl"};
	
	String currentStr=tabStr[1];

	PopupWindowComment commentPopWin;

	String wAct="";
	
	/**
	 * These three values come from the Intent. Only android_url_hf is read again here, when
	 * rBtnDianBo forwards it.
	 */
	private String android_url_hf="";
	private String wsStreamTimeABS="";
	private String wsStreamTimeABSEnd="";
	private boolean isHuiFang=false;
	
	
	private LiveItemStruct liStruct=null;
	private RadioButton rBtnDianBo;
	private ImageView def_gb_image=null;
	/**
	 * Keeps the last play address returned by PlayUrlZBTask.
	 */
	private String airVideoUrl;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_video_play_gb);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// init may defer the view and data setup behind the Wi-Fi dialog, so views can still be
		// unbound after it returns.
		init();
		AirClientUtil.getInstance().init(null, this);
		
		// Handles an activity created already in landscape. The info area is hidden and the video
		// fills the screen. Later rotations go through onConfigurationChanged instead.
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			findViewById(R.id.con_btm_container).setVisibility(View.GONE);
			View v= findViewById(R.id.video_panel_container);
			v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		}
	
		
	}
	private void init(){
		// If the Vitamio libraries are not ready, the method returns before any field or view is
		// set up.
		if (!LibsChecker.checkVitamioLibs(this))
            return;
		mContext=this;
		pageName=getResources().getString(R.string.VideoZBActivity);
		// On a non-Wi-Fi network, setup runs only when the user confirms in the dialog. Cancelling
		// finishes the activity. On Wi-Fi the same four steps run at once, in the same order:
		// initView must bind the views before initData and the callbacks use them.
		if(!PhoneUtil.isWifi(mContext)){
			 dialog=new ExitDialog(mContext, R.style.MyDialog, new ExitDialog.MyEOnclickListener() {
					
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.button_ok:
							dialog.dismiss();
							initHeader();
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
		}else{
			initHeader();
			initView();
			initData();
			loadConDet();
		}
	}
	
	@Override
	public void initView() {
		// The drawable needs bounds before it is placed beside the header text. Here the bounds
		// are its intrinsic minimum size.
		Drawable drawable= getResources().getDrawable(R.drawable.back_white);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		conBtmInfoContainer=(LinearLayout) findViewById(R.id.con_btm_container);
		contentContainer=(FrameLayout) findViewById(R.id.content_container);
		tabGroup=(RadioGroup) findViewById(R.id.tab_rg);
	
		mLoadingView=findViewById(R.id.video_pb);
		pBar=(ProgressBar) findViewById(R.id.pBar);
		closeIv=(ImageView) findViewById(R.id.close_iv);
		videoContainer=(RelativeLayout) findViewById(R.id.video_panel_container);
		
		// The holders group the views of the three control panes: portrait bottom, landscape top
		// and landscape bottom. Show and hide logic works on their containers.
		portBtmHolder=new PBtmControllerHolder();
		portBtmHolder.container=(RelativeLayout) findViewById(R.id.z_p_b_container);
		portBtmHolder.shareIv=(ImageView) findViewById(R.id.z_p_b_share_iv);
		portBtmHolder.zoomInIv=(ImageView) findViewById(R.id.z_p_zoomin_iv);
		portBtmHolder.airplayIV=(ImageView) findViewById(R.id.z_p_airplay_iv);
		
		lanTopHolder=new LanTopPaneHolder();
		lanTopHolder.container=(RelativeLayout) findViewById(R.id.z_l_t_container);
		lanTopHolder.nameTv=(TextView) findViewById(R.id.z_l_v_name_iv);
		lanTopHolder.sysTimeTv=(TextView) findViewById(R.id.z_l_sys_time_tv);
		
		
		lanBtmHolder=new LanBtmPaneHolder();
		lanBtmHolder.container=(RelativeLayout) findViewById(R.id.z_l_b_container);
		lanBtmHolder.shareIv=(ImageView) findViewById(R.id.z_l_b_share_iv);
		lanBtmHolder.zoomOutIv=(ImageView) findViewById(R.id.z_l_b_zoomout_iv);
		lanBtmHolder.voiceSeekBar=(SeekBar) findViewById(R.id.z_l_b_voice_seekbar);
		
		
		// Both tab views are inflated without a parent. addDetView and addCommentView swap them in
		// and out of contentContainer.
		vDetailView= LayoutInflater.from(mContext).inflate(R.layout.view_vp_detail_zb, null);
		dkeywordsTv=(TextView) vDetailView.findViewById(R.id.keywords_tv);
		dcontentTv=(TextView)  vDetailView.findViewById(R.id.content_tv);
		
		vComView=LayoutInflater.from(mContext).inflate(R.layout.view_vp_comlist, null);
		comListView=(XCommentPListView) vComView.findViewById(R.id.com_lv);
		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		def_gb_image=(ImageView) findViewById(R.id.def_gb_image);
		
	}
	@Override
	public void initData() {
		 catID=getIntent().getStringExtra("catID");
		 conID=getIntent().getStringExtra("conID");
		 conTitle=getIntent().getStringExtra("conTitle");
		 isTopic=getIntent().getBooleanExtra("isTopic",false);
		 android_url_hf=getIntent().getStringExtra("android_url_hf");
		 wsStreamTimeABS=getIntent().getStringExtra("wsStreamTimeABS");
		 wsStreamTimeABSEnd=getIntent().getStringExtra("wsStreamTimeABSEnd");
		 playBillID=getIntent().getStringExtra("playBillID");
		 title=getIntent().getStringExtra("title");
		 isHuiFang=getIntent().getBooleanExtra("isHuiFang",false);
		 liStruct=(LiveItemStruct) getIntent().getSerializableExtra("liStruct");
		 
		 // Setup continues if either catID or conID is present. Only when both are missing does it
		 // show a message and exit.
		 if(ObjTool.isNotNull(catID)||ObjTool.isNotNull(conID)){
			 
				// Example: a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810 pixels of height.
				RelativeLayout.LayoutParams defaultLy=new RelativeLayout.LayoutParams(PhoneUtil.getDMWidth(mContext),PhoneUtil.getDMWidth(mContext)*3/4) ;
				// The -1 equals RelativeLayout.TRUE, which pins the container to the top of its
				// parent.
				defaultLy.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
				defaultLy.addRule(RelativeLayout.CENTER_HORIZONTAL);
				portLp=defaultLy;
				videoContainer.setLayoutParams(defaultLy);
			
			 mLoadingView.setVisibility(View.VISIBLE);
			 closeIv.setOnClickListener(clickListener);
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			 mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			 }
			 // The slider's range comes from the music stream maximum, which freshVoiceSeekBar
			 // then applies.
			 maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
			 
			 portBtmHolder.shareIv.setOnClickListener(clickListener);
			 portBtmHolder.zoomInIv.setOnClickListener(clickListener);
			 portBtmHolder.airplayIV.setOnClickListener(clickListener);
			 portBtmHolder.container.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					//不响应底层按钮
					return true;
				}
			});
			 
			 lanBtmHolder.shareIv.setOnClickListener(clickListener);
			 lanBtmHolder.zoomOutIv.setOnClickListener(clickListener);
			 freshVoiceSeekBar();
			 // Consumes every touch, like the portrait pane, so taps on the landscape bar do not
			 // fall through to views beneath it.
			 lanBtmHolder.container.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 return true;
				}
			});

			// The button is hidden. If it is clicked anyway, it passes the program IDs and play
			// URL on to LivePlayBillListActivity with a clear-top transition and closes this
			// screen.
			rBtnDianBo = (RadioButton) this.findViewById(R.id.rd_dianbo);
			
			rBtnDianBo.setVisibility(View.GONE);

			rBtnDianBo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putString("title",title);
					bundle.putString("playBillID",playBillID);
					bundle.putString("android_url_hf",android_url_hf);
					bundle.putString("catID", catID);
					bundle.putString("conID", conID);
					TranTool.toActClearTop(mContext, LivePlayBillListActivity.class, bundle);
					((Activity)mContext).finish();
				}
			});
			 // currentStr guards each case, so re-selecting the visible tab does not rebuild its
			 // content.
			 tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.rd_xq:
						if(!currentStr.equalsIgnoreCase(tabStr[0])){
							currentStr=tabStr[0];
							addDetView();
						}
						break;
					case R.id.rd_pl:
						if(!currentStr.equalsIgnoreCase(tabStr[1])){
							currentStr=tabStr[1];
							addCommentView();
						}
						break;

					default:
						break;
					}
				}
			});
		 }else{
			AppTool.tsMsg(mContext, "栏目ID或内容ID为空");
			exit();
		}

		 
	}
	
	
	  View.OnClickListener clickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.z_l_b_share_iv:
				case R.id.z_p_b_share_iv:
					// Sharing is skipped until the content details have loaded. The shared text is
					// the title followed by the URL.
					if(videoStruct==null) break;
					ShareWebUtil.showShareBase(mContext, videoStruct.getTitle()+videoStruct.getUrl(), videoStruct.getThumb(), videoStruct.getTitle(), pageName, "live_cast_share");
					break;
				// These buttons only request an orientation. The layout switch itself happens in
				// onConfigurationChanged when the change is delivered.
				case R.id.z_l_b_zoomout_iv:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

					break;
				case R.id.z_p_zoomin_iv:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

					break;
				default:
					break;
				// A case may follow default in a switch. close_iv still matches here and exits.
				case R.id.close_iv:
					exit();
				}
			}
		};
	@Override
	public void onClick(View v) {
	

	}
	
	/**
	 * Runs start() on the looper this Handler was created on. Only messages with what == 1,
	 * carrying the URL string, are acted on.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==1){
				String powerUrl = (String) msg.obj;
				start(powerUrl);
			}
		};
	};
	
	/***
	 * 初始化视频播放控件
	 * @param vUrl
	 */
	void initVideoView(String vUrl){
		// An empty or null address shows an error message and exits instead of starting the
		// player.
		if(ObjTool.isNotNull(vUrl)){
			 Message msg = new Message();
			 msg.what = 1;
			 msg.obj =  vUrl;
	         mHandler.sendMessage(msg); 
		}else{
			AppTool.tsMsg(mContext, "影片地址为空");
			exit();
		}
		
		
	}
	
	

	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and releases the player only if it was ever created.
		if (mPlayer != null) {
			this.stop();
		}
	}
	

	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, including after returning from another screen.
		PlayUtils.sendAudioPauseBroadcast(this);
	}
	
	
	
	private boolean mDragging;
	
	/**
	 * Chooses panes by the requested orientation, not the current configuration. If no orientation
	 * was requested through the zoom buttons, neither branch makes a pane visible.
	 */
	private void showBar(){
		mShowing=true;
		freshVoiceSeekBar();
		if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			lanTopHolder.container.setVisibility(View.VISIBLE);
			lanBtmHolder.container.setVisibility(View.VISIBLE);
			lanTopHolder.sysTimeTv.setText(StringTool.getSystemTime());
			
			portBtmHolder.container.setVisibility(View.GONE);
		}else if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			portBtmHolder.container.setVisibility(View.VISIBLE);
		}
		handler.sendEmptyMessage(SHOW_PROGRESS);
		// Removing any pending hide before posting a new one restarts the three-second timer.
		// Repeated calls therefore keep the panes visible 3000 ms after the last call.
		handler.removeMessages(HIDE_PROGRESS_P);
		handler.sendEmptyMessageDelayed(HIDE_PROGRESS_P, 3000);
	}
	
	private void freshVoiceSeekBar(){
		// Shows the current music volume on the slider scaled to the stream maximum, for example 7
		// on a slider whose maximum is 15.
		currentVolume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		lanBtmHolder.voiceSeekBar.setProgress(currentVolume);
		lanBtmHolder.voiceSeekBar.setMax(maxVolume);
	}
	
	 public Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	// Every message dismisses the progress dialog before its code is examined.
	        	dismissProgressDialog();
	            switch (msg.what) {
                case HIDE_PROGRESS_P:
                	hideBar();
                	break;

                default:
                    break;
	            }
	        };
	 };
	
	
	private void hideBar(){
		mShowing=false;
		// Cancels a pending SHOW_PROGRESS so it cannot arrive after the panes have been hidden.
		handler.removeMessages(SHOW_PROGRESS);
		lanTopHolder.container.setVisibility(View.GONE);
		lanBtmHolder.container.setVisibility(View.GONE);
		portBtmHolder.container.setVisibility(View.GONE);
	}
	
    @Override 
    public void onConfigurationChanged(Configuration newConfig) { 
    	super.onConfigurationChanged(newConfig); 
    	// Views may not be bound yet, for example while the Wi-Fi dialog is still open, so the
    	// change is ignored then.
    	if(videoContainer==null) return;
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
        	hideBar();
        	showLandscapeView();
        }
        else { 
        	hideBar();
        	showPortaitView();
        } 
    } 
    

    void setPortVideoLayout(){
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Restores the 4:3 portrait size built in initData.
		videoContainer.setLayoutParams(portLp);
    }
    
    void setLanVideoLayout(){
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		videoContainer.setLayoutParams(lanLp);
		// Hides every pane. showLandscapeView then turns the landscape panes back on, so the
		// portrait pane stays hidden.
		hideBar();
    }
    
    
    /*** 显示横屏样式 ***/
    void showLandscapeView(){
    	setLanVideoLayout();
    	conBtmInfoContainer.setVisibility(View.GONE);
    	portBtmHolder.container.setVisibility(View.GONE);
    	
    	// These run after setLanVideoLayout has hidden all panes, so the landscape panes end up
    	// visible.
    	lanTopHolder.container.setVisibility(View.VISIBLE);
    	lanBtmHolder.container.setVisibility(View.VISIBLE);
    }
    /*** 显示竖屏屏样式 ***/
    void showPortaitView(){
    	setPortVideoLayout();

    	lanTopHolder.container.setVisibility(View.GONE);
    	lanBtmHolder.container.setVisibility(View.GONE);
    	
    	conBtmInfoContainer.setVisibility(View.VISIBLE);
    	portBtmHolder.container.setVisibility(View.VISIBLE);
    }
	
	
	
	
	
	
	/**
	 * 加载内容详情
	 */
	void loadConDet(){
		 // Asks for the listed fields of the content item, together with the user's auth value.
		 // The reply arrives in conDetCallBack.
		 new RequestDataTask(conDetCallBack).execute(ServerPath.HEAD_CONTDET,
				new ConReq(catID,conID,"series_type,series_list,seriestotal,voteid,zheng_per,fan_per,isTopic,id,switch_type,switch_value,title," +
						"description,updatetime,inputtime,content,thumb,keywords_str,android_url,url,full_path,is_weekaward,copyfrom,audiourl",UserUtil.getOpAuth()));
	}

	
	
	/**
	 * On success, it takes the ContentStruct as the first result and shows its title in the
	 * landscape top pane. It then sets up the comment list, shows the comment tab, and requests
	 * the real play URL.
	 */
	NetCallBack conDetCallBack=new NetCallBack() {
		
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			if(ObjTool.isNotNull(obj)){
				videoStruct=(ContentStruct) obj[0];
				if(ObjTool.isNotNull(videoStruct.getTitle())){
					lanTopHolder.nameTv.setText(videoStruct.getTitle());
				}
				if(comListView!=null){
					comListView.initCatID(catID, conID,conTitle,isTopic,"直播播放页面","zigong");
				}
				addCommentView();
				// The single-argument URLDecoder.decode uses the platform default charset to
				// decode the stored video URL.
				new PlayUrlZBTask(playUrlCallBack).execute(URLDecoder.decode(videoStruct.getVideourl()));
			}
		}
		
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			// Shows the first error value as text.
			AppTool.tsMsg(mContext, obj[0]+"");
		}
	};
	//加载播放地址
	NetCallBack playUrlCallBack=new NetCallBack() {
		
		@Override
		public void onSuccess(Object... obj) {
			if(ObjTool.isNotNull(obj)){
				airVideoUrl=obj[0]+"";
				String airurl=obj[0]+"";
				
				LogUtils.e("airurl:"+airurl);
				 initVideoView(airurl);
			}
		}
		
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, obj[0]+"");
		}
	};
	
	
	/**添加内容详情**/
	private void addDetView(){
		contentContainer.removeAllViews();
		// If the details have not loaded yet, the view is shown with whatever text it already
		// holds.
		if(videoStruct!=null){
			dkeywordsTv.setText(videoStruct.getKeywords_str());
			dcontentTv.setText(videoStruct.getDescription());
		}
		
		contentContainer.addView(vDetailView);
	}
	
	/**添加评论列表**/
	private void addCommentView(){
		contentContainer.removeAllViews();
		contentContainer.addView(vComView);
		// The list is initialised only while it has no items, so switching back to this tab keeps
		// the loaded comments.
		if(!ObjTool.isNotNull(comListView.getConList())){
			comListView.initCatID(catID, conID,conTitle,isTopic,"直播播放页面","zigong");
		}
	}
	
	

	
	/**
	 * Created on the first start() and reused on later calls. stop() releases it.
	 */
	private MediaPlayer mPlayer;

	private void start(String path) {
		Uri.parse(path);
		if (mPlayer == null) {
			mPlayer = new MediaPlayer(this);
		}
		// Listeners are set again on each start() call and replace the previous ones. When
		// preparation completes, the progress bar is hidden, the thumbnail from liStruct is loaded
		// if present, and playback begins.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				System.out.println("播放开始了");
				pBar.setVisibility(View.GONE);
				if(ObjTool.isNotNull(liStruct)){
					CustomApplication.instance.getImageLoader().displayImage(liStruct.getThumb_mob(), def_gb_image, CustomApplication.optionsZhiBo, CustomApplication.afdListener);
				}
				mp.start();
			}
		});
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				System.out.println("播放完毕了");
			}
		});
		// Returning true marks the error as handled, after the failure message has been shown.
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				showPlayError();
				return true;
			}
		});
		try {
			// reset() returns a reused player to the idle state, which setDataSource requires.
			// Preparation then continues asynchronously until onPrepared.
			mPlayer.reset();
			//设置视频源
			mPlayer.setDataSource(path);
			//准备OK 
			mPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			// A failure while setting the source is reported the same way as a playback error
			// reported by the player.
			e.printStackTrace();
			showPlayError();
		} catch (SecurityException e) {
			e.printStackTrace();
			showPlayError();
		} catch (IOException e) {
			e.printStackTrace();
			showPlayError();
		}
	}
	private void showPlayError(){
		pBar.setVisibility(View.GONE);
		AppTool.tsMsg(mContext, "播放失败");
	}
	/**
	 * 停止播放
	 */
	private void stop(){
		// The player is stopped only while it is playing, and always released.
		if(mPlayer!=null){
			if(mPlayer.isPlaying()){
				mPlayer.stop();
			}
			mPlayer.release();
		}
	}
	/**
	 * Plain holder filled in initView. It has no behaviour of its own.
	 */
	class PBtmControllerHolder{
		ImageView shareIv;
		ImageView zoomInIv;
		RelativeLayout container;
		ImageView airplayIV;
	}
	
	
	
	class LanTopPaneHolder{
		TextView nameTv;
		TextView sysTimeTv;
		RelativeLayout container;
	}
	
	
	
	class LanBtmPaneHolder{
		RelativeLayout container;
		ImageView shareIv;
		ImageView zoomOutIv;
		SeekBar voiceSeekBar;
	}
	

}
