/*
 * Shows one content item as a swipeable picture gallery with a caption, page counter, like,
 * favorite, share, comment and download actions. onCreate runs init, which finds the views, reads
 * conID, catID and source from the Intent, attaches the shared clicker and requests the item
 * detail. conDetCallBack stores the result in data, and fillData builds the URL list, adapter and
 * page listener; changeData then keeps the caption and counter in step with the visible page. The
 * field data stays null until that first request succeeds, so most click cases check it first.
 * Network results come back through the NetCallBack fields, and download results come back through
 * basicHandler.
 */
package com.jalrirex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.async.ZanTask;
import com.jalrirex.common.BasicHandler;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.FavAddResult;
import com.jalrirex.model.PicStruct;
import com.jalrirex.model.request.ConReq;
import com.jalrirex.model.request.FavAddReq;
import com.jalrirex.model.request.FavDelReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.evnoto.util.ObjTool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.popupwindow.PopupWindowComment;
import com.evnoto.net.ITask;
import com.evnoto.net.ITaskListener;
import com.evnoto.net.NetCallBack;
import com.evnoto.net.Task;
import com.evnoto.security.MD5Tool;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileManager;
import com.evnoto.util.LogUtils;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import com.ru.truba.touchgallery.GalleryWidget.MyGalleryAdapter;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gallery screen; every action reads the single ContentStruct held in data.
 */
public class PicsWatchGalleryActivity extends BaseActivity {
    private GalleryViewPager gallery ;
    private TextView mDescWv;
    private TextView mTitTv, showCommentTv;
    private ImageView mImgShare,mImgLike;
    private ImageView img_download;
    /**
     * Null until conDetCallBack succeeds; favorite and like state are also written back into it
     * after those requests.
     */
    private ContentStruct data;
    private String conID,catID,source;

    private View mZanLayout;
    private TextView mZanCount;
    /**
     * Status sent by the last ThumbsUp call, kept so ZanCallBack can set the icon level to it once
     * the server answers.
     */
    private int mZanLevel;
    private ImageView mZanImageView;

    /**
     * One-based number of the visible picture; for example, adapter position 2 gives nowPos 3, and
     * a download reads urls.get(2).
     */
    private int nowPos = 1;
    /**
     * Picture URLs in gallery order, filled by fillData and indexed by nowPos - 1 when
     * downloading.
     */
    private List<String> urls=new ArrayList<String>();
    private MyGalleryAdapter pwAdapter ;

    private TextView pageNumCount;
    private TextView mPageNumTv;

    private PopupWindowComment commentPopWin;        // 评论窗体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pics_watch_gallery);
        init();
    }

    /**
     * The order matters: the views must be found before initData attaches listeners and starts the
     * request whose callback fills them.
     */
    void init() {
        this.mContext=this;
        pageName=getResources().getString(R.string.PicsWatchGalleryActivity);
        initHeader();
        initView();
        initData();
    }

    @Override
    public void initView() {
        gallery = (GalleryViewPager) findViewById(R.id.viewPager);
        mDescWv = (TextView) findViewById(R.id.descTv);
        // Lets a long caption scroll inside the fixed-size text view instead of being cut off.
        mDescWv.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTitTv = (TextView) findViewById(R.id.titTv);
        mPageNumTv=(TextView) findViewById(R.id.pageNumTv);
        pageNumCount= (TextView) findViewById(R.id.pageNumCount);
        showCommentTv = (TextView) findViewById(R.id.v_b_clicktext);
        mImgLike = (ImageView)findViewById(R.id.img_like);
        mImgShare = (ImageView) findViewById(R.id.img_share);
        img_download = (ImageView) findViewById(R.id.img_download);

        mZanLayout = findViewById(R.id.zan_layout);
        mZanCount = (TextView) findViewById(R.id.zan_count);
        mZanImageView = (ImageView) findViewById(R.id.zan_image_view);
    }

    @Override
    public void initData() {
        // Extras that are absent come back null and are passed as they are into the detail request
        // and the like request.
        conID = getIntent().getStringExtra("conID");
        catID = getIntent().getStringExtra("catID");
        source=getIntent().getStringExtra("source");

        mTitTv.setOnClickListener(clicker);
        mImgLike.setOnClickListener(clicker);
        showCommentTv.setOnClickListener(clicker);
        mImgShare.setOnClickListener(clicker);
        img_download.setOnClickListener(clicker);
        header.headLeftTv.setOnClickListener(clicker);
        header.headRightTv.setOnClickListener(clicker);
        mZanLayout.setOnClickListener(clicker);

        // Runs last, so every listener is in place before the data arrives.
        loadConDataDetail();
    }

    /**
     * Left empty; every click on this screen goes through clicker instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * One listener for all buttons, dispatched by view id.
     */
    View.OnClickListener clicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.headLeft:
                    exit();
                    break;
                case R.id.headRight:
                    // Stops a tap made before the detail has loaded from reading a null data.
                    if (data == null) break;
                    AppUtil.openCommentList(mContext,data.getCatid(),data.getId(),data.getTitle(),"1".equals(data.getIsTopic()),source);
                    break;
                case R.id.v_b_clicktext: // 文字
                    showCommentPopWin();
                    break;
                case R.id.img_download:
                    // urls is empty until fillData runs, so a tap made before then does nothing.
                    if(urls.size()>=nowPos){
                        downloadImage(urls.get(nowPos-1));
                    }
                    break;
                case R.id.img_like:
                    if (data == null) break;
                    // A positive value means the item is already a favorite, and deleteFav sends
                    // that same value to remove it.
                    if(data.getIfinfavorite()>0){
                        deleteFav();
                    }else{
                        //判断是否登录，已登录进行收藏
                        addFav();

                    }
                    break;
                case R.id.zan_layout:
                    if (data == null) break;
                    // Both views stay disabled while the request is pending, which blocks repeated
                    // taps; ZanCallBack enables them again on success and on error.
                    mZanLayout.setEnabled(false);
                    mZanImageView.setEnabled(false);
                    // Level 0 means not yet liked, so the tap sends 1 to like; any other level
                    // sends 0 to cancel.
                    if (mZanImageView.getDrawable().getLevel() == 0) {
                        ThumbsUp(1);
                    } else {
                        ThumbsUp(0);
                    }

                    break;
                case R.id.img_share:
                    if (data == null) break;
                    // Items flagged as a week prize use their own share sheet; the others share
                    // their URL, thumbnail and title.
                    if(data.isWeekPrize()){
                        ShareWebUtil.showShareWeekPrize(PicsWatchGalleryActivity.this.mContext,data.getTitle(),pageName);
                    }else
                        ShareWebUtil.showShareBase(PicsWatchGalleryActivity.this.mContext,
                                data.getUrl(), data.getThumb(), data.getTitle(), pageName,"content_view_share");
                    break;
                case R.id.titTv:
                    // Tapping the title shows or hides the caption.
                    if(mDescWv.getVisibility() == View.VISIBLE){
                        mDescWv.setVisibility(View.GONE);
                    }else{
                        mDescWv.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Does nothing when data or its picture list is null; otherwise it builds the gallery from the
     * loaded item.
     */
    void fillData() {
        if (com.evnoto.util.ObjTool.isNotNull(data) && com.evnoto.util.ObjTool.isNotNull(data.getPictureurls())) {
            // Appends rather than replaces, so the list order matches getPictureurls and the
            // adapter indexes.
            for(PicStruct pic : data.getPictureurls()){
                urls.add(pic.url);
            }
            // The adapter is made once and keeps the same urls list it was given.
            if(pwAdapter==null)pwAdapter=new MyGalleryAdapter(mContext, urls);

            setZanData();
            mTitTv.setText(data.getTitle());
            // Keeps three pages on each side of the current one alive, so nearby pictures stay
            // loaded while the user swipes.
            gallery.setOffscreenPageLimit(3);
            gallery.setAdapter(pwAdapter);
            pwAdapter.setOnItemChangeListener(new MyGalleryAdapter.OnItemChangeListener() {
                @Override
                public void onItemChange(int currentPosition) {
                    changeData(currentPosition);
                }
            });
            // Fills the caption and counter for the first picture without waiting for a page
            // change.
            changeData(0);
        }
    }

    /**
     * Shows the like block only when getLike() is 1; the icon level is 1 if this user has already
     * liked the item and 0 otherwise.
     */
    private void setZanData() {
        if (data.getLike() == 1) {
            mZanLayout.setVisibility(View.VISIBLE);
            if (data.getLiked() == 1) { // 自己已点过赞
                mZanImageView.setImageLevel(1);
            } else {
                mZanImageView.setImageLevel(0);
            }
            // The count is turned into text by concatenation; for example, a count of 12 becomes
            // "12".
            String count="" + data.getLike_count();
            if (com.evnoto.util.ObjTool.isNotNull(count)) {
                mZanCount.setText(count);
                mZanCount.setVisibility(View.VISIBLE);
            } else {
                mZanCount.setVisibility(View.GONE);
            }
        } else {
            mZanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞，status:  1：点赞   0：取消
     * @param status
     */
    private void ThumbsUp(int status) {
        // The dialog is dismissed by ZanCallBack on both the success path and the error path.
        showProgressDialog();
        // Saved before the request starts, so the callback knows which state to show.
        mZanLevel = status;
        new ZanTask(ZanCallBack).execute(UserUtil.getOpAuth(), catID, data.getId(), PhoneUtil.getDeviceId(mContext), "" + status);
    }

    /**
     *  * 点赞回调结果
     */
    NetCallBack ZanCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            dismissProgressDialog();
            mZanLayout.setEnabled(true);
            mZanImageView.setEnabled(true);
            LogUtils.e(obj[0].toString());
            String jsonStr = obj[0].toString();
            JSONObject json = null;
            String count="";
            try {
                if(ObjTool.isNotNull(jsonStr)){
                    json = new JSONObject(jsonStr);
                    count = json.optString("like_count");

                    // If parsing fails, the JSONException is caught before this line runs, so the
                    // icon keeps its old level.
                    mZanImageView.setImageLevel(mZanLevel);
                    if (com.evnoto.util.ObjTool.isNotNull(count)) {
                        mZanCount.setText(count);
                        mZanCount.setVisibility(View.VISIBLE);
                    } else {
                        mZanCount.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Object... obj) {
            mZanLayout.setEnabled(true);
            mZanImageView.setEnabled(true);
            dismissProgressDialog();
            String msg = obj[0].toString();
            AppTool.tsMsg(mContext, TextUtils.isEmpty(msg) ? "网络连接异常" : msg);
        }
    };

    /**
     * currentItem is zero-based; for example, position 0 of a five-picture item shows "1" and " |
     * 5" and sets that picture's alt text as the caption.
     */
    void changeData(int currentItem) {
        setContent(data.getPictureurls().get(currentItem).alt);
        nowPos = currentItem + 1;
        mPageNumTv.setText("" + nowPos);
        pageNumCount.setText(" | " + data.getPictureurls().size());

    }

    void setContent(String content) {
        mDescWv.setText(content);
    }

    /**
     * 取消收藏
     */
    private void deleteFav() {
        // Sends the stored favorite value from data as the id of the favorite to remove.
        showProgressDialog();
        new RequestDataTask(favDelCallBack).execute(ServerPath.HEAD_FAV_DEL,new FavDelReq(UserUtil.getOpAuth(), data.getIfinfavorite().longValue()));
    }
    /**
     * The save name is the MD5 of the URL plus the image suffix, so the same URL always maps to
     * the same file under IMAGE_PATH.
     */
    private void downloadImage(String url){
        // This message is shown even when no task is created and nothing gets downloaded.
        AppTool.tlMsg(mContext,"开始下载");
        Task task=FileManager.instance().downLoadFileToUrl(mContext, url, CommonData.IMAGE_PATH+MD5Tool.md5(url)+StringTool.getImageSuffix(url));
        if(task!=null){
            task.addListener(new ITaskListener<ITask>() {
                @Override
                public void onStarted(ITask task, Object arg) {

                }

                @Override
                public void onCanceled(ITask task, Object arg) {

                }

                @Override
                public void onFail(ITask task, Object[] arg) {
                    // The download listener does not touch the UI; it sends message 2 for failure
                    // and message 1 for success to basicHandler.
                    basicHandler.sendEmptyMessage(2);
                }

                @Override
                public void onSuccess(ITask task, Object[] arg) {
                    basicHandler.sendEmptyMessage(1);
                }
            });
            // The task is run by posting it to the application's handler.
            CustomApplication.getDatanAgentHandler().post(task);
        }
    }
    /**
     * Message 1 reports the save folder and message 2 reports a failed download.
     */
    private BasicHandler basicHandler=new BasicHandler(this) {
        @Override
        protected void basicHandleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AppTool.tlMsg(mContext, "成功保存到"+CommonData.IMAGE_PATH);
                    break;
                case 2:
                    AppTool.tlMsg(mContext, "下载失败");
                    break;

            }
        }

    };
    NetCallBack favDelCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            dismissProgressDialog();
            AppTool.tsMsg(mContext, "取消收藏成功");
            // Setting the value back to 0 makes the next tap on the like button add the favorite
            // again.
            data.setIfinfavorite(0L);
            mImgLike.setImageResource(R.drawable.shoucang);
        }

        @Override
        public void onError(Object... obj) {
            dismissProgressDialog();
            AppTool.tsMsg(mContext, "" + obj[0]);
        }
    };

    /**
     * 添加收藏
     */
    private void addFav() {

        // When the user is not logged in, only the login screen is opened and no request is sent,
        // so the user has to tap again after logging in.
        if (UserUtil.isLogin()) {
            showProgressDialog();
            new RequestDataTask(addFavCallBack).execute(ServerPath.HEAD_ADD_FAV, new FavAddReq(data.getCatid(), data.getId(),
                    UserUtil.getOpAuth()));
            // Records the favorite tap in the action log, labelled with the page name.
            onClickInfo.setLabel("收藏");
            MATool.getInstance().sendActionLog(mContext,pageName,"btn_click", JSONHelper.toJSON(onClickInfo));
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }


    /**
     * The favorite's id is stored back into data, so a later tap can delete it.
     */
    NetCallBack addFavCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            dismissProgressDialog();
            AppTool.tsMsg(mContext, "收藏成功");
            // This code expects the first result to be a SingleResult that wraps a FavAddResult.
            SingleResult<FavAddResult> sst=(SingleResult<FavAddResult>) obj[0];
            FavAddResult favResult=sst.getData();
            // The favorite id comes back as a string and is turned into a long here.
            data.setIfinfavorite(StringTool.strIntoLong(favResult.getIfinfavorite()));
            mImgLike.setImageResource(R.drawable.shoucang_ysc);
        }

        @Override
        public void onError(Object... obj) {
            dismissProgressDialog();
            AppTool.tsMsg(mContext, "" + obj[0]);
        }
    };

    /**
     * When obj is null, only the progress dialog is dismissed and the screen stays empty.
     */
    NetCallBack conDetCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            dismissProgressDialog();

            if (com.evnoto.util.ObjTool.isNotNull(obj)) {
                data=(ContentStruct) obj[0];

                // Only the filled icon is set here; the unfilled icon is whatever the layout shows
                // by default.
                if (data.getIfinfavorite() > 0) {
                    mImgLike.setImageResource(R.drawable.shoucang_ysc);
                }
                fillData();
            }
        }

        @Override
        public void onError(Object... obj) {
            dismissProgressDialog();
            AppTool.tsMsg(mContext, "" + obj[0]);
        }
    };

    /**
     * 展示评论窗体
     */
    private void showCommentPopWin() {
        // The comment popup opens only after the detail has loaded, because it needs the item's
        // category, id and title.
        if (com.evnoto.util.ObjTool.isNotNull(data)) {
            commentPopWin = new PopupWindowComment((Activity) mContext, "zigong", data.getCatid(),
                    data.getId(), data.getTitle(), pageName, null, new PopupWindowComment.CommentListener() {

                @Override
                public void sentComment(String string,String flag) {

                }
            });
            // The popup takes keyboard input, and the window resizes so the input field stays
            // above the soft keyboard.
            commentPopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            commentPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            View parent = findViewById(R.id.headVpRl);
            // The popup is anchored to the header view pager container, at the bottom and centered
            // horizontally.
            commentPopWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            LogUtils.e("showCommentPopWin():没有数据");
        }
    }

    /**
     * Requests the item detail; the comma-separated string names the fields asked for, and
     * conDetCallBack dismisses the dialog whether the request succeeds or fails.
     */
    void loadConDataDetail() {
        showProgressDialog();
        new RequestDataTask(conDetCallBack).execute(ServerPath.HEAD_CONTDET,new ConReq(catID,conID,
                "series_type,series_list,seriestotal,voteid,zheng_per,fan_per,isTopic,id,switch_type,switch_value,title,description,updatetime,inputtime,content,thumb,keywords_str,android_url,url,full_path,is_weekaward,copyfrom,audiourl",
                UserUtil.getOpAuth(),source,PhoneUtil.getDeviceId(mContext)));
    }

}
