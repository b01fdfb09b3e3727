package com.jalrirex.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用户中心列表Fragment的基类：按getLayoutId()加载布局，宿主Activity即mContext
 */
public abstract class BaseFragment extends com.jalrirex.fragment.BaseFragment {

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(getLayoutId(), container, false);
		return mView;
	}

	/** 布局ID */
	protected abstract int getLayoutId();

	@Override
	protected void findViewById() {
		// 视图在onViewCreated中查找
	}

	@Override
	public void onClick(View v) {
	}
}
