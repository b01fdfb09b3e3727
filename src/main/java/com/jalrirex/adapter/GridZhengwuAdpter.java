package com.jalrirex.adapter;

import android.content.Context;

import com.jalrirex.model.Block;
import com.zgtv.app.CustomApplication;

import java.util.List;

/**
 * 政务/便民菜单网格（图标和名称）
 */
public class GridZhengwuAdpter extends GridImgAdpter<Block.MenusEntity> {

	public GridZhengwuAdpter(Context context, List<Block.MenusEntity> data) {
		super(data);
	}

	@Override
	protected void bind(Holder holder, Block.MenusEntity item) {
		holder.title.setText(item.getName());
		CustomApplication.instance.getImageLoader().displayImage(item.getIcon(), holder.img,
				CustomApplication.options, CustomApplication.afdListener);
	}
}
