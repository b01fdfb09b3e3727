/*
 * Shows a full-screen popup whose content is an AnnounceView filled with the given announcements.
 * The view's finish callback dismisses the popup, so closing is driven from inside AnnounceView
 * rather than by buttons here. The popup is focusable over a partly transparent dark backdrop.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalrirex.model.ContentStruct;
import com.jalrirex.view.AnnounceView;
import com.zgtv.app.R;

import java.util.ArrayList;

/*
 * 顶部通告
 */
public class PopupWindowAnnouncemnet extends PopupWindow {
    private Activity context;
    private View mPaneView;
    AnnounceView cView;

    public PopupWindowAnnouncemnet(Activity context, ArrayList<ContentStruct> listData) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPaneView = inflater.inflate(R.layout.popup_announment, null);
        cView = (AnnounceView) mPaneView.findViewById(R.id.announceView);
        // The finish listener is set before fillPane, so it is already in place once the list is
        // shown.
        cView.setFinishClickListener(new AnnounceView.OnFinishListener() {
            @Override
            public void onChannelClick() {
                dismiss();
            }
        });
        cView.fillPane(listData);

        this.setContentView(mPaneView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        // ARGB value with alpha b0 over black, dimming the screen behind the announcements.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }
}
