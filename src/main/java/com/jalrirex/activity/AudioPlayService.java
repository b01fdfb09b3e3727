/*
 * Plays one audio stream with Vitamio's MediaPlayer as a started, unbound service. Start intents
 * carry url, flag, title and isLiving. A first or changed URL goes through play(), which resets
 * the data source, restarts a 50 ms progress timer and prepares asynchronously, and onPrepared
 * then starts playback. A repeated URL dispatches on flag: 1 resumes, 2 pauses, 3 seeks, 4 stops.
 * An inner receiver takes seek, toggle, pause and stop broadcasts from other screens and from the
 * notification's buttons. Progress and state changes go back out as broadcasts, and stop,
 * completion and setup failure all end the service with stopSelf.
 */
package com.jalrirex.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.jalrirex.util.PlayUtils;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @title 音频播放服务
 */
@SuppressWarnings("deprecation")
public class AudioPlayService extends Service implements MediaPlayer.OnCompletionListener {
	// 更新UI界面的广播
	public static final String ACTION_AUDIO_SERCICE = "com.norridex.audio_play";
	/**
	 * Inbound seek request whose "pos" extra is a percentage, handled by PlayReceiverOne.
	 */
	public static final String ACTION_AUDIO_SERCICE_ONE = "com.norridex.audio_play_one";

	// 更新播放状态 在notify中
	public static final String UPDATA_STATUS_SERVICE_STATUS = "com.norridex.cando.UPDATA_STATUS";
	// 从notify中开始或暂停 更新notify
	public static final String UPDATA_STATUS_FROM_WIDGET_START = "com.norridex.cando.UPDATA_STATUS_FROM_WIDGET_START";
	// 从notify中点击X系统将停止更新播放状态
	public static final String UPDATA_STATUS_FROM_WIDGET_STOP = "com.norridex.cando.UPDATA_STATUS_FROM_WIDGET_STOP";

	/**
	 * Outbound only: sent after a pause, and not registered in the receiver's filter.
	 */
	public static final String UPDATA_STATUS_FROM_WIDGET_PAUSE = "com.norridex.cando.UPDATA_STATUS_FROM_WIDGET_PAUSE";

	/**
	 * Inbound request to pause, handled by PlayReceiverOne.
	 */
	public static final String AUDIO_SERVICE_PAUSE = "com.norridex.cando.AUDIO_SERVICE_PAUSE";

	private MediaPlayer mp; // 纯净的音频播放
	private Uri uri;
	private PlayReceiverOne receiver;
	private Timer mTimer;
	private TimerTask mTimerTask;
	NotificationManager notificationManager;
	/**
	 * A fixed ID makes each notify call replace the same notification, and lets cancel remove it.
	 */
	private final int notiID = 987654321;
	/**
	 * Holds the intended play state. Callers set it around pause and start, and play() sets it
	 * true before preparation finishes.
	 */
	protected boolean isPlay = false;
	public String title = "";
	public String content = "看度自贡";
	private String url;
	/**
	 * Taken from the latest start intent; chooses how a new URL is compared with the current one.
	 */
	private int isLiving = 0;// 是否直播

	@Override
	public void onCreate() {
		// The receiver registered here for five inbound actions is unregistered in onDestroy.
		mp = new MediaPlayer(this);
		mp.setOnCompletionListener(this);
		mp.setScreenOnWhilePlaying(true);
		mp.setBufferSize(1);
		receiver = new PlayReceiverOne();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATA_STATUS_FROM_WIDGET_START);
		filter.addAction(UPDATA_STATUS_FROM_WIDGET_STOP);
		filter.addAction(ACTION_AUDIO_SERCICE_ONE);
		filter.addAction(UPDATA_STATUS_SERVICE_STATUS);
		filter.addAction(AUDIO_SERVICE_PAUSE);
		registerReceiver(receiver, filter);
	}

	/**
	 * 显示通知栏
	 * 
	 * @param tickerText
	 *            提示文本
	 */
	void showMusicPlayerNotification(String tickerText, int id, int iconStatusBar, int photoId, String title, String artist) {
		// Rebuilds the whole notification on each call. photoId is the play/pause button image:
		// tz_pause_yp while playing and tz_play_yp while paused.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(iconStatusBar, title, System.currentTimeMillis());

		// FLAG_NO_CLEAR keeps the entry from being removed by a clear-all, so it stays until
		// cancel(notiID).
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_INSISTENT;
		RemoteViews reViews = new RemoteViews(getPackageName(),
				R.layout.notification_play);
		reViews.setTextViewText(R.id.tv_title, title);
		reViews.setTextViewText(R.id.tv_desc, artist);
		reViews.setImageViewResource(R.id.imageview_notification_play,
				photoId);

		// A tap opening WelcomeActivity is attached only when this app is not the top task;
		// otherwise the notification body has no click action.
		if (!isRunningForeground(this)) {
			Intent intent = new Intent(this, WelcomeActivity.class); // Activity是程序运行的入口
			PendingIntent pendingintent = PendingIntent.getActivity(this, 0,
					intent, 0);// 类似于一个延迟执行电AcitionListener，不过点击后立刻执行该Activity。
			reViews.setOnClickPendingIntent(R.id.layout_notify, pendingintent);
		}
		// The play button broadcasts UPDATA_STATUS_SERVICE_STATUS, which the receiver treats as a
		// play/pause toggle. Both broadcasts use request code 0, but their actions differ, so they
		// stay separate PendingIntents.
		Intent intent2 = new Intent();
		intent2.setAction(UPDATA_STATUS_SERVICE_STATUS);
		if (url != null) {
			intent2.putExtra("url", url);
		}
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
				getBaseContext(), 0, intent2, 0);
		reViews.setOnClickPendingIntent(R.id.imageview_notification_play,
				pendingIntent2);

		Intent intent3 = new Intent();
		intent3.setAction(UPDATA_STATUS_FROM_WIDGET_STOP);
		if (url != null) {
			intent3.putExtra("url", url);
		}
		PendingIntent pendingIntent3 = PendingIntent.getBroadcast(
				getBaseContext(), 0, intent3, 0);
		reViews.setOnClickPendingIntent(R.id.imageview_notification_close,
				pendingIntent3);

		notification.contentView = reViews;
		notificationManager.notify(id, notification);
	}

	/**
	 * Compares the package of the top activity in the most recent task with this app's package.
	 */
	private boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(getPackageName())) {
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// Order: the notification, then the timer, then the player (stop, then release), then the
		// receiver.
		if (notificationManager != null) {
			notificationManager.cancel(notiID);
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mp != null) {
			stop();
			mp.release();
			mp = null;
		}
		unregisterReceiver(receiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent returns 0 without touching playback.
		if (intent == null) {
			return 0;
		}
		// 操作标 1 播放 2 暂停 3 指定位置播放 4 停止
		int op = intent.getIntExtra("flag", -1);
		String newUrl = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		isLiving = intent.getIntExtra("isLiving", 0);
		LogUtils.e((isLiving + ":" + url + ":" + newUrl));
		// 播放地址为空或与当前不同时重新播放
		if (isLiving == 0) {
			if ((url == null || !PlayUtils.isEquauls(url, newUrl))) {
				url = newUrl;
				isPlay = true;
				play(url);
				return START_STICKY;
			}
		} else {
			if (url == null || !url.equals(newUrl)) {
				url = newUrl;
				isPlay = true;
				play(url);
				return START_STICKY;
			}
		}

		// Example: the activity sends flag 2 with the URL already playing while isPlay is true.
		// The player pauses, the notification shows the play icon and isPlay becomes false.
		switch (op) {
		case 1:// 开始 或继续
			// Resumes only when not already playing, but redraws the notification either way.
			if (mp != null && isPlay == false) {
				mp.start();
				isPlay = true;
			}
			showMusicPlayerNotification("看度自贡", notiID,
					R.drawable.ic_launcher_small,
					R.drawable.tz_pause_yp, title, content);
			break;
		case 2:
			if (isPlay) {
				pause();
				showMusicPlayerNotification("看度自贡", notiID,
						R.drawable.ic_launcher_small,
						R.drawable.tz_play_yp, title, content);
				isPlay = false;
			}
			break;
		case 3:
			// The "progress" value is passed straight to seekTo as a position.
			int progress = intent.getExtras().getInt("progress");

			mp.seekTo(progress);

			break;
		case 4:
			// stop() also cancels the notification and ends the service.
			isPlay = false;
			stop();
			break;
		default:
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/** 播放音频 */
	public void play(String url) {
		// Shows the notification with the pause icon immediately, before preparation completes;
		// the actual start happens in onPrepared.
		setup();

		initUri(url);

		init(); // 开启计时器获取百分比数据,通过广播传输

		if (mp != null) {
			// A failed preparation is only logged, so playback simply does not begin.
			try {
				mp.prepareAsync();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}

		showMusicPlayerNotification("测试", notiID,
				R.drawable.ic_launcher_small,
				R.drawable.tz_pause_yp, title, content);

	}

	/**
	 * 初始化URI
	 * 
	 * @param path
	 */
	private void initUri(String path) {
		// A null or empty path leaves the player as it is. Any error setting the data source stops
		// the service.
		if (ObjTool.isNotNull(path)) {
			try {
				mp.reset();
				uri = Uri.parse(path);
				mp.setDataSource(getBaseContext(), uri);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				stopSelf();
			} catch (SecurityException e) {
				e.printStackTrace();
				stopSelf();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				stopSelf();
			} catch (IOException e) {
				e.printStackTrace();
				stopSelf();
			}
		}
	}

	/**
	 * 暂停
	 */
	public void pause() {
		// Does not change isPlay; each caller updates it itself.
		if (mp != null) {
			mp.pause();
			Intent intent2 = new Intent();
			intent2.setAction(UPDATA_STATUS_FROM_WIDGET_PAUSE);
			if (url != null) {
				intent2.putExtra("url", url);
			}
			sendBroadcast(intent2);
		}
	}

	// 取消通知
	private void cacelNotify() {
		if (notificationManager != null) {
			notificationManager.cancel(notiID);
		}
	}

	/**
	 * 停止
	 */
	public void stop() {
		// Exceptions from stop or reset are swallowed so the notification cancel, the stop
		// broadcast and stopSelf still run.
		if (mp != null) {
			try {
				mp.stop();
				mp.reset();
			} catch (Exception e) {
			}
		}
		cacelNotify();
		Intent intent2 = new Intent();
		intent2.setAction(UPDATA_STATUS_FROM_WIDGET_STOP);
		if (url != null) {
			intent2.putExtra("url", url);
		}
		sendBroadcast(intent2);
		stopSelf();
	}

	/**
	 * FuncName: setup Description: prepare listener and init player Input:void
	 * Output:void
	 */
	public void setup() {
		try {
			// Recreates the player if it was released. The prepared and completion listeners are
			// set again on every call.
			if (mp == null) {
				mp = new MediaPlayer(this);
				mp.setScreenOnWhilePlaying(true);
			}

			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start(); // 回调后启动播放
					isPlay = true;
				}
			});
			mp.setOnCompletionListener(this); // 设置结束回调
		} catch (Exception e) {
			// On failure it broadcasts pos -1 so listeners can reset their UI, then ends the
			// service.
			e.printStackTrace();
			isPlay = false;
			Toast.makeText(this, "不能播放", Toast.LENGTH_SHORT).show();

			// 广播传输 更新UI
			Intent intent = new Intent();
			intent.putExtra("pos", -1);
			if (url != null) {
				intent.putExtra("url", url);
			}
			intent.setAction(ACTION_AUDIO_SERCICE);
			sendBroadcast(intent);
			stopSelf();
		}
	}

	/**
	 * 启动计时器获取进度
	 */
	public void init() {
		// Cancels any earlier timer so only one progress task ever runs.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				try {
					if (mp != null && mp.isPlaying()) {
						// 广播传输 更新UI
						Intent intent = new Intent();
						intent.setAction(ACTION_AUDIO_SERCICE);
						// Percentage computed in long arithmetic: 30000 ms of 120000 gives 3000000
						// / 120000 = 25. An exception in a tick is logged, and the next tick runs
						// as usual.
						intent.putExtra("pos", mp.getCurrentPosition() * 100L
								/ mp.getDuration());
						intent.putExtra("duration", mp.getDuration());
						intent.putExtra("currentPostion", mp.getCurrentPosition());
						if (url != null) {
							intent.putExtra("url", url);
						}
						AudioPlayService.this.sendBroadcast(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Runs every 50 ms on the timer's own thread, starting immediately.
		mTimer.schedule(mTimerTask, 0, 50);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is controlled only through start intents and
		// broadcasts.
		return null;
	}

	private class PlayReceiverOne extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_AUDIO_SERCICE_ONE.equals(action)) { //  音频列表控制进度条时
				int progress = intent.getExtras().getInt("pos");
				LogUtils.e("progress_sercice===" + progress);

				if (mp != null) {
					// Converts the percentage to milliseconds: pos 40 of a 200000 ms stream seeks
					// to 80000.
					mp.seekTo(mp.getDuration() * progress / 100L);
				}
			}
			else if (UPDATA_STATUS_SERVICE_STATUS.equals(action)) {//  从notification中控制播放暂停时
				if (mp != null) {
					// Toggle from the notification: it redraws with the opposite icon, then pauses
					// or starts. The start branch also broadcasts UPDATA_STATUS_FROM_WIDGET_START.
					if (isPlay) {
						showMusicPlayerNotification("看度自贡",
								notiID,
								R.drawable.ic_launcher_small,
								R.drawable.tz_play_yp, title,
								content);
						pause();
						isPlay = false;
					} else {
						showMusicPlayerNotification("看度自贡",
								notiID,
								R.drawable.ic_launcher_small,
								R.drawable.tz_pause_yp, title,
								content);
						if (mp != null) {
							mp.start();
							isPlay = true;
						}
						Intent intent2 = new Intent();
						intent2.setAction(UPDATA_STATUS_FROM_WIDGET_START);
						if (url != null) {
							intent2.putExtra("url", url);
						}
						sendBroadcast(intent2);
					}

				}
			} else if (UPDATA_STATUS_FROM_WIDGET_STOP.equals(action)) // 关闭音频播放
			{
				stop();
			} else if (AUDIO_SERVICE_PAUSE.equals(action)) // 暂停音频播放
			{
				// Acts only when playing, so repeated pause requests send no extra broadcasts.
				if (isPlay) {
					isPlay = false;
					pause();
					showMusicPlayerNotification("看度自贡",
							notiID,
							R.drawable.ic_launcher_small,
							R.drawable.tz_play_yp, title,
							content);
					Intent intent2 = new Intent();
					intent2.setAction(UPDATA_STATUS_FROM_WIDGET_PAUSE);
					if (url != null) {
						intent2.putExtra("url", url);
					}
					sendBroadcast(intent2);
				}

			}

		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// At the end of the stream it resets the player, broadcasts pos -1, removes the
		// notification and stops the service.
		mp.reset();
		Intent intent = new Intent();
		intent.putExtra("pos", -1);
		intent.setAction(ACTION_AUDIO_SERCICE);
		if (url != null) {
			intent.putExtra("url", url);
		}
		sendBroadcast(intent);
		if (notificationManager != null) {
			notificationManager.cancel(notiID);
		}
		stopSelf();
	}
}
