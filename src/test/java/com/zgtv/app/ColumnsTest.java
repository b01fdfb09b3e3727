/*
 * Exercises the home column page and several menu screens under Robolectric against in-process
 * stub servers. The first test seeds the stub news list through reflection, follows the welcome
 * screen into the tab home and finds the column view in the current tab. It checks paging there:
 * the first page shows 15 items, pull-up appends the one left, and pull-down reloads page 1. It
 * then taps an item and reads the same JSON object the server holds to see the hit count rise. The
 * second test opens each menu screen with the same column extras and waits for a text the server
 * supplies.
 */
package com.zgtv.app;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalrirex.activity.TxtImgActivity;
import com.jalrirex.activity.WelcomeActivity;
import com.jalrirex.view.XHomeViewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home column page lists the column's items, loads more on pull-up, refreshes on pull-down, and a tap counts a hit on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Activity.class, RealTabHost.NoSandbox.class})
public class ColumnsTest {

    @Test
    public void columnPageRefreshLoadMoreAndHits() throws Exception {
        Screens.serversUp();
        // the server gets 13 older news items in the 要闻 column (catid 10) besides its 3: two pages of 15
        @SuppressWarnings("unchecked")
        List<JsonObject> arts = (List<JsonObject>) ReflectionHelpers.getStaticField(Class.forName("stubs.server.MobApi"), "articles");
        // The list is the stub server's own static field, so added items are served, and the
        // server's later changes show up in these same objects.
        for (int i = 1; i <= 13; i++) {
            JsonObject a = com.google.gson.JsonParser.parseString("{\"catid\":\"10\",\"contenttype\":\"2\",\"hits\":0,\"comments\":0,\"description\":\"\",\"keywords_str\":\"\"}").getAsJsonObject();
            a.addProperty("id", String.valueOf(91000 + i));
            a.addProperty("title", "要闻往期第" + i + "条");
            // inputtime falls as i grows, from 1599999999 for item 1 to 1599999987 for item 13, so
            // item 13 is the oldest; the check below finds it last.
            a.addProperty("inputtime", String.valueOf(1600000000 - i));
            arts.add(a);
        }
        WelcomeActivity welcome = Screens.open(WelcomeActivity.class, null).get();
        Screens.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 20000);
        TabActivity home = (TabActivity) Screens.follow(welcome);
        // The home is a TabActivity, and the activity of its current tab holds the column page.
        Activity tab = home.getLocalActivityManager().getCurrentActivity();
        XHomeViewNew page = find(tab.getWindow().getDecorView(), XHomeViewNew.class);
        ListView list = page.findViewById(R.id.channel_lv);
        // 3 shipped plus 13 seeded items make 16, and the first page holds 15.
        Screens.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15, 15000);
        assertEquals(15, list.getAdapter().getCount());

        View sv = page.findViewById(R.id.scroll_v);
        android.widget.ScrollView scroll = (android.widget.ScrollView) ((android.view.ViewGroup) sv).getChildAt(0);
        // Scrolling to the bottom first makes the pull-up below start from the end of the content.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight()); // scrolled to the end
        // dy -200 moves the finger from y 300 up to y 100.
        drag(sv, -200); // pull up: page 2 is appended
        Screens.runUntil(() -> list.getAdapter().getCount() == 16, 10000);
        // Index 15, the 16th item, is the one left for page 2: the oldest seeded item.
        assertEquals("要闻往期第13条", ((com.jalrirex.model.ContentStruct) list.getAdapter().getItem(15)).getTitle());

        scroll.scrollTo(0, 0);
        // From the top, dy 200 pulls down from y 300 to 500.
        drag(sv, 200); // pull down: back to page 1
        Screens.runUntil(() -> list.getAdapter().getCount() == 15, 10000);
        assertEquals(15, list.getAdapter().getCount());

        // tapping a shipped news item opens it and the server counts the hit
        String id = ((com.jalrirex.model.ContentStruct) list.getAdapter().getItem(1)).getId();
        // The server's own object for the tapped item, found by id.
        JsonObject first = arts.stream().filter(a -> a.get("id").getAsString().equals(id)).findFirst().get();
        int hits = first.get("hits").getAsInt();
        // Position and id are both 1, the second row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TxtImgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("conID"));
        // The hit is counted asynchronously, so the test waits before asserting.
        Screens.runUntil(() -> first.get("hits").getAsInt() == hits + 1, 10000);
        assertEquals(hits + 1, first.get("hits").getAsInt());

        // the 专题 column: a topic's item opens its own page
        StartTest.click(home.getWindow().getDecorView(), "专题");
        Activity item = StartTest.tapRow(home, "灯会观灯指南");
        assertEquals("3101", item.getIntent().getStringExtra("conID"));
    }

    @Test
    public void menuScreensShowTheirColumns() throws Exception {
        Screens.serversUp();
        WelcomeActivity welcome = Screens.open(WelcomeActivity.class, null).get();
        // Waiting for the welcome screen to move on lets the config be cached before the menu
        // screens open.
        Screens.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 20000); // config cached
        // each menu screen (catId/title as a column menu passes them) shows the server's columns, items or menus
        Object[][] screens = {{com.jalrirex.activity.home.ZhengWuActivity.class, "政务专题"}, {com.jalrirex.activity.home.ShengHuoActivity.class, "本地新闻"},
                {com.jalrirex.activity.NXJRCDActivity.class, "盐文化专题"}, {com.jalrirex.activity.BigImageListActivity.class, "盐业历史博物馆"},
                {com.jalrirex.activity.NXCZGActivity.class, "富顺豆花调料礼盒"}};
        for (Object[] sc : screens) {
            @SuppressWarnings("unchecked")
            Class<Activity> c = (Class<Activity>) sc[0];
            // Every screen gets catId 30, title 专题 and source zigong, as a column menu passes
            // them.
            Activity a = Screens.open(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("catId", "30").putExtra("title", "专题").putExtra("source", "zigong")).get();
            View root = a.getWindow().getDecorView();
            Screens.runUntil(() -> Screens.texts(root).contains(sc[1]), 8000);
            // On failure the message lists the screen's class and all of its texts.
            assertTrue(c.getSimpleName() + Screens.texts(root), Screens.texts(root).contains(sc[1]));
        }
    }

    static void drag(View v, float dy) {
        // Both events use t as the down time. The UP comes 100 ms later with y moved by dy, and no
        // MOVE events are sent in between.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    static <T extends View> T find(View v, Class<T> cls) {
        // Searches depth first, parent before children, and the root itself counts as a match.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        // Returns null when no view in the tree has the class.
        return null;
    }
}
