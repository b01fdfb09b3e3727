/*
 * Shows content items in a grid of two columns. Each cell has a title, a thumbnail sized from the
 * screen width, and a video marker shown only when the item has a video URL. A Holder stored in
 * each cell's tag caches the child views, so recycled cells skip the lookups.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.model.ContentStruct;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

/**
 * <p>
 * 网格布局中视频适配器
 * </p>
 * 
 */
public class GridVideoAdpter extends BaseAdapter {

	/**
	 * 数据源
	 */
	private List<ContentStruct> data = null;

	//上下文
	private Context context = null;

	//布局渲染器
	private LayoutInflater inflater = null;

	/**
	 * 构造
	 * 
	 * @param context
	 * @param data
	 */
	public GridVideoAdpter(Context context, List<ContentStruct> data) {
		// Kept by reference; getCount and getView read it on every call.
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields a count of 0, so getView is never asked for a row.
		if (ObjTool.isNotNull(data)) {
			return data.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ContentStruct, so callers must read data
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_conlist_video,
					null);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.thumb_iv = (ImageView) convertView
					.findViewById(R.id.thumb_iv);
			holder.video_flag_iv = (ImageView) convertView
					.findViewById(R.id.video_flag_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 对图片进行宽高的自适应。这里假设列数固定为2列
		RelativeLayout.LayoutParams thumW_Param = new RelativeLayout.LayoutParams(
				(PhoneUtil.getDMWidth(context) - context.getResources()
						.getDimensionPixelOffset(R.dimen.dp30)) / 2,
				(PhoneUtil.getDMWidth(context) - context.getResources()
						.getDimensionPixelOffset(R.dimen.dp30)) * 3 / 8);
		// Width is (screen width − dp30 offset) / 2 and height is that difference × 3 / 8, so
		// height is three quarters of width. For example, a 1080 px screen and a 90 px offset give
		// 990 / 2 = 495 px wide and 990 × 3 / 8 = 371 px high after integer division. The params
		// are rebuilt on every bind.
		holder.thumb_iv.setLayoutParams(thumW_Param);

		holder.title.setText(data.get(position).getTitle());
		CustomApplication
				.instance
				.getImageLoader()
				.displayImage(data.get(position).getThumb(), holder.thumb_iv,
						CustomApplication.options,
						CustomApplication.afdListener);

		// Both branches set visibility, so a recycled cell never keeps the marker of its earlier
		// item; GONE also removes its space.
		if (ObjTool.isNotNull(data.get(position).getVideourl())) {
			holder.video_flag_iv.setVisibility(View.VISIBLE);
		} else {
			holder.video_flag_iv.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class Holder {
		TextView title = null;
		ImageView thumb_iv = null;
		ImageView video_flag_iv = null;
	}

}
