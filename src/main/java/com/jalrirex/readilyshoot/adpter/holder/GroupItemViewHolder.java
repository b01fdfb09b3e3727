/*
 * Renders one article card in a list: author, avatar, text, time, channel tag, location, status
 * label, like and comment counts, and a grid of image or video files. findView looks up the views
 * once, and bindData fills them from an AticleBean. bindData also stores that bean in mData, which
 * the click handlers and the async like callbacks read later. A like tap goes through doZan, which
 * shows a progress dialog and calls the server. Only on result code 0 does it update the bean and
 * rebind, and only if the holder still shows that bean. Grid taps open a picture viewer or video
 * player, the comment count opens either a comment popup or the detail screen, and the share view
 * builds a redirect link carrying the device id.
 */
package com.jalrirex.readilyshoot.adpter.holder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.model.CommentStruct;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.PhoneTool;
import com.jalrirex.readilyshoot.ReadilyshootConListAct;
import com.jalrirex.readilyshoot.ServerConfig;
import com.jalrirex.readilyshoot.ShowPicActivity;
import com.jalrirex.readilyshoot.adpter.BaseViewHolder;
import com.jalrirex.readilyshoot.async.ReadliyShootController;
import com.jalrirex.readilyshoot.detail.AticleDetailAct;
import com.jalrirex.readilyshoot.detail.PopupWindowSnapshotComment;
import com.jalrirex.readilyshoot.model.AticleBean;
import com.jalrirex.readilyshoot.model.FileItem;
import com.jalrirex.readilyshoot.vrecorder.VideoPlayerActivity;
import com.jalrirex.util.CandoGlide;
import com.jalrirex.util.CommonUtil;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.TimeUtils;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.NoScrollGridView;
import com.jalrirex.view.TextView.CustomTextView;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * item的2层ViewHolder，用来显示第二层数据。
 */
public class GroupItemViewHolder extends BaseViewHolder<AticleBean> 
	implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	public TextView tvTitle;
	public TextView tvName;
	public TextView tvTime;
	public TextView tvStatus;
	public View layout;
	TextView tvAdress, tvCommentCount;
	CheckBox tvZanCount;
	CustomTextView tvType;
	private ImageView imghead;
	private NoScrollGridView mGridView;
	private List<String> mImageUrls = new ArrayList<String>();

	private GroupItemAdapter mAdapter ;
	private Context mContext;
	private TextView mShareTv;
	/**
	 * Bean from the latest bindData. The like callbacks compare it by reference so that a recycled
	 * holder is not redrawn with another item's bean.
	 */
	private AticleBean mData;
	
	/**
	 * Created lazily on first use and then reused for every like request this holder makes.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Replaced with a new popup each time showCommentPopWin runs.
	 */
	private PopupWindowSnapshotComment commentPopWin;
	
	/**
	 * showCommentPopWin casts this context to Activity, so the list host must pass an Activity.
	 */
	public GroupItemViewHolder(Context context, ViewGroup parent){
		super(context,R.layout.aticle_item,parent);
		this.mContext = context;
	}
	@Override
	public void findView() {
		// Only the share and comment-count listeners are set here, since they read mData at click
		// time. The other listeners capture the bean and so are set on every bind.
		tvTitle = (TextView)itemView.findViewById(R.id.tv_title);
		tvTime = (TextView)itemView.findViewById(R.id.tv_time);
		tvType = (CustomTextView)itemView.findViewById(R.id.tv_type);
		tvName = (TextView)itemView.findViewById(R.id.tv_name);

		tvZanCount = (CheckBox)itemView.findViewById(R.id.tv_zancount);
		mShareTv = (TextView)itemView.findViewById(R.id.iv_share);
		mShareTv.setOnClickListener(this);
		tvCommentCount = (TextView)itemView.findViewById(R.id.tv_commentcount);
		tvCommentCount.setOnClickListener(this);
		tvAdress = (TextView)itemView.findViewById(R.id.tv_address);
		mGridView = (NoScrollGridView)itemView.findViewById(R.id.grid_view);
		tvStatus = (TextView)itemView.findViewById(R.id.tv_status);
		layout = itemView.findViewById(R.id.layout);
		imghead = (ImageView)itemView.findViewById(R.id.img_head);
	}
	
	@Override
	public void bindData(final int adapPos , final AticleBean bean) {
		mData = bean;
		// Null username, content and channel name fall back to empty text.
		tvName.setText(bean.getUsername() == null ? "" : bean.getUsername());
		tvTitle.setText(bean.getArticle_content() == null ? "" : bean.getArticle_content());
		tvTime.setText(""+TimeUtils.longToTime1(bean.getArticle_addtime()));
		tvType.setText(bean.getChannel_name() == null ? "" : bean.getChannel_name());
		tvType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ReadilyshootConListAct.class);
				intent.putExtra("id", bean.getChannel_id());
				intent.putExtra("typeBean", bean.getChannel());
				context.startActivity(intent);
			}
		});
		
		// Colors are applied only when a color string is present. Otherwise the tag keeps whatever
		// text and stroke colors it already had.
		if(ObjTool.isNotNull(bean.getColor())){
			tvType.setTextColor(Color.parseColor(bean.getColor()));
			tvType.setStrokeColorAndWidth1(context.getResources().getDimensionPixelOffset(R.dimen.dp1), 
					Color.parseColor(bean.getColor()));
		}
		
		tvCommentCount.setText(bean.getReply_num() == null ? "0" : ""+bean.getReply_num());
		// Zero or null replies show the word 评论 instead of a number. onClick and commentSuccess
		// treat that exact text as the no-comments marker.
		if(bean.getReply_num() != null && bean.getReply_num().intValue() > 0){
			tvCommentCount.setText(""+bean.getReply_num());
		}else{
			tvCommentCount.setText("评论");
		}
		// Zero or null likes show the 点赞 label, and the checked state mirrors the bean's like
		// flag.
		tvZanCount.setText(bean.getZan_num() == null || bean.getZan_num() == 0 ? "点赞" : ""+bean.getZan_num());
		if(bean.isLike()){
			tvZanCount.setChecked(true);
		}else{
			tvZanCount.setChecked(false);
		}
		
		tvZanCount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// keep the current state until the server confirms the change
				tvZanCount.setChecked(bean.isLike());
				doZan(adapPos, bean);
			}
		});
		
		// The location row appears only when a position string is present.
		if(ObjTool.isNotNull(bean.getPosition())){
			tvAdress.setText(bean.getPosition());
			tvAdress.setVisibility(View.VISIBLE);
		}else{
			tvAdress.setVisibility(View.GONE);
		}
		
		CandoGlide.getInstance().loadImageTransform(context, imghead, bean.getAvatar(), R.drawable.def_user);
		
		//刷新数据
		if(bean.getFileList().size() < 3){
			mGridView.setNumColumns(bean.getFileList().size());
		}else{
			mGridView.setNumColumns(3);
		}
		// A new adapter is built on every bind from the bean's file list. onItemClick reads the
		// image URL list from it.
		mAdapter = new GroupItemAdapter(mContext,bean.getFileList());
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);

		// The status label needs both a status object and a non-null title.
		if(ObjTool.isNotNull(bean.getStatusNew()) && ObjTool.isNotNull(bean.getStatusNew().getTitle())){
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(bean.getStatusNew().getTitle());
		}else{
			tvStatus.setVisibility(View.GONE);
		}
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AticleDetailAct.class);
				intent.putExtra("articleId", bean.getArticle_id());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				// The tapped bean is also left in the static ServerConfig.baseArticle. The
				// comment-count path sets it the same way.
				ServerConfig.baseArticle = bean;
			}
		});
	}
	
	/**
	 * 点赞
	 * @param aticleBean
	 */
	private void doZan(final int pos ,final AticleBean aticleBean){
		
		// The branch is chosen by the bean's current like flag: not liked sends likeArticle, liked
		// sends cancelLikeArticle. Both pass the article id, the auth value from UserUtil and the
		// device id.
		if(!aticleBean.isLike()){
			showProgressDialog("点赞..");
			ReadliyShootController.getInstance().likeArticle(aticleBean.getArticle_id(), UserUtil.getOpAuth(), PhoneTool.getDeviceId(context), new ObjectCallback<SingleResult<String>>() {

				@Override
				public void onError(Call call, Exception e) {
					dismissProgressDialog();
					AppTool.tsMsg(context, "网络连接异常");
				}

				@Override
				public void onResponse(SingleResult<String> s) {
					// The dialog is closed before the null check, so a null response still ends
					// the spinner, with only a log line.
					dismissProgressDialog();
					if (s == null) {
						LogUtils.e("--------->response==null");
						return;
					}
					
					// Only code 0 counts as success. For example, zan_num 4 becomes 5 and the like
					// flag becomes true. A null count is treated as 0, so it becomes 1.
					if(s.getCode() == 0){
						aticleBean.setZan_num((aticleBean.getZan_num() == null ? 0 : aticleBean.getZan_num()) + 1);
						aticleBean.setLike(true);
						// The holder rebinds only if it still shows this exact bean. If the view
						// was recycled for another item, the bean is updated but the view is left
						// alone.
						if (mData == aticleBean) {
							bindData(pos, aticleBean);
						}
					}
				}
			});
		}else{
			showProgressDialog("取消点赞..");
			ReadliyShootController.getInstance().cancelLikeArticle(aticleBean.getArticle_id(), UserUtil.getOpAuth(), PhoneTool.getDeviceId(context), new ObjectCallback<SingleResult<String>>() {

				@Override
				public void onError(Call call, Exception e) {
					dismissProgressDialog();
					AppTool.tsMsg(context, "网络连接异常");
				}

				@Override
				public void onResponse(SingleResult<String> s) {
					dismissProgressDialog();
					if (s == null) {
						LogUtils.e("--------->response==null");
						return;
					}
					
					if(s.getCode() == 0){
						// A null count is treated as 1 so that it drops to 0. For example, 5
						// becomes 4 and the like flag becomes false.
						aticleBean.setZan_num((aticleBean.getZan_num() == null ? 1 : aticleBean.getZan_num()) - 1);
						aticleBean.setLike(false);
						if (mData == aticleBean) {
							bindData(pos, aticleBean);
						}
					}
				}
			});
		}
	}
	
	/**
	 * One dialog per holder, with its message replaced on each call. It is cancelable, so back can
	 * close it while the request runs.
	 */
	protected void showProgressDialog(String msg) {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	protected void dismissProgressDialog() {
		// Safe to call when no dialog was created or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	/**
	 * listview第三层item点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Filetype 1 is handled as an image and 2 as a video. Other types and null items do
		// nothing.
		FileItem data = (FileItem)parent.getAdapter().getItem(position);
		List<String> list = ((GroupItemAdapter)parent.getAdapter()).getPicUrlList();
		if(ObjTool.isNotNull(data)){
			if(data.getFiletype() == 1){
				int index = 0;
				int leng = list.size();
				// Finds the tapped image's position in the adapter's picture URL list so the
				// viewer opens on it. If the URL is not found, index stays 0.
				for(int i=0; i<leng; i++){
					if(data.getImgurl().equals(list.get(i))){
						index = i;
						break;
					}
				}
				// The viewer is not launched while CommonUtil reports it is already in the
				// foreground.
				if(!CommonUtil.isForeground(mContext, ShowPicActivity.class)){
					Bundle bundle = new Bundle();
					bundle.putSerializable("imageUrls", (Serializable)list);
					bundle.putInt("index", index);
					TranTool.toAct(mContext,ShowPicActivity.class,bundle);
				}
			}else if(data.getFiletype() == 2){
				//视频详情
				if(!CommonUtil.isForeground(mContext, VideoPlayerActivity.class)){
					Intent intent = new Intent(mContext, VideoPlayerActivity.class);
					// The player gets type 1 and the file URL as its path.
					intent.putExtra("type", 1);
					intent.putExtra("path", data.getFileurl());
					mContext.startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * 列表item局部控件点击监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_commentcount://评论
		{
			// With no comments yet, the comment input popup opens. Otherwise the article detail
			// opens, the same way as tapping the card.
			if(tvCommentCount.getText().toString().equals("评论")){
				showCommentPopWin(null);
			}else{
				Intent intent = new Intent(context, AticleDetailAct.class);
				intent.putExtra("articleId", mData.getArticle_id());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				ServerConfig.baseArticle = mData;
			}
		}
			break;
		case R.id.iv_share:
			// Articles carrying a status object are not shared. A toast with not_share_str is
			// shown instead.
			if (ObjTool.isNotNull(mData.getStatusNew())) {
				AppTool.tlMsg(mContext, mContext.getString(R.string.not_share_str));
				return;
			}
			String imgUrl ="";
			// The first image URL is the share thumbnail, or an empty string when there are no
			// images.
			if (mData.getImgFileList() == null || mData.getImgFileList().isEmpty()) {
				imgUrl = "";
			} else {
				imgUrl = mData.getImgFileList().get(0).getImgurl();
			}
			String redirect =mData.getRedirect();
			// The uuid is appended with the right separator. For example, "a/b?x=1" becomes
			// "a/b?x=1&uuid=ID" and "a/b" becomes "a/b?uuid=ID".
			if (redirect.indexOf("?")>-1) {
				redirect = redirect+"&uuid="+PhoneTool.getDeviceId(mContext);
			}else {
				redirect = redirect+"?uuid="+PhoneTool.getDeviceId(mContext);
			}
			ShareWebUtil.showShareBase(mContext,redirect, imgUrl, mData.getArticle_content(), mContext.getPackageName(),"content_view_share");
			break;
		default:
			break;
		}
	}
	
	private void showCommentPopWin(final CommentStruct cs){
		if(ObjTool.isNotNull(mData)){
			// The target id passed is empty when cs is null, as it is from onClick, the only
			// caller shown.
			commentPopWin = new PopupWindowSnapshotComment((Activity)mContext, mData.getArticle_id(), cs == null ? "" : cs.getId()
					, new PopupWindowSnapshotComment.CommentListener() {
				
				@Override
				public void commentSuccess() {
					// Only the visible count text changes, not the bean's reply_num, so a later
					// bindData shows the bean's value again. For example, 评论 becomes "1" and "3"
					// becomes "4".
					if("评论".equals(tvCommentCount.getText().toString())){
						tvCommentCount.setText("1");
					}else{
						int oldCount = Integer.parseInt(tvCommentCount.getText().toString());
						tvCommentCount.setText((oldCount + 1) + "");
					}
				}
			});
			// The popup takes keyboard input, and the window resizes for the soft keyboard.
			commentPopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			commentPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Anchored to the Activity's decor view at bottom center.
			commentPopWin.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else{
			LogUtils.e("showCommentPopWin():没有数据");
		}
	}
}
