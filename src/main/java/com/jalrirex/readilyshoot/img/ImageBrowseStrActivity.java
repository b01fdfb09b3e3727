/*
 * Pages through images given as strings in a ViewPager with a "current/total" title and a delete
 * action that asks for confirmation first. The list comes from the imgs extra, or from the data
 * extra when type is 1, which also hides delete. Deletes change only the list this screen holds.
 * No static selection list is touched, and the screen closes when the list is empty.
 */
package com.jalrirex.readilyshoot.img;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrirex.readilyshoot.BaseActivityReadilyshoot;
import com.jalrirex.readilyshoot.adpter.ImagePagerAdapternew;
import com.jalrirex.readilyshoot.img.utils.Bimp;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImageBrowseStrActivity extends BaseActivityReadilyshoot {
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_INDEX = "extra_index";
    private int type;

    /**
     * Filled from imgs in onCreate and replaced by data when type is 1 and extra_images is absent.
     */
    private List<String> mDatas = new ArrayList<>();
    private int mPageIndex = 0;
    private ImagePagerAdapternew mImageAdapter = null;
    private ViewPager mViewPager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        initTitle();
        mViewPager = (ViewPager) findViewById(R.id.image_vp);
        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        // Read before the branches, so the extra_images case pages through imgs; the value stored
        // under extra_images itself is never read.
        mDatas = getIntent().getStringArrayListExtra("imgs");

        // Both branches set up the pager the same way; they differ only in where mDatas comes
        // from.
        if (intent.hasExtra(EXTRA_IMAGES)) {


            mPageIndex = intent.getIntExtra(EXTRA_INDEX, 0);
            mImageAdapter = new ImagePagerAdapternew(this, mDatas);
            mViewPager.setAdapter(mImageAdapter);
            mViewPager.setCurrentItem(mPageIndex);
        }else  if(type==1){

            mPageIndex = intent.getIntExtra(EXTRA_INDEX, 0);
            // The type 1 list replaces the one read from imgs before the adapter is built.
            mDatas = (List<String>) getIntent().getSerializableExtra("data");


            mImageAdapter = new ImagePagerAdapternew(this, mDatas);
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
                titleTv.setText((position+1)+"/"+mDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        titleTv.setText((mPageIndex+1)+"/"+mDatas.size());
        titleRightTv.setText("删除");
        // With type 1 the list can only be viewed, so the delete action is hidden.
        if(type==1){
            titleRightTv.setVisibility(View.GONE);
        }else{
            titleRightTv.setVisibility(View.VISIBLE);

        }
        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(ImageBrowseStrActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("确定要从稿件中删除该图片吗？")
                        .setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // This removes the item from mDatas. The count shown and
                                        // the finish check read mDatas.
                                        mDatas.remove(mPageIndex);
                                        titleTv.setText((mPageIndex+1)+"/"+mDatas.size());
                                        // The adapter is created only in the two branches above,
                                        // so it is null when neither applied.
                                        if(mImageAdapter!=null){
                                            mImageAdapter.notifyDataSetChanged();
                                        }
                                        // Removing the last image leaves nothing to show, so the
                                        // screen closes.
                                        if(mDatas.size()==0){
                                            finish();
                                        }

                                    }
                                }).setNegativeButton("否", null).show();

            }
        });
    }
}
