/*
 * Binds ContentStruct items to rows with a thumbnail, title and update time. The constructor
 * builds one LayoutParams sized from the screen width, and each newly inflated row's thumbnail
 * uses it, so images keep a 640:310 shape. Images load through the application's shared image
 * loader with the gallery options.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.model.ContentStruct;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

public class CLHonListAdapter extends BaseAdapter {

	private List<ContentStruct> list;
	private Context context;

	public CLHonListAdapter(List<ContentStruct> list, Context context) {
		this.list = list;
		this.context = context;
		// Multiplying before dividing keeps integer precision: a screen 1080 pixels wide gives
		// 1080*310/640 = 523 pixels of height.
		lp = new LinearLayout.LayoutParams(
				PhoneUtil.getDMWidth(context), PhoneUtil.getDMWidth(context) * 310 / 640); 
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Field initializers run before the constructor body, so this null never overwrites the value
	 * built in the constructor.
	 */
	LinearLayout.LayoutParams lp = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_clhonlist, null);
			vh = new ViewHolder();
			vh.thumbIv = (ImageView) convertView.findViewById(R.id.thumb_iv);
			vh.title = (TextView) convertView.findViewById(R.id.title_tv);
			vh.uptime = (TextView) convertView.findViewById(R.id.updatetime_tv);
			// Set only on inflation; recycled rows already carry the shared params.
			vh.thumbIv.setLayoutParams(lp);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		 CustomApplication.instance.getImageLoader().displayImage(list.get(position).getThumb(),
				 vh.thumbIv,
				 CustomApplication.optionsGallery,
				 CustomApplication.afdListener);
		
		 vh.title.setText(list.get(position).getTitle());
		 vh.uptime.setText(list.get(position).getUpdateTime());

		return convertView;
	}

	class ViewHolder {
		public TextView sourceTv;
		ImageView thumbIv;
		TextView title;
		TextView uptime;
	}

}
