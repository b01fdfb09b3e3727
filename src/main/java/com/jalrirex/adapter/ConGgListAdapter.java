/*
 * Shows ContentStruct items as text-only rows of the list_item_conlist_gg layout: keywords, a
 * summary cut by getCutSummary, and the update time. A row is inflated only when none is recycled.
 * Its ViewHolder tag is read back on every call, including right after creation.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrirex.model.ContentStruct;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

public class ConGgListAdapter extends BaseAdapter{
	
	private List<ContentStruct> list;
	private Context context;
	public ConGgListAdapter(List<ContentStruct> list,Context context){
		this.list=list;
		this.context=context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.list_item_conlist_gg, null);
			ViewHolder holder=new ViewHolder();
			holder.typeTv=(TextView) convertView.findViewById(R.id.type_tv);
			holder.summaryTv=(TextView) convertView.findViewById(R.id.summary_tv);
			holder.inputTimeStr=(TextView) convertView.findViewById(R.id.updatetime_tv);
			convertView.setTag(holder);
		}
		// Reading the tag here serves both the new and the recycled row, so the binding below has
		// a single path.
		ViewHolder holder=(ViewHolder) convertView.getTag();
		ContentStruct model=list.get(position);
		holder.typeTv.setText(model.getKeywords_str());
		holder.summaryTv.setText(getCutSummary(model.getDescription()));
		holder.inputTimeStr.setText(model.getUpdateTime());
		return convertView;
	}
	class ViewHolder
	{	
		TextView typeTv;
		TextView summaryTv;
		TextView inputTimeStr;
	}
	
	/**
	 * Returns null when ObjTool.isNotNull rejects the input, and TextView shows null as empty
	 * text. A text over 35 characters keeps its first 35 and gains three dots, so 50 characters
	 * become 38. Text of up to 35 characters is returned unchanged.
	 */
	public static String getCutSummary(String zy) {
		String cutStr = null;
		if (ObjTool.isNotNull(zy)) {
			int len = 35;
			if (zy.length() > len) {
				cutStr = zy.substring(0, len) + "...";
			}else{
				cutStr = zy;
			}
		}
		return cutStr;
	}
	
}
