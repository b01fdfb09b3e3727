/*
 * Screen for composing a post: the user writes text, picks a channel type and an optional address,
 * and attaches images and one video at most, with a nine-item limit enforced in the picker and at
 * the video button. Attachments arrive through the onCreate or onNewIntent extras or the image
 * selector result. They pass through initIntentDatas, which compresses large images in a
 * background task, and end up as FileItem entries in the grid adapter. Tapping submit while logged
 * in runs uploadImgs, which uploads each item not yet on the server in turn. Its success listener
 * calls doSubmitArticle to validate and then doPublish to send the article with the adapter's
 * items; mSelectPath, the static videoPath, the adapter and the chosen type and address are the
 * state these steps share.
 */
package com.jalrirex.readilyshoot;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.activity.user.PlatformCheckBind;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.readilyshoot.adpter.ItemImgSelectAdapter;
import com.jalrirex.readilyshoot.async.ReadliyShootController;
import com.jalrirex.readilyshoot.common.FileOperateListener;
import com.jalrirex.readilyshoot.common.IntenetUtil;
import com.jalrirex.readilyshoot.common.MediaFile;
import com.jalrirex.readilyshoot.img.camera.CameraActivity;
import com.jalrirex.readilyshoot.img.utils.FileUtils;
import com.jalrirex.readilyshoot.model.AticleBean;
import com.jalrirex.readilyshoot.model.FileItem;
import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.jalrirex.readilyshoot.model.UploadBackBean;
import com.jalrirex.readilyshoot.model.UploadTokenBean;
import com.jalrirex.readilyshoot.vrecorder.MediaRecorderActivity;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.TimeUtils;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.dialog.CustomDialog;
import com.jalrirex.view.popupwindow.PopupWindowSspSelectType;
import com.jalrirex.view.popupwindow.SelectPicPopupWindow;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.yixia.weibo.sdk.FFMpegUtils;
import com.yixia.weibo.sdk.util.Crypto;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAct extends BaseActivityReadilyshoot {

    /**
     * Request code for the address picker; onActivityResult matches it to read the chosen
     * "poiinfo".
     */
    private static final int SELECT_ADRESS = 0x50;

    /**
     * Static, so the 500 ms double-click window in isFastDoubleClick is shared by every instance
     * of this screen; it holds the time of the last accepted click only.
     */
    private static long lastClickTime;
    /**
     * Channel types cached after the first successful loadTypeData, so later taps on the type
     * label open the popup without another request.
     */
    private List<ReadilyShootTypeBean> typeList;

    private SelectPicPopupWindow imgPWindow;

    private PopupWindowSspSelectType popwindow;

    /**
     * Request code used when starting the video recorder.
     */
    public static int TAKE_VIDEO  = 0x51;
    public static final int VIDEO_LOCOL_TAKE = 0x52;
    /**
     * Set while the article submission request is in flight, and cleared on its error or its
     * response.
     */
    private boolean isUploading = false;
    private String videoFullName;

    @Bind(R.id.tv_adress)
    TextView tvAdress;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.img_select)
    ImageView imgSelect;
    @Bind(R.id.layout)
    ScrollView layout;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.img_del_adress)
    TextView imgDelAdress;

    @Bind(R.id.layout_adress)
    LinearLayout addressLayout;

    @Bind(R.id.noScrollgridview)
    RecyclerView noScrollgridview;

    /**
     * Channel chosen for the post. It stays null until it is passed in the "typeBean" extra or
     * picked from the type popup, and doSubmitArticle refuses to publish while it is null.
     */
    ReadilyShootTypeBean typeBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_page1);
        // Keeps the keyboard hidden when the screen opens, together with the clearFocus calls
        // below.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        mContext = CustomApplication.getInstance();
        // videoPath is static, so it is cleared here to drop a path left over from an earlier
        // instance before the intent extras are read.
        videoPath = null;
        pageName = "随手拍发布界面";
        //随手拍分类
        typeBean =  (ReadilyShootTypeBean)getIntent().getSerializableExtra("typeBean");
        mThumbCacheDir = CustomApplication.getThumbCacheDirectory();
        if(mThumbCacheDir != null && !mThumbCacheDir.exists()){
            mThumbCacheDir.mkdirs();
        }
        // Chooses which extra carries the attachments: 0 (also the default when the extra is
        // absent) reads the "imgs" path list, and 1 reads a single video "path". Any other value
        // attaches nothing.
        int type = getIntent().getIntExtra("type",0);
        //type : 0--照片 1--视频 其他--未定义
        if(type == 0){
            mSelectPath = getIntent().getStringArrayListExtra("imgs");
        }else if(type == 1){
            videoPath = getIntent().getStringExtra("path");
        }
        etContent.clearFocus();
        etTitle.clearFocus();
        // initView builds the adapter and then calls initIntentDatas, so the paths read above must
        // be set before this call.
        initView();
        // Without a preset channel, the type list is requested after 500 ms, and on success
        // loadTypeData opens the type popup for the user to pick one.
        if(typeBean == null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTypeData();
                }
            }, 500);
        else
            tvType.setText(typeBean.getName() == null ? "" : typeBean.getName());
    }

    /**
     * Post text captured by doSubmitArticle. doPublish reads it, so doPublish relies on
     * doSubmitArticle having run first, including when it is reached from the bind dialog's skip
     * button.
     */
    private String content;

    /**
     * Runs after all attachments are uploaded. It checks, in order, for empty text, then a missing
     * channel, then whether the channel demands a bound mobile number. Only a logged-in user
     * record with an empty mobile triggers the bind dialog; a null user record publishes directly.
     */
    private void doSubmitArticle(){
        content = etContent.getText().toString();
        if(!ObjTool.isNotNull(content)){
            showToast("请输入您的想法..");
        }else if(typeBean == null){
            showToast("请选择类型");
        }else if("1".equals(typeBean.getNeed_mobile())){//是否需要绑定手机号
            UserInfo info = UserUtil.readUser();
            if(info != null && !ObjTool.isNotNull(info.getMobile())){
                showBindMobileDialog();
            }else{
                doPublish();
            }
        }else{
            doPublish();
        }
    }

    private void doPublish() {
        // Builds the article from the saved text, the channel id and the adapter's items, which by
        // this point carry the server file paths set by uploadImgs.
        AticleBean aticle = new AticleBean();
        aticle.setArticle_content(content);
        aticle.setChannel_id(typeBean.getChannel_id());
        aticle.setFiles(imgSelectAdpter.getDatas());
        LogUtils.e("files0=="+ imgSelectAdpter.getDatas());
        // Location fields are added only when an address was picked; the coordinates are skipped
        // if the POI has no location.
        if(ObjTool.isNotNull(mCurrentPos)){
            aticle.setPosition(mCurrentPos.name);
            if(mCurrentPos.location != null){
                aticle.setLatitude(mCurrentPos.location.latitude);
                aticle.setLongitude(mCurrentPos.location.longitude);
            }
        }
        ReadliyShootController.getInstance().submitarticle(aticle,new ObjectCallback<SingleResult<String>>(){
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                isUploading = true;
                LogUtils.e("response=="+request.headers());
                showProgreessDialog("稿件提交中..");
            }

            @Override
            public void onError(Call call, Exception e) {
                LogUtils.e("response=="+call.request());
                dismissProgressDialog();
                isUploading = false;
                EditAct.this.showLongToast("稿件发布失败请重试");
            }

            @Override
            public void onResponse(SingleResult<String> response) {
                dismissProgressDialog();
                isUploading = false;
                com.evnoto.util.LogUtils.e("response=="+(response == null ? null : response.getMessage()));
                // Only a result value of 1 counts as published and closes the screen. Any other
                // value shows the server message, and a null response shows a generic failure.
                if(response != null && response.getResult() == 1){
                    showToast(response.getMessage());
                    finish();
                }else{
                    showToast(response == null ? "稿件发布失败请重试" : response.getMessage());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LogUtils.e("after==");
            }
        });

    }

    /**
     * Builds a JSON action log of the publish attempt and sends it through MATool. The image count
     * comes from mSelectPath (0 when null), and the video count is 1 whenever videoPath is set.
     * Any exception while building or sending is printed and ignored.
     */
    private void doMtaPublish(AticleBean aticle,String success) {
        try{
            JSONObject obj = new JSONObject();
            obj.put("uuid", PhoneUtil.getDeviceId(this));
            obj.put("userid", UserUtil.getUserId());
            obj.put("time", TimeUtils.getStringDate());
            obj.put("id", aticle.getArticle_id() );
            obj.put("imagecount", mSelectPath == null?"0":(mSelectPath.size()+""));
            obj.put("videocount", videoPath == null ? "0":"1");
            obj.put("type", aticle.getChannel_id());
            obj.put("success", success);
            obj.put("ip", PhoneUtil.getLocalIpAddress());
            MATool.getInstance().sendActionLog(this,"随手拍发布页面","publish", obj.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Offered when the channel needs a mobile number. The positive button opens the binding screen
     * with request code BIND_MOBILE; the negative button skips binding and publishes at once.
     */
    private void showBindMobileDialog(){
        CustomDialog.Builder dialog = new CustomDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.notice_title));
        dialog.setMessage(getResources().getString(R.string.bind_mobile_ssp));
        dialog.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(EditAct.this, PlatformCheckBind.class);
                startActivityForResult(intent, BIND_MOBILE);
            }

        });
        dialog.setNegativeButton("跳过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doPublish();
            }
        });
        dialog.create(false).show();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // initTitle must run first because it provides the titleTv and titleRightTv used below.
        initTitle();
        titleTv.setText("随手拍");
        titleRightTv.setText("  提交  ");
        titleRightTv.setBackgroundResource(R.drawable.conner_red_bg);
        titleRightTv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        titleRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.dp12));
        //监听点击事件
        imgSelect.setOnClickListener(this);
        // These views route clicks to onClick in this class, which drops rapid repeats through
        // isFastDoubleClick.
        titleRightTv.setOnClickListener(this);
        tvType.setOnClickListener(this);
        imgDelAdress.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        // Removing an item in the grid also removes its path from mSelectPath, so the nine-item
        // limits in doSelectFile and at the video button count only what remains. The add cell
        // opens the image selector.
        imgSelectAdpter = new ItemImgSelectAdapter(this, new FileOperateListener() {
            @Override
            public void onFileDelete(String path) {
                if(ObjTool.isNotNull(mSelectPath)){
                    mSelectPath.remove(path);
                }
            }

            @Override
            public void onDoSelect() {
                doSelectFile();
            }

        },mSelectPath);

        // Three-column grid of attachment thumbnails.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(this,3);
        noScrollgridview.setLayoutManager(girdLayoutManager);
        noScrollgridview.setHasFixedSize(true);
        noScrollgridview.addItemDecoration(new MarginDecoration(this));
        noScrollgridview.setAdapter(imgSelectAdpter);

        // Needs imgSelectAdpter, so it runs after the adapter is created.
        initIntentDatas();

        // uploadImgs calls this listener when the last attachment is done, so it must be assigned
        // before the submit button can be used; success hands over to doSubmitArticle.
        upLoadListener = new UploadListener() {
            @Override
            public void onUploadSuccess() {
                dismissProgressDialog();
                doSubmitArticle();
            }

            @Override
            public void onUploadFail() {
                dismissProgressDialog();
                Toast.makeText(EditAct.this, "附件上传失败", Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Opens the multi-image picker with request code 90 and preselects the current paths. The
     * limit leaves room for an attached video: 9 without a video, 8 with one.
     */
    private void doSelectFile() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(false);
        selector.count(9 - (videoPath == null ? 0 : 1));
        selector.multi();
        selector.origin(mSelectPath);
        selector.start(EditAct.this, 90);
    }

    /**
     * Images take priority. When paths exist they are compressed in the background, and any video
     * item is added after them in onPostExecute; a video alone is added directly.
     */
    private void initIntentDatas() {
        if(ObjTool.isNotNull(mSelectPath)){
            new CompressAllImgAsyncTask(EditAct.this).execute("");
        }else if(ObjTool.isNotNull(videoPath)){//传过来的视频
            imgSelectAdpter.addData(makeVideoToItem(videoPath));
        }
        
    }

    /**
     * Shrinks selected images larger than 1 MiB before they are shown and uploaded. Each path in
     * mSelectPath is replaced in place, so the order of the list is kept.
     */
    class CompressAllImgAsyncTask extends AsyncTask<String ,Void,String>{

        Context mContext;
        private long time0;

        public CompressAllImgAsyncTask(Context context){
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgreessDialog("图片保存中..");
        }

        @Override
        protected String doInBackground(String... params) {
            long time0 = System.currentTimeMillis();
            for(int i =0;i<mSelectPath.size();i++){
                String path = mSelectPath.get(i);
                File file = new File(path);
                // The size must be strictly greater than 1048576 bytes, so a file of exactly 1
                // MiB, or a missing file whose length is 0, is left as it is.
                boolean isNeedCompress = ObjTool.isNotNull(path) && file.length() > 1024*1024;
                LogUtils.e("isNeedCompress"+isNeedCompress+",filesize0=="+file.length()+",_1048576,"+path);
                if(isNeedCompress) {
                    String filePath = SiliCompressor.with(mContext).compress(
                            path);
                    File compressedImage = new File(filePath);
                    if(ObjTool.isNotNull(compressedImage)){
                        // Remove then insert at the same index: a 2 MB image at index 1 is swapped
                        // for its compressed copy at index 1, while indices 0 and 2 are untouched.
                        mSelectPath.remove(i);
                        mSelectPath.add(i,compressedImage.getAbsolutePath());
                    }
                    LogUtils.e("filesize1=="+new File(filePath).length());

                }
            }
            LogUtils.e("time1=="+(System.currentTimeMillis()-time0));
            return "";

        }

        /**
         * Runs on the main thread after compression, so the adapter is filled only here, with the
         * video item appended after the images.
         */
        @Override
        protected void onPostExecute(String s) {
            dismissProgressDialog();
            imgSelectAdpter.addDatas(makeImgsToItem(mSelectPath));
            if(ObjTool.isNotNull(videoPath)){//传过来的视频
                imgSelectAdpter.addData(makeVideoToItem(videoPath));
            }
            if(imgSelectAdpter != null)
                imgSelectAdpter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a new intent delivered to the running screen, using the same "type" extra as
     * onCreate. For type 0 the adapter list is cleared and rebuilt from the new paths, or left
     * empty when none came, before initIntentDatas runs again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int type = intent.getIntExtra("type",0);
        //type : 0--照片 1--视频 其他--未定义
        if(type == 0){
            mSelectPath = intent.getStringArrayListExtra("imgs");
            imgSelectAdpter.setSelectImgs(mSelectPath);
            if(ObjTool.isNotNull(mSelectPath)){
                imgSelectAdpter.clearDatas();
                imgSelectAdpter.addDatas(makeImgsToItem(mSelectPath));
            }else{
                imgSelectAdpter.clearDatas();
            }
        }else if(type == 1){
            videoPath = intent.getStringExtra("path");
        }
        initIntentDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks within 500 ms of the last accepted one are ignored for every case below.
        if(!isFastDoubleClick()){
            switch (v.getId()) {
                // Uses the cached channel list when present; otherwise it fetches the list, and
                // the popup opens once the request succeeds.
                case R.id.tv_type:
                    if (ObjTool.isNotNull(typeList))
                        showTypePopupWindow(typeList);
                    else
                        loadTypeData();
                    break;
                case R.id.layout_adress:
                    Intent intent = new Intent(EditAct.this,MyAdressSelectAct.class);
                    startActivityForResult(intent,SELECT_ADRESS);
                    break;
                case R.id.img_del_adress:
                    // Clears the picked location so that doPublish sends no position or
                    // coordinates.
                    mCurrentPos = null;
                    tvAdress.setText("");
                    imgDelAdress.setVisibility(View.GONE);
                    break;
                case R.id.img_select:
                    showImgPopWindow();
                    break;
                // Submitting starts the upload chain at index 0 in sequential mode; the article
                // itself is sent only after uploadImgs reports success.
                case R.id.tv_title_right:  // 提交
                    if(UserUtil.isLogin()){
                        uploadImgs(imgSelectAdpter.getDatas(),0,0);
                    }else{
                        showToast("您需要先登录");
                        turnToActivity(LoginActivity.class,false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The popup is built once and reused; its button labels are set only when it is created.
     */
    private void showImgPopWindow() {
        if (imgPWindow == null) {
            imgPWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgPWindow.dismiss();
                    switch (v.getId()) {
                        case R.id.btn_take_photo:
                            Intent intent = new Intent(EditAct.this, CameraActivity.class);
                            intent.putStringArrayListExtra("imgs",mSelectPath);
                            startActivity(intent);
                            break;
                        case R.id.btn_pick_photo:
                            doSelectFile();
                            break;
                        case R.id.btn_take_video:
                            // Images plus a video may not exceed nine: 8 images and 1 video make 9
                            // and block recording, while 8 images and no video make 8 and open the
                            // recorder.
                            int count = 0;
                            if(mSelectPath != null)
                                count = mSelectPath.size();
                            if(videoPath != null)
                                count++;
                            if(count >= 9){
                                AppTool.tlMsg(EditAct.this, "图片和视频一共最多9个");
                                return;
                            }
                            Intent intent2 = new Intent(EditAct.this, MediaRecorderActivity.class);//调用多媒体拍摄、编辑API
                            intent2.putExtra("output",videoFullName);
                            // One-minute recording limit, in milliseconds.
                            intent2.putExtra("limittime",1*60*1000L);//最大拍摄时间，单位毫秒
                            intent2.putExtra("type",1);
                            startActivityForResult(intent2,TAKE_VIDEO);
                            break;
                        default:
                            break;
                    }
                }
            });
            imgPWindow.getBtn_take_photo().setText("拍摄图片");
            imgPWindow.getBtn_pick_photo().setText("选择图片");
        }
        imgPWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Static and shared by all instances of this screen; cleared in onCreate and in onDestroy.
     */
    public static String videoPath;
    /**
     * Directory for video thumbnails, each named after the MD5 of the video path plus ".jpg".
     */
    private File mThumbCacheDir;

    /**
     * Turns paths into grid items and returns null for a null or empty list. An item already in
     * the adapter for the same path is reused, so its upload state, such as the server path and
     * MD5, is kept. New video items use a thumbnail only if it is already in the cache; no
     * thumbnail is generated here.
     */
    private ArrayList<FileItem> makeImgsToItem(ArrayList<String> selectPaths){
        ArrayList<FileItem> files = null;
        if(ObjTool.isNotNull(selectPaths)){
            files = new ArrayList<>();
            for(int i=0;i<selectPaths.size();i++){
                FileItem item = imgSelectAdpter.getItemByPath(selectPaths.get(i));
                if(item == null){
                    item = new FileItem();
                    item.setImagePath(selectPaths.get(i));
                    item.setImgurl(selectPaths.get(i));
                    item.setFileName(FileUtils.getFileName(selectPaths.get(i)));
                    File file = new File(selectPaths.get(i));
                    item.setFilesize(file.length());
                    if(MediaFile.isVideoFileType(selectPaths.get(i))){//是视频
                        item.setFiletype(2);
                        String key = Crypto.md5(selectPaths.get(i));
                        File thumbFile = new File(mThumbCacheDir, key+".jpg");
                        if(com.yixia.weibo.sdk.util.FileUtils.checkFile(thumbFile)){
                            item.setImgurl(thumbFile.getPath());
                        }
                    }
                }
                files.add(item);
            }
        }
        return files;
    }

    /**
     * Builds one item for a video path, or returns null for an empty path. A cached thumbnail is
     * used when present; otherwise one is captured with FFMpegUtils into the cache file. If that
     * fails, the item keeps the video path as its image URL.
     */
    private FileItem makeVideoToItem(String path){
        FileItem item = null;
        if(ObjTool.isNotNull(path)){
            item = new FileItem();
            item.setImagePath(path);
            item.setImgurl(path);
            item.setFileName(FileUtils.getFileName(path));
            File file = new File(path);
            item.setFilesize(file.length());
            if(MediaFile.isVideoFileType(path)) {//是视频
                item.setFiletype(2);
                String key = Crypto.md5(path);
                File thumbFile = new File(mThumbCacheDir, key + ".jpg");
                if (com.yixia.weibo.sdk.util.FileUtils.checkFile(thumbFile)) {
                    item.setImgurl(thumbFile.getPath());
                } else {
                    try {
                        if (FFMpegUtils.captureThumbnails(path, thumbFile.getPath(), 0)) {
                            if (com.yixia.weibo.sdk.util.FileUtils.checkFile(thumbFile)) {
                                item.setImgurl(thumbFile.getPath());
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                }
            }
        }
        return item;
    }

    /**
     * Collects the file URL of each adapter item that has one, in adapter order, skipping items
     * without one.
     */
    public JSONArray getFileArrray(){
        JSONArray fileArray = new JSONArray();
        for(int i=0;i<imgSelectAdpter.getDatas().size();i++){
            FileItem item = imgSelectAdpter.getDatas().get(i);
            if(ObjTool.isNotNull(item.getFileurl()))
                fileArray.put(item.getFileurl());
        }
        return fileArray;
    }

    public static final int BIND_MOBILE = 0x53;
    /**
     * Local paths of the selected images in display order. Selector results and new intents
     * replace this list, and compression rewrites it in place.
     */
    private ArrayList<String> mSelectPath; // 选择图片地址
    private ItemImgSelectAdapter imgSelectAdpter;
    private Context mContext;
    /**
     * Picked address; null when none is chosen or after it is removed.
     */
    private PoiInfo mCurrentPos;


    /**
     * Resolves a URI to a file path. A "content" URI is queried for its "_data" column and the
     * first row's value is returned; a "file" URI returns its path part. Any other scheme, an
     * empty result or an exception during the query gives null, and the cursor is closed in every
     * case.
     */
    public static String getPath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public interface UploadListener{
        void onUploadSuccess();
        void onUploadFail();
    }

    UploadListener upLoadListener;

    /**
     * 上传附件
     * @param datas 待上传的文件
     * @param i 正在上传的第N个文件
     * @param type 0--顺序执行
     */
    private void uploadImgs(final List<FileItem> datas, final int i, final int type) {
        // Uploads attachments one at a time by recursion: each call handles index i and, in mode
        // 0, starts the next index only after the current one has finished. An empty list reports
        // success at once. Items that already have a server file path are skipped, so after a
        // failure a new tap resends only the items not yet uploaded. With three items where the
        // second was uploaded before, index 0 is uploaded, index 1 is skipped and index 2 is
        // uploaded; then k equals 3, the list size, and success is reported.
        showProgreessDialog("附件上传中..");
        if (i >= datas.size()) {
            if(type == 0 )
                upLoadListener.onUploadSuccess();
            return;
        }
        final FileItem info = datas.get(i);
        // A non-empty file path means the server already has this file, so the step moves on
        // without a request.
        if(ObjTool.isNotNull(info.getFilepath())){
            int k = i + 1;
            if(type == 0 ){ // 顺序执行
                if(k < datas.size()) {
                    uploadImgs(datas, k, 0);
                } else if (k == datas.size()) {
                    //附件上传完毕刷新列表
                    upLoadListener.onUploadSuccess();
                }
            }
            return;
        }

        final File file = new File(info.getImagePath());
        // The MD5 is computed once and cached on the item, so a retry reuses it.
        if(!ObjTool.isNotNull(info.getMd5())){
            String md5 = FileUtils.getFileMD5(file);
            info.setMd5(md5);
        }
        //上传token
        JSONObject params = new JSONObject();
        try {
            params.put("auth", UserUtil.getOpAuth());
            params.put("md5", info.getMd5());
            params.put("name", file.getName());
            params.put("networktype", IntenetUtil.getNetworkStateName(this));
            params.put("size", file.length()+"");
            params = ServerPath.wrapperJson(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each file takes two requests. First a token is requested with the file's MD5, name, size
        // and network type; then the file is posted to the upload URL carrying that token.
        OkHttpUtils.postString().headers(ServerPath.getBaseHeaderParams())
                .content(params.toString())
                .url(ServerConfig.getBaseIp()+ServerConfig.Upload_token) //先获取验证
                .build().execute(new ObjectCallback<SingleResult<UploadTokenBean>>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请检查网络后重试");
            }

            @Override
            public void onResponse(SingleResult<UploadTokenBean> result) {
                LogUtils.e("result=" +result);
                // Code 0 means a token was issued. Any other code, or a null result, stops the
                // chain and shows the message.
                if(result != null && result.getCode() == 0){
                    //上传文件
                    String url = ServerConfig.getBaseIp()+ServerConfig.Upload+"?auth="+UserUtil.getOpAuth()+"&token="+result.getData().getToken();
                    OkHttpUtils.postFile().url(url).file(file).build().execute(new ObjectCallback<SingleResult<UploadBackBean>>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // A progress of -1 marks the item as failed; the chain stops here and
                            // later items are not attempted.
                            info.setProgress(-1L);
                            dismissProgressDialog();
                            AppTool.tlMsg(mContext, "上传失败,请检查网络");
                        }

                        @Override
                        public void onResponse(SingleResult<UploadBackBean> response) {
                            LogUtils.e("response=="+response);
                            if(response == null){
                                dismissProgressDialog();
                                AppTool.tlMsg(mContext,"附件上传失败");
                                return;
                            }
                            if(response.getCode() == 0){
                                LogUtils.e("files00=="+response.getData().getFilepath());
                                // Storing the server path on the shared item is what lets
                                // doPublish send it and lets a later upload run skip it.
                                info.setFilepath(response.getData().getFilepath());
                                nextUpload();
                            }else{
                                dismissProgressDialog();
                                AppTool.tlMsg(mContext,response.getMessage());
                            }
                        }

                        // Advances to the next index in sequential mode; when k reaches the list
                        // size, the dialog is closed and success is reported.
                        private void nextUpload() {
                            int k = i + 1;
                            if(type == 0 ){ // 顺序执行
                                if(k < datas.size()) {
                                    uploadImgs(datas, k, 0);
                                } else if (k == datas.size()) {
                                    //附件上传完毕刷新列表
                                    dismissProgressDialog();
                                    upLoadListener.onUploadSuccess();
                                }
                            }
                        }

                        @Override
                        public void inProgress(float progress) {
                            // Converts the fraction to a whole percent; 0.427 becomes 42.
                            info.setProgress((int) (100*progress));
                            if(type == 0 && imgSelectAdpter != null)
                                imgSelectAdpter.notifyDataSetChanged();
                        }
                    });
                }else{
                    dismissProgressDialog();
                    AppTool.tlMsg(mContext, result == null ? "附件上传失败" : result.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both a RESULT_OK code and a non-null intent are required before any request code is
        // handled.
        if(RESULT_OK == resultCode && ObjTool.isNotNull(data)) {
            // 90 is the request code passed to the image selector in doSelectFile; its
            // "select_result" list replaces the current selection.
            if (requestCode == 90) {  // 图片
                if (resultCode == RESULT_OK) {
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    imgSelectAdpter.setSelectImgs(mSelectPath);
                    onImgSelect();
                }

            }else if(requestCode == SELECT_ADRESS && RESULT_OK == resultCode){
                // Shows the picked address name and the delete button; a null POI only hides the
                // delete button.
                mCurrentPos = data.getParcelableExtra("poiinfo");
                if(mCurrentPos != null){
                    tvAdress.setText(""+mCurrentPos.name);
                    imgDelAdress.setVisibility(View.VISIBLE);
                }else{
                    imgDelAdress.setVisibility(View.GONE);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择图片
     */
    public void onImgSelect(){
        initIntentDatas();
    }


    //-------------------加载分类---------------------------------------
    /**
     * 加载分类信息
     */
    public void loadTypeData() {
            // On success the list is cached in typeList and the popup is opened; an empty list
            // produces a "no types" toast there. onAfter closes any progress dialog once the
            // request ends.
            ReadliyShootController.getInstance().requestChannels(
                    "0",
                    "1",
                    new ObjectCallback<ListResult<ReadilyShootTypeBean>>() {
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            showToast("获取类型数据失败");
                        }

                        @Override
                        public void onResponse(ListResult<ReadilyShootTypeBean> response) {
                            if (response == null) {
                                LogUtils.e("--------->response==null");
                            } else {
                                if (response.getCode() == 0) {
                                    LogUtils.e("" + response.getData());
                                    typeList = response.getData();
                                    showTypePopupWindow(typeList);
                                } else {
                                    showToast("获取类型数据失败");
                                }
                            }
                        }
                    });
    }

    private void showTypePopupWindow(List<ReadilyShootTypeBean> dataList) {
        // A null or empty list shows a toast and opens nothing.
        if(!ObjTool.isNotNull(dataList)){
            showToast("暂无类型可选");
            return;
        }
        // A new popup is created on each call. Picking an item sets typeBean and the label, and
        // the popup closes even when the item is null.
        popwindow = new PopupWindowSspSelectType(this, dataList,new PopupWindowSspSelectType.onTypeItemClick() {

            @Override
            public void onItemClick(ReadilyShootTypeBean data) {
                if (ObjTool.isNotNull(data)) {
                    typeBean = data;
                    tvType.setText(data.getName() == null ? "" : data.getName());
                }
                popwindow.dismiss();
            }
        });
        popwindow.showAtLocation((View) findViewById(R.id.layout),
                Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static video path so that a later instance does not start with it.
        videoPath = null;
    }

    /**
     * Returns true for a click less than 500 ms after the last accepted one; only accepted clicks
     * update lastClickTime. If a click was accepted at 1000 ms, a click at 1300 ms (difference
     * 300) is rejected and the mark stays at 1000, while a click at 1600 ms (difference 600) is
     * accepted. A difference of 0 or less is also accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
