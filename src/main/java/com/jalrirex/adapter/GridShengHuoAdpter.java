package com.jalrirex.adapter;

import android.content.Context;

import com.jalrirex.model.ContentStruct;
import com.zgtv.app.CustomApplication;

import java.util.List;

/**
 * 生活页内容网格
 */
public class GridShengHuoAdpter extends GridImgAdpter<ContentStruct> {

	public GridShengHuoAdpter(Context context, List<ContentStruct> data) {
		super(data);
	}

	@Override
	protected void bind(Holder holder, ContentStruct item) {
		holder.title.setText(item.getTitle());
		CustomApplication.instance.getImageLoader().displayImage(item.getThumb(), holder.img,
				CustomApplication.options, CustomApplication.afdListener);
	}
}
