package com.zgtv.app;

import android.support.v7.widget.RecyclerView;

import com.jalrirex.readilyshoot.ReadilyshootHomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PaiReadTest {

    @Test
    public void readPosts() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Screens.serversUp();
        ReadilyshootHomeAct home = Screens.open(ReadilyshootHomeAct.class, null).get();
        RecyclerView list = home.findViewById(R.id.recycleview_ssp);
        Screens.runUntil(() -> list.getAdapter().getItemCount() > 3, 15000);
        list.measure(0, 0); list.layout(0, 0, 480, 4000);
        System.out.println("TEXTS " + Screens.texts(home.getWindow().getDecorView()));
    }
}
