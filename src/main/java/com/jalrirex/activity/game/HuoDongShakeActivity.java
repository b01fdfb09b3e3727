/*
 * Runs a shake-to-win game room whose id comes from the launching intent; without a room id the
 * page closes immediately. Startup builds the popups, then requests the scrolling notices and the
 * room details, and every resume refreshes the user's balance. The room callback downloads the
 * room's sounds, plays an entry tune through basicHandler and may ask for an access code. A shake
 * is accepted only while no popup is shown, no sound is playing and the page is visible; it plays
 * a sound, runs the animation and then requests a result. The result callback plays a matching
 * sound, logs the outcome, adjusts the local balance and shows the outcome popup.
 */
package com.jalrirex.activity.game;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.activity.NXCZGActivity;
import com.jalrirex.activity.NXFJGZActivity;
import com.jalrirex.activity.XShakeListener;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.home.HomeActivity;
import com.jalrirex.activity.user.UserAwardActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.async.RoomCheckTask;
import com.jalrirex.async.RoomInfoTask;
import com.jalrirex.async.XCYSkakeResultTask;
import com.jalrirex.common.BasicHandler;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Notice;
import com.jalrirex.model.RoomInfo;
import com.jalrirex.model.ShakeFun;
import com.jalrirex.model.ShakeResult;
import com.jalrirex.model.TvSound;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.request.GetUserInfoReq;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.view.popupwindow.PopupWindowEditor;
import com.jalrirex.view.popupwindow.PopupWindowHuoDong;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowOneButton;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇
 * 
 */
public class HuoDongShakeActivity extends BaseActivity implements OnClickListener {

	//最后一次点击弹窗的位置
	private float xL;
	/**
	 * Set together with xL from the tap coordinates passed to each popup listener.
	 */
	private float yL;

	/**摇一摇传感器**/
	XShakeListener XShakeListener = null;
	
	/**
	 * Its drawable is the AnimationDrawable that initView stores in anim.
	 */
	private ImageView shake_imageView = null;
	
	private PopupWindowHuoDong popupWindowHuoDong = null;
	private PopupWindowTwoButton popupWindowTwoButtonNotice = null;
	private PopupWindowOneButton popupWindowOneButton = null;
	private PopupWindowTwoButtonIcon popupWindowTwoButtonIcon = null;
	/**
	 * Built lazily by showPopEditor, unlike the other four popups, which init creates.
	 */
	private PopupWindowEditor popupWindowEditor = null;
	
	/**
	 * Set to true by every showPop* method and cleared by the popup listeners; onShake ignores
	 * shakes while it is true.
	 */
	private boolean popIsShow = false;
	
	private UserInfo userInfo = null;
	
	/**
	 * Balance shown in textViewMyGold: replaced by the server value in UserGoldTaskCall, then
	 * adjusted locally by each shake result until the next refresh.
	 */
	private long goldCount = 0;
	
	//声音播放器
	private MediaPlayer mediaPlayer =null;
	/**
	 * True from a successful start in playMusic until the completion callback; while true,
	 * playMusic ignores new sounds and onShake ignores shakes.
	 */
	private boolean isPlay = false;
	
	//----------------view
	private TextView textViewMyGold = null;
	private TextView wdjp = null;
	private TextView czg = null; 
	private TextView notice = null; 
	private List<Notice> noticeList = null;
	//动画
	private AnimationDrawable anim;
	//是否在显示 
	private boolean isOnshow = false;
	//是否允许下一次摇一摇
	private boolean isAllowShake = true;
	
	//背景页
	private ImageView shake_bg = null;
	//昵称
	private TextView user_name = null;
	//需要花费的橘子
	private TextView cost_orange = null;
	//活动规则
	private TextView room_rules = null;
	//房间名称
	private TextView room_name = null;
	//房间id
	private String roomId = "";
	
	//房间实体信息
	private RoomInfo roomInfo = null;
	
	//用户头像
	private ImageView headPortrait = null;
	//橘糖图标
	private TextView image_m = null;
	
	//需要花费橘子的布局
	private LinearLayout linearLayout_noice = null;
	
	/**
	 * Access code typed into the editor popup; it stays null until one is entered and is sent with
	 * every shake request.
	 */
	private String password = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clh_yyy_activity);
		//从第一页进入获取房间id
		roomId = getIntent().getStringExtra("roomId");
		// A missing or empty room id ends the page before any view or request is set up.
		if(ObjTool.isNotNull(roomId)){
			init();
		}else{
			finish();
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		// mContext must be set first because every popup constructor below casts it to Activity.
		mContext = this;
		pageName = getResources().getString(R.string.NXXCYShakeActivity);
		//摇一摇结果
		popupWindowHuoDong = new PopupWindowHuoDong((Activity) mContext,
				new PopupWindowTwoButtonListener());
		// 左取消、右确定 摇奖提示
		popupWindowTwoButtonNotice = new PopupWindowTwoButton((Activity) mContext,
				new PopupWindowTwoButtonNoticeListener());
		//摇到礼品
		popupWindowTwoButtonIcon = new PopupWindowTwoButtonIcon((Activity) mContext,
				new PopupWindowTwoButtonIconListener());
		// 中间一个确定
		popupWindowOneButton = new PopupWindowOneButton((Activity) mContext,
				new PopupWindowOneButtonListener());
		// The popups already exist here, which matters because the shake callback registered in
		// initView can call showPopOne.
		initHeader();
		initView();
		initData();
	}
	
	@Override
	public void initView() {
		Drawable drawable = getResources().getDrawable(
				R.drawable.back_white);
		// Bounds are taken from the drawable's minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
				.getMinimumHeight());
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable,
				null, null, null);
		//手机震动
		mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		shake_imageView = (ImageView)findViewById(R.id.shake_imageView);
		textViewMyGold = (TextView)findViewById(R.id.textView_my_gold);
		room_rules = (TextView)findViewById(R.id.room_rules);
		notice = (TextView)findViewById(R.id.notice);
		user_name  = (TextView)findViewById(R.id.user_name);
		cost_orange = (TextView)findViewById(R.id.cost_orange);
		shake_bg = (ImageView)findViewById(R.id.shake_bg);
		headPortrait = (ImageView)findViewById(R.id.headPortrait);
		room_name = (TextView)findViewById(R.id.room_name);
		image_m = (TextView)findViewById(R.id.image_m);
		linearLayout_noice = (LinearLayout)findViewById(R.id.linearLayout_noice);
		wdjp = (TextView)findViewById(R.id.wdjp);
		czg = (TextView)findViewById(R.id.czg);
		
		//默认摇一摇的动画
		anim = (AnimationDrawable) shake_imageView.getDrawable();
		anim.stop();
		anim.selectDrawable(0);
		//摇一摇传感器
		XShakeListener = new XShakeListener(this);  
		//设置摇摇监听 
		XShakeListener.setOnShakeListener(new XShakeListener.OnShakeListener() {  
			@Override  
			public void onShake() {
				//没有弹出窗口、静止状态下 、用户页面未销毁摇晃都有效
				if(!popIsShow && !isPlay && isOnshow){
					if(!UserUtil.isLogin()) {
						showPopOne(Html.fromHtml("亲，要登录才能玩哦！"),  "确定");
					}
					else {
						startAnim();
						// The listener stays stopped until stopAnim restarts it when the result or
						// error arrives, so only one shake is handled at a time.
						XShakeListener.stop();
					}
				}
			}  
		});
		
		// czg and wdjp open other pages; room_rules opens the rules once roomInfo has loaded.
		czg.setOnClickListener(this);
		wdjp.setOnClickListener(this);
		room_rules.setOnClickListener(this);
	}

	@Override
	public void initData() {
		header.headLeftTv.setVisibility(View.VISIBLE);
		header.headTitleTv.setText("摇一摇");
		
		// Notices and room info are requested independently, so their callbacks may finish in
		// either order.
		loadNoticeInfo();
		//加载房间信息
		loadRoomInfo();
	}
	
	/**
	 * 从集合中获取指定id的文件绝对路径,没有返回null
	 * @param id
	 * @param list
	 * @return
	 */
	private String getFilePath(String id,List<TvSound> list){
		// Returns the local path of the first entry whose fsd_id equals id, under SOUND_PATH +
		// roomId + "/", the same folder RoomInfoTaskCall downloads into. It returns null for a
		// null or empty list or when no entry matches.
		String url = null;
		String path = null;
		if(ObjTool.isNotNull(list)){
			for(TvSound ts:list){
				if(ts.getFsd_id().equals(id)){
					url = ts.getFsd_path();
					break;
				}
			}
			if(url!=null){
				path = FileTool.getAbsoluteFilePath(url, CommonData.SOUND_PATH+roomId+"/");
			}
		}
		return path;
	}
	
	/**
	 * 加载滚动的标题
	 */
	private void loadNoticeInfo() {
		// NoticeTaskCall receives the result and fills the scrolling notice line.
		new RequestDataTask(new NoticeTaskCall()).execute(ServerPath.NOTICE_PATH);
		
	}
	
	/**
	 * 加载房间信息
	 */
	private void loadRoomInfo(){
		// The request carries the user's auth token and the room id; RoomInfoTaskCall handles the
		// result.
		new RoomInfoTask(new RoomInfoTaskCall()).execute(UserUtil.getOpAuth(),roomId);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// loadData runs on every resume, so the balance is fetched again after returning from
		// another page.
		isOnshow = true;
		//加载数据
		loadData();
	}
	
	@Override
	protected void onPause() {		
		super.onPause();
		isOnshow = false;
	}
	
	
	/**
	 * 加载数据
	 */
	private void loadData(){
		// A logged-out user only gets a toast, and goldCount stays at its last value.
		if(UserUtil.isLogin()){
			new RequestDataTask(new UserGoldTaskCall())
			.execute(ServerPath.USER_GET_USERINFO, new GetUserInfoReq("app", UserUtil.getOpAuth()));
		}else{
			AppTool.tlMsg(mContext, "亲，要登录才能玩哦！");
		}
	}
	
	/**
	 * 开始摇
	 */
	public void startAnim(){
		//动画开始前播放音乐
		playMusic(R.raw.shake);
		anim.start();
		
		//动画播放完成后请求摇一摇结果
		new Handler().postDelayed(new Runnable() { 
			public void run() {
				// isAllowShake rate-limits requests: after one is sent it stays false until
				// message 3 arrives 8000 ms later. Example: a request sent at 1.9 s blocks any
				// other request until 9.9 s; a shake whose delay ends earlier gets the too-fast
				// popup instead.
				if(isAllowShake){
					//摇一摇接口任务
					new XCYSkakeResultTask(new SkakeResultTaskLister())
					.execute(UserUtil.getOpAuth(),roomId,password);
					isAllowShake = false;
					//允许下一次摇 ,8秒后执行
			        basicHandler.sendEmptyMessageDelayed(3, 8000);
				}else{
					showPopOne(Html.fromHtml("亲,摇得太快了!"), "休息一下吧,等下再摇吧。","确定");
					stopAnim();
				}
				
			} 
		}, ANIM_SHOW_TIME);
	}
	
	
	/**
	 * 停止摇
	 */
	private void stopAnim(){
		anim.stop();
		anim.selectDrawable(0);//显示第一帧
		// A result that arrives after the page was left does not start the listener again.
		if (!isFinishing()) {
			XShakeListener.start();
		}
	}
	
	/**
	 * Delay in milliseconds between starting the shake animation and sending the result request.
	 */
	public static final int ANIM_SHOW_TIME = 1900;
	
	private void playMusic(int rId){
		// The completion listener releases the player and clears isPlay. If start throws
		// IllegalStateException, the error is reported and the player is released.
		if(!isPlay){
			mediaPlayer = MediaPlayer.create(this, rId);
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				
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
				LogUtils.e(mContext.getClass().getName()+":playMusic()"+e.getMessage());
				isPlay = false;
				mediaPlayer.release();
			}
		}
	}
	
	/**
	 * Plays a downloaded file by path. prepare() runs synchronously, and an IO or state error
	 * releases the player and leaves isPlay false.
	 */
	private void playMusic(String path){
		if(!isPlay){
				try {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(path);
					mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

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
					LogUtils.e(mContext.getClass().getName()+":playMusic(String path)"+e.getMessage());
				} catch (IOException e) {
					trackError(e, mContext);
					mediaPlayer.release();
					isPlay = false;
					LogUtils.e(mContext.getClass().getName()+":playMusic(String path)"+e.getMessage());
				}
		}
	}
	
	/**
	 * Obtained from the vibrator system service in initView.
	 */
	Vibrator mVibrator;  
	/**
	 * 震动效果 
	 */
	public void startVibrato(){  
		// The pattern waits 100 ms, vibrates 200 ms, waits 100 ms and vibrates 200 ms; the repeat
		// index of -1 plays it once.
		mVibrator.vibrate( new long[]{100,200,100,200}, -1);    
	}

	/**
	 * 点击返回
	 * @param v
	 */
	public void shake_activity_back(View v){
		finish();
	}
	
	// 临时测试摇一摇
	public void linshi(View v){
		// Starts a shake directly, skipping the popup, sound, visibility and login checks in
		// onShake.
		startAnim();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(XShakeListener != null){
			// Stops shake detection so callbacks cannot reach this finished page.
			XShakeListener.stop();
		}
		if(mediaPlayer != null){
			mediaPlayer.release();
		}
	}
	
	//--------------------------------------------------------------------popupwindows
	
	/**
	 * 中间一个的
	 * @param content
	 * @param butStr
	 */
	protected void showPopOne(Spanned content, String butStr){
		// The message is passed as the popup's first field and the second is left empty.
		popupWindowOneButton.initData(content, "", butStr);
		popupWindowOneButton.showAtLocation((View) findViewById(R.id.headRl),
				Gravity.CENTER, 0, 0);
		popIsShow = true;
	}
	
	protected void showPopOne(Spanned title,String content, String butStr){
		popupWindowOneButton.initData(title, content, butStr);
		popupWindowOneButton.showAtLocation((View) findViewById(R.id.headRl),
				Gravity.CENTER, 0, 0);
		popIsShow = true;
	}
	
	protected void showPopEditor(Spanned content, String lsftStr,String rightStr){
		// Created on first use and then reused by later calls.
		if(!ObjTool.isNotNull(popupWindowEditor)){
			popupWindowEditor = new PopupWindowEditor((Activity) mContext,
			new PopupWindowEditorListener());
		}
		popupWindowEditor.initData(content, lsftStr, rightStr);
		// Lets the soft keyboard open for code entry and resizes the window to make room for it.
		popupWindowEditor.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindowEditor.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindowEditor.showAtLocation((View) findViewById(R.id.headRl),
				Gravity.CENTER, 0, 0);
		popIsShow = true;
	}
	
	/**
	 * 摇到 显示结果
	 */
	protected void showPopResult(){
		// Shows whatever a preceding initData* call on popupWindowHuoDong placed in the popup;
		// SkakeResultTaskLister always calls one first.
		popupWindowHuoDong.showAtLocation((View) findViewById(R.id.headRl),
				Gravity.CENTER, 0, 0);
		popIsShow = true;
	}
	
	/**
	 * 左取消、右确定
	 * @param title
	 * @param content
	 * @param rightbutStr
	 * @param leftbutStr
	 */
	protected void showPopTwoNotice(Spanned title,Spanned content,String rightbutStr,
			String leftbutStr){
		// Shown after a successful code check in a paid room, to state the cost of each shake.
		popupWindowTwoButtonNotice.initData(title, content, rightbutStr, leftbutStr);
		popupWindowTwoButtonNotice.showAtLocation((View) findViewById(R.id.headRl),
				Gravity.CENTER, 0, 0);
		popIsShow = true;
	}
	
	/**
	 * 摇到页面跳转
	 * @param image_url
	 * @param content
	 * @param rightbutStr
	 * @param leftbutStr
	 */
	protected void showPopTwoIcon(String image_url,Spanned content,String rightbutStr,
			String leftbutStr){
		// Shows an image from image_url beside the message.
		popupWindowTwoButtonIcon.initData(image_url, content, rightbutStr, leftbutStr);
		popupWindowTwoButtonIcon.showAtLocation((View) findViewById(R.id.headRl),
				Gravity.CENTER, 0, 0);
		popIsShow = true;
	}
	
	protected void showPopTwoIcon(Spanned content,String rightbutStr,
			String leftbutStr){
		// Same as the overload above, without an image.
		popupWindowTwoButtonIcon.initData(content, rightbutStr, leftbutStr);
		popupWindowTwoButtonIcon.showAtLocation((View) findViewById(R.id.headRl),
				Gravity.CENTER, 0, 0);
		popIsShow = true;
	}
	
	//-------------点击监听View
	@Override
	public void onClick(View v) {
		// czg opens NXCZGActivity with clear-top, wdjp opens UserAwardActivity, and room_rules
		// passes roomInfo.fc_info as "info" to NXFJGZActivity, but only after room info has
		// loaded.
		switch (v.getId()) {
		case R.id.czg:
			TranTool.toActClearTop(mContext, NXCZGActivity.class);
			break;
		case R.id.wdjp:
			TranTool.toAct(mContext, UserAwardActivity.class);
			break;
		case R.id.room_rules:
			if(ObjTool.isNotNull(roomInfo)){
				Bundle bundle = new Bundle();
				bundle.putString("info", roomInfo.fc_info);
				TranTool.toAct(mContext, NXFJGZActivity.class,bundle);
				
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is replaced by exit(), which goes to HomeActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return false;
	}
	
	@Override
	protected void exit() {
		// Clear-top navigation to the home page.
		TranTool.toActClearTop(mContext, HomeActivity.class);
	}
	
	//回调---------------------------------处理回调consumers
	private BasicHandler basicHandler = new BasicHandler(this) {
		@Override
		protected void basicHandleMessage(Message msg) {
			switch (msg.what) {
			case 1:	//下载走完执行
				//获取房间进场音乐
				String path = getFilePath(roomInfo.sound_now, roomInfo.sound_start);
				if(path!=null){
					playMusic(path);
				}else{
					playMusic(R.raw.into);
				}
				break;
			case 2:
				playMusic(R.raw.into);
				break;
			case 3:
				isAllowShake = true;
				break;
			}
		};
	};
	
	/**
	 * All three buttons clear popIsShow so shaking can resume; the right button also opens the
	 * award page.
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
			//跳去领取奖品 
			TranTool.toActClearTop(mContext, UserAwardActivity.class);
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
		
	}
	
	/**
	 * Left only closes the popup, while right and the close icon also finish this page.
	 */
	class PopupWindowTwoButtonNoticeListener implements PopupWindowListener {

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
			finish();
			AppUtil.setClickLocation(mContext, x, y);
		}

		@Override
		public void forkListener(float x, float y) {
			xL = x;
			yL = y;
			popIsShow = false;
			finish();
			AppUtil.setClickLocation(mContext, x, y);
		}
	}
	
	/**
	 * Handles the outcome popup; the right button opens the award page with clear-top.
	 */
	class PopupWindowTwoButtonListener implements PopupWindowListener {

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
			AppUtil.setClickLocation(mContext, x, y);
			popIsShow = false;
			//跳去领取奖品 
			TranTool.toActClearTop(mContext, UserAwardActivity.class);
		}

		@Override
		public void forkListener(float x, float y) {
			xL = x;
			yL = y;
			popIsShow = false;
			AppUtil.setClickLocation(mContext, x, y);
		}
	}
	
	/**
	 * The left button keeps the typed code in password and checks it on the server with the auth
	 * token and room id. A result of 1 shows the cost notice for paid rooms; any other result
	 * reopens the editor.
	 */
	class PopupWindowEditorListener implements PopupWindowListener {

		@Override
		public void leftButListener(float x, float y, Object obj) {
			password = (String) obj;
			xL = x;
			yL = y;
			AppUtil.setClickLocation(mContext, x, y);
			new RoomCheckTask(new NetCallBack(){
				@Override
				public void onSuccess(Object... obj) {
					//成功
					if((Integer)obj[0]==1){
						AppTool.tsMsg(mContext, "验证成功！");
						if(roomInfo.fc_ispay>0){
							showPopTwoNotice(Html.fromHtml("摇奖提示"), Html.fromHtml("每次摇奖将消耗<font color=\"#e22d1e\">"+roomInfo.fc_ispay+"</font>个橘子"), "继续摇奖", "取消摇奖");
						}
					}else{
						AppTool.tsMsg(mContext, "验证出错,请重新输入！");
						showPopEditor(Html.fromHtml("请输入"), "确定", "取消");
					}
				}
				
				@Override
				public void onError(Object... obj) {
					AppTool.tlMsg(mContext, ""+obj[0]);
				}
				
			}).execute(UserUtil.getOpAuth(),obj,roomId);
			
			// The popup is marked closed as soon as the check is sent, before its result arrives.
			popIsShow = false;
		}

		@Override
		public void rightButListener(float x, float y) {
			// Cancelling or closing code entry leaves the room through exit().
			popIsShow = false;
			AppUtil.setClickLocation(mContext, x, y);
			exit();
		}

		@Override
		public void forkListener(float x, float y) {
			xL = x;
			yL = y;
			popIsShow = false;
			AppUtil.setClickLocation(mContext, x, y);
			exit();
		}
	}
	
	/**
	 * Dismissal only clears popIsShow so shaking can resume.
	 */
	class PopupWindowOneButtonListener implements PopupWindowListener {

		@Override
		public void leftButListener(float x, float y, Object obj) {
			xL = x;
			yL = y;
			popIsShow = false;
		}

		@Override
		public void rightButListener(float x, float y) {
			popIsShow = false;
		}

		@Override
		public void forkListener(float x, float y) {
			xL = x;
			yL = y;
			popIsShow = false;
		}
	}
	
	//数据回调----------------------------------------------------------数据回调
	
	
	
	/**
	 * 用户橘子回调
	 */
	class UserGoldTaskCall implements NetCallBack{
		/**
		 * The balance is the gold of the "0" entry in the money map; views update only when
		 * getMymoney() and that entry are both non-null. The avatar comes from UserUtil.user, not
		 * from the fetched userInfo.
		 */
		@Override
		public void onSuccess(Object... obj) {
			// A missing result leaves the displayed balance unchanged.
			if(obj==null || obj[0] == null) return;
			SingleResult<UserInfo> userResult = (SingleResult<UserInfo>) obj[0];
			userInfo = userResult.getData();
			if( userInfo.getMymoney()!=null && userInfo.getMymoneyMap().get("0")!=null){
				goldCount = userInfo.getMymoneyMap().get("0").getFum_gold();
				textViewMyGold.setText(goldCount + "");
				user_name.setText(userInfo.getUsername());
				CustomApplication.instance.getImageLoader().displayImage(UserUtil.user.getAvatar(), headPortrait,
						CustomApplication.optionsCircleRount,CustomApplication.afdListener);
				UserUtil.updateUserMobile(userInfo.getMobile());
			}
		}

		@Override
		public void onError(Object... obj) {
			// Network or parse failures arrive as a plain ObjResult, not a SingleResult.
			if (ObjTool.isNotNull(obj) && obj[0] instanceof ObjResult) {
				AppTool.tlMsg(mContext, ((ObjResult) obj[0]).getMessage());
			}
		}
	
	}
	
	/**
	 * Joins every notice title, each followed by ";" and two wide spaces, into one line.
	 */
	class NoticeTaskCall implements NetCallBack{
		@Override
		public void onSuccess(Object... obj) {
			if(ObjTool.isNotNull(obj)){
				noticeList = ((ListResult<Notice>)obj[0]).getData();
				StringBuilder sb = new StringBuilder();
				for(Notice notice:noticeList){
					sb.append(notice.fra_title).append(";　　");
				}
				// The loop variable shadows the field only inside the loop, so this call targets
				// the notice TextView.
				notice.setText(sb.toString());
			}
		}

		@Override
		public void onError(Object... obj) {
			AppTool.tsMsg(mContext, ""+obj[0]);
		}
		
	}
	
	/**
	 * 房间信息回调
	 */
	class RoomInfoTaskCall implements NetCallBack{
		@Override
		public void onSuccess(Object... obj) {
			if(ObjTool.isNotNull(obj)){
				roomInfo  = (RoomInfo) obj[0];
				
				// Start and end sounds are downloaded together into the room's folder, where
				// getFilePath later looks for them.
				List<String> urlList = new ArrayList<String>();
				if (ObjTool.isNotNull(roomInfo.sound_start)) {
					for(TvSound ts:roomInfo.sound_start){
						urlList.add(ts.getFsd_path());
					}
				}
				if (ObjTool.isNotNull(roomInfo.sound_end)) {
					for(TvSound ts:roomInfo.sound_end){
						urlList.add(ts.getFsd_path());
					}
				}
				Task task = FileManager.instance().downLoadFileToUrls(mContext, 
						urlList,
						CommonData.SOUND_PATH + roomId + "/");
				// The task's listener forwards success or failure to basicHandler as message 1 or
				// 2; without a task the bundled entry sound plays at once.
				if (task != null) {
					task.addListener(new ITaskListener<ITask>() {

						@Override
						public void onStarted(ITask task, Object arg) {

						}

						@Override
						public void onSuccess(ITask task, Object[] arg) {
							basicHandler.sendEmptyMessage(1);
						}

						@Override
						public void onFail(ITask task, Object[] arg) {
							basicHandler.sendEmptyMessage(2);
						}

						@Override
						public void onCanceled(ITask task, Object arg) {

						}
					});
					CustomApplication.getDatanAgentHandler().post(task);
				} else {
					LogUtils.w("XShakeActivity:获取声音接口成功但是没有下载地址");
					//大厅播放进场音乐
					playMusic(R.raw.into);
				}
			
				CustomApplication.instance.getImageLoader().displayImage(roomInfo.fc_bgimage, shake_bg,
						CustomApplication.null_bg,CustomApplication.afdListener);
				//需要花费的橘子
				cost_orange.setText((roomInfo.fc_ispay+" "));
				room_name.setText(roomInfo.fc_name);
				
				// A paid room shows the cost row; a free room swaps the icon background and hides
				// the row.
				if(roomInfo.fc_ispay>0){
					linearLayout_noice.setVisibility(View.VISIBLE);
				}else{
					image_m.setBackgroundResource(R.drawable.huodong_icon_04);
					linearLayout_noice.setVisibility(View.GONE);
				}
				
				//校验房间
				if("1".equals(roomInfo.fc_isauth)){
					showPopEditor(Html.fromHtml("参与游戏，请先输入验证码"), "确定", "取消");
				}
				
				
			}else{
				AppTool.tlMsg(mContext, "没有获取到房间信息");
			}
		}

		@Override
		public void onError(Object... obj) {
			// A failed room request ends the page, since shaking needs room info.
			AppTool.tsMsg(mContext, ""+obj[0]);
			finish();
		}
		
	}
	
	/**
	 * 摇一摇结果回调
	 */
	class SkakeResultTaskLister implements NetCallBack{
		@Override
		public void onSuccess(Object... obj) {
			// Stops the animation first and restarts shake detection, whatever the result.
			stopAnim();
			if(ObjTool.isNotNull(obj)){
				// 这里设置奖品信息
				if(ObjTool.isNotNull(((ShakeResult)obj[0]).soundid) && roomInfo != null && roomInfo.sound_end!=null){
					String path = getFilePath(((ShakeResult)obj[0]).soundid, roomInfo.sound_end);
					if(path != null && FileTool.isFileExist(path)){
						playMusic(path);
					}else{
						playMusic(R.raw.coin);
					}
				}else{
					playMusic(R.raw.coin);
				}
				//统计摇到的结果
				ShakeResult sr = (ShakeResult)obj[0];
				ShakeFun shakeFun = new ShakeFun();
				shakeFun.setShake_channel(roomId); //频道名称
				// Keeps the first 10 digits of the server time, which assumes a value of at least
				// 10 digits; a 13-digit millisecond value is reduced to whole seconds.
				shakeFun.setShake_time(String.valueOf(SpServerTimeUtil.getSystemTime()).substring(0, 10)); //摇出结果的时间
				shakeFun.setShake_gift(sr);
				MATool.getInstance().sendActionLog(mContext, "单产品界面", "shake", JSONHelper.toJSON(shakeFun));
				
				//摇一摇消耗橘子
				if("1".equals(sr.getIspay())){
					goldCount -= roomInfo.fc_ispay;
				}
				
				// num 0 shows the nothing-won popup, "item" shows the prize with its image, and
				// "gold" shows the amount. Any other type with a nonzero num shows no popup but
				// still updates the balance text.
				if(sr.num == 0){
					popupWindowHuoDong.initDataNO("很遗憾，什么也没摇到，继续努力哦", "再摇一次");
					showPopResult();
				}else if("item".equals(sr.type) && sr.num != 0){
					popupWindowHuoDong.initDataShiWu(Html.fromHtml(sr.message+"<br />恭喜您！摇到奖品了")//message
							, "我要继续",sr.itemimg);//itemimg
					showPopResult();
				}else if(sr.num != 0 && "gold".equals(sr.type)){
					Spannable span = new SpannableString(sr.num+"个橘子");
					// Only the digits are enlarged and coloured: for num 20 the span covers
					// characters 0 to 2 of "20个橘子".
					span.setSpan(new AbsoluteSizeSpan(100), 0, (sr.num+"").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cwzx_read)), 0, (sr.num+"").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					popupWindowHuoDong.initDataChengZhi(span, "恭喜您！摇到橘子了。", "我要继续");
					showPopResult();
					// Example: balance 50, a paid shake costing 5 and a win of 20 gives 50 - 5 +
					// 20 = 65 on screen.
					goldCount += sr.num ;
				}
				
				textViewMyGold.setText(goldCount+"");
			}
		}

		@Override
		public void onError(Object... obj) {
			stopAnim();
			// The error object's text is shown as the popup message.
			showPopOne(Html.fromHtml(obj[0]+""), "确定");
		}
		
	}
}
