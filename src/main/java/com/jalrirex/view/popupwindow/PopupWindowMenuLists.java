/*
 * Shows a dropdown list of Block.MenusEntity items in a popup window and reports the tapped item
 * to a listener supplied by the caller. The constructor stores the list, activity and listener,
 * then init inflates the layout, binds a PopMenuListAdapter over that same list and sizes the
 * window, so the adapter and the click handler both read one list.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrirex.adapter.PopMenuListAdapter;
import com.jalrirex.model.Block;
import com.evnoto.util.LogUtils;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.List;

public class PopupWindowMenuLists extends PopupWindow {
    private List<Block.MenusEntity> list;
    private Activity context;
    private View mPaneView;
    private ListView con_listview;
    private PopMenuListAdapter popMenuListAdapter;

    public interface PopupMenuListLintener{
        void selectItem(Block.MenusEntity menusEntity);
    }
    
    private PopupMenuListLintener popListListener=null;
    
    /**
     * The listener is stored before init runs, and item clicks call it without a null check, so
     * callers must pass a non-null listener.
     */
    public PopupWindowMenuLists(Activity context,List<Block.MenusEntity> list,PopupMenuListLintener onItemClickListener){
        super(context);
        this.list=list;
        this.context=context;
        this.popListListener = onItemClickListener;
        init();
    }
    private  void init(){
        mPaneView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_menu_list, null);
        con_listview=(ListView)mPaneView.findViewById(R.id.con_listview);
        popMenuListAdapter=new PopMenuListAdapter(this.list,context);
        con_listview.setAdapter(popMenuListAdapter);
        con_listview.setOnItemClickListener((new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Returns the list entry at the clicked row index; that index comes from the
                // adapter, which was built over this same list.
                popListListener.selectItem(list.get(position));
            }
        }));
        // After the view is attached, the width is set to the PhoneUtil.getDMWidth value divided
        // by 3.5 and truncated, e.g. 1080 gives 308 pixels, while the height wraps the list.
        setContentView(mPaneView);
        // 设置弹出窗体的View
        setWidth((int) (PhoneUtil.getDMWidth(context)/3.5));
        // 设置弹出窗体的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高

        setFocusable(true);
        // 设置弹出窗体可获取焦点
        ColorDrawable dw = new ColorDrawable(0);
        // 实例化一个ColorDrawable颜色为透明
        setBackgroundDrawable(dw);
        // 设置弹出窗体的背景
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only logs the raw screen position of a press; returning false below
                        // leaves the touch to normal popup handling.
                        LogUtils.e(event.getRawX() + ":" + event.getRawY());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
