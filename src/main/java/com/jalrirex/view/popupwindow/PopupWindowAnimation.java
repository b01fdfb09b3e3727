/*
 * Shows a full-screen popup that plays the frame animation held by its image view. The layout is
 * inflated and the animation started in the constructor, so it is already running when the popup
 * is shown.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zgtv.app.R;

/*
 * 乐摇一摇动画
 */
public class PopupWindowAnimation extends PopupWindow {

    private Activity context;
    private View mPaneView;

    private AnimationDrawable anim;

    private ImageView shake_imageView;


    public PopupWindowAnimation(Activity context) {
        super(context);
        this.context = context;

        init();

    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because the PopupWindow supplies its own container.
        mPaneView = inflater.inflate(R.layout.popup_animation, null);

        shake_imageView = (ImageView) mPaneView.findViewById(R.id.fall_imageView);

        this.setContentView(mPaneView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);

        // ARGB value: alpha b0 over black, a partly see-through dark backdrop behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // The layout's image drawable must be an AnimationDrawable, or this cast throws a
        // ClassCastException.
        anim = (AnimationDrawable) shake_imageView.getDrawable();
        anim.start();


    }
}
