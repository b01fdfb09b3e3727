/*
 * Turns a list of LiveItemStruct channels into rows for an Android list. Each row is inflated from
 * list_item_channellist once and then reused through a ViewHolder stored as the view tag. A row
 * shows one of two layouts. The sty1 layout shows the channel title, the current programme and a
 * replay area. The sty2 layout shows only a title and is used when the channel has no bill content
 * and isTv is false. Tapping the replay area starts LivePlayBillListActivity, passing the
 * channel's ids, replay URLs and the source field as extras.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.activity.LivePlayBillListActivity;
import com.jalrirex.model.LiveItemStruct;
import com.jalrirex.model.PlayBillItemStruct;
import com.jalrirex.protollib.model.OnClickInfo;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

public class ZbChannelListAdapter extends BaseAdapter {

	public static int MAX_INDEX = 5;
	private List<LiveItemStruct> list;
	/** 上下文 */
	private Context context;
	private String source;
	/**
	 * Only changes the result for channels with no bill content, where it picks between the sty1
	 * and sty2 layouts.
	 */
	private boolean isTv = false;//是否为电视

	public ZbChannelListAdapter(List<LiveItemStruct> list, Context context) {
		this.list = list;
		this.context = context;
	}
	public ZbChannelListAdapter(List<LiveItemStruct> list, Context context,boolean isTv) {
		this.list = list;
		this.context = context;
		this.isTv = isTv;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_channellist, null);
			vh = new ViewHolder();
			vh.titleTv = (TextView) view.findViewById(R.id.title_tv);
			vh.huikan = (LinearLayout) view.findViewById(R.id.huikan);
			vh.curPlayTitTv = (TextView) view.findViewById(R.id.cur_play_tit_tv);
			vh.curPlayTv = (TextView) view.findViewById(R.id.cur_play_tv);
			vh.title = (TextView) view.findViewById(R.id.title);
			vh.sty1 = (LinearLayout) view.findViewById(R.id.sty1);
			vh.sty2 = (LinearLayout) view.findViewById(R.id.sty2);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
			// A recycled row may still hold the replay listener of the channel it showed before.
			// Clearing it stops a tap from opening the wrong channel when this row is bound
			// without a new listener.
			vh.huikan.setOnClickListener(null);
		}
		// Reset on every bind, because the no-bill branches overwrite this label and a recycled
		// row would otherwise keep that text.
		vh.curPlayTv.setText("正在直播:");
		final LiveItemStruct data = list.get(position);

		// Without bill content the method returns early. TV mode keeps sty1 but shows the no-bill
		// text and hides the current title and replay area; other modes switch to sty2 and fill
		// only its title.
		if(!ObjTool.isNotNull(data.getBillcontent())){
			if(isTv){
				vh.sty1.setVisibility(View.VISIBLE);
				vh.sty2.setVisibility(View.GONE);

				vh.titleTv.setText(data.getTitle());//频道title
				vh.curPlayTv.setText("暂无节目单");
				vh.curPlayTv.setVisibility(View.VISIBLE);
				vh.curPlayTitTv.setVisibility(View.GONE);
				vh.huikan.setVisibility(View.GONE);
			}else{
				vh.sty2.setVisibility(View.VISIBLE);
				vh.sty1.setVisibility(View.GONE);

				vh.title.setText(data.getTitle());//频道title
			}

			return view;
		}
		vh.sty1.setVisibility(View.VISIBLE);
		vh.sty2.setVisibility(View.GONE);

		vh.titleTv.setText(data.getTitle());//频道title
		int curIndex = data.getCurPlayIndex();
		// A current index of -99 gets the same no-bill text and hidden replay area as the TV case
		// above. Any other value is used directly as an index into the bill content list, so it
		// must lie within that list.
		if(curIndex == -99){
			vh.curPlayTitTv.setVisibility(View.GONE);
			vh.curPlayTv.setVisibility(View.VISIBLE);
			vh.curPlayTv.setText("暂无节目单");
			vh.huikan.setVisibility(View.GONE);
		}else{
			vh.curPlayTv.setVisibility(View.VISIBLE);
			vh.curPlayTitTv.setVisibility(View.VISIBLE);
			vh.huikan.setVisibility(View.VISIBLE);
			PlayBillItemStruct pbs = data.getBillcontent().get(curIndex);
			vh.curPlayTitTv.setText(pbs.getTitle());
			// The listener captures the final data for this position, so each row opens the bill
			// list of its own channel.
			vh.huikan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,LivePlayBillListActivity.class);
					intent.putExtra("title",data.getTitle());
					intent.putExtra("playBillID",data.getPlaybillid());
					intent.putExtra("catID",data.getCatid());
					intent.putExtra("conID",data.getId());
					intent.putExtra("source", source);
					intent.putExtra("category", "回放按钮");
					intent.putExtra("android_url_hf", data.getAndroid_url_hf());
					intent.putExtra("ios_url_hf", data.getIos_url_hf());
					context.startActivity(intent);

					new OnClickInfo().setLabel("回放");
				}
			});
		}
		return view;
	}

	/**
	 * Holds the child views of one inflated row so findViewById runs only once per row. titleTv is
	 * filled when sty1 is shown and title when sty2 is shown.
	 */
	class ViewHolder {
		TextView titleTv;//频道名字
		LinearLayout huikan;//回看
		TextView curPlayTv;//"正在直播"
		TextView curPlayTitTv;//正在直播，某节目名字
		TextView title;
		LinearLayout sty1;
		LinearLayout sty2;
	}

}
