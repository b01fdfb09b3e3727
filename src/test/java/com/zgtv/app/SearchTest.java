/*
 * Checks the search flow on SearchValueActivity and SearchResultActivity. It loads the hot words
 * from the server, refuses an empty keyword, and searches by typed text and by a hot word. It
 * re-sorts the results, opens one, and checks the history list filling and clearing. The search
 * screen's controller is kept so pause and resume can make it rebuild its history. titles polls
 * the result list until its ContentStruct rows arrive.
 */
package com.zgtv.app;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrirex.activity.SearchResultActivity;
import com.jalrirex.activity.SearchValueActivity;
import com.jalrirex.model.ContentStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Hot words and history on SearchValueActivity, results on SearchResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchFromHotWordsAndHistory() throws Exception {
        Screens.serversUp();
        ActivityController<SearchValueActivity> c = Screens.open(SearchValueActivity.class, null);
        SearchValueActivity s = c.get();
        android.widget.AbsListView hot = s.findViewById(R.id.reimenguanjianchi);
        // The hot word list must hold exactly five entries; the one at position 4 is the word
        // typed below.
        assertTrue(Screens.runUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 5, 10000));
        assertEquals("恐龙", hot.getAdapter().getItem(4));

        s.findViewById(R.id.headRight).performClick();
        // Read without running the looper, so the empty-keyword toast must be shown during the
        // click itself.
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) s.findViewById(R.id.headTitle)).setText("恐龙");
        s.findViewById(R.id.headRight).performClick();
        Activity r = Screens.follow(s);
        assertTrue(r instanceof SearchResultActivity);
        assertEquals(List.of("周末去哪儿：恐龙博物馆", "自贡国际恐龙灯会今晚开幕"), titles(r));
        r.findViewById(R.id.rd_rq).performClick();
        assertEquals(List.of("自贡国际恐龙灯会今晚开幕", "周末去哪儿：恐龙博物馆"), titles(r));
        // Position 1 in the re-sorted list must open the item with conID 1001.
        shadowOf((ListView) r.findViewById(android.R.id.list)).performItemClick(1);
        assertEquals("1001", shadowOf(r).getNextStartedActivity().getStringExtra("conID"));

        // Pausing and resuming the search screen is what makes the history list show the word just
        // searched.
        c.pause().resume();
        ListView his = s.findViewById(R.id.sousuolishi);
        assertEquals("恐龙", his.getAdapter().getItem(0));

        shadowOf(hot).performItemClick(1);
        Activity r2 = Screens.follow(s);
        assertEquals(List.of("水煮牛肉"), titles(r2));

        c.pause().resume();
        assertTrue(his.getAdapter().getCount() > 0);
        s.findViewById(R.id.clear_btn).performClick();
        // Clearing removes the adapter itself rather than emptying it, and the next resume must
        // not restore it.
        assertNull("清除 left the history", his.getAdapter());
        c.pause().resume();
        assertNull(his.getAdapter());
    }

    /** The result titles once the search has come back. */
    static List<String> titles(Activity r) {
        // Each poll clears out first, so a retry never duplicates titles. Rows that are not
        // ContentStruct are skipped. On timeout an empty list comes back, and the caller's
        // assertEquals fails.
        ListView lv = r.findViewById(android.R.id.list);
        List<String> out = new ArrayList<>();
        Screens.runUntil(() -> {
            out.clear();
            ListAdapter a = lv.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++)
                if (a.getItem(i) instanceof ContentStruct) out.add(((ContentStruct) a.getItem(i)).getTitle());
            return !out.isEmpty();
        }, 10000);
        return out;
    }
}
