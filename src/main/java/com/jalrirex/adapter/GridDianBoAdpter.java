package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.model.CateEntity;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

/**
 * 点播栏目网格（栏目名称）
 */
public class GridDianBoAdpter extends BaseAdapter {

	private List<CateEntity> data = null;

	private Context context = null;

	public GridDianBoAdpter(Context context, List<CateEntity> data) {
		this.data = data;
		this.context = context;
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
		CateEntity item = data.get(position);
		holder.title.setText(item.getCatname());
		
		holder.img.setVisibility(View.GONE);
		return convertView;
	}

	private class Holder {
		ImageView img = null;
		TextView title = null;
		TextView desc = null;
	}
}
