/*
 * Shows the list header: an optional banner image above a horizontal row of channel types. Each
 * part is hidden when its data is missing, and the whole header is hidden when both are. findView
 * sets up the horizontal RecyclerView and sizes the banner. bindData makes everything visible
 * again and then hides whatever the HeaderBean lacks.
 */
package com.jalrirex.readilyshoot.adpter.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrirex.readilyshoot.DividerItemDecoration;
import com.jalrirex.readilyshoot.FullyLinearLayoutManager;
import com.jalrirex.readilyshoot.adpter.BaseViewHolder;
import com.jalrirex.readilyshoot.adpter.ReadliyTypeAdapter;
import com.jalrirex.readilyshoot.model.HeaderBean;
import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.jalrirex.util.CandoGlide;
import com.jalrirex.util.CommonUtil;
import com.jalrirex.util.app.AppUtil;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class HeaderViewHolder extends BaseViewHolder<HeaderBean>{
	
	private ImageView imgBanner;
	private RecyclerView recyclerView;
	private ReadliyTypeAdapter mAdapter;
	/**
	 * This list is shared with the adapter. It is cleared and refilled in place so that
	 * notifyDataSetChanged sees the new items.
	 */
	private List<ReadilyShootTypeBean> mTypeList = new ArrayList<ReadilyShootTypeBean>();

	public HeaderViewHolder(Context context, ViewGroup parent) {
		super(context,R.layout.ssp_home_top,parent);
	}

	@Override
	public void findView() {
		recyclerView = (RecyclerView)itemView.findViewById(R.id.recyvlerview);
		FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(context);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.addItemDecoration(new DividerItemDecoration(context ,LinearLayoutManager.HORIZONTAL,  
				context.getResources().getColor(R.color.line_color_gray)));
		
		imgBanner = (ImageView)itemView.findViewById(R.id.img_banner);
		int w = CommonUtil.getScreenWidth(context);
		// The banner height keeps an 80:375 ratio to screen width. For example, a 1080 px width
		// gives 86400 / 375 = 230 px after integer division.
		imgBanner.setLayoutParams(new LinearLayout.LayoutParams(w, w * 80 / 375));
		imgBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public void bindData(int adapPos, final HeaderBean bean) {
		// Starts from all visible, because an earlier bind of this holder may have hidden the
		// header or its parts.
		itemView.setVisibility(View.VISIBLE);
		imgBanner.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.VISIBLE);
		
		if(ObjTool.isNotNull(bean)&&ObjTool.isNotNull(bean.bannerData)){
			imgBanner.setVisibility(View.VISIBLE);
			CandoGlide.getInstance().loadImageCenterCrop(context ,
					imgBanner, bean.bannerData.getThumb(), R.drawable.default_img_gallery);
			imgBanner.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A banner tap is handed to AppUtil.conSwitchNew with the banner data and
					// fixed labels.
					AppUtil.conSwitchNew(context,  bean.bannerData,
							"随手拍首页", "随手拍首页广告", "zigong");
				}
			});
		}else{
			imgBanner.setVisibility(View.GONE);
		}
		
		// The type row appears only with more than one type. A single type, an empty list or a
		// null list hides it.
		if(ObjTool.isNotNull(bean) && ObjTool.isNotNull(bean.getTypeList()) && bean.getTypeList().size() > 1){
			mTypeList.clear();
			mTypeList.addAll(bean.getTypeList());
			// The adapter is created on the first bind. Later binds reuse it and only notify a
			// change.
			if(mAdapter == null){
				mAdapter = new ReadliyTypeAdapter(context, mTypeList);
				recyclerView.setAdapter(mAdapter);
			}else{
				mAdapter.notifyDataSetChanged();
			}
		}else{
			recyclerView.setVisibility(View.GONE);
		}
		
		// With both parts gone, the header item itself is hidden.
		if(recyclerView.getVisibility() == View.GONE && imgBanner.getVisibility() == View.GONE){
			itemView.setVisibility(View.GONE);
		}
	}

}
