/*
 * Casts video to a stub TV receiver under Robolectric. A VOD episode is played, the receiver must
 * be discovered, the cast popup must list it, and choosing it must send the phone's own play
 * address, after which the stop button ends playback. A live channel from the home menu is then
 * cast the same way. The receiver is started first and stopped in finally, so it does not outlive
 * the test even when an assertion fails.
 */
package com.zgtv.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrirex.activity.VideoDBActivity;
import com.jalrirex.activity.home.DemandLiveActivity;
import com.norridex.airclient.AirClientUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TvReceiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Casting the playing video to a TV found on the network, and stopping it; casting a live channel. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @Test
    public void castAndStop() throws Exception {
        Screens.serversUp();
        TvReceiver.start();
        try {
            Intent i = new Intent().putExtra("catID", "50").putExtra("conID", "5001").putExtra("source", "zigong");
            Activity db = Screens.open(VideoDBActivity.class, i).get();
            LiveTest.goOnMobileData();
            assertTrue("episode not started", Screens.runUntil(() -> VodTest.starts(db, "http://vod.citytv.example/vod/ydgs1.mp4?wsTime="), 20000));
            // Discovery is allowed up to 30 s for the receiver to appear in the client's service
            // map.
            assertTrue("no TV found", Screens.runUntil(() -> AirClientUtil.getInstance().getServices().containsKey(TvReceiver.NAME), 30000));
            // The URI the phone plays is captured so the TV's address can be compared with it
            // exactly.
            String url = shadowOf((android.widget.VideoView) db.findViewById(R.id.videoview)).getVideoURIString();

            db.findViewById(R.id.z_p_airplay_iv).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            ListView devices = (ListView) pop.getContentView().findViewById(R.id.listview_device);
            // The list must hold exactly one device, the stub receiver.
            assertEquals(1, devices.getAdapter().getCount());
            devices.performItemClick(null, 0, 0);
            // Selecting a device toasts "选中" followed by its name.
            assertEquals("选中" + TvReceiver.NAME, ShadowToast.getTextOfLatestToast());
            assertTrue("the TV got no play address", Screens.runUntil(() -> url.equals(TvReceiver.lastPlayUrl()), 10000));
            assertTrue(TvReceiver.isPlaying());

            // Tapping the cast icon again while casting opens a popup whose stop button halts the
            // TV.
            db.findViewById(R.id.z_p_airplay_iv).performClick();
            pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            pop.getContentView().findViewById(R.id.btn_stop).performClick();
            assertTrue("the TV did not stop", Screens.runUntil(() -> !TvReceiver.isPlaying(), 10000));

            // from a live channel: the TV gets the live address the phone plays
            DemandLiveActivity home = Screens.open(DemandLiveActivity.class, LiveTest.menuIntent()).get();
            // Two channel lists are expected, and the first row of the first list is played.
            assertTrue(Screens.runUntil(() -> LiveTest.channels(home).size() == 2, 20000));
            ListView lv = LiveTest.list(LiveTest.channels(home).get(0));
            lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
            Activity zb = Screens.follow(home);
            LiveTest.goOnMobileData();
            // The condition is never true, so this only waits out the 3 s limit while the live
            // player starts.
            Screens.runUntil(() -> false, 3000);
            String live = LiveTest.playing(zb);
            // The address is the failure message, so a failure shows what was playing.
            assertTrue(live, live.startsWith("http://live.citytv.example/live/"));
            zb.findViewById(R.id.z_p_airplay_iv).performClick();
            pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((ListView) pop.getContentView().findViewById(R.id.listview_device)).performItemClick(null, 0, 0);
            assertTrue("the TV got no live address", Screens.runUntil(() -> live.equals(TvReceiver.lastPlayUrl()), 10000));
            assertTrue(TvReceiver.isPlaying());
        } finally {
            // Stopping here frees the receiver whether the test passed or failed.
            TvReceiver.stop();
        }
    }
}
