package com.jalrirex.adapter;

import android.content.Context;
import android.view.Gravity;

import com.jalrirex.model.Block;

import java.util.List;

/**
 * 专题子菜单（一行多列）
 */
public class ChildrenMenuAdpter extends TextRowAdpter<Block.MenusEntity> {

	public ChildrenMenuAdpter(Context context, List<Block.MenusEntity> data) {
		super(context, data, Gravity.CENTER);
	}

	@Override
	protected String text(Block.MenusEntity item) {
		return item.getName();
	}
}
