/*
 * Fetches the live categories for one catId through RequestDataTask and stacks one ZbChannelView
 * per returned LiveStruct into the zhibo layout. loadLiveData remembers the id, shows the loading
 * view and sends the request. Pull-down refresh repeats the request for the remembered id. The
 * shared callback hides loading, ends the refresh state and rebuilds the children.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.LiveListStruct;
import com.jalrirex.model.LiveStruct;
import com.jalrirex.model.request.LiveListReq;
import com.jalrirex.model.template.SingleResult;
import com.handmark.pulltorefresh.library.PullToRefreshView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

/**
 * @description： 直播列表展示
 *
 */
public class ZhiBoView extends BaseFrameLayout {
	private LinearLayout zhibo;
	
	private TextView infoTv;
	
	
	private List<LiveStruct> liveList = null;
	
	/** 直播频道 **/
	private int  currPos = 0;
	
	private long time = 0;
	
	/**
	 * Remembered so that pull-to-refresh can repeat the last request.
	 */
	private String mCatId = "";
	
	/** 下拉刷新 **/
	private PullToRefreshView mPullRefreshScrollView = null; 
	
	public ZhiBoView(Context context) {
		super(context);
		init(context);
	}

	public ZhiBoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ZhiBoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		this.mContext = context;
		pageName = "直播";
		View view = LayoutInflater.from(context).inflate(R.layout.view_zb_channel_view, this);
		zhibo = (LinearLayout) view.findViewById(R.id.zhibo);
		 infoTv = (TextView) view.findViewById(R.id.info_tv);
		 loadingView = view.findViewById(R.id.loading_view);
		 
		 mPullRefreshScrollView = (PullToRefreshView)findViewById(R.id.scroll_w);
		 // Load-more is switched off, so a header refresh is the only pull action.
		 mPullRefreshScrollView.setEnablePullLoadMoreDataStatus(false);
		 mPullRefreshScrollView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (ObjTool.isNotNull(mCatId)) {
					loadData(mCatId);
				}
			}
		});
	}
	
	public void loadLiveData(String catId) {
		this.mCatId = catId;
		showLoading(loadingView);
		loadData(mCatId);
	}
	
	/**
	 * Shared by the first load and by refreshes; success and error both hide the loading view and
	 * end the refresh, so the spinner stops even on failure.
	 */
	NetCallBack liveListCallBack = new NetCallBack() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... obj) {
			disLoading(loadingView);
			mPullRefreshScrollView.onHeaderRefreshComplete();
			SingleResult<LiveListStruct> liveStructs = (SingleResult<LiveListStruct>) obj[0];
			
			// When the response has no data, the channel views already shown stay as they are.
			if (ObjTool.isNotNull(liveStructs.getData())) {
				liveList = liveStructs.getData().lists;
				showZhiBoView();
			}
		}
		
		@Override
		public void onError(Object... obj) {
			disLoading(loadingView);
			mPullRefreshScrollView.onHeaderRefreshComplete();
		}
	};

	/**
	 * 请求频道列表数据
	 */
	public void loadData(String catId) {
		// Each call starts a new asynchronous task whose result goes to liveListCallBack.
		new RequestDataTask(liveListCallBack).execute(ServerPath.HEAD_LIVELIST, new LiveListReq(catId));
	}
	
	/** 加载视图 **/
	private void showZhiBoView () {
		if (ObjTool.isNotNull(liveList)) {
			zhibo.removeAllViews();
			for (int i = 0; i < liveList.size(); i++) {
				// The loop index becomes the child's currPos, so the first category gets video
				// handling, the second audio, and later ones open nothing when a row is tapped.
				ZbChannelView zbChannelView = new ZbChannelView(mContext);
				zbChannelView.loadLiveData(liveList.get(i),i);
				zhibo.addView(zbChannelView);
			}
		}
	}
}
