/*
 * Runs the about screen. It shows the installed version name and opens content pages for release
 * notes, about-us and the legal notice by passing a category id and title to TxtImgNewActivity. It
 * also opens a feedback web form and runs an update check, and every row tap sends a click log
 * labelled with that row's title. The update check requests server data asynchronously, and its
 * callback compares the server's version code with the installed package's. If the server's is
 * newer, a dialog starts and binds DownloadService, and the connection callback then calls start
 * on the remote interface.
 */
package com.jalrirex.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.upgrade.service.DownloadService;
import com.jalrirex.upgrade.service.IDownloadService;
import com.jalrirex.util.app.AppUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

public class AboutActivity extends BaseActivity{
	private RelativeLayout gywmCon,fkCon,flCon,jcgx,bbsm;
	private TextView version;
	protected OnClickInfo onClickInfo;
	/**
	 * Static, so one value is shared by every instance of this activity; it is set when the
	 * download service binds and cleared when it disconnects.
	 */
	static IDownloadService mRemoteService; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.act_about);
	    init();
	}

	/**
	 * pageName is set before the header and views are built, because every click log sent from
	 * onClick reads it.
	 */
	private void init() {
		mContext = this;
		pageName = "关于";
		initHeader();
		initView();
		initData();
	}
	
	@Override
	public void initView() {
		gywmCon = (RelativeLayout)findViewById(R.id.gywm_ll);
		fkCon = (RelativeLayout)findViewById(R.id.fk_ll);
		flCon = (RelativeLayout)findViewById(R.id.flsm_ll);
		jcgx = (RelativeLayout)findViewById(R.id.jcgx_ll);
		bbsm = (RelativeLayout)findViewById(R.id.bbsm_ll);
		version = (TextView)findViewById(R.id.version);
		header.headTitleTv.setText("关于我们");
		
		gywmCon.setOnClickListener(this);
		fkCon.setOnClickListener(this);
		flCon.setOnClickListener(this);
		jcgx.setOnClickListener(this);
		bbsm.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The label is only filled when the application reports a version name; otherwise the
		// layout's own text stays.
		if(ObjTool.isNotNull(CustomApplication.getVerName())){
			version.setText("版本号v"+CustomApplication.getVerName());
		}
	}

	@Override
	public void onClick(View v) {
		// A fresh Bundle and OnClickInfo are made on each click, so extras and labels from an
		// earlier tap never carry over to the next.
		Bundle b = new Bundle();
		onClickInfo = new OnClickInfo();
		switch (v.getId()) {
		case R.id.jcgx_ll:	//检查更新
			jcgx();
			onClickInfo.setLabel("检查更新");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
			break;
		case R.id.bbsm_ll:	//版本说明
			// The three content rows differ only in catID and title, which are passed on to
			// TxtImgNewActivity together with this page's name.
			b.putString("catID", "52");
			b.putString("title", "版本说明");
			b.putString("pageName", pageName);
			TranTool.toAct(mContext, TxtImgNewActivity.class,b);
			onClickInfo.setLabel("版本说明");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
			break;
		case R.id.gywm_ll:	//关于我们
			b.putString("catID", "54");
			b.putString("title", "关于我们");
			b.putString("pageName", pageName);
			TranTool.toAct(mContext, TxtImgNewActivity.class,b);		
			onClickInfo.setLabel("关于我们");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
			break;
		case R.id.fk_ll:		//用户反馈
			AppUtil.openWebInner(mContext, "http://forms.example/index.php?m=formguide&c=index&a=show&formid=63&siteid=1", "反馈", "");
			onClickInfo.setLabel("用户反馈");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
			break;
		case R.id.flsm_ll:	//法律声明
			b.putString("catID", "53");
			b.putString("title", "法律声明");
			b.putString("pageName", pageName);
			TranTool.toAct(mContext, TxtImgNewActivity.class,b);	
			onClickInfo.setLabel("法律声明");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
			break;

		default:
			break;
		}
	}
	/**
	 * 检查更新
	 */
	protected void jcgx() {
		// Only starts the request; the version comparison and any dialog happen later in
		// serverTimeCallBack when the result arrives.
		new RequestDataTask(serverTimeCallBack).execute(ServerPath.GET_SERVER_TIME);
	}
	NetCallBack serverTimeCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			// obj[0] is cast to a SingleResult of SystemInfo. For example, a server versioncode of
			// 12 against an installed 11 opens the update dialog, while an installed 12 or higher
			// shows the up-to-date toast.
			if(ObjTool.isNotNull(obj)){
				SingleResult<SystemInfo> oResult = (SingleResult<SystemInfo>)obj[0];
				SystemInfo systemInfo = oResult.getData();
				PackageInfo versionInfo = null ;
				try {
					versionInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
					if(systemInfo.updateInfo.versioncode > versionInfo.versionCode){
						showUpdateAppDialog(systemInfo);
					}else{
						AppTool.tlMsg(mContext, "恭喜已经是最新版本！");
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			// The first argument is turned into text by string concatenation, so a null shows as
			// the word null.
			AppTool.tlMsg(mContext, obj[0]+"");
		}
	};
	/**
	 * 显示升级Dialog
	 * @param systemInfo 版本相关信息
	 */
	private void showUpdateAppDialog(final SystemInfo systemInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// Not cancelable, so the dialog can only be closed through the update or cancel button.
		builder.setCancelable(false);
        builder.setIcon(R.drawable.info_ico).setTitle("更新");
        builder.setMessage(systemInfo.updateInfo.name + "\n" + systemInfo.updateInfo.desc);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The checks run in order: storage present, then a download URL whose file name
				// ends in apk, and only then is the service launched.
				if (!FileTool.isSDExist()) { // 判断SD卡是否存在
					AppTool.tsMsg(mContext, "请插上SD卡后再下载更新程序!");
				} else if (!isValidApkUrl(systemInfo.updateInfo.url)) { // APK文件下载地址是否有效
					AppTool.tsMsg(mContext, "APK下载地址无效,更新失败!");
				} else {
					Intent it = new Intent(mContext, DownloadService.class);
					it.putExtra("apkUrl", systemInfo.updateInfo.url);
					// The service gets the package name as the save file name, the app name string
					// from another module's resources, the launcher icon and the new version code.
					it.putExtra("saveFileName", mContext.getPackageName());
					it.putExtra("titleStr", getString(com.qbw.log.R.string.app_name));
					it.putExtra("iconId", R.drawable.ic_launcher);
					it.putExtra("versioncode", systemInfo.updateInfo.getVersioncode());
					// The service is both started and bound: the start call keeps it running apart
					// from this binding, and the bind call delivers its binder to conn.
					mContext.startService(it);
					mContext.bindService(it, conn, Context.BIND_AUTO_CREATE);
				}
			}
		});
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
        builder.show();
    }
	ServiceConnection conn = new ServiceConnection() {

		 @Override
		 public void onServiceDisconnected(ComponentName name) {
			 mRemoteService = null;
		 }
		 @Override
		 public void onServiceConnected(ComponentName name, IBinder service) {
			 // The raw binder is wrapped in the IDownloadService interface before start is called;
			 // a RemoteException is only printed.
			 mRemoteService = IDownloadService.Stub.asInterface(service);
			 try {
				 mRemoteService.start();
			 } catch (RemoteException e) {
				 e.printStackTrace();
			 }
		}
	};
	/**
     * 判断APK下载地址是否有效
     */
	private boolean isValidApkUrl(String apkUrl) {
		// Valid only when the extracted file name ends in apk, so a name such as app.apk passes,
		// while a null name or any other ending fails.
		String fileName = FileTool.getFileNameWithType(apkUrl);
		if (fileName != null && fileName.endsWith("apk")) {
			return true;
		}
		return false;
	}
}
