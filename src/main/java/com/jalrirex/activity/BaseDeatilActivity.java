/*
 * Abstract base for detail screens that show a shop header above a comment list, with a box for
 * posting a comment. A subclass sets up the views through initView and then calls
 * getCommentFromNet with its module and agency ids. callBack replaces commentList with the first
 * page from the server, and fillCommnetList either pushes it into the adapter or shows a "no
 * comments" placeholder. subMit posts the text from the edit box and, on success, fetches the list
 * again, which runs the same fill path.
 */
package com.jalrirex.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.CommentAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.TakeOutCommentStruct;
import com.jalrirex.model.request.CommentListReq;
import com.jalrirex.model.request.CommentSubStruct;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.ShopHeaderView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDeatilActivity extends BaseActivity{
	protected ShopHeaderView topView;
	protected ListView mListView;
	protected CommentAdapter commentAdapter;
	/**
	 * Cleared and refilled on each successful fetch, so it only ever holds the latest first page.
	 */
	protected List<TakeOutCommentStruct.Comment> commentList = new ArrayList<TakeOutCommentStruct.Comment>();
	protected TextView tvMore;
	protected TextView tvEmpty;
	protected RelativeLayout llComment;
	protected ImageView ivEdge;
	private InputMethodManager imm;
	private EditText editText;
	/**
	 * Made visible in initView and hidden by both fetch callbacks, whether the fetch succeeds or
	 * fails.
	 */
	protected View loadingiew;
	/**
	 * True until the first non-empty fill; after that each fill clears the adapter before adding,
	 * so comments are not duplicated.
	 */
	private boolean isFirstGet = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dining);
	}
	
	@Override
	public void initView() {
		loadingiew = findViewById(R.id.loading_view);
		loadingiew.setVisibility(View.VISIBLE);
		topView = (ShopHeaderView) findViewById(R.id.topview);
		mListView = (ListView) findViewById(R.id.listview);
		tvMore = (TextView) findViewById(R.id.tv_more);
		ivEdge = (ImageView) findViewById(R.id.iv_edge);
		TextView tvSubMit = (TextView) findViewById(R.id.tv_submit);
		
		tvSubMit.setOnClickListener(this);
		tvMore.setOnClickListener(this);
		commentAdapter = new CommentAdapter(true);
		mListView.setAdapter(commentAdapter);
		// Used by subMit to hide the soft keyboard after a submit.
		imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);		//软键盘的显示隐藏
		editText = (EditText) findViewById(R.id.edittext);

	}

	@Override
	public void initData() {
		// Taking focus away from the list keeps it from taking focus when the screen opens.
		mListView.setFocusable(false);
	}
	
	@Override
	protected void initHeader() {
		// The flag is set before delegating so the base header setup already sees it.
		white=true;
		super.initHeader();
	}
	/**
	 * 到服务器上获取评论列表的数据
	 */
	protected void getCommentFromNet(String moduleID,String agencyID) {
		// Always asks for page 1 with 15 items; the device id goes along with the user's auth.
		new RequestDataTask(callBack).execute(ServerPath.COMMENT_LIST,
				new CommentListReq(UserUtil.getOpAuth(), moduleID, agencyID, PhoneUtil.getDeviceId(mContext), 1, 15));
	}
	
	//接口回调
	NetCallBack callBack = new NetCallBack() {
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... result) {
			loadingiew.setVisibility(View.GONE);
			//从服务器上下载列表 成功
			SingleResult<TakeOutCommentStruct> comments = (SingleResult<TakeOutCommentStruct>) result[0];
			ArrayList<TakeOutCommentStruct.Comment> tempList = (ArrayList<TakeOutCommentStruct.Comment>) comments.getData().getLists();
			// Replacing rather than appending means a refetch after a submit shows the new first
			// page, not old and new together.
			commentList.clear();
			commentList.addAll(tempList);
			fillCommnetList();
		}
		
		@Override
		public void onError(Object... result) {
			loadingiew.setVisibility(View.GONE);
			AppTool.tsMsg(mContext, "评论加载失败");
		}
	};
	
	
	/**
	 * 将评论列表填入ListView
	 */
	protected void fillCommnetList() {
		if (ObjTool.isNotNull(commentList)) {
			// On the first non-empty fill any placeholder is removed and "more" and the edge image
			// appear only for 3 or more comments; with 2 comments they stay hidden.
			if (isFirstGet) {
				isFirstGet = false;
				if (tvEmpty != null) {
					// tvEmpty is only created by createEmpty, which also assigns llComment, so
					// llComment is set whenever this runs.
					llComment.removeView(tvEmpty);
				}
				if (commentList.size() >= 3) {
					tvMore.setVisibility(View.VISIBLE);
					ivEdge.setVisibility(View.VISIBLE);
				}
				mListView.setVisibility(View.VISIBLE);
			}else{
				commentAdapter.clearItem();
			}
			
			commentAdapter.addItems(commentList);
			
		}else{
		
			// A placeholder is made only when none exists or it has been detached, so repeated
			// empty results do not stack several of them.
			if (tvEmpty == null || tvEmpty.getParent() == null) {
				createEmpty();
			}
		}
	}
	
	/**
	 * 创建“暂时没有评论”
	 */
	private void createEmpty() {
		tvEmpty = new TextView(mContext);
		Drawable drawable = getResources().getDrawable(R.drawable.restaurant_icon_wupl_normal);
		tvEmpty.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		tvEmpty.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp10));
		tvEmpty.setGravity(Gravity.CENTER);
		tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp14));
		tvEmpty.setTextColor(getResources().getColor(R.color.dimgray));
		tvEmpty.setText("暂时还没有评价~");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The top margin keeps the placeholder clear of the content above it inside rl_comment.
		params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp46);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// llComment is assigned here, the only place it gets a value.
		llComment = (RelativeLayout) findViewById(R.id.rl_comment);
		llComment.addView(tvEmpty, params);
	}
	/**
	 * 提交评论
	 * @param v
	 */
	protected void subMit(View v,final String aid,final String moduleID) {
		String content = editText.getText().toString();
		// Text made only of whitespace is rejected like empty text.
		if (TextUtils.isEmpty(content.trim())) {
			AppTool.tsMsg(mContext, "请输入评论内容再提交");
		}else{
			showProgressDialog("正在提交");
			// The clicked view's window token is used to close the keyboard before the request
			// starts.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			new RequestDataTask(new NetCallBack() {
				@Override
				public void onSuccess(Object... result) {
					dismissProgressDialog();
					editText.setText("");
					// aid is passed as the agency id, matching the order of getCommentFromNet's
					// parameters.
					getCommentFromNet(moduleID, aid);
				}
				@SuppressWarnings("unchecked")
				@Override
				public void onError(Object... result) {
					dismissProgressDialog();
					// Only a ListResult carries a server message to show; any other error just
					// closes the progress dialog.
					if(result[0] instanceof ListResult){
						ListResult<String> data = (ListResult<String>) result[0];
						AppTool.tsMsg(mContext, data.getMessage());
					}
				}
			}).execute(ServerPath.COMMENT_SUB,new CommentSubStruct(UserUtil.getOpAuth(), moduleID, aid, PhoneUtil.getDeviceId(mContext), content));
		}
	}
}
