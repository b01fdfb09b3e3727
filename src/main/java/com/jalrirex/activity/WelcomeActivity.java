/*
 * Runs the splash screen: once the network is available it fetches system info from the server,
 * saves it, downloads the home menu icons, applies server endpoints and analytics setup, and then
 * either offers an app update or shows an ad image. Navigation to HomeActivity is gated by two
 * flags on the shared handler. isShow is set when the 3.5 s ad delay ends and isDown when the icon
 * download finishes, fails or is skipped. Whichever arrives second starts HomeActivity and
 * finishes this screen. The server-info request is tried at most three times in total before a
 * network error toast is shown.
 */
package com.jalrirex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.home.HomeActivity;
import com.jalrirex.async.AdImageTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.AdImageStruct;
import com.jalrirex.model.Block;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.upgrade.service.DownloadService;
import com.jalrirex.upgrade.service.IDownloadService;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpAdImgUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SpUserUtil;
import com.jalrirex.view.AppRecoView;
import com.evnoto.app.ExitApplication;
import com.evnoto.net.ITask;
import com.evnoto.net.ITaskListener;
import com.evnoto.net.NetCallBack;
import com.evnoto.net.Task;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileManager;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements AppRecoView.CallBack {
    /**
     * Set when the download service binds and cleared when it disconnects; static, so it is shared
     * across instances of this activity.
     */
    static IDownloadService mRemoteService;
    private ImageView logoIv;
    /**
     * Editor, key and flag for the per-version "first start" preference; all three are assigned
     * only after the server info arrives.
     */
    private SharedPreferences.Editor editor = null;
    private String KEY = "";
    private boolean firstTime = false; // 是否为第一次进入
    /**
     * Counts server-info failures; checked in onError to stop retrying after the third failure.
     */
    private int failCount = 0;
    /**
     * Stays null unless a block with id "1" has menus; the null check after the block loop relies
     * on this to mark the download as already done.
     */
    private List<String> urlList = null;
    private final int DOWN_FLAG_ERROR = 1000;
    private final int DOWN_FLAG_SUCCESS = 1001;
    private final int ACCESS_WIFI_STATE_CODE = 1;
    private final int ACCESS_EXTERNAL_STATE_CODE = 2;

    /**
     * Together these two flags make navigation happen exactly when both the ad delay and the icon
     * download are finished, in either order.
     */
    private boolean isDown = false;
    private boolean isShow = false;

    @Override
    public void onClick(View v) {

            }

    @Override
    public void initView() {

            }

    @Override
    public void initData() {

            }

    /**
     * Receives message 1 from loadAdImg and the two download codes from the icon task; each case
     * sets its own flag and navigates only if the other flag is already set.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
                case 1:
                    isShow = true;
                    if (isDown) {
                        // Only this branch closes the progress dialog before navigating.
                        dismissProgressDialog();
                        intent = new Intent(mContext, HomeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.a2n_anim, 0);
                        finish();
                    }
                    break;
                case DOWN_FLAG_ERROR: // the home menu shows without the icons that failed
                case DOWN_FLAG_SUCCESS:
                    isDown = true;
                    if (isShow) {
                        intent = new Intent(mContext, HomeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.a2n_anim, 0);
                        finish();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Handles the system-info response, which drives the rest of the startup: icons, clock offset,
     * endpoints, analytics, update check and ad display, in that order.
     */
    NetCallBack serverTimeCallBack = new NetCallBack() {

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(Object... paramArgs) {
            dismissProgressDialog();
            if (ObjTool.isNotNull(paramArgs)) {
                // The first callback argument is expected to be the wrapped SystemInfo result.
                SingleResult<SystemInfo> oResult = (SingleResult<SystemInfo>) paramArgs[0];
                SystemInfo systemInfo = oResult.getData();

                LogUtils.e("client last add: " + SpUserUtil.readSystemInfo().getLastadd());
                // A server lastadd larger than the stored one marks the info as having new
                // content, for example server 12 against stored 10.
                if (systemInfo.getRss().getLastadd() > SpUserUtil.readSystemInfo().getLastadd()) {
                    systemInfo.setNeedOnClick(true);
                }
                // Copying the server value before saving makes the next launch compare against it.
                systemInfo.lastadd = systemInfo.getRss().getLastadd();
                SpUserUtil.saveSystemInfo(systemInfo);

                // Only the first block with id "1" and non-empty menus is used; the break below
                // ends the search after it.
                for (int i = 0; i < systemInfo.getBlocks().size(); i++) {
                    Block block = systemInfo.getBlocks().get(i);
                    if ("1".equals(block.getBlock_id())) {
                        if (ObjTool.isNotNull(block.getMenus())) {
                            urlList = new ArrayList<String>();
                            for (int j = 0; j < block.getMenus().size(); j++) {
                                // Each menu contributes two URLs, so three menus give a six-entry
                                // download list.
                                urlList.add(block.getMenus().get(j).getIcon());// 未选中
                                urlList.add(block.getMenus().get(j).getIcon_selected());// 选中
                            }
                            Task task = FileManager.instance().downLoadFileToUrls(mContext, urlList, CommonData.IMAGES_PATH);
                            if (task != null) {
                                task.addListener(new ITaskListener<ITask>() {
                                    @Override
                                    public void onStarted(ITask task, Object message) {

                                    }

                                    @Override
                                    public void onCanceled(ITask task, Object message) {

                                    }

                                    @Override
                                    public void onFail(ITask task, Object[] message) {
                                        LogUtils.e("下载失败++++++++++");
                                        handler.sendEmptyMessage(DOWN_FLAG_ERROR);
                                    }

                                    @Override
                                    public void onSuccess(ITask task, Object[] message) {
                                        LogUtils.e("下载成功++++++++++");
                                        handler.sendEmptyMessage(DOWN_FLAG_SUCCESS);
                                    }
                                });
                                CustomApplication.getDatanAgentHandler().post(task);
                            } else {
                                // With no task to run, the download is treated as finished so
                                // navigation is not blocked.
                                handler.sendEmptyMessage(DOWN_FLAG_SUCCESS);
                            }

                            break;
                        }
                    }
                }

                // No icon list was built, so the download flag is released at once.
                if (urlList == null) {
                    handler.sendEmptyMessage(DOWN_FLAG_SUCCESS);
                }

                LogUtils.e("获取时间成功---------serverTimeCallBack---onSuccess" + systemInfo.nowTime);
                // Offset in seconds between server and device clocks: a server nowTime of 1000 and
                // device time of 990 s stores 10.
                SpServerTimeUtil.saveTimeDiff(systemInfo.nowTime - System.currentTimeMillis() / 1000);
                StringTool.setSysGapTime(systemInfo.nowTime - System.currentTimeMillis() / 1000);

                // Each endpoint keeps its current value when the server sends an empty one.
                ServerPath.SERVER_IP = !ObjTool.isNotNull(systemInfo.logServer.server_ip) ? ServerPath.SERVER_IP : systemInfo.logServer.server_ip;
                ServerPath.SERVER_PORT = !ObjTool.isNotNull(systemInfo.logServer.server_port) ? ServerPath.SERVER_PORT : systemInfo.logServer.server_port;
                ServerPath.SERVERIP_MOB = !ObjTool.isNotNull(systemInfo.servers.getMob()) ? ServerPath.SERVERIP_MOB : systemInfo.servers.getMob();
                ServerPath.SERVERIP_FUN = !ObjTool.isNotNull(systemInfo.servers.getFun()) ? ServerPath.SERVERIP_FUN : systemInfo.servers.getFun();
                ServerPath.SERVERIP_USER = !ObjTool.isNotNull(systemInfo.servers.getUser()) ? ServerPath.SERVERIP_USER : systemInfo.servers.getUser();
                ServerPath.SERVERIP_PAI = !ObjTool.isNotNull(systemInfo.servers.getPai()) ? ServerPath.SERVERIP_PAI : systemInfo.servers.getPai();
                LogUtils.e("SERVERIP_USER: " + ServerPath.SERVERIP_USER);

                if (systemInfo.servers != null &&ObjTool.isNotNull(systemInfo.servers.getBbs())){
                    ServerPath.BBS_PATH = systemInfo.servers.getBbs();
                    ServerPath.BBS_PATH_PIC = ServerPath.BBS_PATH + "/upload/upload_pic";
                }

                // The mob and user paths drop the last character of their server strings; the fun
                // path uses its string unchanged.
                ServerPath.setMobPath(ServerPath.SERVERIP_MOB.substring(0, ServerPath.SERVERIP_MOB.length() - 1));
                ServerPath.setFunPath(ServerPath.SERVERIP_FUN);
                ServerPath.setUserPath(ServerPath.SERVERIP_USER.substring(0, ServerPath.SERVERIP_USER.length() - 1));
                LogUtils.e("set User path: " + ServerPath.SERVERIP_USER);

                // 记日志
                MATool.initialize(CustomApplication.getInstance(), SpServerTimeUtil.gTimeDiff(), "YOUR_APP_KEY", ServerPath.SERVER_IP, ServerPath.SERVER_PORT,
                        CustomApplication.location, UserUtil.getUserId(), "YOUR_CLIENT_ID", 1000);
                // Analytics is set up with the clock offset and log server just stored, so it must
                // follow those assignments.
                MATool.getInstance().sendClientSession(mContext);

                SharedPreferences sp = getSharedPreferences("Pref_File", Activity.MODE_PRIVATE);
                editor = sp.edit();
                // The key includes the app version, so each new version is treated as a first
                // start again; an absent key defaults to true.
                KEY = "firstTime" + PhoneUtil.getApplicationVersion(mContext);
                firstTime = sp.getBoolean(KEY, true);

                try {
                    if (ObjTool.isNotNull(systemInfo.updateInfo)) {
                        // An is_update of "1" makes the update mandatory: cancelling exits the app
                        // and confirming leaves the user on a blocking notice.
                        CommonData.IS_UPDATE = "1".equals(systemInfo.updateInfo.is_update) ? true : false;
                        // An update is offered only when the server version code is greater than
                        // the installed one; otherwise the ad is shown directly.
                        if (systemInfo.updateInfo.versioncode > mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode) {
                            showUpdateAppDialog(systemInfo);
                        } else {
                            if (firstTime) {
                                firstTime = false;
                                editor.putBoolean(KEY, firstTime);
                                editor.commit();
                                logoIv.setVisibility(View.GONE);
                                LogUtils.e("第一次进入");

                                MATool.getInstance().sendActionLog(mContext, "欢迎页面", "frist_start","");

                                loadAdImg();
                            } else {
                                MATool.getInstance().sendActionLog(mContext, "欢迎页面", "start","");

                                loadAdImg();
                            }
                        }
                    } else {
                        // Without update info the screen goes straight to the ad and home flow.
                        goHome();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // Each failure waits two seconds inside the callback and retries; failures one and two
        // retry, the third shows the toast instead.
        @Override
        public void onError(Object... paramArgs) {
            dismissProgressDialog();
            failCount++;
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (failCount < 3)
                loadServerTime();
            else
                AppTool.tsMsg(mContext, "网络异常");
            LogUtils.e("获取时间失败，重新尝试---------serverTimeCallBack---onError" + failCount);
        }

    };

    /**
     * Writes an empty "sys" file under the column path before checking the network; a write error
     * is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        mContext = this;
        try {
            FileTool.writeFileSdcardFile(CommonData.COLUMN_PATH + "sys", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        checkNet();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void init() {
        logoIv = (ImageView) findViewById(R.id.logoIv);
            loadServerTime();

    }

    /**
     * When offline, no request is made and control goes to AppUtil.setNetworkMethod.
     */
    void checkNet() {
        if (PhoneUtil.isNetAvaiable(mContext))
            init();
        else
            AppUtil.setNetworkMethod(mContext);
    }

    /**
     * 功能:获取服务器的时间
     */
    private void loadServerTime() {
        new RequestDataTask(serverTimeCallBack).execute(ServerPath.GET_SERVER_TIME);
    }

    /**
     * Back exits the whole app through AppUtil rather than just closing this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtil.exitApk(mContext);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog cannot be dismissed without choosing a button, so one of the two branches always
     * runs.
     */
    private void showUpdateAppDialog(final SystemInfo systemInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.info_ico).setTitle("更新");
        builder.setMessage(systemInfo.updateInfo.name + "\n" + systemInfo.updateInfo.desc);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Confirming requires an SD card and an APK URL; if either check fails the dialog
                // is gone and the flow stops after the toast.
                if (!FileTool.isSDExist()) {
                    AppTool.tsMsg(mContext, "请插上SD卡后再下载更新程序!");
                    return;
                }
                if (!isValidApkUrl(systemInfo.updateInfo.url)) {
                    AppTool.tsMsg(mContext, "APK下载地址无效,更新失败!");
                    return;
                }
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("apkUrl", systemInfo.updateInfo.url);
                intent.putExtra("saveFileName", mContext.getPackageName());
                intent.putExtra("titleStr", "看度自贡");
                intent.putExtra("iconId", R.drawable.ic_launcher);
                intent.putExtra("versioncode", systemInfo.updateInfo.getVersioncode());
                // Starting the service before binding keeps it alive independently of the binding;
                // conn then calls start() on the bound interface.
                mContext.startService(intent);
                mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
                // A mandatory update shows a notice and stays on this screen; an optional one
                // continues to the ad and home flow.
                if (CommonData.IS_UPDATE) {
                    AlertDialog.Builder mDialog = new AlertDialog.Builder(mContext);
                    mDialog.setCancelable(false);
                    mDialog.setTitle("正在更新");
                    mDialog.setMessage("部分功能需要更新app才能正常使用，请稍等……");
                    mDialog.setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    mDialog.create().show();
                } else {
                    goHome();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (CommonData.IS_UPDATE) {
                    ExitApplication.getInstance().exit();
                } else {
                    goHome();
                }
            }
        });

        builder.show();
    }

    /**
     * Binding runs only from the update dialog; onServiceConnected begins the download through the
     * remote interface.
     */
    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mRemoteService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mRemoteService = IDownloadService.Stub.asInterface(service);
            try {
                mRemoteService.start();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Logs a normal start and shows the ad, which then leads to HomeActivity through the handler.
     */
    public void goHome() {
        MATool.getInstance().sendActionLog(mContext, "欢迎页面", "start","");

        loadAdImg();
    }

    /**
     * Accepts URLs whose file name ends in "apk", for example ".../app.apk".
     */
    private boolean isValidApkUrl(String apkUrl) {
        String fileName = FileTool.getFileNameWithType(apkUrl);
        if (fileName != null && fileName.endsWith("apk")) {
            return true;
        }
        return false;
    }

    /**
     * Callback from AppRecoView: shows the logo again and repeats the server-info request,
     * restarting the startup flow.
     */
    @Override
    public void clickLastImg() {
        logoIv.setVisibility(View.VISIBLE);
        loadServerTime();
    }

    /**
     * Displays the ad URL saved on an earlier launch; nothing is shown if none was saved.
     */
    private void showLocalAdImg() {
        logoIv.setVisibility(View.VISIBLE);
        String localImgUrl = SpAdImgUtil.get();

        if (ObjTool.isNotNull(localImgUrl)) {
            CustomApplication.instance.getImageLoader().displayImage(localImgUrl, logoIv, CustomApplication.ad_options,
                    CustomApplication.afdListener);
        }
    }

    /**
     * The local ad shows immediately, the 3.5 s timer releases isShow, and the fetched ad is only
     * stored for later launches.
     */
    private void loadAdImg() {
        showLocalAdImg();
        handler.sendEmptyMessageDelayed(1, 3500);
        new AdImageTask(adImgBack).execute("");
    }

    /**
     * Saves just the first image of the fetched list, which showLocalAdImg displays on the next
     * launch; errors are only logged.
     */
    NetCallBack adImgBack = new NetCallBack() {

        @Override
        public void onSuccess(Object... paramArgs) {
            if (ObjTool.isNotNull(paramArgs)) {
                AdImageStruct ad = (AdImageStruct)paramArgs[0];
                if (ObjTool.isNotNull(ad)) {
                    if (ObjTool.isNotNull(ad.imgList)) {
                        SpAdImgUtil.save(ad.imgList.get(0));
                    }
                }
            }
        }

        @Override
        public void onError(Object... paramArgs) {
            LogUtils.e("获取广告图片---------adImgBack---onError");
        }
    };

}
