/*
 * Binds ContentStruct items to list_item_conlist rows using only the text block of that layout:
 * title, a summary cut to 35 characters, the add date, the source, up to three type icons and an
 * optional thumbnail. The picture strip is sized at inflation but is hidden on every bind. getView
 * inflates a row only when no recycled view is offered and caches its children in a ViewHolder
 * tag. On every call it rewrites each bound field from the record at that position.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.model.ContentStruct;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

public class ConListNewAdapter extends BaseAdapter {

	private List<ContentStruct> list;
	private Context context;

	public ConListNewAdapter(List<ContentStruct> list, Context context) {
		this.list = list;
		this.context = context;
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
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		ContentStruct model = list.get(position);
		if (view == null) {
			// Inflating with a null parent means the root's layout attributes from the XML are not
			// resolved against the list.
			view = LayoutInflater.from(context).inflate(R.layout.list_item_conlist, null);

			LinearLayout.LayoutParams lp_photoImage = null;

			holder = new ViewHolder();
			holder.titleTv = (TextView) view.findViewById(R.id.title_tv);
			holder.summaryTv = (TextView) view.findViewById(R.id.summary_tv);
			holder.updateTimeTv = (TextView) view.findViewById(R.id.updatetime_tv);
			holder.type = (ImageView) view.findViewById(R.id.type);
			holder.type2 = (ImageView) view.findViewById(R.id.type2);
			holder.type3 = (ImageView) view.findViewById(R.id.type3);
			holder.thumbIv = (ImageView) view.findViewById(R.id.thumb_iv);
			holder.sourceTv = (TextView) view.findViewById(R.id.tv_source);
			holder.imageView0 = (ImageView) view.findViewById(R.id.imageView0);
			holder.imageView1 = (ImageView) view.findViewById(R.id.imageView1);
			holder.imageView2 = (ImageView) view.findViewById(R.id.imageView2);

			// Each picture box is a third of the screen width minus the dp30 gap wide,
			// and a quarter of it high. For example, a 1080 px width with a gap of 30 gives 350 x
			// 262.
			lp_photoImage = new LinearLayout.LayoutParams((PhoneUtil.getDMWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.dp30)) / 3,
					(PhoneUtil.getDMWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.dp30)) / 4);
			// The copy is taken before setMargins runs, so imageView2 ends up with no right
			// margin.
			holder.imageView2.setLayoutParams(new LinearLayout.LayoutParams(lp_photoImage));

			// Here the gap is the raw dp5 pixel offset. imageView0 and imageView1 share this one
			// params object, so both get it.
			lp_photoImage.setMargins(0, 0, context.getResources()
					.getDimensionPixelOffset(R.dimen.dp5), 0);
			holder.imageView0.setLayoutParams(lp_photoImage);
			holder.imageView1.setLayoutParams(lp_photoImage);

			holder.image_title_tv = (TextView) view.findViewById(R.id.image_title_tv);
			holder.image_linearLayout = (LinearLayout) view.findViewById(R.id.image_linearLayout);

			holder.text_relativeLyout = (RelativeLayout) view.findViewById(R.id.text_relativeLyout);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The text block is always shown and the picture strip always hidden. Setting both on each
		// bind makes every recycled row look the same.
		holder.text_relativeLyout.setVisibility(View.VISIBLE);
		holder.image_linearLayout.setVisibility(View.GONE);
		holder.titleTv.setText(model.getTitle());
		holder.summaryTv.setText(getCutSummary(model.getDescription()));
		// The time column is filled from getAdddate.
		holder.updateTimeTv.setText(model.getAdddate());
		if (ObjTool.isNotNull(model.getCopyfrom())) {
			holder.sourceTv.setText(model.getCopyfrom());
		} else {
			holder.sourceTv.setText("");
		}
		// The order of checks decides the icons: topic first, then isVideo, then content type "2".
		// A topic item that is also a video shows only the topic icon.
		if ("1".equals(model.getIsTopic())) {
			holder.type.setImageResource(R.drawable.bs_icon_ht);
			holder.type.setVisibility(View.VISIBLE);
			holder.type2.setVisibility(View.GONE);
			holder.type3.setVisibility(View.GONE);

			holder.type2.setImageBitmap(null);
			holder.type3.setImageBitmap(null);
		} else if (model.isVideo()) {
			holder.type.setImageResource(R.drawable.video_icon);
			holder.type.setVisibility(View.VISIBLE);
			holder.type2.setVisibility(View.GONE);
			holder.type3.setVisibility(View.GONE);

			holder.type2.setImageBitmap(null);
			holder.type3.setImageBitmap(null);
		} else if (model.getContenttype().equals("2")) {
			if (ObjTool.isNotNull(model.getPictureurls())) {
				holder.type.setImageResource(R.drawable.tuji_icon);
				holder.type.setVisibility(View.VISIBLE);
			} else {
				holder.type.setImageBitmap(null);
				holder.type.setVisibility(View.GONE);
			}
			if (ObjTool.isNotNull(model.getAudiourl())) {
				holder.type2.setImageResource(R.drawable.music_icon);
				holder.type2.setVisibility(View.VISIBLE);
			} else {
				holder.type2.setImageBitmap(null);
				holder.type2.setVisibility(View.GONE);
			}
			if (ObjTool.isNotNull(model.getVideourl())) {
				holder.type3.setImageResource(R.drawable.video_icon);
				holder.type3.setVisibility(View.VISIBLE);
			} else {
				holder.type3.setImageBitmap(null);
				holder.type3.setVisibility(View.GONE);
			}
		} else {
			// Remaining types clear all three icon images but leave their visibility as it was.
			holder.type.setImageBitmap(null);
			holder.type2.setImageBitmap(null);
			holder.type3.setImageBitmap(null);
		}

		// The thumbnail is loaded only when a thumb URL exists; otherwise its view is set to GONE.
		if (ObjTool.isNotNull(model.getThumb())) {
			holder.thumbIv.setVisibility(View.VISIBLE);
			CustomApplication.instance.getImageLoader().displayImage(model.getThumb(), holder.thumbIv, CustomApplication.options, CustomApplication.afdListener);
		} else {
			holder.thumbIv.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Returns null when ObjTool.isNotNull rejects the input. Otherwise a 36-character text keeps
	 * its first 35 characters followed by three dots, and text of 35 characters or fewer is
	 * returned unchanged.
	 */
	public static String getCutSummary(String zy) {
		String cutStr = null;
		if (ObjTool.isNotNull(zy)) {
			int len = 35;
			if (zy.length() > len) {
				cutStr = zy.substring(0, len) + "...";
			} else {
				cutStr = zy;
			}
		}
		return cutStr;
	}

	class ViewHolder {
		TextView titleTv;
		TextView summaryTv;
		TextView updateTimeTv;
		TextView hitsTv;
		ImageView type;
		ImageView type2;
		ImageView type3;
		ImageView thumbIv;
		TextView sourceTv;
		RelativeLayout text_relativeLyout;
		TextView image_title_tv;
		LinearLayout image_linearLayout;
		ImageView imageView0;
		ImageView imageView1;
		ImageView imageView2;
	}
}
