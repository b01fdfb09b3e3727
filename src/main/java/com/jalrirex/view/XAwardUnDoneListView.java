/*
 * Shows a paged, pull-to-refresh list of award records loaded by AwardUndoneListTask with the
 * user's auth value; tapping a row opens NXLPXQActivity. initCatID performs the first load with
 * the loading view visible. Pull-down reloads page 1 and replaces conList through the refresh
 * callback. Pull-up raises currPage and appends through the load-more callback. Both callbacks
 * share conList, currPage and the adapter, and they use currPage*15 to decide whether pull-up
 * remains available. Pulling stays DISABLED until the first reply.
 */
package com.jalrirex.view;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrirex.activity.NXLPXQActivity;
import com.jalrirex.adapter.AwardUnDoneListAdapter;
import com.jalrirex.async.AwardUndoneListTask;
import com.jalrirex.model.AwardStruct;
import com.jalrirex.util.common.UserUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class XAwardUnDoneListView extends BaseFrameLayout{

	private Context mContext = null;
    private PullToRefreshListView pullToRefreshListView = null;
    TextView infoTv = null;
    /**
     * Page requested next, counting from 1. It goes up before a load-more request and back down if
     * that request fails.
     */
    private int currPage=1;
    private List<AwardStruct> conList = new ArrayList<AwardStruct>();
	private AwardUnDoneListAdapter conListAdapter = null;
	public String catId;
	/**
	 * Page 1 replies replace conList instead of extending it, so refreshing after several pages
	 * leaves only the first page. Example: 45 rows loaded, pull-down, 10-row reply gives 10 rows,
	 * and since 10 < 15 pull-up is turned off.
	 */
	NetCallBack conListRefreshCallBack=new NetCallBack() {
		
		@Override
		public void onSuccess(Object... obj) {
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			if(ObjTool.isNotNull(obj)){
				conList.clear();
				// Unchecked cast: the task must report a list of AwardStruct as its first result.
				conList.addAll((List<AwardStruct>)obj[0]);
				showList();
			}
			// fewer items than a full page (15 per page) means nothing more to load
			if(conList.size()<currPage*15){
				// A short page means the end was reached; a full page, e.g. exactly 15 on page 1,
				// keeps pull-up on.
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
		@Override
		public void onError(Object... obj) {
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			// Without this, a failing first load would keep every pull gesture disabled and block
			// any retry.
			if(pullToRefreshListView.getMode()==PullToRefreshBase.Mode.DISABLED){
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// Shows the first error argument as text through AppTool.tsMsg.
			AppTool.tsMsg(mContext, obj[0]+"");
		}
	};
	
	/**
	 * Appends a further page; the loading view is not involved here. This callback can only turn
	 * pull-up off, never back on, so after a short page only a pull-down restores it.
	 */
	NetCallBack conListLoadMoreCallBack=new NetCallBack() {
		
		@Override
		public void onSuccess(Object... obj) {
			pullToRefreshListView.onRefreshComplete();
			if(ObjTool.isNotNull(obj)){
				conList.addAll((List<AwardStruct>)obj[0]);
				showList();
			}
			if(conList.size()<currPage*15){
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		@Override
		public void onError(Object... obj) {
			// Rolls back the increment made before the request, keeping currPage equal to the last
			// page actually loaded.
			currPage--;
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, obj[0]+"");
		}
	};
	public XAwardUnDoneListView(Context context) {
		super(context);
		init(context);
	}

	public XAwardUnDoneListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XAwardUnDoneListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Common setup for every constructor: inflate, find views, disable pulling and attach
	 * listeners. Data is loaded only when initCatID is called.
	 */
	private void init(Context context){
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_p_award_conlist, this);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		loadingView = view.findViewById(R.id.loading_view);
		infoTv = (TextView) view.findViewById(R.id.info_tv);
		infoTv.setText("请尽快收取奖品，过期将不能收取");
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		pullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener2(pullToRefreshListView));
		pullToRefreshListView.setOnItemClickListener(new ListViewItemOnClickLIster());
	}
	
	/**
	 * Starts over from page 1, clearing the current rows and refreshing the adapter if one is
	 * bound, then shows the loading view and requests the first page.
	 */
	public void initCatID(){
		currPage=1;
		if(ObjTool.isNotNull(conList)){
			conList.clear();
			if(conListAdapter != null){
				conListAdapter.notifyDataSetChanged();
			}
		}
		showLoading(loadingView);
		loadData(conListRefreshCallBack);
	}
	
    private void loadData(NetCallBack netCallBack){
    	// A fresh task per call, sending the auth value and the current currPage; callers set
    	// currPage first.
    	new AwardUndoneListTask(netCallBack).execute(UserUtil.getOpAuth(),currPage);
    }
    
    /**
     * The adapter is built once around conList and afterwards only notified, so conList must stay
     * the same object the adapter holds.
     */
    public void showList(){
    	if(conListAdapter == null){
    		conListAdapter = new AwardUnDoneListAdapter(conList, mContext);
    		pullToRefreshListView.setAdapter(conListAdapter);
    	}else{
    		conListAdapter.notifyDataSetChanged();
    	}
    	if(ObjTool.isNotNull(conList)){
    		infoTv.setVisibility(View.VISIBLE);
    	}else{
    		infoTv.setVisibility(View.VISIBLE);
    	}
    }

	public List<AwardStruct> getConList() {
		return conList;
	}

	/**
	 * Changes which list the callbacks, showList and the row click read.
	 */
	public void setConList(List<AwardStruct> conList) {
		this.conList = conList;
	}
    
	class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;
		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
		}
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Shows the time of this refresh in the pull header before page 1 is requested.
			String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			currPage=1;
			loadData(conListRefreshCallBack);
			
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page advances before the request, and the load-more error callback reverses it
			// if the request fails.
			currPage++;
			loadData(conListLoadMoreCallBack);
		}

	}
	
	class ListViewItemOnClickLIster implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			Bundle b = new Bundle();
			// the pull-to-refresh header takes position 0
			b.putString("commodityId", conList.get(pos-1).fa_id);
			TranTool.toAct(mContext, NXLPXQActivity.class, b);
		}
	}
}
