/*
 * Base FrameLayout for the content views. Every constructor runs sinit, which stores the context
 * and builds two slide animations once. Subclasses share mContext, onClickInfo, pageName, wCat and
 * loadingView. They call showLoading and disLoading around their requests to toggle a loading
 * view.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.jalrirex.protollib.model.OnClickInfo;

public class BaseFrameLayout extends FrameLayout {
  protected Context mContext;
  private TranslateAnimation mShowAnimation;
  private TranslateAnimation mHideAnimation;
  protected OnClickInfo onClickInfo = new OnClickInfo();
  protected String pageName = "";

  protected String wCat = "";// 父栏目
  protected View loadingView;

  public BaseFrameLayout(Context context) {
    super(context);
    sinit(context);

  }

  public BaseFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    sinit(context);
  }

  public BaseFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    sinit(context);
  }

  void sinit(Context context) {
    this.mContext = context;
    initAnimation();
  }

  private void initAnimation() {
    // The show animation moves the view from one of its own heights above (Y of -1 relative to
    // self) down to its rest position. The hide animation below runs the reverse path.
    mShowAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);

    mHideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);

    mShowAnimation.setDuration(100);
    mHideAnimation.setDuration(300);
  }

  protected void showLoading(View mLoadView) {
    // mLoadView must not be null here, because the animation starts before the view is made
    // visible.
    mLoadView.startAnimation(mShowAnimation);
    mLoadView.setVisibility(View.VISIBLE);
  }

  protected void disLoading(View mLoadView) {
    // A null view is ignored. GONE makes the view take no layout space, not just hide it.
    if (null != mLoadView)
      mLoadView.setVisibility(View.GONE);
  }

}
