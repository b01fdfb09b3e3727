/*
 * Shows a full-screen, swipeable viewer for the list of image URLs passed in the "imageUrls"
 * extra, starting at the "index" extra, with a "current / total" counter that changeData keeps in
 * step with the pager. A tap on an image closes the screen through exit(). A long press opens a
 * bottom popup whose save button downloads the image now shown. The download runs as a Task posted
 * to the application's data handler. Its listener only forwards the outcome to basicHandler as
 * message 1 (with the saved path) or message 2, and that handler shows the toast and, on success,
 * asks the media scanner to index the file.
 */
package com.jalrirex.readilyshoot;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.common.BasicHandler;
import com.jalrirex.common.CommonData;
import com.jalrirex.readilyshoot.adpter.MyImagPagerAdapter;
import com.jalrirex.util.CommonUtil;
import com.jalrirex.view.LazyViewPager;
import com.jalrirex.view.popupwindow.PopupWindowDownImage;
import com.evnoto.net.ITask;
import com.evnoto.net.ITaskListener;
import com.evnoto.net.Task;
import com.evnoto.security.MD5Tool;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileManager;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

/**
 * 查看大图
 */
public class ShowPicActivity extends BaseActivity {

    private MyImagPagerAdapter pwAdapter;
    private LazyViewPager gallery;
    private TextView mPageNumTv;
    private TextView pageNumCount;
    private List<String> imageUrls;
    /**
     * One-based index of the shown page; the pager is zero-based, so every read uses nowPos - 1.
     */
    private int nowPos = 1;
    private PopupWindowDownImage mPopWindows;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.act_show_pic);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        initView();
        initData();
    }

    @Override
    public void initView() {
        gallery = (LazyViewPager) findViewById(R.id.viewPager);
        mPageNumTv = (TextView) findViewById(R.id.pageNumTv);
        pageNumCount = (TextView) findViewById(R.id.pageNumCount);
    }

    @Override
    public void initData() {
        // Without the list there is nothing to show, so the activity closes at once.
        if (ObjTool.isNotNull(getIntent().getSerializableExtra("imageUrls"))) {
            imageUrls = (List<String>) getIntent().getSerializableExtra("imageUrls");
            // Turns the zero-based "index" extra into the one-based nowPos; a missing extra gives
            // 0, which means the first page and nowPos 1.
            nowPos = getIntent().getIntExtra("index", 0) + 1;
            fillData();
        } else {
            finish();
        }
    }

    void fillData() {
        if (ObjTool.isNotNull(imageUrls)) {
            if (pwAdapter == null) {
                pwAdapter = new MyImagPagerAdapter(mContext, imageUrls);
            }
            gallery.setOffscreenPageLimit(3);
            gallery.setAdapter(pwAdapter);
            gallery.setCurrentItem(nowPos - 1);
            gallery.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int currentPosition) {
                    changeData(currentPosition);
                }
            });
            pwAdapter.setOnClickListener(new MyImagPagerAdapter.OnClickListener() {
                @Override
                public void onClick(int currentPosition) {
                    exit();
                }

                @Override
                public void onLongClick(int currentPosition) {
                    showPop();
                }
            });
            // The page-change listener is attached only after setCurrentItem, so the counter for
            // the starting page is filled by this direct call.
            changeData(nowPos - 1);
        }
    }


    private void showPop() {
        // The popup is built on the first long press and reused after that; both branches anchor
        // it at the bottom centre of root_layout.
        if (mPopWindows == null) {
            mPopWindows = new PopupWindowDownImage(this, OnClick);
            mPopWindows.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            mPopWindows.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Click handler given to the popup; each branch dismisses the popup first, and only the save
     * button starts a download.
     */
    View.OnClickListener OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save:
                    mPopWindows.dismiss();
                    // nowPos is one-based, so with 5 URLs any nowPos from 1 to 5 passes and reads
                    // index nowPos - 1.
                    if (imageUrls.size() >= nowPos) {
                        downloadImage(imageUrls.get(nowPos - 1));
                    }
                    break;
                case R.id.btn_cancel:
                    mPopWindows.dismiss();
                    break;
            }
        }
    };

    private void downloadImage(String url) {
        AppTool.tlMsg(mContext, "开始下载");

        // The file name is the MD5 of the URL plus the suffix getImageSuffix returns, so saving
        // the same URL twice writes to the same file under CommonData.IMAGE_PATH.
        final String path = CommonData.IMAGE_PATH + "/" + MD5Tool.md5(url) + StringTool.getImageSuffix(url);
        Task task = FileManager.instance().downLoadFileToUrl(mContext, url, path);
        // With no task nothing is scheduled, so the user sees only the start toast and never a
        // result message.
        if (task != null) {
            task.addListener(new ITaskListener<ITask>() {

                @Override
                public void onStarted(ITask task, Object arg) {

                }

                @Override
                public void onCanceled(ITask task, Object arg) {

                }

                @Override
                public void onFail(ITask task, Object[] arg) {
                    // Failure and success are only forwarded to basicHandler, which shows the
                    // toasts; what 2 means failure.
                    basicHandler.sendEmptyMessage(2);
                }

                @Override
                public void onSuccess(ITask task, Object[] arg) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = path;
                    basicHandler.sendMessage(msg);
                }
            });
            // The listener is added before this post so that no task event is missed.
            CustomApplication.getDatanAgentHandler().post(task);
        }
    }

    private BasicHandler basicHandler = new BasicHandler(this) {

        @Override
        protected void basicHandleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // From KitKat on, the file is scanned directly and the new-picture broadcasts
                    // are sent with the content URI the scanner returns; CommonUtil.scanFileAsync
                    // also runs on the same path.
                    if (CommonUtil.hasKitkat()) {
                        MediaScannerConnection.scanFile(ShowPicActivity.this, new String[]{(String) msg.obj}, new String[]{"image/*"},
                                new MediaScannerConnection.OnScanCompletedListener() {

                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", uri));
                                        sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
                                    }
                                });
                        CommonUtil.scanFileAsync((String) msg.obj, ShowPicActivity.this);
                    } else {
                        // Before KitKat, the whole external storage root is announced as mounted,
                        // which makes the system rescan it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                    AppTool.tlMsg(ShowPicActivity.this.mContext, "图片成功下载到" + CommonData.IMAGE_PATH);
                    break;
                case 2:
                    AppTool.tlMsg(ShowPicActivity.this.mContext, "下载失败");
                    break;

            }
        }

    };

    void changeData(int currentItem) {
        // Stores the one-based position and shows it with the total; for example, page index 2 of
        // 5 URLs shows "3" and "/5".
        nowPos = currentItem + 1;
        mPageNumTv.setText("" + nowPos);
        pageNumCount.setText("/" + imageUrls.size());
    }

    @Override
    public void onClick(View v) {

    }
}
