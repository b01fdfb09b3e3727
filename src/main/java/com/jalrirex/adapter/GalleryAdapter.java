/*
 * Feeds ContentStruct thumbnails to a Gallery as an endless carousel. Once there are two or more
 * pictures, the reported count is Integer.MAX_VALUE and every position is folded back onto the
 * list with a modulo. len is read once in the constructor, so later changes to the list are not
 * seen. Each call builds a new full-size ImageView and lets the application's image loader fill
 * it.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jalrirex.model.ContentStruct;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;

import java.util.List;

/**
 * <p>gallery图片滚动适配器</p>
 * 
 */
public class GalleryAdapter extends BaseAdapter {

	private List<ContentStruct> list;
	private Context context;
	/**
	 * Stays 0 when the list is null, which makes getCount return 0.
	 */
	private int len;
	
	public GalleryAdapter(List<ContentStruct> list,Context context) {
		
		this.list = list;
		this.context = context;
		if (ObjTool.isNotNull(list)) {
			len = list.size();
		}
		
	}

	@Override
	public int getCount() {
		
		// A single picture gives a count of 1, so it does not scroll, and an empty list gives 0.
		// Any larger size reports Integer.MAX_VALUE to give an endless carousel.
		return len <= 1 ? len : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the folded index, not the ContentStruct; with len 3, position 7 gives 7 % 3 = 1.
		return position >= len ? position % len : position;
	}

	@Override
	public long getItemId(int position) {
			
		return position >= len ? position % len : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		position = position >= len ? position % len : position;
		
		// A new ImageView is built for every call; convertView is never reused.
		ImageView iv = new ImageView(this.context);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setLayoutParams(new Gallery.LayoutParams(
		                                   ViewGroup.LayoutParams.MATCH_PARENT, 
		                                  ViewGroup.LayoutParams.MATCH_PARENT));
		
		// 显示图标
		CustomApplication.instance.getImageLoader()
			.displayImage(
					list.get(position).getThumb(),
					iv,
					CustomApplication.optionsGallery,
					CustomApplication.afdListener);
		
		return iv;
		
	}

}
