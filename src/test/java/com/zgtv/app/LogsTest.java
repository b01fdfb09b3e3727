/*
 * Checks that page-view and click logs and uncaught-exception reports reach the log receiver, by
 * driving LoginActivity and then searching LogReceiver's lines for a known piece of text. await
 * polls those lines while Screens.runUntil keeps the looper turning, and returns the matching line
 * for parsing as JSON.
 */
package com.zgtv.app;

import com.jalrirex.activity.user.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.LogReceiver;

import static org.junit.Assert.*;

/** Page and click logs (MATool) and crash collection (mobiledissector) reach the log server. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    @Test
    public void pageAndClickLogsArrive() throws Exception {
        Screens.serversUp();
        // The controller is kept so the activity can be paused and stopped after the click.
        ActivityController<LoginActivity> c = Screens.open(LoginActivity.class, null);
        LoginActivity login = c.get();
        String page = login.getString(R.string.LoginActivity);
        login.findViewById(R.id.registration).performClick();
        // Pausing and stopping the screen ends its page view, so the pv entry checked below has an
        // end_time.
        c.pause().stop();

        // The click entry is found by its label and must name the page title, the btn_click action
        // and a non-empty device id.
        JSONObject click = new JSONObject(await("\"label\":\"注册\""));
        assertEquals("action", click.getString("type"));
        assertEquals(page, click.getString("page"));
        assertEquals("btn_click", click.getString("action"));
        assertFalse(click.getString("device_id").isEmpty());
        // The page view is matched by the page's title string; its end_time must not be earlier
        // than its start_time.
        JSONObject pv = new JSONObject(await("\"title\":\"" + page + "\""));
        assertEquals("pv", pv.getString("type"));
        assertTrue(pv.getLong("end_time") >= pv.getLong("start_time"));
    }

    @Test
    public void crashIsCollected() throws Exception {
        Screens.serversUp();
        Screens.open(LoginActivity.class, null);
        // The exception is thrown on a plain thread and goes uncaught, so it reaches whatever
        // uncaught-exception handler is installed.
        Thread t = new Thread(() -> {
            throw new IllegalStateException("t8 crash probe");
        });
        // join waits for the thread to die before the logs are searched.
        t.start();
        t.join();
        JSONObject err = new JSONObject(await("t8 crash probe"));
        assertTrue(err.toString(), err.toString().contains("IllegalStateException"));
    }

    /** The log line holding text, waiting while the looper runs (the sender may need it). */
    private static String await(String text) throws Exception {
        // A one-element array lets the lambda record a match.
        String[] found = new String[1];
        Screens.runUntil(() -> {
            // Later matches overwrite earlier ones, so the last matching line is returned.
            for (String l : LogReceiver.getLogs()) if (l.contains(text)) found[0] = l;
            return found[0] != null;
        }, 15000);
        // On timeout the message lists every line received, to show what did arrive.
        assertNotNull("no log with " + text + " in " + LogReceiver.getLogs(), found[0]);
        return found[0];
    }
}
