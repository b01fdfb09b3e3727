/*
 * Shows a two-level category picker in a full-screen popup and dims the host activity while the
 * popup exists. The constructor fills the first list from dataList and leaves the second adapter
 * empty. Tapping an item that has children loads them into the second list and swaps which list
 * and which bottom controls are visible; tapping an item without children reports it to the
 * caller's callback. The back button swaps the views back, and either cancel label dismisses. The
 * dismiss listener restores the window alpha that the constructor lowered, so those two steps must
 * stay paired.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.readilyshoot.adpter.ReadliyTypeSelctAdapter;
import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.jalrirex.util.CommonUtil;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

/**
 * 选择分类弹框
 */
public class PopupWindowSspSelectType extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Inflated root of the picker; it becomes the popup's content view.
     */
    private View mMenuView;
    private ListView listView;
    private ReadliyTypeSelctAdapter adpter1;
    /**
     * Second-level adapter: it starts empty and is refilled by onItemClick each time a parent item
     * with children is tapped.
     */
    private ReadliyTypeSelctAdapter adpter2;
    private TextView tvCancel;
    private onTypeItemClick mListener;
    private final View layout;
    private ListView listView2;
    private ImageView mBackBtn;
    /**
     * Bottom controls shown only while the second-level list is visible; onItemClick shows them
     * and back_btn hides them.
     */
    private View mSecondBottomView;
    private TextView tvCancel2;

    public PopupWindowSspSelectType(Activity context, List<ReadilyShootTypeBean> dataList, onTypeItemClick listener) {
        super(context);

        this.mListener = listener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMenuView = inflater.inflate(R.layout.ssp_type_select_popwindow, null);
        mBackBtn = (ImageView) mMenuView.findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
        listView = (ListView) mMenuView.findViewById(R.id.lv_popup_list);
        listView2 = (ListView) mMenuView.findViewById(R.id.lv_popup_list2);
        layout = mMenuView.findViewById(R.id.layout_list);
        mSecondBottomView = mMenuView.findViewById(R.id.second_bottom_layout);
        tvCancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvCancel2 = (TextView) mMenuView.findViewById(R.id.tv_cancel2);
        tvCancel2.setOnClickListener(this);
        // The list container gets three quarters of the screen width, e.g. a 1080 px wide screen
        // gives 1080 * 3 / 4 = 810 px. The params are edited in place before setContentView.
        layout.getLayoutParams().width = CommonUtil.getScreenWidth(context) * 3 / 4;

        adpter1 = new ReadliyTypeSelctAdapter(context);
        adpter2 = new ReadliyTypeSelctAdapter(context);
        adpter1.addDatas(dataList);
        listView.setAdapter(adpter1);
        listView.setOnItemClickListener(this);

        listView2.setAdapter(adpter2);
        listView2.setOnItemClickListener(this);


        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);

        // Dims the whole activity window to 60% opacity as soon as the popup is constructed, not
        // when it is shown; the dismiss listener below sets it back to 1.0.
        final WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = 0.6f;
        context.getWindow().setAttributes(lp);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = context.getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                context.getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Both lists share this handler, so the item is read from the clicked list's own adapter
     * rather than from a field. A null item is ignored, an item with a non-null child list opens
     * the second level, and any other item goes to mListener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReadilyShootTypeBean data = (ReadilyShootTypeBean) parent.getAdapter().getItem(position);
        if (ObjTool.isNotNull(data)) {
            if (ObjTool.isNotNull(data.getChildren())) {
                // The children go into the second adapter before that list is made visible.
                adpter2.refreshData(data.getChildren());
                listView2.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                mSecondBottomView.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            } else {
                // With no listener, a leaf tap does nothing; the popup also stays open, because
                // nothing on this path dismisses it.
                if (mListener != null) {
                    mListener.onItemClick(data);
                }
            }
        }
    }


    /**
     * Both cancel labels dismiss, which also runs the alpha restore. back_btn reverses the four
     * visibility changes made in onItemClick but leaves adpter2's contents in place.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
            case R.id.tv_cancel2:
                this.dismiss();
                break;
            case R.id.back_btn:
                listView2.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                mSecondBottomView.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Called only with a non-null item whose getChildren check failed, that is, a leaf.
     */
    public interface onTypeItemClick {
        public void onItemClick(ReadilyShootTypeBean typeBean);
    }


}
