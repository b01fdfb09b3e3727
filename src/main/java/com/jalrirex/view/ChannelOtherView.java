/*
 * Wraps a grid of channels under a heading. init inflates the layout and finds the grid and
 * heading. initData stores the list, sets the heading text and binds a new OtherAdapter over the
 * list.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrirex.adapter.OtherAdapter;
import com.jalrirex.model.ChannelEntity;
import com.zgtv.app.R;

import java.util.List;

public class ChannelOtherView extends BaseFrameLayout{
	/**
	 * These fields are public, so callers can reach the list, adapter and grid directly after
	 * initData.
	 */
	public List<ChannelEntity> channelList;
    private Context mContext = null;
    public OtherAdapter otherAdapter = null;
    public OtherGridView otherGridView;
    private TextView more_category_text;
	public ChannelOtherView(Context context) {
		super(context);
		init(context);
	}

	public ChannelOtherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChannelOtherView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	private void init(Context context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_other_channel, this);
		otherGridView = (OtherGridView) view
				.findViewById(R.id.otherGridView);
		more_category_text=(TextView)view.findViewById(R.id.more_category_text);
	}
	
	/**
	 * Each call builds a new adapter, replacing the previous one and its list.
	 */
	public void initData(List<ChannelEntity> channelList,String channelName) {
		this.channelList = channelList;
		more_category_text.setText(channelName);
		otherAdapter = new OtherAdapter(mContext, channelList);
		otherGridView.setAdapter(otherAdapter);
	}

}
