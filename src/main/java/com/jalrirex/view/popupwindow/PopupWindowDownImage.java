/*
 * Shows a bottom panel with save and cancel buttons whose clicks both go to the caller's listener,
 * so the caller tells them apart by view id and closes the window itself. A release above the
 * panel's inner layout also closes it.
 */
package com.jalrirex.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zgtv.app.R;

public class PopupWindowDownImage extends PopupWindow {
    private View mMenuView;
    private Button mBtnSave;
    private Button mBtnCance;
    @SuppressWarnings("deprecation")
    public PopupWindowDownImage(Context context, View.OnClickListener OnClick){

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_windows_down_image, null);
        mBtnSave=(Button)mMenuView.findViewById(R.id.btn_save);
        mBtnCance=(Button)mMenuView.findViewById(R.id.btn_cancel);
        //保存与取消按钮
        mBtnSave.setOnClickListener(OnClick);
        // Both buttons share one listener, and neither click dismisses the window here.
        mBtnCance.setOnClickListener(OnClick);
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
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The same outside-tap test as the comment window: y and pop_layout's top are both
                // relative to mMenuView, so releasing at y 80 over a top of 200 dismisses. Every
                // touch that reaches mMenuView is consumed.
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

    }
}
