/*
 * Lists takeout shops with a picture, name, description and like count, and opens the shop detail
 * screen on tap. addItems appends shops and refreshes; clearItem empties the list. A cached
 * ViewHolder and the row's current position sit on each row view as keyed tags, which lets the
 * single click listener map a tapped view back to its shop.
 */
package com.jalrirex.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.ShopDeatailActivity;
import com.jalrirex.model.ShopListBean;
import com.jalrirex.protollib.model.ContentView;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖
 * 
 */
public class TakeOutAdapter extends BaseTakeOutAdapter {

	private List<ShopListBean.ListEntity> shoplists;

	/**
	 * Resource ids serve as tag keys, as View.setTag(int, Object) requires; KEY_VIEW is static so
	 * the static holder can use it.
	 */
	final static int KEY_VIEW = R.id.iv_title;
	final int KEY_POSITION = R.id.tv_title;

	@Override
	public int getCount() {
		return ObjTool.isNotNull(shoplists) ? shoplists.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_takeout, null);
		}
		ShopListBean.ListEntity listEntity = shoplists.get(position);

		ViewHolder holder = ViewHolder.getViewHolder(convertView);

		holder.tvTitle.setText(listEntity.getName());
		holder.tvDescribe.setText(listEntity.getShow_info());
		fetchZanNum(listEntity.getZan_num(), holder);

		CustomApplication
				.getInstance()
				.getImageLoader()
				.displayImage(
						listEntity.getShow_img(), holder.ivTitle,
						CustomApplication.options_shop_list);

		// The position is refreshed on each bind, since a recycled view may now stand for another
		// shop.
		convertView.setTag(KEY_POSITION, position);
		convertView.setOnClickListener(clickListener);
		return convertView;

	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag(KEY_POSITION);
			Bundle bundle = new Bundle();
			// The detail screen gets the shop id under STORE_ID and the list position under
			// CURRENT_POSITION; a content_view log then records the shop id and name.
			bundle.putString("STORE_ID", shoplists.get(pos).getId());
			bundle.putInt("CURRENT_POSITION", pos);
			TranTool.toAct(v.getContext(), ShopDeatailActivity.class, bundle);
			ContentView contentView = new ContentView();
			contentView.setContent_id(shoplists.get(pos).getId());
			contentView.setContent_title(shoplists.get(pos).getName());
			contentView.setFromlocal("list-列表");
			MATool.getInstance().sendActionLog(v.getContext(), "商家列表_"+shoplists.get(pos).getName(), "content_view",
					JSONHelper.toJSON(contentView));
		}
	};

	/**
	 * Writes the like count after its label; for example, 5 gives "已赞：5".
	 */
	public void fetchZanNum(int zanCount, ViewHolder holder) {
		holder.tvZan.setText("已赞：" + zanCount);
	}

	public void addItems(List<ShopListBean.ListEntity> lists) {
		// Creates the list on first use; a list that ObjTool.isNotNull rejects adds nothing and
		// triggers no refresh.
		if (!ObjTool.isNotNull(shoplists)) {
			shoplists = new ArrayList<ShopListBean.ListEntity>();
		}
		if (ObjTool.isNotNull(lists)) {
			shoplists.addAll(lists);
			notifyDataSetChanged();
		}

	}

	/**
	 * Notifies the view, so old rows are removed right away.
	 */
	public void clearItem() {
		if (ObjTool.isNotNull(shoplists)) {
			shoplists.clear();
			notifyDataSetChanged();
		}
	}

	public static class ViewHolder {
		ImageView ivTitle;
		TextView tvTitle;
		TextView tvDescribe;
		TextView tvZan;

		public static ViewHolder getViewHolder(View view) {
			ViewHolder holder = (ViewHolder) view.getTag(KEY_VIEW);
			if (holder == null) {
				holder = new ViewHolder();
				holder.ivTitle = (ImageView) view.findViewById(R.id.iv_title);
				holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
				holder.tvDescribe = (TextView) view
						.findViewById(R.id.tv_describe);
				holder.tvZan = (TextView) view.findViewById(R.id.tv_zan);
				view.setTag(KEY_VIEW, holder);
			}
			return holder;
		}
	}

}
