/*
 * Lists shops in pages of 10 and keeps their like counts current. initData chooses the page from
 * the isFirstLoad flag that the base pull listeners set, and netCallBack either replaces the
 * adapter's items or appends to them. ZanChangeBroad is registered in onCreate and unregistered in
 * onDestroy. It takes the like broadcast from ShopDeatailActivity and rewrites the count on the
 * matching visible row.
 */
package com.jalrirex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.jalrirex.adapter.TakeOutAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ShopListBean;
import com.jalrirex.model.request.ShopListReq;
import com.jalrirex.model.template.SingleResult;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.ObjTool;

import java.util.List;

/***
 * 自贡订餐商家列表主页
 * 
 */
public class TakeOutMainActivity extends TakeoutListActivity {

	private TakeOutAdapter mAdapter;
	private ZanChangeBroad broad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "自贡订餐商家列表";
		initHeader();
		initView();
		initData();
		// Registered after initData; it stays active until onDestroy.
		registerBroad();
	}

	/** 注册广播 */
	private void registerBroad() {
		broad = new ZanChangeBroad();
		IntentFilter f = new IntentFilter();
		f.addAction("zan.change.action");
		registerReceiver(broad, f);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check skips unregistering when registerBroad never ran.
		if (broad != null) {
			unregisterReceiver(broad);
		}
	}

	@Override
	public void initView() {
		super.initView();
		mAdapter = new TakeOutAdapter();
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void initData() {

		// A pull-down restarts at page 1; a pull-up moves to the next page, which onLoadFailed
		// steps back if the request fails.
		if (isFirstLoad) {
			currentPage = 1;
		} else {
			currentPage++;
		}

		new RequestDataTask(netCallBack).execute(ServerPath.SHOP_LIST,
				new ShopListReq(currentPage, 10));
	}

	NetCallBack netCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			SingleResult<ShopListBean> sr = (SingleResult<ShopListBean>) obj[0];
			if (sr.getCode() == 0) {
				List<ShopListBean.ListEntity> list = sr.getData().getLists();
				if (isFirstLoad) {
					// On a refresh, the new page replaces the old items, and an empty page shows
					// the empty layout.
					pullToRefreshView.onHeaderRefreshComplete();

					if (ObjTool.isNotNull(list)) {
						mAdapter.clearItem();
						mAdapter.addItems(list);
						showSuccView();
					} else {
						showEmptyLayout(loadingView);
					}

				} else {
					pullToRefreshView.onFooterRefreshComplete();
					// An empty page on load-more appends nothing, which leaves the list as it was.
					if (ObjTool.isNotNull(list)) {
						mAdapter.addItems(list);
					}
				}
			} else {
				onLoadFailed();
			}
		}
		
		@Override
		public void onError(Object... obj) {
			onLoadFailed();
			
		}
	};

	protected void initHeader() {
		super.initHeader();
		header.headTitleTv.setText("自贡订餐");
	}


	/** 监听商家点赞变化的广播 */
	class ZanChangeBroad extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int zanNum = intent.getIntExtra(ShopDeatailActivity.ZAN_CHANGE, -1);
			// Adds the header views, because the base class puts a divider header above the rows.
			// Example: shop position 3 with 1 header gives list position 4.
			int currenrPos = intent.getIntExtra(ShopDeatailActivity.CURRENT_POSITION, -1) + mListView.getHeaderViewsCount();
			if(currenrPos > -1 && zanNum > -1){
				int pos = mListView.getFirstVisiblePosition();
				// Turns a list position into a child index among the visible rows. Example: list
				// position 4 with first visible 2 gives child 2.
				int index = currenrPos - pos;
				// A negative index means the row has scrolled above the screen, so no view is
				// touched.
				if(index >= 0){
					View view = mListView.getChildAt(index);
					TakeOutAdapter.ViewHolder vh = TakeOutAdapter.ViewHolder.getViewHolder(view);
					mAdapter.fetchZanNum(zanNum, vh);
				}
			}
		}
	}
}
