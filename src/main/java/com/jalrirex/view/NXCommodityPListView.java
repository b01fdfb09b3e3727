/*
 * Pull-to-refresh list of commodities for a type id and sort id, fetched page by page through
 * NXCommodityListTask. initCatID starts the first load of page 1 behind a loading view. Pulling
 * down reloads page 1 into the refresh callback, which replaces conList; pulling up raises
 * currPage and uses the load-more callback, which appends. Both callbacks end the refresh
 * animation and compare the item count with a page size of 15 to decide whether pulling up stays
 * enabled. The adapter is created on the first showList around conList and only notified
 * afterwards.
 */
package com.jalrirex.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.jalrirex.adapter.CommodityListAdapter;
import com.jalrirex.async.NXCommodityListTask;
import com.jalrirex.model.Commodity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class NXCommodityPListView extends BaseFrameLayout  {
	public String typeid;  //栏目Id
	public String sortId;
	private Context mContext=null;
	private PullToRefreshListView pullToRefreshListView=null;   //列表
	private int currPage=1;   //当前页数
	private List<Commodity> conList=new ArrayList<Commodity>();
	private CommodityListAdapter conListAdapter = null;    //数据适配器
	public boolean isLoading=false;
	
	NetCallBack conListRefreshCallBack=new NetCallBack(){
		@Override
		public void onSuccess(Object... obj) {
			// Set on the first successful refresh and not reset here, so initCatID has no effect
			// once any refresh has succeeded.
			isLoading=true;
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			// The list is replaced only when a result is present; otherwise the old items stay,
			// but the mode check below still runs.
			if(ObjTool.isNotNull(obj)){						
				conList.clear();
				conList.addAll((List<Commodity>) obj[0]);
				showList();
			}
			// Fewer items than full pages means the last page was short: page 1 with 12 items (12
			// < 15) allows only pull-down, while 15 items enables both directions.
			if(conList.size()<currPage*15){
				pullToRefreshListView.setMode(Mode.PULL_FROM_START);
			}else{
				pullToRefreshListView.setMode(Mode.BOTH);
			}				
		}
		
		@Override
		public void onError(Object... obj) {
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			// Refresh failure keeps the current items, currPage and pull mode, and shows the first
			// error argument as text.
			AppTool.tsMsg(mContext, obj[0]+"");
		}		
	};
	
	NetCallBack conListLoadMoreCallBack=new NetCallBack(){
		@Override
		public void onSuccess(Object... obj) {
			pullToRefreshListView.onRefreshComplete();
			if(ObjTool.isNotNull(obj)){
				conList.addAll((List<Commodity>) obj[0]);
				showList();
			}
			// Load-more can only narrow the mode, e.g. page 3 holding 38 items (38 < 45) disables
			// pull-up; only a refresh restores both directions.
			if(conList.size()<currPage*15){
				pullToRefreshListView.setMode(Mode.PULL_FROM_START);
			}
		}
		
		@Override
		public void onError(Object... obj) {
			// Rolls the page back so the next pull-up requests the same page again.
			currPage-=1;
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, obj[0]+"");
		}		
	};
	
	public NXCommodityPListView(Context context) { 
		super(context); 
		init(context);
	}

	public NXCommodityPListView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		init(context);
	}

	public NXCommodityPListView(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		View view=LayoutInflater.from(mContext).inflate(R.layout.view_p_conlist, this);
		pullToRefreshListView=(PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		loadingView=view.findViewById(R.id.loading_view);
		// Both directions start enabled until the first result shows how many items came back.
		pullToRefreshListView.setMode(Mode.BOTH);  //可上拉 可下拉
		pullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener2(pullToRefreshListView));
		pullToRefreshListView.setOnItemClickListener(new ListViewItemOnClickLIster());
	}

	public void initCatID(String typeid,String sortId) {
		// Ignored while isLoading is true, so the type and sort ids and the page are left
		// unchanged.
		if(!isLoading){
     		this.typeid=typeid;
     		this.sortId=sortId;
	   		currPage=1;
	   		showLoading(loadingView);
	   		loadData(conListRefreshCallBack);
		}
	}

	private void loadData(NetCallBack netCallBack) {
		// currPage is read when the task is created, so callers set the page before calling.
		new NXCommodityListTask(netCallBack).execute(null,currPage,"n",typeid,sortId);
	}
	
	public void showList() {//显示列表
		// Built once around the conList instance; later loads change that list in place and only
		// notify the adapter.
		if(conListAdapter==null){
			conListAdapter=new CommodityListAdapter(conList, mContext);
			pullToRefreshListView.setAdapter(conListAdapter);
		}else{
			conListAdapter.notifyDataSetChanged();
		}
	}
	

	public List<Commodity> getConList() {
		return conList;
	}

	public void setConList(List<Commodity> conList) {
		this.conList = conList;
	}

	/**
	 * 为ListView Item添加的onclick监听
	 */
	class ListViewItemOnClickLIster implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		}
	}
	/** 实现OnRefreshListener2  为ListView添加下拉刷新和上拉加载*/
	class MyOnRefreshListener2 implements OnRefreshListener2<ListView>{
		private PullToRefreshListView mPtflv;		
		public MyOnRefreshListener2(PullToRefreshListView ptflv){
			this.mPtflv=ptflv;
		}
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 加载最新数据			
			String label = DateUtils.formatDateTime(
					mContext.getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
			// 更新最后刷新的时间
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Resetting to page 1 and using the refresh callback makes the reply replace the list
			// instead of appending to it.
			currPage=1;
			loadData(conListRefreshCallBack);
		}		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page is raised before the request; the load-more error callback lowers it again.
			currPage+=1;
			loadData(conListLoadMoreCallBack);
		}
	}
}
