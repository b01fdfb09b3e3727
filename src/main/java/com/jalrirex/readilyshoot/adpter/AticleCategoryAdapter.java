/*
 * Binds ReadilyShootTypeBean items to rows showing a cover, a name and a topic count. The adapter
 * reads the list it was given directly rather than a copy, so edits to that list appear once the
 * adapter is notified. Row views are recycled through a ViewHolder stored in each row's tag.
 */
package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.jalrirex.util.CandoGlide;
import com.zgtv.app.R;

import java.util.List;

/**
 * 随手拍分类（拍拍活动）列表：封面、名称、话题数
 */
public class AticleCategoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<ReadilyShootTypeBean> mDataList;

	public AticleCategoryAdapter(Context context, List<ReadilyShootTypeBean> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor would throw here.
		return mDataList.size();
	}

	@Override
	public ReadilyShootTypeBean getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The three child views are looked up only when a row is first inflated. A recycled row
		// reuses the holder kept in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_aticle_category_adapter, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReadilyShootTypeBean bean = mDataList.get(position);
		// A null name shows as empty text, not "null".
		holder.tvName.setText(bean.getName() == null ? "" : bean.getName());
		// 数量为空时显示"0话题"
		holder.tvCount.setText((bean.getQuantity() == null ? 0 : bean.getQuantity().longValue()) + "话题");
		// The image is requested on every bind, whether or not the row was recycled.
		CandoGlide.getInstance().loadImageCenterCrop(mContext, holder.img, bean.getImgurl(), R.drawable.default_img_gallery);
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tvName;
		TextView tvCount;
	}
}
