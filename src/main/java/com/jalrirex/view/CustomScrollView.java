/*
 * Vertical counterpart of the horizontal rubber-band view: at the top or bottom of its scroll
 * range, a drag moves the single child by laying it out again up or down, and on release it slides
 * back with a decelerating animation. normal records the child's resting bounds when the over-drag
 * begins and its non-empty state marks the child as displaced. commOnTouchEvent sees every touch
 * before ScrollView's own handling, so normal scrolling is unchanged away from the edges.
 */
package com.jalrirex.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.evnoto.util.LogUtils;

/**
 * 仿iphone回弹效果的ScrollView，纵方向效果
 * 
 */
public class CustomScrollView extends ScrollView {
	String tag = "CustomScrollView";
	/**
	 * Limit, in pixels, on the child's top coordinate while stretched.
	 */
	final int MAX_SCROLL_DIS=480; //最大伸缩距离
	private View inner; //内嵌view
	/**
	 * Last touch y, replaced on every move so deltas are incremental.
	 */
	private float y; //位移y轴距离
	private Rect normal = new Rect(); // 矩形(这里只是个形式，只是为了动画结束后恢复到最开始的状态)
	private Context context;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	//只执行一次  布局文件中的子view添加执行完
	@Override
	protected void onFinishInflate() {
		LogUtils.d( "onFinishInflate");
		if (getChildCount() > 0) { //获取子view数目
			// Only the first child is tracked; without one, inner stays null and touches go
			// straight to ScrollView.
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
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: //手指按下
			y = ev.getY();
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:  //手指抬起
			if (isNeedAnimation()) {//根据normal是否为空判断否需要动画过渡
				animation();
			}
			break;

		case MotionEvent.ACTION_MOVE: //手指移动
			float preY = y; //初始位置
			float nowY = ev.getY(); //移动位置
			/**滚动的距离*/
			int deltaY = (int) (preY - nowY);
			y = nowY;
			// 当滚动到最上或者最下时就不会再滚动，这时移动布局
			if (isNeedMove()) {
				// The first move past an edge just records the resting bounds and returns, so
				// movement begins on the following event.
				if (normal.isEmpty()) {
					// 保存正常的布局位置
					normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
					return;
				}
				// The child moves only while the new top stays within ±480, e.g. top 470 and delta
				// -20 give 490, so that step is dropped.
				int yy = inner.getTop() - deltaY;
				//对inner进行重新布局
				if(Math.abs(yy)<=MAX_SCROLL_DIS)
				   inner.layout(inner.getLeft(), yy, inner.getRight(), inner.getBottom() - deltaY);//类似于scrollby
			}
			
			break;
			
		default:
			break;
		}

	}

	public void animation() {
		// 开启移动动画
		TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(),normal.top);
		ta.setDuration(600); //持续时间600
		ta.setInterpolator(AnimationUtils.loadInterpolator(context,android.R.anim.decelerate_interpolator));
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
		//内部的高度
		Log.d(tag, "inner.getMeasuredHeight():" + inner.getMeasuredHeight() + "   getHeight:" + getHeight()+"  getScrollY:"+getScrollY());
		// Example: child 3000px tall in a 1920px view gives offset 1080, so scrollY 0 or at least
		// 1080 counts as an edge; a child shorter than the view makes every position an edge.
		int offset = inner.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		// 0是顶部，后面那个是底部
		return scrollY <= 0|| scrollY >=offset;
	}

}
