/*
 * Abstract base for takeout list adapters that returns null from getItem and 0 from getItemId;
 * subclasses supply the count and the views.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/*
 * 定义外卖列表基础Adapter
 */
public abstract class BaseTakeOutAdapter extends BaseAdapter {
	private Context mContext;

	public BaseTakeOutAdapter() {

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
