/*
 * Polls the stored reservations about every 80 seconds and posts a sound notification for each one
 * starting within three minutes. The repeating runnable and the notification handler both run on
 * the handler created in onCreate. Each poll reads SpYueUtil.getYuelist(), sends a SHOW_NOTI
 * message for every entry that is due, and deletes that entry from storage so it fires only once.
 * The handler turns each message into a notification that opens VideoZBActivity. onDestroy stops
 * the polling chain.
 */
package com.jalrirex.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.jalrirex.activity.VideoZBActivity;
import com.jalrirex.model.YueStruct;
import com.jalrirex.util.sp.SpYueUtil;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.ArrayList;

public class YueRemindService extends Service {

    NotificationManager mNotificationManager = null;

    /**
     * A static counter, so it is shared by every instance of the service. It serves as both the
     * notification id and the PendingIntent request code, and it grows after each post. Each
     * reminder therefore stays as its own notification and keeps its own extras, since
     * PendingIntents with equal request codes would share one FLAG_UPDATE_CURRENT slot.
     */
    static private int NOFIFY_ID = 50;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A Handler built with no Looper argument binds to the thread running onCreate, which for
        // a Service is the main thread. Polling and notification building therefore both run
        // there.
        mPeriodicEventHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_NOTI:
                        YueStruct ys = (YueStruct) msg.obj;
                        initNotification(ys);
                        break;
                    default:
                }

            }
        };
        // The first poll happens 80 seconds after creation, not at once.
        mPeriodicEventHandler.postDelayed(doPeriodicTask, PERIODIC_EVENT_TIMEOUT);
    }

    private Handler mPeriodicEventHandler;

    private Runnable doPeriodicTask = new Runnable() {

        @Override
        public void run() {

            ArrayList<YueStruct> yueList = SpYueUtil.getYuelist();
            if (ObjTool.isNotNull(yueList)) {
                long sys = System.currentTimeMillis();
                // The test compares milliseconds with 180000. An entry 100000 ms ahead gives
                // 100000 < 180000 and fires. An entry already in the past gives a negative
                // difference and fires too.
                for (int i = 0; i < yueList.size(); i++) {
                    YueStruct yueStruct = yueList.get(i);
                    // 时间不到3分钟
                    if ((yueStruct.timeStamp - sys) < 1000 * 60 * 3) {
                        mPeriodicEventHandler.sendMessage(mPeriodicEventHandler.obtainMessage(SHOW_NOTI, yueStruct));
                        System.out.println("++++++++++++++提醒预约" + yueStruct.catName);
                        // Deleting from storage stops a later poll from reading this entry again.
                        // The i-- after the in-memory removal keeps the element that shifted into
                        // index i from being skipped.
                        SpYueUtil.deleteYue(yueStruct);
                        yueList.remove(i);
                        i--;
                    }
                }
            }
            // The task reschedules itself at the end of each run. The chain ends only when
            // onDestroy calls removeCallbacks.
            mPeriodicEventHandler.postDelayed(doPeriodicTask, PERIODIC_EVENT_TIMEOUT);
        }
    };

    @Override
    public void onDestroy() {
        mPeriodicEventHandler.removeCallbacks(doPeriodicTask);
        super.onDestroy();
    }

    /**
     * The poll period is 80000 ms, or 80 s.
     */
    private final int PERIODIC_EVENT_TIMEOUT = 80000;
    private final int SHOW_NOTI = 22;

    /**
     * Posts one reminder under the current NOFIFY_ID and then increments the counter. It returns
     * the incremented value, not the id just used: if it posts id 50, it returns 51.
     */
    private int initNotification(YueStruct data) {
        System.out.println("------------initNotification----------------NOFIFY_ID:" + NOFIFY_ID);
        Notification mNotification = new Notification();
        mNotification.icon = R.drawable.ic_launcher;
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;

        mNotification.defaults |= Notification.DEFAULT_SOUND;

        // catID and conID identify the reservation's content for VideoZBActivity. The fixed wAct
        // string marks where the launch came from.
        Intent intent = new Intent(this, VideoZBActivity.class);
        intent.putExtra("catID", data.catID);
        intent.putExtra("conID", data.conID);
        intent.putExtra("wAct", "直播预约");
        PendingIntent contentIntent = PendingIntent.getActivity(this, NOFIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mNotification = new Notification.Builder(this).setAutoCancel(true).setContentTitle("点击观看")
                .setContentText(data.catName + "   还有3分钟就要开始了").setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_launcher_small).setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND).build();
        mNotificationManager.notify(NOFIFY_ID, mNotification);
        NOFIFY_ID++;
        return NOFIFY_ID;
    }
}
