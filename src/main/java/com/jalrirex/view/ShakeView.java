/*
 * Drives a shake-to-win game screen: the shake listener plays a sound and an animation, then after
 * ANIM_SHOW_TIME asks the server for a shake result, which is shown in a popup along with a sound
 * and a gold counter update. Shakes are gated by login, a chosen channel, popIsShow, isPlay and
 * the isAllowShake throttle that message 3 on basicHandler resets. Picking a channel in popWin
 * fetches that channel's sound list and downloads the files into a per-channel folder, then plays
 * the entry sound. A voice path uploads a recording and polls for the result through basicHandler.
 * loadView must run before any of this, since it builds the widgets, popups and listeners.
 */
package com.jalrirex.view;

import android.app.Activity;
import android.content.Context;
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
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.activity.NXCZGActivity;
import com.jalrirex.activity.NXPHBActivity;
import com.jalrirex.activity.TxtImgNewActivity;
import com.jalrirex.activity.XShakeListener;
import com.jalrirex.activity.home.GameActivity;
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
import com.jalrirex.model.SystemInfoOther;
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
import com.jalrirex.util.sp.SpUserUtil;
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
 * 摇一摇
 *
 */
public class ShakeView extends BaseFrameLayout implements View.OnClickListener{
    //广告图
    private AdImage adView;
    /**
     * 摇动的间隔
     **/
    public static final int ANIM_SHOW_TIME = 1900;
    /**
     * 摇动监听器
     **/
    private XShakeListener XShakeListener = null;
    /**
     * 摇动的动画
     **/
    private ImageView shake_imageView = null;
    /**
     * 当前频道
     **/
    private TvInfo tvInfo = null;
    /**
     * Id of the selected channel; the shake handler shows a "choose a channel" prompt instead of
     * playing while ObjTool reports it as not set.
     */
    private String tvInfoId = null;

    private PopupWindowHuoDong popupWindowHuoDong = null;
    private PopupWindowTwoButton popupWindowTwoButton = null;
    private PopupWindowAnimation popupWindowAnimation = null;
    private PopupWindowOneButton popupWindowOneButton = null;
    private PopupWindowTwoButtonIcon popupWindowTwoButtonIcon =null;
    private PopupWindowImageOneButton popupWindowImageOneButton = null;
    private PopupWindowLists popupWindowLists = null;
    /**
     * True while a prompt or result popup is up; onShake ignores every shake while it is set, and
     * each popup listener clears it when a button or the close control is tapped.
     */
    private boolean popIsShow = false;
    private UserInfo userinfo = null;
    /**
     * Local copy of the user's gold, seeded from the user-info request and then increased in place
     * by each gold shake result without asking the server again.
     */
    private long goldCount = 0L;
    private MediaPlayer mediaPlayer = null;
    /**
     * True from the start of a sound until its completion callback; both playMusic overloads drop
     * new sounds while it is set, and onShake ignores shakes, so no shake starts while a sound is
     * still playing.
     */
    private boolean isPlay = false;
    private TextView textViewMyGold = null;
    private ImageView tvImage = null, vImage = null;
    private TextView headTitle = null;
    /**
     * 摇动的动画
     **/
    private AnimationDrawable anim;

    /**
     * Entry and result sound lists for the current channel, stored when the sound-list request
     * succeeds and null until then; message 1 and shake results look sound files up in it.
     */
    private TvSoundInfo tvSoundInfo = null;
    /**
     * 频道TITLE
     */
    private TextView tv_name_title,textView_check_tv;
    private ImageView jplm,wdjp,phb;
    /**
     * Set to the prize count plus name on an item or gold result, and cleared at the start of each
     * shake.
     */
    private String shareStr = "";
    private TextView notice = null;
    private List<Notice> noticeList = null;
    /**
     * Channel chooser popup, created only by mRunnable, which loadView posts when it gets no
     * channel; the voice notice code writes into its cView and so needs it to exist.
     */
    private PopupWindowTvFm popWin = null;
    /**
     * Checked by onShake before it plays; it starts true and nothing in this class changes it.
     */
    private boolean isOnshow = true;
    /**
     * Throttle for shake requests: cleared when a request is sent and set back by message 3, which
     * is posted 8000 ms later.
     */
    private boolean isAllowShake = true;
    /**
     * Every showPop helper apart from showPopList checks it; it starts true and nothing in this
     * class changes it.
     */
    private boolean isActivity = true;
    private LinearLayout moreGame;
    private String gameUrl;
    //弹出框点击位置
    private float xL;
    private float yL;

    /**
     * Message codes for basicHandler; codes 1 to 3 are used as literals in the handler, and 4 to 6
     * are named here.
     */
    private final int SEND_VOICE = 4;// 停止录音并发送给后台语音处理
    private final int  INVISIBILITY_NOTICE = 5;//隐藏提示消息
    private final int  CHECK_VOICE_RESULT = 6;//查询声音的结果
    /**
     * Reset to 0 by SEND_VOICE and raised by each CHECK_VOICE_RESULT; a query runs only while it
     * is below maxCount, so with maxCount 3 the fourth check since the last reset shows a timeout
     * instead.
     */
    private int checkCount = 0;//查询次数计数
    private final int maxCount = 3;//最大查询次数
    //录音监听
    private SoundMeter mSensor;
    //音频文件名称
    private String  voiceName = "test.amr";
    /**
     * Recording file location; stopRecording rebuilds it from ADUIO_PATH and voiceName, and the
     * upload callbacks delete the file on success and on error.
     */
    private String  path = CommonData.ADUIO_PATH + voiceName;
    //振动器
    private Vibrator mVibrator;
    //标题
    private String title;

    /**
     * Inflated root with this view as its parent; every widget lookup in initView and initBanner
     * goes through it.
     */
    private View view;
    /**
     * All three constructors only inflate the layout through init; widgets and listeners are not
     * set up until loadView.
     */
    public ShakeView(Context context) {
        super(context);
        init(context);
    }
    public ShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public ShakeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    /**
     * Records the context and analytics page name, then inflates the layout into this frame.
     */
    private void init(Context context){
        mContext = context;
        pageName = "摇橙乐";
        view = LayoutInflater.from(mContext).inflate(R.layout.nx_ycl_activity, this);
    }

    /**
     * Entry point that must run before the view is used. initView goes first because setTitle and
     * the popups rely on its widgets; the channel popups, the network loads and the banner follow.
     */
    public void loadView(TvInfo tvInfo,String gameUrl) {
        this.gameUrl = gameUrl;
        this.tvInfo = tvInfo;
        initView();
        // A missing channel leads to the chooser; a given channel fills the title and tvInfoId at
        // once.
        if (!ObjTool.isNotNull(tvInfo)) {
            // Posting with delay 0 defers building and showing the chooser until the current call
            // has returned, instead of doing it inside loadView.
            basicHandler.postDelayed(mRunnable, 0);
        } else {
            setTitle();
            tvInfoId = tvInfo.getFc_id();
        }
        loadTvFm();
        // Recorder used by startRecording and stopRecording; it is created here, so those calls
        // need loadView to have run.
        mSensor = new SoundMeter();
        // Popups are rebuilt on each loadView call, each with the listener class that resets
        // popIsShow.
        popupWindowTwoButton = new PopupWindowTwoButton((Activity)mContext, new PopupWindowTwoButtonListener());
        popupWindowTwoButtonIcon = new PopupWindowTwoButtonIcon((Activity)mContext, new PopupWindowTwoButtonIconListener());
        popupWindowOneButton = new PopupWindowOneButton((Activity)mContext, new PopupWindowOneButtonListener());
        popupWindowImageOneButton = new PopupWindowImageOneButton((Activity)mContext, new PopupWindowOneButtonListener());
        // Result popup used by showPopResult; all three of its buttons only dismiss it and clear
        // popIsShow, which lets the next shake through.
        popupWindowHuoDong = new PopupWindowHuoDong((Activity)mContext, new PopupWindowListener() {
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
        // Menu popup: index 0 opens a web page inside the app, index 1 opens the game rules, and
        // any other index does nothing.
        popupWindowLists = new PopupWindowLists((Activity)mContext, new PopupWindowLists.PopupListLintener() {
            @Override
            public void selectItem(int currentId) {
                if (currentId == 0) {
                    AppUtil.openWebInner(mContext, "http://www.tvstation.example/index.php?m=formguide&c=index&a=show&formid=64&siteid=1", "商家加入",null);
                } else if (currentId == 1) {
                    turnYxgz();
                }
            }
        });

        initData();
        initBanner();
    }

    public void initView() {
        // The vibrator comes from the application context and is used only by startVibrato.
        mVibrator = (Vibrator) mContext.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        moreGame = (LinearLayout) view.findViewById(R.id.moreGame);
        shake_imageView = (ImageView) view.findViewById(R.id.shake_imageView);
        textViewMyGold = (TextView) view.findViewById(R.id.textView_my_gold);
        tvImage = (ImageView) view.findViewById(R.id.image_bg_tv);
        vImage = (ImageView) view.findViewById(R.id.image_bg_v);
        tv_name_title = (TextView) view.findViewById(R.id.tv_name_title);
        textView_check_tv = (TextView) view.findViewById(R.id.textView_check_tv);
        headTitle = (TextView) view.findViewById(R.id.headTitle);
        notice = (TextView) view.findViewById(R.id.notice);
        jplm = (ImageView) view.findViewById(R.id.jplm);
        // jplm starts hidden, and setTitle hides it again for both channel types.
        jplm.setVisibility(View.GONE);
        wdjp = (ImageView) view.findViewById(R.id.wdjp);
        phb = (ImageView) view.findViewById(R.id.phb);


        // The layout's shake image must hold an AnimationDrawable; stopping it and selecting frame
        // 0 gives a still first frame until a shake starts it.
        anim = (AnimationDrawable) shake_imageView.getDrawable();
        anim.stop();
        anim.selectDrawable(0);
        // A new listener is made on each initView call; its callback runs the full gate before a
        // shake starts.
        XShakeListener = new XShakeListener(mContext);
        XShakeListener.setOnShakeListener(new XShakeListener.OnShakeListener() {
            public void onShake() {

                // Shakes are ignored unless the host GameActivity reports it is showing; the cast
                // means the context must be a GameActivity, or a ClassCastException is thrown.
                if (!(((GameActivity)mContext).isShowActivity)){
                    return;
                }
                // A shake only plays when no popup is up, no sound is playing and isOnshow is set;
                // a logged-out user or a missing channel gets a one-button prompt instead.
                if (!popIsShow && !isPlay && isOnshow) {
                    if (!UserUtil.isLogin()) {
                        showPopOne(Html.fromHtml("亲，要登录才能玩哦！"), "确定");
                    } else if (!ObjTool.isNotNull(tvInfoId)) {
                        showPopOne(Html.fromHtml("亲，要选频道才能玩哦！"), "确定");
                    } else {
                        shareStr = "";
                        // The listener stops right after the animation starts, so extra shakes are
                        // not seen until stopAnim starts it again once a result or error arrives.
                        startAnim();
                        XShakeListener.stop();
                    }
                }
            }
        });

        // This view handles its own clicks; onClick routes them by view id.
        textView_check_tv.setOnClickListener(this);
        jplm.setOnClickListener(this);
        wdjp.setOnClickListener(this);
        phb.setOnClickListener(this);
        textView_check_tv.setOnClickListener(this);
        moreGame.setOnClickListener(this);
    }

    /**
     * Starts the notice and gold requests; both are asynchronous and fill in their widgets from
     * the callbacks.
     */
    public void initData() {
        loadNoticeInfo();
        loadData();
    }

    /**
     * The banner shows only when the stored system info has an "other" module whose infogetor
     * equals 1; a null module hides it.
     */
    private void initBanner() {
        adView = (AdImage)view.findViewById(R.id.adView);
        //获取系统信息
        SystemInfoOther sysOther = SpUserUtil.readSystemInfo().getOtherMod();
        LogUtils.e("sysOther==" + sysOther);
        if(sysOther!=null&&1==sysOther.getInfogetor()){
            adView.setVisibility(View.VISIBLE);
            LogUtils.e("adview====visible");
        }else{
            adView.setVisibility(View.GONE);
            LogUtils.e("adview====gone");
        }
    }

    //开始录音
    private void startRecording(String name) {
        // Errors from the recorder are only printed, so a failed start leaves nothing recorded,
        // and stopRecording then takes the empty-file branch.
        try {
            mSensor.start(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //停止录制
    private void stopRecording() {
        // Stops the recorder and starts the shake listener again before looking at the file, so
        // shaking works again whichever branch follows.
        mSensor.stop();
        XShakeListener.start();
        File file = null;
        path = CommonData.ADUIO_PATH + voiceName;
        file = new File(path);
        LogUtils.e("file.length():" + file.length());
        String  notice = "";
        // File.length() returns 0 for a missing file too, so a failed recording and an empty one
        // both show the HTML hint and restore the default prompt after 5000 ms.
        if(file.length()<=0){
            notice = "没有识别到相关内容<br>" +
                    "请调整节目音量 <font color=\"#3f3f3f\"><u>或检查麦克风设置</u></font>";
            popWin.cView.tv_notice1.setVisibility(View.GONE);
            popWin.cView.tv_notice2.setText(Html.fromHtml(notice));
            popWin.cView.tv_notice2.setVisibility(View.VISIBLE);
            hideNotice(5000);
        }else{
            sendVoice(file);//向后台发送当前录音
            LogUtils.e("文件存在");
        }
    }
    /**
     * Posts INVISIBILITY_NOTICE after the delay; despite its name, that handler case puts back the
     * default prompt instead of hiding the popup.
     */
    private void hideNotice(int delayTime) {
        Message message = new Message();
        message.what = INVISIBILITY_NOTICE;
        basicHandler.sendMessageDelayed(message, delayTime);
    }
    //发送录音文件到后台,识别
    private void sendVoice(File file) {
        // Uploads with the operator auth as a form field, passing the folder with a trailing slash
        // and the file name separately.
        AppTool.tsMsg(mContext, "开始上传音频");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("auth", UserUtil.getOpAuth());
        new UploadVoiceTask(uploadCallBack).execute(ServerPath.VOIC_UPLOAD_PATH, file.getParent() + "/", file.getName(), map);
    }

    //上传录音回调
    NetCallBack uploadCallBack = new NetCallBack() {
        // Keeps the voicekey from the first result item, deletes the local file, then posts
        // CHECK_VOICE_RESULT after 3000 ms to start polling.
        @Override
        public void onSuccess(Object... obj) {
            if (ObjTool.isNotNull(obj)) {
                TvShakeVoiceResult tvr = (TvShakeVoiceResult)obj[0];
                voicekey = tvr.getVoicekey();
            }
            //删除文件
            FileTool.delFile(path);
            AppTool.tsMsg(mContext, "上传成功");
            //请求识别结果
            Message message = new Message();
            message.what = CHECK_VOICE_RESULT;
            basicHandler.sendMessageDelayed(message, 3000);
        }

        // On upload failure the file is still deleted, and the prompt shows "not found" for 5000
        // ms before the default text returns.
        @Override
        public void onError(Object... obj) {
            //删除文件
            FileTool.delFile(path);
            popWin.cView.tv_notice1.setText("未找到相关内容...");
            hideNotice(5000);
            LogUtils.e("上传失败：" + obj[0]);
        }
    };
    //音频声纹key
    protected String voicekey = "";
    //查询识别结果
    private void voiceCheckResult() {
        // Asks once for the result of the uploaded voice by auth and voicekey; it does not post a
        // retry itself, and each call comes from one CHECK_VOICE_RESULT message.
        new VoiceCheckresultTask(new NetCallBack() {

            @Override
            public void onSuccess(Object... obj) {
                if (ObjTool.isNotNull(obj)) {
                    VoiceCheckresult voiceCheckresult = (VoiceCheckresult)obj[0];
                    // A switch type of "fail" only shows a toast. Any other type resets the prompt
                    // after 1000 ms, and every type except "shake" is passed on to
                    // AppUtil.switchTypeValues.
                    if("fail".equals(voiceCheckresult.getSwitch_type())){
                        AppTool.tsMsg(mContext, "返回结果失败fail");
                    }else{
                        AppTool.tsMsg(mContext, "返回结果成功");
                        hideNotice(1000);
                        if(!"shake".equals(voiceCheckresult.getSwitch_type())){
                            AppUtil.switchTypeValues(mContext,"zigong",voiceCheckresult.getSwitch_type(),
                                    voiceCheckresult.getSwitchValue(), "声摇", "", false, null);
                        }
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
     * Single dispatcher for delayed work; every case runs through BasicHandler's
     * basicHandleMessage, so the UI changes in it happen on the handler's thread.
     */
    private BasicHandler basicHandler = new BasicHandler(this) {

        @Override
        protected void basicHandleMessage(Message message) {
            switch (message.what) {
                // Sent after the channel sounds have downloaded: it plays the entry sound chosen
                // by soundEnterNowId, or the bundled intro sound when no entry matches.
                case 1:
                    String path = getFilePath(tvSoundInfo.soundEnterNowId, tvSoundInfo.soundEnterList);
                    if(path != null){
                        playMusic(path);
                    }else{
                        playMusic(R.raw.into);
                    }
                    break;
                // Sent when the sound download fails; only the bundled intro sound is played.
                case 2:
                    playMusic(R.raw.into);
                    break;
                // Posted 8000 ms after each shake request; it ends the throttle window.
                case 3:// 允许再次摇动
                    isAllowShake = true;
                    break;
                // A new voice upload starts a fresh polling cycle, so the counter goes back to 0
                // before the file is checked.
                case SEND_VOICE:
                    checkCount = 0;
                    stopRecording();
                    break;
                case INVISIBILITY_NOTICE:
                    popWin.cView.setVisibility(View.VISIBLE);
                    popWin.cView.tv_notice1.setVisibility(View.VISIBLE);
                    popWin.cView.tv_notice1.setText("摇一摇，可识别听到的节目");
                    popWin.cView.tv_notice2.setVisibility(View.GONE);
                    break;
                case CHECK_VOICE_RESULT:
                    AppTool.tsMsg(mContext, "正在识别，请稍后");
                    if(checkCount<maxCount){
                        AppTool.tsMsg(mContext, "请求返回数据");
                        voiceCheckResult();
                    }else{
                        AppTool.tsMsg(mContext, "请求超时");
                        popWin.cView.tv_notice1.setText("请求超时");
                    }
                    // The counter goes up on timeouts too, so later checks keep reporting a
                    // timeout until the next SEND_VOICE.
                    checkCount++;
                    break;
                default:
                    break;
            }

        }
    };
    /*获得音频文件的路径*/
    private String getFilePath(String id, List<TvSound> list){
        if(ObjTool.isNotNull(list)){
            String url = null;
            for(TvSound ts : list){
                if(ts.getFsd_id().equals(id)){
                    url = ts.getFsd_path();
                    break;
                }
            }
            if(url != null){
                //外部路径加频道ID下的该音频的名称
                return FileTool.getAbsoluteFilePath(url, CommonData.SOUND_PATH+tvInfo.getFc_id()+"/");
            }
        }
        return null;
    }
    //初始化并显示频道弹出框
    private Runnable mRunnable = new Runnable() {
        // Each run builds a new chooser popup, shows it below the channel text and moves focus to
        // the notice text.
        @Override
        public void run() {
            initCommentPopWin();
            showPop();
            requestNotice();
        }
    };
    //获取语音接口回调
    class TvSoundListTaskCallBack implements NetCallBack {

        /**
         * If the sound list cannot be fetched, the bundled intro sound is played instead of a
         * channel sound.
         */
        @Override
        public void onError(Object... obj) {
            LogUtils.e("XShakeActivity:获取声音接口失败");
            playMusic(R.raw.into);
        }

        /**
         * Gathers entry and result sound URLs into one list and downloads them into the current
         * channel's folder. The listener answers with message 1 on success and 2 on failure. A
         * null task or empty data plays the bundled intro sound at once.
         */
        @Override
        public void onSuccess(Object... obj) {
            if (obj != null && obj[0] != null) {
                tvSoundInfo = (TvSoundInfo)obj[0];
                List<String> urlList = new ArrayList<String>();
                if(tvSoundInfo.soundEnterList != null){
                    for(TvSound ts : tvSoundInfo.soundEnterList){
                        urlList.add(ts.getFsd_path());
                    }
                }
                if(tvSoundInfo.soundResultList != null){
                    for(TvSound ts : tvSoundInfo.soundResultList){
                        urlList.add(ts.getFsd_path());
                    }
                }

                // The target folder uses tvInfo at callback time, which is the channel chosen just
                // before this request was sent.
                Task task = FileManager.instance().downLoadFileToUrls(mContext, urlList, CommonData.SOUND_PATH + tvInfo.getFc_id() + "/");
                if (task != null)  {
                    task.addListener(new ITaskListener<ITask>() {

                        @Override
                        public void onSuccess(ITask task, Object[] arg1) {
                            basicHandler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onStarted(ITask arg0, Object arg1) {

                        }

                        @Override
                        public void onFail(ITask task, Object[] arg1) {
                            basicHandler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onCanceled(ITask task, Object arg1) {
                        }
                    });
                    // The listener is attached before the task is posted to the application's data
                    // handler, which runs the download.
                    CustomApplication.getDatanAgentHandler().post(task);
                }else{
                    LogUtils.w("XShakeActivity:获取声音接口成功但是没有下载地址");
                    playMusic(R.raw.into);
                }
            }
            else{
                LogUtils.e("XShakeActivity:获取声音接口成功返回数据为空");
                playMusic(R.raw.into);
            }
        }
    }

    //初始化频道卡弹出框
    private void initCommentPopWin() {
        // Builds the channel chooser. A non-null pick updates tvInfo and the title, logs the
        // click, requests that channel's sound list, updates tvInfoId and closes the popup; a null
        // pick does nothing.
        popWin = new PopupWindowTvFm((Activity)mContext, new XChannelChooseViewNew.OnChannelPaneClickListener(){

            @Override
            public void onChannelClick(TvInfo tvInfos) {
                if(ObjTool.isNotNull(tvInfos)){
                    tvInfo = tvInfos;
                    setTitle();

                    if("0".equals(tvInfo.getFc_type())){
                        onClickInfo.setLabel(tvInfo.getFc_short() + tvInfo.getFc_name());
                        MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
                    }else{
                        onClickInfo.setLabel(tvInfo.getFc_short() + tvInfo.getFc_name());
                        MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
                    }
                    //获取语音列表
                    new TvSoundListTask(new TvSoundListTaskCallBack()).execute(tvInfo.getFc_id());
                    tvInfoId = tvInfo.getFc_id();
                    popWinDismss();
                }
            }
        });
        // The popup can take keyboard input, and the window resizes when the soft keyboard
        // appears.
        popWin.setInputMethodMode(popWin.INPUT_METHOD_NEEDED);
        popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Does nothing until initCommentPopWin has built popWin; the popup opens just below the
     * channel text.
     */
    public void showPop(){
        if(popWin != null){
            popWin.showAsDropDown(findViewById(R.id.textView_check_tv)); // 需要指定Anchor的View
        }
    }
    //设置TITLE(判断频道的类型是电台还是电视)
    private void setTitle() {
        // fc_type "0" shows the vImage background and any other value shows the tvImage one;
        // tvInfo must be non-null here.
        if("0".equals(tvInfo.getFc_type())){

            tvImage.setVisibility(View.GONE);
            vImage.setVisibility(View.VISIBLE);
            jplm.setVisibility(View.GONE);
        }else{
            tvImage.setVisibility(View.VISIBLE);
            vImage.setVisibility(View.GONE);
            jplm.setVisibility(View.GONE);
        }
        tv_name_title.setText(tvInfo.getFc_short() + tvInfo.getFc_name());
    }
    //游戏规则
    private void turnYxgz(){
        // Opens the rules page in TxtImgNewActivity with a fixed category id and title, then logs
        // the click.
        Bundle bundle = new Bundle();
        bundle.putString("catID", "911");
        bundle.putString("title", "游戏规则");
        bundle.putString("pageName", pageName);
        TranTool.toAct(mContext, TxtImgNewActivity.class, bundle);
        onClickInfo.setLabel("游戏规则");
        MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
    }
    /**
     * Notice callback: on success every notice title is joined with a semicolon and full-width
     * spaces into one line; on error the first error object is shown as a toast.
     */
    class NoticeTaskCall implements NetCallBack{

        @Override
        public void onError(Object... obj) {
            AppTool.tsMsg(mContext, obj[0]+"");
        }

        @Override
        public void onSuccess(Object... obj) {
            if(ObjTool.isNotNull(obj)){
                noticeList = ((ListResult<Notice>)obj[0]).getData();
                StringBuilder sb  = new StringBuilder();
                for(Notice notice:noticeList){
                    sb.append(notice.fra_title).append(";　　");
                }
                notice.setText(sb.toString());
                notice.requestFocus();
            }
        }
    }
    //加载公告
    private void loadNoticeInfo() {
        // Notices come from a plain GET to NOTICE_PATH, with no user parameters.
        new RequestDataTask(new NoticeTaskCall()).execute(ServerPath.NOTICE_PATH);
    }
    //加载金币数目
    private void loadData() {
        // Gold is fetched only for a logged-in user; otherwise a long toast asks the user to log
        // in and the counter keeps its layout text.
        if (UserUtil.isLogin()) {
            new RequestDataTask(new UserGoldTaskCall()).execute(ServerPath.USER_GET_USERINFO, new GetUserInfoReq("app", UserUtil.getOpAuth()));
        } else {
            AppTool.tlMsg(mContext, "亲，要登录才能玩哦！");
        }
    }
    /**
     * User-info callback: only a non-null result holding money entry "0" updates goldCount, the
     * counter and the stored mobile number; any other result leaves all three unchanged.
     */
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
            if (!(obj == null || obj[0] == null)) {
                SingleResult<UserInfo> userResult = (SingleResult<UserInfo>)obj[0];
                userinfo = userResult.getData();
                if (userinfo.getMymoney() != null && userinfo.getMymoneyMap().get("0") != null) {
                    goldCount = userinfo.getMymoneyMap().get("0").getFum_gold();
                    textViewMyGold.setText(goldCount + "");
                    UserUtil.updateUserMobile(userinfo.getMobile());
                }
            }
        }
    }
    //开启摇来摇去的动画
    public void startAnim()
    {
        // Plays the shake sound and starts the animation; after ANIM_SHOW_TIME (1900 ms) it sends
        // the request if allowed, or shows the "too fast" prompt and stops the animation. Example:
        // after a shake at 0 s the request goes out at 1.9 s and the throttle lifts at 9.9 s, so a
        // second shake at 5 s has its request refused at 6.9 s.
        playMusic(R.raw.shake);
        anim.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // With no channel, nothing is requested and nothing here stops the animation.
                if (tvInfo != null) {
                    if (isAllowShake) {
                        // The request carries the operator auth, the channel id and the fixed
                        // value "1".
                        new RequestDataTask(new SkakeResultTaskLister()).execute(ServerPath.GET_SHAKE_RESULT, new ShakeReq(UserUtil.getOpAuth(), tvInfo.getFc_id(), "1"));
                        isAllowShake = false;
                        basicHandler.sendEmptyMessageDelayed(3, 8000);
                    } else {
                        showPopOne(Html.fromHtml("亲,摇得太快了,休息一下吧！"), "确定");
                        stopAnim();
                    }
                }
            }
        }, ANIM_SHOW_TIME);
    }

    //停止摇摆的动画
    private void stopAnim() {
        // Counterpart of the stop in onShake: it stops the animation, shows frame 0 again and lets
        // shakes reach onShake once more.
        anim.stop();
        anim.selectDrawable(0);
        XShakeListener.start();
    }

    //摇一摇结果回调
    class SkakeResultTaskLister implements NetCallBack {

        /**
         * The error payload is cast to a SingleResult holding a ShakeResult. Code 25000 shows the
         * two-button "game not started" popup with the server message, and any other code shows
         * that message in a one-button popup.
         */
        @Override
        public void onError(Object... obj) {
            stopAnim();
            SingleResult<ShakeResult> shakeResult = (SingleResult<ShakeResult>)obj[0];
            ShakeResult sr = shakeResult.getData();
            if (25000 == shakeResult.getCode()) {
                showPopTwo(Html.fromHtml("游戏还未开始！"), Html.fromHtml(sr.message), "去橙掌柜", "取消");
            } else {
                showPopOne(Html.fromHtml(sr.message), "确定");
            }
        }

        @Override
        public void onSuccess(Object... obj) {
            // The animation stops and the listener restarts first; the result popup opened below
            // sets popIsShow, which still blocks shakes until it is dismissed.
            stopAnim();
            if (ObjTool.isNotNull(obj)) {
                SingleResult<ShakeResult> shakeResult = (SingleResult<ShakeResult>)obj[0];
                final ShakeResult sr = shakeResult.getData();

                // A result sound plays only when the result names one and its downloaded file
                // exists; otherwise the bundled coin sound plays.
                if (ObjTool.isNotNull(sr.soundid) && tvSoundInfo != null && tvSoundInfo.soundResultList != null) {
                    String path = getFilePath(sr.soundid, tvSoundInfo.soundResultList);
                    if (path != null && FileTool.isFileExist(path)) {
                        playMusic(path);
                    }
                    else {
                        playMusic(R.raw.coin);
                    }
                }
                else {
                    playMusic(R.raw.coin);
                }
                // Logs the shake with channel, time and prize. The time keeps the first 10 digits
                // of the stored server time, so 1234567890123 becomes "1234567890", and the value
                // must have at least 10 digits.
                ShakeFun shakeFun = new ShakeFun();
                shakeFun.setShake_channel(tvInfo.getFc_id());
                long systemTime = SpServerTimeUtil.getSystemTime();
                shakeFun.setShake_time(String.valueOf(systemTime).substring(0, 10));
                shakeFun.setShake_gift(sr);
                MATool.getInstance().sendActionLog(mContext, "摇橙乐界面", "shake", JSONHelper.toJSON(shakeFun));
                // A count of 0 shows the "nothing won" popup, an "item" result shows the prize
                // image, and a "gold" result shows its popup 50 ms later; any other type with a
                // non-zero count opens no popup.
                if ( 0 == sr.num) {
                    //空结果
                    popupWindowHuoDong.initDataNO("很遗憾，什么也没摇到，继续努力哦", "再摇一次");
                    showPopResult();
                } else if ("item".equals(sr.type) && 0 != sr.num) {
                    //物品动画
                    shareStr = sr.num + sr.name;
                    popupWindowHuoDong.initDataShiWu(Html.fromHtml(sr.message + "<br />恭喜您！摇到奖品了"), "我要继续", sr.itemimg );
                    showPopResult();
                } else if (0 != sr.num && "gold".equals(sr.type)) {
                    //橙子动画

                    basicHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shareStr = sr.num + sr.name;
                            Spannable span = new SpannableString(sr.num + "个橙子" );
                            // Only the digits of the count are styled: for num 15 the text is
                            // "15个橙子" and characters 0 to 2 get 100 px size and the highlight
                            // colour.
                            span.setSpan(new AbsoluteSizeSpan( 100 ), 0, ( "" + sr.num ).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cwzx_read)), 0, ( "" + sr.num ).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            popupWindowHuoDong.initDataChengZhi(span, "恭喜您！摇到橙子了。", "我要继续");
                            showPopResult();
                            // The local total is raised by the prize, for example 120 plus 15
                            // shows 135, with no fresh request to the server.
                            long k = goldCount + sr.num;
                            goldCount = k;
                            textViewMyGold.setText(goldCount + "");
                        }
                    }, 50);
                }
            }
        }
    }
    //两个按钮弹出框的监听
    public class PopupWindowTwoButtonListener implements PopupWindowListener {

        /**
         * Left button: records the tap position, opens NXCZGActivity with CLEAR_TOP behaviour
         * through TranTool and logs the click. The right and close controls only record the
         * position and clear popIsShow.
         */
        @Override
        public void leftButListener(float x, float y, Object text) {
            xL = x;
            yL = y;

            popIsShow = false;
            //记录点击位置
            AppUtil.setClickLocation(mContext, x, y);
            TranTool.toActClearTop(mContext, NXCZGActivity.class);
            //橙掌柜
            onClickInfo.setLabel("橙掌柜");
            MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
        }

        @Override
        public void rightButListener(float x, float y) {
            xL = x;
            yL = y;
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
     * 播放提示音乐
     */
    private void playMusic(int rId) {
        // Plays a bundled sound unless one is already playing, in which case the request is
        // dropped, not queued. Any previous player is released first, and the completion callback
        // frees the player and clears isPlay.
        if (!isPlay) {
            releasePlayer();
            mediaPlayer = MediaPlayer.create(mContext, rId);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releasePlayer();
                    isPlay = false;
                }
            });
            try {
                mediaPlayer.start();
                isPlay = true;
            } catch (IllegalStateException e) {
                LogUtils.e(mContext.getClass().getName() + ":playMusic()" + e.getMessage());
                releasePlayer();
                isPlay = false;
            }
        }
    }

    /**
     * Frees the native player and drops the reference, so later calls see null and skip the
     * release.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 播放声音
     * @param path
     */
    private void playMusic(String path) {
        // Same rules as the resource version, but the file at path is prepared synchronously
        // before starting; a state or I/O error frees the player and leaves isPlay false.
        if (!isPlay) {
            try {
                releasePlayer();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releasePlayer();
                        isPlay = false;
                    }
                });
                mediaPlayer.prepare();
                mediaPlayer.start();
                isPlay = true;
            } catch (IllegalStateException e) {
                releasePlayer();
                isPlay = false;
                LogUtils.e(mContext.getClass().getName() + ":playMusic(String path)" + e.getMessage());
            } catch (IOException e) {
                releasePlayer();
                isPlay = false;
                LogUtils.e(mContext.getClass().getName() + ":playMusic(String path)" + e.getMessage());
            }
        }

    }
    //带图标弹出框的监听
    class PopupWindowTwoButtonIconListener implements PopupWindowListener {

        /**
         * Left and close controls only record the tap and clear popIsShow; the right button also
         * opens the awards page and logs the click.
         */
        @Override
        public void leftButListener(float x, float y, Object text) {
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

    }
    //显示摇一摇结果弹出框
    protected void showPopResult() {

        // Shows the result popup centred on the header and sets popIsShow, which blocks further
        // shakes until the popup's listener clears it.
        popupWindowHuoDong.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
        popIsShow = true;
    }

    /**
     * 震动
     */
    public void startVibrato() {
        // The pattern lasts 600 ms in all: two 200 ms pulses, each after a 100 ms pause.
        long[] pattern = {100, 200, 100, 200};   // 停止 开启 停止 开启
        mVibrator.vibrate(pattern, -1);           // -1不重复，非-1为从pattern的指定下标开始重复
    }


    //返回
    public void shake_activity_back(View v) {

    }


    /**
     * Moves focus to the notice text; it is called after the channel popup is shown.
     */
    public void requestNotice(){
        notice.requestFocus();
    }

    /**
     * Starts a shake directly, skipping the login, channel, popup and sound checks that onShake
     * applies.
     */
    public void linshi(View v){
        startAnim();
    }
    //显示一个按钮的弹出框
    protected void showPopOne(Spanned spanned, String string) {
        // Shows the one-button popup only while isActivity is set, and sets popIsShow so shakes
        // stay blocked until it is dismissed.
        if (isActivity) {
            popupWindowOneButton.initData(spanned, "", string);
            popupWindowOneButton.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
            popIsShow = true;
        }
    }

    //显示带图片和一个按钮的弹出框
    protected void showPopImageOne(Spanned spanned, String str,String string,int imageId) {
        if (isActivity) {
            popupWindowImageOneButton.initData(spanned, str, string,imageId);
            popupWindowImageOneButton.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
            popIsShow = true;
        }
    }
    //显示列表弹出框
    protected void showPopList() {
        // Unlike the other helpers, the menu popup neither checks isActivity nor sets popIsShow,
        // so it does not block shaking.
        popupWindowLists.showAsDropDown(findViewById(R.id.headRight));
    }
    /**
     * Builds the animation popup on first use and stops the shake animation 2000 ms after showing
     * it; popIsShow is not set.
     */
    protected void showPopAnim() {
        if (isActivity) {
            if (popupWindowAnimation == null) {
                popupWindowAnimation = new PopupWindowAnimation((Activity)mContext);
            }
            popupWindowAnimation.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
            //这里模拟第一次摇一摇冲击的动画效果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopAnim();
                }
            }, 2000);

        }
    }
    //显示两个按钮的弹出框
    protected void showPopTwo(Spanned spanned, Spanned string, String rightbutStr, String leftbutStr) {
        if (isActivity) {
            popupWindowTwoButton.initData(spanned, string, rightbutStr, leftbutStr);
            popupWindowTwoButton.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
            popIsShow = true;
        }
    }
    /**
     * Icon popup fed with an image URL; like the other helpers it sets popIsShow.
     */
    protected void showPopTwoIcon(String image_url, Spanned string, String rightbutStr, String leftbutStr) {
        if (isActivity) {
            popupWindowTwoButtonIcon.initData(image_url,string, rightbutStr, leftbutStr );
            popupWindowTwoButtonIcon.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
            popIsShow = true;
        }
    }
    //显示带图标的弹出框
    protected void showPopTwoIcon(Spanned string, String rightbutStr, String leftbutStr) {
        if (isActivity) {
            popupWindowTwoButtonIcon.initData(string, rightbutStr, leftbutStr );
            popupWindowTwoButtonIcon.showAtLocation((View) findViewById(R.id.headRl), Gravity.CENTER, 0, 0);
            popIsShow = true;
        }
    }

    /**
     * Routes clicks by view id; ids without a case, such as jplm, do nothing here.
     */
    @Override
    public void onClick(View v){
        switch (v.getId()) {

            case R.id.wdjp:
                TranTool.toActClearTop(mContext, UserAwardActivity.class);
                onClickInfo.setLabel("我的奖品");
                MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));

                break;
            case R.id.textView_check_tv:
                // Toggles the channel chooser; before popWin exists the click does nothing.
                if(popWin != null){
                    if(popWin.isShowing()){

                        popWinDismss();
                    }else{
                        showPop();
                        requestNotice();
                    }
                }
                break;
            case R.id.moreGame:
                AppUtil.openWebInner(mContext, gameUrl,"看度自贡游戏",null);
                onClickInfo.setLabel("更多游戏");
                MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
                break;
            case R.id.phb:
                TranTool.toAct(mContext, NXPHBActivity.class);
                onClickInfo.setLabel("排行榜");
                MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
                break;
        }
    }
    //弹窗监听
    class PopupWindowOneButtonListener implements PopupWindowListener {

        /**
         * Every control only records the tap position and clears popIsShow, which lets the next
         * shake through.
         */
        @Override
        public void leftButListener(float x, float y, Object text) {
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

    }

    /**
     * Loads the channel list into MemoryTempData.tvFmStruct; the result is stored only when
     * non-null and struct.isNotNull() holds, and errors are ignored, so the previous list stays.
     */
    public void loadTvFm(){
        new TvFmListTask(pdCallBack).execute("");
    }

    NetCallBack pdCallBack = new NetCallBack() {

        @Override
        public void onSuccess(Object... obj) {
            if (ObjTool.isNotNull(obj)) {
                TvFmStruct struct = (TvFmStruct)obj[0];
                if (ObjTool.isNotNull(struct) && struct.isNotNull()) {
                    MemoryTempData.tvFmStruct = struct;
                }
            }
        }

        @Override
        public void onError(Object... obj) {

        }
    };



    /**
     * Closes the chooser if it has been built; calling it before then does nothing.
     */
    private void popWinDismss(){
        if(popWin != null){
            popWin.dismiss();
        }
    }
}
