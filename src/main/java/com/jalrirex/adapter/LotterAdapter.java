package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.model.Commodity;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

/**
 * 积分抽奖/兑换奖品网格
 */
public class LotterAdapter extends BaseAdapter {

	private List<Commodity> data = null;

	public LotterAdapter(List<Commodity> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return ObjTool.isNotNull(data) ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_img_adpter, parent, false);
			holder = new Holder();
			holder.img = (ImageView) convertView.findViewById(R.id.item_img);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.desc = (TextView) convertView.findViewById(R.id.item_desc);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Commodity item = data.get(position);
		holder.title.setText(item.fa_title);
		holder.desc.setVisibility(View.VISIBLE);
		holder.desc.setText(item.fa_gold + "积分");
		CustomApplication.instance.getImageLoader().displayImage(item.fa_pic_small, holder.img,
				CustomApplication.optionsGoods, CustomApplication.afdListener);
		return convertView;
	}

	private class Holder {
		ImageView img = null;
		TextView title = null;
		TextView desc = null;
	}
}
