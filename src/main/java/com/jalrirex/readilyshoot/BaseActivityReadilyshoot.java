/*
 * Base activity for the "readily shoot" screens. It offers helpers that bind the title and footer
 * views, and helpers for a reusable progress dialog and toasts. Its resume/pause lifecycle hooks
 * forward to JPush and MATool, record a visit start time, and register a receiver only while the
 * screen is in the foreground. That receiver reacts to two broadcast actions. One is a
 * repeated-login notice, which shows a dialog offering logout or re-login. The other is a request
 * to open another app, which shows a confirmation dialog. Subclasses must call setContentView
 * before initTitle or initFootTitle, because those look up views by id.
 */
package com.jalrirex.readilyshoot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.model.UserInfo;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.view.dialog.CustomDialog;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

public class BaseActivityReadilyshoot extends Activity implements View.OnClickListener {
    protected Context mContext = this;
    /**
     * Taken from the runtime class, so each subclass gets its own name.
     */
    protected String TAG = getClass().getName();

    protected OnClickInfo onClickInfo = new OnClickInfo();

    public TextView titleLeftImg;
    public TextView titleRightTv;
    public TextView titleRightTv0;
    public TextView titleTv;

    public TextView mFootBackBtn;
    public ImageView mFootMiddleImageView;
    public ImageView mFootRefreshBtn;

    /**
     * Created lazily on first use and reused after that. onDestroy drops the reference.
     */
    private ProgressDialog pDialog;
    /**
     * Set on each resume and passed to MATool on the next pause, together with pageName.
     */
    private String startTime;
    /**
     * Empty by default. Subclasses assign it so that MATool.onPauseCdtv reports a page name.
     */
    public String pageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs a layout that contains all four ids. If the left title view is missing, findViewById
     * returns null and setting its listener fails. The left view simply closes the activity.
     */
    public void initTitle() {
        titleLeftImg = (TextView) findViewById(R.id.title_left_img);
        titleRightTv = (TextView) findViewById(R.id.tv_title_right);
        titleRightTv0 = (TextView) findViewById(R.id.tv_title_right0);
        titleTv = (TextView) findViewById(R.id.title_tv);

        titleLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** 初始化底部栏头部 */
    public void initFootTitle() {

        // Same precondition as initTitle: the footer ids must exist in the current layout. Only
        // the back button gets a listener, and it finishes the activity.
        mFootBackBtn = (TextView) findViewById(R.id.foot_back);
        mFootMiddleImageView = (ImageView) findViewById(R.id.foot_middle_btn);
        mFootRefreshBtn = (ImageView) findViewById(R.id.foot_refresh);

        mFootBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public void onFinish() {
        finish();
    }

    public void turnToActivity(Class<?> classz, boolean isFinish) {
        Intent i = new Intent(this, classz);
        startActivity(i);

        if (isFinish) {
            finish();
        }
    }

    /**
     * The bundle is nested under the key "bundle", so the target must read it with
     * getBundleExtra("bundle"). The transition uses no enter animation and push_bottom_out as the
     * exit.
     */
    public void turnToActivity(Class<?> classz, Bundle b, boolean isFinish) {
        Intent i = new Intent(this, classz);
        i.putExtra("bundle", b);
        startActivity(i);

        if (isFinish) {
            finish();
        }
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /** 显示进度条 */
    public void showProgreessDialog() {
        // The dialog is created only once. The other overload sets canceledOnTouchOutside(false)
        // only when it is the one creating the dialog, so the setting is skipped if this overload
        // created it first.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
        }
        pDialog.setMessage("数据加载中..");
        pDialog.show();
    }

    public void showProgreessDialog(String hint) {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setCanceledOnTouchOutside(false);
        }
        pDialog.setMessage(hint);

        pDialog.show();
    }

    /** 隐藏进度条 */
    public void dismissProgressDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /** 公用的short Toast */
    public void showShortToast(final String str) {
        // Uses the application context so the toast holds no reference to the activity.
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    /** 公用的short Toast */
    public void showToast(final String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    /** 公用的Long Toast */
    public void showLongToast(final String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start time comes from the stored server time, not the device clock, and is converted
        // by StringTool.toUnixTime.
        startTime = StringTool.toUnixTime(String.valueOf(SpServerTimeUtil.getSystemTime()));
        JPushInterface.onResume(this);
        MATool.onResumeCdtv(this);

        // A new receiver is registered on each resume, under two separate filters, one for each
        // action. onPause unregisters it, which removes both registrations, so broadcasts are
        // handled only while this screen is in the foreground.
        mRefreshBrdcase = new BaseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.userinfo.repeat.login");
        registerReceiver(mRefreshBrdcase, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.open.app");
        registerReceiver(mRefreshBrdcase, intentFilter2);

    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
        // MATool receives the page name, the start time recorded in onResume and the current user
        // id.
        MATool.onPauseCdtv(this, pageName, startTime, UserUtil.getUserId());
        JPushInterface.onPause(this);
        if (mRefreshBrdcase != null)
            unregisterReceiver(mRefreshBrdcase);
    }

    protected void onDestroy() {
        super.onDestroy();
        pDialog = null;
        MATool.onStopCdtv(this);

        try {
            // Glide errors here are caught and printed, so they do not interrupt the teardown that
            // has already started.
            Glide.with(getApplicationContext()).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 隐藏键盘
     */
    protected void hideKeyBoard() {
        // Call only while some view has focus, because the window token comes from
        // getCurrentFocus().
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(BaseActivityReadilyshoot.this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** 账号在其他设备登录的提示框 */
    private CustomDialog mDialog;

    /** 提示用户被迫下线 */
    public void showMutiLogDialog(String msg) {
        // The first call builds the dialog and falls back to a default message when msg is empty.
        // Later calls only show it again if it is hidden.
        if (null == mDialog) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.notice_title));
            if (ObjTool.isNotNull(msg)) {
                builder.setMessage(msg);
            } else {
                builder.setMessage("账号在其他设备上登录!请重新登录");
            }
            // Logout clears the stored user, re-runs CustomApplication.initJpush() and shows a
            // short confirmation.
            builder.setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    UserUtil.clearUser();
                    CustomApplication.initJpush();
                    AppTool.tlMsg(mContext, "退出成功");
                }
            });
            // Re-login reads the user before clearing it so that the mobile number can prefill
            // LoginActivity with type 2. If no user is stored, the dialog just closes.
            builder.setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    UserInfo us = UserUtil.readUser();
                    if (us != null) {

                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("account", us.getMobile());
                        UserUtil.clearUser();
                        CustomApplication.initJpush();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                }
            });

            mDialog = builder.create(false);
            mDialog.show();
        } else if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /*
     * 注册广播处理重复登录和打开应用的消息
     */

    private BroadcastReceiver mRefreshBrdcase = null;

    /**
     * Dispatches on the exact action string. An intent with no action is ignored.
     */
    private class BaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ObjTool.isNotNull(action)) {
                if (action.equals("com.userinfo.repeat.login")) {
                    String msg = intent.getStringExtra("msg");
                    showMutiLogDialog(msg);

                } else if (action.equals("com.open.app")) {

                    String apk = intent.getStringExtra("apkName");
                    String pkg = intent.getStringExtra("pkg");
                    // The open-app dialog is shown only when both the display name and the package
                    // name are present.
                    if (ObjTool.isNotNull(apk) && ObjTool.isNotNull(pkg)) {
                        showOpenProDlg(apk, pkg);
                    }
                }
            }
        }

    }

    /** 打开应用程序 */
    public void showOpenProDlg(final String apkName, final String pkg) {
        // A new dialog is built each time, unlike showMutiLogDialog, so repeated requests can show
        // several at once.
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.notice_title));
        builder.setMessage(getString(R.string.open_app, apkName));
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppTool.startApkActivity(mContext, pkg);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.create(false).show();
    }

    /**
     * Finishes the activity only for a broadcast whose action is exactly "finish". Other actions
     * are ignored.
     */
    public BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("finish".equals(intent.getAction())) {
                finish();
            }
        }
    };

}
