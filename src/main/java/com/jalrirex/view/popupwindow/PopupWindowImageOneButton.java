/*
 * Full-screen dialog with a title, an optional body, one button and an image, reporting the button
 * to a PopupWindowListener with the last press position. Both constructors build the views through
 * init; the longer one also fills the texts, and initData can refill them later, hiding the body
 * when its text is empty. Only the Spanned overload of initData sets the image.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

public class PopupWindowImageOneButton extends PopupWindow{
    /**
     * 主视图
     **/
    private View mPaneView;
    /**
     * 标题**
     */
    private TextView title = null;
    private TextView content = null;
    /**
     * 按钮**
     */
    private Button botton_ok = null;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, 0 until the first press.
     */
    private float x;
    private float y;
    /**
     * 弹出框回调管理类
     **/
    private PopupWindowListener listener = null;
    private Activity context;
    private ImageView image;

    /**
     * @param context     上下文
     * @param listener    弹出框回调
     */
    public PopupWindowImageOneButton(Activity context, PopupWindowListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        init();
    }

    public PopupWindowImageOneButton(Activity context, String titleT, String contentT, String rightButStr,
                                     PopupWindowListener listener) {
        // The texts are set after init because the views exist only once init has inflated the
        // layout; here the body is set even when empty and its visibility is left unchanged,
        // unlike initData.
        super(context);
        this.context = context;
        this.listener = listener;
        init();
        title.setText(titleT);
        content.setText(contentT);
        botton_ok.setText(rightButStr);
    }

    public void initData(String titleT, String contentT, String rightButStr) {
        title.setText(titleT);
        // Empty body text hides the view. A later call with text sets it and makes
        // the view visible again.
        if (ObjTool.isNotNull(contentT)) {
            content.setText(contentT);
            content.setVisibility(View.VISIBLE);
        } else
            content.setVisibility(View.GONE);
        botton_ok.setText(rightButStr);
    }

    /**
     * Same as the String overload, but the title keeps its Spanned styling and id is a drawable
     * resource shown in image.
     */
    public void initData(Spanned titleT, String contentT, String rightButStr, int id) {
        title.setText(titleT);
        if (ObjTool.isNotNull(contentT)) {
            content.setText(contentT);
            content.setVisibility(View.VISIBLE);
        } else
            content.setVisibility(View.GONE);
        botton_ok.setText(rightButStr);
        image.setImageResource(id);
    }


    /**
     * 初始化窗口
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mPaneView = inflater.inflate(R.layout.popup_image_one_button, null);
        // 弹出窗口布局标题
        title = (TextView) mPaneView.findViewById(R.id.title);
        // 弹出窗口布局文本框
        content = (TextView) mPaneView.findViewById(R.id.content);
        // 弹出窗口左侧按钮
        botton_ok = (Button) mPaneView.findViewById(R.id.botton_ok);
        image = (ImageView) mPaneView.findViewById(R.id.image);

        // Dismisses before calling back, and passes null as the text because the window has no
        // text box.
        botton_ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
                listener.leftButListener(x, y, null);
            }
        });

        this.setContentView(mPaneView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        // Not focusable, so the back key goes to the activity instead of closing this window.
        this.setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // Records the raw coordinates on each press and returns false so the button still receives
        // the touch; a press at (50, 900) followed by a tap on the button gives
        // leftButListener(50, 900, null).
        this.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.e(event.getRawX() + ":" + event.getRawY());
                        x = event.getRawX();
                        y = event.getRawY();
                        break;
                }
                return false;
            }
        });
    }
}
