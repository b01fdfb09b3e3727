/*
 * Shows one article fetched by the id in the launching intent: publisher, text, media grid,
 * counters, one recommended article and recent comments. It also lets the user like, comment,
 * share or open media. onCreate binds the views through initView and then calls initData.
 * detailNetCallback fills every section from the returned bean and keeps it in mAticleBean, which
 * the click and callback handlers read afterwards. Each resume re-requests the comment list into
 * conListShow, a list the ReviewAdapter shares by reference. Whenever like state or counters
 * change, asynBaseArticle copies them into the static ServerConfig.baseArticle if it exists.
 */
package com.jalrirex.readilyshoot.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.model.CommentStruct;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.protollib.util.PhoneTool;
import com.jalrirex.readilyshoot.ServerConfig;
import com.jalrirex.readilyshoot.ShowPicActivity;
import com.jalrirex.readilyshoot.async.ReadliyShootController;
import com.jalrirex.readilyshoot.model.AticleBean;
import com.jalrirex.readilyshoot.model.FileItem;
import com.jalrirex.readilyshoot.vrecorder.VideoPlayerActivity;
import com.jalrirex.util.CandoGlide;
import com.jalrirex.util.CommonUtil;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.TimeUtils;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.LoadingView;
import com.jalrirex.view.NoScrollListView;
import com.jalrirex.view.TextView.CustomTextView;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class AticleDetailAct extends BaseActivity implements AdapterView.OnItemClickListener,ReviewAdapter.ReplyOnClick{
	/**
	 * Intent extra key read in onCreate, and also written when a recommended article is opened in
	 * a new instance of this same activity.
	 */
	private final String EXTRA_ARTICLE_ID = "articleId";

	// 标题
	private ImageView mBackBtn;
	/**
	 * Tapping this opens SspCommentListActivity with the article id, the same as the load-more
	 * text does.
	 */
	protected FrameLayout flComment;
	/**
	 * Tapping this opens the comment popup with no reply target.
	 */
	private RelativeLayout rlComment;
	/**
	 * Shows the reply count only when it is above zero; otherwise it is made INVISIBLE, so it
	 * keeps its layout space.
	 */
	protected TextView tvCommentCount;
	
	// 点击查看大图
	private GridView publishContentImgGrid;
	/**
	 * One map per media item with the keys item_type, item_img_url and item_file_url. The adapter
	 * holds this same instance, so it is cleared and refilled, never replaced.
	 */
	private ArrayList<HashMap<String, String>> mDataList;
	private DetailImageAdapter mAdapter;
	
	private NoScrollListView mCommentListView;
	private ReviewAdapter mReviewAdapter;
	
	private TextView loadMoreReviewTxt;

	// 发布者头像
	private ImageView publisherHeaderImg;
	
	// 发布者昵称
	private TextView publisherNicknameTxt;
	
	// 发布日期
	private TextView publishDateTxt;
	
	// 发布内容类型(吐槽，提问等)
	private CustomTextView publishContentTypeTxt;
	
	// 发布内容
	private TextView publishContentTxt;
	
	// 一看计数
	private TextView yikanCountTxt;
	
	// 评论计数
	private TextView pinglunCountTxt;
	
	// 推荐列表展示区
	private RelativeLayout recommendLayout;
	private ImageView recommendImg;
	private TextView recommendTxt;
	private TextView recommendPublisherTxt;
	// 评论区
	private LinearLayout reviewLayout;
	
	// 发布者信息
	private AticleBean mAticleBean;
	// 圆形头像底部淡白色
	private ImageView mImageLoutbg;
	// 圆形头像头部淡白色
	private ImageView mImageLoginbg;
	// 用户头像
	private ImageView mUserImage;
	// 分享
	private ImageView mShareImage;
	// 赞按钮
	private android.widget.CheckBox mZanBtn;
	// 赞的数量
	private TextView mZanCount;
	private ScrollView mainContent;
	private LoadingView loadingView;
	private String articleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_snapshot);
		// May be null if the extra is absent; it is passed unchanged to every controller request.
		articleId=getIntent().getStringExtra(EXTRA_ARTICLE_ID);
		// uuid and auth are read here, and auth is read again on every resume. like and cancelLike
		// send the latest values.
		uuid = PhoneTool.getDeviceId(this);
		auth = UserUtil.getOpAuth();

		// Set before initHeader and initView, which read it for the header title; the like logging
		// and sharing also pass it as the page label.
		pageName = "\u968f\u624b\u62cd\u8be6\u60c5";
		initHeader();

		// initView has to run before initData, because the detail callback writes into the views
		// bound there.
		initView();
		initData();
	}
	
	/**
	 * 初始化控件
	 */
	@Override
	public void initView(){
		mUserImage = (ImageView) findViewById(R.id.user_image);
		mImageLoutbg = (ImageView) findViewById(R.id.image_loutbg);
		mImageLoginbg = (ImageView) findViewById(R.id.image_loginbg);
		tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
		mBackBtn = (ImageView) findViewById(R.id.back_btn);
		mBackBtn.setOnClickListener(this);
		flComment = (FrameLayout) findViewById(R.id.fl_comment);
		flComment.setOnClickListener(this);
		rlComment = (RelativeLayout) findViewById(R.id.rl_comment);
		rlComment.setOnClickListener(this);
		publisherHeaderImg = (ImageView)this.findViewById(R.id.publisher_header_img);// 头像
		publisherNicknameTxt = (TextView)this.findViewById(R.id.publisher_nickname_txt);// 昵称
		publishDateTxt = (TextView)this.findViewById(R.id.publish_date);// 发布日期
		publishContentTypeTxt = (CustomTextView)this.findViewById(R.id.publish_content_type_txt);// 内容所属类型（吐槽、提问）
		publishContentTxt = (TextView)this.findViewById(R.id.publish_content_txt);// 详细内容
		publishContentImgGrid = (GridView)this.findViewById(R.id.publish_content_img_grid);// 图片列表
		yikanCountTxt = (TextView)this.findViewById(R.id.publish_yikan_count_txt);// 一看计数
		pinglunCountTxt = (TextView)this.findViewById(R.id.publish_pinglun_count_txt);// 评论计数
		recommendLayout = (RelativeLayout)this.findViewById(R.id.recommend_layout);
		recommendImg = (ImageView)this.findViewById(R.id.recommend_img);
		recommendTxt = (TextView)this.findViewById(R.id.recommend_txt);
		recommendPublisherTxt = (TextView)this.findViewById(R.id.recommend_publisher);
		reviewLayout = (LinearLayout)this.findViewById(R.id.review_layout);
		mCommentListView = (NoScrollListView)this.findViewById(R.id.review_list);
		loadMoreReviewTxt = (TextView)this.findViewById(R.id.review_load_more);
		mShareImage = (ImageView)this.findViewById(R.id.iv_share);// 分享
		mZanCount = (TextView) this.findViewById(R.id.tv_zan_count);// 赞数量
		mZanBtn = (android.widget.CheckBox)this.findViewById(R.id.cb_zan);// 赞的按钮
		mZanBtn.setOnClickListener(this);
		mainContent = (ScrollView) findViewById(R.id.main_content);
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		// The loading view stays up until the detail callback stops it or switches it to an error
		// state; its reload button calls initData again.
		loadingView.start();
		loadingView.setOnClickReloadListener(new LoadingView.OnClickReloadListener() {
			@Override
			public void  onClickReload(){
				initData();
			}

		});


		// header is expected to be created by initHeader, which onCreate calls before this method.
		header.headLeftTv.setText("");
		header.headTitleTv.setText(pageName);
		onClickListener();
		// Both adapters are attached before any data arrives, so the callbacks only refill the
		// lists and notify.
		initGridView();
		initCommentData();
	}
	
	/**
	 * 点击事件
	 */
	public void onClickListener(){
		publisherHeaderImg.setOnClickListener(this);// 头像
		publisherNicknameTxt.setOnClickListener(this);// 昵称
		recommendLayout.setOnClickListener(this);
		loadMoreReviewTxt.setOnClickListener(this);
		mShareImage.setOnClickListener(this);// 分享
	}

	/**
	 * 页面数据初始化
	 */
	@Override
	public void initData() {
		// Asynchronous; the result lands in detailNetCallback. Called from onCreate and from the
		// reload button.
		ReadliyShootController.getInstance().articleDetail(articleId, detailNetCallback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads auth so that a like sent after logging in on another screen carries the current
		// value.
		auth = UserUtil.getOpAuth();
		// Runs on every resume, including the first one after onCreate, so the comments refresh
		// after returning from the full comment list.
		ReadliyShootController.getInstance().getReviewList(articleId, 1, 5, reviewNetCallBack);

		// Switches the bottom-bar avatar between the logged-in and logged-out backgrounds; only
		// the logged-in case loads the user avatar.
		if (UserUtil.isLogin()) {
			mImageLoutbg.setVisibility(View.GONE);
			mImageLoginbg.setVisibility(View.VISIBLE);

			CandoGlide.getInstance().loadImageTransform(mContext, mUserImage, UserUtil.user.getAvatar(), R.drawable.def_user);
		} else {
			mImageLoutbg.setVisibility(View.VISIBLE);
			mImageLoginbg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化发布者信息
	 * @param aticleBean
	 */
	public void initPublisherData(AticleBean aticleBean){
		// Any exception is printed and swallowed, so a bad bean leaves the views as they were.
		try{
			String nikename = aticleBean.getUsername();// 昵称
			String imgUrl = aticleBean.getAvatar();// 头像地址
			publisherNicknameTxt.setText(nikename);
			CandoGlide.getInstance().loadImageTransform(mContext, publisherHeaderImg, imgUrl, R.drawable.def_user);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化发布内容
	 * @param aticleBean
	 */
	public void initPublishContentData(AticleBean aticleBean){
		try{
			String publishDate = aticleBean.getArticle_addtime();// 发布日期
			String publishContentType = aticleBean.getChannel_name();// 内容所属类型（吐槽、提问）
			String publishContent = aticleBean.getArticle_content();// 发布内容
			
			// The video is added before the images, so when present it sits at grid position 0 and
			// the images follow.
			List<FileItem> fileItemList = new ArrayList<FileItem>();
			if(ObjTool.isNotNull(aticleBean.getVideoItem())){
				fileItemList.add(aticleBean.getVideoItem());
			}
			if(ObjTool.isNotNull(aticleBean.getImgFileList())){
				fileItemList.addAll(aticleBean.getImgFileList());
			}// 图片（视频）
			publishDateTxt.setText(TimeUtils.longToTime1(publishDate));
			publishContentTypeTxt.setText(publishContentType == null ? "" : publishContentType);

			// Color.parseColor throws on a string it cannot parse; the outer catch then also skips
			// the content text and the grid below.
			if(ObjTool.isNotNull(aticleBean.getChannel_color())){
				publishContentTypeTxt.setTextColor(Color.parseColor(aticleBean.getChannel_color()));
				publishContentTypeTxt.setStrokeColorAndWidth1(getResources().getDimensionPixelOffset(R.dimen.dp1), Color.parseColor(aticleBean.getChannel_color()));
			}
			publishContentTxt.setText(publishContent == null ? "" : publishContent);
			initGridData(fileItemList);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * GridView 初始化
	 */
	public void initGridView(){
		mDataList = new ArrayList<HashMap<String,String>>();
		mAdapter = new DetailImageAdapter(this, mDataList);
		publishContentImgGrid.setAdapter(mAdapter);
		publishContentImgGrid.setOnItemClickListener(this);
	}

	/**
	 * 图片列表初始化
	 * @param fileItemList
	 */
	public void initGridData(List<FileItem> fileItemList){
		// Clearing first makes repeated calls replace the grid contents rather than append to
		// them.
		mDataList.clear();
		try{
			for (FileItem fileItem : fileItemList) {
				HashMap<String, String> itemMap = new HashMap<String, String>();
				itemMap.put("item_type", ""+fileItem.getFiletype());
				itemMap.put("item_img_url", fileItem.getImgurl());
				itemMap.put("item_file_url", fileItem.getFileurl());
				mDataList.add(itemMap);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// The column count matches the item count up to three. For example, 1 item gives 1 column,
		// 2 give 2, and 5 give 3 columns over two rows.
		if(mDataList.size() < 3){
			publishContentImgGrid.setNumColumns(mDataList.size());
		}else{
			publishContentImgGrid.setNumColumns(3);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 计数初始化
	 * @param aticleBean
	 */
	public void initCountData(AticleBean aticleBean){
		try{
			String viewCount = "";
			// A zero view count shows as an empty string, but a zero reply count shows as "0"; a
			// like count that is null or zero hides mZanCount entirely.
			if (aticleBean.getView_num() == 0) {
				viewCount = "";
			} else {
				viewCount = "" + aticleBean.getView_num();
			}
			String reviewCount = "";
			if (aticleBean.getReply_num() == 0) {
				reviewCount = "0";
			} else {
				reviewCount = "" + aticleBean.getReply_num();
			}// 评论计数

			String likeCount = "";
			if (null == aticleBean.getZan_num()) {
				likeCount = "";
			} else {
				likeCount = "" + aticleBean.getZan_num();
			}

			yikanCountTxt.setText(viewCount);
			pinglunCountTxt.setText(reviewCount);
			if (aticleBean.getReply_num() > 0) {
				tvCommentCount.setVisibility(View.VISIBLE);
				tvCommentCount.setText("" + aticleBean.getReply_num());
			} else {
				tvCommentCount.setVisibility(View.INVISIBLE);
			}
			// The checkbox follows the server's like flag each time the counts are redrawn,
			// including after getIsZan.
			mZanBtn.setChecked(aticleBean.isLike());
			if (null == aticleBean.getZan_num() || aticleBean.getZan_num() == 0) {
				mZanCount.setVisibility(View.GONE);
			} else {
				mZanCount.setVisibility(View.VISIBLE);
				mZanCount.setText("" + likeCount);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化推荐
	 * @param aticleBean
	 */
	public void initRecommendData(AticleBean aticleBean){
		// Returns before touching the layout, so the recommendation keeps its previous visibility.
		if(!ObjTool.isNotNull(aticleBean)){
			return;
		}
		try{
			String recommendImgUrl = "";
			String recommendPublisher = "";// 推荐发布者
			String recommendArticleId = "";
			String mainArticleId = aticleBean.getArticle_id();
			List<AticleBean> recommendAticleList = aticleBean.getRecommend();
			// With no recommendations, the layout is hidden and the method returns before
			// asynBaseArticle; detailNetCallback still calls asynBaseArticle itself afterwards.
			if(recommendAticleList == null || recommendAticleList.size() == 0){
				recommendLayout.setVisibility(View.GONE);
				return;
			}else{
				recommendLayout.setVisibility(View.VISIBLE);
			}
			String recommendContent = "";// 推荐内容
			// Takes the first recommendation whose id differs from this article's id. For example,
			// [main, B, C] yields B. If every entry matches, content and publisher stay empty and
			// the layout is hidden below.
			for (AticleBean article : recommendAticleList) {
				String id = article.getArticle_id();
				if(mainArticleId.equals(id)){
					continue;
				}
				if(article.getImgFileList() == null || article.getImgFileList().isEmpty()) {
					recommendImgUrl = "";
				}else{
					recommendImgUrl = article.getImgFileList().get(0).getImgurl();
				}
				recommendContent = article.getArticle_content();
				recommendPublisher = article.getUsername();
				recommendArticleId = id;
				break;	
			}
			if(TextUtils.isEmpty(recommendContent) && TextUtils.isEmpty(recommendPublisher)){
				recommendLayout.setVisibility(View.GONE);
				return;
			}else{
				if(TextUtils.isEmpty(recommendImgUrl)){
					recommendImg.setVisibility(View.GONE);
				}else{
					recommendImg.setVisibility(View.VISIBLE);
					// 中心剪切
					CandoGlide.getInstance().loadImageCenterCrop(mContext, recommendImg, recommendImgUrl, R.drawable.default_img_goods);
				}
				recommendTxt.setText(recommendContent);
				recommendPublisherTxt.setText(recommendPublisher);
				// onClick reads this tag as the article id to open.
				recommendLayout.setTag(recommendArticleId);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached only when a recommendation was shown or an exception was caught above.
		asynBaseArticle();
	}
	
	/**
	 * 评论列表初始化
	 */
	public void initCommentData(){
		// conListShow is handed over by reference; reviewNetCallBack mutates it in place and then
		// notifies through showComment.
		mReviewAdapter = new ReviewAdapter(mContext,conListShow);
		mCommentListView.setAdapter(mReviewAdapter);
		mReviewAdapter.setReplyOnClick(this);
	}
	/**
	 * 处理显示评论
	 */
	private void showComment(){
		if(ObjTool.isNotNull(conListShow)){
			reviewLayout.setVisibility(View.VISIBLE);
			mReviewAdapter.notifyDataSetChanged();
		}else{
			reviewLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 显示评论弹窗
	 *
	 * @param cs
	 */
	private void showCommentPopWin(final CommentStruct cs){
		if(ObjTool.isNotNull(mAticleBean)){
			// A null cs posts a top-level comment with an empty target id; otherwise the reply
			// targets cs's id. A successful post re-requests the comment list.
			commentPopWin = new PopupWindowSnapshotComment(this,mAticleBean.getArticle_id(),cs == null ? "" :cs.getId(), new PopupWindowSnapshotComment.CommentListener() {

				@Override
				public void commentSuccess() {
					ReadliyShootController.getInstance().getReviewList(articleId, 1, 5, reviewNetCallBack);
				}
			});
			// Lets the soft keyboard open for the popup and resize the window so the input stays
			// visible above it.
			commentPopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			commentPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Anchored to the root view with id main, at the bottom centre.
			commentPopWin.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else{
			LogUtils.e("showCommentPopWin():没有数据");
		}
		
	}

	/**
	 * 赞
	 */
	public void like(){
		// Sends the auth and uuid currently held in the fields; the result goes to
		// likeNetCallBack.
		if(ObjTool.isNotNull(mAticleBean)){
			ReadliyShootController.getInstance().likeArticle(mAticleBean.getArticle_id(), auth, uuid, likeNetCallBack);
		}
	}

	/**
	 * 取消赞
	 */
	public void cancelLike(){
		if(ObjTool.isNotNull(mAticleBean)){
			ReadliyShootController.getInstance().cancelLikeArticle(mAticleBean.getArticle_id(), auth, uuid, cancelLikeNetCallBack);
		}
	}

	/**
	 * 同步更新baseArticle对象
	 */
	private void asynBaseArticle(){
		// Copies the like flag and the three counters into the shared static object, so anything
		// else reading it sees this screen's latest values.
		if(ServerConfig.baseArticle != null){
			ServerConfig.baseArticle.setLike(mAticleBean.isLike());
			ServerConfig.baseArticle.setZan_num(mAticleBean.getZan_num());
			ServerConfig.baseArticle.setView_num(mAticleBean.getView_num());
			ServerConfig.baseArticle.setReply_num(mAticleBean.getReply_num());
		}

	}
	/**
	 * 获取是否点赞
	 * @param article
	 */
	void getIsZan(final AticleBean article){
		// Asks for the like state of a one-element id list; the response map is keyed by article
		// id.
		if(ObjTool.isNotNull(article)){
			List<String> list = new ArrayList<>();
			list.add(article.getArticle_id());
			ReadliyShootController.getInstance().getIsZan(list,new ObjectCallback<SingleResult<HashMap<String,AticleBean>>>() {

				@Override
				public void onError(Call call, Exception e) {
					LogUtils.e("获取点赞信息e=="+e.getMessage());
				}

				@Override
				public void onResponse(SingleResult<HashMap<String, AticleBean>> result) {
					if(result !=null&&result.getCode()==0){
						HashMap<String,AticleBean> beanHashMap = result.getData();
						AticleBean bean = beanHashMap.get(article.getArticle_id());
						if(ObjTool.isNotNull(bean)){
							// Updates the passed bean in place. Callers pass mAticleBean, so the
							// later like and unlike arithmetic starts from these values.
							article.setLike(bean.isLike());
							article.setReply_num(bean.getReply_num());
							article.setView_num(bean.getView_num());
							article.setZan_num(bean.getZan_num());
							asynBaseArticle();
							initCountData(article);

						}
					}
				}
			});
		}
	}
	/**
	 * Holds the most recent popup; each showCommentPopWin replaces it, and onActivityResult
	 * submits through it.
	 */
	private PopupWindowSnapshotComment commentPopWin;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_comment:
				showCommentPopWin(null);
				break;
			case R.id.back_btn://返回
				exit();
				break;
			case R.id.cb_zan:// 赞按钮
				showProgressDialog();
				// The checkbox has already toggled when onClick runs, so isChecked is the state
				// the user wants: checked means like. Disabling it blocks further taps until a
				// callback re-enables it.
				mZanBtn.setEnabled(false);
				if (mZanBtn.isChecked()) {
					like();
					// onClickInfo is inherited; only its label changes before it is serialised to
					// JSON and logged.
					onClickInfo.setLabel("点赞");
					MATool.getInstance().sendActionLog(mContext, pageName, "btn_click",JSONHelper.toJSON(onClickInfo));

				} else {
					cancelLike();
					onClickInfo.setLabel("点赞取消");
					MATool.getInstance().sendActionLog(mContext, pageName, "btn_click",JSONHelper.toJSON(onClickInfo));
				}
			
				break;
			case R.id.iv_share:// 分享
				if(ObjTool.isNotNull(mAticleBean)){
					// Any non-null status blocks sharing and shows a toast instead.
					if(ObjTool.isNotNull(mAticleBean.getStatusNew())){
						AppTool.tlMsg(mContext, mContext.getString(R.string.not_share_str));
						break;
					}
					String imgUrl="";
					if(mAticleBean.getImgFileList()==null || mAticleBean.getImgFileList().isEmpty()){
						imgUrl="";
					}else{
						imgUrl=mAticleBean.getImgFileList().get(0).getImgurl();
					}
					String redirect = mAticleBean.getRedirect();
					// Appends the device id as a query parameter, using & when a query string
					// already exists. For example, ".../a?id=3" becomes ".../a?id=3&uuid=X", while
					// ".../a" becomes ".../a?uuid=X".
					if(redirect.indexOf("?") > -1)
					{
						redirect += "&uuid=" + PhoneTool.getDeviceId(mContext);
					}
					else
					{
						redirect += "?uuid=" + PhoneTool.getDeviceId(mContext);
					}
					ShareWebUtil.showShareBase(mContext,redirect,imgUrl,mAticleBean.getArticle_content(),pageName,"content_view_share");
				}
				break;
			case R.id.fl_comment:
				Intent mIntent = new Intent(this, SspCommentListActivity.class);
				if (ObjTool.isNotNull(mAticleBean)) {
					mIntent.putExtra("article_id", mAticleBean.getArticle_id());
				}
				startActivity(mIntent);
				break;
			case R.id.recommend_layout:
				Intent intent = new Intent();
				intent.setClass(this, AticleDetailAct.class);
				// The tag was set by initRecommendData; this opens a new instance of this activity
				// for that id.
				intent.putExtra(EXTRA_ARTICLE_ID, v.getTag().toString());
				this.startActivity(intent);
				break;
			case R.id.review_load_more:// 查看更多评论
				Intent reiviewIntent = new Intent(this,SspCommentListActivity.class);
				if(ObjTool.isNotNull(mAticleBean)){
					reiviewIntent.putExtra("article_id", mAticleBean.getArticle_id());
				}
							
				this.startActivity(reiviewIntent);
				break;
			default:
				break;
		}
	}

	/**
	 * These start empty and are filled in onCreate; auth is refreshed again in onResume.
	 */
	private String uuid = "",auth = "";
	// 点赞的返回回调
	ObjectCallback<SingleResult<String>> likeNetCallBack = new ObjectCallback<SingleResult<String>>() {

		@Override
		public void onError(Call call, Exception e) {
			// On a failed request, the checkbox reverts to the bean's like state, which undoes the
			// toggle from the tap.
			dismissProgressDialog();
			mZanBtn.setEnabled(true);
			mZanBtn.setChecked(mAticleBean.isLike());
			e.printStackTrace();
		}

		@Override
		public void onResponse(SingleResult<String> jsonObj) {
			mZanBtn.setEnabled(true);
			dismissProgressDialog();
			// First resets the checkbox to the stored state; only a code-0 response then marks it
			// liked and changes the count.
			mZanBtn.setChecked(mAticleBean.isLike());
			if (jsonObj == null) {
				LogUtils.e("--------->response==null");
			} else {
				if (jsonObj.getCode() == 0) {
					mZanBtn.setChecked(true);
					// A null count counts as 0, so null becomes 1 and 4 becomes 5.
					int zanNum = (mAticleBean.getZan_num() == null ? 0 : mAticleBean.getZan_num()) + 1;
					LogUtils.e("Zan_num + " + zanNum);
					mAticleBean.setZan_num(zanNum);
					mAticleBean.setLike(true);
					mZanCount.setText("" + mAticleBean.getZan_num());
					if (mAticleBean.getZan_num() == 0) {
						mZanCount.setVisibility(View.GONE);
					} else {
						mZanCount.setVisibility(View.VISIBLE);
						mZanCount.setText("" + mAticleBean.getZan_num());
					}
					asynBaseArticle();
				}
			}
		}
	};

	// 取消点赞的返回回调
	ObjectCallback<SingleResult<String>> cancelLikeNetCallBack = new ObjectCallback<SingleResult<String>>() {
		@Override
		public void onError(Call call, Exception e) {
			mZanBtn.setEnabled(true);
			dismissProgressDialog();
			mZanBtn.setChecked(mAticleBean.isLike());
			e.printStackTrace();
		}

		@Override
		public void onResponse(SingleResult<String> jsonObj) {
			mZanBtn.setEnabled(true);
			dismissProgressDialog();
			mZanBtn.setChecked(mAticleBean.isLike());
			if (jsonObj == null) {
				LogUtils.e("--------->response==null");
			} else {
				if (jsonObj.getCode() == 0) {
					mZanBtn.setChecked(false);
					mAticleBean.setLike(false);
					// A null count counts as 1, so the result is 0. Otherwise the count drops by
					// one; for example, 5 becomes 4.
					int zanNum = (mAticleBean.getZan_num() == null ? 1 : mAticleBean.getZan_num()) - 1;
					LogUtils.e("Zan_num - " + zanNum);
					mAticleBean.setZan_num(zanNum);
					// A zero count gives blank text; the visibility check below then hides the
					// view.
					mZanCount.setText(zanNum == 0 ? "" : "" + zanNum);
					if (mAticleBean.getZan_num() == 0) {
						mZanCount.setVisibility(View.GONE);
					} else {
						mZanCount.setVisibility(View.VISIBLE);
						mZanCount.setText("" + mAticleBean.getZan_num());
					}
					asynBaseArticle();
				}
			}
		}
	};
	
	// 评论列表获取
	ObjectCallback<ListResult<CommentStruct>> reviewNetCallBack = new ObjectCallback<ListResult<CommentStruct>>() {
		
		@Override
		public void onError(Call call, Exception e) {
			e.printStackTrace();
		}
		
		@Override
		public void onResponse(ListResult<CommentStruct> response) {
			if (response == null) {
				LogUtils.e("--------->response==null");
			} else {
				if (response.getCode() == 0) {
					List<CommentStruct> commentStructList = response.getData();
					// Each comment goes through AppUtil.setComments and replaces its own slot. The
					// shared list is replaced only when the result is non-empty, so an empty
					// result keeps the comments already shown.
					if(ObjTool.isNotNull(commentStructList) && commentStructList.size()>0){
						for(int i=0;i<commentStructList.size();i++){
							CommentStruct cs = AppUtil.setComments(commentStructList.get(i));
							commentStructList.set(i, cs);
						}
						conListShow.clear();
						conListShow.addAll(commentStructList);
					}
					showComment();
				}
			}
		}
	};
	
	private List<CommentStruct> conListShow = new ArrayList<>();
	
	// 详情获取回调
	ObjectCallback<SingleResult<AticleBean>> detailNetCallback = new ObjectCallback<SingleResult<AticleBean>>() {

		@Override
		public void onError(Call call, Exception e) {
			// Only a failed request reaches the loading error state, whose reload button calls
			// initData.
			AppTool.tlMsg(AticleDetailAct.this, "获取详情数据失败");
			loadingView.error("获取详情失败");
		}

		@Override
		public void onResponse(SingleResult<AticleBean> response) {
			// The content becomes visible even when the response is null or carries an error code.
			loadingView.stop();
			mainContent.setVisibility(View.VISIBLE);
			if (response == null) {
				AppTool.tlMsg(AticleDetailAct.this, "获取数据为空");
			} else {
				if (response.getCode() == 0) {
					// mAticleBean must be set before initRecommendData and asynBaseArticle,
					// because those read the field rather than the argument.
					mAticleBean = response.getData();
					initPublisherData(mAticleBean);
					initPublishContentData(mAticleBean);
					initCountData(mAticleBean);
					initRecommendData(mAticleBean);
					asynBaseArticle();

					// The like state is fetched separately only when no user is logged in.
					if(!UserUtil.isLogin()){
						getIsZan(mAticleBean);// 获取是否点赞
						
					}
				} else {
					AppTool.tlMsg(AticleDetailAct.this, response.getMessage());
				}
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Type "1" opens the picture viewer and type "2" opens the video player; other types do
		// nothing. The viewer gets every grid entry's image URL, the video's included, with the
		// tapped grid position as the index.
		String itemType = mDataList.get(position).get("item_type");
		if ("1".equals(itemType)) {
			List<String> imageUrls = new ArrayList<String>();
			for (int i = 0; i < mDataList.size(); i++) {
				imageUrls.add(mDataList.get(i).get("item_img_url"));
			}
	
			// Returns when the viewer is already in the foreground, so a repeated tap does not
			// open a second one.
			if(CommonUtil.isForeground(mContext,ShowPicActivity.class)){
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("imageUrls", (Serializable)imageUrls);
			bundle.putInt("index", position);//点击的是第几个图片
			TranTool.toAct(mContext, ShowPicActivity.class,bundle);
		} else if ("2".equals(itemType)) {

			if(CommonUtil.isForeground(mContext,VideoPlayerActivity.class)){
				return;
			}
			//调用播放界面
			Intent intent = new Intent(mContext,VideoPlayerActivity.class);
			intent.putExtra("type",1);
			// The video path comes from the bean's videoItem, not from the grid map.
			intent.putExtra("path",mAticleBean.getVideoItem().getFileurl());
			mContext.startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
				case 19://评论
					// Submits only if the popup still exists and is showing; otherwise the result
					// is ignored.
					if(ObjTool.isNotNull(commentPopWin) && commentPopWin.isShowing()){
						commentPopWin.submitComment();
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * 回复评论
	 * @param data
	 */
	@Override
	public void onReply(CommentStruct data) {
		// Called by ReviewAdapter when a comment's reply action is used; opens the popup aimed at
		// that comment.
		showCommentPopWin(data);
	}

}
