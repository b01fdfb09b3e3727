package com.zgtv.app;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrirex.activity.RealtimeTrafficActivity;
import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.activity.WelcomeActivity;
import com.jalrirex.activity.home.DemandLiveActivity;
import com.jalrirex.activity.home.BianMinActivity;
import com.jalrirex.activity.home.HomeActivity;
import com.jalrirex.activity.home.YanJieActivity;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The launcher reaches home.HomeActivity; its first tab shows the server's columns and items; the bottom menu switches tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Activity.class, RealTabHost.NoSandbox.class})
public class StartTest {

    @Test
    public void launcherReachesHomeWithColumns() throws Exception {
        Screens.serversUp();
        WelcomeActivity welcome = Screens.open(WelcomeActivity.class, null).get();
        Screens.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 20000);
        Activity home = Screens.follow(welcome);
        assertTrue(home instanceof HomeActivity);
        TabActivity tabs = (TabActivity) home;
        View root = home.getWindow().getDecorView();
        Screens.runUntil(() -> Screens.texts(root).contains("釜溪河滨江步道全线贯通"), 15000);
        List<String> seen = Screens.texts(root);
        // the bottom menu of block 1, then the first tab (视野): the rss columns and the column's items
        assertTrue(seen.toString(), seen.containsAll(menuNames(0)));
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof YanJieActivity);
        assertTrue(seen.toString(), seen.containsAll(List.of("要闻", "本地", "专题", "釜溪河滨江步道全线贯通")));

        click(root, "生活");
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof BianMinActivity);
        // the 生活 tab shows the menus of blocks 5 and 7
        List<String> menus = new java.util.ArrayList<>(menuNames(1));
        menus.addAll(menuNames(2));
        Screens.runUntil(() -> Screens.texts(root).containsAll(menus), 5000);
        assertTrue(Screens.texts(root).toString(), Screens.texts(root).containsAll(menus));

        // every tab the bottom menu builds opens its screen
        Object[][] tabsOf = {{"直播", DemandLiveActivity.class}, {"路况", RealtimeTrafficActivity.class}, {"社区", WebInnerOpenNewActivity.class},
                {"随手拍", ReadilyshootHomeAct.class}, {"视野", YanJieActivity.class}};
        for (Object[] t : tabsOf) {
            click(root, (String) t[0]);
            assertTrue((String) t[0], ((Class<?>) t[1]).isInstance(tabs.getLocalActivityManager().getCurrentActivity()));
        }
    }

    /** A config without update info, then one whose menu icons fail or are missing, still leads on to the home screen. */
    @Test
    public void launcherReachesHomeWithoutUpdateInfoOrIcons() throws Exception {
        Screens.serversUp();
        com.google.gson.JsonObject data = stubs.server.AppServer.data;
        try {
            data.add("updateInfo", com.google.gson.JsonNull.INSTANCE);
            com.google.gson.JsonArray menus = data.getAsJsonArray("blocks").get(0).getAsJsonObject().getAsJsonArray("menus");
            menus.get(0).getAsJsonObject().addProperty("icon", "http://icons.gone.example/menu.png");
            assertTrue(home() instanceof HomeActivity);
            for (com.google.gson.JsonElement m : menus) {
                m.getAsJsonObject().addProperty("icon", "");
                m.getAsJsonObject().addProperty("icon_selected", "");
            }
            assertTrue(home() instanceof HomeActivity);
        } finally {
            stubs.server.AppServer.reset();
        }
    }

    /** From the launcher to the home screen, by the app's own flow. */
    static TabActivity home() throws Exception {
        Screens.serversUp();
        WelcomeActivity welcome = Screens.open(WelcomeActivity.class, null).get();
        Screens.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 20000);
        return (TabActivity) Screens.follow(welcome);
    }

    /** From the launcher: taps 生活, then its menu of that name, and opens the screen the menu asks for. */
    static Activity lifeMenu(String name) throws Exception {
        Activity home = home();
        View root = home.getWindow().getDecorView();
        click(root, "生活");
        Screens.runUntil(() -> find(root, name) != null, 5000);
        click(root, name);
        return Screens.follow(home);
    }

    /** Taps the row showing the text in a list of that screen, once shown, and opens what it asks for. */
    static Activity tapRow(Activity a, String text) throws Exception {
        View root = a.getWindow().getDecorView();
        assertTrue(text, Screens.runUntil(() -> find(root, text) != null, 15000));
        click(root, text);
        return Screens.follow(a);
    }

    /** The names of the server's menus in its config block i. */
    static List<String> menuNames(int i) {
        List<String> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement m : stubs.server.AppServer.data.getAsJsonArray("blocks").get(i).getAsJsonObject().getAsJsonArray("menus"))
            out.add(m.getAsJsonObject().get("name").getAsString());
        return out;
    }

    /** Clicks the clickable view holding the text, as a finger on it would. */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) { // a list or grid row: the list's item tap
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else v.performClick();
        Screens.runUntil(() -> false, 1000);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
