/*
 * Drives the 随手拍 screens end to end under Robolectric, against the servers that Screens.serversUp
 * starts, after signing in through the real login screen. The single test goes from the home list
 * into a channel, then the activity list and its rule page, then a post, one of its pictures and
 * its comment list, where it sends a new comment. Each screen is reached in one of two ways: by a
 * click whose started intent is taken through Screens.follow or
 * shadowOf(...).getNextStartedActivity, or by opening it directly with Screens.open. Content
 * loaded from the server is awaited with Screens.runUntil before any assertion reads it.
 */
package com.zgtv.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.readilyshoot.ReadilyshootCategoryListAct;
import com.jalrirex.readilyshoot.ReadilyshootConListAct;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;
import com.jalrirex.readilyshoot.ReadilyshootRuleAct;
import com.jalrirex.readilyshoot.ShowPicActivity;
import com.jalrirex.readilyshoot.detail.AticleDetailAct;
import com.jalrirex.readilyshoot.detail.SspCommentListActivity;
import com.jalrirex.util.common.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Reading 随手拍 — home, a channel, its sub-channels and rule, a post, its pictures and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp", shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Activity.class, RealTabHost.NoSandbox.class})
public class PaiReadTest {
    // The same post text is checked on the home list, on the channel list and on the detail page,
    // and find uses it to pick the home row to open.
    static final String POST = "今晚的恐龙灯组太震撼了，排了半小时队也值！";

    @Test
    public void readAndComment() throws Exception {
        Screens.serversUp();
        signIn("盐都小王", "123456");
        ReadilyshootHomeAct home = Screens.open(ReadilyshootHomeAct.class, null).get();
        assertTrue(Screens.runUntil(() -> texts(home).contains("最新发布"), 15000));
        assertTrue(texts(home).contains(POST));

        // a channel of the header menu: 活动, with the posts of its sub-channels
        RecyclerView menu = home.findViewById(R.id.recyvlerview);
        // Walks the header menu's attached children until one shows 活动; i is then the child to
        // click.
        int i = 0;
        while (!Screens.texts(menu.getChildAt(i)).contains("活动")) i++;
        menu.getChildAt(i).performClick();
        Intent toChannel = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadilyshootConListAct.class.getName(), toChannel.getComponent().getClassName());
        Activity channel = Screens.open(ReadilyshootConListAct.class, toChannel).get();
        assertTrue(Screens.runUntil(() -> texts(channel).contains("冷吃兔配一碗豆花饭，这才是自贡的味道。"), 15000));
        assertTrue(texts(channel).contains(POST));
        // A post from outside this channel must not appear, which shows the channel list is
        // filtered rather than showing the whole feed.
        assertFalse(texts(channel).contains("汇川路口红绿灯坏了，早高峰车堵成一片，希望有关部门尽快处理。"));

        Activity cats = StartTest.tapRow(StartTest.lifeMenu("互动"), "随手拍活动"); // the activity list, from an item of 生活 → 互动
        assertTrue(cats instanceof ReadilyshootCategoryListAct);
        assertTrue(Screens.runUntil(() -> texts(cats).contains("盐都美食秀"), 15000));
        assertTrue(texts(cats).contains("最美灯会随手拍"));
        // The rule page is opened directly, carrying the channel intent's typeBean extra under the
        // key bean.
        Activity rule = Screens.open(ReadilyshootRuleAct.class, new Intent().putExtra("bean", toChannel.getSerializableExtra("typeBean"))).get();
        assertTrue(texts(rule).toString(), texts(rule).contains("参与话题，赢取好礼"));

        // the post: its text, pictures and comments
        View item = find(home.findViewById(R.id.recycleview_ssp), POST);
        open(item);
        AticleDetailAct detail = (AticleDetailAct) Screens.follow(home);
        assertTrue(Screens.runUntil(() -> texts(detail).contains("拍得真好，明天我也去！"), 15000));
        assertTrue(texts(detail).contains(POST));
        GridView pics = detail.findViewById(R.id.publish_content_img_grid);
        // The post has two pictures, and clicking position 1 opens the second, so the viewer reads
        // page 2 of /2.
        assertEquals(2, pics.getAdapter().getCount());
        pics.performItemClick(pics.getChildAt(1), 1, 1);
        ShowPicActivity pic = (ShowPicActivity) Screens.follow(detail);
        assertEquals("2", ((android.widget.TextView) pic.findViewById(R.id.pageNumTv)).getText().toString());
        assertEquals("/2", ((android.widget.TextView) pic.findViewById(R.id.pageNumCount)).getText().toString());

        detail.findViewById(R.id.fl_comment).performClick();
        SspCommentListActivity comments = (SspCommentListActivity) Screens.follow(detail);
        ListView list = comments.findViewById(R.id.review_list);
        assertTrue(Screens.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 15000));
        // The count taken before sending lets the wait below require exactly one more row, no more
        // and no fewer.
        int before = list.getAdapter().getCount();
        comments.findViewById(R.id.comment_layout).performClick();
        View pop = popup(comments).getContentView();
        // System.nanoTime makes the text unique per run, so the contains check cannot be satisfied
        // by a comment left by an earlier run.
        String mine = "t8 看完灯会再来评论 " + System.nanoTime();
        ((EditText) pop.findViewById(R.id.v_b_edittext)).setText(mine);
        pop.findViewById(R.id.send).performClick();
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == before + 1, 15000));
        assertTrue(Screens.runUntil(() -> texts(comments).toString().contains(mine), 5000));
    }

    static List<String> texts(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    // Only rows currently attached to the RecyclerView are searched, so an item laid out beyond
    // the window is not found. The 3000dp-high qualifier on the class gives room for more rows.
    // When no row matches, it fails with an AssertionError naming the text.
    static View find(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++)
            if (Screens.texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        throw new AssertionError("no item " + text);
    }

    /** Taps the item's own R.id.layout (its pictures' cells carry that id too). */
    static void open(View item) {
        // Only direct children of the item are checked, so nested picture cells that share
        // R.id.layout are never clicked. Every direct child with that id is clicked, and an item
        // that is not a ViewGroup throws ClassCastException here.
        android.view.ViewGroup g = (android.view.ViewGroup) item;
        for (int k = 0; k < g.getChildCount(); k++)
            if (g.getChildAt(k).getId() == R.id.layout) g.getChildAt(k).performClick();
    }

    static PopupWindow popup(Activity a) throws Exception {
        // Reads the activity's private commentPopWin field by reflection; renaming that field
        // makes this throw NoSuchFieldException.
        java.lang.reflect.Field f = a.getClass().getDeclaredField("commentPopWin");
        f.setAccessible(true);
        return (PopupWindow) f.get(a);
    }

    static void signIn(String name, String pwd) {
        // Drops any user already held in UserUtil before the login screen opens, so the state that
        // follows comes from this sign-in.
        UserUtil.user = null;
        LoginActivity a = Screens.open(LoginActivity.class, null).get();
        ((EditText) a.findViewById(R.id.login_account_et)).setText(name);
        ((EditText) a.findViewById(R.id.login_pwd_et)).setText(pwd);
        a.findViewById(R.id.login_submit_tv).performClick();
        // Fails unless UserUtil.isLogin reports signed in within 10000 ms of the submit click.
        assertTrue(Screens.runUntil(UserUtil::isLogin, 10000));
    }
}
