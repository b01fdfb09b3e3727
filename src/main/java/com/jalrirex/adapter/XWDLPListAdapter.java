/*
 * Lists the user's exchange records with picture, title, gold spent, phone, count and time, plus a
 * marker image when the record's freIfget is set. Rows are reused through a ViewHolder kept as the
 * view tag, and every field is rewritten on each bind. A BasicHandler built with this adapter
 * calls notifyDataSetChanged for each message it handles.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.common.BasicHandler;
import com.jalrirex.model.ExChangeRecord;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

/**
 * 橙意相机 我的兑换商品
 * 
 */
public class XWDLPListAdapter extends BaseAdapter {
	private List<ExChangeRecord> list;
	private Context context;

	public XWDLPListAdapter(List<ExChangeRecord> list, Context context) {
		this.list = list;
		this.context = context;
	}
	
	
	/**
	 * Any message just redraws the list; its content is not read.
	 */
	private BasicHandler basicHandler = new BasicHandler(this) {
		// 处理数据
		@Override
		protected void basicHandleMessage(Message msg) {
			
			notifyDataSetChanged();
		}
	};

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
					R.layout.x_wdlp_layout_tiem, null);
			vh = new ViewHolder();
			vh.thumbIv = (ImageView) view.findViewById(R.id.image);
			vh.imageFalg = (ImageView) view.findViewById(R.id.image_falg);
			vh.textViewTitle = (TextView) view.findViewById(R.id.letf_textView_title);
			vh.textViewGold = (TextView) view.findViewById(R.id.right_textView_gold);
			vh.textViewPhoneNumber = (TextView) view
					.findViewById(R.id.textView_phone_number);
			vh.textViewNumber = (TextView) view
					.findViewById(R.id.textView_number);
			vh.textViewTime = (TextView) view.findViewById(R.id.textView_time);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		ExChangeRecord data = list.get(position);
		//标记
		if(data.freIfget){
			vh.imageFalg.setVisibility(View.VISIBLE);
		}else{
			vh.imageFalg.setVisibility(View.GONE);
		}
		// Only the first picture is shown. A null or empty array starts no load and clears the image.
		if (data.faPics != null && data.faPics.length > 0) {
			CustomApplication.instance.getImageLoader().displayImage(
					data.faPics[0], vh.thumbIv, CustomApplication.options,
					CustomApplication.afdListener);
		} else {
			CustomApplication.instance.getImageLoader().displayImage(
					null, vh.thumbIv, CustomApplication.options,
					CustomApplication.afdListener);
		}
		vh.textViewTitle.setText(data.faTitle);
		// Appending "" turns the number into a String; setText given a bare int would treat it as
		// a string resource id.
		vh.textViewGold.setText(data.freGold + "");
		vh.textViewPhoneNumber.setText("手机号：" + data.fuMobile);
		vh.textViewNumber.setText("兑换个数：" + data.freNumber + "个");
		// freTime is in seconds, and the long multiply keeps large values from overflowing int.
		// For example, 1,500,000,000 × 1000 = 1,500,000,000,000, far above the int limit of
		// 2,147,483,647.
		vh.textViewTime.setText("兑换时间：" + StringTool.myTimeStr(data.freTime*1000L));
		return view;
	}

	class ViewHolder {
		ImageView thumbIv;
		ImageView imageFalg;
		TextView textViewTitle;
		TextView textViewGold;
		TextView textViewPhoneNumber;
		TextView textViewNumber;
		TextView textViewTime;
	}

}
