/*
 * Bound service that downloads one APK on a background thread, shows its progress in a
 * notification and opens the package installer when done. The client binds with the URL, file
 * name, title and icon as extras, then drives the service through the binder: it starts or cancels
 * the download and polls progress or the destroyed flag. progress, canceled and destroyed are
 * volatile because the download thread writes them while binder calls read them. On every outcome
 * the download ends by stopping the service.
 */
package com.jalrirex.upgrade.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.evnoto.util.LogUtils;
import com.jalrirex.common.CommonData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 升级下载服务：下载APK，在通知栏显示进度，完成后打开安装
 * 启动参数：apkUrl, saveFileName, titleStr, iconId
 */
public class DownloadService extends Service {

	/**
	 * One fixed id, so every update replaces the same notification.
	 */
	private static final int NOTIFY_ID = 0x2016;

	private String apkUrl;
	private String saveFileName;
	private String titleStr;
	private int iconId;

	private volatile int progress = 0;
	private volatile boolean canceled = false;
	private volatile boolean destroyed = false;
	private Thread downThread = null;
	private NotificationManager notificationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		apkUrl = intent.getStringExtra("apkUrl");
		saveFileName = intent.getStringExtra("saveFileName");
		// Appends .apk only when it is missing, e.g. app becomes app.apk; a null name stays null.
		if (saveFileName != null && !saveFileName.endsWith(".apk")) {
			saveFileName = saveFileName + ".apk";
		}
		titleStr = intent.getStringExtra("titleStr");
		// Falls back to the system download icon when the client passes no icon.
		iconId = intent.getIntExtra("iconId", android.R.drawable.stat_sys_download);
		return binder;
	}

	@Override
	public void onDestroy() {
		// Only sets a flag for clients to poll; a running download thread keeps going.
		destroyed = true;
		super.onDestroy();
	}

	private final IDownloadService.Stub binder = new IDownloadService.Stub() {
		@Override
		public void start() {
			// A second start while a download is running is ignored, so only one thread writes the
			// file.
			if (downThread != null && downThread.isAlive()) {
				return;
			}
			canceled = false;
			progress = 0;
			downThread = new Thread(new Runnable() {
				@Override
				public void run() {
					download();
				}
			});
			downThread.start();
		}

		@Override
		public void cancel() {
			// The copy loop checks this flag before each read, then deletes the partial file.
			canceled = true;
		}

		@Override
		public int getProgress() {
			return progress;
		}

		@Override
		public boolean isCanceled() {
			return canceled;
		}

		@Override
		public boolean serviceIsDestroy() {
			return destroyed;
		}

		@Override
		public void cancelNotification() {
			notificationManager.cancel(NOTIFY_ID);
		}
	};

	private void download() {
		File dir = new File(CommonData.TMP_PATH_APK);
		dir.mkdirs();
		File apkFile = new File(dir, saveFileName);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// -1 when the server sends no length, in which case progress stays 0 until it is set
			// to 100 at the end.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(apkFile);
			byte[] buf = new byte[8192];
			int len, count = 0, lastNotify = -1;
			try {
				while (!canceled && (len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
					count += len;
					if (total > 0) {
						// The long multiply keeps count × 100 from overflowing, e.g. 2,500,000 of
						// 10,000,000 bytes gives 25.
						progress = (int) (count * 100L / total);
					}
					// Notifies only when the percent changes rather than once per 8 KB buffer.
					if (progress != lastNotify) {
						lastNotify = progress;
						notifyProgress(progress + "%", progress, false);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// A canceled download removes its partial file and its notification and skips the
			// install.
			if (canceled) {
				apkFile.delete();
				notificationManager.cancel(NOTIFY_ID);
			} else {
				progress = 100;
				notifyProgress("下载完成", 100, true);
				installApk(apkFile);
			}
		} catch (Exception e) {
			LogUtils.e("DownloadService:" + e.getMessage());
			// The failure notice keeps the last percent and, marked finished, can be dismissed.
			notifyProgress("下载失败", progress, true);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			// stopSelf runs on every outcome, but a bound service stays alive until its clients
			// unbind.
			stopSelf();
		}
	}

	private void notifyProgress(String text, int value, boolean finished) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Recreating an existing channel id does not add a second channel.
			notificationManager.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, "download");
		} else {
			builder = new Notification.Builder(this);
		}
		builder				.setSmallIcon(iconId)
				.setContentTitle(titleStr)
				.setContentText(text)
				.setAutoCancel(finished)
				.setOngoing(!finished);
		// Finished notifications leave out the progress bar and show only the text.
		if (!finished) {
			builder.setProgress(100, value, false);
		}
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required because a Service has no activity task to start into.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
