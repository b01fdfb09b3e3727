/*
 * Binds CommentStruct items to rows showing user name, content, creation day and an avatar.
 * getView inflates a row once and caches its child views in a holder stored as the tag, then on
 * every call fills them from the item at that position. Avatars load through the shared image
 * loader with CustomApplication.optionsCircleRount.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.model.CommentStruct;
import com.evnoto.util.DateTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	private List<CommentStruct> list;
	private Context context;

	public CommentListAdapter(List<CommentStruct> list, Context context) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_commentlist, null);
			vh = new ViewHolder();
			vh.userNameTv = (TextView) convertView.findViewById(R.id.username_tv);
			vh.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			vh.createTimeTv = (TextView) convertView.findViewById(R.id.create_time_tv);
			vh.thumbIv = (ImageView) convertView.findViewById(R.id.thumb_iv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CommentStruct data = list.get(position);
		vh.userNameTv.setText(data.getUsername());
		vh.contentTv.setText(data.getContent());
		// getCreat_at is in seconds; the 1000L factor turns it into milliseconds as a long, so
		// large values do not overflow int before DateTool formats them.
		vh.createTimeTv.setText(DateTool.parseDateString(data.getCreat_at() * 1000L,"yyyy-MM-dd"));
		CustomApplication.instance.getImageLoader().displayImage(data.getAvatar(),vh.thumbIv,
				CustomApplication.optionsCircleRount,
				CustomApplication.afdListener);
		return convertView;
	}

	class ViewHolder {
		TextView userNameTv;
		TextView contentTv;
		TextView createTimeTv;
		ImageView thumbIv;
	}

}
