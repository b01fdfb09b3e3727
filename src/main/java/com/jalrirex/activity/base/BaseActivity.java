/*
 * Shared base for the app's plain activities. onCreate registers the activity with ExitApplication
 * and builds the slide animations, and onDestroy dismisses any progress dialog and unregisters it.
 * onResume stamps startTime from the stored server time and notifies JPush and MATool; onPause
 * hands pageName, that startTime and the user id to MATool, so subclasses should set pageName
 * before the screen first pauses. Subclasses supply initView and initData, and call initHeader or
 * initFooter only after setContentView, since both look views up by id. The hardware back key, the
 * header's left text and the footer back button all go through exit(), which subclasses may
 * override.
 */
package com.jalrirex.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.model.HolderHeader;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.readilyshoot.model.ActFooter;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SpUserUtil;
import com.evnoto.app.ExitApplication;
import com.evnoto.util.AppTool;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

/**
 * Declares View.OnClickListener without implementing onClick, so every concrete subclass must
 * provide it and can pass itself as the listener, as the home screens do.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected Context mContext;

	public HolderHeader header;

	//统计用
	protected String pageName = "";
	//日志tag
	protected String TAG = this.getClass().getName();

	private TranslateAnimation mShowAnimation,mHideAnimation;

	public ProgressDialog progressDialog;
	
	protected OnClickInfo onClickInfo = new OnClickInfo();

	public ActFooter mFooter;
	
	/**
	 * Written in onResume and read in onPause, so the value sent on pause is the time of the
	 * latest resume; it stays empty only before the first resume.
	 */
	private String startTime = "";
	
	/**
	 * Read only by initHeader to choose the white or the default back icon, so a subclass must set
	 * it before calling initHeader.
	 */
	protected boolean white = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Paired with removeActivity in onDestroy so the registry holds the activity only while it
		// exists.
		ExitApplication.getInstance().addActivity(this);
		// Built here so showLoading has an animation from the start of the activity's life.
		initAnimation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored system time is concatenated with an empty string to turn it into the String
		// that StringTool.toUnixTime takes.
		startTime = StringTool.toUnixTime(SpServerTimeUtil.getSystemTime()+"");
		JPushInterface.onResume(this);
		MATool.onResumeCdtv(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pageName defaults to an empty string here, but a subclass may overwrite it with null,
		// and that value is passed on as is.
		MATool.onPauseCdtv(mContext, pageName, startTime, UserUtil.getUserId());
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window is not left attached to a
		// finishing activity.
		dismissProgressDialog();
		ExitApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		MATool.onStopCdtv(mContext);
	};
	
	/**
	 * 显示进度条
	 */
	protected void showProgressDialog() {
		// One dialog is created lazily and reused; the message and cancelable flag are reset on
		// every call, so an earlier custom message does not linger.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
		}
		progressDialog.setMessage("数据加载中,请稍后...");
		progressDialog.setCancelable(true); // true表示进度条得可以取消，false表示不可以取消
		progressDialog.show();
	}

	/**
	 * 显示进度条
	 * 
	 * @param msg
	 */
	protected void showProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
		}
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true); // true表示进度条得可以取消，false表示不可以取消
		progressDialog.show();
	}

	/**
	 * 隐藏进度条
	 */
	protected void dismissProgressDialog() {
		// Does nothing when no dialog was ever created or it is already hidden, which lets
		// onDestroy and showErrorInfo call it unconditionally.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// 初始化模板头部
	protected void initHeader() {
		// The layout must contain headLeft, because its TextView is used directly below; the other
		// header views are stored even if absent.
		header = new HolderHeader();

		header.headLeftTv = (TextView) findViewById(R.id.headLeft);
		header.headTitleTv = (TextView) findViewById(R.id.headTitle);
		header.headRightTv = (TextView) findViewById(R.id.headRight);
		header.headRightTv2 = (TextView) findViewById(R.id.headRight2);
		header.hContainer = (RelativeLayout) findViewById(R.id.headRl);

		Drawable drawable;
		if(white){
			drawable = getResources().getDrawable(R.drawable.back_white);
		}else{
			drawable = getResources().getDrawable(R.drawable.back);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable,
				null, null, null);
		header.headLeftTv.setText("返回");
		header.headLeftTv.setBackgroundDrawable(null);
		header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable,
				null, null, null);
		header.headLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				exit();
			}
		});
	}

	/**
	 * 服务器返回错误提示
	 * 
	 * @param objResult
	 */
	@SuppressWarnings({ "rawtypes" })
	public void showErrorInfo(ObjResult objResult) {
		dismissProgressDialog();
		// Code 9999 opens a non-cancelable dialog: the login button clears the saved user and
		// opens LoginActivity, the cancel button only closes it. Any other code just shows the
		// server message.
		if (9999 == objResult.getCode()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setCancelable(false);
			builder.setIcon(R.drawable.info_ico).setTitle("温馨提示");
			builder.setMessage(objResult.getMessage());
			builder.setPositiveButton("登录",
					new DialogInterface.OnClickListener() {

						@SuppressWarnings("unchecked")
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 清除用户登录信息
							SpUserUtil.clearUser();
							// 跳转登录
							TranTool.toAct(mContext, LoginActivity.class);
						}
					});

			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			builder.show();
		} else {
			AppTool.tsMsg(mContext, objResult.getMessage());
		}
	}

	abstract public void initView();

	abstract public void initData();

	protected void exit() {
		finish();
	}

	protected void trackError(Exception e, Context mcContext) {
		// Logs the class name of the passed context, not necessarily this activity, together with
		// the exception message.
		MATool.getInstance().sendErrorLog(mcContext.getClass().getName(),
				e.getMessage());
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	protected void showLoading(View view) {
		// The animation starts before the view is made visible; since it is already attached, the
		// view appears sliding in.
		view.startAnimation(mShowAnimation);
		view.setVisibility(View.VISIBLE);
	}
	
	protected void disLoading(View view) {
		// isShown is true only when the view and all its ancestors are visible and attached, so an
		// already hidden or detached view is left untouched.
		if (view != null && view.isShown()) {
			view.setVisibility(View.GONE);
		}
	}
	
	private void initAnimation() {
		// Y offsets are fractions of the view's own height: showing moves from -1.0 (one full
		// height above) to 0 in 100 ms, hiding moves from 0 to -1.0 in 300 ms.
		mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f);
		mShowAnimation.setDuration(100);
		mHideAnimation.setDuration(300);
	}
	
	public void showEmptyLayout(View loadingView) {
		// The text view is looked up inside loadingView, but the p view is looked up in the whole
		// activity layout.
		TextView tv = (TextView) loadingView.findViewById(R.id.t);
		findViewById(R.id.p).setVisibility(View.GONE);
		tv.setText("没有数据");
	}
	
	/**
	 * The layout must contain back_btn and refresh_btn; only the back button gets a listener here,
	 * the refresh button is left to subclasses.
	 */
	protected void initFooter() {
		mFooter = new ActFooter();
		mFooter.mBackBtn = (ImageView) findViewById(R.id.back_btn);
		mFooter.mRefreshBtn = (ImageView) findViewById(R.id.refresh_btn);
		mFooter.mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});
	}

}
