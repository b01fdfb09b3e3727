/*
 * Bottom popup for entering a comment. The constructor inflates the layout, wires cancel and send,
 * closes the popup on a tap above the pop_layout panel or on the back key, and toggles the soft
 * keyboard. Sending checks login first. Otherwise non-empty text disables send, logs an analytics
 * click and posts the review through ReadliyShootController. The shared callback re-enables send
 * when the request ends and notifies CommentListener only when the response code is zero.
 */
package com.jalrirex.readilyshoot.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.readilyshoot.async.ReadliyShootController;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 
 * @ClassName: PopupWindowSnapshotComment
 * @Description: 评论弹出菜单
 * 
 */
public class PopupWindowSnapshotComment extends PopupWindow implements View.OnClickListener {
	private View mMenuView;
	private Activity context;
	private TextView cancel;
	private TextView send;
	public EditText commentEt;
	private String article_id,comment_id;
	private CommentListener mListener;
	

	public PopupWindowSnapshotComment(Activity context,String article_id,String comment_id,CommentListener listener) {
		super(context);
		this.context = context;
		this.article_id = article_id;
		this.comment_id = comment_id;
		mListener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_vp_comment, null);

		commentEt = (EditText) mMenuView.findViewById(R.id.v_b_edittext);
		cancel = (TextView) mMenuView.findViewById(R.id.cancel);
		send = (TextView) mMenuView.findViewById(R.id.send);

		send.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The top of pop_layout is in mMenuView's coordinates, the same as event.getY. A
				// release above it therefore counts as a tap outside the panel. Returning true
				// consumes every touch.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		
		commentEt.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isKey = false;
				// The key action is not checked, so both the down and the up event of the back key
				// dismiss the popup. Other keys return false and reach the text field.
				if (keyCode==KeyEvent.KEYCODE_BACK) {
					dismiss();
					isKey = true;
				}
				
				return isKey;
			}
		});
		
		//打开输入法
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput switches the keyboard's current state rather than forcing it open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 发送评论
	ObjectCallback<JSONObject> sendReviewCallBack = new ObjectCallback<JSONObject>() {

		// Runs after both success and error, so send is enabled again.
		@Override
		public void onAfter() {
			// Runs after both success and error, so send is enabled again whatever the outcome.
			send.setEnabled(true);
			super.onAfter();
		}

		@Override
		public void onError(Call call, Exception e) {
			// On a network error the popup closes and a failure toast shows. The listener is not
			// called.
			dismiss();
			AppTool.tsMsg(context, "发布失败");
			e.printStackTrace();
		}

		@Override
		public void onResponse(JSONObject jsonObj) {
			// A non-zero code shows a message, keeps the popup open and does not notify the listener.
			if (jsonObj == null) {
				// A null response closes the popup silently, apart from a log line.
				dismiss();
				LogUtils.e("--------->response==null");
			}else if(jsonObj.optInt("code")!=0){
				// The server message is shown when present; otherwise a default failure text is
				// used.
				AppTool.tsMsg(context, TextUtils.isEmpty(jsonObj.optString("message")) ? "发布失败" : jsonObj.optString("message"));
			}else{
				dismiss();
				if(mListener!=null){
					mListener.commentSuccess();
				}
				AppTool.tsMsg(context, TextUtils.isEmpty(jsonObj.optString("message")) ? "发布成功" : jsonObj.optString("message"));
			}
		}
	};

	public void submitComment() {
		// 点击发送，先判断登录状态
		if (!UserUtil.isLogin()) {
			Intent intent = new Intent(context, LoginActivity.class);
			// The hosting Activity receives request code 19 in onActivityResult after login. The
			// popup itself does not resend the comment.
			context.startActivityForResult(intent, 19);
		} else {
			String content = commentEt.getText().toString();
			if (ObjTool.isNotNull(content)) {
				// Disabling send before the request stops a second submission while one is in
				// flight. onAfter enables it again.
				send.setEnabled(false);
				
				OnClickInfo onClickInfo = new OnClickInfo();
				onClickInfo.setLabel("评论");
				MATool.getInstance().sendActionLog(context, "随手拍", "btn_click",
						JSONHelper.toJSON(onClickInfo));
				
				ReadliyShootController.getInstance().sendReview(article_id, comment_id, UserUtil.getOpAuth(), content, sendReviewCallBack);
			} else {
				AppTool.tsMsg(context, "评论内容不能为空");
			}
		}
	}

	@Override  
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.send:
			submitComment();
			break;
		}

	}
	
	/**
	 * Implemented by the host. It is called only after a zero response code, once the popup has
	 * been dismissed.
	 */
	public interface CommentListener{
		void commentSuccess();
	}

}
