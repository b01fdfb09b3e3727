/*
 * Horizontal channel menu: each cell shows a channel icon and name. Tapping a cell opens the
 * channel's article list, passing the channel id under "id" and the whole bean under "typeBean".
 * The adapter reads the caller's list directly, so changes to it show only after the caller
 * notifies.
 */
package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.readilyshoot.ReadilyshootConListAct;
import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.jalrirex.util.CandoGlide;
import com.zgtv.app.R;

import java.util.List;

/**
 * 首页横向频道菜单：图标加名称，点击进入该频道的稿件列表
 */
public class ReadliyTypeAdapter extends RecyclerView.Adapter<ReadliyTypeAdapter.TypeViewHolder> {
	private Context mContext;
	private List<ReadilyShootTypeBean> mDataList;

	public ReadliyTypeAdapter(Context context, List<ReadilyShootTypeBean> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_readliy_type_adapter, parent, false));
	}

	@Override
	public void onBindViewHolder(TypeViewHolder holder, int position) {
		final ReadilyShootTypeBean bean = mDataList.get(position);
		// A null name shows as empty text.
		holder.tvName.setText(bean.getName() == null ? "" : bean.getName());
		CandoGlide.getInstance().loadImageCenterCrop(mContext, holder.img, bean.getImgurl(), R.drawable.default_img_gallery);
		// The listener captures this position's bean, so the intent always carries the channel
		// shown in the cell.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ReadilyshootConListAct.class);
				intent.putExtra("id", bean.getChannel_id());
				intent.putExtra("typeBean", bean);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}

	static class TypeViewHolder extends RecyclerView.ViewHolder {
		ImageView img;
		TextView tvName;

		TypeViewHolder(View itemView) {
			super(itemView);
			img = (ImageView) itemView.findViewById(R.id.img);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
		}
	}
}
