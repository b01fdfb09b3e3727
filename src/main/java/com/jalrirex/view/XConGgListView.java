/*
 * Shows a paged, pull-to-refresh list of content items for one category and opens a detail screen
 * when a row is tapped. initCatID starts the first request. Pulling down reloads page 1 through
 * conListRefreshCallBack, which replaces conList. Pulling up asks for the next page through
 * conListLoadMoreCallBack, which appends to conList. Both callbacks share currPage and conList,
 * redraw through showList, and turn pull-up off whenever the item count falls below currPage times
 * 15.
 */
package com.jalrirex.view;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.jalrirex.activity.TxtImgActivity;
import com.jalrirex.adapter.ConGgListAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.protollib.model.ContentView;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页内容列表
 * @ClassName: XConGgListView
 * 
 */
public class XConGgListView extends BaseFrameLayout {

	private Context mContext = null;
	private PullToRefreshListView pullToRefreshListView = null;

	/** 当前页 ***/
	private int currPage = 1;
	/**
	 * One list instance shared by both callbacks and the adapter; its size compared with currPage
	 * times 15 decides whether more pages are offered.
	 */
	private List<ContentStruct> conList = new ArrayList<ContentStruct>();
	private ConGgListAdapter conListAdapter = null;
	private String catId;
	/**
	 * Sent with every request and put into the detail screen's bundle; initCatID updates it even
	 * when it starts no load.
	 */
	private String source;
	/**
	 * Set true by the first successful refresh and never reset in this class; once true, initCatID
	 * no longer changes catId or starts a request.
	 */
	private boolean isLoading = false;
	
	public XConGgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public XConGgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XConGgListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.view_p_gg_conlist, this);
		pullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.pullToRefreshListView);
		loadingView = v.findViewById(R.id.loading_view);

		// Mode.BOTH offers pull-down refresh and pull-up load-more from the start, until a short
		// result turns pull-up off.
		pullToRefreshListView.getRefreshableView().setDividerHeight(1);
		pullToRefreshListView.setMode(Mode.BOTH);
		pullToRefreshListView
				.setOnRefreshListener(new MyOnRefreshListener2(
						pullToRefreshListView));
		pullToRefreshListView
				.setOnItemClickListener(new ListViewItemOnClickLIster());

	}

	/**
	 * pageName and source are stored before the isLoading check, so they change on every call; the
	 * catId change, the reset to page 1 and the loading view happen only before a refresh has
	 * succeeded.
	 */
	public void initCatID(String catID,String _parentPageName,String src) {
		pageName = _parentPageName;
		source = src;
		if(!isLoading){
			this.catId = catID;
			currPage = 1;
			showLoading(loadingView);
			loadData(conListRefreshCallBack);
		}
	}

	/**
	 * Requests page currPage with 15 items per page. When catId fails ObjTool.isNotNull, a toast
	 * is shown, the loading and refresh indicators are ended, and neither callback runs.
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
			// The indicators are ended before the list check, so they close even when the response
			// holds no items.
			isLoading = true;
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();

			// When the response or its parsed list fails ObjTool.isNotNull, the earlier items stay
			// on screen.
			if (ObjTool.isNotNull(obj) && ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				conList.clear();
				conList.addAll(AppUtil.getContentStructList(obj[0]));
				showList();
			}

			// With currPage 1, 12 items gives 12 < 15 and leaves pull-down only; 15 items restores
			// BOTH, so a refresh can bring load-more back after it was turned off.
			if (conList.size() < currPage * 15) {
				pullToRefreshListView.setMode(Mode.PULL_FROM_START);
			} else {
				pullToRefreshListView.setMode(Mode.BOTH);
			}
		}

		@Override
		public void onError(Object... obj) {
			// An error leaves conList and currPage unchanged; obj[0] is shown as text.
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};

	NetCallBack conListLoadMoreCallBack = new NetCallBack() {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... obj) {

			// Pull-up never shows the loading view, so only the refresh indicator is ended here.
			pullToRefreshListView.onRefreshComplete();

			if (ObjTool.isNotNull(obj) && ObjTool.isNotNull(AppUtil.getContentStructList(obj[0])))  {
				// New page is appended: after pages 1 and 2 give 30 items, a page 3 with 8 items
				// makes 38.
				conList.addAll(AppUtil.getContentStructList(obj[0]));
				showList();
			}

			// 38 < 3 * 15 = 45, so pull-up is turned off; with no else branch, only a refresh
			// turns it back on.
			if (conList.size() < currPage * 15) {
				pullToRefreshListView.setMode(Mode.PULL_FROM_START);
			}
		}

		@Override
		public void onError(Object... obj) {
			// Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
			// failed page again.
			currPage = currPage - 1;
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};

	public void showList() {
		// First call builds the adapter on conList. Later calls only notify, because the callbacks
		// change that same list instance instead of replacing it.
		if (conListAdapter == null) {
			conListAdapter = new ConGgListAdapter(conList, mContext);
			pullToRefreshListView.setAdapter(conListAdapter);
		}else{
			conListAdapter.notifyDataSetChanged();
		}
	}

	// 添加条目点击监听
	class ListViewItemOnClickLIster implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// ListView positions here run one ahead of conList, so pos 1 opens conList.get(0).
			ContentStruct data = conList.get(pos - 1);
			Bundle b = new Bundle();
			b.putString("catID", data.getCatid());
			b.putString("conID", data.getId());
			b.putString("source", source);
			// Concatenating "" turns a null keyword value into the text "null" instead of a null
			// extra.
			b.putString("title", data.getKeywords_str()+"");
			b.putString("pageName", pageName); 
			TranTool.toAct(mContext, TxtImgActivity.class, b);
			
			//数据统计
			ContentView view_data=new ContentView();
			view_data.setCat_id(data.getCatid());
			view_data.setContent_id(data.getId());view_data.setContent_title(data.getTitle());view_data.setContent_type("1");
            // View time keeps only the first ten characters of SpServerTimeUtil.getSystemTime() as
            // a string, so that string needs at least ten characters.
            view_data.setIs_push("1");view_data.setSwitch_type(data.getSwitch_type());view_data.setView_time((SpServerTimeUtil.getSystemTime()+"").substring(0, 10));
            // Logs the tap as a "content_view" action with the item serialized to JSON.
            MATool.getInstance().sendActionLog(mContext, "内容点击", "content_view", JSONHelper.toJSON(view_data));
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
			// currPage is reset before loadData so the request asks for page 1; this path ignores
			// isLoading, so pull-down always reloads.
			loadData(conListRefreshCallBack);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Incremented before loadData so the request carries the next page number; the
			// load-more onError undoes it.
			currPage = currPage + 1;
			loadData(conListLoadMoreCallBack);
		}
	}

	/**
	 * Returns the live list that the callbacks change, not a copy.
	 */
	public List<ContentStruct> getConList() {
		return conList;
	}

	/**
	 * Replaces the list that the callbacks clear and append to; an adapter that showList already
	 * built was given the earlier list.
	 */
	public void setConList(List<ContentStruct> conList) {
		this.conList = conList;
	}
}
