/*
 * Shows either a progress spinner or an error message inside one inflated layout, and turns a tap
 * in the error state into a reload callback. start() and both error() variants make the view
 * visible and set isError, which the click handler reads. stop() hides the whole view. A listener
 * registered through setOnClickReloadListener receives the reload taps.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnoto.util.LogUtils;
import com.zgtv.app.R;

public class LoadingView extends LinearLayout {

	public static final int LOADING_ERROR_CODE=0;
	public static final int LOADING_SUCCESS_CODE=1;
	
    private View mView;
    
    private TextView mTextView;
    private ProgressBar mProgressBar;
    private OnClickReloadListener mLinstener;
    
    /**
     * Gates the tap handler: taps while the spinner shows are ignored.
     */
    private boolean isError=false;
    
	public LoadingView(Context context) {
		super(context);
		init(context);
	}
	
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context mContext) {
		// inflate with a non-null root attaches the layout and returns that root, so mView is this
		// LoadingView itself and the click listener covers its whole area.
		mView = LayoutInflater.from(mContext).inflate(R.layout.widget_loading_view, this);
		mProgressBar = (ProgressBar) mView.findViewById(R.id.pBar);
		mTextView = (TextView) mView.findViewById(R.id.error_reminder);
		mView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Reload fires only in the error state with a listener set; otherwise the tap does
				// nothing.
				if(isError && mLinstener!=null)
					mLinstener.onClickReload();
			}
		});
	}
	

	public void start() {
		setVisibility(View.VISIBLE);
		isError=false;
		mProgressBar.setVisibility(View.VISIBLE);
		mTextView.setVisibility(View.GONE);
	}

	/**
	 * Keeps whatever text the reminder view already holds, either the layout's own text or the
	 * text from the last error(String).
	 */
	public void error() {
		setVisibility(View.VISIBLE);
		isError=true;
		mProgressBar.setVisibility(View.GONE);
		mTextView.setVisibility(View.VISIBLE);
	}
	
	public void error(String text) {
		setVisibility(View.VISIBLE);
		isError=true;
		mProgressBar.setVisibility(View.GONE);
		mTextView.setVisibility(View.VISIBLE);
		mTextView.setText(text);
	}

	/**
	 * Only the container is hidden; the spinner, text visibility and isError keep their values
	 * until start or error sets them again.
	 */
	public void stop() {
		setVisibility(View.GONE);
		LogUtils.e("GONE");
	}
	
	public void setOnClickReloadListener(OnClickReloadListener onClickReloadListener)
	{
		mLinstener = onClickReloadListener;
	}
	
	public interface OnClickReloadListener{
		void onClickReload();
	}
	
}
