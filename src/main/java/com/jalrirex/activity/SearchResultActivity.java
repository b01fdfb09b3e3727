/*
 * Shows server search results for the keyword and source passed in the launching intent, in a
 * pull-to-refresh list that pages through them. On start, checkGoSearch saves the keyword to
 * history and requests page one. The type tabs, pull-down and pull-up all go through
 * loadSearchData, each with a different callback. conListRefreshCallBack replaces conList and
 * conListLoadMoreCallBack appends to it; both then call showList, which binds one adapter over
 * that shared list. Each request reads currentPage and searType, so these must be set before
 * loadSearchData is called.
 */
package com.jalrirex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.ConListNewAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentListResult;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.request.SearchReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.sp.SpSearchHisUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.ArrayList;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity {

	private RadioGroup searchTypeTabGroup;// 切换搜索类型的radioGroup
	/**
	 * Type sent with every request; starts as "id" and is replaced by an entry of
	 * CommonData.SEARCHACT_TYPE when a tab is checked.
	 */
	private String searType = "id";

	private String searchValue;
	private String source;

	private PullToRefreshListView pullToRefreshListView;
	private ConListNewAdapter conListAdapter; // 资讯数据
	private ArrayList<ContentStruct> conList = new ArrayList<ContentStruct>();
	
	/**
	 * Page sent with the next request, counting from 1. A fresh search resets it to 1, pull-up
	 * raises it, and a failed load-more lowers it again.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_result);
		init();
	}

	private void init() {
		mContext = this;
		pageName = getResources().getString(R.string.SearchResultActivity);
		initHeader();
		initView();
		initData();
		// Runs after initView and initData so the list, the tabs and the intent extras are ready
		// before the first request.
		checkGoSearch(conListRefreshCallBack);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	// 初始化view
	@Override
	public void initView() {
		searchTypeTabGroup =(RadioGroup)findViewById(R.id.seach_type_rg);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// BOTH enables pull-down refresh and pull-up load-more; the success callbacks narrow it
		// once results run short.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener2(pullToRefreshListView));
		pullToRefreshListView.setOnItemClickListener(new ListViewItemOnClickLIster());
		
	}

	// 初始化数据
	@Override
	public void initData() {
		searchValue = getIntent().getStringExtra("searchValue");
		source = getIntent().getStringExtra("source");
		
		Drawable drawable1 = getResources().getDrawable(R.drawable.back_white);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
		header.headLeftTv.setOnClickListener(clickListener);
		header.headTitleTv.setText("搜索结果");
		
		searchTypeTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rd_zx:
					// The case-insensitive check means re-checking the current tab does nothing;
					// only a real change resets paging and fetches again.
					if(!searType.equalsIgnoreCase(CommonData.SEARCHACT_TYPE[0])){
						searType = CommonData.SEARCHACT_TYPE[0];
						changeSearchType(conListRefreshCallBack);
					}
					break;

				case R.id.rd_rq:
					if(!searType.equalsIgnoreCase(CommonData.SEARCHACT_TYPE[1])){
						searType = CommonData.SEARCHACT_TYPE[1];
						changeSearchType(conListRefreshCallBack);
					}
					break;
				case R.id.rd_hp:
					if(!searType.equalsIgnoreCase(CommonData.SEARCHACT_TYPE[2])){
						searType = CommonData.SEARCHACT_TYPE[2];
						changeSearchType(conListRefreshCallBack);
					}
					break;

				default:
					break;
				}				
			}
		});

	}

	@Override
	public void onClick(View v) {
		
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.headLeft:
				finish();
				break;
			}
		}
	};

	/**
	 * Starts over at page one: it empties the shared list and detaches the adapter, so showList
	 * builds and binds a new one when results arrive.
	 */
	void changeSearchType(NetCallBack callBack) {
		currentPage = 1;
		if(ObjTool.isNotNull(conList)){
			conList.clear();
			pullToRefreshListView.setAdapter(null);
			conListAdapter = null;
		}
		loadSearchData(callBack);
	}
	
	void checkGoSearch(NetCallBack callBack){
		// If there is no keyword, the screen shows a toast and closes instead of searching.
		if(ObjTool.isNotNull(searchValue)){
			showProgressDialog();
			// Saving here is what lets the search screen's history list show this keyword later.
			SpSearchHisUtil.saveSearchValue(searchValue);
			loadSearchData(callBack);
		} else{
			AppTool.tsMsg(mContext, "关键字不能为空");
			finish();
		}
	}
	
	void loadSearchData(NetCallBack callBack){
		// Refresh and load-more use this same call and differ only in the callback. Each request
		// carries keyword, type, page, the count 80, the field list and the source.
		new RequestDataTask(callBack).execute(ServerPath.HEAD_SEARCH,
				new SearchReq(searchValue, searType, currentPage, 80, 
						"isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl", source));
	}

	NetCallBack conListRefreshCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			pullToRefreshListView.onRefreshComplete();
			if (ObjTool.isNotNull(obj)) {
				// The list is cleared before the result is checked, so a response without a list
				// empties the screen rather than keeping the previous results.
				conList.clear();
				@SuppressWarnings("unchecked")
				SingleResult<ContentListResult> cResult = (SingleResult<ContentListResult>) obj[0];
				if (ObjTool.isNotNull(cResult) && ObjTool.isNotNull(cResult.getData()) 
						&& ObjTool.isNotNull(cResult.getData().getLists())) {
					conList.addAll((ArrayList<ContentStruct>) cResult.getData().getLists());
				}
				showList();
			}
			
			//设置PullToRefreshListView的mode，到最底部了，清除底部
			if(conList.size() < (currentPage * 15)){
				// Fewer than currentPage * 15 items is taken to mean the results ran out, so
				// pull-up is turned off. For example, 12 items on page 1 is below 15, which leaves
				// only pull-down.
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}  else{
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, "" + obj[0]);
		}
	};
	
	NetCallBack conListLoadMoreCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			// No progress dialog is dismissed here, because pull-up requests never open one.
			pullToRefreshListView.onRefreshComplete();
			if (ObjTool.isNotNull(obj)) {
				@SuppressWarnings("unchecked")
				SingleResult<ContentListResult> cResult = (SingleResult<ContentListResult>) obj[0];
				if (ObjTool.isNotNull(cResult) && ObjTool.isNotNull(cResult.getData()) 
						&& ObjTool.isNotNull(cResult.getData().getLists())) {
					conList.addAll((ArrayList<ContentStruct>) cResult.getData().getLists());
				}
				showList();
			}
			
			//设置PullToRefreshListView的mode，到最底部了，清除底部
			if(conList.size() < (currentPage * 15)){
				// This callback only turns pull-up off, never back on. A later pull-down restores
				// BOTH when enough items come back.
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}

		@Override
		public void onError(Object... obj) {
			// Undoes the increment made by onPullUpToRefresh, so the next pull-up asks for the
			// same page again.
			currentPage--;
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, "" + obj[0]);
		}
	};
	

	// 显示搜索结果列表
	public void showList() {
		// The adapter over the shared conList is built once and reused until it is detached.
		if (conListAdapter == null) {
			conListAdapter = new ConListNewAdapter(conList, mContext);
			pullToRefreshListView.setAdapter(conListAdapter);
		}
		conListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 
	 * 内部监听list 下拉刷新和上拉加载更多。
	 * 
	 */
	class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			super();
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Stamps the pull-down header with the current date and time in abbreviated form.
			String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			currentPage = 1;
			changeSearchType(conListRefreshCallBack);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page is raised before the request so that the load-more callback appends the
			// next page.
			currentPage++;
			loadSearchData(conListLoadMoreCallBack);
		}
	}
	
	class ListViewItemOnClickLIster implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The pull-to-refresh list puts its loading header at position 0 of the inner list, so
			// data item i arrives as position i + 1.
			AppUtil.conSwitchNew(mContext, conList.get(position - 1), pageName, searchValue, source);

		}

	}

}
