package com.zgtv.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrirex.common.CommonData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.LogReceiver;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for tests and the start: servers up, screens opened, the main looper run, texts read. */
public final class Screens {
    private static boolean up;
    /** The screen opened last, which a turn of the phone goes to. */
    private static ActivityController<?> last;

    private Screens() {
    }

    /**
     * Starts the stand-in servers once per JVM (stubs/server) and gives the app the deployment key
     * that the first commit leaves as a placeholder (CommonData.ASTR, with R.string.BSTR).
     */
    public static synchronized void serversUp() throws Exception {
        CommonData.ASTR = "21,22,23,24,25,26,27,28,29,3";
        if (up) return;
        try {
            AppServer.start(80);
            LogReceiver.start(33333);
        } catch (java.net.BindException e) {
            // already up: started by an earlier sandbox of this JVM
        }
        up = true;
    }

    /** Runs the main looper (and its delayed messages) until the condition holds or the time is out. */
    public static boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        last = c;
        return c;
    }

    /**
     * Turns the phone ("+land" or "+port") under the screen opened last, as the host does: the new
     * configuration, then the page's change, which re-creates the page unless its manifest entry
     * handles the turn. Returns the page shown afterwards.
     */
    public static Activity turn(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        last.configurationChange();
        runUntil(() -> false, 500);
        return last.get();
    }

    /** Follows the intent an activity started: opens the activity it names. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return open(cls, next).get();
    }

    /** The controller of the screen opened last. */
    static ActivityController<?> last() {
        return last;
    }

    /** A finger down and up at the centre of the view, dispatched to its window, then the taps it posts run. */
    public static void touch(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A touch at the centre of the word the screen shows. */
    public static void touch(Activity a, String text) {
        View v = StartTest.find(a.getWindow().getDecorView(), text);
        org.junit.Assert.assertNotNull("no view shows " + text, v);
        touch(v);
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
