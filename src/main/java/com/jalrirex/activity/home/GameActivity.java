/*
 * Shows a single-page pager holding a ShakeView, plus a text tab that opens a game web page and a
 * popup menu. init reads the cached system config from COLUMN_PATH + "sys", parses it with the
 * GET_SERVER_TIME response type, and searches block "1" for menu "5". That menu supplies pageName
 * and the game URL, which are used both to load the ShakeView and when "right" is tapped. The left
 * image shows a popup whose items open a web form or the rules page, and it also calls
 * requestNotice on the ShakeView. isShowActivity is true only between onResume and onPause.
 */
package com.jalrirex.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.TxtImgNewActivity;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.TvInfo;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.ShakeView;
import com.jalrirex.view.popupwindow.PopupWindowLists;
import com.evnoto.util.FileTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends BaseActivity {
	private ViewPager vpViewPager = null;
	private List<View> views = null;
	private MyPagerAdapter myPagerAdapter = null;
	private TvInfo tvInfo = null;
	private TextView left,right;
	private ImageView rightImage;
	public boolean isShowActivity;
	private ImageView leftImage;
	private PopupWindowLists popupWindowLists;
	private Block.MenusEntity menusEntity;
	/**
	 * Stays null when the cache file yields nothing; menusEntity is then never set, and pageName
	 * is not assigned here.
	 */
	private SingleResult<SystemInfo> sys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_game);
		init();
	}
	
	private void init(){
		mContext = this;
		String jsonStr = FileTool.readFile(CommonData.COLUMN_PATH + "sys");
		if (ObjTool.isNotNull(jsonStr)) {
			sys = (SingleResult<SystemInfo>) RequestDataTask
					.getLocalData(ServerPath.GET_SERVER_TIME, jsonStr);
		}
		//从本地缓存的系统配置中取菜单
		if(ObjTool.isNotNull(sys) && ObjTool.isNotNull(sys.getData()) && ObjTool.isNotNull(sys.getData().getBlocks())){
			// The break below leaves only the inner loop and the outer loop keeps going. If two
			// blocks both have id "1" and a menu "5" (A, then B), menusEntity ends up as B.
			for(int i= 0; i<sys.getData().getBlocks().size() ; i++){
				Block block = sys.getData().getBlocks().get(i);
				if("1".equals(block.getBlock_id())){
					if(ObjTool.isNotNull(block.getMenus())){
						for(int j=0 ;j< block.getMenus().size();j++){
							//取id为5的菜单
							if("5".equals(block.getMenus().get(j).getMenu_id())){
								menusEntity = block.getMenus().get(j);
								pageName = menusEntity.getName();
								break;
							}
						}
					}
				}
			}
		}
		// initData and the right-button click both read the game URL from menusEntity; without
		// menu "5" under block "1" there is no game URL, and opening it only says so.
		initView();
		// Must follow initView, because initData sets text and listeners on the views that
		// initView looks up.
		initData();
	}

	@Override
	public void initView() {
		vpViewPager = (ViewPager) findViewById(R.id.vpViewPager);
		left = (TextView) findViewById(R.id.left);
		right = (TextView) findViewById(R.id.right);
		rightImage = (ImageView) findViewById(R.id.rightImage);
		leftImage = (ImageView) findViewById(R.id.leftImage);
	}

	@Override
	public void initData() {
		left.setText("摇橙乐");
		// The only page is the ShakeView, so the left tab is marked selected from the start and
		// gets no click handler.
		left.setSelected(true);
		right.setText("看度自贡游戏");
		right.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		// Needs an extras bundle with a TvInfo under "tvinfo"; that value is handed unchanged to
		// the ShakeView.
		tvInfo = (TvInfo) this.getIntent().getExtras()
				.getSerializable("tvinfo");
		views = new ArrayList<View>();
		ShakeView shakeView = new ShakeView(mContext);
		// Passes null as the URL when menu "5" was not found, and the right-tab click does the
		// same.
		shakeView.loadView(tvInfo,menusEntity == null ? null : menusEntity.getType_data().getGameurl());
		views.add(shakeView);
		showViewPager();
		// Built once here and reused by each showPopList call. Item 0 opens the inner web form,
		// item 1 opens the rules page, and other ids do nothing.
		popupWindowLists = new PopupWindowLists((Activity) mContext, new PopupWindowLists.PopupListLintener() {
			@Override
			public void selectItem(int currentId) {
				if (currentId == 0) {// 商家加入
					AppUtil.openWebInner(mContext,
							"http://www.tvstation.example/index.php?m=formguide&c=index&a=show&formid=64&siteid=1",
							"商家加入", null);
				} else if (currentId == 1) {// 游戏规则
					turnYxgz();
				} 
			}
		});
	}

	private void showViewPager() {
		if (myPagerAdapter == null) {
			myPagerAdapter = new MyPagerAdapter(views);
			vpViewPager.setAdapter(myPagerAdapter);
		} else {
			myPagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.right:
			AppUtil.openWebInner(mContext,menusEntity == null ? null : menusEntity.getType_data().getGameurl(),
					"看度自贡游戏", null);
			// onClickInfo comes from BaseActivity and is shared; its label is overwritten before
			// each log, so the serialized JSON carries only this click's label.
			onClickInfo.setLabel("看度自贡游戏");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click",
					JSONHelper.toJSON(onClickInfo));
			break;
		case R.id.rightImage:
			TranTool.toAct(mContext,UserCenterActivity.class);
			break;
		case R.id.leftImage:
			showPopList();
			// The adapter is checked by type, so requestNotice runs only when page 0 really is the
			// ShakeView.
			if(myPagerAdapter.getItemAtPosition(0) instanceof ShakeView){
				((ShakeView)myPagerAdapter.getItemAtPosition(0)).requestNotice();
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Public flag; it is false while paused and is set back to true in onResume.
		isShowActivity = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isShowActivity = true;
		if (UserUtil.isLogin()) {// 用户已登录
			CustomApplication.instance.getImageLoader().displayImage(
					(UserUtil.readUser().getAvatar()), rightImage,
					CustomApplication.optionsCircleRount,
					CustomApplication.afdListener);

		} else {
			rightImage.setImageResource(R.drawable.def_user);

		}
	}
	protected void showPopList() {
		// Anchors the popup under R.id.head, offset right by the dp5 dimension and up by 10
		// pixels.
		popupWindowLists.showAsDropDown(findViewById(R.id.head),getResources().getDimensionPixelOffset(R.dimen.dp5), -10);
	}
	
	//跳转游戏规则
		private void turnYxgz() {
			Bundle bundle = new Bundle();
			// The rules page gets a fixed catID and title, and receives this page's pageName so
			// that its own logs can refer back to this screen.
			bundle.putString("catID", "911");
			bundle.putString("title", "游戏规则");
			bundle.putString("pageName", pageName);
			TranTool.toAct(mContext, TxtImgNewActivity.class,bundle);
			onClickInfo.setLabel("游戏规则");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click",JSONHelper.toJSON(onClickInfo));
		}
}
