/*
 * Builds the app's tab container, with one child activity per menu in the first block of the
 * cached system config. initView reads COLUMN_PATH + "sys" and parses it. For each menu in block
 * index 0 it adds a tab whose intent carries the menu under "menu". Menu ids 1, 89, 2, 4, 108 and
 * 128 map to fixed tags and activities, and any other id gets no tab. The bottom MainTableMenuView
 * is filled from the block with id "1"; its listener switches tabs using the same id-to-tag
 * mapping and logs a nav_click. The back key must be pressed twice within 2 seconds before the
 * activity finishes.
 */
package com.jalrirex.activity.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TabHost;

import com.jalrirex.activity.RealtimeTrafficActivity;
import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.MainTableMenuView;
import com.evnoto.app.BaseApplication;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends TabActivity {
	public final String TAG = HomeActivity.class.getSimpleName();
	/**
	 * Each tag both names a tab and serves as its indicator. onItemSelected switches tabs by these
	 * tags, so the id mappings in initView and in the listener must stay in step.
	 */
	public final String TAB_SHI_YE = "SHI_YE_ACTIVITY";
	public final String TAB_ZHI_BO = "ZHI_BO_ACTIVITY";
	public final String TAB_DIAN_BO = "DIAN_BO_ACTIVITY";
	public final String TAB_SHENG_HUO = "SHENG_HUO_ACTIVITY";
	public final String TAB_ZHENG_WU = "ZHENG_WU_ACTIVITY";
	public final String TAB_KAN_DU_QUAN = "KAN_DU_QUAN_ACTIVITY";
	public final String TAB_SUI_SHOU_PAI = "SUI_SHOU_PAI_ACTIVITY";

	private Context mContext;
	private MainTableMenuView table;
	private TabHost mTabHost;
	/**
	 * Static, so it can be read without an instance; it is set true in onCreate and false only on
	 * the double-back exit.
	 */
	public static boolean isEnter = false;// 软件是否进入
	/**
	 * Counts back presses, not time; the timer started on the first press resets it to 0.
	 */
	private int exitTime;// 退出的次数
	private SingleResult<SystemInfo> sys;
	private ProgressDialog progressDialog;

	public void showProgressDialog(String msg) {
		// The dialog is created lazily once and reused, so later calls only change its message and
		// show it again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
		}
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home);
		isEnter = true;
		mContext = this;
		// Must run before initView, because initView fills the table found here.
		findViewById();
		initView();
	}

	private void findViewById() {
		table = (MainTableMenuView) findViewById(R.id.table);
	}

	private void initView() {
		mTabHost = this.getTabHost();

		String jsonStr = FileTool.readFile(CommonData.COLUMN_PATH + "sys");
		if (ObjTool.isNotNull(jsonStr)) {
			sys = (SingleResult<SystemInfo>) RequestDataTask
					.getLocalData(ServerPath.GET_SERVER_TIME, jsonStr);

			// With no parsed data or no blocks, it returns before any tab or bottom menu is built.
			if (sys == null || sys.getData() == null || sys.getData().getBlocks() == null
					|| sys.getData().getBlocks().isEmpty()) {
				return;
			}
			// Tabs come from the first block in the list, whatever its id. The bottom menu below
			// comes from block id "1", so tab switching works only for menus present in both.
			List<Block.MenusEntity> list = sys.getData().getBlocks().get(0).getMenus();
			Intent mIntent;
			for (Block.MenusEntity mMenusEntity : list) {
				mIntent = new Intent();
				mIntent.putExtra("menu", mMenusEntity);
				if (mMenusEntity.getMenu_id().equals("1")) {
					if (ObjTool.isNotNull(sys.getData().getRss())) {
						mIntent.putExtra("rss", sys.getData().getRss());
					}
					mIntent.setClass(mContext, YanJieActivity.class);
					mTabHost.addTab(mTabHost
							.newTabSpec(TAB_SHI_YE)
							.setIndicator(TAB_SHI_YE)
							.setContent(mIntent));
				} else if (mMenusEntity.getMenu_id().equals("89")) {
					mIntent.setClass(mContext, DemandLiveActivity.class);
					mTabHost.addTab(mTabHost
							.newTabSpec(TAB_ZHI_BO)
							.setIndicator(TAB_ZHI_BO)
							.setContent(mIntent));
				} else if (mMenusEntity.getMenu_id().equals("2")) {
					// "catid" is added only when the menu's type data has one.
					if (ObjTool.isNotNull(mMenusEntity.getType_data()
							.getCatid())) {
						mIntent.putExtra("catid", mMenusEntity.getType_data()
								.getCatid());
					}
					mIntent.setClass(mContext, RealtimeTrafficActivity.class);
					mTabHost.addTab(mTabHost
							.newTabSpec(TAB_DIAN_BO)
							.setIndicator(TAB_DIAN_BO)
							.setContent(mIntent));
				} else if (mMenusEntity.getMenu_id().equals("4")) {
					mIntent.setClass(mContext, BianMinActivity.class);
					mTabHost.addTab(mTabHost
							.newTabSpec(TAB_SHENG_HUO)
							.setIndicator(TAB_SHENG_HUO)
							.setContent(mIntent));
				} else if (mMenusEntity.getMenu_id().equals("108")) {
					String webUrl = "";
					// Picks the joiner from whether BBS_PATH already has a query: base "p" becomes
					// "p?", and "p?x=1" becomes "p?x=1&".
					if(ServerPath.BBS_PATH.trim().contains("?")){
						webUrl = ServerPath.BBS_PATH+"&";
					}else{
						webUrl = ServerPath.BBS_PATH+"?";
					}
					// The auth code and user agent are URL-encoded as UTF-8. When logged out, base
					// "p" ends as "p?&from=android"; when logged in, it ends as
					// "p?authcode=…&ua=…&from=android".
					if(ObjTool.isNotNull(UserUtil.getOpAuth())){
						try {
							webUrl += "authcode="+URLEncoder.encode(UserUtil.getOpAuth(),"UTF-8")+"&ua="+URLEncoder.encode(BaseApplication.USER_AGENT,"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					webUrl += "&from=android";
					Bundle b = new Bundle();
					b.putString("webUrl", webUrl);
					b.putString("title", "看度圈");
					b.putString("op_auth", null);
					mIntent.putExtras(b);
					mIntent.setClass(mContext,WebInnerOpenNewActivity.class);
					mTabHost.addTab(mTabHost
							.newTabSpec(TAB_KAN_DU_QUAN)
							.setIndicator(TAB_KAN_DU_QUAN)
							.setContent(mIntent));
					
				} else if(mMenusEntity.getMenu_id().equals("128")){
					mIntent.setClass(mContext, ReadilyshootHomeAct.class);
					mTabHost.addTab(mTabHost
							.newTabSpec(TAB_SUI_SHOU_PAI)
							.setIndicator(TAB_SUI_SHOU_PAI)
							.setContent(mIntent));
				}
			}
			// Opens on the tab tagged TAB_SHI_YE, the one built for menu id "1".
			mTabHost.setCurrentTabByTag(TAB_SHI_YE);

			if (ObjTool.isNotNull(sys) && ObjTool.isNotNull(sys.getData())
					&& ObjTool.isNotNull(sys.getData().getBlocks())) {
				// Every block with id "1" calls table.initView again, so the last such block
				// decides the bottom menu.
				for (int i = 0; i < sys.getData().getBlocks().size(); i++) {
					Block block = sys.getData().getBlocks().get(i);
					if ("1".equals(block.getBlock_id())) {
						if (ObjTool.isNotNull(block.getMenus())) {
							// 底部tab菜单
							table.initView(block.getMenus(), mListener);
						}
					}
				}
			}
		}
	}

	private MainTableMenuView.MainTableMenuViewListener mListener = new MainTableMenuView.MainTableMenuViewListener() {

		@Override
		public void onItemSelected(Block.MenusEntity menu, int pos) {
			// A fresh OnClickInfo for each tap. The menu name serves both as the label and as the
			// page name of the nav_click log.
			OnClickInfo onClickInfo = new OnClickInfo();
			if (menu.getMenu_id().equals("1")) {
				mTabHost.setCurrentTabByTag(TAB_SHI_YE);
			} else if (menu.getMenu_id().equals("89")) {
				mTabHost.setCurrentTabByTag(TAB_ZHI_BO);
			} else if (menu.getMenu_id().equals("2")) {
				mTabHost.setCurrentTabByTag(TAB_DIAN_BO);
			} else if (menu.getMenu_id().equals("4")) {
				mTabHost.setCurrentTabByTag(TAB_SHENG_HUO);
			} else if (menu.getMenu_id().equals("108")) {
				mTabHost.setCurrentTabByTag(TAB_KAN_DU_QUAN);
			} else if(menu.getMenu_id().equals("128")){
				mTabHost.setCurrentTabByTag(TAB_SUI_SHOU_PAI);
			}
			onClickInfo.setLabel(menu.getName());
			MATool.getInstance().sendActionLog(mContext, menu.getName(),
					"nav_click", JSONHelper.toJSON(onClickInfo));
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	protected void showAlertDialog(String title, String message,
			String positiveText, DialogInterface.OnClickListener onPositiveClickListener,
			String negativeText, DialogInterface.OnClickListener onNegativeClickListener) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, onPositiveClickListener)
				.setNegativeButton(negativeText, onNegativeClickListener)
				.show();

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Post-increment: the first press (0) shows a toast and schedules a reset after 2000
			// ms, and a second press before the reset (1) finishes. Later presses (2 or more)
			// match no case but are still consumed.
			switch (exitTime++) {
			case 0:
				AppTool.tsMsg(mContext, "再按一次退出");
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						exitTime = 0;
						// Cancelling inside its own task stops the timer's thread once the
						// one-shot reset has run.
						timer.cancel();
					}
				}, 2000);
				break;
			case 1:
				isEnter = false;
				finish();
				break;
			}
			// The back key-down is consumed here, so the default back handling never sees it; all
			// other events go to super.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
