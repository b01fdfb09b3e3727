/*
 * Checks the weekly ranking screen after signing in through PrizesTest.signIn. The rows are read
 * from the list adapter to confirm that totals never rise down the list, that the expected leader
 * comes first and the signed-in player is listed, and that the 我的名次 line matches the rank of the
 * row flagged as self.
 */
package com.zgtv.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrirex.activity.NXPHBActivity;
import com.jalrirex.model.RankItemStruct;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Test
    public void weeklyRankingListsPlayersAndMyPlace() throws Exception {
        PrizesTest.signIn("盐都小王", "123456");
        Activity phb = Screens.open(NXPHBActivity.class, new Intent()).get();
        ListView list = phb.findViewById(R.id.con_listview);
        TextView mine = phb.findViewById(R.id.wdpm_tv);
        assertTrue(Screens.runUntil(() -> list.getAdapter() != null && mine.getText().length() > 0, 10000));
        List<String> names = new ArrayList<>();
        // Starting at Long.MAX_VALUE lets the first row pass the ordering check.
        long last = Long.MAX_VALUE;
        String myRank = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Adapter items that are not RankItemStruct rows are skipped.
            if (!(o instanceof RankItemStruct)) continue;
            RankItemStruct r = (RankItemStruct) o;
            names.add(r.fu_name);
            // Totals must be non-increasing: each row's fum_gold_total is at most the one before
            // it.
            assertTrue(Long.parseLong(r.fum_gold_total) <= last);
            last = Long.parseLong(r.fum_gold_total);
            // The row with isSelf "1" gives the rank that the 我的名次 line must show.
            if ("1".equals(r.isSelf)) myRank = r.rank;
        }
        assertEquals("釜溪河畔", names.get(0));
        assertTrue(names.contains("盐都小王"));
        // The line break in the label is replaced with a space before comparing.
        assertEquals("我的名次 第" + myRank + "名", mine.getText().toString().replace("\n", " "));
        assertTrue(((TextView) phb.findViewById(R.id.my_orange)).getText().toString().contains("剩余橙子总量："));
    }
}
