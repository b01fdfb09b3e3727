/*
 * HorizontalScrollView that lets its single child be dragged past either edge by laying it out
 * again at a shifted position, then springs it back on release with an anticipate-overshoot
 * translate animation. normal stores the child's resting bounds when an over-drag starts and
 * doubles as the flag: non-empty means the child is displaced. Each touch goes through
 * commOnTouchEvent before the normal scroll handling, so ordinary scrolling still works between
 * the edges.
 */
package com.jalrirex.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import com.evnoto.util.LogUtils;

/**
 * 仿iphone回弹效果的HorizontalScrollView，横方向效果
 * 
 */
public class CustomHoriScrollView extends HorizontalScrollView {
	String tag = "CustomHoriScrollView";
	/**
	 * Limit, in pixels, on the child's left coordinate while over-dragged.
	 */
	final int MAX_SCROLL_DIS = 360; //最大伸缩距离
	private View inner; //内嵌view
	/**
	 * Last touch x, reset on every move so each delta covers one step.
	 */
	private float x; //位移x轴距离
	private Rect normal = new Rect(); // 矩形(这里只是个形式，只是为了动画结束后恢复到最开始的状态)
	private Context context;

	public CustomHoriScrollView(Context context) {
		super(context);
	}

	public CustomHoriScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	//只执行一次  布局文件中的子view添加执行完
	@Override
	protected void onFinishInflate() {
		LogUtils.d( "onFinishInflate");
		// Only the first child is tracked; with no children inner stays null and onTouchEvent
		// skips the stretch.
		if (getChildCount() > 0) { //获取子view数目
			inner = getChildAt(0); //获取内嵌view
		}
	}

	//事件触发
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (inner == null) {
			return super.onTouchEvent(ev);
		} else {
			commOnTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

	// 滚动的回调
	public void commOnTouchEvent(MotionEvent ev) {
		// Uses getAction() unmasked, so pointer-down and pointer-up events of extra fingers fall
		// to the default case.
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: //手指按下
			x = ev.getX();
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:  //手指抬起
			if (isNeedAnimation()) {//根据normal是否为空判断否需要动画过渡
				animation();
			}
			break;

		case MotionEvent.ACTION_MOVE: //手指移动
			float preX = x; //初始位置
			float nowX = ev.getX(); //移动位置
			/**滚动的距离*/
			int deltaX = (int) (preX - nowX);
			x = nowX;
			// 当滚动到最左或者最右时就不会再滚动，这时移动布局
			if (isNeedMove()) {
				// The first move at an edge only saves the resting bounds and returns; shifting
				// starts with the next move.
				if (normal.isEmpty()) {
					// 保存正常的布局位置
					normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
					return;
				}
				// The shift applies only while the new left stays within ±360, e.g. left 350 and
				// delta -20 give 370, so that move is ignored.
				int xx = inner.getLeft() - deltaX;
				//对inner进行重新布局
				if(Math.abs(xx)<=MAX_SCROLL_DIS)
					inner.layout(xx, inner.getTop(), inner.getRight() - deltaX, inner.getBottom());//类似于scrollby
			}
			break;
			
		default:
			break;
		}
	}

	public void animation() {
		// 开启移动动画
		TranslateAnimation ta = new TranslateAnimation(inner.getLeft(),normal.left, 0, 0);
		ta.setDuration(500); //持续时间500
		ta.setInterpolator(AnimationUtils.loadInterpolator(context,android.R.anim.anticipate_overshoot_interpolator));
		inner.startAnimation(ta);
		// 然后把inner重新布局到此前的位置
		inner.layout(normal.left, normal.top, normal.right, normal.bottom);
		// 清空保存的位置
		normal.setEmpty();
	}

	// 是否需要开启移动动画
	public boolean isNeedAnimation() {
		return !normal.isEmpty(); //是否为空
	}

	/**
	 * 是否需要将布局移动
	 */
	public boolean isNeedMove() {
		//内部的宽度
		LogUtils.d( "inner.getMeasuredWidth():" + inner.getMeasuredWidth() + "   getWidth:" + getWidth()+"  getScrollX:"+getScrollX());
		// Example: child 1500px wide in a 1080px view gives offset 420, so scrollX 0 or at least
		// 420 counts as an edge; a child narrower than the view makes offset negative and every
		// position an edge.
		int offset = inner.getMeasuredWidth() - getWidth();
		int scrollX = getScrollX();
		// 0是最左，后面那个是最右
		return scrollX <= 0|| scrollX >=offset;
	}

}
