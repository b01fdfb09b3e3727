/*
 * Shows the logged-in user's history list from the server, opens an entry on tap and deletes it on
 * a confirmed long press. onResume calls loadData, whose response goes to bookMarkListCallBack;
 * that stores the list in conList and calls fillData to build the adapter and attach both item
 * listeners. A confirmed long press stores the row index in delPos and calls deleteBmItem, and
 * bmDelCallBack then removes that same index from conList. conList and delPos are the state these
 * steps share, so a row is removed only after the server reports success.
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
import com.jalrirex.model.request.BookMarkDelReq;
import com.jalrirex.model.request.BookMarkListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

public class UserBookMarkActivity extends BaseActivity {
	ListView conListView;
	/**
	 * Stays null until the first list response arrives. It is replaced whenever a new list
	 * arrives, and bmDelCallBack removes entries from it in place.
	 */
	List<ContentStruct> conList = null;
	ConListNewAdapter conListAdapter;
	/**
	 * Written only when the user confirms a delete. deleteBmItem reads it to pick the id to send,
	 * and bmDelCallBack reads it to pick the row to remove.
	 */
	int delPos = 0;   //删除哪一项   默认是0

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_only_conlist);
		init();
	}

	private void init(){
		mContext = this;
		pageName = getResources().getString(R.string.UserBookMarkActivity);
		initHeader();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A request is made only when checkLogin passes and ObjTool.isNotNull rejects conList, as
		// it does for the null before the first load. Coming back to the screen after a successful
		// load does not fetch again.
		if (AppUtil.checkLogin(mContext)){
			if(!ObjTool.isNotNull(conList)){
				loadData();
			}
		}
	}

	@Override
	public void initView() {
		conListView = (ListView) findViewById(R.id.con_listview);
	}

	@Override
	public void initData() {
		header.headTitleTv.setText("历史记录");
		header.headLeftTv.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.headLeft:
					exit();
					break;
			}
		}
	};
	@Override
	public void onClick(View v) {

	}
	
	
	NetCallBack bmDelCallBack = new NetCallBack(){

		@Override
		public void onSuccess(Object... object) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "删除成功");
			// Removes by the index saved at confirmation, then asks the list to redraw.
			conList.remove(delPos);
			conListAdapter.notifyDataSetChanged();
		}

		@Override
		public void onError(Object... object) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, ""+object[0]);
		}
		
	};
	
	void loadData(){
		showProgressDialog();
		// Sends the auth token with the values 1 and 15. The reply is handled by
		// bookMarkListCallBack.
		new RequestDataTask(bookMarkListCallBack).execute(ServerPath.HEAD_BOOKMARK_LIST,new BookMarkListReq(UserUtil.getOpAuth(),1,15));
	}
	
	NetCallBack bookMarkListCallBack = new NetCallBack(){

		@Override
		public void onSuccess(Object... object) {
			dismissProgressDialog();
			if (ObjTool.isNotNull(object)) {
				// The first argument is cast to a SingleResult. Its data's list replaces conList,
				// and fillData rebuilds the view from it.
				SingleResult<ContentListResult> bookResult = (SingleResult<ContentListResult>) object[0];
				conList = bookResult.getData().getLists();
				fillData();
			}			
		}

		@Override
		public void onError(Object... object) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, ""+object[0]);
		}
	};
	
	void fillData(){
		// When the list fails the ObjTool.isNotNull check, the adapter is left unchanged and only
		// the "无数据..." toast shows. Each call creates a new adapter and attaches the listeners
		// again.
		if (ObjTool.isNotNull(conList)) {
			conListAdapter = new ConListNewAdapter(conList, mContext);
			conListView.setAdapter(conListAdapter);
			//项的点击
			conListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int pos, long rowId) {
					ContentStruct contentStruct = conList.get(pos);
					// The item opens by its content id; afterwards the row gets its own id back,
					// which deleteBmItem sends.
					String entryId = contentStruct.getId();
					contentStruct.setId(contentStruct.getContentid());		
					AppUtil.conSwitchNew(mContext, contentStruct, getResources().getString(R.string.UserBookMarkActivity), "", "zigong");
					contentStruct.setId(entryId);
				}
			});
			//项的长按点击
			conListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int pos, long rowId) {
					// The row index is copied into a final local so the dialog listener can read
					// it. delPos is set only on confirm, so cancelling leaves it unchanged.
					final int deletePos = pos;
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext); 
		            builder.setTitle("提示");
		            builder.setMessage("是否删除此条记录?");
		            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		            	public void onClick(DialogInterface dialog, int which) { 
		            		delPos = deletePos;
		            		deleteBmItem();
		            	}
	            	});
		            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            	public void onClick(DialogInterface dialog, int which) {}
	            	});
		            builder.show();
					// Returning true reports the long press as handled.
					return true;
				}
			});
		}else{
			AppTool.tsMsg(mContext, "无数据...");
		}
	}

	/**
	 * 删除历史记录项
	 */
	private void deleteBmItem() {
		showProgressDialog();
		// Sends the row's own id, which the tap handler restores after opening, together with the
		// auth token. The result goes to bmDelCallBack.
		new RequestDataTask(bmDelCallBack).execute(ServerPath.HEAD_BOOKMARK_DEL,new BookMarkDelReq((conList.get(delPos).getId()),UserUtil.getOpAuth()));
	}

}
