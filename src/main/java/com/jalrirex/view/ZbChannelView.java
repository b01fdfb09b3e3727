/*
 * Renders one live category: a header icon and name, plus a channel list capped at
 * ZbChannelListAdapter.MAX_INDEX rows with a sty3 row that appends the rest when tapped.
 * loadLiveData stores the category and its position, then builds the list when the data is
 * non-null. Position 0 selects the tv icon and the video adapter flag; any other position selects
 * the fm icon. Tapping a row packs the channel into a Bundle and opens VideoZBActivity for
 * position 0 or AudioLivingBroadcastActivity for position 1.
 */
package com.jalrirex.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.AudioLivingBroadcastActivity;
import com.jalrirex.activity.VideoZBActivity;
import com.jalrirex.adapter.ZbChannelListAdapter;
import com.jalrirex.model.LiveItemStruct;
import com.jalrirex.model.LiveStruct;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description： 直播频道
 *
 */
public class ZbChannelView extends BaseFrameLayout {
	private NoScrollListView conListView;
	/** 频道布局 **/
	private RelativeLayout sty3;
	private TextView catName;
	private ImageView catImage;
	
	private ZbChannelListAdapter conListAdapter;
	
	/** 频道数据 **/
	private LiveStruct liveStruct;
	/** 当前第几个频道 **/
	private int currPos;
	
	public ZbChannelView(Context context) {
		super(context);
		init(context);
	}

	public ZbChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ZbChannelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * All three constructors call this; mContext, pageName and loadingView are not declared in
	 * this class and are filled in here.
	 */
	private void init(Context context) {
		this.mContext = context;
		pageName = "直播";
		View view = LayoutInflater.from(context).inflate(R.layout.widget_zb_channel_view, this);
		conListView = (NoScrollListView)view.findViewById(R.id.channel_lv);
		loadingView = view.findViewById(R.id.loading_view);
		catImage = (ImageView) view.findViewById(R.id.catImage);
		catName = (TextView) view.findViewById(R.id.catName);
		sty3 = (RelativeLayout)view.findViewById(R.id.sty3);
	}
	
	/**
	 * currPos decides both the header icon and which activity a tapped row opens.
	 */
	public void loadLiveData(LiveStruct liveStruct, int currPos) {
		this.liveStruct = liveStruct;
		this.currPos = currPos;
		if (ObjTool.isNotNull(liveStruct) && ObjTool.isNotNull(liveStruct.getData())) {
			updateConListData();
		}
	}
	
	private void updateConListData() {
		if (ObjTool.isNotNull(liveStruct.data)) {
			if (this.currPos == 0) {
				catImage.setImageResource(R.drawable.tv);
				catName.setText(liveStruct.catname+"直播");
			} else {
				catImage.setImageResource(R.drawable.fm);
				catName.setText(liveStruct.catname+"直播");
			}
			// A separate list owned by the adapter; it is final so the sty3 handler can append to
			// it in place and refresh with notifyDataSetChanged instead of building a new adapter.
			final  List<LiveItemStruct> list = new ArrayList<LiveItemStruct>();
			// With exactly MAX_INDEX items all rows show and sty3's visibility is left untouched;
			// with MAX_INDEX+3 items the first MAX_INDEX show and a tap on sty3 adds the other 3.
			if (liveStruct.data.size() <= ZbChannelListAdapter.MAX_INDEX) {
				list.addAll(liveStruct.data);
				conListAdapter = new ZbChannelListAdapter(list,mContext,this.currPos == 0 ? true : false);
			} else {
				sty3.setVisibility(View.VISIBLE);
				for (int i = 0; i < ZbChannelListAdapter.MAX_INDEX; i++) {
					list.add(liveStruct.data.get(i));
				}
				conListAdapter = new ZbChannelListAdapter(list,mContext,this.currPos == 0 ? true : false);
				sty3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Hiding sty3 after appending keeps the remaining items from being added a
						// second time.
						for (int i = ZbChannelListAdapter.MAX_INDEX; i < liveStruct.data.size(); i++) {
							list.add(liveStruct.data.get(i));
						}
						conListAdapter.notifyDataSetChanged();
						sty3.setVisibility(View.GONE);
					}
				});
			}
			conListView.setAdapter(conListAdapter);
			conListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					// pos indexes liveStruct.data directly; this works because the displayed list
					// is a prefix of data in the same order.
					LiveItemStruct liStruct = liveStruct.data.get(pos);
					Bundle bundle = new Bundle();
					bundle.putString("title", liStruct.getTitle());
					bundle.putString("playBillID", liStruct.getPlaybillid());
					bundle.putString("catID", liStruct.getCatid());
					bundle.putString("conID", liStruct.getId());
					bundle.putString("android_url_hf", liStruct.getAndroid_url_hf());
					bundle.putString("ios_url_hf", liStruct.getIos_url_hf());
					bundle.putSerializable("liStruct", liStruct);
					int curIndex = liStruct.getCurPlayIndex();
					// Position 0 opens the video screen and enables LogUtils error output first;
					// position 1 opens the audio screen; any other position opens nothing.
					if (currPos == 0) {
						LogUtils.allowE = true;
						TranTool.toAct(mContext, VideoZBActivity.class, bundle);
						if (ObjTool.isNotNull(liStruct.getBillcontent()) && curIndex != -99 && ObjTool.isNotNull(liStruct.getBillcontent().get(curIndex))) {
						}
					} else if (currPos == 1) { //音频
						TranTool.toAct(mContext, AudioLivingBroadcastActivity.class, bundle);
					}
				}
			});
		} else {
			AppTool.tsMsg(mContext,"栏目下无数据");
		}
	}
}
