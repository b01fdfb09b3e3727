package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalrirex.readilyshoot.img.utils.FileUtil;
import com.jalrirex.readilyshoot.img.zoom.PhotoView;
import com.jalrirex.util.CandoGlide;
import com.zgtv.app.R;

import java.util.List;

/**
 * 按图片路径分页显示，列表引用按传入保存，删除后notifyDataSetChanged即可刷新。
 */
public class ImagePagerAdapternew extends PagerAdapter {

    private Context mContext;
    private List<String> mDatas;

    public ImagePagerAdapternew(Context context, List<String> dataList) {
        this.mContext = context;
        // The caller's list is kept by reference. getCount follows later removals only after
        // notifyDataSetChanged.
        this.mDatas = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 本地路径补上file://，网络地址原样加载
     */
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        String path = mDatas.get(position);
        CandoGlide.getInstance().loadImageFitCenter(mContext, photoView,
                path.startsWith("http") ? path : FileUtil.getFormatFilePath(path), R.drawable.pic_thumb);
        // The same view is both added and returned, so isViewFromObject can compare with ==.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 每次刷新都重建页面，删除图片后页面随之更新
     */
    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager destroy and re-create each page on refresh, so a removed path cannot
        // leave its old page behind.
        return POSITION_NONE;
    }
}
