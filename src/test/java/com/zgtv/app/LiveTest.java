/*
 * Covers the live section: the TV and radio channel lists on the live home screens, the live and
 * replay players, the programme bill with its day tabs, and a booking that the reminder service
 * turns into a notification. The RealTabHost shadows are installed for every test through @Config.
 * Small helpers walk the view tree. find collects every view of a class depth first, channels and
 * list use it to reach the channel views and their ListView, and playing reads the VideoView's
 * private mUri by reflection to learn which address the player was given. Both home screens are
 * opened with the same MENU JSON parsed into Block.MenusEntity.
 */
package com.zgtv.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrirex.activity.AudioLivingBroadcastActivity;
import com.jalrirex.activity.LivePlayBillListActivity;
import com.jalrirex.activity.NXZBActivity;
import com.jalrirex.activity.VideoHuiFangActivity;
import com.jalrirex.activity.VideoZBActivity;
import com.jalrirex.activity.home.ChengShiActivity;
import com.jalrirex.activity.home.DemandLiveActivity;
import com.jalrirex.model.Block;
import com.jalrirex.model.PlayBillItemStruct;
import com.jalrirex.push.YueRemindService;
import com.jalrirex.model.YueStruct;
import com.jalrirex.util.sp.SpYueUtil;
import com.jalrirex.view.ZbChannelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.vov.vitamio.widget.VideoView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Live TV and radio channels, the programme list, replay and booking a reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Activity.class, RealTabHost.NoSandbox.class})
public class LiveTest {
    // Menu entry handed to the home screens; Gson maps this JSON onto Block.MenusEntity, so the
    // keys must match that class's fields.
    static final String MENU = "{\"menu_id\":\"89\",\"name\":\"直播\",\"type_data\":{\"type_id\":\"89\",\"live_catid\":\"40\",\"vod_banner_catid\":\"50\",\"vod_catlist_catid\":\"51\"}}";

    static Intent menuIntent() {
        return new Intent().putExtra("menu", new Gson().fromJson(MENU, Block.MenusEntity.class));
    }

    // Pre-order walk: the view itself is tested before its children, so the root can match and
    // results come in tree order. The same list is returned so that calls can be chained.
    static <T extends View> List<T> find(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), cls, out);
        return out;
    }

    static List<ZbChannelView> channels(Activity a) {
        // Channel views in tree order: the tests read index 0 as TV and index 1 as radio.
        return find(a.getWindow().getDecorView(), ZbChannelView.class, new ArrayList<>());
    }

    /** The address the video view was given (its source). */
    static String playing(Activity a) throws Exception {
        // Only the first VideoView found is read; an activity without one throws
        // IndexOutOfBoundsException.
        VideoView vv = find(a.getWindow().getDecorView(), VideoView.class, new ArrayList<>()).get(0);
        // mUri is private in VideoView, so reflection with setAccessible is needed to read it;
        // null means no source has been set yet.
        java.lang.reflect.Field f = VideoView.class.getDeclaredField("mUri");
        f.setAccessible(true);
        Object u = f.get(vv);
        return u == null ? null : u.toString();
    }

    /** The next start the app asked of the given service, or null. */
    static Intent started(Class<?> svc) {
        // getNextStartedService removes each intent it returns. Starts of other services skipped
        // by this loop are therefore used up, and a later call will not see them again.
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (i.getComponent().getClassName().equals(svc.getName())) return i;
        return null;
    }

    /** On mobile data the player asks first: the user goes on. */
    static void goOnMobileData() {
        // Only a dialog that is showing is answered, so this can be called whether or not the
        // prompt appeared.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) d.findViewById(R.id.button_ok).performClick();
    }

    static ListView list(ZbChannelView c) {
        // The first ListView inside the channel view holds its channel rows.
        return find(c, ListView.class, new ArrayList<>()).get(0);
    }

    // Goes from the TV channel list into the live player and checks the tap, fullscreen and
    // rotation handling. It then opens the bill and plays yesterday's morning programme as a
    // replay.
    @Test
    public void liveChannelPlaysAndBillOpensReplay() throws Exception {
        Screens.serversUp();
        DemandLiveActivity home = Screens.open(DemandLiveActivity.class, menuIntent()).get();
        // Exactly two channel views are expected, the TV block first and the radio block second.
        assertTrue("no live channels", Screens.runUntil(() -> channels(home).size() == 2, 20000));
        ZbChannelView tv = channels(home).get(0);
        assertTrue(Screens.texts(tv).contains("电视直播"));
        assertEquals(2, list(tv).getAdapter().getCount());
        assertTrue(Screens.texts(tv).contains("城市一套"));

        ListView lv = list(tv);
        // performItemClick is given a row view built fresh by the adapter, so it does not depend
        // on the list having laid out its children.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity zb = Screens.follow(home);
        assertTrue(zb instanceof VideoZBActivity);
        goOnMobileData();
        // A never-true condition makes this a three second wait, which lets the player set its
        // source after the prompt is answered.
        Screens.runUntil(() -> false, 3000);
        String url = playing(zb);
        assertNotNull("the live stream was not started", url);
        // Only the part up to wsTime= is compared, not the value that follows.
        assertTrue(url, url.startsWith("http://live.citytv.example/live/zgtv1.m3u8?wsTime="));
        // No toast may have been shown at all by this point.
        assertNull(ShadowToast.getTextOfLatestToast());

        // taps on the video show and hide the bar, again and again
        View video = zb.findViewById(R.id.videoview), bar = zb.findViewById(R.id.z_p_b_container);
        for (int i = 0; i < 2; i++) {
            Screens.touch(video);
            assertEquals(View.VISIBLE, bar.getVisibility());
            Screens.touch(video);
            assertEquals(View.GONE, bar.getVisibility());
        }
        // 全屏, then the phone turns: the same page and stream, its landscape panes on a tap
        Screens.touch(video);
        Screens.touch(zb, "全屏");
        // turn returns the activity after the configuration change; assertSame shows the page was
        // not recreated, and the next line shows the stream address is unchanged.
        assertSame(zb, Screens.turn("+land"));
        assertEquals(url, playing(zb));
        Screens.touch(video);
        assertTrue(Screens.texts(zb.getWindow().getDecorView()).containsAll(List.of("城市一套", "播放/暂停", "分享")));
        // Play/pause must flip isPlaying from whichever state it was in.
        boolean was = ((VideoView) video).isPlaying();
        Screens.touch(zb, "播放/暂停");
        assertNotEquals(was, ((VideoView) video).isPlaying());
        Screens.touch(zb, "关闭");
        assertSame(zb, Screens.turn("+port"));
        assertTrue(Screens.texts(zb.getWindow().getDecorView()).containsAll(List.of("节目单", "详情", "评论")));

        // 节目单 → yesterday's programmes are all replays
        zb.findViewById(R.id.rd_dianbo).performClick();
        // The bill opens from the live page, and its list fills asynchronously, hence the 20
        // second wait below.
        Activity bill = Screens.follow(zb);
        assertTrue(bill instanceof LivePlayBillListActivity);
        ListView bl = (ListView) bill.findViewById(R.id.bill_list_lv);
        assertTrue("no programmes", Screens.runUntil(() -> bl.getAdapter() != null, 20000));
        assertEquals("早间新闻", ((PlayBillItemStruct) bl.getAdapter().getItem(1)).getTitle());
        // Day tabs have ids of 1000 plus a day index. With today taken as index 3, 1000 + 3 - 1 =
        // 1002 selects yesterday's tab.
        int today = 3;
        bill.findViewById(1000 + today - 1).performClick();
        // Position 1 is the 早间新闻 row checked above, and after switching to yesterday its flag must
        // be 0.
        assertEquals(0, ((PlayBillItemStruct) bl.getAdapter().getItem(1)).getFlag());
        bl.performItemClick(null, 1, 0);
        Activity hf = Screens.follow(bill);
        assertTrue(hf instanceof VideoHuiFangActivity);
        goOnMobileData();
        Screens.runUntil(() -> false, 3000);
        // The expected replay window is yesterday's date in yyyyMMdd form, from 070000 to 120000.
        // It is matched at the end of the address, after the signed wsTime part.
        Calendar y = Calendar.getInstance();
        y.add(Calendar.DAY_OF_MONTH, -1);
        String day = new SimpleDateFormat("yyyyMMdd").format(y.getTime());
        String hfUrl = playing(hf);
        assertNotNull("the replay was not started", hfUrl);
        assertTrue(hfUrl, hfUrl.startsWith("http://live.citytv.example/hf/zgtv1.m3u8?wsTime=")
                && hfUrl.endsWith("&wsStreamTimeABS=" + day + "070000&wsStreamTimeABSEnd=" + day + "120000"));
        // the replay turns on the same page: 全屏, then 返回
        Screens.touch(hf.findViewById(R.id.videoview));
        Screens.touch(hf, "全屏");
        assertSame(hf, Screens.turn("+land"));
        Screens.touch(hf.findViewById(R.id.videoview));
        assertTrue(Screens.texts(hf.getWindow().getDecorView()).contains("退出全屏"));
        Screens.touch(hf, "返回");
        assertSame(hf, Screens.turn("+port"));
        assertTrue(Screens.texts(hf.getWindow().getDecorView()).containsAll(List.of("相关", "详情", "评论")));
        // in portrait, one touch on 关闭 leaves the live player
        Screens.touch(zb, "关闭");
        // isFinishing confirms the live activity was asked to finish after the single touch.
        assertTrue(zb.isFinishing());
    }

    // Clicking the first row of the second channel view opens the audio page and starts
    // AudioPlayService with the stream url and flag 1.
    @Test
    public void radioChannelPlaysInTheAudioService() throws Exception {
        Screens.serversUp();
        ChengShiActivity home = Screens.open(ChengShiActivity.class, menuIntent()).get();
        assertTrue(Screens.runUntil(() -> channels(home).size() == 2, 20000));
        ZbChannelView fm = channels(home).get(1);
        assertTrue(Screens.texts(fm).contains("广播直播"));
        ListView lv = list(fm);
        lv.performItemClick(null, 0, 0);
        Activity radio = Screens.follow(home);
        assertTrue(radio instanceof AudioLivingBroadcastActivity);
        assertTrue(Screens.texts(radio.getWindow().getDecorView()).contains("正在播放：城市交通广播"));
        // started skips the starts of other services; if no start was found, svc would be null and
        // the next line would throw NullPointerException.
        Intent svc = started(com.jalrirex.activity.AudioPlayService.class);
        assertTrue(svc.getStringExtra("url").startsWith("http://live.citytv.example/live/fm1.m3u8"));
        // With the default of 0 passed to getIntExtra, a missing flag extra fails this check.
        assertEquals(1, svc.getIntExtra("flag", 0));
    }

    // A title extra must appear on NXZBActivity, and an unknown playBillID of 99 makes the bill
    // screen toast and finish by itself.
    @Test
    public void titledScreenAndUnknownBill() throws Exception {
        Screens.serversUp();
        Activity zb = Screens.open(NXZBActivity.class, new Intent().putExtra("title", "城市直播")).get();
        assertTrue(Screens.texts(zb.getWindow().getDecorView()).contains("城市直播"));

        Activity bill = Screens.open(LivePlayBillListActivity.class, new Intent().putExtra("title", "无此频道").putExtra("playBillID", "99")
                .putExtra("catID", "41").putExtra("conID", "4101")).get();
        assertTrue(Screens.runUntil(bill::isFinishing, 20000));
        assertEquals("节目单不存在", ShadowToast.getTextOfLatestToast());
    }

    // The booking row in the interaction list books 晚间新闻, which the bill must then mark. A second
    // booking two minutes ahead then goes through YueRemindService and becomes one notification.
    @Test
    public void bookingShowsInTheBillAndReminds() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Clearing stored bookings first means the count of 2 below depends only on this test.
        SpYueUtil.clearYue();
        // 生活 → 互动 → the booking item: the server names the next showing of 晚间新闻 (19:00)
        Activity interact = StartTest.lifeMenu("互动");
        StartTest.tapRow(interact, "预约晚间新闻");
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // Before 19:00 the next 晚间新闻 is today (index 3), and from 19:00 on it is tomorrow (index
        // 4). For example, at 20:15 HOUR_OF_DAY is 20, so 4 is used.
        int day = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 19 ? 3 : 4;

        Intent i = new Intent().putExtra("title", "城市一套").putExtra("playBillID", "1").putExtra("catID", "41").putExtra("conID", "4101");
        Activity bill = Screens.open(LivePlayBillListActivity.class, i).get();
        ListView bl = (ListView) bill.findViewById(R.id.bill_list_lv);
        assertTrue(Screens.runUntil(() -> bl.getAdapter() != null, 20000));
        bill.findViewById(1000 + day).performClick();
        assertEquals("晚间新闻", ((PlayBillItemStruct) bl.getAdapter().getItem(4)).getTitle());
        // Flag 2 marks the booked programme at position 4.
        assertEquals("booked programme not marked", 2, ((PlayBillItemStruct) bl.getAdapter().getItem(4)).getFlag());
        // Scans from row 0 for a row with flag 3 to compare with the booked one; the bill must
        // contain such a row, because the loop has no bound of its own.
        int open = 0;
        while (((PlayBillItemStruct) bl.getAdapter().getItem(open)).getFlag() != 3) open++;
        // the booked programme looks different from one not booked
        assertNotEquals(((TextView) bl.getAdapter().getView(open, null, bl).findViewById(R.id.title_tv)).getCurrentTextColor(),
                ((TextView) bl.getAdapter().getView(4, null, bl).findViewById(R.id.title_tv)).getCurrentTextColor());

        // a programme booked for two minutes ahead is reminded by the service, once
        String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 120000);
        // timeStamp is derived from the same string as time, so both fields describe the same
        // moment two minutes ahead.
        YueStruct s = new YueStruct();
        s.catID = "41"; s.conID = "4101"; s.pdName = s.catName = "自贡新闻"; s.time = soon;
        s.timeStamp = com.evnoto.util.StringTool.strDateToTimeStamp(soon);
        SpYueUtil.saveYue(s);
        // The two stored bookings are the one made through the interaction item and this one.
        assertEquals(2, SpYueUtil.getYuelist().size());
        // Saving the booking must have started YueRemindService; that intent is then used to build
        // and create the service by hand.
        Intent remind = started(YueRemindService.class);
        assertNotNull("the reminder service was not started", remind);
        Robolectric.buildService(YueRemindService.class, remind).create();
        Screens.runUntil(() -> false, 1000);
        // Advancing the main looper by 81 simulated seconds runs the delayed tasks the service has
        // posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(81));
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("自贡新闻   还有3分钟就要开始了", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
        // After the reminder, one of the two bookings has been removed from storage.
        assertEquals(1, SpYueUtil.getYuelist().size());
    }
}
