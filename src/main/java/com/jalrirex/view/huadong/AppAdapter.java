/*
 * Supplies one page of menu entries to a grid. The constructor copies a slice of at most eight
 * entries starting at page times eight. getView binds each entry to a reused item view, setting
 * its icon and name. It also attaches a click handler that routes by the entry's type data, either
 * opening a second screen through AppUtil or showing a toast.
 */
package com.jalrirex.view.huadong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrirex.model.Block;
import com.jalrirex.util.app.AppUtil;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧政务
 */
public class AppAdapter extends BaseAdapter {
	/**
	 * Matches the eight-per-page count HuaDongView uses to work out how many adapters to create.
	 */
	private final int APP_PAGE_SIZE = 8;
	private Context mContext;
	private List<Block.MenusEntity> mList;
	private String mpageName;
	private AppUtil.NeedLogin needLogin;
	public AppAdapter(Context context, List<Block.MenusEntity> list, int page, String pageName, AppUtil.NeedLogin needLogin) {
		this.mpageName = pageName;
		mContext = context;
		this.needLogin = needLogin;
		mList = new ArrayList<Block.MenusEntity>();
		// Example with 19 entries and page 2: i starts at 16 and iEnd is 24, but the loop stops at
		// list.size(), so the page holds entries 16 to 18; a page past the end yields an empty
		// adapter.
		int i = page * APP_PAGE_SIZE;
		int iEnd = i + APP_PAGE_SIZE;
		for (; i < list.size() && i < iEnd; i++) {
            mList.add(list.get(i));
        }
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position within this page, not within the full list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Block.MenusEntity appInfo = (Block.MenusEntity) getItem(position);
		AppItem appItem;
		// A new row inflates the layout and stores an AppItem holder as its tag; a reused row
		// takes the holder back instead of searching for its views again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_zhengwu, parent, false);
			appItem = new AppItem();
			appItem.item = (RelativeLayout) convertView.findViewById(R.id.item);
			appItem.mAppIcon = (ImageView) convertView.findViewById(R.id.gridview_img);
			appItem.mAppName = (TextView) convertView.findViewById(R.id.gridview_text);
			convertView.setTag(appItem);
		} else {
			appItem = (AppItem) convertView.getTag();
		}
		
		// A new listener is set on every bind, so a reused row never keeps the click target of the
		// entry it showed before.
		appItem.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type id "13" is checked first and wins over any redirect value; after it,
				// redirect "1" opens the second screen, "2" shows the fixed toast, and any other
				// value is shown raw in a toast.
				if (appInfo.getType_data().getType_id().equals("13")) {// 针对能代走内部
					AppUtil.turnToSecondAct(mContext, "cando", appInfo, mpageName, needLogin);
				} else if (appInfo.getType_data().getRedirect().equals("1")) {
					AppUtil.turnToSecondAct(mContext, "zigong", appInfo, mpageName, needLogin);
				} else if (appInfo.getType_data().getRedirect().equals("2")){
					Toast.makeText(mContext, "此功能即将开放", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "Redirect值："+appInfo.getType_data().getRedirect(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		// The icon is loaded through the application-wide image loader with shared display options
		// and listener.
		CustomApplication.instance.getImageLoader().displayImage(appInfo.getIcon(), appItem.mAppIcon, CustomApplication.options, CustomApplication.afdListener);
		appItem.mAppName.setText(appInfo.getName());

		return convertView;
	}

	class AppItem {
		RelativeLayout item;
		ImageView mAppIcon;
		TextView mAppName;
	}
}
