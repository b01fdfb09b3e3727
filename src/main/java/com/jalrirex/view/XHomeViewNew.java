/*
 * Shows one home channel inside a pull-to-refresh container: a banner gallery, a horizontal row of
 * shortcut entries and a content list. loadData chooses one of two modes by uuid. With a uuid it
 * shows an interest list fetched from INTERST_LIST, and load-more is turned off. Without one it
 * shows a category list paged 15 items at a time, where a header refresh reloads page 1 and then
 * the banner, and a footer refresh appends the next page. In both modes, cached JSON from files is
 * shown first, then network callbacks replace it. allBtmConList, currPage and isPullFresh are the
 * state shared between the refresh listeners and the callbacks.
 */
package com.jalrirex.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.activity.LotterActivity;
import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.activity.home.BaseSlideActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.adapter.ConListAdapter;
import com.jalrirex.async.HitsAddTask;
import com.jalrirex.async.HttpController;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CenterStrcut;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.request.InterestListReq;
import com.jalrirex.model.response.ConListData;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpRefreshTimeUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SwitchUtil;
import com.handmark.pulltorefresh.library.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evnoto.app.BaseApplication;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class XHomeViewNew extends BaseFrameLayout implements View.OnClickListener {

	private PullToRefreshView mPullRefreshScrollView = null;

	private AutoSwitchGallery gallery;
	private NoScrollListView btmConListView;
	private ConListAdapter btmListAdapter;

	private List<ContentStruct> allGalleryList = new ArrayList<>();
	private List<ContentStruct> allBtmConList  = new ArrayList<>();

	/**
	 * Set to true only by the two list callbacks after a successful response. While false,
	 * loadData always reloads; once true, loadData reloads only after the 30-minute gap it checks.
	 */
	public boolean isPullFresh = false;
	/**
	 * Page of the category list to request. The header listener resets it to 1, the footer
	 * listener increments it, and btmListMoreCallBack undoes the increment when load-more fails.
	 */
	private int currPage = 1;

	private String catId = "";
	private String source = "";
	private String topData = "";
	private String bottomData = "";

	private boolean isYaoWen = false;
	/**
	 * Milliseconds since the last refresh time recorded for catId, as computed in loadData;
	 * compared with 1800000.
	 */
	public long hisTime = 0;
	private String strTime;
	private String galleyId = "";
    /**
     * A non-empty value switches the view into interest-list mode for all three refresh triggers:
     * header, footer and huanyihuan.
     */
    private String uuid = "";
    protected HorizontalScrollView horizontalScrollView;
    protected LinearLayout scrollContainer;
    protected View divier;

	public XHomeViewNew(Context context) {
		super(context);
		init(context);
	}

	public XHomeViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XHomeViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		mContext = context;
		pageName = "眼界";
		// The layout is inflated with this view as its root, so the findViewById calls below
		// search this view's own children.
		View view = LayoutInflater.from(context).inflate(R.layout.view_homeview_new, this);

		mPullRefreshScrollView = (PullToRefreshView) findViewById(R.id.scroll_v);
		mPullRefreshScrollView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
                LogUtils.e("______________+" + "setOnHeaderRefreshListener");
				// 下拉刷新
                if(ObjTool.isNotNull(uuid)){
                    loadBtmConData2(interestListTaskCallBack,uuid,"");
                }else{
                    currPage = 1;
                    loadBtmConData(btmListCallBack);
                }


			}
		});
		mPullRefreshScrollView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// 上拉加载

                if(ObjTool.isNotNull(uuid)){
                    loadBtmConData2(interestListTaskCallBack,uuid,"");
                }else{
                    currPage++;
                    loadBtmConData(btmListMoreCallBack);
                }


			}
		});
		btmConListView = (NoScrollListView) view.findViewById(R.id.channel_lv);
        huanyihuan = (TextView) view.findViewById(R.id.huanyihuan);
		gallery = (AutoSwitchGallery) view.findViewById(R.id.auto_gallery);
        huanyihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //换一换
                if(ObjTool.isNotNull(uuid)){
                    XHomeViewNew.this.mPullRefreshScrollView.headerRefreshing();
                    loadBtmConData2(interestListTaskCallBack, uuid,"1");
                }
            }
        });
		// Registers the gallery as an ignored view of the activity's sliding menu, so horizontal
		// swipes on the banner are not taken as menu-opening gestures.
		if (context != null && context instanceof BaseSlideActivity) {
			((BaseSlideActivity)context).getSlidingMenu().addIgnoredView(gallery);
		}
        divier=view.findViewById(R.id.divier);
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        scrollContainer = (LinearLayout) view.findViewById(R.id.container);
	}

    /**
     * Always true, so huanyihuan becomes visible whenever loadData receives a non-empty uuid.
     */
    private boolean isHuanYiHuan() {
		return true;
    }

	/**
	 * 加载页面数据
	 * @catId 栏目ID
	 * @sour 来源
	 */
	public void loadData (String catId, String sour, String galleyId, String cat, String name, String uuid ,boolean yaowen){

		LogUtils.e("+++++++++++++++loadData请求次数, catid: " + catId);
		this.catId = catId;
		this.source = sour;

		LogUtils.e("---===----." + sour);
		this.galleyId = galleyId;
		wCat = cat;
		pageName = name;
        this.uuid = uuid;
		isYaoWen = yaowen;

		// Uses the refresh time stored for catId, or the server system time when none is stored.
		// The current time is shifted by the server offset (seconds × 1000) before subtracting.
		// Example: if the stored time is 40 minutes before the adjusted now, hisTime is 2400000.
		strTime = (ObjTool.isNotNull(SpRefreshTimeUtil.get(catId))) ? SpRefreshTimeUtil.get(catId) : SpServerTimeUtil.getSystemTime() + "";
		hisTime = System.currentTimeMillis() + SpServerTimeUtil.gTimeDiff() * 1000L -StringTool.strIntoLong(strTime);

		// Reload runs on the first load, or when more than 1800000 ms (30 minutes) have passed. In
		// the example, 2400000 > 1800000, so it reloads; at 10 minutes (600000) it only reloads if
		// isPullFresh is still false.
		if (!isPullFresh ||  hisTime > 1800000L) {
            //判断是否有定制
            if(ObjTool.isNotNull(uuid)){
                if(isHuanYiHuan()){
                    huanyihuan.setVisibility(VISIBLE);
                }
                //有定制，关闭上拉加载
                mPullRefreshScrollView.setEnablePullLoadMoreDataStatus(false);
                // Cached interest JSON is keyed by uuid. The list is replaced only when the file,
                // its parsed result, its data and its list are all non-null; otherwise
                // allBtmConList keeps its previous contents.
                bottomData = FileTool.readFile(CommonData.LIST_CONTENT_PATH + uuid);
                if(ObjTool.isNotNull(bottomData)){
                    if(ObjTool.isNotNull(RequestDataTask.getLocalData(ServerPath.INTERST_LIST, bottomData))){
                        if(ObjTool.isNotNull(((SingleResult)RequestDataTask.getLocalData(ServerPath.INTERST_LIST, bottomData)).getData())){
                            if(ObjTool.isNotNull(((ConListData)((SingleResult)RequestDataTask.getLocalData(ServerPath.INTERST_LIST, bottomData)).getData()).getLists())){
                                allBtmConList = ((ConListData)((SingleResult)RequestDataTask.getLocalData(ServerPath.INTERST_LIST, bottomData)).getData()).getLists();
                            }
                        }
                    }
                }
                // The cached list is shown first; the request below then replaces it through
                // interestListTaskCallBack.
                fillBtmConListData(allBtmConList);
                mPullRefreshScrollView.headerRefreshing();
                loadBtmConData2(interestListTaskCallBack, uuid,"");
            }else{
                huanyihuan.setVisibility(GONE);
                //本地有缓存，先读出来显示，再加载新的数据
                bottomData = FileTool.readFile(CommonData.LIST_CONTENT_PATH + catId);
                topData = FileTool.readFile(CommonData.LIST_CONTENT_PATH + galleyId);

                if(ObjTool.isNotNull(((SingleResult)RequestDataTask.getLocalData(ServerPath.HEAD_CONTS_LIST, topData)).getData())){
                    allGalleryList = ((ConListData)((SingleResult)RequestDataTask.getLocalData(ServerPath.HEAD_CONTS_LIST, topData)).getData()).getLists();
                }

                if(ObjTool.isNotNull(((SingleResult)RequestDataTask.getLocalData(ServerPath.HEAD_CONTS_LIST, bottomData)).getData())){
                    allBtmConList = ((ConListData)((SingleResult)RequestDataTask.getLocalData(ServerPath.HEAD_CONTS_LIST,bottomData)).getData()).getLists();
                }

                fillBtmConListData(allBtmConList);

                fillGalleryData(allGalleryList);

                mPullRefreshScrollView.headerRefreshing();
                // Paging restarts at 1 so that a later footer refresh asks for page 2.
                currPage = 1;
            }
            // The shortcut row is requested in both modes whenever the reload condition passes.
            HttpController.getInstance().getCenter(catId,centerCallback);
		}
	}

    ObjectCallback<ListResult<CenterStrcut>> centerCallback=new ObjectCallback<ListResult<CenterStrcut>>() {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(ListResult<CenterStrcut> response) {
            // On an error, a null response or a non-zero code, the row and divider keep their
            // current visibility and content.
            if(response!=null&&response.getCode()==0){
                List<CenterStrcut> datas=response.getData();
                if(ObjTool.isNotNull(datas)){
                    horizontalScrollView.setVisibility(VISIBLE);
                    divier.setVisibility(GONE);
                    // Old entries are removed first, so repeated loads do not stack duplicate
                    // shortcuts.
                    scrollContainer.removeAllViews();
                    for (CenterStrcut data:datas) {
                        View view= LayoutInflater.from(getContext()).inflate(R.layout.item_home_scroll,null);
                        ImageView icon= (ImageView) view.findViewById(R.id.icon);
                        TextView nameTv= (TextView) view.findViewById(R.id.name);
                        nameTv.setText(data.getName());
                        ImageLoader.getInstance().displayImage(data.getIcon(), icon, CustomApplication.optionsGoods);
                        // The tag carries the entry's type id, which topClick reads back as a
                        // String to pick the destination.
                        view.setTag(data.getType_data().getType_id());
                        view.setOnClickListener(topClick);
                        scrollContainer.addView(view);
                    }

                }else{
                    horizontalScrollView.setVisibility(GONE);
                    divier.setVisibility(VISIBLE);
                }
            }
        }
    };

    OnClickListener topClick=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the ids "22", "10000" and "24" lead anywhere; any other id makes the click do
            // nothing.
            String catid= (String) v.getTag();
            if("22".equals(catid)){
                TranTool.toAct(mContext, ReadilyshootHomeAct.class);
            }else if("10000".equals(catid)){
                //进入看度圈
                String url=ServerPath.BBS_PATH;
                // The separator depends on whether BBS_PATH already has a query. Example: a path
                // without "?" and no login gives path + "?&from=android"; with an auth code it
                // gives path + "?authcode=…&ua=…&from=android".
                if(ServerPath.BBS_PATH.trim().contains("?")){
                    url+="&";
                }else{
                    url+="?";
                }
                // authcode and ua are added only when an op auth value exists, both URL-encoded as
                // UTF-8.
                if(ObjTool.isNotNull(UserUtil.getOpAuth())){
                    try {
                        url += ("authcode=" + URLEncoder.encode(UserUtil.getOpAuth(), "UTF-8") + "&ua=" + URLEncoder.encode(BaseApplication.USER_AGENT,"UTF-8") );
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                url += "&from=android";

                Bundle b = new Bundle();
                b.putString("webUrl",url);
                b.putString("title", "看度圈");
                b.putString("op_auth", null);
                TranTool.toAct(mContext, WebInnerOpenNewActivity.class,b);
            }else if("24".equals(catid)){
                //红包
                if(UserUtil.isLogin()){
                    TranTool.toAct(mContext, LotterActivity.class);
                }else{
                    TranTool.toAct(mContext, LoginActivity.class);
                }

            }
        }
    };


	/**
	 * gallery
	 */
	NetCallBack topGalleryCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			// The header spinner is closed whether or not the response holds a usable list.
			mPullRefreshScrollView.onHeaderRefreshComplete();
			if (ObjTool.isNotNull(obj) && ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				allGalleryList = AppUtil.getContentStructList(obj[0]);
				fillGalleryData(allGalleryList);
			}
		}
		@Override
		public void onError(Object... obj) {
			mPullRefreshScrollView.onHeaderRefreshComplete();

		}
	};
	/**
	 * Does nothing when galleyId is empty. Otherwise it asks for 5 banner items from page 1, with
	 * the same field list the category list uses.
	 */
	private void loadTopGalleryData() {
		if (ObjTool.isNotNull(galleyId)) {
			LogUtils.e("++++++++++++++++loadTopGalleryData");
			new RequestDataTask(topGalleryCallBack).execute(ServerPath.HEAD_CONTS_LIST, new ConListReq(galleyId, this.source, 5, 1, CommonData.SEARCHTYPE[0], "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
			return;
		}
	}

	//填充banner数据
	private void fillGalleryData(List<ContentStruct> galleryList) {
		// An empty or null list leaves the gallery's current data and visibility unchanged.
		if (ObjTool.isNotNull(galleryList)) {
			gallery.setVisibility(VISIBLE);
			gallery.setData(galleryList, pageName, "大图推荐", this.source);
		}
	}

	/**
	 * listView
	 */
	NetCallBack interestListTaskCallBack=new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			// Any successful response marks the view as refreshed for loadData's time check, even
			// when the list is empty and not shown.
			isPullFresh = true;
			mPullRefreshScrollView.onHeaderRefreshComplete();
			if (ObjTool.isNotNull(obj) && ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				allBtmConList = AppUtil.getContentStructList(obj[0]);
				fillBtmConListData(allBtmConList);
			}
		}

		@Override
		public void onError(Object... obj) {
			mPullRefreshScrollView.onHeaderRefreshComplete();
		}
	};

	NetCallBack btmListCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			// The banner is loaded only after the first page of the list returns, on success and
			// on error alike, so the two requests run one after the other.
			isPullFresh = true;
			//加载banner
			loadTopGalleryData();
			mPullRefreshScrollView.onHeaderRefreshComplete();
			if (ObjTool.isNotNull(obj) && ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				allBtmConList = AppUtil.getContentStructList(obj[0]);
				fillBtmConListData(allBtmConList);
			}
		}
		@Override
		public void onError(Object... obj) {
			mPullRefreshScrollView.onHeaderRefreshComplete();
			//加载banner
			loadTopGalleryData();
		}
	};

	NetCallBack btmListMoreCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			mPullRefreshScrollView.onFooterRefreshComplete();
			if (ObjTool.isNotNull(obj) && ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				// Load-more appends to the existing list and rebuilds the adapter over the whole
				// list.
				allBtmConList.addAll(AppUtil.getContentStructList(obj[0]));
				fillBtmConListData(allBtmConList);
			}
		}
		@Override
		public void onError(Object... obj) {
			mPullRefreshScrollView.onFooterRefreshComplete();
			// Rolls back the footer's increment so the same page is retried next time. Example: a
			// failed request for page 3 sets currPage back to 2, and the next pull asks for 3
			// again. It never goes below 1.
			if (currPage > 1) {
				currPage--;
			}
		}
	};

    /**
     * Sends a request only when uuid is non-empty. reget is "1" for huanyihuan and empty for pull
     * refreshes, and the response goes to interestListTaskCallBack.
     */
    private void loadBtmConData2(NetCallBack netCallBack,String uuid,String reget){
        LogUtils.e("+++++++++++++++请求次数loadBtmConData2");
        if(ObjTool.isNotNull(uuid)){
            new RequestDataTask(interestListTaskCallBack).execute(ServerPath.INTERST_LIST, new InterestListReq(uuid,reget));
            return;
        }
    }

	//加载底部数据
	private void loadBtmConData(NetCallBack netCallBack) {
		if (ObjTool.isNotNull(catId)) {
			LogUtils.e("+++++++++++++++请求次数loadBtmConData");
			// Requests 15 items of page currPage. An empty catId sends no request, ends the
			// header and footer refresh, and shows a toast.
			new RequestDataTask(netCallBack).execute(ServerPath.HEAD_CONTS_LIST, new ConListReq(catId, this.source, 15, currPage, CommonData.SEARCHTYPE[0], "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
			return;
		}
	    mPullRefreshScrollView.onHeaderRefreshComplete();
	    mPullRefreshScrollView.onFooterRefreshComplete();
	    AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
	}


	/**
	 * Each call builds a new adapter and a new click listener bound to the given list, so clicks
	 * index into the list that was filled most recently. A null or empty list leaves the current
	 * adapter in place.
	 */
	public void fillBtmConListData(final List<ContentStruct> btmList) {
        if(ObjTool.isNotNull(btmList)){
            btmListAdapter = new ConListAdapter(btmList, mContext);
            btmConListView.setAdapter(btmListAdapter);

            btmConListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
                    final ContentStruct bean = btmList.get(pos);
                    // In the key-news channel, positions 0 to 3 open through conSwitchNewTop;
                    // every other position opens through conSwitchNew.
                    if (pos <=3 && isYaoWen) {
                        AppUtil.conSwitchNewTop(mContext, bean, pageName, "列表", source);
                    } else {
                        AppUtil.conSwitchNew(mContext, bean, pageName, "列表",source);
                    }

                    // For switch types that isHitsAdd accepts, the hit count is raised locally at
                    // once. Otherwise HitsAddTask reports the click, and the count rises only
                    // after that request succeeds.
                    if (SwitchUtil.isHitsAdd(bean.getSwitch_type())) {
                        bean.setHits(bean.getHits()+1);
                        btmListAdapter.notifyDataSetChanged();
                    } else {
                        //阅读数（点击）接口
                        new HitsAddTask(new NetCallBack() {
                            @Override
                            public void onSuccess(Object... obj) {
                                bean.setHits(bean.getHits()+1);
                                btmListAdapter.notifyDataSetChanged();
                            }
                            @Override
                            public void onError(Object... obj) {
                            }
                        }).execute(bean.getCatid(), bean.getId(), UserUtil.getOpAuth());
                    }
                }
            });
        }
	}
	private TextView huanyihuan = null;

    @Override
    public void onClick(View v) {

    }
}
