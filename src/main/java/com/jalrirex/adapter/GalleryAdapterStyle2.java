/*
 * Works like GalleryAdapter's endless carousel, but each item is inflated from the
 * gallery_item_style2 layout and even a single picture repeats. Positions are folded onto the list
 * with a modulo, and len is fixed when the adapter is built.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalrirex.model.ContentStruct;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

public class GalleryAdapterStyle2 extends BaseAdapter {

	private List<ContentStruct> list;
	
	private Context context;
	
	private int len;
	
	public GalleryAdapterStyle2(List<ContentStruct> list,Context context) {
		
		this.list = list;
		this.context = context;
		if (ObjTool.isNotNull(this.list)) {
			len = this.list.size();
		}
		
	}
	
	@Override
	public int getCount() {
		
		// Integer.MAX_VALUE whenever there is a picture, so even one picture repeats endlessly.
		return len == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the folded index, not the element; with len 1, position 5 gives 5 % 1 = 0.
		return position >= len ? position % len : position;
	}

	@Override
	public long getItemId(int position) {
		
		return position >= len ? position % len : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		position = position >= len ? position % len : position;
		
		// Inflated anew on every call without using convertView; the image loader then fills the
		// thumb view inside it.
		View itemView = LayoutInflater.from(this.context).inflate(R.layout.gallery_item_style2, null);
		final ImageView thumbView = (ImageView) itemView.findViewById(R.id.thumb);
		
		// 显示图标
		CustomApplication.instance.getImageLoader()
			.displayImage(
					list.get(position).getThumb(),
					thumbView,
					CustomApplication.optionsGallery,
					CustomApplication.afdListener);
		
		return itemView;
		
	}

}
