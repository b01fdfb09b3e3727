/*
 * Pages through FileItem images in a ViewPager with a "current/total" title, and offers a delete
 * action behind a confirmation dialog. If the extra_images key is present, it shows the shared
 * Bimp.tempSelectBitmap list and edits it in place. With type 1 it shows a serialized list passed
 * under data and hides the delete action.
 */
package com.jalrirex.readilyshoot.img;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrirex.readilyshoot.BaseActivityReadilyshoot;
import com.jalrirex.readilyshoot.adpter.ImagePagerAdapter;
import com.jalrirex.readilyshoot.img.utils.Bimp;
import com.jalrirex.readilyshoot.model.FileItem;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImageBrowseActivity extends BaseActivityReadilyshoot {
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_INDEX = "extra_index";
    private int type;

    /**
     * In the extra_images case this becomes the same list object as Bimp.tempSelectBitmap, so a
     * delete here also removes the image from that shared list.
     */
    private List<FileItem> mDatas = new ArrayList<>();
    /**
     * Index of the page on screen. onPageSelected keeps it current, so delete removes the image
     * being shown.
     */
    private int mPageIndex = 0;
    private ImagePagerAdapter mImageAdapter = null;
    private ViewPager mViewPager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        initTitle();
        mViewPager = (ViewPager) findViewById(R.id.image_vp);
        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);

        // Only the presence of extra_images is checked; its value is never read. If neither branch
        // applies, no adapter is set and mDatas stays the empty list.
        if (intent.hasExtra(EXTRA_IMAGES)) {
            mDatas =Bimp.tempSelectBitmap;

            mPageIndex = intent.getIntExtra(EXTRA_INDEX, 0);
            mImageAdapter = new ImagePagerAdapter(this, mDatas);
            mViewPager.setAdapter(mImageAdapter);
            mViewPager.setCurrentItem(mPageIndex);
        }else  if(type==1){
            mDatas = (List<FileItem>) getIntent().getSerializableExtra("data");

            mPageIndex = intent.getIntExtra(EXTRA_INDEX, 0);
            mImageAdapter = new ImagePagerAdapter(this, mDatas);
            mViewPager.setAdapter(mImageAdapter);
            mViewPager.setCurrentItem(mPageIndex);
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPageIndex = position;
                // The title counts from 1: index 0 of 3 images shows 1/3.
                titleTv.setText((position+1)+"/"+mDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        titleTv.setText((mPageIndex+1)+"/"+mDatas.size());
        titleRightTv.setText("删除");
        // With type 1 the passed-in list can only be viewed, so the delete action is hidden.
        if(type==1){
            titleRightTv.setVisibility(View.GONE);
        }else{
            titleRightTv.setVisibility(View.VISIBLE);

        }
        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(ImageBrowseActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("确定要从稿件中删除该图片吗？")
                        .setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Stops a second confirmation from removing from an
                                        // already empty list.
                                        if (mDatas.isEmpty()) {
                                            return;
                                        }
                                        mDatas.remove(mPageIndex);
                                        titleTv.setText((mPageIndex+1)+"/"+Bimp.tempSelectBitmap.size());
                                        mImageAdapter.notifyDataSetChanged();
                                        // The screen closes once the shared selection list is
                                        // empty, so no blank pager is left behind.
                                        if(Bimp.tempSelectBitmap!=null&&Bimp.tempSelectBitmap.size()==0){
                                            finish();
                                        }

                                    }
                                }).setNegativeButton("否", null).show();

            }
        });
    }
}
