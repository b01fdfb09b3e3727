/*
 * Runs one 随手拍 post through its whole life as a signed-in user. It picks a channel from a popup,
 * adds two pictures and a place through screens opened for a result, and publishes. It then finds
 * the post in my posts, likes it and comments on it, deletes it through the controller, and sees a
 * later comment refused. The pictures are random bytes in a temporary directory whose path goes
 * through the picker.dir system property. field and call reach the screens' private popups and the
 * grid adapter's data by reflection, result finishes a for-result round trip by hand, and click
 * waits out a 500 ms double-click guard.
 */
package com.zgtv.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.model.template.SingleResult;
import com.jalrirex.readilyshoot.EditAct;
import com.jalrirex.readilyshoot.ImageShowAct;
import com.jalrirex.readilyshoot.img.ImageBrowseActivity;
import com.jalrirex.readilyshoot.model.FileItem;
import com.jalrirex.readilyshoot.ServerConfig;
import com.jalrirex.readilyshoot.async.ReadliyShootController;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.readilyshoot.MyReadliyshootAct;
import com.jalrirex.readilyshoot.detail.AticleDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a 随手拍 post with two pictures and a place, then reading, commenting and liking it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PaiPublishTest {

    /**
     * The casts of reflected results to typed lists are unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void publishTwoPicturesThenReadCommentLike() throws Exception {
        Screens.serversUp();
        PaiReadTest.signIn("盐都小王", "123456");
        File dir = Files.createTempDirectory("pick").toFile();
        for (int i = 0; i < 2; i++) {
            // Each picked file holds 3000 random bytes and is named p0.png or p1.png.
            byte[] b = new byte[3000];
            new Random().nextBytes(b);
            Files.write(new File(dir, "p" + i + ".png").toPath(), b);
        }
        // picker.dir is set before EditAct opens.
        System.setProperty("picker.dir", dir.getPath());

        EditAct edit = Screens.open(EditAct.class, null).get();
        // the channel: picked from the popup the screen opens
        assertTrue(Screens.runUntil(() -> field(edit, "popwindow") != null, 10000));
        // The channel popup is EditAct's private popwindow field, read once the screen has created
        // it.
        ListView types = ((PopupWindow) field(edit, "popwindow")).getContentView().findViewById(R.id.lv_popup_list);
        // Scans the popup items for the one named 报料; with no such item the scan runs past the end
        // and throws.
        int t = 0;
        while (!"报料".equals(((com.jalrirex.readilyshoot.model.ReadilyShootTypeBean) types.getAdapter().getItem(t)).getName())) t++;
        // Clicking the item sets the channel shown in tv_type.
        types.performItemClick(null, t, t);
        assertEquals("报料", ((TextView) edit.findViewById(R.id.tv_type)).getText().toString());

        // two pictures from the picker
        click(edit, edit.findViewById(R.id.img_select));
        ((PopupWindow) field(edit, "imgPWindow")).getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // The picker button started an activity for a result; result opens it and hands its result
        // back, which adds the pictures.
        result(edit);
        RecyclerView grid = edit.findViewById(R.id.noScrollgridview);
        // The adapter's getDatas is called by reflection; a size of 2 means both files were taken.
        assertTrue(Screens.runUntil(() -> ((java.util.List<?>) call(grid.getAdapter(), "getDatas")).size() == 2, 10000));

        // the pictures seen large: from the tile, and in the other viewers the screens offer
        Screens.runUntil(() -> grid.getChildCount() > 1, 3000);
        // The tile wait above ignores its result, so tiles not laid out within 3 seconds make
        // getChildAt(1) return null and this line throw.
        grid.getChildAt(1).findViewById(R.id.img).performClick();
        Activity big = Screens.follow(edit);
        // Opening the second tile makes the viewer title itself 2/2.
        assertEquals("2/2", ((TextView) big.findViewById(R.id.title_tv)).getText().toString());
        // The grid's data is copied into an ArrayList so it can travel as an intent extra; this
        // viewer starts at the first picture, 1/2 of two pages.
        Activity browse = Screens.open(ImageBrowseActivity.class, new Intent().putExtra("type", 1)
                .putExtra("data", new java.util.ArrayList<>((java.util.List<FileItem>) call(grid.getAdapter(), "getDatas")))).get();
        assertEquals("1/2", ((TextView) browse.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(2, ((android.support.v4.view.ViewPager) browse.findViewById(R.id.image_vp)).getAdapter().getCount());
        Activity show = Screens.open(ImageShowAct.class, new Intent().putExtra("path", new File(dir, "p0.png").getPath())).get();
        assertEquals("图片详情", ((TextView) show.findViewById(R.id.title_tv)).getText().toString());

        // the place
        click(edit, edit.findViewById(R.id.layout_adress));
        // The place screen is also opened for a result; result picks its first list item unless it
        // has already finished.
        result(edit);
        String place = ((TextView) edit.findViewById(R.id.tv_adress)).getText().toString();
        assertFalse(place.isEmpty());

        // System.nanoTime() makes the post's text unique, so later searches match only this post.
        String text = "t8 随手拍两张图 " + System.nanoTime();
        ((EditText) edit.findViewById(R.id.et_content)).setText(text);
        // tv_title_right publishes; click waits out the guard first.
        click(edit, edit.findViewById(R.id.tv_title_right));
        // Publishing gets the longest wait in the test, 20 seconds, before the screen must finish.
        assertTrue(Screens.runUntil(edit::isFinishing, 20000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // my posts list it; its detail shows the two pictures and the place
        MyReadliyshootAct mine = Screens.open(MyReadliyshootAct.class, null).get();
        // The list is polled until this post's text appears, and the place set above must show
        // too.
        assertTrue(Screens.runUntil(() -> PaiReadTest.texts(mine).contains(text), 15000));
        assertTrue(PaiReadTest.texts(mine).contains(place));
        // PaiReadTest.find returns the list item holding the text, which is opened to reach the
        // detail screen.
        View item = PaiReadTest.find(mine.findViewById(R.id.channel_lv), text);
        PaiReadTest.open(item);
        AticleDetailAct detail = (AticleDetailAct) Screens.follow(mine);
        assertTrue(Screens.runUntil(() -> PaiReadTest.texts(detail).contains(text), 15000));
        assertEquals(2, ((GridView) detail.findViewById(R.id.publish_content_img_grid)).getAdapter().getCount());

        // like it and comment on it
        CheckBox zan = detail.findViewById(R.id.cb_zan);
        // One like from this user brings the count to 1.
        zan.performClick();
        assertTrue(Screens.runUntil(() -> "1".equals(((TextView) detail.findViewById(R.id.tv_zan_count)).getText().toString()), 10000));
        detail.findViewById(R.id.rl_comment).performClick();
        // The comment popup is the detail screen's private commentPopWin field, read after the
        // click.
        View pop = ((PopupWindow) field(detail, "commentPopWin")).getContentView();
        ((EditText) pop.findViewById(R.id.v_b_edittext)).setText("t8 自己先评一句");
        pop.findViewById(R.id.send).performClick();
        assertTrue(Screens.runUntil(() -> PaiReadTest.texts(detail).contains("t8 自己先评一句"), 15000));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // 我参与的 lists it now; deleted, it leaves 我发布的
        MyReadliyshootAct again = Screens.open(MyReadliyshootAct.class, null).get();
        ((android.support.v4.view.ViewPager) again.findViewById(R.id.vpViewPager)).setCurrentItem(1);
        // Page 1's fragment exists only once the pager has made it, so the wait checks for it
        // before reading its texts.
        assertTrue(Screens.runUntil(() -> tab(again, 1) != null && Screens.texts(tab(again, 1)).contains(text), 15000));
        // A one-element array lets the callback report the server's message or the exception.
        String[] msg = new String[1];
        // The post is deleted through the controller with the article id held in
        // ServerConfig.baseArticle.
        ReadliyShootController.getInstance().articleDel(ServerConfig.baseArticle.getArticle_id(), new ObjectCallback<SingleResult<String>>() {
            @Override
            public void onError(okhttp3.Call call, Exception e) {
                msg[0] = e.toString();
            }

            @Override
            public void onResponse(SingleResult<String> r) {
                msg[0] = r.getMessage();
            }
        });
        assertTrue(Screens.runUntil(() -> msg[0] != null, 10000));
        assertEquals("删除成功", msg[0]);
        // A fresh my-posts screen is opened so its list is loaded after the delete.
        MyReadliyshootAct after = Screens.open(MyReadliyshootAct.class, null).get();
        // The user's name on page 0 marks the page as loaded; the post text must then be absent.
        assertTrue(Screens.runUntil(() -> tab(after, 0) != null && Screens.texts(tab(after, 0)).contains("盐都小王"), 15000));
        assertFalse(Screens.texts(tab(after, 0)).contains(text));

        // a comment on the deleted post is refused: the server's word shows, the popup keeps the text, no new floor
        ShadowToast.reset();
        // The toast was reset above, so the wait below sees the refusal and not an earlier toast.
        detail.findViewById(R.id.rl_comment).performClick();
        PopupWindow refused = (PopupWindow) field(detail, "commentPopWin");
        ((EditText) refused.getContentView().findViewById(R.id.v_b_edittext)).setText("t8 删后再评一句");
        refused.getContentView().findViewById(R.id.send).performClick();
        assertTrue(Screens.runUntil(() -> "稿件不存在或已删除".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refused comment leaves the popup open and adds no comment to the detail screen.
        assertTrue(refused.isShowing());
        assertFalse(PaiReadTest.texts(detail).contains("t8 删后再评一句"));
    }

    /**
     * Finds the pager fragment by the tag form android:switcher:<pager id>:<position>; null until
     * that page's fragment exists or while it has no view.
     */
    static View tab(MyReadliyshootAct a, int i) {
        // The tag is built from the vpViewPager id and the page index, e.g. position 1 for the
        // second page.
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpViewPager + ":" + i);
        return f == null ? null : f.getView();
    }

    /** A click the screen's 500 ms double-click guard lets through. */
    static void click(Activity a, View v) {
        // A condition that is never true makes runUntil just run the looper for 600 ms, longer
        // than the 500 ms guard.
        Screens.runUntil(() -> false, 600);
        v.performClick();
    }

    /** Opens the screen a was sent to for a result, and hands its result back to a. */
    static void result(Activity a) throws Exception {
        // The request is only peeked, leaving the started activity for Screens.follow to open.
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(a).peekNextStartedActivityForResult();
        assertNotNull(req);
        Activity next = Screens.follow(a);
        // A screen that already finished holds its result; otherwise the first row of its list is
        // clicked to choose.
        if (!next.isFinishing()) {
            ListView l = next.findViewById(R.id.listview);
            assertTrue(Screens.runUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0, 10000));
            l.performItemClick(null, 0, 0);
        }
        // Robolectric routes no results between activities, so the result code and data are
        // delivered to a by hand with the request's intent.
        shadowOf(a).receiveResult(req.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
    }

    /**
     * Reads a private field by name and returns its value.
     */
    static Object field(Object o, String name) {
        try {
            // getDeclaredField sees only fields declared on the object's own class, not inherited
            // ones; any failure is rethrown unchecked.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Calls a method by name and returns what it gives back.
     */
    static Object call(Object o, String m) {
        try {
            // getMethod finds only public methods, inherited ones included, and here only with no
            // arguments; any failure is rethrown unchecked.
            return o.getClass().getMethod(m).invoke(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
