/*
 * Shows program schedule rows in a list, one row per PlayBillItemStruct, with its title, its start
 * time and a replay or live marker chosen by the item's flag. The list passed to the constructor
 * is read directly, so changes to it appear once the owner calls notifyDataSetChanged. getView
 * builds and styles a new row on every call, so nothing from an earlier row carries over.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.model.PlayBillItemStruct;
import com.zgtv.app.R;

import java.util.List;

/**
 * 节目单小页面里面的listview 的adapter
 * 
 *
 */
public class PlayBillItemListAdapter extends BaseAdapter {
	private List<PlayBillItemStruct> list;
	private Context context;
	public PlayBillItemListAdapter(List<PlayBillItemStruct> list,Context context){
		this.list=list;
		this.context=context;
	}
	
	/**
	 * The list must be non-null; an empty list gives zero rows.
	 */
	public int getCount() {
		return  list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
		}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// 每次都重新创建条目布局，不复用 convertView
		View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_playbill_item_list, null);
		ViewHolder vh = new ViewHolder();
		vh.titleTv=(TextView) itemView.findViewById(R.id.title_tv);
		vh.timeTv=(TextView) itemView.findViewById(R.id.time_tv);
		vh.huifang_tv=(TextView) itemView.findViewById(R.id.huifang_tv);
		vh.huifang=(LinearLayout) itemView.findViewById(R.id.huifang);
		itemView.setTag(vh);

		// Both texts are first set to black, so a flag outside 0 to 3 gives a plain black row with
		// the layout's default replay area.
		PlayBillItemStruct pbs=list.get(position);
		vh.titleTv.setText(pbs.getTitle());
		vh.timeTv.setText(pbs.getStart_time_str());
		vh.titleTv.setTextColor(context.getResources().getColor(R.color.cwzx_black));
		vh.timeTv.setTextColor(context.getResources().getColor(R.color.cwzx_black));
		// Cases 2 and 3 hide the replay area and turn the time gray; a booked title (2) turns
		// orange, one not booked (3) gray.
		switch(pbs.getFlag()){
		// Flag 0 shows the replay area, with its label on a transparent background and a black
		// title.
		case 0:
			//回放
			vh.huifang.setVisibility(View.VISIBLE);
			vh.huifang_tv.setText("回放");
			vh.huifang_tv.setBackgroundResource(R.drawable.transparent);
			vh.titleTv.setTextColor(context.getResources().getColor(R.color.cwzx_black));
			break;
		// Flag 1 clears the label text, uses the live icon as its background and shows the title
		// in the red-named color.
		case 1:  //直播
			vh.huifang_tv.setVisibility(View.VISIBLE);
			vh.huifang_tv.setText("");
			vh.huifang_tv.setBackgroundResource(R.drawable.live_ico2);
			vh.titleTv.setTextColor(context.getResources().getColor(R.color.cwzx_read));
			break;
		case 2: //预约
			vh.huifang.setVisibility(View.GONE);
			vh.huifang_tv.setBackgroundResource(R.drawable.transparent);
			vh.titleTv.setTextColor(context.getResources().getColor(R.color.cwzx_cdq));
			vh.timeTv.setTextColor(context.getResources().getColor(R.color.cwzx_gray));
			break;
		case 3: //过期不可点
			vh.huifang.setVisibility(View.GONE);
			vh.huifang_tv.setBackgroundResource(R.drawable.transparent);
			vh.titleTv.setTextColor(context.getResources().getColor(R.color.cwzx_gray));
			vh.timeTv.setTextColor(context.getResources().getColor(R.color.cwzx_gray));
			break;
		}
		
		return itemView;
	}
	
	class ViewHolder {
		TextView titleTv;
		TextView timeTv;
		TextView huifang_tv;
		LinearLayout huifang;
	}
}
