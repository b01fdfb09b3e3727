/*
 * Shows a bottom-anchored comment panel where the user picks support or oppose, types text and
 * sends it to the server. The constructor inflates the layout, wires the four views to one shared
 * click listener, marks the starting side and registers a dismiss hook that reports the final
 * choice through PopDismissLIstener. A send runs submitComment, then RequestDataTask, then
 * sendCommentCallBack, which closes the progress dialog and the window and, on success, passes the
 * reply target id and typed text to the CommentListener. isSupport is shared state: the stance
 * views write it, and both the request and the dismiss hook read it.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

public class PopupWindowCommentTopic extends PopupWindow {
    private Activity mContext;
    /**
     * Holds 0 until the first send; submitComment then sets it to 1 or 2 from isSupport, and it
     * keeps that value for later sends.
     */
    private int direction = 0;
    private String catID, conID, conTitle,pageName;
    private boolean isSupport;
    private PopupWindowComment.CommentListener commentListener;
    /**
     * Optional comment being replied to; when ObjTool finds it present, its id goes into the
     * request and to sentComment, otherwise "" is used.
     */
    private CommentStruct commentStruct;
    private ProgressDialog progressDialog;

    /**
     * 评论弹窗,可选择支持或不支持
     *
     * @param context Activity
     * @param id      评论内容ID
     * @param catID   评论栏目ID
     * @param title   评论内容标题
     */
    public PopupWindowCommentTopic(final Activity context, String catID, String id, String title, String pageName,
                              String zheng_per, String fan_per, boolean isSuppor,
                              final PopDismissLIstener dislistener, CommentStruct commentStruct,
                              PopupWindowComment.CommentListener commentListener) {
        super(context);
        mContext = context;
        this.catID = catID;
        this.conID = id;
        this.conTitle = title;
        this.pageName = pageName;
        this.isSupport = isSuppor;
        this.commentStruct = commentStruct;
        this.commentListener = commentListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_vp_comment_new, null);
        commentEt = (EditText) mMenuView.findViewById(R.id.v_b_edittext);
        supportTv = (TextView) mMenuView.findViewById(R.id.support_tv);
        notSupportTv = (TextView) mMenuView.findViewById(R.id.not_support_tv);
        summitTv = (TextView) mMenuView.findViewById(R.id.send);
        cancel = (TextView) mMenuView.findViewById(R.id.cancel);
        // listener and sendCommentCallBack are field initializers, which Java runs right after
        // super(context) and before this body, so both are already set here even though they are
        // declared lower in the class.
        supportTv.setOnClickListener(listener);
        notSupportTv.setOnClickListener(listener);
        summitTv.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

        supportTv.setText(zheng_per);
        notSupportTv.setText(fan_per);

        // Exactly one of the two stance views starts selected, matching isSupport; the click
        // listener keeps that one-of-two rule afterwards.
        if (isSupport)
            supportTv.setSelected(true);
        else
            notSupportTv.setSelected(true);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 背景透明度
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getY is relative to mMenuView, and pop_layout's top uses the same coordinates,
                // so a release above the panel counts as a tap outside it: with a top of 300,
                // releasing at y 120 dismisses and releasing at 450 does not. Returning true
                // consumes every touch that reaches mMenuView.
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
        // Back released while the text box has focus closes the whole window; other keys return
        // false, so typing still works.
        commentEt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                } else
                    return false;
            }
        });
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the soft keyboard between shown and hidden as the window is built.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every way the window closes (cancel, outside tap, back key, after a
                // send), so the caller gets the stance last chosen even when nothing was sent.
                dislistener.upUi(isSupport);
            }
        });
    }

    // 为弹出窗口实现监听类
    View.OnClickListener listener = new View.OnClickListener() {
        // One handler for the four views, dispatched by view id; the stance branches only change
        // the selection and isSupport, and nothing is sent until the send view is tapped.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.support_tv:
                    isSupport = true;
                    notSupportTv.setSelected(false);
                    supportTv.setSelected(true);
                    break;
                case R.id.not_support_tv:
                    isSupport = false;
                    notSupportTv.setSelected(true);
                    supportTv.setSelected(false);
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
                case R.id.send:
                    submitComment();
                    break;
                default:
                    break;
            }
        }
    };

    public EditText commentEt;// 评论输入框
    private TextView supportTv, notSupportTv, summitTv, cancel;
    /**
     * Receives the outcome of the request started in submitComment; both branches close the
     * progress dialog and the window.
     */
    NetCallBack sendCommentCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            // dismiss comes first, so upUi fires before the toast and the sentComment callback;
            // the text box can still be read afterwards because nothing clears it.
            dismiss();
            dismissProgressDialog();
            AppTool.tsMsg(mContext, "\u8bc4\u8bba\u6210\u529f");
            String cmmentId="";
            if(ObjTool.isNotNull(commentStruct))
                cmmentId=commentStruct.id;
            // cmmentId is "" for a top-level comment, or the id of the comment being replied to.
            commentListener.sentComment(cmmentId, commentEt.getText().toString());

        }

        @Override
        public void onError(Object... obj) {
            // obj[0] is shown as the toast text, and the window closes on failure as well as on
            // success.
            dismissProgressDialog();
            AppTool.tsMsg(mContext, obj[0] + "");
            dismiss();
        }
    };
    private View mMenuView;

    /**
     * 提交评论
     */
    @SuppressWarnings("unchecked")
    private void submitComment() {
        // The text is sent as typed, without trimming; if ObjTool rejects it, a toast is shown and
        // the method returns before any dialog, analytics log or request.
        final String content = commentEt.getText().toString();
        if (!ObjTool.isNotNull(content)) {
            AppTool.tsMsg(mContext, "\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        showProgressDialog("\u6570\u636e\u63d0\u4ea4\u4e2d\u8bf7\u7a0d\u540e...");

        // The switch has only a default branch, so it runs whatever value direction holds.
        switch (direction) {
            default:
                OnClickInfo onClickInfo = new OnClickInfo();
                onClickInfo.setLabel("\u8bc4\u8bba");
                // Logs a button-click event for pageName, with the label serialized as JSON,
                // before the request goes out.
                MATool.getInstance().sendActionLog(mContext, pageName
                        , "btn_click", JSONHelper.toJSON(onClickInfo));

                // Builds the content key from the two ids; for example, catID "12" and conID "345"
                // give "content_12-345-1".
                StringBuffer sb = new StringBuffer("content_").append(
                        catID).append("-").append(conID).append("-").append("1");

                if (isSupport)
                    direction = 1;
                else
                    direction = 2;
                String cmmentId="";
                if(ObjTool.isNotNull(commentStruct))
                    cmmentId=commentStruct.id;
                // The result comes back through sendCommentCallBack; the progress dialog shown
                // above stays until one of its two methods runs.
                RequestDataTask task =new RequestDataTask(sendCommentCallBack);
                task.execute(ServerPath.HEAD_SEND_COMMENT,
                        new SendCommentReq(sb.toString(), content,direction, cmmentId, UserUtil.getOpAuth(),"zigong"));

                break;
        }
    }

    /**
     * Creates the dialog once and reuses it, updating only the message; it is cancelable, so the
     * back key can close it before the request answers.
     */
    protected void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    /**
     * The null and isShowing checks make a call before any show, or a second call, do nothing.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Receives the final stance each time the comment window closes.
     */
    public interface PopDismissLIstener {
        void upUi(boolean isSupport);
    }
}
