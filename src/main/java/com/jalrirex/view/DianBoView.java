/*
 * Builds a pull-to-refresh page from two server requests: one fills a top gallery from a banner
 * category id, and the other returns a category tree that is turned into titled two-column grids.
 * loadLiveData stores both ids and the source tag, shows the loading view and starts both
 * requests. A header pull repeats the requests with the stored ids. Each callback ends the refresh
 * header and hides the loading view, so whichever reply arrives first dismisses it. Tapping a grid
 * cell opens ZhuanTiSmallActivity with that category's details.
 */
package com.jalrirex.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.activity.ZhuanTiSmallActivity;
import com.jalrirex.adapter.GridDianBoAdpter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CateEntity;
import com.jalrirex.model.CateListStruct;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.handmark.pulltorefresh.library.PullToRefreshView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.List;

public class DianBoView extends BaseFrameLayout {

	private LinearLayout dianbo;
	private AutoNoSwitchGalleryStyle2 noScrollGridView;

	private PullToRefreshView mPullRefreshScrollView = null;
	/**
	 * Latest category tree from the list request; it is replaced on every successful reply and
	 * read only by showDianBoView.
	 */
	private SingleResult<CateListStruct> cateResult;
	private String banner_catid = "";// 顶部banner的catid
	private String catlist_catid = "";// 点播-点播集合列表
	
	/**
	 * Items from the last non-empty gallery reply; a reply with no items leaves this list and the
	 * shown gallery unchanged.
	 */
	protected List<ContentStruct> allGalleryList;

	private String source ="";// 来源标识
	
	@SuppressWarnings("deprecation")
	NetCallBack  listCallBack = new NetCallBack(){
	
		@Override
		public void onSuccess(Object... obj) {
			mPullRefreshScrollView.onHeaderRefreshComplete();
			disLoading(loadingView);
			if(ObjTool.isNotNull(obj)){
				// The cast assumes the first callback argument is the parsed category result of
				// the CAT_LIST request.
				cateResult=(SingleResult<CateListStruct>) obj[0];
				showDianBoView();
			}
		}

		@Override
		public void onError(Object... obj) {
			mPullRefreshScrollView.onHeaderRefreshComplete();
			disLoading(loadingView);
		}
	};
	
	/**
	 * Handles the gallery reply. On error the gallery is hidden and the text of the first callback
	 * argument is passed to AppTool.tsMsg.
	 */
	NetCallBack topGalleryCallBack = new NetCallBack(){

		@Override
		public void onSuccess(Object... obj) {
			mPullRefreshScrollView.onHeaderRefreshComplete();
			disLoading(loadingView);
			if(ObjTool.isNotNull(obj)){
				// An empty item list is ignored, so a refresh that returns nothing keeps the
				// gallery that is already shown.
				if(AppUtil.getContentStructList(obj[0]).size() > 0){
					allGalleryList=AppUtil.getContentStructList(obj[0]);
					fillGalleryData(allGalleryList);
				}
			}
		}

		@Override
		public void onError(Object... obj) {
			mPullRefreshScrollView.onHeaderRefreshComplete();
			noScrollGridView.setVisibility(View.GONE);
			disLoading(loadingView);
			AppTool.tsMsg(mContext,obj[0].toString());
		}
	};

	public DianBoView(Context context) {
		super(context);
		init(context);
	}

	public DianBoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DianBoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Shared by all three constructors. It inflates view_dianbo into this view and looks up the
	 * gallery, the grid container and the refresh view. It turns off load-more so that only a
	 * header pull triggers reloads.
	 */
	private void init(final Context context) {
		mContext = context;
		pageName = "点播播放页面";

		View view = LayoutInflater.from(context).inflate(
				R.layout.view_dianbo, this);
		loadingView = view.findViewById(R.id.loading_view);
		dianbo = (LinearLayout) view.findViewById(R.id.dianbo);
		noScrollGridView = (AutoNoSwitchGalleryStyle2) view.findViewById(R.id.noScrollGridView);
		
		mPullRefreshScrollView = (PullToRefreshView) findViewById(R.id.scroll_w);
		mPullRefreshScrollView.setEnablePullLoadMoreDataStatus(false);
		mPullRefreshScrollView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener(){
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				
				// Only ids stored by loadLiveData are requested, and an empty id skips its own
				// request.
				if(ObjTool.isNotNull(banner_catid)){//顶部大图
					loadTopGalleryData(banner_catid);
				}
				if(ObjTool.isNotNull(catlist_catid)){//点播集合
					loadListData(catlist_catid);
				}
				// With neither id set no request runs and no callback would end the refresh, so it
				// is ended here; otherwise the header would keep spinning.
				if(!ObjTool.isNotNull(banner_catid) && !ObjTool.isNotNull(catlist_catid)){
					mPullRefreshScrollView.onHeaderRefreshComplete();
				}
			}
		});
	}
	
	/**
	 * 打开点播集合的页面
	 * @param vod_banner_catid  顶部大图
	 * @param vod_catlist_catid  初始化数据及刷新数据 的catid
	 * @param sour  标识
	 */
	public void loadLiveData(String vod_banner_catid,String vod_catlist_catid,String sour){
		this.banner_catid = vod_banner_catid;
		this.catlist_catid = vod_catlist_catid;
		this.source = sour;

		// The loading view stays up until the first callback returns, or until loadTopGalleryData
		// hides it at once because the banner id is empty.
		showLoading(loadingView);
		loadTopGalleryData(banner_catid);
		loadListData(catlist_catid);
	}

	/**
	 * Requests gallery items from HEAD_CONTS_LIST for the given category; the last argument lists
	 * the fields wanted for each item. With no id, the gallery and the loading view are hidden
	 * here, because no callback will run to do it.
	 */
	private void loadTopGalleryData(String vod_banner_catid) {
		if(ObjTool.isNotNull(vod_banner_catid)){
			new RequestDataTask(topGalleryCallBack).execute(ServerPath.HEAD_CONTS_LIST,new ConListReq(vod_banner_catid, source, 5, 1,CommonData.SEARCHTYPE[0],"isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
		}else{
			disLoading(loadingView);
			noScrollGridView.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests the category tree from CAT_LIST. An empty id sends nothing, which leaves the
	 * gallery path to hide the loading view.
	 */
	private void loadListData(String vod_catlist_catid) {
		if(ObjTool.isNotNull(vod_catlist_catid)){
			new RequestDataTask(listCallBack).execute(ServerPath.CAT_LIST, new ConListReq(vod_catlist_catid, source, 15, 1,CommonData.SEARCHTYPE[0],"isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
		}
	}

	private void fillGalleryData(List<ContentStruct> galleryList) {
		if(ObjTool.isNotNull(galleryList)){
			noScrollGridView.setVisibility(View.VISIBLE);
			noScrollGridView.setData(galleryList,pageName,"大图推荐",source);
		}
	}

	/**
	 * Rebuilds the grid section from cateResult. The guard returns and keeps the old views unless
	 * the result, its data, the data's children and the first child's children all exist. The path
	 * taken is data, then its first child, then that child's first child. Each child of that last
	 * node becomes one header pane plus one grid of its own children.
	 */
	private void showDianBoView() {
		if (!ObjTool.isNotNull(cateResult) || !ObjTool.isNotNull(cateResult.getData()) || !ObjTool.isNotNull(cateResult.getData().getChildren()) || !ObjTool.isNotNull(cateResult.getData().getChildren().get(0).getChildren())) {
			return;
		}
		List<CateEntity> list = cateResult.getData().getChildren().get(0).getChildren();

		// Cleared before adding, so a refresh replaces the grids instead of appending a second
		// copy. If the first branch has no children, the section is left empty.
		dianbo.removeAllViews();
		// 取第一个分类下的子栏目
		if (ObjTool.isNotNull(list.get(0).getChildren())) {
			List<CateEntity> childrenList = list.get(0).getChildren();
			for (final CateEntity mCateEntity : childrenList) {
				// 栏目中心
				final List<CateEntity> bean = mCateEntity.getChildren();
				// Two columns, with the dp10 size used for spacing and for padding on all sides.
				// The transparent background, cache hint and selector remove the default grid
				// styling.
				NoScrollGridView gridView=new NoScrollGridView(mContext);
				gridView.setNumColumns(2);
				gridView.setBackgroundResource(R.drawable.transparent_drawable);
				gridView.setCacheColorHint(getResources().getColor(
						R.color.transparent));
				gridView.setGravity(Gravity.CENTER);
				int m = getResources().getDimensionPixelOffset(R.dimen.dp10);
				gridView.setHorizontalSpacing(m);
				gridView.setVerticalSpacing(m);
				gridView.setPadding(m, m, m, m);
				gridView.setSelector(R.drawable.transparent_drawable);

				GridDianBoAdpter gridVideoAdpter = new GridDianBoAdpter(mContext, bean);
				gridView.setAdapter(gridVideoAdpter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Passes the tapped entry's catid, menu_id and name, plus the source tag.
						// pageName gets the name appended: a name "A" gives "点播播放页面_A".
						Bundle bundle = new Bundle();
						bundle.putString("catId", bean.get(position).getCatid());
						bundle.putString("menu_id",bean.get(position).getMenu_id());
						bundle.putString("title", bean.get(position).getCatname());
						bundle.putString("source", source);
						bundle.putString("pageName",pageName+ "_" + bean.get(position).getCatname());
						TranTool.toAct(mContext, ZhuanTiSmallActivity.class,bundle);
					}
				});

				// Inflated without a parent and added just before its grid, so each header sits
				// directly above the grid of the same column.
				View mPaneView = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.column_chengshi_view, null);
				TextView textView = (TextView) mPaneView
						.findViewById(R.id.content);
				TextView left = (TextView) mPaneView.findViewById(R.id.left);
				left.setBackgroundResource(R.color.cwzx_read);
				textView.setText(mCateEntity.getCatname());
				dianbo.addView(mPaneView);
				dianbo.addView(gridView);
			}
		}
	}
}
