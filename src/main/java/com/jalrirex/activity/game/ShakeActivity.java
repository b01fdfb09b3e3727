/*
 * Runs a shake-to-win screen for a chosen TV or radio channel. A shake seen by XShakeListener
 * plays a sound and a frame animation, and then, after ANIM_SHOW_TIME, sends a shake request. The
 * response picks a result sound and shows a nothing, item or gold popup, and gold wins are added
 * to the shown total. Picking a channel in PopupWindowTvFm sets tvInfo and tvInfoId, fetches that
 * channel's sound list, downloads the files into a per-channel folder and plays the entry sound
 * through basicHandler messages. Shared flags gate the flow: isAllowShake throttles requests,
 * popIsShow and isPlay block shakes while a popup or sound is active, and isOnshow and isActivity
 * follow onResume and onPause.
 */
package com.jalrirex.activity.game;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.activity.NXPHBActivity;
import com.jalrirex.activity.TxtImgNewActivity;
import com.jalrirex.activity.XShakeListener;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.tvshake.SoundMeter;
import com.jalrirex.activity.user.UserAwardActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.async.TvFmListTask;
import com.jalrirex.async.TvSoundListTask;
import com.jalrirex.async.UploadVoiceTask;
import com.jalrirex.async.VoiceCheckresultTask;
import com.jalrirex.common.BasicHandler;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.MemoryTempData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Notice;
import com.jalrirex.model.ShakeFun;
import com.jalrirex.model.ShakeResult;
import com.jalrirex.model.TvFmStruct;
import com.jalrirex.model.TvInfo;
import com.jalrirex.model.TvShakeVoiceResult;
import com.jalrirex.model.TvSound;
import com.jalrirex.model.TvSoundInfo;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.VoiceCheckresult;
import com.jalrirex.model.request.GetUserInfoReq;
import com.jalrirex.model.request.ShakeReq;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.view.XChannelChooseViewNew;
import com.jalrirex.view.popupwindow.PopupWindowAnimation;
import com.jalrirex.view.popupwindow.PopupWindowHuoDong;
import com.jalrirex.view.popupwindow.PopupWindowImageOneButton;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowLists;
import com.jalrirex.view.popupwindow.PopupWindowOneButton;
import com.jalrirex.view.popupwindow.PopupWindowTvFm;
import com.jalrirex.view.popupwindow.PopupWindowTwoButton;
import com.jalrirex.view.popupwindow.PopupWindowTwoButtonIcon;
import com.evnoto.net.ITask;
import com.evnoto.net.ITaskListener;
import com.evnoto.net.NetCallBack;
import com.evnoto.net.Task;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileManager;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 摇金币的界面
 * 
 */
public class ShakeActivity extends BaseActivity {
	/**
	 * The field has the same name as its type, so XShakeListener.start() and stop() below act on
	 * this instance. onShake stops it, and stopAnim and stopRecording start it again.
	 */
	XShakeListener XShakeListener = null;
	private ImageView shake_imageView = null;
	private AnimationDrawable animationDrawable;
	/**
	 * Milliseconds between starting the shake animation and sending the shake request, so the
	 * request always goes out after the animation has run for this long.
	 */
	public static final int ANIM_SHOW_TIME = 1900;// 动画播放时间+手机伸开时间
	Vibrator mVibrator;
	private TvInfo tvInfo = null;
	private String tvInfoId = null;
	private PopupWindowTwoButton popupWindowTwoButton = null;
	private PopupWindowAnimation popupWindowAnimation = null;
	private PopupWindowOneButton popupWindowOneButton = null;
	private PopupWindowTwoButtonIcon popupWindowTwoButtonIcon = null;
	private PopupWindowHuoDong popupWindowHuoDong = null;
	private PopupWindowLists popupWindowLists = null;// 更多选项
	/**
	 * Set true by showPopResult and the showPop* methods and cleared by the popup button
	 * callbacks; while true, onShake ignores shakes.
	 */
	private boolean popIsShow = false;
	private String title;
	private UserInfo userinfo = null;
	/**
	 * Loaded from the user info map entry "0" in UserGoldTaskCall and raised locally by each gold
	 * win.
	 */
	private long goldCount = 0;
	private MediaPlayer mediaPlayer = null;
	/**
	 * True from a successful MediaPlayer start until completion; both playMusic overloads do
	 * nothing while it is true, so a second sound is dropped, not queued.
	 */
	private boolean isPlay = false;
	private TextView textViewMyGold = null;
	private ImageView tvImage = null;
	private ImageView vImage = null;
	private TextView headTitle = null;
	private TvSoundInfo tvSoundInfo = null;
	private TextView tv_name_title = null;
	private TextView textView_check_tv = null;
	private ImageView jplm = null;
	private ImageView wdjp = null;
	private ImageView phb = null;
	private String shareStr = "";
	private TextView notice = null;
	private List<Notice> noticeList = null;
	private PopupWindowTvFm popWin = null;
	/**
	 * True only between onResume and onPause; onShake returns early when false.
	 */
	private boolean isOnshow = false;
	/**
	 * Cleared when a shake request is sent and set back by handler message 3 after 8000 ms, which
	 * makes the throttle window.
	 */
	private boolean isAllowShake = true;	//是否允许摇
	/**
	 * Guards most popup show methods so they are not shown while the activity is paused.
	 */
	private boolean isActivity = true;	//activity是否活动，true是，false否。
	
	private SoundMeter mSensor;
	private final int SEND_VOICE = 4;	//发送文件
	private final int INVISIBILITY_NOTICE = 5;	//隐藏提示信息
	private final int CHECK_VOICE_RESULT = 6;	//检查声摇结果
	private float xL;
	private float yL;
	/**
	 * Counts CHECK_VOICE_RESULT messages handled since the last SEND_VOICE; compared with maxCount
	 * to end polling.
	 */
	private int checkCount = 0;	//检查次数
	private final int maxCount = 3;	//最大检查次数
	private String voiceName = "test.amr";
	/**
	 * Rebuilt the same way in stopRecording; uploadCallBack deletes the file at this path after
	 * either outcome.
	 */
	private String path = CommonData.ADUIO_PATH + voiceName;
	private PopupWindowImageOneButton popupWindowImageOneButton = null;

	/**
	 * Runs on the main thread. Message 1 means the channel sound download succeeded, 2 that it
	 * failed, and 3 ends the shake throttle; the named constants drive the voice flow.
	 */
	private BasicHandler basicHandler = new BasicHandler(this) {
		@Override
		protected void basicHandleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// 播放频道进入声音，没有则播放默认声音
				String path = getFilePath(tvSoundInfo.soundEnterNowId, tvSoundInfo.soundEnterList);
				if (path != null) {
					playMusic(path);
					break;
				}
				playMusic(R.raw.into);
				break;
			}
			case 2:
				playMusic(R.raw.into);
				break;
			case 3:
				isAllowShake = true;
				break;
			case SEND_VOICE:
				// Resets the poll counter before the recording is stopped and uploaded, so each
				// new upload gets the full maxCount checks.
				checkCount = 0;
				stopRecording();
				break;
			case INVISIBILITY_NOTICE:
				// Restores the picker popup's default prompt: first notice line visible with the
				// shake hint, second line hidden.
				popWin.cView.setVisibility(View.VISIBLE);
				popWin.cView.tv_notice1.setVisibility(View.VISIBLE);
				popWin.cView.tv_notice1.setText("摇一摇，可识别听到的节目");
				popWin.cView.tv_notice2.setVisibility(View.GONE);
				break;
			case CHECK_VOICE_RESULT:
				AppTool.tsMsg(mContext, "正在识别，请稍后");
				// With maxCount 3, messages handled at checkCount 0, 1 and 2 query the server. The
				// fourth, at 3, shows the timeout text. The counter rises after either branch.
				if (checkCount < maxCount) {
					AppTool.tsMsg(mContext, "请求返回数据");
					voiceCheckResult();
				} else {
					AppTool.tsMsg(mContext, "请求超时");
					popWin.cView.tv_notice1.setText("请求超时");
				}
				checkCount++;
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nx_ycl_activity);
		init();
		// A channel passed in the intent selects it at once. Without one, the picker opens 500 ms
		// later through mRunnable, which onDestroy removes if it has not yet run.
		if (ObjTool.isNotNull(getIntent().getSerializableExtra("tvInfo"))) {
			tvInfo = (TvInfo) getIntent().getSerializableExtra("tvInfo");
		}
		if (ObjTool.isNotNull(tvInfo)) {
			setTitle();
			tvInfoId = tvInfo.getFc_id();
			// The channel sound list is requested only from the picker's click callback, so a
			// channel from the intent leaves tvSoundInfo null and results use the default coin
			// sound.
			initCommentPopWin();
		} else {
			basicHandler.postDelayed(mRunnable, 500);	//延迟弹出频道选择框
		}
		
		// Runs whether or not a channel was passed; its result only refreshes the shared
		// MemoryTempData channel list.
		loadTvFm();		//加载频道数据
		
	}
	/**
	 * Builds the channel picker and then shows it. showPop does nothing while popWin is null, so
	 * the picker cannot open from a click before this runs.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			initCommentPopWin();
			showPop();
		}
	};
	
	/**
	 * Popups are created before initView and initData, and initView must precede initData because
	 * the notice callback writes into the notice view found there.
	 */
	private void init() {
		mContext = this;
		title = getIntent().getStringExtra("title");
		pageName = title;
		mSensor = new SoundMeter();		//初始化录音类
		// Result popup used by SkakeResultTaskLister; each of its three buttons dismisses it and
		// clears popIsShow so shaking resumes.
		popupWindowHuoDong = new PopupWindowHuoDong(
				(Activity) mContext, new PopupWindowListener() {
					@Override
					public void rightButListener(float x, float y) {
						popupWindowHuoDong.dismiss();
						popIsShow = false;
					}

					@Override
					public void leftButListener(float x, float y, Object obj) {
						popupWindowHuoDong.dismiss();
						popIsShow = false;

					}

					@Override
					public void forkListener(float x, float y) {
						popupWindowHuoDong.dismiss();
						popIsShow = false;
					}
				});
		
		popupWindowTwoButton = new PopupWindowTwoButton((Activity) mContext,
				new PopupWindowTwoButtonListener());
		
		popupWindowTwoButtonIcon = new PopupWindowTwoButtonIcon(
				(Activity) mContext, new PopupWindowTwoButtonIconListener());
		
		popupWindowOneButton = new PopupWindowOneButton(
				(Activity) mContext, new PopupWindowOneButtonListener());
		popupWindowImageOneButton = new PopupWindowImageOneButton(
				(Activity) mContext, new PopupWindowOneButtonListener());
		
		popupWindowAnimation = new PopupWindowAnimation((Activity) mContext);
		// Item 0 opens an in-app web page and item 1 opens the rules page; other indices do
		// nothing.
		popupWindowLists = new PopupWindowLists((Activity) mContext,
				new PopupWindowLists.PopupListLintener() {

					@Override
					public void selectItem(int currentId) {
						if (currentId == 0) {
							AppUtil.openWebInner(
									mContext,
									"http://www.tvportal.example/index.php?m=formguide&c=index&a=show&formid=64&siteid=1",
									"商家加入", null);
						} else if (currentId == 1) {
							turnYxgz();
						}
					}
				});

		initHeader();
		initView();
		initData();
		
		
	}

	@Override
	public void initView() {
		mVibrator = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
		shake_imageView = ((ImageView) this
				.findViewById(R.id.shake_imageView));
		textViewMyGold = (TextView) findViewById(R.id.textView_my_gold);
		tvImage = (ImageView) this.findViewById(R.id.image_bg_tv);
		vImage = (ImageView) this.findViewById(R.id.image_bg_v);
		tv_name_title = (TextView) this.findViewById(R.id.tv_name_title);
		textView_check_tv = (TextView) this.findViewById(R.id.textView_check_tv);
		headTitle = (TextView) this.findViewById(R.id.headTitle);
		notice = (TextView) findViewById(R.id.notice);

		jplm = (ImageView) findViewById(R.id.jplm);
		jplm.setVisibility(View.GONE);
		wdjp = (ImageView) findViewById(R.id.wdjp);
		phb = (ImageView) findViewById(R.id.phb);
		// 序列帧动画
		animationDrawable = (AnimationDrawable) shake_imageView.getDrawable();
		animationDrawable.stop();
		animationDrawable.selectDrawable(0);
		XShakeListener = new XShakeListener(this);
		XShakeListener.setOnShakeListener(new XShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				// A shake counts only when no popup is open, no sound is playing and the page is
				// in front.
				if (popIsShow || isPlay || !isOnshow) {
					return;
				}
				
				boolean isLogin =  UserUtil.isLogin();
				if (!isLogin) {
					showPopOne(Html.fromHtml("亲，要登录才能玩哦！"), "确定");
					
				} else if (!ObjTool.isNotNull(tvInfoId)) {
					showPopOne(Html.fromHtml("亲，要选频道才能玩哦！"), "确定");
				} else{
					shareStr = "";

					// The listener is stopped right after the animation starts, so further shakes
					// are ignored until stopAnim restarts it on the request result.
					startAnim();
					XShakeListener.stop();
				}
				
			}
		});
		textView_check_tv.setOnClickListener(this);
		jplm.setOnClickListener(this);
		wdjp.setOnClickListener(this);
		phb.setOnClickListener(this);
		textView_check_tv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Right header button opens the more-options list; the notice marquee text is loaded here
		// once, not on each resume.
		header.headLeftTv.setVisibility(View.VISIBLE);
		header.headRightTv.setVisibility(View.VISIBLE);
		header.headTitleTv.setText(title);
		
		header.headRightTv.setBackgroundResource(R.drawable.image_gengdu);		
		header.headRightTv.setTextColor(getResources().getColor(R.color.cwzx_read));
		header.headRightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showPopList();
			}
		});
		
		loadNoticeInfo();
	}

	
	/**
	 * Exceptions are swallowed, so a failed start surfaces only as an empty or missing file in
	 * stopRecording.
	 */
	private void startRecording(String name){
		try{
			mSensor.start(name);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Stops the recorder, resumes shake detection, then checks the file. File.length() returns 0
	 * for a missing file, so a missing or empty recording both show the not-recognized hint, which
	 * resets after 5000 ms.
	 */
	private void stopRecording(){
		mSensor.stop();
		
		XShakeListener.start();	//再开始摇动监听
		path = CommonData.ADUIO_PATH + voiceName;
		File file = new File(path);
		LogUtils.e("file.length():"+ file.length());
		if(file.length() <= 0) {
			popWin.cView.tv_notice1.setVisibility(View.GONE);
			popWin.cView.tv_notice2.setText(Html.fromHtml("没有识别到相关内容<br>请调整节目音量 <font color=\"#3f3f3f\"><u>或检查麦克风设置</u></font>"));
			popWin.cView.tv_notice2.setVisibility(View.VISIBLE);
			hideNotice(5000);
		} else {
			sendVoice(file);
			LogUtils.e("文件存在");
		}
		
		
	}
	
	/**
	 * Posts INVISIBILITY_NOTICE after delayTime ms; this is the one way the voice prompts are
	 * reset.
	 */
	private void hideNotice(int delayTime) {
		Message message = new Message();
		message.what = INVISIBILITY_NOTICE;
		basicHandler.sendMessageDelayed(message, delayTime);
	}
	
	/**
	 * Sends the upload URL, the parent directory with a trailing slash, the file name and an auth
	 * map; the result arrives in uploadCallBack.
	 */
	private void sendVoice(File file) {
		AppTool.tsMsg(mContext, "开始上传音频");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("auth", UserUtil.getOpAuth());
		new UploadVoiceTask(uploadCallBack).execute(ServerPath.VOIC_UPLOAD_PATH, file .getParent() + "/", file.getName(),map);
	}
	
	/**
	 * Queries with the auth value and the voicekey saved by uploadCallBack. A switch_type of
	 * "fail" only shows a toast. Any other type resets the prompt after 1000 ms and, unless it is
	 * "shake", is passed with its value to AppUtil.switchTypeValues to move to the matching
	 * content.
	 */
	private void voiceCheckResult() {
		new VoiceCheckresultTask(new NetCallBack() {
			@Override
			public void onSuccess(Object... obj) {
				if (ObjTool.isNotNull(obj)) {
					VoiceCheckresult voiceCheckresult = (VoiceCheckresult)obj[0]; 
					if ("fail".equals(voiceCheckresult.getSwitch_type())) {	//未找到相关内容
						AppTool.tsMsg(mContext, "返回结果失败fail");
					} else {
						AppTool.tsMsg(mContext, "返回结果成功");
						hideNotice(1000);
						// 跳转
						if (!"shake".equals(voiceCheckresult.getSwitch_type())) 
							AppUtil.switchTypeValues(mContext, "zigong", voiceCheckresult.getSwitch_type(), voiceCheckresult.getSwitchValue(), "声摇", "", false, null);
					}
				}
			}
			
			@Override
			public void onError(Object... obj) {
				popWin.cView.tv_notice1.setText("未找到相关内容...");
				hideNotice(3000);
			}
		}).execute(UserUtil.getOpAuth(), voicekey);
	} 
	
	 /**
     * 初始化频道选择框
     */
    private void initCommentPopWin()
    {
        // The picker's click handler is the only code that changes the selected channel after
        // onCreate and requests its sounds.
        popWin = new PopupWindowTvFm((Activity) mContext,
        		new XChannelChooseViewNew.OnChannelPaneClickListener()
                {
                    @Override
                    public void onChannelClick(TvInfo tvInfo)
                    {
                        if(ObjTool.isNotNull(tvInfo))
                        {
                        	// Both the outer field and the title are updated before the sound list
                        	// request, which reads tvInfo again when building the download folder.
                        	ShakeActivity.this.tvInfo = tvInfo;
                        	setTitle();
                            if ("0".equals(tvInfo.getFc_type()))
                            {
                            	// Logs the channel's short name plus full name as the analytics
                            	// click label.
                            	onClickInfo.setLabel(tvInfo.getFc_short()+tvInfo.getFc_name());
                				MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
                            }else {
                            	onClickInfo.setLabel(tvInfo.getFc_short()+tvInfo.getFc_name());
                				MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
							}

                            //获取频道下配音信息
                            new TvSoundListTask(new TvSoundListTaskCallBack()).execute(tvInfo.getFc_id());

                            // onShake checks tvInfoId, so shaking is possible only after this
                            // assignment or the one in onCreate.
                            tvInfoId = tvInfo.getFc_id();
                            popWinDismss();
                        }
                    }
                });
        
        // Lets the picker take keyboard input and resize with the soft keyboard.
        popWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED );
        popWin.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    /**
     * 显示选择频道界面
     */
    public void showPop()
    {
    	// Anchored below the channel text; a no-op until initCommentPopWin has built popWin.
    	if (popWin!=null) {
    		//绑定控件
    		popWin.showAsDropDown(findViewById(R.id.textView_check_tv));
		}
    }
    
    /**
     * 设置主标题
     */
    private void setTitle()
    {
        // A fc_type of "0" shows vImage, and any other value shows tvImage; jplm is hidden either
        // way. tvInfo must be non-null here.
        if("0".equals(tvInfo.getFc_type()))
        {
            tvImage.setVisibility(View.GONE);
            vImage.setVisibility(View.VISIBLE);
			jplm.setVisibility(View.GONE);
        }
        else
        {
            tvImage.setVisibility(View.VISIBLE);
            vImage.setVisibility(View.GONE);
			jplm.setVisibility(View.GONE);
        }

        tv_name_title.setText(tvInfo.getFc_short()+tvInfo.getFc_name());
    }
    
    
    /**
     * 获取声音url
     * @param id    需要播放的声音id
     * @param list  存放声音的数组
     * @return      声音的本地文件地址
     * */
    private String getFilePath(String id, List<TvSound> list)
    {
        // Takes the first TvSound whose id equals the given id and resolves its URL inside the
        // current channel's sound folder, the same folder TvSoundListTaskCallBack downloads into.
        // No match or a null list returns null.
        String url = null;
        String path = null;

        if(ObjTool.isNotNull(list)) {
            for (TvSound ts : list) {
                if (ts.getFsd_id().equals(id)) {
                    url = ts.getFsd_path();

                    break;
                }
            }
        }

        if(url!=null)
        {
            path = FileTool.getAbsoluteFilePath(url, CommonData.SOUND_PATH+tvInfo.getFc_id()+"/");
        }
        return path;
    }
	/**
	 * 跳到游戏规则界面
	 */
	private void turnYxgz() {
		// The bundle keys catID, title and pageName are what TxtImgNewActivity receives; the click
		// is also logged for analytics.
		Bundle bundle = new Bundle();
		bundle.putString("catID", "911");
		bundle.putString("title", "游戏规则");
		bundle.putString("pageName", pageName);
		TranTool.toAct(mContext, TxtImgNewActivity.class, bundle);
		onClickInfo.setLabel("游戏规则");
		MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
	}

	/**
	 * The shake sound and animation start at once, and the request runs on this thread after
	 * ANIM_SHOW_TIME. For example, a shake at 0 ms sends at 1900 ms, and isAllowShake returns at
	 * about 9900 ms. A shake after the first result but before then gets the too-fast popup.
	 */
	@SuppressWarnings("deprecation")
	public void startAnim() {
		// 摇动的时候，播放声音
		playMusic(R.raw.shake);
		animationDrawable.start();
		new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if(tvInfo!=null)
						{
							if(isAllowShake)
							{
								new RequestDataTask(new SkakeResultTaskLister()).execute(ServerPath.GET_SHAKE_RESULT,new ShakeReq(UserUtil.getOpAuth(), tvInfo.getFc_id(), "1"));
								isAllowShake = false;
								basicHandler.sendEmptyMessageDelayed(3, 8000);
							}
							else
							{
								showPopOne(Html.fromHtml("亲,摇得太快了,休息一下吧！"), "确定");
								stopAnim();
							}
						}
						
					}
				}, ANIM_SHOW_TIME);
	}

	/**
	 * Resets the animation to its first frame and restarts shake detection; every result path of
	 * the shake request calls it first.
	 */
	private void stopAnim() {
		animationDrawable.stop();
		animationDrawable.selectDrawable(0);
		// A result that arrives after the page was left does not start the listener again.
		if (!isFinishing()) {
			XShakeListener.start();
		}
	}


	class SkakeResultTaskLister implements NetCallBack {

		@Override
		public void onError(Object... obj) {
			// obj[0] must be a SingleResult carrying a ShakeResult. Code 25000, commented as game
			// not started, gets a two-button popup; any other code shows the server message with
			// one button.
			stopAnim();

            SingleResult<ShakeResult> shakeResult = (SingleResult<ShakeResult>) obj[0];
            final ShakeResult sr = shakeResult.getData();

            if (25000 == shakeResult.getCode()) { //游戏未开始
            	showPopTwo(Html.fromHtml("游戏还未开始！"), Html.fromHtml(sr.message), "去橙掌柜", "取消");
            } else {
            	showPopOne(Html.fromHtml(sr.message), "确定");
            }
		}

        /**
         * 摇一摇调用接口成功
         * @param obj
         */
		@Override
		public void onSuccess(Object... obj) {
			stopAnim();

			if (ObjTool.isNotNull(obj)) {
				@SuppressWarnings("unchecked")
                SingleResult<ShakeResult> shakeResult = (SingleResult<ShakeResult>) obj[0];
                final ShakeResult sr = shakeResult.getData();


                // 播放返回音乐
                if(ObjTool.isNotNull(sr.soundid) && tvSoundInfo!= null && tvSoundInfo.soundResultList!= null) {
                    String path = getFilePath(sr.soundid, tvSoundInfo.soundResultList);

                    if (path!=null && FileTool.isFileExist(path))
                    {
                        playMusic(path);
                    }
                    else
                    {
                        playMusic(R.raw.coin);
                    }
                }
                else
                {
                    playMusic(R.raw.coin);
                }

				// 打印结果log
				ShakeFun shakeFun = new ShakeFun();
				shakeFun.setShake_channel(tvInfo.getFc_id());
				// Keeps the first ten characters of the time value; for a thirteen-digit
				// millisecond count that is whole seconds. A shorter value would throw.
				shakeFun.setShake_time(String.valueOf(SpServerTimeUtil.getSystemTime()).substring(0, 10));
				shakeFun.setShake_gift(sr);
                MATool.getInstance().sendActionLog(ShakeActivity.this.mContext, "摇橙乐界面", "shake", JSONHelper.toJSON(shakeFun));

				// A num of 0 shows the nothing popup. "item" shows the prize popup with its image,
				// and "gold" plays the animation popup for 2000 ms before the count popup. Other
				// types with a nonzero num show no popup.
				if (sr.num == 0) {
					popupWindowHuoDong.initDataNO("很遗憾，什么也没摇到，继续努力哦", "再摇一次");
					showPopResult();
				} else {
					if ("item".equals(sr.type) && sr.num != 0) {
						shareStr = sr.num + sr.name;
						popupWindowHuoDong.initDataShiWu(
								Html.fromHtml(sr.message+ "<br />恭喜您！摇到奖品了"), "我要继续", sr.itemimg);
						showPopResult();
					} else if (sr.num != 0 && "gold".equals(sr.type)) {

						showPopAnim();
						basicHandler.postDelayed(new Runnable() {

							@Override
							public void run() {

								popupWindowAnimation.dismiss();
								shareStr = sr.num + sr.name;
								// For num 15 the text is "15个橙子"; both spans cover characters 0 to
								// 2, so only the digits are shown at 100 pixels and in the
								// highlight color.
								Spannable span = new SpannableString(sr.num + "个橙子");

								span.setSpan(new AbsoluteSizeSpan(100), 0, ("" + sr.num).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

								span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cwzx_read)), 0, ("" + sr.num).length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								popupWindowHuoDong
										.initDataChengZhi(span, "恭喜您！摇到橙子了。", "我要继续");

								showPopResult();
								// The total is raised locally; loadData on the next resume
								// replaces it with the server value.
								goldCount += sr.num;
								textViewMyGold.setText("" + goldCount);
							}
						}, 2000);

					}
				}

			}
		}
	}

	/**
	 * 获取声音
	 */
	class TvSoundListTaskCallBack implements NetCallBack
	{
		/**
		 * Without the sound list, the default entry sound plays.
		 */
		@Override
		public void onError(Object... obj) {
			LogUtils.e("XShakeActivity:获取声音接口失败");
			playMusic(R.raw.into);
		}

		@Override
		public void onSuccess(Object... obj) {
			// Entry and result sound URLs go into one list so a single download task fetches both
			// into the current channel's folder.
			if(obj!=null && obj[0]!=null)
			{
				tvSoundInfo = (TvSoundInfo)obj[0];

				List<String> urlList = new ArrayList<String>();

				if(tvSoundInfo.soundEnterList != null)
				{
					for (TvSound ts: tvSoundInfo.soundEnterList)
					{
						urlList.add(ts.getFsd_path());
					}
				}

				if(tvSoundInfo.soundResultList != null)
				{
					for (TvSound ts: tvSoundInfo.soundResultList)
					{
						urlList.add(ts.getFsd_path());
					}
				}

				Task task = FileManager.instance().downLoadFileToUrls(mContext, urlList, CommonData.SOUND_PATH + tvInfo.getFc_id() + "/");

				if (task != null) {
					task.addListener(new ITaskListener<ITask>() {
						@Override
						public void onStarted(ITask iTask, Object o) {

						}

						@Override
						public void onCanceled(ITask iTask, Object o) {

						}

						@Override
						public void onFail(ITask iTask, Object[] o) {
							// The task's callbacks reach playback only through basicHandler
							// messages, so the sound starts on the main thread.
							basicHandler.sendEmptyMessage(2);
						}

						@Override
						public void onSuccess(ITask iTask, Object[] o) {
							basicHandler.sendEmptyMessage(1);
						}
					});
					// The task runs when posted to the application's handler; adding the listener
					// first ensures completion is not missed.
					CustomApplication.getDatanAgentHandler().post(task);
				} else {
					LogUtils.w("XShakeActivity:获取声音接口成功但是没有下载地址");
					// A null task is treated like an empty list: the default entry sound plays at
					// once.
					playMusic(R.raw.into);
				}
			}
			else
			{
				LogUtils.e("XShakeActivity:获取声音接口成功返回数据为空");
				playMusic(R.raw.into);
			}
		}
	}

	class UserGoldTaskCall implements NetCallBack {

		@Override
		public void onError(Object... obj) {
			// Network or parse failures arrive as a plain ObjResult, not a SingleResult.
			if (ObjTool.isNotNull(obj) && obj[0] instanceof ObjResult) {
				AppTool.tlMsg(mContext, ((ObjResult) obj[0]).getMessage());
			}
		}

		@Override
		public void onSuccess(Object... obj) {
			// Gold comes from the mymoney map entry "0". The shown count and the stored mobile
			// number change only when that entry exists.
			if (obj != null && obj[0] != null) {
				@SuppressWarnings("unchecked")
				SingleResult<UserInfo> userResult = (SingleResult<UserInfo>) obj[0];
				userinfo = userResult.getData();
				if (userinfo.getMymoney() != null) {
					if (userinfo.getMymoneyMap().get("0") != null) {
						goldCount = userinfo.getMymoneyMap().get("0").getFum_gold();
						textViewMyGold.setText("" + goldCount);
						UserUtil.updateUserMobile(userinfo.getMobile());//更新用户手机号
					}

				}
			}
		}
	}

	
	
	class NoticeTaskCall implements NetCallBack {
		@Override
		public void onError(Object... obj) {
			// Shows the first error value as a short toast.
			AppTool.tsMsg(mContext, obj[0] + "");
			
		}
		
		@Override
		public void onSuccess(Object... obj) {
			if(ObjTool.isNotNull(obj)){
				noticeList = ((ListResult<Notice>) obj[0]).getData();
				StringBuilder sb = new StringBuilder();
				for(Notice notice : noticeList){
					sb.append(notice.fra_title).append(";　　");
				}
				notice.setText(sb.toString());
			}
			
		}
	}
	
	
	    
	private void loadNoticeInfo(){
		new RequestDataTask(new NoticeTaskCall()).execute(ServerPath.NOTICE_PATH);
	}
	
	/**
	 * User gold is reloaded on every resume, replacing any locally added wins.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        isOnshow = true;
        isActivity = true;
        loadData();
        
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivity = false;
        isOnshow = false;
    }

    /**
     * Without a login only a toast is shown, and goldCount keeps its previous value.
     */
    private void loadData(){
        ///如果用户登录了去获取用户信息
        boolean isLogin = UserUtil.isLogin();
        if(isLogin){
            //请求用户信息
            new RequestDataTask(new UserGoldTaskCall()).execute(ServerPath.USER_GET_USERINFO, new GetUserInfoReq("app", UserUtil.getOpAuth()));
        }else{
            AppTool.tlMsg(mContext, "亲，要登录才能玩哦！");
        }
    }
		
	/**
	 * Each button records the touch point in xL and yL, passes it to AppUtil.setClickLocation and
	 * clears popIsShow; the right button also opens the awards page and logs the click.
	 */
	class PopupWindowTwoButtonIconListener implements PopupWindowListener {
		@Override
		public void leftButListener(float x, float y, Object obj) {
			xL = x;
			yL = y;
			popIsShow = false;
			AppUtil.setClickLocation(mContext, x, y);

		}

		@Override
		public void rightButListener(float x, float y) {
			xL = x;
			yL = y;
			TranTool.toActClearTop(mContext, UserAwardActivity.class);
			onClickInfo.setLabel("我的奖品");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
			popIsShow = false;
			AppUtil.setClickLocation(mContext, x, y);
		}

		@Override
		public void forkListener(float x, float y) {
			xL = x;
			yL = y;
			popIsShow = false;
			AppUtil.setClickLocation(mContext, x, y);
		}

	};

	/**
	 * 摇到橙掌柜
	 * 
	 */
	public class PopupWindowTwoButtonListener implements PopupWindowListener {

		/**
		 * Used by showPopTwo for the game-not-started result. Its right button opens the awards
		 * page; the other buttons only clear popIsShow.
		 */
		@Override
		public void leftButListener(float x, float y, Object obj) {
			xL = x;
			yL = y;
			popIsShow = false;
			AppUtil.setClickLocation(mContext, x, y);
		
		}

		@Override
		public void rightButListener(float x, float y) {
			xL = x;
			yL = y;
			popIsShow = false;
			AppUtil.setClickLocation(mContext, x, y);
			TranTool.toActClearTop(mContext, UserAwardActivity.class);
			onClickInfo.setLabel("我的奖品");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
		}

		@Override
		public void forkListener(float x, float y) {
			xL = x;
			yL = y;
			popIsShow = false;
			AppUtil.setClickLocation(mContext, x, y);
			
		}

	};

	class PopupWindowOneButtonListener implements PopupWindowListener {

		@Override
		public void leftButListener(float x, float y, Object obj) {
			// Every button of the one-button popups clears popIsShow so shaking can resume after
			// the message is closed.
			AppUtil.setClickLocation(mContext, x, y);
			xL = x;
			yL = y;

			AppUtil.setClickLocation(mContext, x, y);

			popIsShow = false;
		}

		@Override
		public void rightButListener(float x, float y) {
			popIsShow = false;
			AppUtil.setClickLocation(mContext, x, y);
		}

		@Override
		public void forkListener(float x, float y) {
			xL = x;
			yL = y;
			popIsShow = false;
			AppUtil.setClickLocation(mContext, x, y);
		}

	};

	/**
	 * MediaPlayer.create returns an already prepared player. On completion the player releases
	 * itself and clears isPlay; a failed start releases it at once.
	 */
	private void playMusic(int rId) {
		if (!isPlay) {
			mediaPlayer = MediaPlayer.create(this, rId);
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlay = false;
							mp.release();
						}
					});
			try {
				mediaPlayer.start();
				isPlay = true;
			} catch (IllegalStateException e) {
				trackError(e, mContext);
				LogUtils.e(mContext.getClass().getName() + ":playMusic()"+ e.getMessage());
				isPlay = false;
				mediaPlayer.release();
			}
		}
	}

	/**
	 * 播放本地文件声音
	 * @param path  文件地址
	 */
	private void playMusic(String path)
    {
        if (!isPlay)
        {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isPlay = false;
                        mp.release();
                    }
                });
                mediaPlayer.prepare();
                mediaPlayer.start();
                isPlay = true;
            } catch (IllegalStateException e) {
                trackError(e, mContext);
                mediaPlayer.release();
                isPlay = false;
                LogUtils.e(ShakeActivity.this.mContext.getClass().getName() + ":playMusic(String path)" + e.getMessage());
            }
            catch (IOException e)
            {
                trackError(e, mContext);
                mediaPlayer.release();
                isPlay = false;
                LogUtils.e(ShakeActivity.this.mContext.getClass().getName() + ":playMusic(String path)" + e.getMessage());
            }
        }
    }

	/**
	 * Unlike the other show methods, this one does not check isActivity; it centers the result
	 * popup on the header and blocks shakes.
	 */
	protected void showPopResult() {
		popupWindowHuoDong.showAtLocation((View) findViewById(R.id.headRl),
				Gravity.CENTER, 0, 0);
		popIsShow = true;

	}

	

	/**
	 * In Android's pattern form the first entry is an initial pause, so this waits 100 ms,
	 * vibrates 200 ms, pauses 100 ms and vibrates 200 ms; -1 plays it once.
	 */
	public void startVibrato() { // 定义震动
		mVibrator.vibrate(new long[] { 100, 200, 100, 200 }, -1); // e.g. 0.1秒震动，0.2秒不震，0.1秒震，0.2秒不震；长短长短...
	}

	public void shake_activity_back(View v) {
		finish();
	}

	/**
	 * Starts the animation directly, skipping onShake's login, channel, popup and sound checks.
	 */
	public void linshi(View v) {
		startAnim();
	}

	/**
	 * Removes a pending picker runnable, releases the last player and stops shake detection.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		basicHandler.removeCallbacks(mRunnable);
		if (null != mediaPlayer) {
			mediaPlayer.release();
		}
		if (null !=XShakeListener) {
			XShakeListener.stop();
		}
	}

	/**
	 * Skipped while paused; the body text is empty and only the spanned title and button label
	 * show.
	 */
	protected void showPopOne(Spanned spanned, String butStr) {
		if(isActivity)
		{
			popupWindowOneButton.initData(spanned, "", butStr);
			popupWindowOneButton.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
			popIsShow = true;
		}
	}

	protected void showPopList() {
		
		popupWindowLists.showAsDropDown(findViewById(R.id.headRight));
		
	}

	protected void showPopAnim() {
		if(isActivity)
		{
			popupWindowAnimation.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
		}
	}
	
	protected void showPopImageOne(Spanned title, String content, String butStr, int imageId) {
		if(isActivity)
		{
			popupWindowImageOneButton.initData(title, content, butStr, imageId);
			popupWindowImageOneButton.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
			popIsShow = true;
		}
	}

	protected void showPopTwo(Spanned title, Spanned content,
			String rightbutStr, String leftbutStr) {
		if(isActivity)
		{
			popupWindowTwoButton.initData(title, content, rightbutStr, leftbutStr);
			popupWindowTwoButton.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
			popIsShow = true;
		}

	}

	protected void showPopTwoIcon(String image_url, Spanned content,
			String rightbutStr, String leftbutStr) {
		if(isActivity)
		{
			popupWindowTwoButtonIcon.initData(image_url, content, rightbutStr, leftbutStr);
			popupWindowTwoButtonIcon
					.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
			popIsShow = true;
		}
		
	}

	protected void showPopTwoIcon(Spanned content, String rightbutStr,
			String leftbutStr) {
		if(isActivity)
		{
			popupWindowTwoButtonIcon.initData(content, rightbutStr, leftbutStr);
			popupWindowTwoButtonIcon
					.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
			popIsShow = true;
		}
		
	}
	
	private void popWinDismss(){
		if(popWin != null)
			popWin.dismiss();
	}
	
	/**
	 * The channel text toggles the picker: it closes it if open and opens it otherwise.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wdjp:
			
			TranTool.toActClearTop(mContext, UserAwardActivity.class);
			onClickInfo.setLabel("我的奖品");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
			
			break;

		case R.id.phb:
			// 排行
	
			TranTool.toAct(mContext, NXPHBActivity.class);
			onClickInfo.setLabel("排行榜");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
			break;
		case R.id.textView_check_tv:
			if(popWin != null){
				if(popWin.isShowing()){
					popWinDismss();
				}else{
					showPop();
				}
			}
	
			break;
		default:
			break;
		}

	}

	/**
	 * A first back press closes an open picker; only a second one finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if(popWin != null && popWin.isShowing()){
			popWinDismss();
		}else{
			finish();
		}
	};
	    
	/******************************频道逻辑******************************/
	public void loadTvFm(){
		// The empty argument is passed to TvFmListTask as given; the result goes to pdCallBack.
		new TvFmListTask(pdCallBack).execute("");
	}
	/**
	 * On success the returned voicekey is kept for voiceCheckResult, the recording is deleted and
	 * the first result check is queued 3000 ms later.
	 */
	NetCallBack uploadCallBack = new NetCallBack() {
		
		@Override
		public void onSuccess(Object... obj) {
			if (ObjTool.isNotNull(obj)) {
				TvShakeVoiceResult tvr = (TvShakeVoiceResult)obj[0];
				voicekey = tvr.getVoicekey();
			}
			FileTool.delFile(path);	//删除文件
			AppTool.tsMsg(mContext, "上传成功");
			Message message = new Message();
			message.what = CHECK_VOICE_RESULT;
			basicHandler.sendMessageDelayed(message, 3000);
		}
		
		@Override
		public void onError(Object... obj) {
			// The recording is deleted on failure too, and the not-found text resets after 5000
			// ms.
			FileTool.delFile(path);	//删除文件
			popWin.cView.tv_notice1.setText("未找到相关内容...");
			hideNotice(5000);
			LogUtils.e("上传失败：" + obj[0]);
		}
	};
	/**
	 * Stays empty until an upload succeeds, so an earlier result check sends an empty key.
	 */
	protected String voicekey = "";
	
	 /**
	  * 加载频道数据回来更新
     */
    NetCallBack pdCallBack = new NetCallBack()
    {
        // The shared channel list is replaced only by a non-empty result; errors are ignored and
        // keep the previous list.
        @Override
        public void onSuccess(Object... obj)
        {
            if(ObjTool.isNotNull(obj))
            {
                TvFmStruct struct = (TvFmStruct) obj[0];
                if(ObjTool.isNotNull(struct) && struct.isNotNull())
                {
                    //更新应用内所有频道数据
                    MemoryTempData.tvFmStruct = struct;
                }
            }
        }

        @Override
        public void onError(Object... obj)
        {

        }
    };
}
