/*
 * Lists the user's favourites and lets them open or delete entries. When AppUtil.checkLogin passes
 * and no list is held yet, onResume sends a list request. Its callback stores the returned items
 * in conList, and fillData binds them to the ListView with tap and long-press handlers. A
 * confirmed long-press stores the row index in delPos. deleteFav then sends a delete request for
 * that row, and the delete callback removes the same index from conList and refreshes the adapter.
 */
package com.jalrirex.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.ConListNewAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentListResult;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.request.FavDelReq;
import com.jalrirex.model.request.FavListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

/**
 * 收藏页
 */
public class UserFavActivity extends BaseActivity {

	ConListNewAdapter conListAdapter;
	ListView conListView;
	
	List<ContentStruct> conList = null;
	/**
	 * Index of the row chosen for deletion. The confirm dialog, deleteFav and favDelCallBack all
	 * read it, so it must not change until the delete callback has run.
	 */
	int delPos = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_only_conlist);
		init();
	}
	
	private void init() {
		mContext  = this;
		pageName = this.getResources().getString(R.string.UserFavActivity);
		initHeader();
		initView();
		initData();
	}
	
	@Override
	public void initView() {
		conListView = (ListView) findViewById(R.id.con_listview);
	}


	@Override
	public void initData() {
		header.headTitleTv.setText("我的收藏"); 
		header.headLeftTv.setOnClickListener(clickListener);
	}
	
	/** 点击处理 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.headLeft:
				exit();	break;
			default:
				break;
			}
		}
	};
	
	void loadData() {
		showProgressDialog();
		// One fixed request is sent; no later pages are requested anywhere in this class.
		new RequestDataTask(favListCallBack).execute(ServerPath.HEAD_FAV_LIST, new FavListReq(UserUtil.getOpAuth(), 1, 15), "获取列表");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (AppUtil.checkLogin(mContext)) {
			// The list is fetched only while ObjTool.isNotNull rejects conList, so coming back to
			// this page keeps the list already held instead of loading it again.
			if (!ObjTool.isNotNull(conList)) {
				loadData();
			}
		}
	}
	
	/**
	 * 数据填充
	 */
	void fillData() {
		if(ObjTool.isNotNull(conList)) {
			conListAdapter = new ConListNewAdapter(conList, mContext);
			conListView.setAdapter(conListAdapter);
			conListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
						long arg3) {
					ContentStruct c = conList.get(pos);
					c.setId(c.getContentid()); // 收藏项的内容 id 在 contentid 中
					AppUtil.conSwitchNew(mContext, c, UserFavActivity.this.getResources().getString(R.string.UserFavActivity), "", "zigong");
				}
			});
			conListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						final int pos, long arg3) {
					final int deletePos = pos;
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("提示");
					builder.setMessage("是否删除此条记录?");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// delPos is written only when the user confirms, so cancelling leaves
							// the earlier index unchanged.
							delPos = deletePos;
							deleteFav();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.show();
					// Returning true consumes the long press, so the tap listener does not also
					// open the item.
					return true;
				}
			});
		} else {
			AppTool.tsMsg(mContext, "无数据...");
		}
	}
	
	private void deleteFav() {
		showProgressDialog();
		// The request sends the row's getIfinfavorite value as the key to delete, not its content
		// id.
		new RequestDataTask(favDelCallBack).execute(ServerPath.HEAD_FAV_DEL, new FavDelReq(UserUtil.getOpAuth(), conList.get(delPos).getIfinfavorite().longValue()));
	}
	
	/** 删除结果返回 **/
	NetCallBack favDelCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "删除成功");
			// 删除记录
			conList.remove(delPos);
			conListAdapter.notifyDataSetChanged();
		}
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			// Shows the first callback argument to the user as text.
			AppTool.tsMsg(mContext, obj[0]+"");
		}
	};

	NetCallBack favListCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			// When the callback gets no result, nothing is drawn and no message appears;
			// fillData's "无数据" toast shows only when the returned list fails the check.
			if(ObjTool.isNotNull(obj)) {
				SingleResult<ContentListResult> favResult = (SingleResult<ContentListResult>) obj[0];
				conList = favResult.getData().getLists();
				fillData();
			}
		}
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, obj[0]+"");
		}
	};

	
	@Override
	public void onClick(View v) {}
	



}
