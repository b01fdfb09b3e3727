/*
 * Shows a single logo banner, sized to the screen width. It is hidden when the LogoBean or its
 * banner URL is missing.
 */
package com.jalrirex.readilyshoot.adpter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrirex.readilyshoot.adpter.BaseViewHolder;
import com.jalrirex.readilyshoot.model.LogoBean;
import com.jalrirex.util.CandoGlide;
import com.jalrirex.util.CommonUtil;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

public class LogoViewHolder extends BaseViewHolder<LogoBean>{
	
	private ImageView imgBanner;

	public LogoViewHolder(Context context, ViewGroup parent) {
		super(context,R.layout.ssp_home_logo,parent);
	}

	@Override
	public void findView() {
		
		imgBanner = (ImageView)itemView.findViewById(R.id.img_banner);
		int w = CommonUtil.getScreenWidth(context);
		// The height keeps a 220:750 ratio to screen width. For example, 1080 px wide gives 237600
		// / 750 = 316 px.
		imgBanner.setLayoutParams(new LinearLayout.LayoutParams(w, w * 220 / 750));
	}

	@Override
	public void bindData(int adapPos, final LogoBean bean) {
		// Loaded fit-center with a default gallery placeholder. Unlike the other headers, the item
		// view itself is never hidden.
		if(ObjTool.isNotNull(bean)&&ObjTool.isNotNull(bean.getBanner())){
			imgBanner.setVisibility(View.VISIBLE);
			CandoGlide.getInstance().loadImageFitCenter(context ,
					imgBanner, bean.getBanner(), R.drawable.default_img_gallery);
		}else{
			imgBanner.setVisibility(View.GONE);
		}
	}

}
