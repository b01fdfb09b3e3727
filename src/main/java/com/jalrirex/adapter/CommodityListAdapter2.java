/*
 * Binds Commodity records to commodity_item rows the same way as the other commodity adapter,
 * except that each row's linearLayout_price section is hidden. getView reuses a recycled row when
 * one is offered and keeps its child views in a ViewHolder tag. On each call it rewrites every
 * bound field from the record at that position.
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

import com.jalrirex.model.Commodity;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

public class CommodityListAdapter2 extends BaseAdapter {

	private List<Commodity> list;
	private Context mContext;

	public CommodityListAdapter2(List<Commodity> list, Context context) {
		this.list = list;
		this.mContext = context;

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
		// Every row reports id 0, so ids do not distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.commodity_item, null);
			holder = new ViewHolder();
			holder.thumbIv = (ImageView) view.findViewById(R.id.commodity_image);
			holder.thumb_icon = (ImageView) view.findViewById(R.id.commodity_count_image);
			holder.commodity_title = (TextView) view.findViewById(R.id.commodity_title);
			holder.commodity_orange = (TextView) view.findViewById(R.id.commodity_orange);
			holder.commodity_count = (TextView) view.findViewById(R.id.commodity_count);
			holder.commodity_way = (TextView) view.findViewById(R.id.commodity_way);
			holder.linearLayout_price = (LinearLayout) view.findViewById(R.id.linearLayout_price);
			holder.commodity_way_image = (ImageView) view.findViewById(R.id.commodity_way_image);
			// The price section is hidden once, at inflation. Nothing in getView makes it visible
			// again, so recycled rows keep it GONE without a reset on each bind.
			holder.linearLayout_price.setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Commodity data = list.get(position);
		CustomApplication.instance.getImageLoader().displayImage(data.fa_pic_small, holder.thumbIv, CustomApplication.optionsGoods, CustomApplication.afdListener);
		holder.commodity_title.setText(data.fa_title);
		// Appending an empty string turns fa_gold into a String, so setText treats it as text
		// rather than, for an int, as a resource id.
		holder.commodity_orange.setText(data.fa_gold + "");
		// From a stock of 100 upward the row shows a fixed label and the duo icon. A stock of 37,
		// for example, shows 37 plus a unit suffix and the shao icon.
		if (data.fa_store >= 100) {
			holder.commodity_count.setText("奖品充足");
			holder.thumb_icon.setImageResource(R.drawable.duo);
		}else{
			holder.commodity_count.setText(data.fa_store+"件");
			holder.thumb_icon.setImageResource(R.drawable.shao);
		}
		// With the constant as receiver, a null fa_way takes the dingdian branch without throwing.
		if("快递发货".equals(data.fa_way)){
			holder.commodity_way_image.setImageResource(R.drawable.kuaidi);
		}else{
			holder.commodity_way_image.setImageResource(R.drawable.dingdian);
		}
		

		holder.commodity_way.setText(data.fa_way);

		return view;
	}

	class ViewHolder {
		ImageView thumbIv;
		ImageView thumb_icon;
		TextView  commodity_title;
		TextView commodity_orange;
		TextView commodity_count;
		TextView commodity_way;
		/**
		 * Only this adapter's holder carries the price container, because it has to be found in
		 * order to hide it.
		 */
		LinearLayout linearLayout_price;
		ImageView commodity_way_image;
	}
}
