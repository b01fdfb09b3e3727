/*
 * Robolectric tests for the on-demand video page and the broadcast video page, run with the
 * RealTabHost shadows so that tabbed screens work. Each test opens a page with a content intent
 * built by content(), or through the home tabs, and switches the network with
 * LiveTest.goOnMobileData(). It then polls until the VideoView has been given an address with the
 * expected prefix. Robolectric's VideoView never prepares a stream, so prepared() stands in for
 * one before tests that need playback controls. The tests tap through full screen and rotation,
 * episodes and related items.
 */
package com.zgtv.app;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.VideoView;

import com.jalrirex.activity.VideoDBActivity;
import com.jalrirex.activity.VideoGBActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.model.ContentStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** On-demand video with its episodes and related items, and the broadcast video screen. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Activity.class, RealTabHost.NoSandbox.class})
public class VodTest {

    // Builds the intent extras that the video pages read: category id, content id and a fixed
    // source of "zigong".
    static Intent content(String catID, String conID) {
        return new Intent().putExtra("catID", catID).putExtra("conID", conID).putExtra("source", "zigong");
    }

    static boolean starts(Activity a, String prefix) {
        // The URI is null until the page calls setVideoURI, so this gives false and runUntil keeps
        // polling.
        String u = shadowOf((VideoView) a.findViewById(R.id.videoview)).getVideoURIString();
        return u != null && u.startsWith(prefix);
    }

    /** The device decodes the stream: Robolectric's VideoView never prepares one, so the host reports a 1280×720 stream ready. */
    static void prepared(Activity a) throws Exception {
        VideoView vv = (VideoView) a.findViewById(R.id.videoview);
        // Every data source gets a 60000 ms duration and a preparation delay of 0, so prepare()
        // finishes at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer mp = new MediaPlayer();
        // Uses the VideoView's own address, so the player handed to the app belongs to the stream
        // it started.
        mp.setDataSource(shadowOf(vv).getVideoURIString());
        mp.prepare();
        // The shadow player reports no frame size after prepare, so the 1280×720 size is written
        // into its fields.
        ReflectionHelpers.setField(shadowOf(mp), "videoWidth", 1280);
        ReflectionHelpers.setField(shadowOf(mp), "videoHeight", 720);
        // Calls the app's own prepared listener, as VideoView would once a stream is ready.
        shadowOf(vv).getOnPreparedListener().onPrepared(mp);
    }

    @Test
    public void seriesPlaysEachEpisode() throws Exception {
        Screens.serversUp();
        Activity db = Screens.open(VideoDBActivity.class, content("50", "5001")).get();
        LiveTest.goOnMobileData();
        // Only the prefix up to "?wsTime=" is compared, because the rest of the address varies.
        assertTrue("episode 1 not started", Screens.runUntil(() -> starts(db, "http://vod.citytv.example/vod/ydgs1.mp4?wsTime="), 20000));
        assertTrue(Screens.texts(db.getWindow().getDecorView()).contains("点播推荐：盐都故事"));
        // 全屏, then the phone turns: the same page; a tap shows the landscape panes, 收藏 asks to sign in
        prepared(db);
        com.jalrirex.util.common.UserUtil.user = null; // signed out: the app's memory cache outlives a test's preferences
        // A tap on the video shows the controls, so "全屏" can be touched.
        Screens.touch(db.findViewById(R.id.videoview));
        Screens.touch(db, "全屏");
        // The same instance coming back after the turn means the page handles the orientation
        // change itself rather than being recreated.
        assertSame(db, Screens.turn("+land"));
        Screens.touch(db.findViewById(R.id.videoview));
        Screens.touch(db, "收藏");
        assertEquals(LoginActivity.class.getName(), shadowOf(db).getNextStartedActivity().getComponent().getClassName());
        Screens.touch(db, "退出全屏");
        assertSame(db, Screens.turn("+port"));
        assertTrue(Screens.texts(db.getWindow().getDecorView()).containsAll(java.util.List.of("剧集", "详情", "评论")));
        db.findViewById(R.id.rd_jjxg).performClick();
        ListView series = (ListView) db.findViewById(R.id.series_gv);
        // The series has two episodes, and item 1 is the second. performItemClick needs no view
        // here.
        assertEquals(2, series.getAdapter().getCount());
        series.performItemClick(null, 1, 0);
        assertTrue("episode 2 not started", Screens.runUntil(() -> starts(db, "http://vod.citytv.example/vod/ydgs2.mp4?wsTime="), 20000));
    }

    @Test
    public void relatedItemOpensInPlace() throws Exception {
        Screens.serversUp();
        Activity db = Screens.open(VideoDBActivity.class, content("503", "5301")).get();
        LiveTest.goOnMobileData();
        // This item's address has no query part to leave out.
        assertTrue(Screens.runUntil(() -> starts(db, "http://vod.citytv.example/vod/zgxw.mp4"), 20000));
        db.findViewById(R.id.rd_jjxg).performClick();
        ListView rel = (ListView) db.findViewById(R.id.rel_lv);
        // The adapter stays null until the related items have loaded.
        assertTrue("no related items", Screens.runUntil(() -> rel.getAdapter() != null, 20000));
        // -1 means not found. If 5401 appears more than once, the loop keeps the last match.
        int pos = -1;
        for (int i = 0; i < rel.getAdapter().getCount(); i++)
            if ("5401".equals(((ContentStruct) rel.getAdapter().getItem(i)).getId())) pos = i;
        assertTrue("盐都故事 not related", pos >= 0);
        rel.performItemClick(null, pos, 0);
        assertTrue(Screens.runUntil(() -> starts(db, "http://vod.citytv.example/vod/ydgs1.mp4?wsTime="), 20000));
        assertTrue(Screens.texts(db.getWindow().getDecorView()).contains("盐都故事 第一集"));
    }

    @Test
    public void demandGridsOpenTheirColumnsItems() throws Exception {
        // 直播 → 点播: the grids hold the sub-columns of 自贡新闻 and 盐都之声; each opens its items
        android.app.TabActivity home = StartTest.home();
        StartTest.click(home.getWindow().getDecorView(), "直播");
        // From the live tab's current activity, title_db switches to the on-demand grids.
        home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.title_db).performClick();
        // Each tapRow opens a row and returns the activity it led to: first the column, then its
        // first item.
        Activity db = StartTest.tapRow(StartTest.tapRow(home, "新闻早班车"), "新闻早班车 第一期");
        assertTrue(db instanceof VideoDBActivity);
        LiveTest.goOnMobileData();
        assertTrue(Screens.runUntil(() -> starts(db, "http://vod.citytv.example/vod/zbc1.mp4"), 20000));
        assertTrue(StartTest.tapRow(StartTest.tapRow(home, "夜听盐都"), "夜听盐都 第一期") instanceof com.jalrirex.activity.AudioActivity);
    }

    @Test
    public void broadcastVideoStartsTheLiveAddress() throws Exception {
        Screens.serversUp();
        Activity gb = Screens.open(VideoGBActivity.class, content("42", "4201").putExtra("title", "城市交通广播")).get();
        LiveTest.goOnMobileData();
        // The progress bar hides once the broadcast has started.
        assertTrue("the broadcast did not start", Screens.runUntil(() -> gb.findViewById(R.id.pBar).getVisibility() != android.view.View.VISIBLE, 20000));
        // The Vitamio player is private to the page, so it is read by reflection to check
        // isPlaying().
        java.lang.reflect.Field f = VideoGBActivity.class.getDeclaredField("mPlayer");
        f.setAccessible(true);
        io.vov.vitamio.MediaPlayer mp = (io.vov.vitamio.MediaPlayer) f.get(gb);
        assertTrue(mp.isPlaying());
        // a turn keeps the page and the broadcast, there and back
        assertSame(gb, Screens.turn("+land"));
        assertSame(gb, Screens.turn("+port"));
        assertTrue(mp.isPlaying());
    }
}
