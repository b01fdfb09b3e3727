/*
 * Renders a ranking list of names and gold totals. Rows alternate between two background selectors
 * by position. Ranks "1" to "3" get medal images with no text, and other ranks show the number, or
 * "我" when the entry is marked as the user's own. A ViewHolder in each row's tag caches the three
 * text views for recycled rows.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrirex.model.RankItemStruct;
import com.zgtv.app.R;

import java.util.List;

/**
 * <p>排行榜适配器</p>
 * 
 */
public class PhbListAdapter extends BaseAdapter {
	
	/**
	 * Used as given; a null list would fail in getCount.
	 */
	private List<RankItemStruct> list;
	private Context context;

	public PhbListAdapter(List<RankItemStruct> list,Context context) {
		
		this.list = list;
		this.context = context;
	}
	@Override
	public int getCount() {
		
		return this.list.size();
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
		
		ViewHolder viewHolder = null;

		if (view == null) {

			view = LayoutInflater.from(this.context).inflate(
					R.layout.list_item_phb, null);

			viewHolder = new ViewHolder();
			viewHolder.mcTv = (TextView) view.findViewById(R.id.mc_tv);
			viewHolder.nameTv = (TextView) view.findViewById(R.id.name_tv);
			viewHolder.totalTv = (TextView) view.findViewById(R.id.total_jb_tv);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		
		// Even positions use one selector and odd positions the other, so rows alternate starting
		// with the first.
		if(position %2==0){
			view.setBackgroundResource(R.drawable.lv_selector_os_phb);
		}else{
			view.setBackgroundResource(R.drawable.lv_selector_js_phb);
		}
		
		// rank is a string and is compared as text, so "1", "2" and "3" pick the medals below,
		// while a value such as "01" falls through to the plain branch.
		final RankItemStruct data = this.list.get(position);

		//绑定名次
		if(data.rank.equalsIgnoreCase("1")){
			viewHolder.mcTv.setBackgroundResource(R.drawable.pm_j);
			viewHolder.mcTv.setText("");
		}else if(data.rank.equalsIgnoreCase("2")){
			viewHolder.mcTv.setBackgroundResource(R.drawable.pm_y);
			viewHolder.mcTv.setText("");
		}else if(data.rank.equalsIgnoreCase("3")){
			viewHolder.mcTv.setBackgroundResource(R.drawable.pm_t);
			viewHolder.mcTv.setText("");
		}else{
			// Clears any medal left on a recycled row; isSelf must equal "1" for the row to read
			// "我" instead of its rank.
			viewHolder.mcTv.setBackgroundColor(Color.TRANSPARENT);
			if("1".equals(data.isSelf)){
				viewHolder.mcTv.setText("我");
			}else{
				viewHolder.mcTv.setText(data.rank);
			}
		}
		//绑定名称及金币总数
		viewHolder.nameTv.setText(data.fu_name);
		// fum_gold_total is shown exactly as it arrives, with no number formatting.
		viewHolder.totalTv.setText(data.fum_gold_total);

		return view;
	}
	
	class ViewHolder {
		TextView mcTv;
		TextView nameTv;
		TextView totalTv;
	}

}
