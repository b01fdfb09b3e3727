/*
 * Gives every item the same dp5 inset on all four sides, read once in pixels. Neighbouring items
 * sit two insets apart, so 20px separate them when dp5 resolves to 10px.
 */
package com.jalrirex.readilyshoot;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zgtv.app.R;

/**
 * 网格每项四周留出dp5的间距
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

	private int margin;

	public MarginDecoration(Context context) {
		margin = context.getResources().getDimensionPixelSize(R.dimen.dp5);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(margin, margin, margin, margin);
	}
}
