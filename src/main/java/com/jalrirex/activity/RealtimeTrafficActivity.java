/*
 * Shows live road items for one category in a two-column grid, loaded from the server 15 at a
 * time. A pull-down gesture or a category change calls init, which goes back to page 1 and raises
 * listVersion; a pull-up gesture calls loadmoreData, which asks for the next page and records that
 * version. On its first run only, init also fetches the sub-categories that fill the title
 * drop-down. A page-1 reply replaces the grid's list and adapter, a load-more reply appends to it,
 * and a tapped item opens VideoZBActivity. The btn_right button shrinks the traffic panel to zero
 * height.
 */
package com.jalrirex.activity;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.RoadAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.LiveItemStruct;
import com.jalrirex.model.request.ColumnListReq;
import com.jalrirex.model.request.RoadListReq;
import com.jalrirex.model.response.ColumnListData;
import com.jalrirex.model.response.RoadInfoData;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.popupwindow.PopupWindowStreet;
import com.handmark.pulltorefresh.library.PullToRefreshView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class RealtimeTrafficActivity extends BaseActivity {
	private GridView mGridView;
	private RoadAdapter mAdapter;
	private RelativeLayout head;
	private RelativeLayout traffic;
	private ImageView right;
	private LinearLayout rootView;
	private View loadingView;
	private TextView title;
	private PopupWindowStreet popupwin;
	private WindowManager wm;

	/**
	 * Parallel lists indexed by drop-down position. Entry 0 is always "全部" with id "115", followed
	 * by one entry per child category. Both stay unset until catcallBack gets a non-empty child
	 * list.
	 */
	private ArrayList<String> names;
	private ArrayList<String> catIds;
	/**
	 * Null until the intent's "catid" extra or a drop-down choice sets it; every request sends
	 * "115" while it is null.
	 */
	private String currentCatId;
	private List<CategoryStruct> childrens;

	private ImageView rightImage;

	/**
	 * Static, read by the drop-down's click check. onCreate resets it to 0, the "全部" entry that
	 * a new page's title starts on.
	 */
	public static int selectIndex = 0;

	/*** 当前页码 */
	private int currentPage = 1;
	/*** Incremented on every reload from page 1, so load-more replies for an older list are ignored */
	private int listVersion;
	/**
	 * The listVersion value at the time the latest load-more was sent. The load-more callbacks
	 * compare it with listVersion to tell whether their reply still belongs to the list on screen.
	 */
	private int moreVersion;
	/**
	 * Replaced on each page-1 reply and appended to by load-more replies; stays null until the
	 * first page-1 reply arrives.
	 */
	private List<LiveItemStruct> roadinfoList;
	/*** 下拉刷新 */
	private PullToRefreshView mPullRefreshScrollView;
	/*** 是否是第一次加载 */
	private boolean isFirstLoading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_traffic);
		pageName = "路况";
		// The field is static, so it keeps its value across instances; resetting it here matches
		// the "全部" title that initView sets.
		selectIndex = 0;
		// Order matters: initView reads the catid extra and finds loadingView, and init needs both
		// before it sends its requests.
		initView();
		init();
		initData();

	}

	/***
	 * 加载数据
	 */
	private void init() {
		// Example: after pages 1 to 3 are loaded and listVersion is 4, a pull-down sets
		// currentPage to 1 and listVersion to 5. A load-more still in flight with moreVersion 4 is
		// then dropped when its reply arrives.
		currentPage = 1;
		listVersion++;
		// The category list is requested once per activity. Later reloads from a pull-down or a
		// category change skip it and fetch only the road page.
		if (isFirstLoading) {
			showLoading(loadingView);
			showProgressDialog();
			isFirstLoading = false;
			new RequestDataTask(catcallBack).execute(ServerPath.HEAD_CATS_LIST, new ColumnListReq(currentCatId==null?"115":currentCatId, "catid,catname,child,description,image,itv_setting,itv_other,full_path"));
		}
		// Asks for page currentPage, with 15 items per page, of the current category.
		new RequestDataTask(infoCallback).execute(ServerPath.REALTIMR_ROAD, new RoadListReq(currentCatId==null?"115":currentCatId,"catid,catname,child,description,image,itv_setting,itv_other,full_path",15,currentPage));
	}

	/***
	 * 加载更多数据
	 */
	private void loadmoreData() {
		// No page-1 reply has arrived yet, so there is no list to append to; the footer spinner is
		// only closed.
		if (roadinfoList == null) {
			mPullRefreshScrollView.onFooterRefreshComplete();
			return;
		}
		// Example: currentPage goes from 1 to 2, and the request is tagged with the current
		// listVersion.
		currentPage++;
		moreVersion = listVersion;
		new RequestDataTask(moreinfoCallback).execute(ServerPath.REALTIMR_ROAD, new RoadListReq(currentCatId==null?"115":currentCatId,"catid,catname,child,description,image,itv_setting,itv_other,full_path",15,currentPage));
	}

	@Override
	public void initView() {
		// An optional "catid" extra picks the starting category; without it, requests use "115".
		if(ObjTool.isNotNull(getIntent().getExtras())){
			currentCatId = getIntent().getExtras().getString("catid");
		}
		rightImage = (ImageView) findViewById(R.id.rightImage);
		title = (TextView) findViewById(R.id.title);
		title.setText("全部");
		head = (RelativeLayout) findViewById(R.id.head);
		rootView = (LinearLayout) findViewById(R.id.root_view);
		mGridView = (GridView) findViewById(R.id.gridView);
		loadingView = findViewById(R.id.loading_view);
		right = (ImageView) findViewById(R.id.btn_right);
		traffic = (RelativeLayout) findViewById(R.id.traffic);

		mPullRefreshScrollView = (PullToRefreshView)findViewById(R.id.scroll_w);
		// Turns on pull-up loading so the footer listener below can fire.
		mPullRefreshScrollView.setEnablePullLoadMoreDataStatus(true);
		mPullRefreshScrollView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				init();
			}
		});
		mPullRefreshScrollView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				loadmoreData();
			}
		});
		// Used only by showPopuList, to make the drop-down as wide as the display.
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		right.setOnClickListener(this);

	}

	@Override
	public void initData() {
		rightImage.setOnClickListener(this);
		title.setOnClickListener(this);
		mGridView.setNumColumns(2);//设置列数
		
		//设置间隙
		int horizontal = PhoneUtil.dip2px(mContext,14);
		int  vertical = PhoneUtil.dip2px(mContext,15);
		mGridView.setHorizontalSpacing(horizontal);
		mGridView.setVerticalSpacing(vertical);
	}

	/**
	 * Handles page-1 replies. It builds a new adapter around the fresh list, so any earlier pages
	 * are dropped from the grid.
	 */
	NetCallBack infoCallback = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			dismissProgressDialog();
			mPullRefreshScrollView.onHeaderRefreshComplete();
			disLoading(loadingView);

			@SuppressWarnings("unchecked")
			SingleResult<RoadInfoData> result = (SingleResult<RoadInfoData>) obj[0];
			roadinfoList = result.getData().getChildren();
			// The click listener captures this list, so a tap indexes the list this listener was
			// made for.
			final List<LiveItemStruct> tempList  = roadinfoList;
			mAdapter = new RoadAdapter(mContext, roadinfoList);
			mGridView.setAdapter(mAdapter);
			//条目点击事件
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					LiveItemStruct roadInfoStruct = tempList.get(position);
					Bundle bundle = new Bundle();
					bundle.putString("title", roadInfoStruct.getTitle());
					// Passes the item's title, ids and play URLs one by one, along with the whole
					// item as a serializable.
					bundle.putString("playBillID", roadInfoStruct.getPlaybillid());
					bundle.putString("catID", roadInfoStruct.getCatid());
					bundle.putString("conID", roadInfoStruct.getId());
					//视频地址
					bundle.putString("android_url", roadInfoStruct.getAndroid_url());
					bundle.putString("ios_url_hf", roadInfoStruct.getIos_url());
					bundle.putSerializable("liStruct", roadInfoStruct);
					TranTool.toAct(mContext, VideoZBActivity.class, bundle);
				}
			});
		}

		@Override
		public void onError(Object... obj) {
			mPullRefreshScrollView.onHeaderRefreshComplete();
			dismissProgressDialog();
			disLoading(loadingView);
			dismissProgressDialog();
			ObjResult oResult = (ObjResult) obj[0];
			AppTool.tlMsg(mContext, oResult.getMessage()+"");
		}
	};
	/**
	 * Handles load-more replies. It appends to roadinfoList and notifies the existing adapter.
	 */
	NetCallBack moreinfoCallback = new NetCallBack() {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... obj) {
			mPullRefreshScrollView.onFooterRefreshComplete();
			disLoading(loadingView);
			SingleResult<RoadInfoData> result = (SingleResult<RoadInfoData>) obj[0];
			List<LiveItemStruct> tempList = result.getData().getChildren();
			// Example: moreVersion 2 and listVersion 3 means a page-1 reload ran after this
			// request was sent, so these items belong to the old list and are dropped.
			if (moreVersion != listVersion) {
				return;
			}
			roadinfoList.addAll(tempList);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onError(Object... obj) {
			mPullRefreshScrollView.onFooterRefreshComplete();
			disLoading(loadingView);
			// The page number is rolled back only when the failure belongs to the current list.
			// After a reload, currentPage has already been reset to 1 and must not be lowered.
			if (moreVersion == listVersion) {
				currentPage--;
			}
			ObjResult oResult = (ObjResult) obj[0];
			AppTool.tlMsg(mContext, oResult.getMessage()+"");
		}
	};
	
	/*** 获取Column列表 */
	NetCallBack catcallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			disLoading(loadingView);
			dismissProgressDialog();

			@SuppressWarnings("unchecked")
			SingleResult<ColumnListData> result = (SingleResult<ColumnListData>) obj[0];
			
			childrens= result.getData().getChildren();
			if(ObjTool.isNotNull(childrens)){
				names = new ArrayList<>();
				catIds = new ArrayList<>();
				names.add("全部");
				// Position 0 of the drop-down selects the "115" id, the same one used when no
				// category is set.
				catIds.add("115");
				for (CategoryStruct categoryStruct : childrens) {
					names.add(categoryStruct.getCatname());
					catIds.add(categoryStruct.getCatid());
				}
			}
		}

		@Override
		public void onError(Object... obj) {
			disLoading(loadingView);
			dismissProgressDialog();
			ObjResult oResult = (ObjResult) obj[0];
			AppTool.tlMsg(mContext, oResult.getMessage()+"");
		}
	};

	//点击
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//弹出popuplist
		case R.id.title:
			showPopuList();
			break;
		case R.id.rightImage:
			TranTool.toAct(mContext, UserCenterActivity.class);
			break;
		case R.id.btn_right:
			//1.创建动画对象
			final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator arg0) {
					//2.创建估值器
					IntEvaluator ins = new IntEvaluator();
					//3. 根据比例求出正确的值
					Integer evaluate = ins.evaluate(valueAnimator.getAnimatedFraction(), traffic.getHeight(),0);
					// The new height takes effect only once requestLayout runs.
					traffic.getLayoutParams().height = evaluate;
					traffic.requestLayout();
				}
			});
			valueAnimator.setDuration(300);
			valueAnimator.start();
			break;
		default:
			break;
		}

	}

	/***
	 * 显示PopupWindowStreet
	 */
	private void showPopuList() {
		if (popupwin == null) {
			// The popup is built once, with whatever names holds at that moment; later calls reuse
			// it.
			popupwin = new PopupWindowStreet(mContext,  names);
		}
		popupwin.setOutsideTouchable(true);//点击外面的时候让popuplist消失
		popupwin.setWidth(wm.getDefaultDisplay().getWidth());
		popupwin.showAsDropDown(head, 0, 0);
		// The listener is set again on every show, replacing the previous one.
		popupwin.setOnClickListener(new PopupWindowStreet.onClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping the entry that is already selected just closes the popup. Any other
				// entry switches the category, updates the title, reloads from page 1 and sends a
				// click log labelled with the category name.
				if (selectIndex== position) {
					popupwin.dismiss();
				}else {
					showProgressDialog();
					selectIndex = position;
					popupwin.notifyDataChanged();
					popupwin.dismiss();
					currentCatId = catIds.get(position);
					title.setText(names.get(position));
					// isFirstLoading is already false here, so init fetches only the road page for
					// the new category.
					init();
					//点击统计
					OnClickInfo on = new OnClickInfo();
					on.setLabel(names.get(position));
					MATool.getInstance().sendActionLog(mContext, "路况", "btn_click" ,JSONHelper.toJSON(on));
				}
			}
		});
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		//判断用户是否登录
		if (UserUtil.isLogin()) {
			CustomApplication.instance.getImageLoader().displayImage(UserUtil.readUser().getAvatar(), rightImage, CustomApplication.optionsCircleRount, CustomApplication.afdListener);
		} else {
			rightImage.setImageResource(R.drawable.def_user);
		}
	}
	
}
