/*
 * Capture page: each press of the capture button writes a 640x480 grey JPEG to app storage and
 * appends its path to a horizontal strip. The strip starts with any paths passed in under "imgs".
 * The adapter reports list changes through onDataChanged, which keeps the done button's count
 * current. Pressing done sends all paths to EditAct with type 0 and closes this page.
 */
package com.jalrirex.readilyshoot.img.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnoto.util.LogUtils;
import com.jalrirex.readilyshoot.BaseActivityReadilyshoot;
import com.jalrirex.readilyshoot.EditAct;
import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.zgtv.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 拍照页：每拍一张写成JPEG文件加入下方列表，点"完成"把全部图片路径交给发布页（type 0，"imgs"）。
 * 相机是设备，这里的拍摄以一张纯色占位图代替取景画面。
 */
public class CameraActivity extends BaseActivityReadilyshoot implements ImgDataListener {

    /** 图片和视频合计最多9个 */
    private static final int MAX_COUNT = 9;
    private static final int PHOTO_WIDTH = 640;
    private static final int PHOTO_HEIGHT = 480;

    private SelectImgAdpter mAdapter;
    private ReadilyShootTypeBean typeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        pageName = "随手拍拍照";
        initTitle();
        titleTv.setText("拍照");
        titleRightTv.setText("完成");
        titleRightTv.setOnClickListener(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);

        typeBean = (ReadilyShootTypeBean) getIntent().getSerializableExtra("typeBean");
        // 从发布页进来时带着已选的图片，拍完一并返回
        ArrayList<String> imgs = getIntent().getStringArrayListExtra("imgs");
        // The incoming list is copied, so later adds do not change the list inside the launching
        // intent.
        mAdapter = new SelectImgAdpter(this, imgs == null ? new ArrayList<String>() : new ArrayList<String>(imgs), this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        // Called once by hand so the count shows for paths passed in, before any adapter callback.
        onDataChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_take_photo) {
            // Checked before capturing, so no file is written once the strip already holds 9
            // items.
            if (mAdapter.getDatas().size() >= MAX_COUNT) {
                showToast("图片和视频一共最多" + MAX_COUNT + "个");
                return;
            }
            String path = takePicture();
            if (path != null) {
                mAdapter.addData(path);
            } else {
                showToast("拍照失败");
            }
        } else if (v.getId() == R.id.tv_title_right) {
            toEdit();
        }
    }

    /**
     * 拍摄一张照片写到图片目录，返回文件路径；写入失败返回null
     */
    private String takePicture() {
        // Falls back to internal storage when external app storage is unavailable. The mkdirs
        // result is not checked, and a failure surfaces as an exception in the write below.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Millisecond timestamps give distinct names unless two captures land in the same
        // millisecond.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            LogUtils.e("takePicture==" + file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Recycled in finally so the bitmap's memory is freed whether the write succeeds or
            // fails.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 打开发布页；发布页已在栈中时回到它并由onNewIntent接收图片
     */
    private void toEdit() {
        if (mAdapter.getDatas().isEmpty()) {
            showToast("请先拍照");
            return;
        }
        Intent intent = new Intent(this, EditAct.class);
        intent.putExtra("type", 0);
        // Sends the adapter's current list, which includes the paths passed in.
        intent.putStringArrayListExtra("imgs", mAdapter.getDatas());
        if (typeBean != null) {
            intent.putExtra("typeBean", typeBean);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing removes the capture page, so back from the publish page does not return here.
        finish();
    }

    @Override
    public void onDataChanged() {
        int count = mAdapter.getDatas().size();
        titleRightTv.setText(count > 0 ? "完成(" + count + ")" : "完成");
    }
}
