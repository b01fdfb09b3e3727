/*
 * Binds a list of Commodity records to rows of the commodity_item layout. getView inflates a row
 * only when no recycled view is offered and keeps the row's child views in a ViewHolder stored as
 * its tag. On every call it rewrites all bound fields from the record at that position, so a
 * reused row never keeps data from its previous record.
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

public class CommodityListAdapter extends BaseAdapter {

	private List<Commodity> list;
	private Context mContext;

	public CommodityListAdapter(List<Commodity> list, Context context) {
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
		// Every row reports id 0, so ids do not tell rows apart.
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
			holder.commodity_way_image = (ImageView) view.findViewById(R.id.commodity_way_image);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Commodity data = list.get(position);
		// The thumbnail loads through the shared loader with optionsGoods and afdListener. The
		// call runs on every bind, so a recycled row is pointed at the new URL.
		CustomApplication.instance.getImageLoader().displayImage(data.fa_pic_small, holder.thumbIv, CustomApplication.optionsGoods, CustomApplication.afdListener);
		holder.commodity_title.setText(data.fa_title);
		holder.commodity_orange.setText(data.fa_gold + "");
		// A stock of 100 or more shows a fixed label with the duo icon. Below that, the count is
		// shown with a unit suffix and the shao icon: for example, 99 shows as 99 plus the suffix.
		if (data.fa_store >= 100) {
			holder.commodity_count.setText("奖品充足");
			holder.thumb_icon.setImageResource(R.drawable.duo);
		}else{
			holder.commodity_count.setText(data.fa_store+"件");
			holder.thumb_icon.setImageResource(R.drawable.shao);
		}
		// The constant is the receiver of equals, so a null fa_way falls to the dingdian branch
		// instead of throwing.
		if("快递发货".equals(data.fa_way)){
			holder.commodity_way_image.setImageResource(R.drawable.kuaidi);
		}else{
			holder.commodity_way_image.setImageResource(R.drawable.dingdian);
		}
		

		holder.commodity_way.setText(data.fa_way);

		return view;
	}

	/**
	 * Holds the child views found once at inflation, so rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	class ViewHolder {
		ImageView thumbIv;
		ImageView thumb_icon;
		TextView  commodity_title;
		TextView commodity_orange;
		TextView commodity_count;
		TextView commodity_way;
		ImageView commodity_way_image;
	}
}
