/*
 * Grid adapter that shows each map entry as a square image, with a video overlay driven by
 * item_type. The cell width comes from the screen width and the number of items. It is recomputed
 * whenever notifyDataSetChanged runs, so the layout follows changes in list size. mDataList is
 * read by setItemWidth, getCount and getView, and only the two-argument constructor sets it and
 * the screen width.
 */
package com.jalrirex.readilyshoot.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalrirex.util.CandoGlide;
import com.jalrirex.util.CommonUtil;
import com.evnoto.util.LogUtils;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @ClassName: DetailImageAdapter
 * @Description: gridview适配
 * 
 */
public class DetailImageAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, String>> mDataList;
	private int screenWidth = 0;
	private int itemWidth = 0;
	
	public DetailImageAdapter(Context ctx) {
		mContext = ctx;
	}
	
	public DetailImageAdapter(Context ctx, ArrayList<HashMap<String, String>> data) {
		mContext = ctx;
		mDataList = data;
		screenWidth = CommonUtil.getScreenWidth(ctx);
		setItemWidth();
	}


	/**
	 * Example with a screen width of 1080: one item gives 1080*2/3 = 720; two give (1080-9)/2 =
	 * 535 by integer division; three or more, and also zero, give (1080-18)/3 = 354.
	 */
	public void setItemWidth(){
		switch (mDataList.size()) {
		case 1:
			itemWidth = screenWidth*2/3;
			break;
			
		case 2:
			itemWidth = (screenWidth-9)/2;
			break;
			
		default:
			itemWidth = (screenWidth - 18)/3;
			break;
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		setItemWidth();
		super.notifyDataSetChanged();
	}

	
	@Override
	public int getCount() {
		int dataCount = mDataList.size();
		LogUtils.e("count=" + dataCount);
		return dataCount;
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 如果关联的view是NULL的话
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview, parent, false);
			holder = new ViewHolder();

			holder.layout = convertView.findViewById(R.id.layout);
			holder.itemImg = (ImageView) convertView.findViewById(R.id.item_img);
			holder.itemImgVideo = (ImageView) convertView.findViewById(R.id.item_img_video);
			// The image is square, itemWidth on both sides. The size is set when a view is
			// inflated and again when it is reused.
			FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
			holder.itemImg.setLayoutParams(ivParams);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Reused views get fresh LayoutParams because itemWidth may have changed since the
			// view was inflated.
			holder.itemImg.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemWidth));
		}

		HashMap<String, String> itemMap = mDataList.get(position);
		// Every map must hold item_type and item_img_url, or toString throws. "2" shows the video
		// overlay and "1" hides it. Any other value leaves the recycled view's previous visibility
		// in place.
		if ("2".equals(itemMap.get("item_type").toString())) {
			holder.itemImgVideo.setVisibility(View.VISIBLE);
		} else if ("1".equals(itemMap.get("item_type").toString())) {
			holder.itemImgVideo.setVisibility(View.GONE);
		}
		CandoGlide.getInstance().loadImageCenterCrop(mContext, holder.itemImg, itemMap.get("item_img_url").toString(),R.drawable.default_img_goods);
		
		return convertView;
	}

	class ViewHolder {
		View layout;
		ImageView itemImg;
		ImageView itemImgVideo;

	}
}
