package com.jalrirex.adapter;

import android.view.View;

import com.jalrirex.model.Commodity;
import com.zgtv.app.CustomApplication;

import java.util.List;

/**
 * 积分抽奖/兑换奖品网格
 */
public class LotterAdapter extends GridImgAdpter<Commodity> {

	public LotterAdapter(List<Commodity> data) {
		super(data);
	}

	@Override
	protected void bind(Holder holder, Commodity item) {
		holder.title.setText(item.fa_title);
		holder.desc.setVisibility(View.VISIBLE);
		holder.desc.setText(item.fa_gold + "积分");
		CustomApplication.instance.getImageLoader().displayImage(item.fa_pic_small, holder.img,
				CustomApplication.optionsGoods, CustomApplication.afdListener);
	}
}
