/*
 * Shows a confirmation dialog with an optional title, a message, an OK button and an optional
 * cancel button. The constructor chosen fixes the title, the message, the message gravity and
 * whether cancel is shown. onCreate inflates the layout and init applies those settings once.
 * Clicks on either button go to the listener, which SetListener can replace at any time before a
 * click. The dialog never dismisses itself, so the listener decides when it closes.
 */
package com.jalrirex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

public class SureSubmitDialog extends Dialog implements View.OnClickListener {

    Context context;
    private TextView message;
    private TextView title;
    private Button ok_button;
    private Button cancle_button;
    private MySWOnclickListener listener;
    private String titleStr;
    private String messageStr;
    /**
     * Zero keeps the layout's own message gravity; any other value is passed to setGravity, so
     * Gravity.CENTER would center the text.
     */
    private int loca = 0;
    /**
     * Only the boolean constructor can turn this off.
     */
    private boolean isCancelBtnVisiable = true;

    public SureSubmitDialog(Context context) {
        super(context);
        this.context = context;

    }

    public SureSubmitDialog(Context context, int theme, MySWOnclickListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    public SureSubmitDialog(Context context, int theme, MySWOnclickListener listener, String titleStr, String messageStr) {
        super(context, theme);
        this.context = context;
        this.messageStr = messageStr;
        this.titleStr = titleStr;
        this.listener = listener;
    }

    public SureSubmitDialog(Context context, int theme, MySWOnclickListener listener, String titleStr, String messageStr, int loca) {
        super(context, theme);
        this.context = context;
        this.messageStr = messageStr;
        this.titleStr = titleStr;
        this.listener = listener;
        this.loca = loca;
    }

    /**
     * 提示框
     *
     * @param context
     * @param theme
     * @param listener
     * @param titleStr
     * @param messageStr
     * @param isCancleBtnVisible
     */
    public SureSubmitDialog(Context context, int theme, MySWOnclickListener listener, String titleStr, String messageStr, boolean isCancleBtnVisible) {
        super(context, theme);
        this.context = context;
        this.messageStr = messageStr;
        this.titleStr = titleStr;
        this.listener = listener;
        isCancelBtnVisiable = isCancleBtnVisible;
    }

    /**
     * Replaces the listener used by onClick; this works even after the dialog is shown, because
     * onClick reads the field on every click.
     */
    public void SetListener(MySWOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_exchange_sure_submit);
        init();
    }

    public void init() {
        message = (TextView) findViewById(R.id.message);
        title = (TextView) findViewById(R.id.title);
        ok_button = (Button) findViewById(R.id.button_ok);
        cancle_button = (Button) findViewById(R.id.button_cancle);
        ok_button.setOnClickListener(this);
        cancle_button.setOnClickListener(this);
        //隐藏取消按钮
        if (!isCancelBtnVisiable) {
            // GONE rather than INVISIBLE, so the hidden button takes no space and OK fills the row
            // as the layout allows.
            cancle_button.setVisibility(View.GONE);
        }

        //隐藏title标题
        if (ObjTool.isNotNull(titleStr)) {
            title.setText(titleStr);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        message.setText(messageStr);
        // Zero is the sentinel for "leave gravity alone", so a real gravity value of zero cannot
        // be applied through this field.
        if (loca != 0) {
            message.setGravity(loca);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on unchanged, so the listener branches on R.id.button_ok or
        // R.id.button_cancle.
        listener.onClick(v);

    }

    public Button getOk_button() {
        return ok_button;
    }

    /**
     * Only swaps the stored reference; the new button gets no click listener and init is not
     * rerun.
     */
    public void setOk_button(Button ok_button) {
        this.ok_button = ok_button;
    }

    public Button getCancle_button() {
        // If init has not yet run, the button is looked up by id here instead of from the cached
        // field.
        if (cancle_button == null) {
            cancle_button = (Button) findViewById(R.id.button_cancle);
        }
        return cancle_button;
    }

    public void setCancle_button(Button cancle_button) {
        this.cancle_button = cancle_button;
    }

    public interface MySWOnclickListener {
        public abstract void onClick(View v);
    }

    /**
     * 接口
     */
    public interface ListenerThree {
        public void onClick(View view);
    }
}
