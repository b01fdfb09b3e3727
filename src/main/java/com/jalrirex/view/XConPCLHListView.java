/*
 * Shows category content as a paged pull-to-refresh list and hands a tapped row to
 * AppUtil.conSwitchNew together with pageName, wCat and source. initCatID starts the first load.
 * Pulling down reloads page 1 and replaces conList. Pulling up asks for the next page and appends
 * to conList. Both callbacks share currPage and conList and redraw through showList. Pull-up is
 * offered only while the item count reaches currPage times 15.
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

import com.jalrirex.adapter.CLHonListAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.util.app.AppUtil;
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

/**
 * 分页内容列表
 * @ClassName: XConPCLHListView
 * 
 */
public class XConPCLHListView extends BaseFrameLayout {

	private Context mContext = null;
	private PullToRefreshListView pullToRefreshListView = null;

	/** 当前页 ***/
	private int currPage = 1;
	private List<ContentStruct> conList = new ArrayList<ContentStruct>();
	private CLHonListAdapter conListAdapter = null;
	private String catId;
	/**
	 * Set on every initCatID call; used both in requests and when a row is tapped.
	 */
	private String source;
	/**
	 * Public; the first successful refresh sets it true and nothing here resets it, so initCatID
	 * then only updates pageName, wCat and source.
	 */
	public boolean isLoading = false;
	
	public XConPCLHListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public XConPCLHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XConPCLHListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.view_p_clh_conlist, this);
		pullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.pullToRefreshListView);
		loadingView = v.findViewById(R.id.loading_view);

		pullToRefreshListView.setMode(Mode.BOTH);
		pullToRefreshListView
				.setOnRefreshListener(new MyOnRefreshListener2(
						pullToRefreshListView));
		pullToRefreshListView
				.setOnItemClickListener(new ListViewItemOnClickLIster());

	}

	/**
	 * Only while isLoading is false does this reset to page 1, change catId, show the loading view
	 * and request.
	 */
	public void initCatID(String catID,String pageName,String wCat,String src) {
		
		this.pageName = pageName;
		this.wCat = wCat;
		this.source = src;
		if(!isLoading){
			this.catId = catID;
			currPage = 1;
			showLoading(loadingView);
			loadData(conListRefreshCallBack);
		}
	}

	/**
	 * Requests page currPage of 15 items with the current source. When catId fails
	 * ObjTool.isNotNull, a toast is shown, the loading and refresh indicators are ended, and no
	 * callback runs.
	 */
	private void loadData(NetCallBack cabk) {
		if (ObjTool.isNotNull(catId))
			new RequestDataTask(cabk).execute(
					ServerPath.HEAD_CONTS_LIST,
					new ConListReq(this.catId, source, 15, currPage,
							CommonData.SEARCHTYPE[0],
							"isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
		else {
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
		}
	}

	NetCallBack conListRefreshCallBack = new NetCallBack() {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... obj) {
			// The indicators close whether or not the response holds items.
			isLoading = true;
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();

			// When the response or its parsed list fails ObjTool.isNotNull, the old rows are kept.
			if (ObjTool.isNotNull(obj) && ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				conList.clear();
				conList.addAll(AppUtil.getContentStructList(obj[0]));
				showList();
			}

			// Example: page 1 returning 10 items gives 10 < 15 and disables pull-up; a full 15
			// sets BOTH again.
			if (conList.size() < currPage * 15) {
				pullToRefreshListView.setMode(Mode.PULL_FROM_START);
			} else {
				pullToRefreshListView.setMode(Mode.BOTH);
			}
		}

		@Override
		public void onError(Object... obj) {
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};

	NetCallBack conListLoadMoreCallBack = new NetCallBack() {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... obj) {

			// Pull-up never shows the loading view, so only the refresh indicator is ended.
			pullToRefreshListView.onRefreshComplete();

			if (ObjTool.isNotNull(obj) && ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				conList.addAll(AppUtil.getContentStructList(obj[0]));
				showList();
			}

			// Example: 3 pages holding 40 items gives 40 < 45 and disables pull-up until the next
			// refresh.
			if (conList.size() < currPage * 15) {
				pullToRefreshListView.setMode(Mode.PULL_FROM_START);
			}
		}

		@Override
		public void onError(Object... obj) {
			// The guard keeps currPage at least 1 while undoing the increment from
			// onPullUpToRefresh, so the failed page is asked for again.
			if (currPage > 1) {
				currPage = currPage - 1;
			}
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};

	public void showList() {
		// The adapter is built once on conList; later calls only notify, since conList is changed
		// in place.
		if (conListAdapter == null) {
			conListAdapter = new CLHonListAdapter(conList, mContext);
			pullToRefreshListView.setAdapter(conListAdapter);
		}else{
			conListAdapter.notifyDataSetChanged();
		}
	}

	// 添加条目点击监听
	class ListViewItemOnClickLIster implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions run one ahead of conList here, so position 1 maps to conList.get(0).
			AppUtil.conSwitchNew(mContext, conList.get(position - 1),pageName,wCat,source);
		}

	}

	// 下拉或上拉监听
	class MyOnRefreshListener2 implements
			OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			// Update the LastUpdatedLabel
			String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// 刷新时 设置当前页面为1，清空数据集
			currPage = 1;
			// Pull-down ignores isLoading and always reloads page 1.
			loadData(conListRefreshCallBack);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Incremented before the request so loadData asks for the next page.
			currPage = currPage + 1;
			loadData(conListLoadMoreCallBack);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<ContentStruct> getConList() {
		return conList;
	}

	/**
	 * Swaps the list the callbacks fill; an adapter already built keeps the list it was made with.
	 */
	public void setConList(List<ContentStruct> conList) {
		this.conList = conList;
	}
}
