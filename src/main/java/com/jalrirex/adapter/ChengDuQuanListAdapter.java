/*
 * Lists posts with title, author, posting day, view count and comment count. getView reuses the
 * holder stored in a recycled row's tag and formats the post time as year-month-day. getCutSummary
 * is a static helper that shortens text and is not called from getView.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrirex.model.ChengDuQuanBean;
import com.evnoto.util.DateTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

public class ChengDuQuanListAdapter extends BaseAdapter {

	private List<ChengDuQuanBean> list;
	private Context mContext;
	
	public ChengDuQuanListAdapter(List<ChengDuQuanBean> list,Context context) {
		this.list = list;
		mContext = context;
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
		ChengDuQuanBean data = list.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_chengduquan, null);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.username = (TextView) convertView.findViewById(R.id.username);
			vh.addtime = (TextView) convertView.findViewById(R.id.addtime);
			vh.views = (TextView) convertView.findViewById(R.id.views);
			vh.comments = (TextView) convertView.findViewById(R.id.comments);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.title.setText(data.getTitle());
		vh.username.setText(data.getUsername());
		// getAddtime is in seconds; multiplying by 1000L makes the product long, so a value such
		// as 2000000000 seconds does not overflow int on its way to milliseconds.
		vh.addtime.setText("发表于：" + DateTool.parseDateString(data.getAddtime() * 1000L,"yyyy-MM-dd"));
		vh.views.setText(data.getViews());
		vh.comments.setText(data.getComments());
		return convertView;
	}

	/**
	 * Returns input of up to 35 characters unchanged and otherwise its first 35 characters plus
	 * "...", 38 characters in all; when ObjTool.isNotNull rejects the input the result is null.
	 * Example: a 40-character string yields its first 35 characters and the ellipsis.
	 */
	public static String getCutSummary(String zy) {
		String result = null;
		if (ObjTool.isNotNull(zy)) {
			if (zy.length() > 35) {
				result = zy.substring(0, 35) + "...";
			} else
				result = zy;
		}
		return result;
	}

	class ViewHolder {
		TextView title;
		TextView username;
		TextView addtime;
		TextView views;
		TextView comments;

	}

}
