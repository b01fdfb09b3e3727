/*
 * Robolectric tests that drive the takeout screens end to end against the servers started by
 * Screens.serversUp(). They cover liking a shop, booking a table, the two order lists, being
 * refused when signed out or with a past time, and commenting on a shop and opening a dish. Each
 * step acts on a view, or signs in through the app's own RequestDataTask. Server answers arrive
 * later, so checks poll with Screens.runUntil under a 15-second limit. Screens.follow then picks
 * up the activity that the previous one started. The signed-in user is held by UserUtil, which
 * login() fills and refusals() clears.
 */
package com.zgtv.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoto.net.NetCallBack;
import com.jalrirex.security.SecTool;
import com.jalrirex.activity.DiningDeatailActivity;
import com.jalrirex.activity.DishesDetailActivity;
import com.jalrirex.activity.MyBookingActivity;
import com.jalrirex.activity.MyBookingPreActivity;
import com.jalrirex.activity.MymsgActivity;
import com.jalrirex.activity.RecommendActivity;
import com.jalrirex.activity.ShopDeatailActivity;
import com.jalrirex.activity.TakeOutMainActivity;
import com.jalrirex.activity.user.CommentActivity;
import com.jalrirex.activity.user.MyReceiveMsgActivity;
import com.jalrirex.activity.user.ReceiveMsgListFragment;
import com.jalrirex.activity.user.SendMsgListFragment;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.request.LoginReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.common.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Shops, likes, rating a shop and a dish, booking a table, my orders and the shop's side. */
@RunWith(RobolectricTestRunner.class)
public class TakeoutTest {

    /** Signs in through the app's own login request, as LoginActivity sends it. */
    private static void login(String name, String pwd) {
        // The success callback stores the returned UserInfo. Errors are dropped, so a failed
        // sign-in only shows up as the timeout below.
        new RequestDataTask(new NetCallBack() {
            @Override
            public void onSuccess(Object... o) { UserUtil.saveUser(((SingleResult<UserInfo>) o[0]).getData()); }
            @Override
            public void onError(Object... o) { }
        }).execute(ServerPath.USER_CENTER_LOGIN, new LoginReq(SecTool.encode(new String[]{name, pwd}), ""));
        // Polls UserUtil.isLogin for up to 15 s, so a failed login fails the test here rather than
        // at a later screen.
        assertTrue(Screens.runUntil(UserUtil::isLogin, 15000));
    }

    /** Lays the list out and clicks its row (header rows counted), as a tap would. */
    private static void clickRow(ListView list, int row) {
        // A ListView in a test has no child views until it is measured and laid out. The width is
        // exactly 480 and the height at most 4000, so that getChildAt(row) returns a row instead
        // of null. The row index counts visible children, header rows included.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        list.getChildAt(row).performClick();
    }

    /**
     * Finds the attached fragment of the given class and returns its listview. Without such a
     * fragment it returns null, and the caller's first getAdapter() throws.
     */
    private static ListView list(MymsgActivity a, Class<?> page) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return f.getView().findViewById(R.id.listview);
        return null;
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * The expected string goes first, so a run with no toast yet gives false rather than throwing.
     */
    private static boolean toast(String s) { return s.equals(ShadowToast.getTextOfLatestToast()); }

    /**
     * Lays out the whole window the same way clickRow does, so list rows exist before their texts
     * are collected. The match is on one exact string.
     */
    private static boolean shows(Activity a, String s) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, 4000);
        return Screens.texts(root).contains(s);
    }

    @Test
    public void likeBookAndOrders() throws Exception {
        Screens.serversUp();
        login("盐都小王", "123456");
        TakeOutMainActivity main = Screens.open(TakeOutMainActivity.class, null).get();
        ListView shops = main.findViewById(R.id.listview);
        // Waits for both the adapter (4 shops) and the laid-out rows. Data can arrive before the
        // rows are created, and touching child 1 needs a real row.
        assertTrue(Screens.runUntil(() -> shops.getAdapter().getCount() == 4 && shops.getChildCount() == 4, 15000));
        Screens.touch(shops.getChildAt(1));
        Activity shop = Screens.follow(main);
        assertTrue(shop instanceof ShopDeatailActivity);
        // The second shop starts at 12 likes in the server's data. Each like or unlike below moves
        // that count by one.
        assertTrue(Screens.runUntil(() -> text(shop, R.id.tv_zan).equals("已赞：12"), 15000));
        assertEquals("[自流井区]盐都火边子牛肉馆", text(shop, R.id.tv_area));
        assertEquals("火边子牛肉、冷吃兔", text(shop, R.id.tv_dish));

        // like: counted on the server, shown on the shop and on its row in the list
        shop.findViewById(R.id.ll_zan).performClick();
        // The first press likes the shop (12 → 13), the second unlikes it (back to 12), and the
        // third likes it again. The shop therefore ends at 13 on the server.
        assertTrue(Screens.runUntil(() -> toast("点赞成功"), 15000));
        assertEquals("已赞：13", text(shop, R.id.tv_zan));
        // the broadcast to the list is delivered after the toast
        assertTrue(Screens.runUntil(() -> ((TextView) shops.getChildAt(1).findViewById(R.id.tv_zan)).getText().toString().equals("已赞：13"), 15000));

        shop.findViewById(R.id.ll_zan).performClick();
        assertTrue(Screens.runUntil(() -> toast("已取消点赞"), 15000));
        assertEquals("已赞：12", text(shop, R.id.tv_zan));
        shop.findViewById(R.id.ll_zan).performClick();
        assertTrue(Screens.runUntil(() -> toast("点赞成功"), 15000));

        // book a table for tomorrow
        shop.findViewById(R.id.btn_book).performClick();
        Activity book = Screens.follow(shop);
        assertTrue(book instanceof MyBookingActivity);
        // The booking time is 86400000 ms (24 hours) ahead, written as "yyyy-MM-dd HH:mm". It is
        // set straight into tv_time, bypassing any picker, and is later compared as the same
        // string on two screens.
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        ((EditText) book.findViewById(R.id.et_mobile)).setText("13812345678");
        ((EditText) book.findViewById(R.id.et_connect)).setText("张订座");
        ((TextView) book.findViewById(R.id.tv_time)).setText(when);
        ((EditText) book.findViewById(R.id.et_note)).setText("靠窗");
        book.findViewById(R.id.btn_commit).performClick();
        assertTrue(Screens.runUntil(() -> toast("预订成功"), 15000));
        Activity pre = Screens.follow(book);
        assertTrue(pre instanceof MyBookingPreActivity);
        assertEquals("张订座", text(pre, R.id.tv_connect));
        assertEquals(when, text(pre, R.id.tv_time));
        assertEquals("1", text(pre, R.id.tv_count));

        // my orders: the booking is listed for me, and for the shop (this user owns shop 1)
        MymsgActivity msg = Screens.open(MymsgActivity.class, null).get();
        // Both lists are looked up while the first tab shows. They are polled separately because
        // each fragment loads its own data.
        ListView sent = list(msg, SendMsgListFragment.class), received = list(msg, ReceiveMsgListFragment.class);
        assertTrue(Screens.runUntil(() -> sent.getAdapter().getCount() == 2, 15000));
        ((ViewGroup) msg.findViewById(R.id.pagertab)).getChildAt(1).performClick();
        assertTrue(Screens.runUntil(() -> received.getAdapter().getCount() == 2, 15000));
        assertTrue(shows(msg, "联系人：张订座"));
        assertTrue(shows(msg, "盐都火边子牛肉馆"));
        // Lays the list out so that row 1 exists, then taps its rl_middle part, which opens the
        // order detail.
        clickRow(received, 1);
        received.getChildAt(1).findViewById(R.id.rl_middle).performClick();
        Activity detail = Screens.follow(msg);
        assertTrue(detail instanceof MyReceiveMsgActivity);
        assertTrue(Screens.runUntil(() -> text(detail, R.id.tv_mobile).equals("13812345678"), 15000));
        assertEquals("靠窗", text(detail, R.id.tv_note));
        assertEquals(when, text(detail, R.id.tv_time));

        // delete it from my orders: edit, tap the row's delete
        ((ViewGroup) msg.findViewById(R.id.pagertab)).getChildAt(0).performClick();
        // headRight puts the sent list into edit mode, and rl_right on row 1 is that row's delete
        // control.
        msg.findViewById(R.id.headRight).performClick();
        clickRow(sent, 1);
        sent.getChildAt(1).findViewById(R.id.rl_right).performClick();
        assertTrue(Screens.runUntil(() -> toast("删除成功"), 15000));
        assertTrue(Screens.runUntil(() -> shows(msg, "暂时还没有订单~"), 15000));
        // A freshly opened screen must also be empty, which checks that the delete was kept by the
        // server and not only removed from the adapter.
        MymsgActivity again = Screens.open(MymsgActivity.class, null).get();
        assertTrue(Screens.runUntil(() -> shows(again, "暂时还没有订单~"), 15000));
    }

    @Test
    public void refusals() throws Exception {
        Screens.serversUp();
        // Starts signed out, whatever an earlier test left in UserUtil.
        UserUtil.clearUser();
        ShopDeatailActivity shop = Screens.open(ShopDeatailActivity.class, new Intent().putExtra(ShopDeatailActivity.STORE_ID, "3")).get();
        assertTrue(Screens.runUntil(() -> text(shop, R.id.tv_area).contains("富顺豆花饭"), 15000));
        // Signed out, booking is refused at once with a toast, and the next activity started is
        // LoginActivity. Both are read synchronously, without polling.
        shop.findViewById(R.id.btn_book).performClick();
        assertEquals("请先登录后再订位", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        MymsgActivity msg = Screens.open(MymsgActivity.class, null).get();
        // Signed out, the orders screen shows its toast and the empty-list text together.
        assertTrue(Screens.runUntil(() -> toast("请先登录") && shows(msg, "暂时还没有订单~"), 15000));

        // signed in, the time left at now is already past
        login("盐都小王", "123456");
        MyBookingActivity book = Screens.open(MyBookingActivity.class, new Intent().putExtra("STORE_ID", "3")).get();
        ((EditText) book.findViewById(R.id.et_mobile)).setText("13812345678");
        ((EditText) book.findViewById(R.id.et_connect)).setText("李");
        // tv_time is left at its initial value, which is already past by the time of the tap. The
        // refusal toast is checked right after the click, without polling.
        book.findViewById(R.id.btn_commit).performClick();
        assertEquals("预订时间已过期，请重新选择", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateShopAndDish() throws Exception {
        Screens.serversUp();
        // CURRENT_POSITION 1 is passed along with store 2.
        Intent i = new Intent().putExtra(ShopDeatailActivity.STORE_ID, "2").putExtra(ShopDeatailActivity.CURRENT_POSITION, 1);
        ShopDeatailActivity shop = Screens.open(ShopDeatailActivity.class, i).get();
        assertTrue(Screens.runUntil(() -> text(shop, R.id.tv_area).contains("盐帮鲜锅兔"), 15000));
        // tv_look opens the dining page. The comment typed there must appear in its list once
        // submitted.
        shop.findViewById(R.id.tv_look).performClick();
        Activity dining = Screens.follow(shop);
        assertTrue(dining instanceof DiningDeatailActivity);
        ((EditText) dining.findViewById(R.id.edittext)).setText("兔子很鲜，推荐");
        dining.findViewById(R.id.tv_submit).performClick();
        ListView comments = dining.findViewById(R.id.listview);
        assertTrue(Screens.runUntil(() -> shows(dining, "兔子很鲜，推荐"), 15000));

        // tv_more opens the full comment list, which must contain the same new comment.
        dining.findViewById(R.id.tv_more).performClick();
        Activity all = Screens.follow(dining);
        assertTrue(all instanceof CommentActivity);
        assertTrue(Screens.runUntil(() -> shows(all, "兔子很鲜，推荐"), 15000));

        // Back on the shop page, rl_img_detail opens the recommended dishes. More than one item
        // must load before row 1 can be tapped.
        shop.findViewById(R.id.rl_img_detail).performClick();
        Activity rec = Screens.follow(shop);
        assertTrue(rec instanceof RecommendActivity);
        ListView dishes = rec.findViewById(R.id.listview);
        assertTrue(Screens.runUntil(() -> dishes.getAdapter().getCount() > 1, 15000));
        clickRow(dishes, 1);
        Activity dish = Screens.follow(rec);
        assertTrue(dish instanceof DishesDetailActivity);
        assertTrue(Screens.runUntil(() -> shows(dish, "现杀现做，仔姜鲜椒爆炒。"), 15000));
    }
}
