/*
 * Lists street names in a full-screen popup and forwards row taps to a listener supplied
 * afterwards through setOnClickListener. The adapter is built over the caller's ArrayList, so
 * after the caller edits that list it calls notifyDataChanged to redraw the rows. Tapping the root
 * layout outside the rows dismisses the popup.
 */
package com.jalrirex.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrirex.adapter.PopupwindowAdapter;
import com.zgtv.app.R;

import java.util.ArrayList;

public class PopupWindowStreet extends PopupWindow{
	
	private final Context mContext;
	private BaseAdapter mAdapter;
	private LayoutInflater inflater;
	private final ArrayList<String>streetNames;
	private onClickListener listener;
	public PopupWindowStreet(Context context,ArrayList<String>streetNames) {
		super();
		this.mContext = context;
		this.streetNames = streetNames;
		init();
	}
	
	private void init(){
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater
				.inflate(R.layout.view_streetlist, null);
		setContentView(contentView);
		final ListView mListview = (ListView) contentView
				.findViewById(R.id.listview);
		final LinearLayout rootView = (LinearLayout)contentView
				.findViewById(R.id.root_view);
		
		mAdapter = new PopupwindowAdapter(mContext, streetNames);
		mListview.setAdapter(mAdapter);
		 
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		// Giving the popup a background, here an empty BitmapDrawable, together with
		// outside-touchable lets touches outside the content and the back key close it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();				
			}
		});
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// There is no null check, so setOnClickListener must be called before the user can
				// tap a row.
				listener.onItemClick(parent, view, position, id);
			}
		});
	}
	
	public void setOnClickListener(onClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * Redraws the rows from the shared streetNames list.
	 */
	public void notifyDataChanged(){
		mAdapter.notifyDataSetChanged();
	}
	
	public interface onClickListener{
		public void onItemClick(AdapterView<?> parent, View view,int position, long id);
	}
}
