/*
 * Shows the header of one channel's list: a top image with a topic count, an optional
 * activity-rule link, and an optional description. bindData stores the channel in mData for the
 * rule click and toggles each part by the data present. A null channel leaves the views as they
 * were. Tapping the rule opens ShowHtmlActivity with the rule HTML and a fixed title.
 */
package com.jalrirex.readilyshoot.adpter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.readilyshoot.ShowHtmlActivity;
import com.jalrirex.readilyshoot.adpter.BaseViewHolder;
import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.jalrirex.util.CandoGlide;
import com.jalrirex.util.CommonUtil;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

public class HeaderViewHolderType extends BaseViewHolder<ReadilyShootTypeBean> implements View.OnClickListener{
	private TextView mTvDescrption;
	private ImageView mImgTop;
	private TextView mTvCount, mRule;
	private View mLayoutTop;
	private ReadilyShootTypeBean mData;
	public HeaderViewHolderType(Context context, ViewGroup parent) {
		super(context,R.layout.ssp_conlist_top,parent);
	}

	@Override
	public void findView() {
		mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
		mTvDescrption = (TextView) itemView.findViewById(R.id.tv_description);
		mTvDescrption.setVisibility(View.GONE);
		mLayoutTop = itemView.findViewById(R.id.layout_img);
		mImgTop = (ImageView)itemView.findViewById(R.id.img_top);
		mRule = (TextView)itemView.findViewById(R.id.activity_rule);
		mRule.setOnClickListener(this);
		int w = CommonUtil.getScreenWidth(context);
		// The top area keeps a 22:75 ratio to screen width. For example, 1080 px wide gives 23760
		// / 75 = 316 px.
		mLayoutTop.setLayoutParams(new LinearLayout.LayoutParams(w, w * 22 / 75));
	}

	@Override
	public void bindData(int adapPos, ReadilyShootTypeBean channel) {
		itemView.setVisibility(View.VISIBLE);
		if(ObjTool.isNotNull(channel)){
			mData = channel;
			// The image URL alone decides whether the image, the count and their container are
			// shown.
			if (ObjTool.isNotNull(channel.getImgurl())) {
				mImgTop.setVisibility(View.VISIBLE);
				mTvCount.setVisibility(View.VISIBLE);
				mLayoutTop.setVisibility(View.VISIBLE);
				CandoGlide.getInstance().loadImageCenterCrop(context,mImgTop, channel.getImgurl(), R.drawable.default_img_gallery);
				// A null quantity shows as 0. For example, a quantity of 12 shows "12话题".
				mTvCount.setText((channel.getQuantity() == null ? 0 : channel.getQuantity().longValue())+"话题");
			}else{
				mImgTop.setVisibility(View.GONE);
				mTvCount.setVisibility(View.GONE);
				mLayoutTop.setVisibility(View.GONE);
			}
			
			// The rule link needs the activity flag to equal "1" and a non-null rule text.
			if(ObjTool.isNotNull(channel.getActivity())
					&& channel.getActivity().equals("1")
					&& ObjTool.isNotNull(channel.getActivity_rule())){
				mRule.setVisibility(View.VISIBLE);
			}else{
				mRule.setVisibility(View.GONE);
			}
			
			// The description shows the channel's rule text only when it is present.
			if (ObjTool.isNotNull(channel.getRule())) {
				mTvDescrption.setText(channel.getRule() == null ? "" : channel.getRule());
				mTvDescrption.setVisibility(View.VISIBLE);
			}else {
				mTvDescrption.setVisibility(View.GONE);
			}
			
			if(mImgTop.getVisibility() == View.GONE){
				itemView.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_rule:
		{
			Bundle bundle = new Bundle();
			// Reads mData, which is set only by a bindData call with a non-null channel.
			bundle.putString("html", mData.getActivity_rule());
			bundle.putString("title", "活动规则");
			TranTool.toAct(context, ShowHtmlActivity.class, bundle);
		}
			break;

		default:
			break;
		}
	}

}
