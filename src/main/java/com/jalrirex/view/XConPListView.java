/*
 * A FrameLayout that shows one category's content either as a full-screen home view or as a paged
 * pull-to-refresh list. Callers choose the category and mode through initCatID, which reads the
 * category's stored refresh time and reloads only when no load has succeeded yet or that time is
 * over 30 minutes old. A RequestDataTask hands list pages to one of two callbacks: refresh
 * replaces conList, load-more appends to it, and both pass conList to the adapter. Clicking an
 * item opens that content and raises its hit count.
 */
package com.jalrirex.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrirex.adapter.ConListAdapter;
import com.jalrirex.async.HitsAddTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpRefreshTimeUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SwitchUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class XConPListView extends BaseFrameLayout {
	
	private Context mContext = null;

	private PullToRefreshListView pullToRefreshListView = null;										// 内容加载
	private int currPage = 1;																		// 列表加载当前页数
	private List<ContentStruct> conList = new ArrayList<ContentStruct>();							// 列表内容集合数据
	private ConListAdapter conListAdapter = null;													// 列表适配器
	/**
	 * Set true only by a successful refresh callback, even when that callback receives no items;
	 * nothing here sets it back to false.
	 */
	public boolean isLoading = false;																// 是否已成功加载过
	private XHomeViewNew homeViewNew = null;														// 首页数据UI
	public String catId;																			// 栏目编号
	/**
	 * Chooses the display mode in the six-argument initCatID: 0 shows the home view, 1 shows the
	 * list without requesting data, and any other value loads the list.
	 */
	private int index = 2;
	private String fileContent = "";																// 本地存储缓存的文件内容
	private String strTime = "";																	// 直接取出来没处理的时间
    private long hisTime;																			// 栏目更新距离历史的时间
    private TextView time = null;     																// 更新的时间

	public XConPListView(Context context) {
		super(context);
		init(context);
	}

	public XConPListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XConPListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_p_conlist, this);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);	
		// The update-time label is looked up inside this loading view, so both must come from the
		// same layout.
		loadingView = view.findViewById(R.id.loading_view_gengxing);
	    time = (TextView) loadingView.findViewById(R.id.time);
		homeViewNew = (XHomeViewNew) view.findViewById(R.id.homeViewNew);
		
		// BOTH lets a pull down reload page 1 and a pull up fetch the next page; the refresh
		// callback narrows this once it knows whether a next page exists.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener2(pullToRefreshListView));
		pullToRefreshListView.setOnItemClickListener(new ListViewItemOnClickLIster());
	}

    public void initCatID(String catId,String wc,String pageName, String cat, int index,String galleryId) {
        this.wCat = cat;
        this.pageName = pageName;
		this.catId = catId;
		this.index = index;

        getLocData();           	 										//栏目时间
        // 1800000 ms is 30 minutes, so hisTime is compared in milliseconds.
        if (!isLoading || hisTime > 1800000) {				//判断上次是否有刷新完成，或缓存已过期
            if (index == 0) {       							//判断是否走首页全屏
                loadingView.setVisibility(View.GONE);
                homeViewNew.setVisibility(View.VISIBLE);
                //是否主动刷新和缓存过期自动刷新。
                if (!homeViewNew.isPullFresh || hisTime > 1800000) {
                    homeViewNew.loadData(catId, wc, galleryId, wCat, pageName, "", false);
                }
                pullToRefreshListView.setVisibility(View.GONE);
            } else if (index == 1) {
                homeViewNew.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                showLoading(loadingView);
            } else {
                homeViewNew.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                showLoading(loadingView);
                // Pulling stays disabled during the first load; conListRefreshCallBack then sets
                // PULL_FROM_START or BOTH.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                loadData(conListRefreshCallBack);
            }
        }
	}

    /**
     * Always uses list mode, and leaves the list's visibility and pull mode as they are.
     */
    public void initCatID(String catID, String pageName, String cat) {
        this.wCat = cat;
        this.pageName = pageName;
        this.catId = catID;

        getLocData();                                //栏目时间
        if (!isLoading || hisTime > 1800000) {       //判断上次是否有刷新完成，或缓存已过期
            homeViewNew.setVisibility(View.GONE);
            showLoading(loadingView);
            loadData(conListRefreshCallBack);
        }
    }

    private void getLocData() {		// 获取本地数据
        // If no refresh time is stored for this category, the value from
        // SpServerTimeUtil.getSystemTime is used instead, as a string.
        strTime = ObjTool.isNotNull(SpRefreshTimeUtil.get(catId)) ? SpRefreshTimeUtil.get(catId) : ""+ SpServerTimeUtil.getSystemTime();
        // The server offset is in seconds and is scaled to ms. Example: a corrected now of
        // 3,000,000 and a stored 1,000,000 give 2,000,000, which is over 1,800,000, so the list
        // reloads.
        hisTime = System.currentTimeMillis() + SpServerTimeUtil.gTimeDiff() * 1000L - StringTool.strIntoLong(strTime);
        time.setText(StringTool.getStandardDate(strTime) + "更新");

        fileContent = FileTool.readFile(CommonData.LIST_CONTENT_PATH + catId);
    }
 
	private void loadData(NetCallBack netCallBack) {	// 加载数据
		// Each request asks for 15 items of page currPage, with the listed fields.
		if(ObjTool.isNotNull(catId))
			new RequestDataTask(netCallBack).execute( ServerPath.HEAD_CONTS_LIST, new ConListReq(catId,"zigong", 15, currPage, CommonData.SEARCHTYPE[0], "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl" ));
		else {
			// Without a category id, the spinner and the pull animation are stopped here, because
			// no callback will run.
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
		}
	}
	
	/**
	 * The adapter is built once around the first list it gets; later calls only notify it, so the
	 * callbacks change conList in place rather than replacing it.
	 */
	public void showList(List<ContentStruct> conListShow) {	// 显示列表内容
		if (conListAdapter == null) {
			conListAdapter = new ConListAdapter(conListShow, mContext);
			pullToRefreshListView.setAdapter(conListAdapter);
		} else {
			conListAdapter.notifyDataSetChanged();
		}
	}

	// 下拉刷新
	class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
		}

		/**
		 * 下拉时，刷新第一页数据
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// The page is reset before the request so that the refresh callback's next-page check
			// runs against page 1.
			currPage = 1;
			loadData(conListRefreshCallBack);

		}

		/**
		 * 到底时，上拉加载更多
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {	//上拉时候的动作
			currPage++;															//将页数+1
			loadData(conListLoadMoreCallBack);									//重新加载一次新的数据

		}

	}
	
	// 跳转到内容页
	class ListViewItemOnClickLIster implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The header row sits at position 0, so the position is shifted down by one to match
			// conList.
			position--;
			final ContentStruct bean = conList.get(position);
			AppUtil.conSwitchNew(mContext,bean,pageName,wCat,"zigong");
			// For these switch types, the count is raised only on the device; for the others, it
			// rises after HitsAddTask reports success.
			if(SwitchUtil.isHitsAdd(bean.getSwitch_type())){
				bean.setHits(bean.getHits()+1);
				conListAdapter.notifyDataSetChanged();
			}else{
				new HitsAddTask(new NetCallBack() {
					@Override public void onSuccess(Object... arg0) {
						bean.setHits(bean.getHits()+1);
						conListAdapter.notifyDataSetChanged();
					}
					@Override public void onError(Object... arg0) {}
				}).execute(bean.getCatid(), bean.getId(),  UserUtil.getOpAuth());
			}
		}
	}
	
	// 首页内容加载回调
	NetCallBack conListRefreshCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... objs) {
			isLoading = true;
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			if (ObjTool.isNotNull(objs) && ObjTool.isNotNull(AppUtil.getContentStructList(objs[0]))) {
				conList.clear();
				conList.addAll(AppUtil.getContentStructList(objs[0]));
				showList(conList);
			}
			// Example: on page 1, 12 items is fewer than 15, so only pull-down stays enabled; 15
			// items keeps pull-up enabled.
			if(conList.size()<currPage*15)  //判断是否有下一页
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			else 
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onError(Object... objs) {
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			// The first callback argument is shown as the error text.
			AppTool.tsMsg(mContext, objs[0]+"");
		}
	};

	// 上拉加载更多回调
	NetCallBack conListLoadMoreCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... objs) {
			pullToRefreshListView.onRefreshComplete();
			if (ObjTool.isNotNull(objs) && ObjTool.isNotNull(AppUtil.getContentStructList(objs[0]))) {
				// New items are added after the existing ones, and the pull mode is left
				// unchanged.
				conList.addAll(AppUtil.getContentStructList(objs[0]));
				showList(conList);
			}
		}

		@Override
		public void onError(Object... objs) {
			// The page number is rolled back so that the next pull-up asks for the same page
			// again.
			currPage--;
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, objs[0]+"");
		}
	};

	/**
	 * Returns the same list the adapter displays, so changes made by a caller show up after the
	 * next notify.
	 */
	public List<ContentStruct> getConList() {
		return conList;
	}

    public void setConList(List<ContentStruct> conList) {this.conList = conList;}
}
