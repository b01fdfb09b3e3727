/*
 * Fills the five view fields of an ItemImgSelectAdapter.ImgViewHolder from its item layout and
 * clears them again. bind looks up each id with findRequiredView, which fails when the id is
 * absent, and casts the view where the field has a narrower type. unbind sets every field back to
 * null.
 */
package com.jalrirex.readilyshoot.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zgtv.app.R;

public class ItemImgSelectAdapter$ImgViewHolder$$ViewBinder<T extends ItemImgSelectAdapter.ImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.img_del, "field 'imgDel'");
    target.imgDel = finder.castView(view, R.id.img_del, "field 'imgDel'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    // layout and imgVideoFlag are plain View fields, so they need no cast.
    target.layout = view;
    view = finder.findRequiredView(source, R.id.img_video_flag, "field 'imgVideoFlag'");
    target.imgVideoFlag = view;
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.imgDel = null;
    target.tvProgress = null;
    target.layout = null;
    target.imgVideoFlag = null;
  }
}
