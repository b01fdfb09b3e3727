/*
 * List adapter for comment threads. Each CommentStruct holds a chain of Comments. The last element
 * is the comment shown in the row, and the earlier elements are rendered as nested floors by
 * FloorView when the shown comment has a parent. Every getView call inflates a new row without
 * reusing convertView. The reply button passes the whole CommentStruct to the registered
 * ReplyOnClick. The progress dialog helpers are independent of row rendering.
 */
package com.jalrirex.readilyshoot.detail;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.floorview.Comments;
import com.jalrirex.floorview.view.FloorView;
import com.jalrirex.floorview.view.SubComments;
import com.jalrirex.floorview.view.SubFloorFactory;
import com.jalrirex.model.CommentStruct;
import com.jalrirex.util.CandoGlide;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ReviewAdapter
 * @Description: 评论列表适配器
 */
public class ReviewAdapter extends BaseAdapter {

	private Context mContext;
	public ProgressDialog progressDialog;
	private LayoutInflater inflater;
	private List<CommentStruct> mList;

	public ReviewAdapter(Context context, List<CommentStruct> mList) {
		this.mContext = context;
		this.mList = mList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final CommentStruct commentStruct = (CommentStruct) getItem(position);
		// The chain must hold at least one comment, because its last element is the one displayed.
		final Comments cmt = commentStruct.getCommentLists().get(commentStruct.getCommentLists().size() - 1);
		// 每次都重新创建条目视图
		View view = inflater.inflate(R.layout.comment_list_item, arg2, false);
		// The Holder lives only for this call and is never stored as a tag, since the row is not
		// reused.
		Holder mHolder = new Holder();
		mHolder.mImageView = (ImageView) view.findViewById(R.id.floor_avater);
		mHolder.mDateText = (TextView) view.findViewById(R.id.floor_date);
		mHolder.mReply = (TextView) view.findViewById(R.id.reply);
		mHolder.mUserName = (TextView) view.findViewById(R.id.floor_username);
		mHolder.mContent = (TextView) view.findViewById(R.id.floor_content);
		mHolder.mFloors = (FloorView) view.findViewById(R.id.sub_floors);
		mHolder.mContent.setText(cmt.getContent());
		mHolder.mDateText.setText(cmt.getDate());
		CandoGlide.getInstance().loadImageTransform(mContext, mHolder.mImageView, commentStruct.getAvatar(),
				R.drawable.def_user);
		mHolder.mUserName.setText(cmt.getUserName());
		mHolder.mReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mReplyOnClick != null) {
					mReplyOnClick.onReply(commentStruct);
				}
			}
		});
		// A parentId of -1 marks a top-level comment with no floors. Example: with three comments
		// in the chain and a parentId of 7 on the last one, the first two go into SubComments and
		// the third fills the row.
		if (cmt.getParentId() != -1) {
			int cnt = commentStruct.getCommentLists().size() - 1;
			List<Comments> list = new ArrayList<Comments>();
			for (int i = 0; i < cnt; i++) {
				list.add(commentStruct.getCommentLists().get(i));
			}
			SubComments cmts = new SubComments(list);
			mHolder.mFloors.setComments(cmts);
			mHolder.mFloors.setFactory(new SubFloorFactory());
			mHolder.mFloors.setBoundDrawer(ContextCompat.getDrawable(mContext, R.drawable.bound));
			mHolder.mFloors.init();
		} else {
			// Rows are always freshly inflated, so hiding the floors here never needs to be undone
			// for another comment.
			mHolder.mFloors.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Creates the dialog once and reuses it. Each call resets the message and makes the dialog
	 * cancelable before showing it.
	 */
	protected void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
		}
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	protected void dismissProgressDialog() {
		// Dismisses only when the dialog exists and is showing, so calling it before
		// showProgressDialog does nothing.
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	class Holder {
		TextView mUserName, mContent, mReply, mDateText;
		ImageView mImageView;
		FloorView mFloors;
	}

	/**
	 * Null until setReplyOnClick is called. Until then, reply clicks do nothing.
	 */
	private ReplyOnClick mReplyOnClick;

	public interface ReplyOnClick {
		void onReply(CommentStruct commentStruct);
	}

	public void setReplyOnClick(ReplyOnClick listen) {
		mReplyOnClick = listen;
	}
}
