/*
 * Card for one category showing image, name, description, optional live-time text and an optional
 * weibo link. setCatData fills the widgets from a CategoryStruct, then setListener wires the
 * clicks. The click handlers read cStruct, pageName and source, so setCatData must run before any
 * click.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.model.CategoryStruct;
import com.jalrirex.util.app.AppUtil;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

/**
 * 有图有名称有描述的模式
 */
public class CatImgModeView extends BaseFrameLayout {
  private TextView catNameTv, descTv, timeTv, timeStrTv, weiboTv;
  private ImageView imgTv;
  private View view;
  private CategoryStruct cStruct;
  private String source;

  public CatImgModeView(Context context) {
    super(context);
    init(context);
  }

  public CatImgModeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CatImgModeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    this.mContext = context;
    view = LayoutInflater.from(context).inflate(R.layout.widget_cat_img_mode, this, true);
    catNameTv = (TextView) view.findViewById(R.id.cat_name_tv);
    timeTv = (TextView) view.findViewById(R.id.time_tv);
    timeStrTv = (TextView) view.findViewById(R.id.time_str_tv);
    descTv = (TextView) view.findViewById(R.id.cat_desc_tv);
    weiboTv = (TextView) view.findViewById(R.id.webo_tv);
    imgTv = (ImageView) view.findViewById(R.id.cat_img_iv);
  }

  public void setCatData(CategoryStruct cStruct, String sour) {
    this.cStruct = cStruct;
    this.source = sour;
    // pageName and wCat are both derived from the category's full path, and the click handlers
    // pass them on.
    pageName = StringTool.getParentPath(cStruct.getFull_path());
    wCat = StringTool.getParentCatName(cStruct.getFull_path());
    // The image loads asynchronously through the application-wide image loader.
    CustomApplication.instance.getImageLoader().displayImage(cStruct.getImage(), imgTv, CustomApplication.options, CustomApplication.afdListener);

    catNameTv.setText(cStruct.getCatname());
    descTv.setText(cStruct.getDescription());
    // Only entries of type "live_time_str" with a non-null icon are used. The icon is split on
    // ";;": for example, "每周一;;20:00" puts "每周一" in timeStrTv and "20:00" in timeTv. If several
    // entries match, the last one wins. If the list passes the check but nothing matches, both
    // time views stay visible with their layout text.
    if (ObjTool.isNotNull(cStruct.getItv_other())) {
      for (int i = 0; i < cStruct.getItv_other().size(); i++) {
        if ("live_time_str".equals(cStruct.getItv_other().get(i).getType()) && ObjTool.isNotNull(cStruct.getItv_other().get(i).getIcon())) {
          String[] liveTimeStr = cStruct.getItv_other().get(i).getIcon().split(";;");
          if (liveTimeStr.length > 0) {
            timeStrTv.setText(liveTimeStr[0]);
          }

          if (liveTimeStr.length > 1) {
            timeTv.setText(liveTimeStr[1]);
          }
        }
      }
    } else {
      // Both time views are hidden only when ObjTool.isNotNull rejects the itv_other list.
      timeTv.setVisibility(View.GONE);
      timeStrTv.setVisibility(View.GONE);
    }

    // The weibo link is visible only when a URL is present, which keeps its click handler from
    // opening an empty URL.
    if (ObjTool.isNotNull(cStruct.weiboUrl)) {
      weiboTv.setVisibility(View.VISIBLE);
    } else {
      weiboTv.setVisibility(View.GONE);
    }

    // Each call sets new listeners, replacing the earlier ones.
    setListener();
  }

  /**
   * 设置各种控件的点击事件·
   */
  void setListener() {
    // A click anywhere on the card opens the category's list view, tagged "列表查看".
    view.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtil.catSwitchAct(mContext, cStruct, pageName, "列表查看", source);
      }
    });

    // 微博转播
    weiboTv.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtil.openWebInner(mContext, cStruct.weiboUrl, "微博", "");
      }
    });
  }
}
