/*
 * Zooms and pans by setting the view's own scale and translation, not an image matrix, pivoting on
 * the view's centre. Both gesture detectors see every touch event. setZoom clamps the scale, and
 * moveBy clamps the offset so the enlarged view cannot be dragged past its edges.
 */
package com.jalrirex.readilyshoot.img.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放（1~3倍）、双击在1倍和2倍间切换、放大后单指拖动；
 * 单击、长按交给点击监听。放大时不让父容器（ViewPager）拦截滑动。
 */
public class PhotoView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private float mScale = MIN_SCALE;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scale factors multiply, and setZoom clamps the result. 1.5 times 2.5 gives 3.75,
				// stored as 3.
				setZoom(mScale * detector.getScaleFactor());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown lets the detector receive the rest of the gesture.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Fires only after the double-tap timeout, so a double tap never also counts as a
				// click.
				return performClick();
			}

			@Override
			public void onLongPress(MotionEvent e) {
				performLongClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				setZoom(mScale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (mScale > MIN_SCALE) {
					// Scroll distances are previous minus current, hence the negation. They arrive
					// in the view's scaled local coordinates, and multiplying by mScale converts
					// them to parent pixels so the image follows the finger.
					moveBy(-distanceX * mScale, -distanceY * mScale);
					return true;
				}
				// At 1x, scrolling is not consumed, so the parent pager can page.
				return false;
			}
		});
	}

	public float getScale() {
		return mScale;
	}

	public void setZoom(float scale) {
		mScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
		setScaleX(mScale);
		setScaleY(mScale);
		// Re-clamps the current offset for the new scale. Shrinking from 2x to 1x resets
		// translation to 0.
		moveBy(0, 0);
	}

	/** 平移后限制在放大后的图片范围内，1倍时回到原位 */
	private void moveBy(float dx, float dy) {
		// Half the growth on each side. A 1000px-wide view at 2x can shift at most 500px either
		// way.
		float maxX = (mScale - 1) * getWidth() / 2f;
		float maxY = (mScale - 1) * getHeight() / 2f;
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		if (getParent() != null) {
			// Re-evaluated on every event. Zoomed or multi-touch gestures keep the parent from
			// stealing the touch, and at 1x with one finger it may page.
			getParent().requestDisallowInterceptTouchEvent(mScale > MIN_SCALE || event.getPointerCount() > 1);
		}
		// Always claims the event so the detectors receive the whole gesture.
		return true;
	}
}
