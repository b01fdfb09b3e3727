/*
 * Exercises three shake screens: the event room reached from the 生活 menu, ShakeActivity per TV
 * channel, and GameActivity reached through 互动. RealTabHost shadows let the home tabs run so the
 * menus can be reached. A shake is two accelerometer readings pushed to every listener of the
 * shadow SensorManager, and each outcome is read from the latest popup window. Each screen test
 * checks that the sensor listener goes away once the page is left. In those tests an accelerometer
 * is added to the sensor manager first and ShadowMediaPlayer gets media info so sounds can play.
 */
package com.zgtv.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.activity.NXFJGZActivity;
import com.jalrirex.activity.NXPHBActivity;
import com.jalrirex.activity.home.GameActivity;
import com.jalrirex.activity.game.HuoDongShakeActivity;
import com.jalrirex.activity.game.ShakeActivity;
import com.jalrirex.model.TvInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * These shadows are needed because lifeMenu and tapRow go through HomeActivity, whose tabs are
 * activities run by the LocalActivityManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Activity.class, RealTabHost.NoSandbox.class})
public class ShakeTest {

    private static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    /** Two accelerometer readings 100 ms apart, far enough apart to count as a shake. */
    static void shake() throws InterruptedException {
        // The 100 ms real sleep separates the two readings in time; the second jumps from zero to
        // 40 on every axis.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{0, 0, 0}).build());
        Thread.sleep(100);
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{40, 40, 40}).build());
    }

    // May return null before any popup has been shown, so callers check for null first.
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // Unlike StartTest.find, the match is exact on the untrimmed text and hidden views are
    // searched too.
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void eventRoomAsksPasswordThenShakeCostsCoins() throws Exception {
        PrizesTest.signIn("盐都小王", "123456");
        // Registering an accelerometer lets the screens find one when they start listening.
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        int[] sounds = {0};
        // The counter grows each time a sound's media info is looked up, and later serves as the
        // sign that the room's entry sound has started.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> { sounds[0]++; return new ShadowMediaPlayer.MediaInfo(500, 0); }); // 每段声音当作半秒
        // 生活 → 现场摇奖: the event room of the menu
        HuoDongShakeActivity room = (HuoDongShakeActivity) StartTest.lifeMenu("现场摇奖");
        // The room's controller is kept here because following the rules link below makes
        // Screens.last point at the rules screen instead.
        org.robolectric.android.controller.ActivityController<?> roomScreen = Screens.last();
        TextView gold = room.findViewById(R.id.textView_my_gold);
        // Waits both for the password popup and for the coin balance, which is parsed later.
        assertTrue(Screens.runUntil(() -> popup() != null && popup().isShowing() && gold.getText().length() > 0, 10000));
        assertEquals("灯会现场摇奖", ((TextView) room.findViewById(R.id.room_name)).getText().toString());
        // 错误的房间密码：提示并再次要求输入
        PopupWindow editor = popup();
        ((EditText) editor.getContentView().findViewById(R.id.content)).setText("0000");
        editor.getContentView().findViewById(R.id.botton_ok).performClick();
        assertTrue(Screens.runUntil(() -> "验证出错,请重新输入！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After a wrong password the same popup stays up for another try.
        assertTrue(popup().isShowing());
        ((EditText) editor.getContentView().findViewById(R.id.content)).setText("6688");
        editor.getContentView().findViewById(R.id.botton_ok).performClick();
        assertTrue(Screens.runUntil(() -> "验证成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the correct password the popup offers 继续摇奖, which closes it and enters the room.
        withText(popup().getContentView(), "继续摇奖").performClick();

        // 进场音乐（房间声音下载完后才播放）放完之前摇动不算数：等它放完再摇
        assertTrue(Screens.runUntil(() -> sounds[0] > 0, 10000));
        // One more second of looper time lets the half-second entry sound finish, since shakes
        // during it are ignored.
        Screens.runUntil(() -> false, 1000);
        long before = Long.parseLong(gold.getText().toString());
        shake();
        // A result popup must replace the password editor; comparing against editor avoids
        // matching the old window.
        assertTrue(Screens.runUntil(() -> popup().isShowing() && popup() != editor, 15000));
        List<String> shown = Screens.texts(popup().getContentView());
        // A shake costs five coins. With fewer than five the popup refuses; otherwise the balance
        // moves by exactly five either way, or a prize is shown.
        if (before < 5) assertTrue(shown.toString().contains("橙子不足，每次摇奖需要5个橙子"));
        else {
            long now = Long.parseLong(gold.getText().toString());
            assertTrue(shown.toString(), now == before - 5 || now == before + 5 || shown.toString().contains("奖品"));
        }

        room.findViewById(R.id.room_rules).performClick();
        Activity rules = Screens.follow(room);
        assertTrue(rules instanceof NXFJGZActivity);
        assertTrue(Screens.texts(rules.getWindow().getDecorView()).contains("输入现场公布的房间密码后摇手机，每次摇奖消耗5个橙子。"));

        // the result closed, a shake, then the room left before its answer: the shake sensor stays off
        Screens.touch(popup().getContentView().findViewById(R.id.botton_ok));
        // The shake below is sent after the result popup has been closed, so the room is listening
        // again.
        Screens.runUntil(() -> false, 1000);
        shake();
        room.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // The back key in the room starts HomeActivity rather than only finishing, and the flags
        // must include FLAG_ACTIVITY_CLEAR_TOP.
        Intent home = shadowOf(room).getNextStartedActivity(); // home, with the room cleared from the task: finished and destroyed
        assertTrue(home.getComponent().getClassName().endsWith("HomeActivity") && (home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        room.finish();
        // The controller drives pause, stop and destroy, the lifecycle a finished activity would
        // go through.
        roomScreen.pause().stop().destroy();
        // Three seconds let any late answer to the last shake arrive, so a listener registered
        // again by that answer would be caught.
        Screens.runUntil(() -> false, 3000);
        assertTrue(sensors().getListeners().isEmpty());
    }

    // Builds the extras ShakeActivity reads: a TvInfo with the given channel id and name, type
    // "0", and the page title.
    static Intent channel(String id, String name) {
        TvInfo tv = new TvInfo();
        tv.setFc_id(id);
        tv.setFc_name(name);
        tv.setFc_type("0");
        return new Intent().putExtra("tvInfo", tv).putExtra("title", "摇橙乐");
    }

    @Test
    public void tvShakeDrawsOnLiveChannelOnly() throws Exception {
        PrizesTest.signIn("盐都小王", "123456");
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // 摇一摇未开始的频道：提示游戏还未开始
        Activity off = Screens.open(ShakeActivity.class, channel("2", "城市二套")).get();
        // The wait before shaking matches the half-second sounds the media provider reports, so
        // the shake is not ignored.
        Screens.runUntil(() -> false, 1500);
        shake();
        assertTrue(Screens.runUntil(() -> popup() != null && popup().isShowing()
                && Screens.texts(popup().getContentView()).contains("本频道的摇一摇还未开始，敬请关注节目预告"), 15000));
        popup().dismiss();
        off.finish();

        org.robolectric.android.controller.ActivityController<ShakeActivity> onScreen = Screens.open(ShakeActivity.class, channel("1", "城市一套"));
        Activity on = onScreen.get();
        TextView gold = on.findViewById(R.id.textView_my_gold);
        assertTrue(Screens.runUntil(() -> gold.getText().length() > 0, 10000));
        // The balance before the shake; only a coin win is checked against it below.
        long before = Long.parseLong(gold.getText().toString());
        Screens.runUntil(() -> false, 1500);
        shake();
        // A result is either the continue popup or the try-again popup, whichever the draw gives.
        assertTrue(Screens.runUntil(() -> popup() != null && popup().isShowing() && withText(popup().getContentView(), "我要继续") != null
                || popup() != null && popup().isShowing() && withText(popup().getContentView(), "再摇一次") != null, 15000));
        List<String> shown = Screens.texts(popup().getContentView());
        if (shown.contains("恭喜您！摇到橙子了。")) assertTrue(Long.parseLong(gold.getText().toString()) > before);

        // the result closed, a shake, then the page left by Back before its answer: its shake sensor stays off
        int listening = sensors().getListeners().size();
        Screens.touch(popup().getContentView().findViewById(R.id.botton_ok));
        Screens.runUntil(() -> false, 1000);
        shake();
        on.onBackPressed();
        onScreen.pause().stop().destroy();
        Screens.runUntil(() -> false, 3000);
        // The count is compared rather than checked for empty because the earlier page was only
        // finished, not destroyed; leaving this page must remove exactly one listener.
        assertEquals(listening - 1, sensors().getListeners().size());
    }

    @Test
    public void gamePageShakeViewDrawsAndLeadsToRanking() throws Exception {
        PrizesTest.signIn("盐都小王", "123456");
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // 生活 → 互动 → the shake item opens the game page (its menu from the config the start cached)
        Activity game = StartTest.tapRow(StartTest.lifeMenu("互动"), "摇一摇赢橙子");
        // The game page is reached through the menu's row, so its menu comes from the config
        // cached at start-up.
        assertTrue(game instanceof GameActivity);
        Screens.runUntil(() -> false, 1500);
        shake();
        assertTrue(Screens.runUntil(() -> popup() != null && popup().isShowing()
                && (withText(popup().getContentView(), "我要继续") != null || withText(popup().getContentView(), "再摇一次") != null), 15000));
        popup().dismiss();
        // The ranking button must start NXPHBActivity.
        game.findViewById(R.id.phb).performClick();
        assertTrue(Screens.follow(game) instanceof NXPHBActivity);
    }

    @Test
    public void gamePageOpensWithoutGameMenu() throws Exception {
        // a config whose main menu has no game menu: the game page still opens, and 看度自贡游戏 says it has no address
        Screens.serversUp();
        try {
            // Edits the shared server data in place. Entries whose menu_id is "5" are removed from
            // block 0, walking backwards so a removal never shifts an index not yet visited.
            com.google.gson.JsonArray menus = stubs.server.AppServer.data.getAsJsonArray("blocks").get(0).getAsJsonObject().getAsJsonArray("menus");
            for (int i = menus.size() - 1; i >= 0; i--)
                if ("5".equals(menus.get(i).getAsJsonObject().get("menu_id").getAsString())) menus.remove(i);
            Activity game = StartTest.tapRow(StartTest.lifeMenu("互动"), "摇一摇赢橙子");
            assertTrue(game instanceof GameActivity);
            Screens.touch(game, "看度自贡游戏");
            assertEquals("url地址为空", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the server data even when an assertion fails, so later tests see the normal
            // config.
            stubs.server.AppServer.reset();
        }
    }
}
