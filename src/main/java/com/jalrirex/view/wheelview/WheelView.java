/*
 * A vertical picker drawn by a single View. The adapter's items around the current one are built
 * into an off-screen vertical LinearLayout, which onDraw translates and paints so the current item
 * sits between two centre lines. Drags and fling steps both feed doScroll, which accumulates a
 * pixel offset and moves currentItem as it crosses whole items. When scrolling stops with no
 * finger down, justify animates the leftover offset to zero and then reports the end. Every
 * position uses the first built child's height.
 */
package com.jalrirex.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.jalrirex.view.wheelview.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或快速滑动选择一项，停下时对准中间一项；
 * 当前项改变时通知OnWheelChangedListener，开始/结束滚动时通知OnWheelScrollListener，点击某项时通知OnWheelClickedListener
 */
public class WheelView extends View {

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean isCyclic = false;

	// 当前项相对中间位置的偏移（像素），拖动时改变
	private int scrollingOffset;
	private boolean isScrollingPerformed;
	/**
	 * The Scroller's previous Y, so that only the change since the last frame is scrolled. It is
	 * reset to 0 before each fling or justify animation, because both start at 0.
	 */
	private int lastScrollY;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	// 画每一项的容器，不挂在界面上，只用来测量和绘制
	private final LinearLayout itemsLayout;
	private final Paint linePaint = new Paint();

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

	/**
	 * Any adapter change triggers a relayout, and onMeasure then rebuilds the items.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		linePaint.setColor(Color.parseColor("#cccccc"));
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops any running fling or justify animation, so the wheel stays under
				// the finger.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the last position minus the current one, so it is negated: dragging
				// down gives a positive delta.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// Bounds of half the int maximum leave the fling practically unlimited; doScroll
				// limits the items instead.
				int max = 0x7FFFFFFF / 2;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
				startScrolling();
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int itemHeight = getItemHeight();
				if (itemHeight > 0) {
					int distance = (int) e.getY() - getHeight() / 2;
					// Rounds the tap's distance from the centre to whole items, e.g. item height
					// 60 and a tap 100 px below the centre give (100 + 30) / 60 = 2 items down.
					int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
					int index = normalize(currentItem + items);
					// On a non-cyclic wheel, taps on filler rows past either end normalize to -1
					// and report nothing.
					if (index >= 0) {
						for (OnWheelClickedListener listener : clickingListeners) {
							listener.onItemClicked(WheelView.this, index);
						}
					}
				}
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		currentItem = 0;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项，有改变时通知OnWheelChangedListener
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range indexes are dropped on a non-cyclic wheel and wrapped on a cyclic one.
		// Listeners receive both the old and the new index.
		index = normalize(index);
		if (index < 0 || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	/**
	 * 循环时把下标折回范围内；不循环时超出范围返回-1
	 */
	private int normalize(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count == 0) {
			return -1;
		}
		if (isCyclic) {
			// The double modulo handles negatives, e.g. -1 with 10 items gives (-1 + 10) % 10 = 9.
			return ((index % count) + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	private void startScrolling() {
		// The start is reported once per scroll session; justify clears the flag when the session
		// ends.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * 滚动delta像素；越过半项高度时当前项随之改变
	 */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		if (itemHeight == 0 || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		scrollingOffset += delta;
		// Each whole item height of offset moves the item by one, e.g. offset 130 at height 60
		// gives count 2, so dragging down shows the item two places earlier.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = viewAdapter.getItemsCount();
		if (isCyclic) {
			pos = normalize(pos);
		} else if (pos < 0) {
			// Not cyclic: stop at the first and last items.
			count = currentItem;
			// At the first item, count becomes the distance to item 0, and the offset may
			// overshoot by at most half an item.
			pos = 0;
			scrollingOffset = Math.min(scrollingOffset, count * itemHeight + itemHeight / 2);
		} else if (pos >= itemsCount) {
			// The same clamp applies at the last item, allowing half an item of overshoot in the
			// other direction.
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
			scrollingOffset = Math.max(scrollingOffset, count * itemHeight - itemHeight / 2);
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		// Only the remainder after the whole items moved is kept, e.g. 130 - 2·60 = 10.
		scrollingOffset = offset - count * itemHeight;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				postInvalidate();
				return;
			}
		}
		// Alignment waits until the animation has finished and no finger is down.
		if (isScrollingPerformed && scroller.isFinished() && !isTouching) {
			justify();
		}
	}

	/**
	 * 停下后把最近的一项对准中间，对准后结束滚动
	 */
	private void justify() {
		int itemHeight = getItemHeight();
		// Only a leftover smaller than one item is animated. Otherwise the offset is zeroed and
		// scrolling ends at once.
		if (scrollingOffset != 0 && itemHeight > 0 && Math.abs(scrollingOffset) < itemHeight) {
			lastScrollY = 0;
			int offset = scrollingOffset;
			// Past half an item, the neighbouring item becomes the target, e.g. height 60 and
			// offset 40 give -20, animated over 200 ms as +20.
			if (Math.abs(offset) > itemHeight / 2) {
				offset += offset < 0 ? itemHeight : -itemHeight;
			}
			scroller.startScroll(0, 0, 0, -offset, 200);
			postInvalidate();
			return;
		}
		scrollingOffset = 0;
		isScrollingPerformed = false;
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
		invalidate();
	}

	/**
	 * True only between a down and the following up or cancel; while it is set, justify is held
	 * back.
	 */
	private boolean isTouching;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		int action = event.getAction();
		isTouching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		if (!isTouching) {
			invalidate();
		}
		return true;
	}

	/**
	 * 重新生成可见的几项（中间项上下各visibleItems/2+1项）
	 */
	private void buildItems() {
		itemsLayout.removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// Builds half = visibleItems / 2 + 1 rows on each side of the current item, e.g. 5 visible
		// gives half 3 and 7 rows.
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			int index = normalize(i);
			// Indexes outside a non-cyclic range get an empty filler, so the current item always
			// stays at child position half.
			View view = index >= 0 ? viewAdapter.getItem(index, null, itemsLayout)
					: viewAdapter.getEmptyItem(null, itemsLayout);
			if (view != null) {
				itemsLayout.addView(view);
			}
		}
	}

	private int measureItems(int width) {
		buildItems();
		itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
		return itemsLayout.getMeasuredHeight();
	}

	private int getItemHeight() {
		if (itemsLayout.getChildCount() == 0 && getWidth() > 0) {
			measureItems(getWidth());
		}
		// 0 means nothing was built yet or the view has no width.
		return itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getHeight() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		measureItems(width);
		int itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
		// The preferred height is item height times visibleItems, e.g. 60 × 5 = 300 px, limited by
		// the parent's spec.
		setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		measureItems(getWidth());
		int itemHeight = getItemHeight();
		if (itemHeight == 0) {
			return;
		}
		int half = visibleItems / 2 + 1;
		// The current item is the (half)th child; put its centre on the view's centre.
		int top = getHeight() / 2 - itemHeight / 2 - half * itemHeight + scrollingOffset;
		canvas.save();
		canvas.translate(0, top);
		itemsLayout.draw(canvas);
		canvas.restore();
		int center = getHeight() / 2;
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
	}
}
