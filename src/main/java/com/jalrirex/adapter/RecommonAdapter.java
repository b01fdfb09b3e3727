/*
 * Lists snack items with a picture, name, price and rating, and opens a dish detail screen when a
 * row is tapped. Rows come in through addItems, which appends and refreshes, and clearItem empties
 * them; getCount reads zero until the first addItems. Each row view keeps its ViewHolder and its
 * current position as keyed tags, so one shared click listener can find the item of whichever row
 * was tapped.
 */
package com.jalrirex.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrirex.activity.DishesDetailActivity;
import com.jalrirex.model.ReCommonStruct;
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
 * 点点小吃
 * 
 */
public class RecommonAdapter extends BaseTakeOutAdapter {
	private List<ReCommonStruct.ListsEntity> recomLists;

	/**
	 * View.setTag(int, Object) needs resource ids as keys, so these two ids serve only as keys.
	 * KEY_VIEW is static so the static ViewHolder can read it.
	 */
	final static int KEY_VIEW = R.id.iv_title;
	final int KEY_POSITION = R.id.tv_title;

	@Override
	public int getCount() {
		return ObjTool.isNotNull(recomLists) ? recomLists.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_recommon, null);
		}

		// A recycled view brings its cached holder; a new view has its child views looked up once
		// and stored.
		ViewHolder holder = ViewHolder.getViewHolder(convertView);
		fillItem(position, convertView, holder);
		return convertView;

	}

	private void fillItem(int position, View convertView, ViewHolder holder) {
		ReCommonStruct.ListsEntity entity = recomLists.get(position);
		holder.tvTitle.setText(entity.getName());
		// The price follows a label and a yen sign; for example, price 12 gives "价格：¥12".
		holder.tvPrice.setText("价格：\u00a5" + entity.getPrice());
		holder.ratingBar.setRating(entity.getGrade());
		CustomApplication
				.getInstance()
				.getImageLoader()
				.displayImage(entity.getShow_img(),
						holder.ivTitle, CustomApplication.options_food_list);

		// The position is rewritten on every bind, because a recycled view may now show a
		// different item.
		convertView.setTag(KEY_POSITION, position);
		convertView.setOnClickListener(clickListener);

	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag(KEY_POSITION);
			Bundle bundle = new Bundle();
			// The item id goes to the detail screen under FOODID_KEY, then a content_view action
			// log is sent with the item's id and name as JSON.
			bundle.putString("FOODID_KEY", recomLists.get(pos).getId());
			TranTool.toAct(v.getContext(), DishesDetailActivity.class, bundle);
			ContentView contentView = new ContentView();
			contentView.setContent_id(recomLists.get(pos).getId());
			contentView.setContent_title(recomLists.get(pos).getName());
			contentView.setFromlocal("list-列表");
			MATool.getInstance().sendActionLog(v.getContext(), "商家列表_"+recomLists.get(pos).getName(), "content_view",
					JSONHelper.toJSON(contentView));
		}
	};

	public void addItems(List<ReCommonStruct.ListsEntity> lists) {
		// The list is created on first use, so clearItem called before any addItems does nothing.
		if (!ObjTool.isNotNull(recomLists)) {
			recomLists = new ArrayList<ReCommonStruct.ListsEntity>();
		}
		if (ObjTool.isNotNull(lists)) {
			recomLists.addAll(lists);
			notifyDataSetChanged();
		}

	}

	/**
	 * Empties the list and notifies the view, so old rows are removed from the screen at once.
	 */
	public void clearItem() {
		if (ObjTool.isNotNull(recomLists)) {
			recomLists.clear();
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		ImageView ivTitle;
		TextView tvTitle;
		TextView tvPrice;
		RatingBar ratingBar;

		public static ViewHolder getViewHolder(View view) {
			ViewHolder holder = (ViewHolder) view.getTag(KEY_VIEW);
			if (holder == null) {
				holder = new ViewHolder();
				holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
				holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
				holder.ivTitle = (ImageView) view.findViewById(R.id.iv_title);
				holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
				view.setTag(KEY_VIEW, holder);
			}
			return holder;
		}
	}

}
