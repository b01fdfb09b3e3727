/*
 * Shows a two-button exit prompt and hands clicks on either button to a caller-supplied listener.
 * The title comes from titleStr, which the four-argument constructor overrides only when
 * ObjTool.isNotNull accepts the given text. onCreate sets the layout first and then runs init,
 * because init looks up the title and buttons in that layout.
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

public class ExitDialog extends Dialog implements View.OnClickListener {

    Context context;
    private Button button_ok;
    private Button button_cancle;
    private TextView title;
    private MyEOnclickListener listener;
    /**
     * Default title, kept when no title is passed or the passed one is rejected by
     * ObjTool.isNotNull.
     */
    private String titleStr = "是否退出?";

    public ExitDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ExitDialog(Context context, int theme, MyEOnclickListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    public ExitDialog(Context context, int theme, MyEOnclickListener listener, String titleStr) {
        super(context, theme);
        this.context = context;
        if (ObjTool.isNotNull(titleStr)) {
            this.titleStr = titleStr;
        }
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_exit_submit);
        // Must follow setContentView, since init finds its views in the layout set there.
        init();
    }

    public void init() {
        title = findViewById(R.id.title);
        button_ok = findViewById(R.id.button_ok);
        button_cancle = findViewById(R.id.button_cancle);
        button_ok.setOnClickListener(this);
        button_cancle.setOnClickListener(this);
        // The title is applied once here, so changing titleStr after the dialog is created has no
        // visible effect.
        title.setText(titleStr);
    }

    @Override
    public void onClick(View v) {
        // Only the three- and four-argument constructors set a listener.
        if (listener != null) {
            // Both buttons report through the same callback, so the listener tells OK from cancel
            // by the view's id; the dialog does not dismiss itself.
            listener.onClick(v);
        }
    }

    public interface MyEOnclickListener {
        public abstract void onClick(View v);
    }
}
