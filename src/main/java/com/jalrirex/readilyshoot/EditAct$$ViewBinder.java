/*
 * Binds the nine view fields of EditAct to the views of its inflated layout, and releases them
 * again. bind looks up each view by its resource id through the supplied Finder, casts it to the
 * field's declared type and assigns it. unbind sets the same nine fields back to null. bind can
 * only find the views once the layout is the content view, which is why EditAct calls
 * ButterKnife.bind right after setContentView.
 */
package com.jalrirex.readilyshoot;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zgtv.app.R;

public class EditAct$$ViewBinder<T extends EditAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference serves every lookup; each found view is cast and stored before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'");
    target.tvAdress = finder.castView(view, R.id.tv_adress, "field 'tvAdress'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.imgSelect = finder.castView(view, R.id.img_select, "field 'imgSelect'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.img_del_adress, "field 'imgDelAdress'");
    target.imgDelAdress = finder.castView(view, R.id.img_del_adress, "field 'imgDelAdress'");
    // The field name differs from the id here: the view with id layout_adress is stored in
    // addressLayout.
    view = finder.findRequiredView(source, R.id.layout_adress, "field 'addressLayout'");
    target.addressLayout = finder.castView(view, R.id.layout_adress, "field 'addressLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvAdress = null;
    target.tvType = null;
    target.imgSelect = null;
    target.layout = null;
    target.etTitle = null;
    target.etContent = null;
    target.noScrollgridview = null;
    target.imgDelAdress = null;
    target.addressLayout = null;
  }
}
