/*
 * Plays an on-demand audio item under Robolectric. The audio screen is opened with catalog and
 * content ids, its play request to the audio service is captured, and that request is fed to a
 * service built by hand. The test then checks the play button state, the total time shown and the
 * related list. Pause and resume work the same way: each tap's service intent is passed to the
 * running service.
 */
package com.zgtv.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jalrirex.activity.AudioActivity;
import com.jalrirex.activity.AudioPlayService;
import com.jalrirex.activity.TxtImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** On-demand audio played by the audio service: play, pause and resume, progress shown. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Test
    public void playPauseResume() throws Exception {
        Screens.serversUp();
        Application app = RuntimeEnvironment.getApplication();
        // the device's task list: this app is in front
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, AudioActivity.class);
        // With the task list showing AudioActivity on top, the app sees itself in the foreground.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        Intent i = new Intent().putExtra("catID", "504").putExtra("conID", "5402").putExtra("source", "zigong");
        AudioActivity a = Screens.open(AudioActivity.class, i).get();
        // A one-element array lets the lambda below store the captured intent.
        Intent[] req = new Intent[1];
        assertTrue("no play request", Screens.runUntil(() -> (req[0] = LiveTest.started(AudioPlayService.class)) != null, 20000));
        Intent play = req[0];
        assertTrue(play.getStringExtra("url"), play.getStringExtra("url").startsWith("http://vod.citytv.example/audio/ydzs.mp3?key="));
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("盐都之声 音频"));

        // Robolectric does not run a started service by itself, so the captured intent goes to a
        // service built here with startId 1.
        ServiceController<AudioPlayService> svc = Robolectric.buildService(AudioPlayService.class, play).create().startCommand(0, 1);
        // "01:00" shows once the service has reported progress back to the screen.
        assertTrue("progress not shown", Screens.runUntil(() -> "01:00".equals(((TextView) a.findViewById(R.id.tv_time_total1)).getText().toString()), 10000));
        // A selected play button means playing.
        assertTrue(a.findViewById(R.id.play).isSelected());

        a.findViewById(R.id.play).performClick();
        Intent pause = shadowOf(app).getNextStartedService();
        // The pause tap's intent carries flag 2.
        assertEquals(2, pause.getIntExtra("flag", 0));
        svc.withIntent(pause).startCommand(0, 2);
        assertTrue(Screens.runUntil(() -> !a.findViewById(R.id.play).isSelected(), 5000));

        Thread.sleep(600); // a second tap, not a double tap
        a.findViewById(R.id.play).performClick();
        // The resume tap's intent goes in with startId 3.
        svc.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertTrue("not resumed", Screens.runUntil(() -> a.findViewById(R.id.play).isSelected(), 5000));

        // 相关: the items found by the audio's keywords; an article among them opens as a text item
        ((android.widget.RadioButton) a.findViewById(R.id.rd_jjxg)).setChecked(true);
        android.widget.ListView rel = a.findViewById(R.id.rel_lv);
        assertTrue("no related items", Screens.runUntil(() -> rel.isShown() && rel.getAdapter() != null && rel.getCount() > 0, 10000));
        // Scans rows until the article title matches; if it is absent, the scan runs past the end
        // and the test fails.
        int pos = 0;
        while (!"盐都城区新增三条公交线路".equals(((com.jalrirex.model.ContentStruct) rel.getItemAtPosition(pos)).getTitle())) pos++;
        rel.performItemClick(null, pos, 0);
        Intent item = shadowOf(a).getNextStartedActivity();
        // The article opens in the text screen with its own content id.
        assertEquals(TxtImgActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("1002", item.getStringExtra("conID"));
    }
}
