/*
 * Shows a pull-to-refresh topic page: loadData first draws the copy cached for the category ID,
 * then asks the server for fresh data, and btmListCallBack draws the result again.
 * fillBtmConListData rebuilds the lower layout each time. It shows the topic description and top
 * image, then a title bar and a list or two-column grid for each child category. An optional row
 * of child menus is fetched when a menu ID is given, and a banner gallery is filled separately
 * through loadTopGalleryData. The callbacks read the shared fields catId, source, pageName and
 * isPush, so loadData must set them before any request is sent.
 */
package com.jalrirex.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrirex.activity.ZhuanTiSmallActivity;
import com.jalrirex.adapter.ChildrenMenuAdpter;
import com.jalrirex.adapter.ConListAdapter;
import com.jalrirex.adapter.GridVideoAdpter;
import com.jalrirex.async.HitsAddTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.ChildrenMenuList;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.ItvOther;
import com.jalrirex.model.RssInfo;
import com.jalrirex.model.ZhuanTiInfo;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.request.DaZhuanTiListReq;
import com.jalrirex.model.request.ZhengWuMenuReqReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpRefreshTimeUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SwitchUtil;
import com.jalrirex.view.popupwindow.PopupWindowMenuLists;
import com.handmark.pulltorefresh.library.PullToRefreshView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

/**公共专题**/
public class ZhuanTiView extends BaseFrameLayout implements View.OnClickListener{

	/**
	 * Banner gallery at the top of the page; it is hidden when no banner category is given or when
	 * the banner request fails.
	 */
	private AutoSwitchGallery noSwitchGalleryStyle;
	private PullToRefreshView mPullRefreshScrollView = null;
	private ZhuanTiInfo zhuanTi = null;
	/**
	 * Stays false until a bottom-list response arrives or the user pulls to refresh; while false,
	 * loadData always shows the refresh header.
	 */
	boolean isPullFresh = false;
	private String catId = "";

	
	/**
	 * Raw cached JSON for the current catId, parsed by loadData through
	 * RequestDataTask.getLocalData.
	 */
	private String jsonStr = "";
	/**
	 * Milliseconds since the stored refresh time for catId, measured against the server-adjusted
	 * clock; loadData compares it with 30 minutes.
	 */
	public long hisTime = 0;
	private LinearLayout zhuanti_linearlayout;//整个的底部布局
	private ScrollView zhuanti_scrollView;//最外层的scrollView
	private TextView description = null;//专题简介
	private ImageView top_image = null;//专题顶部的图片
	private LinearLayout linearLayout_description = null;
	/**
	 * Number of items requested for each child category, and the list size at which a title bar
	 * gets the "更多" link.
	 */
	private int max = 5;
	private RssInfo rss;
	private TextView line;
	private NoScrollGridView childrenMenu;
	private String menu_id;
	private boolean isZhengWu;
	private boolean isPush;
	private String source;
	private PopupWindowMenuLists popupWindowMenuLists;

	@Override
	public void onClick(View v) {

	}

	/**
	 * Last refresh time for catId as text in milliseconds; it falls back to the current
	 * server-side system time when none is stored.
	 */
	private String strTime;

	public void setMenuData(RssInfo rss) {
		this.rss = rss;
	}

	/**
	 * The two shorter constructors chain into this one, so every instance inflates its layout
	 * through init exactly once.
	 */
	public ZhuanTiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}
	
	public ZhuanTiView(Context context) {
		this(context, null);
	}
	

	public ZhuanTiView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		mContext = context;
		pageName="眼界";
		View view = LayoutInflater.from(context).inflate(R.layout.zhuanti_view, this);
		noSwitchGalleryStyle = (AutoSwitchGallery) view
				.findViewById(R.id.noScrollGridView);
		mPullRefreshScrollView = (PullToRefreshView) view.findViewById(R.id.scroll_v);
		// A manual pull marks isPullFresh and reloads only the bottom list; the banner gallery is
		// not requested again here.
		mPullRefreshScrollView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				isPullFresh = true;
				loadOrFreshDataFromNet(btmListCallBack);
			}
		});
		// Loading more on pull-up is turned off because each request returns a fixed max items per
		// category instead of pages.
		mPullRefreshScrollView.setEnablePullLoadMoreDataStatus(false);
		zhuanti_linearlayout = (LinearLayout) view.findViewById(R.id.zhuanti_linearlayout);
		zhuanti_scrollView = (ScrollView) view.findViewById(R.id.zhuanti_scrollView);
		description = (TextView) view.findViewById(R.id.description);
		top_image = (ImageView) view.findViewById(R.id.top_image);
		linearLayout_description = (LinearLayout) view.findViewById(R.id.linearLayout_description);
		childrenMenu = (NoScrollGridView) view.findViewById(R.id.childrenMenu);
		line = (TextView) view.findViewById(R.id.line);

	}

	/**
	 * The flags and source are stored before delegating because the item click handlers and the
	 * menu callback read them. The menu request comes after the inner loadData because
	 * loadMenuData checks catId, which that call sets.
	 */
	public void loadData(String catId, String menu_id, String cat, String pageName, boolean isZhengWu , boolean isPush,String sour){
		this.menu_id = menu_id;
		this.isZhengWu = isZhengWu;
		this.isPush = isPush;
		source = sour;
		loadData(catId , cat, pageName);
		if (ObjTool.isNotNull(menu_id)){
			loadMenuData(menuListCallBack);
		}

	}

	private void loadMenuData(NetCallBack netCallBack) {
		// The guard tests catId, not menu_id, so the menu is requested only once loadData has set
		// a category ID.
		if(ObjTool.isNotNull(catId)){
			new RequestDataTask(netCallBack).execute(ServerPath.ZHENG_WU_MENU, new ZhengWuMenuReqReq(menu_id));
		}else{
			AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
		}
	}

	public void loadData(String catId, String cat, String pageName) {
		// These fields must be set before the cached render and the network request below, which
		// both read them.
		this.catId = catId;
		this.wCat = cat;
		this.pageName = pageName;
		LogUtils.e("loadData==,catId="+catId+",cat="+cat);
		jsonStr = FileTool.readFile(CommonData.LIST_CONTENT_PATH + catId);
		// SpRefreshTimeUtil.get is looked up twice; when it is empty, the current system time is
		// used, which makes hisTime close to zero.
		strTime = ObjTool.isNotNull(SpRefreshTimeUtil.get(catId)) ? SpRefreshTimeUtil.get(catId): "" + SpServerTimeUtil.getSystemTime();
		// The time difference from SpServerTimeUtil, in seconds, is scaled to milliseconds and
		// added to the device clock before the stored time is subtracted. For example, a stored
		// time 40 minutes in the past gives 2,400,000, which is above the 1,800,000 limit.
		hisTime = System.currentTimeMillis() + SpServerTimeUtil.gTimeDiff()*1000L - StringTool.strIntoLong(strTime);
		zhuanTi = (ZhuanTiInfo) ((SingleResult)RequestDataTask.getLocalData(ServerPath.HEAD_CATCONTS_LIST, jsonStr)).getData();
		
		// 首次加载或缓存超过30分钟时显示刷新头
		if (isPullFresh==false || hisTime>1800000L) {
			// After the first load, the header appears again only when the stored time is more
			// than 30 minutes old.
			mPullRefreshScrollView.headerRefreshing();
		}
		
		// The cached data is drawn first so the page is not empty while the network request runs;
		// fillBtmConListData ignores data that is missing or incomplete.
		fillBtmConListData(zhuanTi);
		loadOrFreshDataFromNet(btmListCallBack);
	}
	
	/**顶部*/
	public void  loadTopGalleryData(String vod_banner_catid){
		// Asks for page 1 with 5 items from the banner category, limited to the listed content
		// fields. With an empty ID, it only stops the loading view and hides the gallery.
		if(ObjTool.isNotNull(vod_banner_catid)){
			new RequestDataTask(topGalleryCallBack)
			.execute(ServerPath.HEAD_CONTS_LIST,
				new ConListReq(vod_banner_catid,
						source,
						5,
						1,
						CommonData.SEARCHTYPE[0],
						"isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
		}else{
			disLoading(loadingView);
			noSwitchGalleryStyle.setVisibility(View.GONE);
		}
		
	}
	NetCallBack topGalleryCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			LogUtils.e("--DianBoView--topGalleryCallBack--onSuccess--");
			// Both branches end the header refresh and the loading view, so a failed banner
			// request does not leave either spinning.
			mPullRefreshScrollView.onHeaderRefreshComplete();
			disLoading(loadingView);
			// The gallery is filled only when the parsed list has items; an empty result leaves
			// the gallery as it was.
			if (ObjTool.isNotNull(obj) && AppUtil.getContentStructList(obj[0]).size()>0) {
				List<ContentStruct> allGalleryList = AppUtil.getContentStructList(obj[0]);
				fillGalleryData(allGalleryList);
			}
		}

		@Override
		public void onError(Object... obj) {
			LogUtils.e("--DianBoView--topGalleryCallBack--onError--");
			mPullRefreshScrollView.onHeaderRefreshComplete();
			noSwitchGalleryStyle.setVisibility(View.GONE);
			disLoading(loadingView);
		}
	};

	private void fillGalleryData(List<ContentStruct> galleryList) {
		// Makes the gallery visible only when a list is present; the "大图推荐" label and the source
		// go to the gallery with each item.
		if (ObjTool.isNotNull(galleryList)) {
			noSwitchGalleryStyle.setVisibility(View.VISIBLE);
			noSwitchGalleryStyle.setData(galleryList, pageName,"大图推荐",source);
		}
	}
	
	/**
	 * Both the pull-to-refresh listener and loadData use this single entry point for the bottom
	 * data.
	 */
	public void loadOrFreshDataFromNet(NetCallBack callback){		
		loadBtmConData(callback);
	}

	/**底部列表*/
	private void loadBtmConData(NetCallBack netCallBack) {
		// The request sends catId, the same category field list twice, max as text, the content
		// field list and source. With no catId, it only shows a toast.
		if(ObjTool.isNotNull(catId)){
			new RequestDataTask(netCallBack).execute(ServerPath.HEAD_CATCONTS_LIST, 
					new DaZhuanTiListReq(catId,
					"catid,catname,child,description,image,itv_setting,itv_other,full_path",
					"catid,catname,child,description,image,itv_setting,itv_other,full_path", 
					max+"", "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description," +
					"seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl",
					source));
		}else{
			AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
		}
	}

	NetCallBack btmListCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			// After the first answer, later loadData calls show the header only for stale data.
			// onError only stops the header, so any cached rendering stays on screen.
			isPullFresh = true;
			mPullRefreshScrollView.onHeaderRefreshComplete();
			if (ObjTool.isNotNull(obj)) {
				// The response replaces zhuanTi, and the page is drawn again from it.
				zhuanTi = (ZhuanTiInfo) ((SingleResult)obj[0]).getData();
				fillBtmConListData(zhuanTi);	
			}
		}

		@Override
		public void onError(Object... obj) {
			mPullRefreshScrollView.onHeaderRefreshComplete();
		}
	};

	NetCallBack menuListCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			// The grid gets one column for each child menu, so every child sits in a single row.
			if (ObjTool.isNotNull(obj)){
				final SingleResult<ChildrenMenuList> cResult  = (SingleResult<ChildrenMenuList>) obj[0];
				if(ObjTool.isNotNull(cResult) && ObjTool.isNotNull(cResult.getData()) && ObjTool.isNotNull(cResult.getData().getChildren())){
					line.setVisibility(VISIBLE);
					childrenMenu.setVisibility(VISIBLE);
					childrenMenu.setNumColumns(cResult.getData().getChildren().size());
					ChildrenMenuAdpter childrenMenuAdpter = new ChildrenMenuAdpter(mContext,cResult.getData().getChildren());
					childrenMenu.setAdapter(childrenMenuAdpter);
					childrenMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,final int arg2, long arg3) {
							// A child that has its own children opens a popup list of them;
							// otherwise the tap goes straight to the child's page.
							if(ObjTool.isNotNull(cResult.getData().getChildren().get(arg2).getChildren())) {
								popupWindowMenuLists = new PopupWindowMenuLists(
										(Activity) mContext,
										cResult.getData().getChildren().get(arg2).getChildren(),
										new PopupWindowMenuLists.PopupMenuListLintener() {

											@Override
											public void selectItem(Block.MenusEntity childrenMenu) {
												// Choosing an entry in the popup opens that entry's
												// page and then closes the popup.
												AppUtil.turnToSecondAct(mContext,source,childrenMenu,pageName, null);
												popupWindowMenuLists.dismiss();
											}
										});
								// The popup is centered, and x shifts it to the center of the
								// tapped column. i is -(n/2) with integer division, plus 0.5 when
								// n is even. For n=4, i is -1.5, so column 0 gets x =
								// width*(-1.5)/4 = -0.375*width. That matches its center at
								// 0.125*width measured from the screen center.
								float i = -(cResult.getData().getChildren().size()/2);
								if(cResult.getData().getChildren().size()%2 == 0) i+=0.5;

								// The vertical offset is dp48 measured up from the bottom edge.
								popupWindowMenuLists.showAtLocation(arg1,
										Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,
										(int) (PhoneUtil.getDMWidth(mContext)*(arg2+ i)/cResult.getData().getChildren().size()),
										getResources().getDimensionPixelOffset(R.dimen.dp48));
							}else {
								AppUtil.turnToSecondAct(mContext,source,cResult.getData().getChildren().get(arg2),pageName, null);
							}

						}
					});
				}
			}
		}
		@Override
		public void onError(Object... obj) {
		}
	};

	/**
	 * 专题页面数据填充入口
	 */
	public void fillBtmConListData(final ZhuanTiInfo zhuanTi) {	
		
		// Nothing changes unless the data, its children and its current topic are all present, so
		// a missing cache leaves the existing views in place.
		if(ObjTool.isNotNull(zhuanTi) && ObjTool.isNotNull(zhuanTi.getChildren()) && ObjTool.isNotNull(zhuanTi.getNow())){
			// The layout is cleared before building, so drawing the cache and then the network
			// result does not add the sections twice.
			zhuanti_linearlayout.removeAllViews();
			if(ObjTool.isNotNull(zhuanTi.getNow())){
				//专题简介
				if(ObjTool.isNotNull(zhuanTi.getNow().getDescription())){
					linearLayout_description.setVisibility(View.VISIBLE);
					description.setText(zhuanTi.getNow().getDescription());
				}else{
					linearLayout_description.setVisibility(View.GONE);
				}
				
				//顶部图片
				if(ObjTool.isNotNull(zhuanTi.getNow().getItv_other())){
					// Only the first itv_other entry of type det_img_new decides the top image. If
					// no entry matches, the image keeps its earlier visibility.
					for (ItvOther io : zhuanTi.getNow().getItv_other()) {
						if("det_img_new".equals(io.getType())){
							if(ObjTool.isNotNull(io.getIcon())){
								top_image.setVisibility(View.VISIBLE);
								// The image is full screen width with a 750:200 ratio; for
								// example, a width of 1080 px gives a height of 288 px.
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PhoneUtil.getDMWidth(mContext), PhoneUtil.getDMWidth(mContext)*200/750);
								top_image.setLayoutParams(lp);
								CustomApplication.instance.getImageLoader().displayImage(io.getIcon(), top_image, CustomApplication.optionsGallery,CustomApplication.afdListener);
							}else{
								top_image.setVisibility(View.GONE);
							}
							break;
						}
					}	
				}

			}
			for (int i = 0; i < zhuanTi.getChildren().size(); i++) {
				// Child categories with no content list get no section at all.
				if(ObjTool.isNotNull(zhuanTi.getChildren().get(i)) && ObjTool.isNotNull(zhuanTi.getChildren().get(i).getLists())){
					final List<ContentStruct> list = zhuanTi.getChildren().get(i).getLists();
					final CategoryStruct data = zhuanTi.getChildren().get(i);
					//栏目标题栏
					RelativeLayout layout =new RelativeLayout(mContext);
					// The title bar is one tenth of the screen width tall, for example 108 px on a
					// 1080 px screen. The marker bar below is one twenty-fifth of the width, about
					// 43 px.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PhoneUtil.getDMWidth(mContext), PhoneUtil.getDMWidth(mContext)/10);
					layout.setLayoutParams(lp);
					layout.setBackgroundResource(R.color.cwzx_zhuanti);
					
					TextView line = new TextView(mContext);
					line.setBackgroundColor(getResources().getColor(R.color.cwzx_read));
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp1_5), PhoneUtil.getDMWidth(mContext)/25);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					line.setGravity(Gravity.CENTER_VERTICAL);
					line.setLayoutParams(params);
					
					TextView title = new TextView(mContext);
					RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					title.setGravity(Gravity.CENTER_VERTICAL);
					title.setText(data.getCatname());
					title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
					title.setTextColor(getResources().getColor(R.color.cwzx_black));
					tlp.addRule(RelativeLayout.CENTER_VERTICAL);
					tlp.addRule(RelativeLayout.RIGHT_OF,line.getId());
					tlp.leftMargin = PhoneUtil.dip2px(mContext,10);
					title.setLayoutParams(tlp);

					layout.addView(line);
					layout.addView(title);
					//大于等于max，加更多
					if(ObjTool.isNotNull(data.getLists()) && data.getLists().size()>=max){
						TextView more = new TextView(mContext);
						RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						more.setText("更多");
						more.setTextColor(getResources().getColor(R.color.comment_floor_content));
						more.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
						mlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						mlp.addRule(RelativeLayout.CENTER_VERTICAL);
						mlp.rightMargin = PhoneUtil.dip2px(mContext,15);
						more.setLayoutParams(mlp);
						layout.addView(more); 
						
						layout.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("catId", data.getCatid());
								bundle.putString("title", data.getCatname());
								bundle.putString("source", source);
								bundle.putString("pageName",pageName+"_"+data.getCatname());
								TranTool.toAct(mContext, ZhuanTiSmallActivity.class, bundle);
								
							}
						});
					}
					zhuanti_linearlayout.addView(layout);
					
					if(ObjTool.isNotNull(data)){
						// A child is shown as a video grid when any of its itv_other entries has
						// type list_style and value "1"; otherwise it is shown as a plain list.
						boolean isVideo = false;
						if(ObjTool.isNotNull(data.getItv_other())){
							for (ItvOther itvOther2 : data.getItv_other()) {
								if("list_style".equals(itvOther2.getType()) && "1".equals(itvOther2.getValue())){
									isVideo = true;
									break;
								}
							}
						}
						if(isVideo){
							NoScrollGridView gridView = new NoScrollGridView(mContext);
							gridView.setNumColumns(2);
							gridView.setBackgroundResource(R.drawable.transparent_drawable);
							gridView.setCacheColorHint(getResources().getColor(R.color.transparent));
							gridView.setGravity(Gravity.CENTER);
							// The same dp10 value is used for the spacing between cells and for
							// the grid's padding.
							int m = getResources().getDimensionPixelOffset(R.dimen.dp10);
							gridView.setHorizontalSpacing(m);
							gridView.setVerticalSpacing(m);
							gridView.setPadding(m,m,m,m);
							gridView.setSelector(R.drawable.transparent_drawable);
							GridVideoAdpter gridVideoAdpter = new GridVideoAdpter(mContext, list);
							gridView.setAdapter(gridVideoAdpter);
							gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									ContentStruct bean = list.get(arg2);
									// isPush, set through the seven-argument loadData, chooses the
									// push variant of the content switch.
									if(isPush){
										AppUtil.conSwitchNewPush(mContext, bean, pageName, "列表", source);
									}else {
										AppUtil.conSwitchNew(mContext, bean, pageName, "列表", source);
									}
								}
							});
							zhuanti_linearlayout.addView(gridView);
						}else{
							NoScrollListView conListView = new NoScrollListView(mContext);
							final ConListAdapter btmListAdapter = new ConListAdapter(list, mContext);
							conListView.setAdapter(btmListAdapter);
							conListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
									final ContentStruct bean = list.get(pos);
									//点击事件
									if(isPush){
										AppUtil.conSwitchNewPush(mContext, bean, pageName, "列表", source);
									}else {
										AppUtil.conSwitchNew(mContext, bean, pageName, "列表", source);
									}
									//点击数
									if(SwitchUtil.isHitsAdd(bean.getSwitch_type())){
										bean.setHits(bean.getHits()+1);
										btmListAdapter.notifyDataSetChanged();
									}else {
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
							zhuanti_linearlayout.addView(conListView);
						}
					}
					
				}
			}
		}
		

	}

}
