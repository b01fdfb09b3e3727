/*
 * Checks the local-service screens against the stub servers. It covers the weather page's fields,
 * the road-camera grid with its category drop-down and signed camera stream, a shop's map page
 * with distance and navigation, and the utility-bill query with its validation, server answers and
 * remembered account. Each test starts with Screens.serversUp and waits with Screens.runUntil on a
 * text or adapter count, because the screens fill in asynchronously. Camera playback reuses
 * LiveTest's goOnMobileData and playing helpers.
 */
package com.zgtv.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.activity.BaiduMapActivity;
import com.jalrirex.activity.NXPeopleQueryActivity;
import com.jalrirex.activity.NXPeopleResultActivity;
import com.jalrirex.activity.RealtimeTrafficActivity;
import com.jalrirex.activity.ShopDeatailActivity;
import com.jalrirex.activity.VideoZBActivity;
import com.jalrirex.activity.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Weather, road conditions, a shop on the map with navigation, the convenience query. */
@RunWith(RobolectricTestRunner.class)
public class LocalTest {

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 480, 4000);
    }

    @Test
    public void weather() throws Exception {
        Screens.serversUp();
        WeatherActivity w = Screens.open(WeatherActivity.class, null).get();
        // The top temperature reaching 12° shows that the forecast has arrived, and the other
        // fields are then read without waiting.
        assertTrue(Screens.runUntil(() -> text(w, R.id.tv_top_temp).equals("12°"), 15000));
        assertEquals("9℃~15℃", text(w, R.id.tv_right1));
        assertEquals("多云", text(w, R.id.tv_right2));
        assertEquals("小雨", text(w, R.id.tv_weather_desc0));
        assertEquals("8℃~12℃", text(w, R.id.tv_weather_temp1));
        assertEquals("晴", text(w, R.id.tv_weather_desc2));
        // Weekday names follow the current date, so only the 星期 prefix is checked.
        assertTrue(text(w, R.id.tv_weather_week0).startsWith("星期"));
    }

    @Test
    public void roadsByCategory() throws Exception {
        Screens.serversUp();
        // With catid 115 the page opens on the 全部 category, which holds three cameras.
        RealtimeTrafficActivity t = Screens.open(RealtimeTrafficActivity.class, new Intent().putExtra("catid", "115")).get();
        GridView grid = t.findViewById(R.id.gridView);
        assertTrue(Screens.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3, 15000));

        // switch to 城区路况 in the title's drop-down
        t.findViewById(R.id.title).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView cats = pop.getContentView().findViewById(R.id.listview);
        assertEquals(3, cats.getAdapter().getCount());
        // Row 1 of the three categories is 城区路况, which narrows the grid to two cameras.
        cats.performItemClick(null, 1, 0);
        assertEquals("城区路况", text(t, R.id.title));
        assertTrue(Screens.runUntil(() -> grid.getAdapter().getCount() == 2, 15000));
        // the page opened again starts on 全部, and 城区路况 can be picked there too
        RealtimeTrafficActivity again = Screens.open(RealtimeTrafficActivity.class, new Intent().putExtra("catid", "115")).get();
        GridView againGrid = again.findViewById(R.id.gridView);
        assertTrue(Screens.runUntil(() -> againGrid.getAdapter() != null && againGrid.getAdapter().getCount() == 3, 15000));
        assertEquals("全部", text(again, R.id.title));
        again.findViewById(R.id.title).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 0);
        assertEquals("城区路况", text(again, R.id.title));

        // The click goes to the first page's grid, now filtered, and the started intent is
        // captured rather than launched.
        grid.performItemClick(null, 1, 0);
        Intent next = shadowOf(t).getNextStartedActivity();
        assertEquals(VideoZBActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("檀木林大街", next.getStringExtra("title"));
        // The camera address is signed, so only the part before the wsTime value is compared.
        assertTrue(next.getStringExtra("android_url").startsWith("http://live.citytv.example/road/tml.m3u8?wsTime="));
        // the camera plays the signed address while it is valid
        Activity zb = Screens.open(VideoZBActivity.class, next).get();
        LiveTest.goOnMobileData();
        Screens.runUntil(() -> false, 3000);
        String url = LiveTest.playing(zb);
        assertTrue(url, url != null && url.startsWith("http://live.citytv.example/road/tml.m3u8?wsTime="));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopOnMapAndNavigation() throws Exception {
        Screens.serversUp();
        // The STORE_ID extra selects the shop, and the area text containing its name shows that
        // the detail has loaded.
        ShopDeatailActivity shop = Screens.open(ShopDeatailActivity.class, new Intent().putExtra(ShopDeatailActivity.STORE_ID, "1")).get();
        assertTrue(Screens.runUntil(() -> text(shop, R.id.tv_area).contains("盐都火边子"), 15000));
        shop.findViewById(R.id.rl_map).performClick();
        Activity map = Screens.follow(shop);
        assertTrue(map instanceof BaiduMapActivity);
        assertEquals("盐都火边子牛肉馆", text(map, R.id.tv_title));
        assertEquals("自流井区五星街32号", text(map, R.id.tv_info));
        assertTrue(Screens.runUntil(() -> text(map, R.id.tv_distance).endsWith("Km"), 5000));
        // The distance is shown as a number followed by Km; stripping the suffix leaves a
        // parseable double, which must lie between 0.5 and 5.
        double km = Double.parseDouble(text(map, R.id.tv_distance).replace("Km", ""));
        assertTrue("distance " + km, km > 0.5 && km < 5); // from the city centre, where the location stand-in stands

        map.findViewById(R.id.btn_navi).performClick();
        // Navigation leaves the app with an ACTION_VIEW intent, and its directions URL must
        // contain both 29.3521 and 104.7735.
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        String url = navi.getDataString();
        assertTrue(url, url.startsWith("http://api.map.baidu.com/direction?") && url.contains("29.3521") && url.contains("104.7735"));
    }

    @Test
    public void convenienceQuery() throws Exception {
        Screens.serversUp();
        NXPeopleQueryActivity q = Screens.open(NXPeopleQueryActivity.class, new Intent().putExtra("type", "水费")).get();
        // The type extra 水费 is shown in the header as 水费查询.
        assertEquals("水费查询", text(q, R.id.headTitle));
        q.findViewById(R.id.confirm_btn).performClick();
        // An empty account is refused at once, with no wait before reading the toast.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

        // an account with nothing owed stays on the query page with the message
        ((EditText) q.findViewById(R.id.num_edit)).setText("0101002");
        q.findViewById(R.id.confirm_btn).performClick();
        // String.valueOf turns a missing toast into the text "null", so contains can be called
        // before any toast appears.
        assertTrue(Screens.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("当前无欠费"), 15000));
        assertFalse(q.isFinishing());
        // an unknown account: the server's refusal
        ((EditText) q.findViewById(R.id.num_edit)).setText("9999999");
        q.findViewById(R.id.confirm_btn).performClick();
        assertTrue(Screens.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("未查询到该户号的水费信息"), 15000));

        ((EditText) q.findViewById(R.id.num_edit)).setText("0101001");
        q.findViewById(R.id.confirm_btn).performClick();
        // An account with a bill finishes the query page and opens the result page, whose message
        // holds the address and the amount.
        assertTrue(Screens.runUntil(q::isFinishing, 15000));
        Activity r = Screens.follow(q);
        assertTrue(r instanceof NXPeopleResultActivity);
        String msg = text(r, R.id.msg_tv);
        assertTrue(msg, msg.contains("自流井区五星街18号") && msg.contains("56.3"));
        // The result page's confirm button must be visible for an account that owes money.
        assertEquals(View.VISIBLE, r.findViewById(R.id.confirm_btn).getVisibility());

        // the account is remembered for the next query of this type
        NXPeopleQueryActivity again = Screens.open(NXPeopleQueryActivity.class, new Intent().putExtra("type", "水费")).get();
        assertEquals("0101001", ((EditText) again.findViewById(R.id.num_edit)).getText().toString());
    }
}
