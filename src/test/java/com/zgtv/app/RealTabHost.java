package com.zgtv.app;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * Robolectric's own ShadowTabHost/ShadowTabSpec keep the tab specs in a list and never start a tab's
 * content (nor run TabHost's constructor), and ShadowTabActivity hands out a detached TabHost, so
 * HomeActivity's tabs (activities run by the LocalActivityManager) never show. These shadows replace
 * them: every call runs the real TabHost, TabActivity and LocalActivityManager.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @RealObject
    TabHost real;

    @Implementation
    protected void __constructor__(Context c, AttributeSet a, int attr, int res) {
        Shadow.invokeConstructor(TabHost.class, real, from(Context.class, c), from(AttributeSet.class, a),
                from(int.class, attr), from(int.class, res));
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /** ShadowTabActivity hands out a new, detached TabHost and ShadowActivityGroup no current activity. */
    @Implements(TabActivity.class)
    public static class Activity extends ShadowActivity {
    }

    /** ActivityThread.startActivityNow (LocalActivityManager) asks this with a system context Robolectric lacks. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
            return false;
        }
    }
}
