/*
 * Binds ContentStruct items to list_item_conlist rows, which hold two alternative containers.
 * Content type "3" uses a picture strip of three images with a title. Every other type uses a text
 * block with title, summary, time, source, up to three type icons and a thumbnail. getView
 * inflates a row and sizes its picture boxes only when no recycled view is offered, and caches the
 * children in a ViewHolder tag. It then switches the two containers and rebinds each field it
 * uses, because a recycled row may last have shown the other container. Summaries are cut by
 * MethodUtil.getCutSummary, and images load through the loader held by CustomApplication.instance.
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
import com.jalrirex.util.MethodUtil;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

public class ConListAdapter extends BaseAdapter {

	private List<ContentStruct> list;
	private Context context;

	public ConListAdapter(List<ContentStruct> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer 0 instead of an item when ObjTool.isNotNull(list) is false, so
		// callers that cast the result to ContentStruct get a different type in that case.
		return ObjTool.isNotNull(list) ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The record is fetched before the recycling check, so a position outside the list throws
		// before any view is touched.
		ContentStruct model = list.get(position);
		if (convertView == null) {
			// Passing parent with attachToRoot false lets the row's root layout params be resolved
			// against the list, while the list itself adds the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_conlist, parent, false);

			LinearLayout.LayoutParams lp_photoImage = null;

			holder = new ViewHolder();
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.summaryTv = (TextView) convertView.findViewById(R.id.summary_tv);
			holder.updateTimeTv = (TextView) convertView.findViewById(R.id.updatetime_tv);
			holder.type = (ImageView) convertView.findViewById(R.id.type);
			holder.type2 = (ImageView) convertView.findViewById(R.id.type2);
			holder.type3 = (ImageView) convertView.findViewById(R.id.type3);
			holder.thumbIv = (ImageView) convertView.findViewById(R.id.thumb_iv);
			holder.sourceTv = (TextView) convertView.findViewById(R.id.tv_source);
			holder.imageView0 = (ImageView) convertView.findViewById(R.id.imageView0);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);

			// Each picture box is a third of the screen width wide and a quarter of it high, after
			// subtracting the dp30 offset passed through px2dip. If getDMWidth gives 1080 and the
			// converted gap is 30, the boxes are 350 by 262 (1050 / 4 rounded down).
			lp_photoImage = new LinearLayout.LayoutParams((PhoneUtil.getDMWidth(context) - PhoneUtil.px2dip(context, context.getResources().getDimensionPixelOffset(R.dimen.dp30))) / 3,
					(PhoneUtil.getDMWidth(context) - PhoneUtil.px2dip(context, context.getResources().getDimensionPixelOffset(R.dimen.dp30))) / 4);
			// imageView2 gets a copy made before setMargins below, so the last box has no right
			// margin. Making the copy afterwards would give it the gap too.
			holder.imageView2.setLayoutParams(new LinearLayout.LayoutParams(lp_photoImage));

			lp_photoImage.setMargins(0, 0, PhoneUtil.px2dip(context, context.getResources()
					.getDimensionPixelOffset(R.dimen.dp5)), 0);
			// imageView0 and imageView1 share one params object that carries the dp5 right margin
			// spacing the boxes apart.
			holder.imageView0.setLayoutParams(lp_photoImage);
			holder.imageView1.setLayoutParams(lp_photoImage);

			holder.image_title_tv = (TextView) convertView.findViewById(R.id.image_title_tv);
			holder.image_linearLayout = (LinearLayout) convertView.findViewById(R.id.image_linearLayout);

			holder.text_relativeLyout = (RelativeLayout) convertView.findViewById(R.id.text_relativeLyout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Content type "3" shows only the picture strip and its title; the text block is hidden.
		if ("3".equals(model.getContenttype())) {
			holder.text_relativeLyout.setVisibility(View.GONE);
			holder.image_linearLayout.setVisibility(View.VISIBLE);
			holder.image_title_tv.setText(model.getTitle());
			// Every branch gives each slot a displayImage call, with an empty URI for unused
			// slots, so all three slots are rebound on every call. With two pictures, for example,
			// slots 0 and 1 get the first two URLs and slot 2 the empty one. When there are more
			// than three pictures, only the first three are used.
			if (ObjTool.isNotNull(model.getPictureurls())) {
				if (model.getPictureurls().size() >= 3) {
					CustomApplication.instance.getImageLoader().displayImage(model.getPictureurls().get(0).url, holder.imageView0,
							CustomApplication.options, CustomApplication.afdListener);
					CustomApplication.instance.getImageLoader().displayImage(model.getPictureurls().get(1).url, holder.imageView1,
							CustomApplication.options, CustomApplication.afdListener);
					CustomApplication.instance.getImageLoader().displayImage(model.getPictureurls().get(2).url, holder.imageView2,
							CustomApplication.options, CustomApplication.afdListener);
				} else if (model.getPictureurls().size() == 2) {
					CustomApplication.instance.getImageLoader().displayImage(model.getPictureurls().get(0).url, holder.imageView0,
							CustomApplication.options, CustomApplication.afdListener);
					CustomApplication.instance.getImageLoader().displayImage(model.getPictureurls().get(1).url, holder.imageView1,
							CustomApplication.options, CustomApplication.afdListener);
					CustomApplication.instance.getImageLoader().displayImage("", holder.imageView2, CustomApplication.options,
							CustomApplication.afdListener);
				} else if (model.getPictureurls().size() == 1) {
					CustomApplication.instance.getImageLoader().displayImage(model.getPictureurls().get(0).url, holder.imageView0,
							CustomApplication.options, CustomApplication.afdListener);
					CustomApplication.instance.getImageLoader().displayImage("", holder.imageView1, CustomApplication.options,
							CustomApplication.afdListener);
					CustomApplication.instance.getImageLoader().displayImage("", holder.imageView2, CustomApplication.options,
							CustomApplication.afdListener);
				}
			} else {
				CustomApplication.instance.getImageLoader().displayImage("", holder.imageView0, CustomApplication.options,
						CustomApplication.afdListener);
				CustomApplication.instance.getImageLoader().displayImage("", holder.imageView1, CustomApplication.options,
						CustomApplication.afdListener);
				CustomApplication.instance.getImageLoader().displayImage("", holder.imageView2, CustomApplication.options,
						CustomApplication.afdListener);
			}
		} else {
			// All other content types use the text block. Both container visibilities are set
			// because a recycled row may last have shown the picture strip.
			holder.text_relativeLyout.setVisibility(View.VISIBLE);
			holder.image_linearLayout.setVisibility(View.GONE);
			holder.titleTv.setText(model.getTitle());
			holder.summaryTv.setText(MethodUtil.getCutSummary(model.getDescription()));
			holder.updateTimeTv.setText(model.getUpdateTime());
			// A missing source is set to an empty string, so a recycled row does not keep the
			// previous item's source.
			if (ObjTool.isNotNull(model.getCopyfrom())) {
				holder.sourceTv.setText(model.getCopyfrom());
			} else {
				holder.sourceTv.setText("");
			}
			// The topic flag takes priority over content type: such rows show only the topic icon
			// in type, with type2 and type3 hidden and their images cleared.
			if ("1".equals(model.getIsTopic())) {
				holder.type.setImageResource(R.drawable.bs_icon_ht);
				holder.type.setVisibility(View.VISIBLE);
				holder.type2.setImageBitmap(null);
				holder.type2.setVisibility(View.GONE);
				holder.type3.setImageBitmap(null);
				holder.type3.setVisibility(View.GONE);
			} else if ("1".equals(model.getContenttype())) {
				// For content type "1", a switch_type of cat_big or cat_small gets the zt icon and
				// any other non-empty switch_type hides the icon. An empty switch_type gets the
				// video icon.
				if ("cat_big".equals(model.getSwitch_type())||"cat_small".equals(model.getSwitch_type())) {
					holder.type.setImageResource(R.drawable.bs_icon_zt);
					holder.type.setVisibility(View.VISIBLE);
				} else {
					if (ObjTool.isNotNull(model.getSwitch_type())) {// 如果有switch_type值，不显示图标
						holder.type.setImageBitmap(null);
						holder.type.setVisibility(View.GONE);
					}else{
						holder.type.setImageResource(R.drawable.video_icon);
						holder.type.setVisibility(View.VISIBLE);
					}
				}
				
				holder.type2.setVisibility(View.GONE);
				holder.type3.setVisibility(View.GONE);

				holder.type2.setImageBitmap(null);
				holder.type3.setImageBitmap(null);
			} else if ("2".equals(model.getContenttype())) {
				// For content type "2" the three icons are set independently. type gets the
				// gallery icon when picture URLs exist, type2 the music icon when there is an
				// audio URL, and type3 the video icon when there is a video URL. Each is hidden
				// and cleared otherwise.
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
			} else if ("4".equals(model.getContenttype())) {
				// Content type "4" puts the music icon in type2 and clears the images of type and
				// type3.
				holder.type2.setImageResource(R.drawable.music_icon);
				holder.type2.setVisibility(View.VISIBLE);
				holder.type.setImageBitmap(null);
				holder.type3.setImageBitmap(null);
			} else {
				// Any other type clears all three icon images without changing their visibility.
				holder.type.setImageBitmap(null);
				holder.type2.setImageBitmap(null);
				holder.type3.setImageBitmap(null);
			}

			// The thumbnail is made visible and loaded only when a thumb URL exists; otherwise the
			// view is set to GONE.
			if (ObjTool.isNotNull(model.getThumb())) {
				holder.thumbIv.setVisibility(View.VISIBLE);
				CustomApplication.instance.getImageLoader().displayImage(model.getThumb(), holder.thumbIv, CustomApplication.options, CustomApplication.afdListener);
			} else {
				holder.thumbIv.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Keeps the children of both containers, looked up once at inflation, so rebinding never calls
	 * findViewById.
	 */
	class ViewHolder {
		TextView titleTv;
		TextView summaryTv;
		TextView updateTimeTv;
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
