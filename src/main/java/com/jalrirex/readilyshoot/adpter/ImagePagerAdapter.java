/*
 * Supplies a pager with one zoomable PhotoView per FileItem, loaded through CandoGlide with
 * fit-center scaling and the pic_thumb drawable. A local image path is preferred over the remote
 * URL. Each page's view is also its key object, so isViewFromObject compares by identity and
 * destroyItem removes that same view from the container.
 */
package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evnoto.util.ObjTool;
import com.jalrirex.readilyshoot.img.utils.FileUtil;
import com.jalrirex.readilyshoot.img.zoom.PhotoView;
import com.jalrirex.readilyshoot.model.FileItem;
import com.jalrirex.util.CandoGlide;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * This empty list is replaced by the constructor's list, which is held by reference, not
     * copied.
     */
    private List<FileItem> mDatas = new ArrayList<FileItem>();

    public ImagePagerAdapter(Context context, List<FileItem> dataList) {
        this.mContext = context;
        this.mDatas = dataList;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getItem returns null for a position past the end, which leaves the page blank but still
        // added to the container.
        FileItem fileItem = (FileItem) getItem(position);
        if (fileItem != null) {
            if (ObjTool.isNotNull(fileItem.getImagePath())) {
                CandoGlide.getInstance().loadImageFitCenter(mContext, photoView, FileUtil.getFormatFilePath(fileItem.getImagePath()), R.drawable.pic_thumb);
            } else if (ObjTool.isNotNull(fileItem.getImgurl())) {
                CandoGlide.getInstance().loadImageFitCenter(mContext, photoView, fileItem.getImgurl(), R.drawable.pic_thumb);
            }
        }
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    public Object getItem(int position) {
        if (position < mDatas.size()) {
            return mDatas.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void destroyItem(View collection, int position, Object object) {
        View view = (View) object;
        ((ViewGroup) collection).removeView(view);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so
        // all pages are rebuilt from the current data.
        return POSITION_NONE;
    }

}
