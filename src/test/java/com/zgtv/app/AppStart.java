package com.zgtv.app;

import android.app.Activity;

import com.jalrirex.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the servers from stubs/, launches the manifest's launcher
 * activity in Robolectric, lets the app's own flow run (config, welcome, home) and prints what each
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Activity.class, RealTabHost.NoSandbox.class})
public class AppStart {

    @Test
    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Screens.serversUp();
        WelcomeActivity welcome = Screens.open(WelcomeActivity.class, null).get();
        show(welcome);
        Screens.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 20000);
        Activity home = Screens.follow(welcome);
        assertNotNull("the welcome screen opened no next screen", home);
        Screens.runUntil(() -> false, 3000);
        show(home);
    }

    private static void show(Activity a) {
        System.out.println("== " + a.getClass().getName() + "  title: " + a.getTitle());
        for (String t : Screens.texts(a.getWindow().getDecorView())) System.out.println("   " + t);
    }
}
