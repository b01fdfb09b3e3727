/*
 * Shows commodities with their first picture, their title and their price in 橙子, and reuses rows
 * through a ViewHolder kept as the view tag. The list given to the constructor must be non-null
 * and is read directly.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.model.Commodity;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

/**
 * 橙意相机 相加笔刷
 * 
 */
public class XJBSCListAdapter extends BaseAdapter {
	private List<Commodity> list;
	private Context context;

	public XJBSCListAdapter(List<Commodity> list, Context context) {
		this.list = list;
		this.context = context;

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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.x_photo_layout_tiem, null);
			vh = new ViewHolder();
			vh.thumbIv = (ImageView) view
					.findViewById(R.id.right_recommend_image);
			vh.textViewTitle = (TextView) view
					.findViewById(R.id.letf_textView_title);
			vh.textViewGold = (TextView) view
					.findViewById(R.id.right_textView_gold);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		Commodity data = list.get(position);
		// Only the first picture is loaded, with the shared display options and listener.
		if (data.getFapics() != null && data.getFapics().length > 0) {
			CustomApplication.instance.getImageLoader().displayImage(
					data.getFapics()[0], vh.thumbIv,
					CustomApplication.options, CustomApplication.afdListener);
		} else {
			// With no picture, any load still pending for this recycled view is cancelled and the
			// image is cleared, so an earlier row's picture cannot appear.
			CustomApplication.instance.getImageLoader().cancelDisplayTask(vh.thumbIv);
			vh.thumbIv.setImageDrawable(null);
		}
		vh.textViewTitle.setText(data.fa_title);
		// The gold amount is followed by the unit; for example, 30 becomes "30橙子".
		vh.textViewGold.setText(data.fa_gold + "橙子");
		return view;
	}

	class ViewHolder {
		ImageView thumbIv;
		TextView textViewTitle;
		TextView textViewGold;
	}

}
