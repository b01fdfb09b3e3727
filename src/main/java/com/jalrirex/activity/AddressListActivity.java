/*
 * Lists the user's delivery addresses fetched from the server, with a normal mode and an edit mode
 * switched by two header buttons. The list reloads on every resume, on pull-to-refresh and when
 * "完成" is tapped. Each result decides whether the empty view or the list is shown and which
 * adapter is installed. Tapping a row passes that address to PrizeDetailActivity, when that name
 * arrived as "formeActivity", or else to AddAddressActivity for editing. Leaving while in edit
 * mode asks for confirmation first.
 */
package com.jalrirex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.EditorUserAddressListAdapter;
import com.jalrirex.adapter.UserAddressListAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.request.AddressListReq;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowTwoButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity {
	
	private  LinearLayout add_address = null;
	private LinearLayout onAddress;
	private PullToRefreshListView pullToRefreshListView = null;
	protected View loadingView;
	/**
	 * Replaced, not refilled, by each successful load; adapters are built over whichever list is
	 * current when they are created.
	 */
	private List<UserAddress> userAddressesList = new ArrayList<UserAddress>(); 
	private UserAddressListAdapter uaAdapter = null;
	private EditorUserAddressListAdapter eualAdapter = null;
	
	/**
	 * Caller name from the intent; only "PrizeDetailActivity" changes what a row tap does, and a
	 * missing extra leaves null, which the equals call in the row listener tolerates.
	 */
	private String formeActivity = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_address_list);
		init();
	}
	
	private void init(){
		mContext = this;
		formeActivity = getIntent().getStringExtra("formeActivity");
		
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		add_address = (LinearLayout) findViewById(R.id.add_address);
		onAddress = (LinearLayout) findViewById(R.id.onAddress);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		loadingView = findViewById(R.id.loading_view);
		
		pullToRefreshListView.getRefreshableView().setDividerHeight(0);
		// Pulling only from the top triggers getUserAddress.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);	
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
	
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getUserAddress();
			}
		});
		pullToRefreshListView.setOnItemClickListener(new ListViewItemOnClickLIster());
	}

	@Override
	public void initData() {
		header.headTitleTv.setText("收货地址");
		header.headRightTv.setText("编辑");
		header.headRightTv.setTextColor(getResources().getColor(R.color.white_bule));
		header.headRightTv2.setText("完成");
		header.headRightTv2.setTextColor(getResources().getColor(R.color.white_bule));
		header.headRightTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Enters edit mode: hides "编辑", shows "完成" and swaps in the editor adapter over
				// the current list without reloading.
				setTitleShow(2);
				showEditorList();
			}
		});
		
		header.headRightTv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaving edit mode reloads from the server; headRightTv is made visible first so
				// onSuccess installs the normal adapter.
				setTitleShow(1);
				getUserAddress();
			}
		});
		
		// The progress dialog shown just below is dismissed by the first load, which onResume
		// starts.
		add_address.setOnClickListener(click);
		
		/********************** 初次加载 ***********************/
		showProgressDialog();
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	
	View.OnClickListener click = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {			
			case R.id.add_address:
				// No "address" extra is passed, so AddAddressActivity sends the form as a new
				// address.
				TranTool.toAct(mContext, AddAddressActivity.class);
				break;	
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return, for example after adding or editing an address, so the list
		// matches the server.
		getUserAddress();
	}
	
	/**
	 * 获取用户收货地址列表请求
	 */
	private void getUserAddress(){
		new RequestDataTask(new NetCallBack() {
			@Override
			public void onSuccess(Object... obj) {
				dismissProgressDialog();
				pullToRefreshListView.onRefreshComplete();
				// Clearing empties the list the installed adapter still holds before it is swapped
				// for the response data.
				userAddressesList.clear();
				if (ObjTool.isNotNull(obj)) {
					ListResult<UserAddress> oResult=(ListResult<UserAddress>) obj[0];
					userAddressesList = oResult.getData();
					// Null data becomes an empty list, so the adapters never receive null.
					if (userAddressesList == null) {
						userAddressesList = new ArrayList<UserAddress>();
					}
					if (ObjTool.isNotNull(userAddressesList)) {
						showHasAddress();
					}else{						
						showNoAddress();
					}
					// The normal adapter is used only in normal mode with at least one address;
					// otherwise the editor adapter is set, so normal mode with zero addresses
					// shows the empty view over an editor adapter on an empty list.
					if(header.headRightTv.getVisibility() == View.VISIBLE && ObjTool.isNotNull(userAddressesList)){
						showList();
					}else{
						showEditorList();
					}
				} else {
					// With no response object the empty view is shown and the list stays cleared.
					showNoAddress();
				}
			}
			
			@Override
			public void onError(Object... obj) {
				dismissProgressDialog();
				pullToRefreshListView.onRefreshComplete();
				ObjResult oResult=(ObjResult) obj[0];
				// Concatenating with "" turns a null message into the text "null".
				AppTool.tlMsg(mContext,""+oResult.getMessage());
			}
		}).execute(ServerPath.USER_ADDRESS_GET_LIST,new AddressListReq("app", UserUtil.getOpAuth()));

	}
	
	/**
	 * 显示没有收货地址的页数
	 */
	private void showNoAddress(){
		onAddress.setVisibility(View.VISIBLE);
		pullToRefreshListView.setVisibility(View.GONE);
	}
	
	/**
	 * 显示有收货地址的页面
	 */
	private void showHasAddress(){
		onAddress.setVisibility(View.GONE);
		pullToRefreshListView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示点击后的收货地址列表
	 */
	private void showList(){
		uaAdapter = new UserAddressListAdapter(userAddressesList, mContext);
		pullToRefreshListView.setAdapter(uaAdapter);
	}
	
	/**
	 * 显示编辑时的收货地址列表
	 */
	private void showEditorList(){
		eualAdapter = new EditorUserAddressListAdapter(userAddressesList, mContext);
		pullToRefreshListView.setAdapter(eualAdapter);
	}
	
	@Override
	protected void exit() {
		
		// headRightTv is gone only while in edit mode (see setTitleShow).
		if(header.headRightTv.getVisibility() == View.GONE){//编辑收货地址时
			showPop();
		}else{
			super.exit();
		}		
	}
	
	/**
	 * The left button finishes the screen and leaves edit mode; the other two callbacks have no
	 * code.
	 */
	protected void showPop() {
		PopupWindowTwoButton popupWindowTwoButton = new PopupWindowTwoButton((Activity) mContext, Html.fromHtml("温馨提示"), Html.fromHtml("确定要放弃此处编辑"),"确定","取消", new PopupWindowTwoButtonListener());
		popupWindowTwoButton.showAtLocation((View) findViewById(R.id.headerBar), Gravity.CENTER, 0, 0);
	}
	
	class PopupWindowTwoButtonListener implements PopupWindowListener {

		@Override
		public void leftButListener(float clickX, float clickY, Object object) {
			finish();
		}
		@Override
		public void rightButListener(float clickX, float clickY) {
		}
		@Override
		public void forkListener(float clickX, float clickY) {
		}
		
	}
	
	/**
	 * 设置标题显示
	 * @param numble 1显示编辑  2显示完成
	 */
	private void setTitleShow(int numble){
		// Values other than 1 and 2 change nothing.
		switch (numble) {
		case 1:
			header.headRightTv.setVisibility(View.VISIBLE);
			header.headRightTv2.setVisibility(View.GONE);
			break;
		case 2:
			header.headRightTv.setVisibility(View.GONE);
			header.headRightTv2.setVisibility(View.VISIBLE);
			break;
		}		
	}
	
	class ListViewItemOnClickLIster implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle bundle = new Bundle();
			// the list's header view takes position 0
			bundle.putSerializable("address", (Serializable) userAddressesList.get(position-1));
			// Coming from PrizeDetailActivity, the address is sent back through toActClearTop;
			// otherwise AddAddressActivity opens with it for editing.
			if("PrizeDetailActivity".equals(formeActivity)){
				TranTool.toActClearTop(mContext, PrizeDetailActivity.class, bundle);
			}else{
				TranTool.toAct(mContext, AddAddressActivity.class,bundle);
			}
		}
	}
	
}
