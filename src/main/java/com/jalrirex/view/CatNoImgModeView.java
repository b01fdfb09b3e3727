/*
 * Row for a category without an image: a title, a horizontal scroll of program items taken from
 * cStruct.getLists(), and a "more" link. setCatData fills the title, inflates one item view per
 * ContentStruct into container, then wires the "more" click. Each item opens its own content;
 * "more" opens the whole category.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.util.app.AppUtil;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;

/**
 * 无图带滚动节目的模式
 */
public class CatNoImgModeView extends BaseFrameLayout {
    private TextView titleInfo, titleMore;
    private LinearLayout container;
    private CustomHoriScrollView scrollView;
    private CategoryStruct cStruct;
    private String source;
    private ArrayList<ContentStruct> vList;

    public CatNoImgModeView(Context context) {
        super(context);
        init(context);
    }

    public CatNoImgModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CatNoImgModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_cat_noimg_mode, this, true);
        titleInfo = (TextView) view.findViewById(R.id.item_title_info);
        titleMore = (TextView) view.findViewById(R.id.item_title_more);
        container = (LinearLayout) view.findViewById(R.id.container);
        scrollView = (CustomHoriScrollView) view.findViewById(R.id.hscrollView);
    }

    /**
     * Children are appended to container without clearing it first.
     */
    public void setCatData(CategoryStruct cStruct, String sour) {
        this.cStruct = cStruct;
        source = sour;
        pageName = StringTool.getParentPath(cStruct.getFull_path());
        wCat = StringTool.getParentCatName(cStruct.getFull_path());
        titleInfo.setText(cStruct.getCatname());
        vList = cStruct.getLists();

        if (ObjTool.isNotNull(vList)) {
            // One LayoutParams is shared by all children: wrap width, match height, and margins of
            // 10 raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = 10;
            params.topMargin = 10;
            params.bottomMargin = 10;
            params.rightMargin = 10;
            // vs is final so that each click listener captures its own item.
            for (final ContentStruct vs : vList) {
                // The view is inflated with no parent; its layout params come from the addView
                // call below.
                View childView = LayoutInflater.from(mContext).inflate(R.layout.program_item, null);
                ImageView innerIv = (ImageView) childView.findViewById(R.id.piv);
                TextView innerTv = (TextView) childView.findViewById(R.id.pdesc);
                innerTv.setText(vs.getTitle());
                CustomApplication.instance.getImageLoader().displayImage(vs.getThumb(), innerIv, CustomApplication.options, CustomApplication.afdListener);


                childView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Item clicks are tagged with wCat plus "_推荐" and the fixed source
                        // "zigong", not the source passed in.
                        AppUtil.conSwitchNew(mContext, vs, pageName, wCat + "_推荐", "zigong");
                    }
                });

                container.addView(childView, params);
            }
        } else {
            // When there are no items, the whole scroll row is hidden instead of showing an empty
            // strip.
            scrollView.setVisibility(View.GONE);
        }

        setListener();
    }

    /**
     * 设置各种控件的点击事件·
     */
    void setListener() {
        titleMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This local shadows the pageName field but is derived from the same full path, so
                // it holds the same value.
                String pageName = StringTool.getParentPath(cStruct.getFull_path());
                StringTool.getParentCatName(cStruct.getFull_path());
                AppUtil.catSwitchAct(mContext, cStruct, pageName, "列表查看", source);
            }
        });
    }
}
