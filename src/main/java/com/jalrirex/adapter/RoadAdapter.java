/*
 * Fills a life-guide list with a thumbnail and a title for each LiveItemStruct, and reuses row
 * views through a ViewHolder stored as the view tag. The list passed to the constructor is read
 * directly, and a null list gives zero rows.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.model.LiveItemStruct;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

/**
 * 生活指南 adapter类
 */
public class RoadAdapter extends BaseAdapter {
	// listitem的集合
	private List<LiveItemStruct> roadinfoList;
	private Context mContext;

	public RoadAdapter(Context context, List<LiveItemStruct> roadinfoList) {
		this.mContext = context;
		this.roadinfoList = roadinfoList;
	}

	@Override
	public int getCount() {
		return ObjTool.isNotNull(roadinfoList) ? roadinfoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must take the item from their own list.
		return null;
	}

	@Override
	public long getItemId(int postion) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A new view has its child views looked up once; a recycled view takes them from its tag.
		if (null == convertView) {
			viewholder = new ViewHolder();
			// 获取item布局
			convertView = View.inflate(mContext, R.layout.item_road, null);
			viewholder.snapShot = (ImageView) convertView.findViewById(R.id.iv_snapshot);
			viewholder.roadName = (TextView) convertView.findViewById(R.id.tv_roadname);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		LiveItemStruct roadInfoStruct = roadinfoList.get(position);

		// 显示图片
		CustomApplication
				.getInstance()
				.getImageLoader()
				.displayImage(roadInfoStruct.getThumb_mob(),
						viewholder.snapShot, CustomApplication.optionsGoods);
		// 显示标题
		viewholder.roadName.setText(roadInfoStruct.getTitle());
		return convertView;
	}

	class ViewHolder {
		/** 展示标题 */
		TextView roadName;
		/** 展示缩略图 */
		ImageView snapShot;
	}
}
