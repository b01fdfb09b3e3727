/*
 * Reports auto-measure as enabled, so RecyclerView measures through this layout manager and can
 * size itself to its children under wrap_content, for example inside another scrolling list.
 */
package com.jalrirex.readilyshoot;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌套在列表里的RecyclerView用：按全部子项测量自身大小（wrap_content），不依赖父布局给定尺寸。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	public FullyLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public boolean isAutoMeasureEnabled() {
		return true;
	}
}
