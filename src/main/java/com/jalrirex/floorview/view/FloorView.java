/*
 * Builds a stacked quote view. init asks SubFloorFactory for one child per entry in SubComments
 * and indents earlier floors more; dispatchDraw then paints nested borders behind the children.
 * setComments and setFactory must be called before init, otherwise init removes all children and
 * hides the view. setBoundDrawer is optional, and without it no borders are drawn.
 */
package com.jalrirex.floorview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 盖楼视图：被引用的楼层自上而下排列，每一层的边框包住它上面所有更早的楼层
 */
public class FloorView extends LinearLayout {

	private SubComments comments;
	private SubFloorFactory factory;
	private Drawable boundDrawer;
	private int density;

	public FloorView(Context context) {
		this(context, null);
	}

	public FloorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		// The 3dp step is truncated to int, so on a 1.5x screen it is 4px, not 4.5.
		density = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
	}

	public void setComments(SubComments comments) {
		this.comments = comments;
	}

	public void setFactory(SubFloorFactory factory) {
		this.factory = factory;
	}

	public void setBoundDrawer(Drawable boundDrawer) {
		this.boundDrawer = boundDrawer;
	}

	/** 按数据生成各楼层 */
	public void init() {
		removeAllViews();
		if (comments == null || factory == null) {
			setVisibility(GONE);
			return;
		}
		int count = comments.getSubFloorNum();
		for (int i = 0; i < count; i++) {
			View floor = factory.buildSubFloor(comments.get(i), this);
			// Earlier floors get wider side margins: with 3 floors and a 6px step, floors 0, 1 and
			// 2 get 12, 6 and 0px.
			int inset = (count - 1 - i) * density;
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = inset;
			lp.rightMargin = inset;
			addView(floor, lp);
		}
		setVisibility(count > 0 ? VISIBLE : GONE);
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (boundDrawer != null) {
			int count = getChildCount();
			// 由外到内画边框，第i层的框从顶部到该层底部
			for (int i = count - 1; i >= 0; i--) {
				View child = getChildAt(i);
				int inset = (count - 1 - i) * density;
				// Each border starts at its floor's inset and reaches that floor's bottom, so
				// later, less indented borders enclose all earlier floors; children are drawn
				// afterwards and sit on top.
				boundDrawer.setBounds(inset, inset, getWidth() - inset, child.getBottom());
				boundDrawer.draw(canvas);
			}
		}
		super.dispatchDraw(canvas);
	}
}
