/*
 * Builds the convenience-services screen mainly from a cached system configuration file. init
 * parses it and keeps three blocks: block 1's menu with id 4 replaces the menu from the intent,
 * and blocks 5 and 7 fill the top and bottom grids. The chosen menu's banner and centre-ad
 * category ids each start an asynchronous content-list request; middleGalleryCallBack fills the
 * gallery, and listCallBack shows the first item in bigImage and keeps it for clicks. onResume
 * refreshes the header avatar every time the screen returns.
 */
package com.jalrirex.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.GridZhengwuAdpter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.AutoNoSwitchGallery;
import com.jalrirex.view.NoScrollGridView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

/**
 * 便民
 *
 */
public class BianMinActivity extends BaseActivity{

	//头部
	private TextView center;
	private ImageView rightImage;

	private NoScrollGridView topView,bottomView;
	private AutoNoSwitchGallery middleView;

	/**
	 * Starts as the intent's menu and may be replaced in init by menu 4 of block 1 from the cached
	 * config.
	 */
	private Block.MenusEntity menusEntity;
	private Block top,bottom;
	private SingleResult<SystemInfo> sys;

	private ImageView bigImage;

	private ContentStruct contentStruct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zhengwu);
		init();
	}

	private void init() {
		mContext = this;
		menusEntity = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		// The intent must carry a "menu" extra, as getName is called on it directly. pageName is
		// taken before the config loop, so it keeps the intent menu's name even when menusEntity
		// is later replaced; an empty name falls back to "便民".
		pageName = TextUtils.isEmpty(menusEntity.getName())?"便民":menusEntity.getName();

		// When the cached file is missing or empty, sys stays null, both grids stay unset and the
		// intent's menu is used for the banner and ad.
		String jsonStr = FileTool.readFile(CommonData.COLUMN_PATH+"sys");
		if(ObjTool.isNotNull(jsonStr)){
			// The cached text is parsed as if it were a GET_SERVER_TIME response and then cast to
			// the expected result type.
			sys = (SingleResult<SystemInfo>) RequestDataTask.getLocalData(ServerPath.GET_SERVER_TIME,jsonStr);
		}

		if(ObjTool.isNotNull(sys) && ObjTool.isNotNull(sys.getData()) && ObjTool.isNotNull(sys.getData().getBlocks())){
			for(int i=0;i<sys.getData().getBlocks().size();i++){
				Block block = sys.getData().getBlocks().get(i);
				// break leaves only the inner menu search. Blocks 5 and 7 are plain assignments,
				// so if two blocks share an id the later one wins: blocks [5a, 5b] leave top as
				// 5b.
				if("1".equals(block.getBlock_id()) && ObjTool.isNotNull(block.getMenus())){
					for(int j=0;j<block.getMenus().size();j++){
						if(block.getMenus().get(j).getMenu_id().equals("4")){
							menusEntity = block.getMenus().get(j);
							break;
						}
					}
				}else if("5".equals(block.getBlock_id()) && ObjTool.isNotNull(block.getMenus())){
					top = block;
				}else if("7".equals(block.getBlock_id()) && ObjTool.isNotNull(block.getMenus())){
					bottom = block;
				}
			}
		}

		// initView must run first, because initData's loaders use the grids, gallery and big image
		// it looks up.
		initView();
		initData();
	}

	@Override
	public void initView() {
		topView = (NoScrollGridView) findViewById(R.id.topView);
		bottomView = (NoScrollGridView) findViewById(R.id.bottomView);
		middleView = (AutoNoSwitchGallery) findViewById(R.id.middleView);
		middleView.setWidthAndHight(750, 200);
		middleView.setTitleVisible(false);

		center = (TextView) findViewById(R.id.center);

		rightImage = (ImageView) findViewById(R.id.rightImage);

		//头部
		center.setText(pageName);
		rightImage.setOnClickListener(this);

		bigImage = (ImageView) findViewById(R.id.bigImage);
		bigImage.setOnClickListener(this);
	}

	@Override
	public void initData() {
		loadTopView();
		loadBottomView();

		// getType_data() must be non-null here. The gallery is shown before the request returns,
		// so it stays visible even if no items arrive.
		if(ObjTool.isNotNull(menusEntity) && ObjTool.isNotNull(menusEntity.getType_data().getBanner_catid())){
			//获取轮播图数据
			middleView.setVisibility(View.VISIBLE);
			loadMiddleGalleryData(menusEntity.getType_data().getBanner_catid());
		}

		if(ObjTool.isNotNull(menusEntity) && ObjTool.isNotNull(menusEntity.getType_data().getCenter_ad_catid())) {
			//获取中间广告数据
			bigImage.setVisibility(View.VISIBLE);
			loadListData(menusEntity.getType_data().getCenter_ad_catid());
		}
	}

	/**
	 * 加载底部View
	 */
	private void loadBottomView() {
		if(ObjTool.isNotNull(bottom)){
			// The click position indexes the same menu list the adapter shows, so position 2 opens
			// the third grid item.
			bottomView.setAdapter(new GridZhengwuAdpter(mContext,bottom.getMenus()));
			bottomView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					AppUtil.turnToSecondAct(mContext,"zigong",bottom.getMenus().get(arg2),pageName,null);
				}
			});
		}
	}

	/**
	 * 加载顶部View
	 */
	private void loadTopView() {
		if(ObjTool.isNotNull(top)){
			topView.setAdapter(new GridZhengwuAdpter(mContext,top.getMenus()));
			topView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					AppUtil.turnToSecondAct(mContext,"zigong",top.getMenus().get(arg2),pageName,null);
				}
			});
		}
	}

	/**
	 * 加载轮播图
	 */
	private void loadMiddleGalleryData(String vod_banner_catid) {
		if(ObjTool.isNotNull(vod_banner_catid)){
			RequestDataTask requestDataTask_topic = new RequestDataTask(middleGalleryCallBack);
			// Requests page 1 with 15 items, the first search type and the listed fields; the
			// callback decides what is shown.
			requestDataTask_topic.execute(ServerPath.HEAD_CONTS_LIST,
					new ConListReq(vod_banner_catid,"zigong",15,1, CommonData.SEARCHTYPE[0],
							"isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
		}
	}

	/**
	 * 加载内容
	 */
	private void loadListData(String vod_catlist_catid) {
		if(ObjTool.isNotNull(vod_catlist_catid)) {
			RequestDataTask requestDataTask = new RequestDataTask(listCallBack);
			// Same request shape as the gallery, but listCallBack keeps only the first returned
			// item.
			requestDataTask.execute(ServerPath.HEAD_CONTS_LIST,
					new ConListReq(vod_catlist_catid,"zigong",15,1, CommonData.SEARCHTYPE[0],
							"isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
		}
	}

	/**
	 * 填充轮播图数据
	 * @param galleryList 轮播图数据
	 */
	private void fillGalleryData(List<ContentStruct> galleryList){
		if(ObjTool.isNotNull(galleryList)){
			middleView.setVisibility(View.VISIBLE);
			middleView.setData(galleryList,pageName,"大图推荐","zigong");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightImage:
			TranTool.toAct(mContext, UserCenterActivity.class);
			break;
		case R.id.bigImage:
			// contentStruct stays null until listCallBack succeeds, so a tap on the big image
			// before then does nothing.
			if(ObjTool.isNotNull(contentStruct)){
				AppUtil.conSwitchNew(mContext,contentStruct,"眼界_生活","广告","zigong");
			}
			break;
		}
	}

	NetCallBack listCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			// Only element 0 is used: it becomes the click target and its thumbnail is loaded into
			// bigImage.
			if(ObjTool.isNotNull(obj) && AppUtil.getContentStructList(obj[0]).size()>0){
				contentStruct = AppUtil.getContentStructList(obj[0]).get(0);
				CustomApplication.instance.getImageLoader().displayImage(AppUtil.getContentStructList(obj[0]).get(0).getThumb(), bigImage, CustomApplication.optionsGallery, CustomApplication.afdListener);
			}
		}
		@Override
		public void onError(Object... obj) {
			// Expects the error callback to carry a message object at index 0.
			AppTool.tsMsg(mContext, obj[0].toString());
		}
	};

	NetCallBack middleGalleryCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			if(ObjTool.isNotNull(obj)){
				// An empty result leaves the gallery as initData set it.
				if(AppUtil.getContentStructList(obj[0]).size()>0){
					fillGalleryData(AppUtil.getContentStructList(obj[0]));
				}
			}
		}
		@Override
		public void onError(Object... obj) {
			AppTool.tsMsg(mContext, obj[0].toString());
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a login or logout done elsewhere shows up;
		// rightImage is already found because onCreate runs before onResume.
		if(UserUtil.isLogin()){
			CustomApplication.instance.getImageLoader().displayImage(UserUtil.readUser().getAvatar(), rightImage, CustomApplication.optionsCircleRount, CustomApplication.afdListener);
		}else {
			rightImage.setImageResource(R.drawable.def_user);
		}
	}
}
