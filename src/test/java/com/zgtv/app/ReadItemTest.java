/*
 * Opens single content screens with the intents the app builds, against the servers
 * Screens.serversUp starts. It checks what each screen loads: picture captions and likes, a news
 * item's web text and image bridge, the registration agreement and about pages, a topic list,
 * announcements and a store's recommended dishes. Web pages are read from the WebView shadow's
 * last loadDataWithBaseURL data, because Robolectric does not render them. tapToPage combines the
 * visible texts with that HTML so one contains check covers both.
 */
package com.zgtv.app;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrirex.activity.PicsWatchGalleryActivity;
import com.jalrirex.activity.ScaleImageViewActivity;
import com.jalrirex.activity.TxtImgActivity;
import com.jalrirex.activity.WelcomeActivity;
import com.jalrirex.activity.ZhuanTiSmallActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.view.XHomeViewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Reading an item: a picture set with its captions and like, a news item's text and pictures, announcements, the agreement and about pages. */
@RunWith(RobolectricTestRunner.class)
public class ReadItemTest {

    /** The extras AppUtil.conSwitchType puts on the intent it opens for a list item. */
    static Intent item(Class<?> cls, String catID, String conID) {
        // The intent targets the given class and carries catID and conID along with the fixed
        // pageName and source extras.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("catID", catID).putExtra("conID", conID)
                .putExtra("pageName", "视野").putExtra("source", "zigong");
    }

    @Test
    public void pictureSetShowsCaptionsAndCountsLikes() throws Exception {
        Screens.serversUp();
        PicsWatchGalleryActivity a = Screens.open(PicsWatchGalleryActivity.class, item(PicsWatchGalleryActivity.class, "24", "2401")).get();
        TextView title = a.findViewById(R.id.titTv), count = a.findViewById(R.id.zan_count);
        // This wait is not asserted; the assertEquals that follows reports the actual title if it
        // never arrives.
        Screens.runUntil(() -> "千年盐井桑海井".equals(title.getText().toString()), 10000);
        assertEquals("千年盐井桑海井", title.getText().toString());
        assertEquals("井架", ((TextView) a.findViewById(R.id.descTv)).getText().toString());
        // The page counter reads " | 2" for a set of two pictures.
        assertEquals(" | 2", ((TextView) a.findViewById(R.id.pageNumCount)).getText().toString());
        assertEquals("0", count.getText().toString());

        // The like count starts at 0, becomes 1 after one tap and returns to 0 after a second tap,
        // so the second tap withdraws the like.
        a.findViewById(R.id.zan_layout).performClick(); // like
        Screens.runUntil(() -> "1".equals(count.getText().toString()), 10000);
        assertEquals("1", count.getText().toString());
        a.findViewById(R.id.zan_layout).performClick(); // take it back
        Screens.runUntil(() -> "0".equals(count.getText().toString()), 10000);
        assertEquals("0", count.getText().toString());
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Activity.class, RealTabHost.NoSandbox.class})
    public void newsItemShowsItsTextAndPictures() throws Exception {
        Screens.serversUp();
        WelcomeActivity welcome = Screens.open(WelcomeActivity.class, null).get();
        // The welcome screen starts the home tab activity after a delay, so the test waits up to
        // 20000 ms for that intent.
        Screens.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 20000);
        TabActivity home = (TabActivity) Screens.follow(welcome);
        // The channel list sits inside an XHomeViewNew in the current tab's activity, found
        // through ColumnsTest.find.
        ListView list = ColumnsTest.find(home.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView(), XHomeViewNew.class).findViewById(R.id.channel_lv);
        Screens.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 15000);
        int pos = 0;
        while (!"自贡国际恐龙灯会今晚开幕".equals(((ContentStruct) list.getAdapter().getItem(pos)).getTitle())) pos++;
        // getView(pos, null, list) builds a fresh row view for the click, and pos is passed as
        // both position and id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos); // tap the news item
        TxtImgActivity a = (TxtImgActivity) Screens.follow(home);
        WebView wv = a.findViewById(R.id.wv);
        // Waits for the page HTML to be loaded through loadDataWithBaseURL.
        Screens.runUntil(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null, 10000);
        assertTrue(Screens.texts(a.getWindow().getDecorView()).containsAll(List.of("自贡国际恐龙灯会今晚开幕", "来源：城市电视")));
        String html = shadowOf(wv).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("本届灯会共展出灯组一百余组。"));

        // the page's script hands a tapped picture to the bridge, which opens the viewer
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(html);
        assertTrue(html, img.find());
        ((TxtImgActivity.JavascriptInterface) shadowOf(wv).getJavascriptInterface("imagelistner")).openImage(img.group(1));
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ScaleImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://app.citytv.example/uploads/a1001_1.png", viewer.getStringExtra("imgUrl"));
    }

    /** Taps the view and returns the text of the page (TxtImgActivity or TxtImgNewActivity) it opens. */
    static String tapToPage(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Activity page = Screens.follow(from);
        WebView wv = page.findViewById(R.id.wv);
        Screens.runUntil(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null, 10000);
        return Screens.texts(page.getWindow().getDecorView()) + shadowOf(wv).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void agreementAndAboutShowTheirPages() throws Exception {
        Screens.serversUp();
        // Signed out, the user centre offers the 登录 / 注册 row that leads to registration.
        com.jalrirex.util.common.UserUtil.clearUser();
        Activity centre = Screens.open(UserCenterActivity.class, null).get(); // signed out: 登录 / 注册 → 注册 → 用户注册协议
        // The chain goes from the user centre to the login screen, then to registration, then to
        // the agreement link.
        String reg = tapToPage(StartTest.tapRow(StartTest.tapRow(centre, "登录 / 注册"), "注册"), R.id.reg_protocol_tv);
        assertTrue(reg, reg.contains("用户注册即表示同意遵守本协议"));
        // The same user centre activity is used again to reach the about page.
        String about = tapToPage(StartTest.tapRow(centre, "关于"), R.id.gywm_ll);
        assertTrue(about, about.contains("城市电视客户端是本市电视台的新闻与视听服务平台"));
    }

    @Test
    public void specialTopicListsItsItems() throws Exception {
        Screens.serversUp();
        // catId 31 with the title and page extras opens the 灯会专题 topic.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ZhuanTiSmallActivity.class).putExtra("catId", "31")
                .putExtra("title", "灯会专题").putExtra("source", "zigong").putExtra("pageName", "视野_灯会专题"); // as AppUtil.catSwitchAct
        ZhuanTiSmallActivity a = Screens.open(ZhuanTiSmallActivity.class, i).get();
        android.view.View root = a.getWindow().getDecorView();
        Screens.runUntil(() -> Screens.texts(root).contains("灯会观灯指南"), 10000);
        // Both the topic title and one of its items must be shown.
        assertTrue(Screens.texts(root).toString(), Screens.texts(root).containsAll(java.util.List.of("灯会专题", "灯会观灯指南")));
    }

    @Test
    public void announcementsListed() throws Exception {
        Screens.serversUp();
        android.app.Activity a = Screens.open(com.jalrirex.activity.GgInfoActivity.class, null).get();
        android.view.View root = a.getWindow().getDecorView();
        Screens.runUntil(() -> Screens.texts(root).contains("春节期间部分节目时间调整。"), 10000);
        assertTrue(Screens.texts(root).toString(), Screens.texts(root).containsAll(java.util.List.of("公告信息", "公告", "春节期间部分节目时间调整。")));
        ListView list = ColumnsTest.find(root, ListView.class);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // tap the announcement (after the list's header row)
        Activity page = Screens.follow(a);
        Screens.runUntil(() -> Screens.texts(page.getWindow().getDecorView()).contains("春节期间节目调整公告"), 10000);
        // The announcement body is read from the WebView's loaded HTML rather than from the
        // visible texts.
        String html = shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("除夕至初三的晚间新闻顺延至二十二点播出。"));
    }

    @Test
    public void chefRecommendsListed() throws Exception {
        Screens.serversUp();
        // STORE_ID 1 selects the store whose recommended dishes are listed.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.jalrirex.activity.RecommendActivity.class).putExtra("STORE_ID", "1"); // as ShopDeatailActivity
        android.app.Activity a = Screens.open(com.jalrirex.activity.RecommendActivity.class, i).get();
        android.view.View root = a.getWindow().getDecorView();
        Screens.runUntil(() -> Screens.texts(root).contains("冷吃兔"), 10000);
        java.util.List<String> seen = Screens.texts(root);
        // Two dishes must be listed and 水煮牛肉 must not be, so only this store's recommendations are
        // shown.
        assertTrue(seen.toString(), seen.containsAll(java.util.List.of("主厨推荐菜", "火边子牛肉", "冷吃兔")) && !seen.contains("水煮牛肉"));
    }
}
