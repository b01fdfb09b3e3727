/*
 * Full-screen notice dialog with an image, an optional body text, a notice line and one button.
 * The constructor only builds the views; one of three initData methods then fills them: a remote
 * image with no body, a fixed drawable with no body, or another fixed drawable with visible body
 * text. Like the editor window, it records the raw position of the last press and hands it to the
 * callbacks, which run after the window is dismissed.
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
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

public class PopupWindowHuoDong extends PopupWindow {
    /**
     * 主视图
     **/
    private View mPaneView;
    private TextView content = null;
    private ImageView titleImage = null;
    /**
     * 按钮**
     */
    private Button botton_ok = null;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, 0 until the first press.
     */
    private float x;
    private float y;
    private TextView notice = null;
    /**
     * 弹出框回调管理类
     **/
    private PopupWindowListener listener = null;
    private Activity context;

    /**
     * @param context     上下文
     * @param listener    弹出框回调
     */
    public PopupWindowHuoDong(Activity context, PopupWindowListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        init();
    }

    public void initDataShiWu(Spanned noticeT, final String rightButStr,
                              String imageurl) {
        // Loads imageurl into titleImage through the application's image loader, passing
        // CustomApplication.shake_bg, and hides the body, which an earlier initDataChengZhi call
        // may have shown.
        notice.setText(noticeT);
        content.setVisibility(View.GONE);
        CustomApplication.getInstance().getImageLoader()
                .displayImage(imageurl, titleImage, CustomApplication.shake_bg);
        botton_ok.setText(rightButStr);
    }

    public void initDataNO(String noticeT, String rightButStr) {
        // Uses a fixed drawable instead of a loaded image and hides the body, the same as
        // initDataShiWu.
        notice.setText(noticeT);
        content.setVisibility(View.GONE);
        titleImage.setImageResource(R.drawable.none);
        botton_ok.setText(rightButStr);
    }


    public void initDataChengZhi(Spanned contentT, String noticeT, String rightButStr) {
        // The only variant that makes the body visible; the notice is a plain String here, while
        // the body keeps its Spanned styling.
        notice.setText(noticeT);
        titleImage.setImageResource(R.drawable.chengzi);
        content.setText(contentT);
        content.setVisibility(View.VISIBLE);
        botton_ok.setText(rightButStr);
    }

    /**
     * 初始化窗口
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mPaneView = inflater.inflate(R.layout.popup_huodong, null);
        // 弹出窗口布局ico
        titleImage = (ImageView) mPaneView.findViewById(R.id.titleImage);
        content = (TextView) mPaneView.findViewById(R.id.content);
        notice = (TextView) mPaneView.findViewById(R.id.notice);
        // 弹出窗口左侧按钮
        botton_ok = (Button) mPaneView.findViewById(R.id.botton_ok);

        // Tapping the image works as the close control: it dismisses the window and reports
        // forkListener with the last press position.
        titleImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                listener.forkListener(x, y);
            }
        });

        botton_ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
                // There is no text box in this window, so the text argument is always null.
                listener.leftButListener(x, y, null);
            }
        });

        this.setContentView(mPaneView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        // Not focusable, so the window takes no key focus and the back key goes to the activity
        // instead of closing the popup.
        this.setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // Returning false only observes touches; the clicks above still fire, with x and y already
        // updated by the press that began them.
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
