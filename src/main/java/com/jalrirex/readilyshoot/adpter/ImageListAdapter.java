/*
 * Square thumbnail grid of local image paths. Tapping a cell toggles the path in a selection list,
 * so the list holds the picked images in tap order. The checkbox is redrawn from that list on
 * every getView, because recycled cells carry stale state. The grid reference is kept only to size
 * each cell to its column width.
 */
package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalrirex.readilyshoot.img.utils.FileUtil;
import com.jalrirex.util.CandoGlide;
import com.zgtv.app.R;

import java.util.ArrayList;

/**
 * 相册图片网格：正方形缩略图，点击勾选或取消，按勾选顺序记录已选图片
 */
public class ImageListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mDatas;
	private GridView mGridView;
	/**
	 * Holds selection order. Tapping A, then B, then A leaves [B]. A path is added at most once,
	 * because each tap checks contains first.
	 */
	private ArrayList<String> mSelectedImgs = new ArrayList<String>();

	public ImageListAdapter(Context context, ArrayList<String> datas, GridView gridView) {
		mContext = context;
		mDatas = datas == null ? new ArrayList<String>() : datas;
		mGridView = gridView;
	}

	/**
	 * Returns the live list, not a copy. Later taps change what the caller holds.
	 */
	public ArrayList<String> getSelectedImgs() {
		return mSelectedImgs;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public String getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_list_adapter, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 格子宽度取网格的列宽，高度与宽度相同
		int width = mGridView.getColumnWidth();
		// Before the grid has a column width (0), the cell keeps the size from its layout.
		if (width > 0) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		}
		final String path = mDatas.get(position);
		CandoGlide.getInstance().loadImageCenterCrop(mContext, holder.img, FileUtil.getFormatFilePath(path), R.drawable.pic_thumb);
		holder.cbSelect.setChecked(mSelectedImgs.contains(path));
		// Set on every bind because a recycled cell now shows a different path. The listener must
		// capture this call's path and holder.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelectedImgs.contains(path)) {
					mSelectedImgs.remove(path);
				} else {
					mSelectedImgs.add(path);
				}
				holder.cbSelect.setChecked(mSelectedImgs.contains(path));
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		CheckBox cbSelect;
	}
}
