package com.jalrirex.readilyshoot.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * RecyclerView的ViewHolder基类：构造时加载布局并调用findView，绑定时调用bindData。
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

	protected Context context;

	public BaseViewHolder(Context context, int layoutId, ViewGroup parent) {
		super(LayoutInflater.from(context).inflate(layoutId, parent, false));
		this.context = context;
		// Runs inside the superclass constructor, before subclass field initializers. Fields that
		// findView assigns must have no initializer of their own, or that initializer would
		// overwrite the view again with null or its default.
		findView();
	}

	public abstract void findView();

	/**
	 * adapPos is the adapter position the item is bound at. bean is the item taken from the
	 * adapter's data for that position.
	 */
	public abstract void bindData(int adapPos, T bean);
}
