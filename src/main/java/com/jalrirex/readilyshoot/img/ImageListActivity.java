/*
 * Shows a grid of image paths passed under extra_images, with a title taken from extra_title. The
 * adapter tracks which images are selected. Both the Done action and back, including the left
 * title item, write that selection through Util.saveSelectedImags. Only Done sets RESULT_OK.
 */
package com.jalrirex.readilyshoot.img;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalrirex.readilyshoot.BaseActivityReadilyshoot;
import com.jalrirex.readilyshoot.adpter.ImageListAdapter;
import com.jalrirex.readilyshoot.img.utils.Util;
import com.zgtv.app.R;

import java.util.ArrayList;

/**
 * 图片列表
 */
public class ImageListActivity extends BaseActivityReadilyshoot implements AdapterView.OnItemClickListener {
    public static final String EXTRA_IMAGES_DATAS = "extra_images";
    public static final String EXTRA_TITLE = "extra_title";

    private GridView mImagesGv = null;
    private ArrayList<String> mImages = new ArrayList<>();
    private ImageListAdapter mImageAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        initTitle();
        titleTv.setText(title);
        // This item is labelled 相册 but calls onBackPressed, so it saves the selection just as the
        // system back key does.
        titleLeftImg.setText("相册");
        titleLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageListActivity.this.onBackPressed();
            }
        });
        titleRightTv.setText("完成");
        titleRightTv.setBackgroundResource(R.drawable.conner_white_stroke);

        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter is null when no image list was passed; then nothing is saved.
                if (mImageAdapter != null) {
                    Util.saveSelectedImags(ImageListActivity.this, mImageAdapter.getSelectedImgs());
                }

                Intent intent = new Intent();
                // An empty intent with RESULT_OK only signals completion; the selection itself is
                // passed on through Util.saveSelectedImags, not through the result.
                setResult(RESULT_OK, intent);
                ImageListActivity.this.finish();
            }
        });
        initView();

        // Without extra_images the grid stays empty and no adapter is created.
        if (getIntent().hasExtra(EXTRA_IMAGES_DATAS)) {
            mImages = getIntent().getStringArrayListExtra(EXTRA_IMAGES_DATAS);
            setAdapter(mImages);
        }
    }

    private void initView() {
        mImagesGv = (GridView) findViewById(R.id.images_gv);
    }

    //刷新图片列表数据
    private void setAdapter(ArrayList<String> datas) {
        // Built over the given path list; the adapter also receives the grid view itself.
        mImageAdapter = new ImageListAdapter(this, datas, mImagesGv);
        mImagesGv.setAdapter(mImageAdapter);
        mImagesGv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onBackPressed() {
        if (mImageAdapter != null) {
            Util.saveSelectedImags(this, mImageAdapter.getSelectedImgs());
        }
        super.onBackPressed();
    }
}
