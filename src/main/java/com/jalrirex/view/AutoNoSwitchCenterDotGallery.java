/*
 * Banner gallery with a row of dots and a caption under it. setData stores the page name, category
 * and source. It shows the view and fills the gallery when ObjTool.isNotNull accepts the list;
 * otherwise it hides the view and removes the adapter. fillGallery installs a GalleryAdapter,
 * rebuilds the dots if their count changed, and adds listeners. Selecting an item moves the
 * highlighted dot and the caption, and clicking one opens the item through AppUtil.conSwitchSlide.
 * Both listeners reduce the gallery position modulo the list size.
 */
package com.jalrirex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.adapter.GalleryAdapter;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.util.app.AppUtil;
import com.evnoto.util.BitmapUtil;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.ArrayList;

public class AutoNoSwitchCenterDotGallery extends BaseFrameLayout{
	private TopGallery topGallery;
	private LinearLayout lytopNews;
	private TextView topItemTitle;
	private ArrayList<ContentStruct> topGalleryList;
	private ArrayList<CategoryStruct> menuList;
	private GalleryAdapter adapter;
	private int currentSelectedIndex;
	private Drawable dSelected;
	private Drawable dUnselected;
	private String source = "";
	private RelativeLayout tgContainer;

	public AutoNoSwitchCenterDotGallery(Context context) {
		super(context);
		init(context);
	}

	public AutoNoSwitchCenterDotGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoNoSwitchCenterDotGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.widget_auto_centerdot_gallery, this);
		tgContainer = (RelativeLayout) view.findViewById(R.id.tg_rl);
		topGallery = (TopGallery) view.findViewById(R.id.top_gallery);
		// Height is 260/600 of the screen width, multiplied before the integer divide: a
		// 1080-pixel width gives 1080*260/600 = 468.
		topGallery.setLayoutParams(new RelativeLayout.LayoutParams(PhoneUtil.getDMWidth(context), PhoneUtil.getDMWidth(context)*260/600));
		lytopNews = (LinearLayout) view.findViewById(R.id.ly_desc_ll);
		topItemTitle = (TextView) view.findViewById(R.id.desc_titl_tv);
		// Both drawables are loaded once in init and reused for every dot.
		if(dSelected==null)
			dSelected = BitmapUtil.getDrawable(context,R.drawable.p_n_h);
		if(dUnselected==null)
			dUnselected = BitmapUtil.getDrawable(context,R.drawable.p_n);
	}

	/**
	 * pageName and wCat are written to fields inherited from BaseFrameLayout, which fillGallery's
	 * click handler later reads.
	 */
	public void setData(final ArrayList<ContentStruct> topGalleryList,final String pageName,final String wCat,final String sour) {
		this.pageName = pageName;
		this.wCat = wCat;
		this.source = sour;
		if (ObjTool.isNotNull(topGalleryList)) {
			this.setVisibility(View.VISIBLE);
			topItemTitle.setVisibility(View.VISIBLE);
			this.topGalleryList = topGalleryList;
			fillGallery();
		} else {
			this.topGalleryList = null;
			this.setVisibility(View.GONE);
			topItemTitle.setVisibility(View.GONE);
			topGallery.setAdapter(null);
		}
	}

	private void fillGallery() {
		adapter = new GalleryAdapter(topGalleryList,
				mContext);
		topGallery.setAdapter(adapter);
		// Dots are rebuilt whenever their count differs from the list size.
		if (lytopNews.getChildCount() != topGalleryList.size()) {
			lytopNews.removeAllViews();
			// Only the first dot starts highlighted; if the count already matches, the old dots
			// are kept with whatever highlight they had.
			for (int i = 0; i < topGalleryList.size(); i++) {
				ImageView im = new ImageView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						25, 25);
				params.leftMargin = 5;
				params.topMargin = 10;
				if (i == 0) {
					im.setImageDrawable(dSelected);
				} else {
					im.setImageDrawable(dUnselected);
				}
				lytopNews.addView(im, params);
			}
		}
		topGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Any gallery position maps onto the list: with 3 items, position 7 gives index 1,
				// the second dot and caption.
				int index = pos % topGalleryList.size();
				currentSelectedIndex = index;
				int count = lytopNews.getChildCount();
				for (int childIndex = 0; childIndex < count; childIndex++) {
					ImageView im = (ImageView) lytopNews.getChildAt(childIndex);
					if (childIndex == index) {
						im.setImageDrawable(dSelected);
					} else {
						im.setImageDrawable(dUnselected);
					}
				}
				// 显示文字
				topItemTitle.setText(topGalleryList.get(index).getTitle());
				Runtime.getRuntime().gc();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		topGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// The same modulo index is passed both as the item and as a string, so position 5
				// with 3 items opens item 2 with "2".
				AppUtil.conSwitchSlide(mContext,source,
						topGalleryList.get(pos % topGalleryList.size()),
						pageName,wCat,true,""+(pos % topGalleryList.size()));
			}
		});
	}
}
