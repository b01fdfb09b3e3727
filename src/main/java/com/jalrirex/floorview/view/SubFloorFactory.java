/*
 * Builds one floor view per Comments: a padded vertical LinearLayout with a small blue header of
 * user name and floor number above the content text. FloorView adds it with its own layout params.
 */
package com.jalrirex.floorview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.floorview.Comments;

/**
 * 生成单个楼层的视图：用户名+楼层号，下面是内容
 */
public class SubFloorFactory {

	public View buildSubFloor(Comments cmt, ViewGroup group) {
		Context context = group.getContext();
		// 6dp padding is converted to whole pixels on each call, using the parent's context.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
		LinearLayout floor = new LinearLayout(context);
		floor.setOrientation(LinearLayout.VERTICAL);
		floor.setPadding(pad, pad, pad, pad);

		TextView user = new TextView(context);
		user.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		user.setTextColor(Color.parseColor("#3f6fb6"));
		// A null user name becomes empty, so floor 3 by an unnamed user reads "  3楼".
		user.setText((cmt.getUserName() == null ? "" : cmt.getUserName()) + "  " + cmt.getFloorNum() + "楼");
		floor.addView(user);

		TextView content = new TextView(context);
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		content.setTextColor(Color.parseColor("#333333"));
		content.setText(cmt.getContent());
		floor.addView(content);
		return floor;
	}
}
