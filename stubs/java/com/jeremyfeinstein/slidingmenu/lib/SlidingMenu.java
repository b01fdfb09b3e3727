// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry serves:
// only the member the app calls. Views added with addIgnoredView are where a swipe must not open the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {

	private final List<View> mIgnoredViews = new ArrayList<View>();

	public SlidingMenu(Context context) {
		super(context);
	}

	public void addIgnoredView(View v) {
		mIgnoredViews.add(v);
	}
}
