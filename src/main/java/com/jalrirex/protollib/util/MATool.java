/*
 * Collects analytics logs and hands them to the collector library. Each public entry point wraps
 * its work in a task on one daemon single-thread executor, so records are cached and send policies
 * run in submission order, off the calling thread. A lazily created singleton holds the settings.
 * initialize overwrites those settings and installs the error handler, and putCommon copies them
 * into a JSON record. Before initialize runs, the defaults apply and context comes from
 * BaseApplication.mContext.
 */
package com.jalrirex.protollib.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.alnonia.mobiledissector.collector.ErrorHandler;
import com.alnonia.mobiledissector.collector.PauseThread;
import com.alnonia.mobiledissector.collector.ResumeThread;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.policy.PolicyManager;
import com.alnonia.mobiledissector.util.CommandType;
import com.evnoto.app.BaseApplication;
import com.evnoto.util.LogUtils;
import com.evnoto.util.PhoneUtil;
import com.jalrirex.common.ServerPath;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 统计日志入口：页面、点击、错误日志先写入本地缓存，再由发送策略发往日志服务器
 */
public class MATool {

	/**
	 * Only assigned inside the synchronized getInstance, so one instance exists per process.
	 */
	private static MATool instance;
	/** 日志的采集与发送都在这个线程中依次执行 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "MATool");
			// As a daemon thread, pending log tasks never keep the process from exiting.
			t.setDaemon(true);
			return t;
		}
	});

	private Context context;
	/**
	 * Seconds added to device time in putCommon. For example, 12345 ms on the device gives 12, and
	 * with timeDiff 3 log_time becomes 15.
	 */
	private long timeDiff;
	private String appKey = "", location = "", userId = "", clientId = "";
	/**
	 * Defaults from ServerPath, replaced by whatever initialize receives.
	 */
	public String serverIp = ServerPath.SERVER_IP;
	public int serverPort = ServerPath.SERVER_PORT;
	/** 发送失败后再次发送的最短间隔（毫秒） */
	public long retryInterval = 1000;

	public static synchronized void initialize(Application app, long timeDiff, String appKey, String serverIp,
			int serverPort, String location, String userId, String clientId, long retryInterval) {
		// initialize and getInstance both lock MATool.class, and the lock is reentrant, so this
		// nested call is allowed. Every setting is then overwritten, including context.
		MATool t = getInstance();
		t.context = app.getApplicationContext();
		t.timeDiff = timeDiff;
		t.appKey = appKey;
		t.serverIp = serverIp;
		t.serverPort = serverPort;
		t.location = location;
		t.userId = userId;
		t.clientId = clientId;
		t.retryInterval = retryInterval;
		// 捕获未处理的异常
		new ErrorHandler().onError(t.context);
	}

	public static synchronized MATool getInstance() {
		if (instance == null) {
			instance = new MATool();
			// Until initialize runs, context is whatever BaseApplication.mContext holds, possibly
			// null. putCommon and sendErrorLog check for that.
			instance.context = BaseApplication.mContext;
		}
		return instance;
	}

	/** 给每条日志加上应用、设备、用户与时间（服务器时间，秒） */
	public static void putCommon(JSONObject json) throws Exception {
		MATool t = getInstance();
		json.put("app_key", t.appKey);
		json.put("client_id", t.clientId);
		// A missing context yields an empty device_id instead of an exception, so a record can
		// still be built early.
		json.put("device_id", t.context == null ? "" : PhoneUtil.getDeviceId(t.context));
		json.put("user_id", t.userId == null ? "" : t.userId);
		json.put("location", t.location == null ? "" : t.location);
		// The integer division drops the milliseconds before the offset is added, so log_time is
		// whole seconds.
		json.put("log_time", System.currentTimeMillis() / 1000 + t.timeDiff);
	}

	/**
	 * 行为日志：page页面上的action动作，json为动作的详细信息
	 */
	public void sendActionLog(Context ctx, final String page, final String action, final String json) {
		// The application context is taken on the caller's thread so the queued task holds no
		// Activity. ctx itself must not be null.
		final Context cxt = ctx.getApplicationContext();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject log = new JSONObject();
					log.put("type", "action");
					log.put("page", page);
					log.put("action", action);
					// data is nested as an object only when the trimmed text starts with "{". Any
					// other text, an array included, is stored as a plain string, and null removes
					// the key. Text starting with "{" that fails to parse throws, and the record
					// is dropped in the catch.
					log.put("data", json != null && json.trim().startsWith("{") ? new JSONObject(json) : json);
					// The record is cached first, and the policy for ACTION runs afterwards on the
					// same thread, so the record is already in the cache when the policy acts.
					new WrapCache(cxt).addCommandInfo(log);
					PolicyManager.getCurrentPolicy(cxt).execute(CommandType.ACTION, cxt);
				} catch (Exception e) {
					// Failures are only logged, so a bad record never stops the executor thread
					// from running later tasks.
					LogUtils.e("sendActionLog:" + e.getMessage());
				}
			}
		});
	}

	/** 已捕获的错误日志 */
	public void sendErrorLog(final String tag, final String message) {
		// Uses the stored context, and nothing is logged while it is null.
		final Context cxt = context;
		if (cxt == null)
			return;
		// The Throwable is created on the caller's thread, so its stack trace points at the caller
		// rather than the logging thread.
		final Throwable ex = new Throwable(tag + ":" + message);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				ErrorHandler handler = new ErrorHandler();
				handler.handleError(tag + ":" + message, ex, 1, cxt);
				// The policy runs after handleError on the same thread, so the error just recorded
				// is already available to it.
				handler.processPolicy(cxt);
			}
		});
	}

	/** 客户端会话日志：设备与应用版本 */
	public void sendClientSession(Context ctx) {
		final Context cxt = ctx.getApplicationContext();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject log = new JSONObject();
					log.put("type", "session");
					log.put("os", "Android " + Build.VERSION.RELEASE);
					log.put("model", Build.MODEL);
					log.put("app_version", PhoneUtil.getApplicationVersion(cxt));
					// Screen is written as width and height joined by "x", for example 1080x1920.
					log.put("screen", PhoneUtil.getDMWidth(cxt) + "x" + PhoneUtil.getDMHeight(cxt));
					new WrapCache(cxt).addCommandInfo(log);
					PolicyManager.getCurrentPolicy(cxt).execute(CommandType.LAUNCH, cxt);
				} catch (Exception e) {
					LogUtils.e("sendClientSession:" + e.getMessage());
				}
			}
		});
	}

	/** 页面显示：记录进入时间，会话超时后开始新的启动 */
	public static void onResumeCdtv(Context ctx) {
		// The ResumeThread is never started as its own thread. The executor calls its run method,
		// keeping it in order with the other log tasks.
		executor.execute(new ResumeThread(ctx.getApplicationContext()));
	}

	/** 页面离开：记录离开时间并生成该页面的PV日志 */
	public static void onPauseCdtv(Context ctx, String pageName, String startTime, String userId) {
		// userId is stored on the calling thread before the task is queued, so records built later
		// carry the new value.
		getInstance().userId = userId;
		executor.execute(new PauseThread(ctx.getApplicationContext(), pageName));
	}

	/** 界面停止：把缓存中尚未发出的日志发出 */
	public static void onStopCdtv(Context ctx) {
		final Context cxt = ctx.getApplicationContext();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Queued behind earlier tasks, so records from preceding calls are cached before
				// the STOP policy runs.
				PolicyManager.getCurrentPolicy(cxt).execute(CommandType.STOP, cxt);
			}
		});
	}
}
