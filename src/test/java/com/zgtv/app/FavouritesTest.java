/*
 * Takes one video item through the favourite and history lists. After signing in, it opens item
 * 504/5401, adds it as a favourite, then visits the favourites and history rows of the user
 * centre. For each list it checks the screen title, the single entry, the date column, the click
 * target and deletion. Before the item loads, the article stub's description is edited to contain
 * '@', and the titles must still come back intact. The delete helper drives the row's long-press
 * dialog and then idles the main looper, so the deletion has run before the assertions.
 */
package com.zgtv.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrirex.activity.VideoDBActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.activity.user.UserWatchHisActivity;
import com.jalrirex.model.ContentStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Favourite, bookmark and watch history from a video item; listed and deleted in the user screens. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void addFromVideoThenListAndDelete() throws Exception {
        Screens.serversUp();
        // the item's description holds the history's field separator
        for (com.google.gson.JsonObject a : stubs.server.AppServer.list("articles"))
            if ("5401".equals(a.get("id").getAsString())) a.addProperty("description", "盐井的故事@自流井");
        CommentsTest.signIn("盐都小王", "123456");
        Intent in = new Intent().putExtra("catID", "504").putExtra("conID", "5401").putExtra("source", "zigong");
        VideoDBActivity v = Screens.open(VideoDBActivity.class, in).get();
        // Opening the video may raise the mobile-data prompt, and its OK button lets playback go
        // on; if no dialog is showing, nothing is clicked.
        Dialog wifi = ShadowDialog.getLatestDialog();
        if (wifi != null && wifi.isShowing()) wifi.findViewById(R.id.button_ok).performClick();
        // The item counts as loaded once its name view shows the episode title.
        assertTrue(Screens.runUntil(() -> "盐都故事 第一集".equals(CommentsTest.text(v.getWindow().getDecorView(), R.id.l_v_name_tv)), 10000));

        // The only sign that the favourite was saved is the toast, so the test waits for it.
        v.findViewById(R.id.p_t_sc).performClick();
        assertTrue(Screens.runUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        v.findViewById(R.id.close_iv).performClick();
        // runUntil with a condition that never holds serves as a plain 1.5 second wait after the
        // player is closed.
        Screens.runUntil(() -> false, 1500);

        // the user centre's rows open the two lists
        Activity centre = Screens.open(UserCenterActivity.class, null).get();
        // Both rows are handled alike: the row's first text becomes the expected header title of
        // the screen it opens.
        for (int row : new int[]{R.id.wdsc_ll, R.id.lsjl_ll}) {
            String word = Screens.texts(centre.findViewById(row)).get(0);
            centre.findViewById(row).performClick();
            Activity a = Screens.follow(centre);
            assertEquals(word, CommentsTest.text(a.getWindow().getDecorView(), R.id.headTitle));
            ListView lv = a.findViewById(R.id.con_listview);
            // The row's word is the failure message, naming which list did not fill to exactly one
            // entry.
            assertTrue(word, Screens.runUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1, 10000));
            assertEquals("盐都故事 第一集", ((ContentStruct) lv.getAdapter().getItem(0)).getTitle());
        // The 300 ms pause lets the list create its first child view before the date column is
        // read.
        Screens.runUntil(() -> false, 300);
        // The date must have the yyyy-MM-dd form: four digits, then two, then two.
        assertTrue(((TextView) lv.getChildAt(0).findViewById(R.id.updatetime_tv)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
            // A click on the row must start the item again; only the conID extra of the next
            // started activity is compared.
            shadowOf(lv).performItemClick(0);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals("5401", next.getStringExtra("conID"));
            delete(lv);
            assertTrue(Screens.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertEquals(0, lv.getAdapter().getCount());
            // A fresh instance of the same screen, with nothing left, must report 无数据... by toast
            // after the 1.5 second wait.
            Activity again = Screens.open(a.getClass(), null).get();
            Screens.runUntil(() -> false, 1500);
            assertEquals("无数据...", ShadowToast.getTextOfLatestToast());
        }

        // A separately opened UserWatchHisActivity must list the item and then delete it the same
        // way.
        UserWatchHisActivity h = Screens.open(UserWatchHisActivity.class, null).get();
        ListView lv = h.findViewById(R.id.con_listview);
        assertEquals("盐都故事 第一集", ((ContentStruct) lv.getAdapter().getItem(0)).getTitle());
        Screens.runUntil(() -> false, 300);
        assertTrue(((TextView) lv.getChildAt(0).findViewById(R.id.updatetime_tv)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        delete(lv);
        assertEquals(0, lv.getAdapter().getCount());
        Screens.open(UserWatchHisActivity.class, null);
        assertEquals("无数据...", ShadowToast.getTextOfLatestToast());
    }

    /** Long-presses the first row and confirms the app's delete dialog. */
    static void delete(ListView lv) {
        // Calls the long-click listener directly with row 0's view, position 0 and id 0, as a long
        // press on the first row would.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm click, so callers can check
        // the adapter straight away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
