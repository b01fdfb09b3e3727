/*
 * Lists awards not yet claimed. getView binds each AwardStruct to a recycled row, and
 * data.isCanGet() decides between a claim button with an optional deadline and an expired state.
 * The claim button puts the row's item into a Bundle under "awardStruct" and hands it with
 * NXDHSWActivity to TranTool.toAct. No state is kept besides the list and context given to the
 * constructor.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.NXDHSWActivity;
import com.jalrirex.model.AwardStruct;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

public class AwardUnDoneListAdapter extends BaseAdapter {

	private List<AwardStruct> list;
	private Context context;
	
	public AwardUnDoneListAdapter(List<AwardStruct> list, Context context){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null){	
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_award_undone_conlist, null);
			vh = new ViewHolder();
			vh.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			vh.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
			vh.getTv = (TextView) convertView.findViewById(R.id.get_tv);
			vh.deadlineTv = (TextView) convertView.findViewById(R.id.deadline_tv);
			vh.jzrqLeftTv = (TextView) convertView.findViewById(R.id.jzrq_left_tv);
			vh.thumbIv = (ImageView) convertView.findViewById(R.id.thumb_iv);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		AwardStruct data = list.get(position);
		vh.titleTv.setText(data.fa_title);
		vh.sourceTv.setText(data.frig_way_info);
		// The click handler takes its item from the tag, so a recycled row always opens the item
		// it currently shows.
		vh.getTv.setTag(data);
		vh.getTv.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
		    AwardStruct datatag = (AwardStruct) v.getTag();
		    Bundle b = new Bundle();
		    b.putSerializable("awardStruct", datatag);
		    TranTool.toAct(context, NXDHSWActivity.class,b);
		  }
		});
		CustomApplication.instance.getImageLoader().displayImage(
				data.fa_pic_small, vh.thumbIv,
				CustomApplication.optionsGoods,
				CustomApplication.afdListener);
		// Every branch sets getTv, jzrqLeftTv and deadlineTv, so nothing carries over from the
		// row's previous item. Example: an item with isCanGet() true and empty frig_end_info shows
		// the button, hides the label and clears the deadline text.
		if(data.isCanGet()) {
		 vh.getTv.setVisibility(View.VISIBLE);
		 if (ObjTool.isNotNull(data.frig_end_info)) {
			 vh.jzrqLeftTv.setVisibility(View.VISIBLE);
			 vh.deadlineTv.setText(data.frig_end_info);
		 }else {
			 vh.jzrqLeftTv.setVisibility(View.GONE);
			 vh.deadlineTv.setText("");
		 }
		}else {
		 vh.getTv.setVisibility(View.GONE);
		 vh.jzrqLeftTv.setVisibility(View.GONE);
		 // Overwrites any deadline left from a recycled row with the expired text.
		 vh.deadlineTv.setText("已过期");
		}
		
		return convertView;
	}
	
	class ViewHolder{
		TextView titleTv,sourceTv,getTv,deadlineTv
		 ,jzrqLeftTv;
		ImageView thumbIv;
	}

}
