package com.jalrirex.adapter;

import android.content.Context;
import android.view.View;

import com.jalrirex.model.CateEntity;

import java.util.List;

/**
 * 点播栏目网格（栏目名称）
 */
public class GridDianBoAdpter extends GridImgAdpter<CateEntity> {

	public GridDianBoAdpter(Context context, List<CateEntity> data) {
		super(data);
	}

	@Override
	protected void bind(Holder holder, CateEntity item) {
		holder.title.setText(item.getCatname());
		holder.img.setVisibility(View.GONE);
	}
}
