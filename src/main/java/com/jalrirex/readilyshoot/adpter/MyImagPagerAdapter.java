/*
 * Pager that shows one zoomable network image per page. Taps and long presses on a page report
 * that page's index through an optional listener. PhotoView turns a confirmed single tap into
 * performClick and a long press into performLongClick, which reach the listeners set here.
 * getItemPosition is not overridden, so refreshing does not rebuild pages that already exist.
 */
package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalrirex.readilyshoot.img.zoom.PhotoView;
import com.jalrirex.util.CandoGlide;
import com.zgtv.app.R;

import java.util.List;

/**
 * 查看大图的分页：每页一张可缩放的网络图片，单击、长按回调当前页序号。
 */
public class MyImagPagerAdapter extends PagerAdapter {

    public interface OnClickListener {
        void onClick(int currentPosition);

        void onLongClick(int currentPosition);
    }

    private Context mContext;
    private List<String> mImageUrls;
    /**
     * Read at tap time, not at page creation. A listener set after pages exist still receives
     * events, and a null listener simply ignores them.
     */
    private OnClickListener mListener;

    public MyImagPagerAdapter(Context context, List<String> imageUrls) {
        this.mContext = context;
        this.mImageUrls = imageUrls;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        CandoGlide.getInstance().loadImageFitCenter(mContext, photoView, mImageUrls.get(position), R.drawable.pic_thumb);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onLongClick(position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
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
}
