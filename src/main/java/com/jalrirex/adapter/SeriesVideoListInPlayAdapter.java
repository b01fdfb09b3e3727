package com.jalrirex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrirex.model.SerialStruct;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

/**
 * 播放页剧集列表（第几集）
 */
public class SeriesVideoListInPlayAdapter extends BaseAdapter {

	private List<SerialStruct> data = null;

	private Context context = null;

	public SeriesVideoListInPlayAdapter(List<SerialStruct> data, Context context) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_series_video_adapter, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.item_title);
		SerialStruct item = data.get(position);
		title.setText(label(position));
		// 正在播放的剧集高亮
		title.setTextColor(item.isPlaying ? Color.parseColor("#e8541e") : Color.parseColor("#333333"));
		return convertView;
	}

	/** 第position项显示的文字 */
	protected String label(int position) {
		return "第" + (position + 1) + "集";
	}
}
