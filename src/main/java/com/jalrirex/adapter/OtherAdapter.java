package com.jalrirex.adapter;

import android.content.Context;
import android.view.Gravity;

import com.jalrirex.model.ChannelEntity;

import java.util.List;

/**
 * 未订阅频道网格
 */
public class OtherAdapter extends TextRowAdpter<ChannelEntity> {

	public OtherAdapter(Context context, List<ChannelEntity> data) {
		super(context, data, Gravity.CENTER);
	}

	@Override
	protected String text(ChannelEntity item) {
		return item.getName();
	}
}
