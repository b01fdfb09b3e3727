/*
 * Shows a paged comment thread for one content item inside a scroll view that can be pulled from
 * both ends. initCatID stores the identifiers and loads page 1. Pulling down reloads page 1, and
 * pulling up asks for the next page of 15. The refresh callback clears the container and rebuilds
 * it, while the load-more callback appends only the new batch. Each CommentStruct becomes one
 * floor view: its last Comments entry is the main comment, and earlier entries are nested
 * sub-floors. In topic mode, support and oppose buttons with percentages open a stance-aware
 * comment popup. Posting from any popup triggers a reload of page 1.
 */
package com.jalrirex.view;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.floorview.Comments;
import com.jalrirex.floorview.view.FloorView;
import com.jalrirex.floorview.view.SubComments;
import com.jalrirex.floorview.view.SubFloorFactory;
import com.jalrirex.model.CommentStruct;
import com.jalrirex.model.ReviewDetails;
import com.jalrirex.model.request.ReviewListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.popupwindow.PopupWindowComment;
import com.jalrirex.view.popupwindow.PopupWindowCommentTopic;
import com.jalrirex.view.popupwindow.PopupWindowReply;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表，需初始化catid，conId
 */
public class XCommentPListView extends BaseFrameLayout {

	private Context mContext = null;
	/**
	 * A scroll view, not a list; rows are added by hand to container.
	 */
	private PullToRefreshScrollView pullToRefreshListView = null;
	/**
	 * One-based page number: reset to 1 on refresh, incremented on pull-up and decremented again
	 * if load-more fails, so a retry asks for the same page.
	 */
	private int currPage = 1; // 当前页
	/**
	 * Holds every comment loaded so far; its size is compared with currPage times 15 to decide
	 * whether a further page may exist.
	 */
	private List<CommentStruct> conList = new ArrayList<CommentStruct>(); // 内容列表
	/**
	 * Holds only the batch that showList should render next, because showList appends rather than
	 * replacing.
	 */
	private List<CommentStruct> conListShow = new ArrayList<CommentStruct>(); // 内容列表
	public String catID; // 栏目ID
	public String conID; // 内容ID
	private String conTitle; // 内容标题
	private String source;
	/**
	 * Becomes true after the first successful refresh and is never reset here, so later initCatID
	 * calls store new identifiers but start no load.
	 */
	public boolean isLoading = false;
	private TextView cShowComPopTv, support_tv, not_support_tv;
	private LinearLayout not_topic, topic;
	private LinearLayout container;
	/**
	 * Latest server response; topic percentages are read from it, so topic popups and topic
	 * headers rely on a load having succeeded first.
	 */
	public ReviewDetails rd = null;
	/**
	 * Gets an empty-state background when a refresh returns no comments.
	 */
	private RelativeLayout relativeLayout_shafa = null;
	private PopupWindowReply popupWindowReply = null;
	private PopupWindowCommentTopic commentTopicPopWin;
	private PopupWindowComment commentPopWin;
	boolean isTopic;

	public XCommentPListView(Context context) {
		super(context);
		init(context);
	}

	public XCommentPListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XCommentPListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_p_commlist, this);
		pullToRefreshListView = (PullToRefreshScrollView) view
				.findViewById(R.id.pullToRefreshListView);
		relativeLayout_shafa = (RelativeLayout) view
				.findViewById(R.id.relativeLayout_shafa);
		container = (LinearLayout) findViewById(R.id.container);
		loadingView = view.findViewById(R.id.loading_view);

		// Both directions enabled at first; the callbacks narrow this to pull-down only once the
		// last page appears reached.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						String label = DateUtils
								.formatDateTime(mContext
										.getApplicationContext(),
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);

						// A pull-down always restarts from page 1 and uses the refresh callback,
						// which clears existing rows.
						currPage = 1;
						loadData(conListRefreshCallBack);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						currPage++;
						loadData(conListLoadMoreCallBack);
					}
				});

		cShowComPopTv = (TextView) view.findViewById(R.id.v_b_clicktext);
		support_tv = (TextView) view.findViewById(R.id.support_tv);
		not_support_tv = (TextView) view.findViewById(R.id.not_support_tv);
		not_topic = (LinearLayout) view.findViewById(R.id.not_topic);
		topic = (LinearLayout) view.findViewById(R.id.topic);
	}

	/**
	 * 初始化栏目ID
	 * 
	 * @param catID
	 */
	public void initCatID(String catID, String conId, String conTitle,
			boolean isTopic, String pageName, String source) {
		// Click listeners are attached here rather than in init, so the buttons react only after
		// the identifiers they pass on are set.
		this.catID = catID;
		this.conID = conId;
		this.conTitle = conTitle;
		this.isTopic = isTopic;
		this.pageName = pageName;
		this.source = source;
		cShowComPopTv.setOnClickListener(onClickListener);
		support_tv.setOnClickListener(onClickListener);
		not_support_tv.setOnClickListener(onClickListener);
		// Skipped once a refresh has succeeded.
		if (!isLoading) {

			this.catID = catID;
			this.conID = conId;
			currPage = 1;
			showLoading(loadingView);
			loadData(conListRefreshCallBack);

		}
	}

	/**
	 * Support and oppose mark their own button as selected before opening the topic popup with the
	 * matching stance; the plain comment button opens the non-topic popup.
	 */
	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.v_b_clicktext:
				showCommentPopWin(null);
				break;
			case R.id.support_tv:
				support_tv.setSelected(true);
				not_support_tv.setSelected(false);
				showCommentTopicPopWin(true, null);
				break;
			case R.id.not_support_tv:
				support_tv.setSelected(false);
				not_support_tv.setSelected(true);
				showCommentTopicPopWin(false, null);
				break;
			}
		}
	};

	/**
	 * 显示发表评论对话框
	 * 
	 * @param comment
	 */
	private void showCommentTopicPopWin(boolean isZan, CommentStruct comment) {
		// mContext is cast to Activity and the popup is anchored to that activity's R.id.main
		// view, so the host must be an Activity whose layout contains that id.
		commentTopicPopWin = new PopupWindowCommentTopic((Activity) mContext, catID, conID,
				conTitle, pageName, rd.getTopicinfo().getZheng_per(), rd
						.getTopicinfo().getFan_per(), isZan,
				new PopDisListener(), comment, new CommentListener());
		// Requests the soft keyboard and resize mode so the input area at the bottom is pushed up
		// rather than covered.
		commentTopicPopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		commentTopicPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		commentTopicPopWin.showAtLocation(
				(View) ((Activity) mContext).findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Re-syncs the two stance buttons when the topic popup reports which stance was chosen.
	 */
	class PopDisListener implements PopupWindowCommentTopic.PopDismissLIstener {

		@Override
		public void upUi(boolean isZan) {
			if (isZan) {
				support_tv.setSelected(true);
				not_support_tv.setSelected(false);
			} else {
				support_tv.setSelected(false);
				not_support_tv.setSelected(true);
			}
		}

	}

	/**
	 * 显示发表评论对话框
	 * 
	 * @param comment
	 */
	private void showCommentPopWin(CommentStruct comment) {
		commentPopWin = new PopupWindowComment(
				(Activity) mContext, source, catID, conID, conTitle, pageName,
				comment, new CommentListener());
		commentPopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		commentPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		commentPopWin.showAtLocation(
				(View) ((Activity) mContext).findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 评论回调监听器，用于修改评论数据的显示
	 */
	private class CommentListener implements PopupWindowComment.CommentListener {
		/**
		 * After posting, page 1 is reloaded from the server instead of inserting the new comment
		 * locally.
		 */
		@Override
		public void sentComment(String cDate, String connect) {
			// 重新从服务端加载评论列表数据
			currPage = 1;
			loadData(conListRefreshCallBack);
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData(NetCallBack netCallBack) {
		System.out.println("---loadData---");
		// Only catID is checked; conID goes into the key as-is, even when null.
		if (ObjTool.isNotNull(catID)) {
			// Builds the thread key; for catID "7" and conID "99" the result is "content_7-99-1".
			StringBuffer sb = new StringBuffer("content_");
			sb.append(catID).append("-").append(conID).append("-").append(1);
			// Asks for page currPage with 15 items, the same size the end-of-list checks in the
			// callbacks multiply by.
			new RequestDataTask(netCallBack).execute(ServerPath.HEAD_COMMENT_LIST,
					new ReviewListReq(sb.toString(),
							currPage,
							15,UserUtil.getOpAuth(),"0",source));
		} else {
			// With no request sent, the spinner and the pull state must be cleared here, or they
			// would stay active.
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
		}
	}

	/**
	 * 填充评论列表
	 */
	public void showList() {
		// Header views are only made visible, never hidden, and the topic branch reads percentages
		// from rd.
		if (isTopic) {
			topic.setVisibility(View.VISIBLE);
			support_tv.setText(rd.getTopicinfo().getZheng_per());
			not_support_tv.setText(rd.getTopicinfo().getFan_per());
		} else {
			not_topic.setVisibility(View.VISIBLE);
		}
		// Appends rows for conListShow after whatever the container already holds; clearing is the
		// refresh callback's job.
		if (ObjTool.isNotNull(conListShow)) {

			for (int i = 0; i < conListShow.size(); i++) {
				addComment(i);
			}

		}
	}

	private void addComment(int index) {
		final CommentStruct commentStruct = conListShow.get(index);

		// Structs with no comment entries produce no row.
		if (ObjTool.isNotNull(commentStruct.getCommentLists())) {

			// The last entry is the displayed comment and earlier entries form its quoted chain;
			// with three entries, index 2 is the main floor and indices 0 and 1 become sub-floors.
			Comments cmt = commentStruct.getCommentLists().get(
					commentStruct.getCommentLists().size() - 1);

			ViewGroup floor = (ViewGroup) ((Activity) mContext)
					.getLayoutInflater().inflate(R.layout.comment_list_item,
							null);
			ImageView imageView = (ImageView) floor
					.findViewById(R.id.floor_avater);
			TextView floor_date = (TextView) floor
					.findViewById(R.id.floor_date);
			TextView reply = (TextView) floor.findViewById(R.id.reply);
			TextView floor_username = (TextView) floor
					.findViewById(R.id.floor_username);
			TextView floor_content = (TextView) floor
					.findViewById(R.id.floor_content);
			floor_date.setText(cmt.getDate());
			floor_username.setText(cmt.getUserName());
			floor_content.setText(cmt.getContent());

			// The avatar comes from the struct, not from the displayed Comments entry.
			CustomApplication.instance.getImageLoader().displayImage(
					commentStruct.getAvatar(), imageView,
					CustomApplication.optionsCircleRount,
					CustomApplication.afdListener);

			FloorView subFloors = (FloorView) floor
					.findViewById(R.id.sub_floors);
			// Reply targets this struct; in topic mode it reuses whichever stance button is
			// currently selected.
			reply.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isTopic)
						showCommentTopicPopWin(support_tv.isSelected(),
								commentStruct);
					else
						showCommentPopWin(commentStruct);

				}
			});
			// A parent id of -1 marks a comment with no quoted chain, so the sub-floor view is
			// hidden; otherwise every entry except the last is nested.
			if (cmt.getParentId() != -1) {
				List<Comments> list = new ArrayList<>();
				for (int i = 0; i < commentStruct.getCommentLists().size() - 1; i++) {
					list.add(commentStruct.getCommentLists().get(i));

				}

				SubComments cmts = new SubComments(list);
				subFloors.setComments(cmts);
				subFloors.setFactory(new SubFloorFactory());
				subFloors.setBoundDrawer(getResources().getDrawable(
						R.drawable.bound));
				// Called after comments, factory and bound drawable are set, since those supply
				// what it draws.
				subFloors.init();
			} else {

				subFloors.setVisibility(View.GONE);
			}
			container.addView(floor);
		}
	}

	/**
	 * 获取评论列表数据
	 * 
	 * @return
	 */
	public List<CommentStruct> getConList() {
		return conList;
	}

	/**
	 * 设置评论列表数据
	 * 
	 * @param conList
	 */
	public void setConList(List<CommentStruct> conList) {
		this.conList = conList;
	}

	/**
	 * 选项被点击
	 */
	class ListViewItemOnClickLIster implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}

	}

	/**
	 * 上拉下拉刷新监听
	 */
	class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
		}

		/**
		 * Same behaviour as the inline scroll-view listener, written for a PullToRefreshListView.
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(mContext
					.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// 更新时间
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			currPage = 1;
			loadData(conListRefreshCallBack);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			currPage++;
			loadData(conListLoadMoreCallBack);
		}

	}

	NetCallBack conListRefreshCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... values) {
			// Marks that a refresh has succeeded, which stops initCatID from loading again.
			isLoading = true;
			disLoading(loadingView);
			// Removing the old rows first makes a refresh replace the list instead of appending to
			// it.
			container.removeAllViews();
			pullToRefreshListView.onRefreshComplete();
			if (ObjTool.isNotNull(values)) {
				// The first value is a SingleResult whose data is the ReviewDetails for the
				// requested page.
				rd = (ReviewDetails) ((SingleResult) values[0]).getData();
				conList.clear();
				// The shown batch and the accumulated list both restart from this page.
				conListShow = ObjTool.isNotNull(rd.getLists()) ? rd.getLists()
						: new ArrayList<CommentStruct>();

				if (ObjTool.isNotNull(rd.getLists()))
					conList.addAll(rd.getLists());
				else
					relativeLayout_shafa
							.setBackgroundResource(R.drawable.zanwupinglun);
				showList();

			}

			// With 15 per page, page 1 returning 12 comments gives 12 < 15, so pull-up is
			// disabled; exactly 15 keeps both directions.
			if (conList.size() < currPage * 15)
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

			else
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		}

		@Override
		public void onError(Object... values) {
			disLoading(loadingView);
			pullToRefreshListView.onRefreshComplete();
			// Shows the first error value as a toast.
			AppTool.tsMsg(mContext, values[0] + "");
		}

	};

	/**
	 * 加载更多
	 */
	NetCallBack conListLoadMoreCallBack = new NetCallBack() {

		@Override
		public void onSuccess(Object... values) {
			pullToRefreshListView.onRefreshComplete();
			if (ObjTool.isNotNull(values)) {
				rd = (ReviewDetails) ((SingleResult) values[0]).getData();
				if (ObjTool.isNotNull(rd.getLists())) {
					// New comments are added to the running total, but only this batch is
					// rendered, below the existing rows.
					conList.addAll(rd.getLists());
					conListShow = rd.getLists();
				} else {
					conListShow = new ArrayList<CommentStruct>();
				}
				showList();

			}

			// Page 2 bringing the total to 27 gives 27 < 30, so pull-up turns off; only a refresh
			// turns it back on.
			if (conList.size() < currPage * 15)
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		}

		@Override
		public void onError(Object... values) {
			pullToRefreshListView.onRefreshComplete();
			// Undoes the increment from the pull-up so the next attempt requests the same page.
			currPage--;
			AppTool.tsMsg(mContext, values[0] + "");
		}

	};

}
