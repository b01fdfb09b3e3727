/*
 * One announcement page: it inflates a layout with three text views, and setData fills them with
 * the item's title, description and input time. If ObjTool.isNotNull rejects the data, the views
 * keep their previous text.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalrirex.model.ContentStruct;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

public class AnnounceItemView extends BaseFrameLayout {
	TextView topHeaderTv;
	TextView contentTv;
	TextView timeTv;
	ContentStruct data = null;
	public AnnounceItemView(Context context) {
		super(context);
		init(context);
	}

	public AnnounceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AnnounceItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected void init(Context context) {
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.widget_announce_item_view, this,true);
		topHeaderTv = (TextView) findViewById(R.id.top_header_tv);
		contentTv = (TextView) findViewById(R.id.content_tv);
		timeTv = (TextView) findViewById(R.id.time_tv);
	}
	public void setData(final ContentStruct data) {
		this.data = data;
		fillPane();
	}

	void fillPane() {
		if(!ObjTool.isNotNull(data)) return;
		// Concatenating with "" turns a null value into the text "null" instead of throwing.
		topHeaderTv.setText(""+data.getTitle());
		contentTv.setText(""+data.getDescription());
		timeTv.setText(""+data.getInputtime());
	}
}
