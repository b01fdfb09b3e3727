/*
 * Shows a bottom popup for writing a comment and sending it to the server. Send reads the text
 * and, if ObjTool.isNotNull accepts it, logs a click event and posts a SendCommentReq through
 * RequestDataTask. On success the popup closes, shows a toast and tells CommentListener the parent
 * comment id and text; on error it shows the first error value and closes. Cancel, a tap above the
 * panel and the back key in the text box also close it. A non-null commentStruct makes the comment
 * a reply to that comment's id, and null makes it top level.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CommentStruct;
import com.jalrirex.model.request.SendCommentReq;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

/**
 * 评论框
 */
public class PopupWindowComment extends PopupWindow {
    private Activity context;
    private String catID;
    private String conID;
    private String conTitle;
    private String pageName;
    /**
     * Never changed here, so it stays 0; it is sent in the request as given.
     */
    private int direction = 0;
    private CommentStruct commentStruct;
    private CommentListener commentListener;
    private String source;
    private View mMenuView;
    public EditText commentEt;
    private TextView cancel;
    private TextView send;
    private TextView pinglun;

    /**
     * One handler serves both buttons, told apart by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    dismiss();
                    break;
                case R.id.send:
                    // 发送评论
                    submitComment();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @param context
     * @param sour              评论来源
     * @param catID
     * @param conID
     * @param conTitle
     * @param pageName
     * @param commentStruct
     * @param commentListener
     */
    public PopupWindowComment(Activity context, String sour, String catID, String conID, String conTitle, String pageName, CommentStruct commentStruct,
                              CommentListener commentListener) {
        super(context);
        this.context = context;
        this.catID = catID;
        this.conID = conID;
        this.conTitle = conTitle;
        this.pageName = pageName;
        this.commentStruct = commentStruct;
        this.commentListener = commentListener;
        source = sour;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_vp_comment, null);
        commentEt = (EditText) mMenuView.findViewById(R.id.v_b_edittext);
        cancel = (TextView) mMenuView.findViewById(R.id.cancel);
        send = (TextView) mMenuView.findViewById(R.id.send);

        send.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // Full width but only as tall as its content, rising from the bottom with the AnimBottom
        // style.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Example: if pop_layout's top is at 600 and the finger lifts at y 400, the tap is
                // above the panel and the popup closes. Returning true consumes every touch on the
                // root view.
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
                boolean result = false;
                // Only ACTION_UP closes the popup; the matching down event returns false and
                // passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                        result = true;
                    }
                }
                return result;
            }
        });
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard when the popup is built, with HIDE_NOT_ALWAYS as the hide
        // flag.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 评论直接提交到主接口
     */
    private void submitComment() {
        String str = commentEt.getText().toString();
        if (ObjTool.isNotNull(str)) {
            // The switch has only a default branch, so every direction value takes the same path.
            switch (direction) {
                default: {
                    OnClickInfo onclickInfo = new OnClickInfo();
                    onclickInfo.setLabel("评论");
                    MATool.getInstance().sendActionLog(context, this.pageName, "btn_click", JSONHelper.toJSON(onclickInfo));

                    // Example: catID "5" and conID "42" give the key "content_5-42-1".
                    StringBuffer sb = new StringBuffer("content_");
                    sb.append(catID).append("-").append(conID).append("-1");

                    // Stays empty for a top-level comment; a reply carries the parent's id.
                    String sub = "";
                    if (ObjTool.isNotNull(commentStruct)) {
                        sub = commentStruct.id;
                    }
                    // The result comes back later on sendCommentCallBack, so the popup stays open
                    // until the server answers.
                    new RequestDataTask(sendCommentCallBack).execute(ServerPath.HEAD_SEND_COMMENT,
                            new SendCommentReq(sb.toString(), str, direction, sub, UserUtil.getOpAuth(), source));
                }
            }
        } else {
            AppTool.tsMsg(context, "评论内容不能为空");
        }
    }

    NetCallBack sendCommentCallBack = new NetCallBack() {

        @Override
        public void onSuccess(Object... obj) {
            dismiss();
            AppTool.tsMsg(context, "评论成功");

            String sub = "";
            if (ObjTool.isNotNull(commentStruct)) {
                sub = commentStruct.id;
            }
            // The text is read again from commentEt, which still holds what was sent.
            commentListener.sentComment(sub, commentEt.getText().toString());
        }

        @Override
        public void onError(Object... obj) {
            // Concatenating with "" turns a null first value into the text "null" instead of
            // throwing.
            AppTool.tsMsg(context, obj[0] + "");
            dismiss();
        }
    };

    public interface CommentListener {
        public void sentComment(String subID, String content);
    }
}
