/*
 * Holds comments that callers append with addItems and remove with clearItem, each of which
 * redraws the list. In detail mode getCount shows at most the first three comments, otherwise all
 * of them. Rows are inflated only when none is recycled and their child views are cached through
 * ViewHolder.getViewHolder, with the avatar loaded by the application's image loader.
 */
package com.jalrirex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.model.TakeOutCommentStruct;
import com.evnoto.util.DateTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	/**
	 * Stays null until the first addItems call; getCount and clearItem treat null as empty.
	 */
	private List<TakeOutCommentStruct.Comment> commnetList;
	private boolean isDetail;

	public CommentAdapter(boolean isDetail) {
		this.isDetail = isDetail;
	}

	@Override
	public int getCount() {

		if (isDetail) {
			// Example: with five comments detail mode reports 3 and list mode 5; with one comment
			// both report 1.
			return ObjTool.isNotNull(commnetList) ? (commnetList.size() < 3 ? commnetList.size() : 3) : 0;
		} else {
			return ObjTool.isNotNull(commnetList) ? commnetList.size() : 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void addItems(List<TakeOutCommentStruct.Comment> lists) {
		// Created lazily so the first addItems works; new items are appended after any already
		// held rather than replacing them.
		if (!ObjTool.isNotNull(commnetList)) {
			commnetList = new ArrayList<TakeOutCommentStruct.Comment>();
		}
		if (ObjTool.isNotNull(lists)) {
			commnetList.addAll(lists);
			notifyDataSetChanged();
		}
	}

	public void clearItem() {
		if (ObjTool.isNotNull(commnetList)) {
			commnetList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_comment, null);
		}
		TakeOutCommentStruct.Comment struct = commnetList.get(position);
		ViewHolder holder = ViewHolder.getViewHolder(convertView);
		holder.tvName.setText(struct.getName());
		holder.tvDescribe.setText(struct.getContent());
		// Creation time is in seconds; the 1000L factor turns it into long milliseconds for
		// DateTool.
		holder.tvTime.setText(DateTool.parseDateString(struct.getCreate_time() * 1000L, "yyyy-MM-dd"));
		CustomApplication.getInstance().getImageLoader().displayImage(struct.getAvatar(), holder.ivTitle);
		return convertView;
	}

	static class ViewHolder {
		ImageView ivTitle;
		TextView tvName;
		TextView tvTime;
		TextView tvDescribe;

		public static ViewHolder getViewHolder(View convertView) {
			Object tag = convertView.getTag();
			ViewHolder holder;
			if (tag == null) {
				holder = new ViewHolder();
				holder.ivTitle = (ImageView) convertView.findViewById(R.id.iv_title);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tvDescribe = (TextView) convertView.findViewById(R.id.tv_describe);
				tag = holder;
				convertView.setTag(holder);
			}
			holder = (ViewHolder) tag;
			return holder;
		}
	}

}
