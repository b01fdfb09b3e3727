package com.zgtv.app;

import android.content.Intent;
import android.widget.TextView;

import com.jalrirex.activity.PicsWatchGalleryActivity;
import com.jalrirex.activity.TxtImgNewActivity;
import com.jalrirex.activity.ZhuanTiSmallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: reading an item: a picture set with its captions and like, and a news page's text. */
@RunWith(RobolectricTestRunner.class)
public class ReadItemTest {

    /** The extras AppUtil.conSwitchType puts on the intent it opens for a list item. */
    static Intent item(Class<?> cls, String catID, String conID) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("catID", catID).putExtra("conID", conID)
                .putExtra("pageName", "视野").putExtra("source", "zigong");
    }

    @Test
    public void pictureSetShowsCaptionsAndCountsLikes() throws Exception {
        Screens.serversUp();
        PicsWatchGalleryActivity a = Screens.open(PicsWatchGalleryActivity.class, item(PicsWatchGalleryActivity.class, "24", "2401")).get();
        TextView title = a.findViewById(R.id.titTv), count = a.findViewById(R.id.zan_count);
        Screens.runUntil(() -> "千年盐井桑海井".equals(title.getText().toString()), 10000);
        assertEquals("千年盐井桑海井", title.getText().toString());
        assertEquals("井架", ((TextView) a.findViewById(R.id.descTv)).getText().toString());
        assertEquals(" | 2", ((TextView) a.findViewById(R.id.pageNumCount)).getText().toString());
        assertEquals("0", count.getText().toString());

        a.findViewById(R.id.zan_layout).performClick(); // like
        Screens.runUntil(() -> "1".equals(count.getText().toString()), 10000);
        assertEquals("1", count.getText().toString());
        a.findViewById(R.id.zan_layout).performClick(); // take it back
        Screens.runUntil(() -> "0".equals(count.getText().toString()), 10000);
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void newsPageShowsText() throws Exception {
        Screens.serversUp();
        TxtImgNewActivity a = Screens.open(TxtImgNewActivity.class, item(TxtImgNewActivity.class, "10", "1001")).get();
        TextView title = a.findViewById(R.id.titTv);
        Screens.runUntil(() -> title.getText().length() > 0, 10000);
        assertEquals("要闻", title.getText().toString());
        String html = shadowOf((android.webkit.WebView) a.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("自贡国际恐龙灯会今晚开幕"));
    }

    @Test
    public void specialTopicListsItsItems() throws Exception {
        Screens.serversUp();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ZhuanTiSmallActivity.class).putExtra("catId", "31")
                .putExtra("title", "灯会专题").putExtra("source", "zigong").putExtra("pageName", "视野_灯会专题"); // as AppUtil.catSwitchAct
        ZhuanTiSmallActivity a = Screens.open(ZhuanTiSmallActivity.class, i).get();
        android.view.View root = a.getWindow().getDecorView();
        Screens.runUntil(() -> Screens.texts(root).contains("灯会观灯指南"), 10000);
        assertTrue(Screens.texts(root).toString(), Screens.texts(root).containsAll(java.util.List.of("灯会专题", "灯会观灯指南")));
    }

    @Test
    public void announcementsListed() throws Exception {
        Screens.serversUp();
        android.app.Activity a = Screens.open(com.jalrirex.activity.GgInfoActivity.class, null).get();
        android.view.View root = a.getWindow().getDecorView();
        Screens.runUntil(() -> Screens.texts(root).contains("春节期间部分节目时间调整。"), 10000);
        assertTrue(Screens.texts(root).toString(), Screens.texts(root).containsAll(java.util.List.of("公告信息", "公告", "春节期间部分节目时间调整。")));
    }

    @Test
    public void chefRecommendsListed() throws Exception {
        Screens.serversUp();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.jalrirex.activity.RecommendActivity.class).putExtra("STORE_ID", "1"); // as ShopDeatailActivity
        android.app.Activity a = Screens.open(com.jalrirex.activity.RecommendActivity.class, i).get();
        android.view.View root = a.getWindow().getDecorView();
        Screens.runUntil(() -> Screens.texts(root).contains("冷吃兔"), 10000);
        java.util.List<String> seen = Screens.texts(root);
        assertTrue(seen.toString(), seen.containsAll(java.util.List.of("主厨推荐菜", "火边子牛肉", "冷吃兔")) && !seen.contains("水煮牛肉"));
    }
}
