/*
 * Runs a prize-shop screen: a banner gallery on top and a two-tab commodity list below, all inside
 * a pull-to-refresh scroll view. Loading is chained. The gallery request's callback, whether it
 * succeeds or fails, starts the list request with btmListCallBack, which replaces the active tab's
 * list and redraws through fillAllPane. Pull-up raises the active tab's own page counter and
 * appends results through btmListLoadMoreCallBack. Each tab keeps its own list and page counter;
 * currIndex chooses which one the shared callbacks update, and currPage carries that tab's page
 * into requests and end-of-data checks.
 */
package com.jalrirex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserAwardActivity;
import com.jalrirex.adapter.CommodityListAdapter;
import com.jalrirex.adapter.CommodityListAdapter2;
import com.jalrirex.async.CommodityListTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.Commodity;
import com.jalrirex.model.ZhuanTiInfo;
import com.jalrirex.model.request.DaZhuanTiListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.AutoNoSwitchCenterDotGallery;
import com.jalrirex.view.ColumnItemView;
import com.jalrirex.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class NXCZGActivity extends BaseActivity{
	private ImageView czg_wdjp = null;
	private AutoNoSwitchCenterDotGallery auto_switch_gallery = null; 
	private PullToRefreshScrollView mPullRefreshScrollView = null;
	private List<CategoryStruct> allGalleryList = new ArrayList<CategoryStruct>();
	private List<Commodity> allBtmConList = new ArrayList<Commodity>();
	private List<Commodity> allBtmConList2 = new ArrayList<Commodity>();
	/**
	 * This is the list handed to the current adapter; it is reassigned to point at allBtmConList
	 * or allBtmConList2, not filled with copies.
	 */
	private List<Commodity> allBtmConListShow = new ArrayList<Commodity>();
	private CommodityListAdapter btmListAdapter = null;
	private CommodityListAdapter2 btmListAdapter2 = null;
	private ColumnItemView columnItemView = null;
	private List<CategoryStruct> csList = new ArrayList<CategoryStruct>();
	private int currIndex = 0;//判断当前列表tab标签
	private NoScrollListView channel_lv = null;
	/**
	 * Mirrors oneIndex or twoIndex for the active tab; it is sent as the page parameter and used
	 * in the 15-per-page end check.
	 */
	private int currPage = 1;//请求更多分页
	private int oneIndex = 1;//积分奖品分页产品
	private int twoIndex = 1;//橙乐奖分页产品
	private String title;
	public Object goldCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nx_czg_layout);
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		mContext = this;
		
		// The intent title becomes pageName, which labels the action logs; the visible header
		// title is set to a fixed text in initData.
		title = getIntent().getStringExtra("title");
		pageName = title;
		initHeader();
		initView();     
		initData();
	}

	/**
	 * 初始化视图控件
	 */
	@Override
	public void initView() {
		Drawable drawable= getResources().getDrawable(R.drawable.back_white);
	    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		czg_wdjp = (ImageView) findViewById(R.id.czg_wdjp);
		auto_switch_gallery = (AutoNoSwitchCenterDotGallery) findViewById(R.id.auto_switch_gallery);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_v);
		columnItemView = (ColumnItemView) findViewById(R.id.columnItemView);
		channel_lv = (NoScrollListView) findViewById(R.id.channel_lv);	
		
		//详情
		channel_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle bundle = new Bundle();
				// arg2 indexes allBtmConListShow because that is the list the adapter currently
				// displays.
				bundle.putString("commodityId", allBtmConListShow.get(arg2).fa_id);
				TranTool.toAct(mContext, NXLPXQActivity.class,bundle);
				
				//发送行为日志
				MATool.getInstance().sendActionLog(mContext, pageName, "goods_view", JSONHelper.toJSON(allBtmConListShow.get(arg2)));
			}
		});
		
		czg_wdjp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without a login nothing opens and no log is sent; the label is written into the
				// shared onClickInfo before it is serialized.
				if(AppUtil.checkLogin(mContext)){
					TranTool.toAct(mContext, UserAwardActivity.class);
					//发送行为日志
					onClickInfo.setLabel("我的奖品");
					MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
				}
			}
		});
		
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down resets only the active tab's counter to 1 and restarts the whole chain
				// from the gallery, whose callback then reloads page 1 of the list.
				if(currIndex==0){
					oneIndex = 1;
					currPage = oneIndex;
				}else{
					twoIndex = 1;
					currPage = twoIndex;
				}
				loadTopGalleryData();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// The counter is raised before the request; the load-more callback lowers it again
				// on an empty result or an error, so the same page is asked for next time.
				if(currIndex==0){
					oneIndex++;
					currPage = oneIndex;
				}else{
					twoIndex++; 
					currPage = twoIndex;
				}
				loadBtmConData(btmListLoadMoreCallBack,currIndex);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		header.headTitleTv.setText("橙掌柜");
		header.headLeftTv.setVisibility(View.VISIBLE);
		header.headRightTv.setVisibility(View.INVISIBLE);
		//静态分类值
		showProgressDialog();
		loadTopGalleryData();
		csList.add(new CategoryStruct("1", "积分奖品"));
		csList.add(new CategoryStruct("2", "橙乐奖"));
		columnItemView.initColumn(csList, PhoneUtil.px2dip(mContext, getResources().getDimensionPixelOffset(R.dimen.dp35)),new OnItemListviewListener());
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
	}
	
	/********************************************************************************/
	
	/** 
	 * 大图推荐数据回調--此处用于奖品说句回调[调用完后去加载详情列表数据--时间排序]
	 */
	NetCallBack topGalleryCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... objects) {//数据到时成功回调
			// The list request starts whether or not gallery data came back; the gallery list
			// stored just below is drawn later, when the list callback calls fillAllPane.
			loadBtmConData(btmListCallBack,currIndex);
			 if(ObjTool.isNotNull(objects)){
				 allGalleryList = ((SingleResult<ZhuanTiInfo>) objects[0]).getData().getChildren();
			}
			
		}

		@Override
		public void onError(Object... objects) {//数据到时失败回调
			// The list is still loaded on a gallery failure, so the screen fills without a banner.
			AppTool.tsMsg(mContext, objects[0] + "");
			loadBtmConData(btmListCallBack,currIndex);
		}
	};
	
	
	/**
	 * 详情数据回调[积分列表数据]
	 */
	NetCallBack btmListCallBack = new NetCallBack() {//积分奖品

		@Override
		public void onSuccess(Object... objects) {	
			mPullRefreshScrollView.onRefreshComplete();
			dismissProgressDialog();
			if(ObjTool.isNotNull(objects)){
				if(currIndex==0){
					//积分奖品
					allBtmConList = (List<Commodity>) objects[0];
					// Fewer items than currPage times 15 means the last page was reached, so
					// pull-up is turned off; for example, on page 1 a result of 9 items is below
					// 15 and leaves only pull-down.
					if(allBtmConList.size()<currPage*15){
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}else{
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}else{
					//橙乐奖
					allBtmConList2 = (List<Commodity>) objects[0];
					if(allBtmConList2.size()<currPage*15){
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}else{
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
				
			}else{//如果为空
				// An empty result lowers the active tab's counter and keeps both pull directions
				// so the user can try again.
				if(currIndex==0){
					oneIndex--;
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				}else{
					twoIndex--;
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}
			fillAllPane(currIndex);
		}

		@Override
		public void onError(Object... objects) {
			mPullRefreshScrollView.onRefreshComplete();
			dismissProgressDialog();
			AppTool.tsMsg(mContext, objects[0] + "");
			fillAllPane(currIndex);
		}
	};
	
	/**
	 * 详情上拉加载回调数据[积分和橙乐加载更多数据]
	 */
	NetCallBack btmListLoadMoreCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... objects) {
			mPullRefreshScrollView.onRefreshComplete();
			if(ObjTool.isNotNull(objects)){
				if(currIndex==0){
					// The end check uses the running total; for example, on page 3, 30 earlier
					// items plus 15 new ones gives 45, which is not below 45, so both modes stay;
					// plus 8 gives 38, which is below 45 and disables pull-up.
					allBtmConList.addAll((List<Commodity>) objects[0]);
					if(allBtmConList.size()<currPage*15){
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}else{
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}else{
					allBtmConList2.addAll((List<Commodity>) objects[0]);
					if(allBtmConList2.size()<currPage*15){
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}else{
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
				// Only the list is redrawn here; the gallery is left as it is.
				fillBtmConListData(currIndex);
			}else{
				if(currIndex==0){
					oneIndex--;
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				}else{
					twoIndex--;
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}
		}
		
		@Override
		public void onError(Object... objects) {
			AppTool.tsMsg(mContext, objects[0] + "");
			mPullRefreshScrollView.onRefreshComplete();
			// The counter is rolled back so the next pull-up requests the same page again.
			if(currIndex==0){
				oneIndex--;
			}else{
				twoIndex--;
			}
		}
		
	};
	
	/**------------------------------------填充和监听数据区------------------------------------------------------------**/
	
	/**
	 * 装在顶部滑动大图轮播推荐数据
	 */
	private void loadTopGalleryData(){
		//加载大图推荐
		new RequestDataTask(topGalleryCallBack).execute(ServerPath.HEAD_CATCONTS_LIST, new DaZhuanTiListReq("741", "catid,catname,child,description,image,itv_setting,itv_other,full_path", "catid,catname,child,description,image,itv_setting,itv_other,full_path", "5", "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl", "zigong"));
	}

	/** 
	 * 填充顶部信息数据
	 */
	private void fillGalleryData(){
		//填充推荐图部数据
		if(ObjTool.isNotNull(allGalleryList) && ObjTool.isNotNull((allGalleryList.get(0)))){
			// Only the first child category's items feed the banner.
			auto_switch_gallery.setData(allGalleryList.get(0).getLists(),pageName,"大图推荐","zigong");
		}
	}
	
	/**
	 * 装在商城详情数据
	 */
	private void loadBtmConData(NetCallBack callBack,int index){
		String fid = "gold";
		// Tab 0 requests "gold" items and tab 1 requests "game" items; the page sent is currPage.
		if(index==1){
			fid = "game";
		}
		new CommodityListTask(callBack).execute(UserUtil.getOpAuth(),currPage,"1",0,fid);
	}
	
	/**
	 * 填充指定视图数据
	 */
	private void fillAllPane(int currIndex){
		fillBtmConListData(currIndex);
		fillGalleryData();
		// The tab row is shown the first time any pane is filled.
		if(columnItemView.getVisibility()==View.GONE){
			columnItemView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 填充详情数据
	 */
	public void fillBtmConListData(int data){
		// Tab 0 uses CommodityListAdapter and tab 1 uses CommodityListAdapter2; a new adapter is
		// built on every fill rather than notifying the old one.
		if(data==0){
			if(ObjTool.isNotNull(allBtmConList)){
				allBtmConListShow = allBtmConList;
			}else{
				allBtmConListShow.clear();
				LogUtils.e("橙掌柜list数据为空");
			}
			showList();
		}else{
			if(ObjTool.isNotNull(allBtmConList2)){
				allBtmConListShow = allBtmConList2;
			}else{
				allBtmConListShow.clear();
				LogUtils.e("橙掌柜list数据为空");
			}
			showList2();
		}
		
	}
	
	/**
	 * 显示listlv
	 */
	public void showList(){
		btmListAdapter = new CommodityListAdapter(allBtmConListShow, mContext);
		channel_lv.setAdapter(btmListAdapter);
	}
	
	/**
	 * 显示listlv
	 */
	public void showList2(){
		btmListAdapter2 = new CommodityListAdapter2(allBtmConListShow, mContext);
		channel_lv.setAdapter(btmListAdapter2);
	}
	
	/** 
	 * 事件
	 */
	protected OnClickInfo onClickInfo = new OnClickInfo();
	public class OnItemListviewListener implements ColumnItemView.OnItemSelectedListener{
		@Override
		public void onItemSelected(View v, CategoryStruct obj, int index) {
			// Switching tabs restores currPage from the chosen tab's own counter. The show list is
			// reset and the pane drawn at once, clearing the previous tab's rows. Then the cached
			// list is shown, or it is fetched behind a progress dialog.
			currIndex = index;
			currPage = currIndex==0 ? oneIndex : twoIndex;
			allBtmConListShow = new ArrayList<Commodity>();
			fillAllPane(currIndex);
			if (currIndex == 0) {
				if(ObjTool.isNotNull(allBtmConList)){
					allBtmConListShow = allBtmConList;
					fillAllPane(currIndex);
				}else{//加载底部购物
					showProgressDialog();//加载进度调
					loadBtmConData(btmListCallBack,currIndex);
				}
			}
			if (currIndex == 1) {
				if(ObjTool.isNotNull(allBtmConList2)){
					allBtmConListShow = allBtmConList2;
					fillAllPane(currIndex);
				}else{//加载底部购物
					showProgressDialog();//加载进度调
					loadBtmConData(btmListCallBack,currIndex);
				}
			
			}

		}
	}
}
