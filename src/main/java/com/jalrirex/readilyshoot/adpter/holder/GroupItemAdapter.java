/*
 * Grid of an article's attachments. Images show a cropped thumbnail and videos show the same
 * thumbnail with a play marker. The cell size is computed once, in the constructor, from how many
 * attachments exist. That width is applied only when a cell is first inflated. getPicUrlList
 * extracts just the image URLs for a separate full-size viewer.
 */
package com.jalrirex.readilyshoot.adpter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalrirex.readilyshoot.model.FileItem;
import com.jalrirex.util.CandoGlide;
import com.jalrirex.util.CommonUtil;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 稿件列表第三层：附件九宫格，图片显示缩略图，视频加播放标记。
 */
public class GroupItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<FileItem> mDataList;
	private int itemWidth;

	public GroupItemAdapter(Context context, List<FileItem> dataList) {
		mContext = context;
		mDataList = dataList == null ? new ArrayList<FileItem>() : dataList;
		// 一个附件占屏宽2/3，两个平分，三个及以上三列（列间留9px）
		int screenWidth = CommonUtil.getScreenWidth(context);
		int size = mDataList.size();
		// On a 1080px-wide screen, 1 attachment gives 720, 2 give (1080-9)/2=535, and 3 or more
		// give (1080-18)/3=354. An empty list takes the three-column branch.
		itemWidth = size == 1 ? screenWidth * 2 / 3 : size == 2 ? (screenWidth - 9) / 2 : (screenWidth - 18) / 3;
	}

	/**
	 * 图片附件（filetype为1）的地址，按列表顺序，供大图浏览
	 */
	public List<String> getPicUrlList() {
		// Video entries are skipped, so list indexes differ from grid positions when videos come
		// first. For [video, image], the image is grid position 1 but list index 0.
		ArrayList<String> urls = new ArrayList<String>();
		for (FileItem item : mDataList) {
			if (item.getFiletype() == 1) {
				urls.add(item.getImgurl());
			}
		}
		return urls;
	}

	@Override
	public int getCount() {
		return mDataList.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview, parent, false);
			holder = new ViewHolder();
			holder.itemImg = (ImageView) convertView.findViewById(R.id.item_img);
			holder.itemImgVideo = (ImageView) convertView.findViewById(R.id.item_img_video);
			// Set only on a freshly inflated cell. Recycled cells keep the size from this
			// adapter's construction.
			holder.itemImg.getLayoutParams().width = itemWidth;
			holder.itemImg.getLayoutParams().height = itemWidth;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FileItem item = mDataList.get(position);
		// filetype 2 marks a video. Any other type hides the marker but still loads the thumbnail.
		holder.itemImgVideo.setVisibility(item.getFiletype() == 2 ? View.VISIBLE : View.GONE);
		CandoGlide.getInstance().loadImageCenterCrop(mContext, holder.itemImg, item.getImgurl(), R.drawable.default_img_goods);
		return convertView;
	}

	class ViewHolder {
		ImageView itemImg;
		ImageView itemImgVideo;
	}
}
