package com.jalrirex.adapter;

import android.content.Context;
import android.view.Gravity;

import com.jalrirex.model.Block;

import java.util.List;

/**
 * 弹出的子菜单列表
 */
public class PopMenuListAdapter extends TextRowAdpter<Block.MenusEntity> {

	public PopMenuListAdapter(List<Block.MenusEntity> data, Context context) {
		super(context, data, Gravity.CENTER);
	}

	@Override
	protected String text(Block.MenusEntity item) {
		return item.getName();
	}
}
