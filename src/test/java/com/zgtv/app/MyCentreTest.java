/*
 * Exercises the user centre and the screens reached from it: messages, addresses, settings, about
 * with its upgrade check, and a menu strip filled from the server, all against the test servers
 * under Robolectric. Each test starts with the servers up and no user stored. Accounts are made
 * and signed in through the app's own request task (request, newUser, signIn) rather than the
 * login screen, and UserUtil.saveUser switches the stored user to act as someone else. Screens are
 * opened with Screens.open or followed from the last started intent, each asynchronous outcome is
 * awaited with Screens.runUntil, and rows, popups and toasts are read back through small view
 * helpers.
 */
package com.zgtv.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnoto.net.NetCallBack;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrirex.activity.AddAddressActivity;
import com.jalrirex.activity.AddressListActivity;
import com.jalrirex.activity.MymsgActivity;
import com.jalrirex.activity.NXJRCDActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.activity.user.SendMsgListFragment;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.async.MeishiController;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.request.LoginReq;
import com.jalrirex.model.request.RegisterGetcodeReq;
import com.jalrirex.model.request.RegisterReq;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;
import com.jalrirex.security.SecTool;
import com.jalrirex.upgrade.service.DownloadService;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.XHomeViewNew;

import okhttp3.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;
import stubs.server.UserApi;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** User centre, messages, addresses, settings and about. */
@RunWith(RobolectricTestRunner.class)
public class MyCentreTest {

    @Before
    public void up() throws Exception {
        // Clearing the user means each test starts signed out, whatever an earlier test left
        // stored.
        Screens.serversUp();
        UserUtil.clearUser();
    }

    /** Runs one request of the app's own RequestDataTask and returns what its callback got. */
    private static Object request(String url, Object req) {
        // Both callbacks store their first argument, so the result is whatever the task hands back
        // on success or on error.
        final Object[] got = new Object[1];
        new RequestDataTask(new NetCallBack() {
            @Override public void onSuccess(Object... o) { got[0] = o[0]; }
            @Override public void onError(Object... o) { got[0] = o[0]; }
        }).execute(url, req);
        // Polls for up to 15 seconds with the looper running; a null from either callback looks
        // like no answer and fails this assertion.
        assertTrue(Screens.runUntil(() -> got[0] != null, 15000));
        return got[0];
    }

    /** Signs in through the login request (as LoginActivity sends it) and keeps the user as the app does. */
    @SuppressWarnings("unchecked")
    private static UserInfo signIn(String account, String pwd) {
        // Account and password are encoded together by SecTool.encode into the request's first
        // argument; the second argument is empty here.
        SingleResult<UserInfo> r = (SingleResult<UserInfo>) request(ServerPath.USER_CENTER_LOGIN,
                new LoginReq(SecTool.encode(new String[]{account, pwd}), ""));
        // When no user comes back, the server's message is the failure text.
        assertNotNull(r.getMessage(), r.getData());
        UserUtil.saveUser(r.getData());
        return r.getData();
    }

    /** Registers a new phone (as RegActivity does, with the code the server sent) and signs in. */
    private static UserInfo newUser() {
        // 139 followed by eight zero-padded random digits: nextInt giving 4321 yields 13900004321.
        String mobile = "139" + String.format("%08d", new Random().nextInt(100000000));
        // The code request must come first: registration reads the code back through
        // UserApi.lastCode for the "reg" purpose and this mobile.
        request(ServerPath.USER_REGISTER_GETCODE, new RegisterGetcodeReq(mobile, false, "reg"));
        request(ServerPath.USER_CENTER_REGISTER, new RegisterReq(SecTool.encode(new String[]{mobile, "abc123", "abc123"}),
                mobile, UserApi.lastCode("reg", mobile), false, ""));
        return signIn(mobile, "abc123");
    }

    /**
     * Reads the text of a TextView by id; a view of another type throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String popupText() {
        // Only the latest popup counts; a missing or dismissed one gives an empty string, so a
        // wait on its text keeps polling.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? "" : String.join(" ", Screens.texts(p.getContentView()));
    }

    @Test
    public void userCentrePanelsAndCheckIn() throws Exception {
        // As a guest the signed-out panel shows; tapping it only starts LoginActivity, whose
        // intent is checked without opening it.
        Activity guest = Screens.open(UserCenterActivity.class, null).get();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.un_login).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.is_login).getVisibility());
        guest.findViewById(R.id.un_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // newUser leaves the new user signed in, so the centre opened next shows the signed-in
        // panel; a fresh user has claimed 0 days and has money 0.
        UserInfo me = newUser();
        ActivityController<UserCenterActivity> ac = Screens.open(UserCenterActivity.class, null);
        Activity a = ac.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.is_login).getVisibility());
        assertTrue(Screens.runUntil(() -> text(a, R.id.getData).contains("已领0天") && text(a, R.id.money).equals("0"), 15000));
        assertEquals(me.getUsername(), text(a, R.id.userName));
        // The phone is masked as its first three digits, four stars and its last four: 13912345678
        // shows as 139****5678.
        assertEquals(me.getMobile().substring(0, 3) + "****" + me.getMobile().substring(7), text(a, R.id.mobile));

        // Checking in opens a popup with the success message and raises money above 0.
        a.findViewById(R.id.qiandao).performClick();
        assertTrue(Screens.runUntil(() -> popupText().contains("签到成功"), 15000));
        assertTrue(Screens.runUntil(() -> !text(a, R.id.money).equals("0"), 15000));
        // The popup is dismissed so popupText reads only the popup the second check-in opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // a second check-in the same day is refused with the server's word
        a.findViewById(R.id.qiandao).performClick();
        // The second check-in the same day is refused, and the popup shows the server's refusal.
        assertTrue(Screens.runUntil(() -> popupText().contains("今天已经签到过了"), 15000));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // signed out: the sign-in entry and the menu rows show their words, the user's data is gone
        UserUtil.clearUser();
        // Pausing and resuming makes the centre redraw for the signed-out state on the same
        // activity.
        ac.pause().resume();
        java.util.List<String> seen = Screens.texts(a.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.containsAll(java.util.List.of("登录 / 注册", "消息", "我的奖品", "我的收藏", "历史记录", "随手拍", "关于", "设置")));
        assertFalse(seen.toString(), seen.contains(me.getUsername()) || seen.contains(text(a, R.id.money)));
        // Heights above zero show the sign-in entry and the settings row are laid out, not just
        // present in the tree.
        assertTrue(Screens.runUntil(() -> a.findViewById(R.id.un_login).getHeight() > 0 && a.findViewById(R.id.seting_ll).getHeight() > 0, 5000));
    }

    /** The page of MymsgActivity: sent or received. */
    private static View msgPage(Activity a, boolean send) {
        // Sent and received pages are told apart by whether the fragment is a SendMsgListFragment;
        // the first match wins, and null means that page has no fragment yet.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if ((f instanceof SendMsgListFragment) == send) return f.getView();
        return null;
    }

    private static ListView msgList(Activity a, boolean send) {
        View v = msgPage(a, send);
        return v == null ? null : (ListView) v.findViewById(R.id.listview);
    }

    private static int count(ListView lv) {
        // Header rows are subtracted, so 0 means no data rows; a missing list or adapter also
        // counts as 0, which lets waits start before the page has loaded.
        return lv == null || lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount();
    }

    private static View row(ListView lv, int i) {
        // Builds the row view from the adapter, with i counted after the headers, so it works for
        // rows not laid out on screen; clicks on the built view reach the listeners the adapter
        // set on it.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    @Test
    public void messagesSentReceivedAndDeleted() throws Exception {
        UserInfo sender = newUser();
        // The booking time is one day (86400000 ms) from now, formatted to the minute.
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        final String[] booked = new String[1];
        // A booking made through MeishiController with the signed-in user's auth is what creates
        // the message both pages list below.
        MeishiController.getInstance().orderSubmit(false, UserUtil.getOpAuth(), "1", "13912345678", "张小三", when, "4", "靠窗",
                new ObjectCallback<ListResult<String>>() {
                    @Override public void onError(Call call, Exception e) { booked[0] = "" + e; }
                    @Override public void onResponse(ListResult<String> r) { booked[0] = r.getMessage(); }
                });
        assertTrue(Screens.runUntil(() -> booked[0] != null, 15000));
        assertEquals("预订成功", booked[0]);

        Activity centre = Screens.open(UserCenterActivity.class, null).get();
        centre.findViewById(R.id.rl_msg).performClick();
        // Screens.follow opens the activity that the centre has just started.
        Activity msgs = Screens.follow(centre);
        // Exactly one sent message, since this new user has made only this one booking.
        assertTrue(Screens.runUntil(() -> count(msgList(msgs, true)) == 1, 15000));
        View r = row(msgList(msgs, true), 0);
        assertTrue(Screens.texts(r).contains("联系人：张小三"));
        r.findViewById(R.id.rl_middle).performClick();
        Activity detail = Screens.follow(msgs);
        assertTrue(Screens.runUntil(() -> text(detail, R.id.tv_name).equals("张小三"), 15000));
        assertEquals("靠窗", text(detail, R.id.tv_note));

        // not a shop: the received page says so and stays empty
        ((ViewPager) msgs.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the pager is the received page; for a user who is not a shop a toast says so.
        assertTrue(Screens.runUntil(() -> "您还不是商家用户".equals(ShadowToast.getTextOfLatestToast()), 15000));

        // the shop's owner receives the booking
        signIn("盐都小王", "123456");
        // The stored user is now the shop's owner, so this screen loads as that user.
        Activity shop = Screens.open(MymsgActivity.class, null).get();
        ((ViewPager) shop.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The received list may hold earlier bookings too, so only a non-empty list is required
        // and its first row is opened.
        assertTrue(Screens.runUntil(() -> count(msgList(shop, false)) > 0, 15000));
        row(msgList(shop, false), 0).findViewById(R.id.rl_middle).performClick();
        Activity got = Screens.follow(shop);
        assertTrue(Screens.runUntil(() -> text(got, R.id.tv_name).equals("张小三"), 15000));

        // the sender deletes it in edit mode
        UserUtil.saveUser(sender);
        // The sender's saved UserInfo was restored just above, signing them back in with no new
        // request.
        Activity again = Screens.open(MymsgActivity.class, null).get();
        assertTrue(Screens.runUntil(() -> count(msgList(again, true)) == 1, 15000));
        // headRight switches the list into edit mode; rl_right on a row is then clicked to delete
        // that message.
        again.findViewById(R.id.headRight).performClick();
        row(msgList(again, true), 0).findViewById(R.id.rl_right).performClick();
        // The empty-page text appears once the only message is gone.
        assertTrue(Screens.runUntil(() -> Screens.texts(msgPage(again, true)).contains("暂时还没有订单~"), 15000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the activity that one started, keeping its controller (to resume it when a screen above closes). */
    private static ActivityController<Activity> next(Activity from) throws Exception {
        // Takes the next started intent and opens its class by name with that intent, so its
        // extras reach the new activity; with no started intent this throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked") Class<Activity> cls = (Class<Activity>) Class.forName(i.getComponent().getClassName());
        return Screens.open(cls, i);
    }

    private static void pick(Activity areaScreen, String name) {
        // Clicks the first item equal to the name, so the adapter's items must compare equal to
        // strings; no match fails the test.
        ListView lv = (ListView) areaScreen.findViewById(R.id.area_listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (name.equals(lv.getAdapter().getItem(i))) { lv.performItemClick(null, i, i); return; }
        throw new AssertionError("no area " + name);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void addressesAddEditDefaultDelete() throws Exception {
        newUser();
        ActivityController<AddressListActivity> lc = Screens.open(AddressListActivity.class, null);
        AddressListActivity list = lc.get();
        // The list is waited for until onAddress is visible, before any address is added.
        assertTrue(Screens.runUntil(() -> list.findViewById(R.id.onAddress).getVisibility() == View.VISIBLE, 15000));

        // add: the form, the area picked province by province
        addAddress(list, "五星街1号");

        // Pausing and resuming makes the list load again, as on returning from the form.
        lc.pause().resume();
        // Rows sit in the refreshable view inside the pull-to-refresh wrapper, which has header
        // rows that count and row skip.
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        assertTrue(Screens.runUntil(() -> count(lv) == 1, 15000));
        // A row shows province, city, district and street joined without spaces.
        assertTrue(Screens.texts(row(lv, 0)).contains("四川省自贡市自流井区五星街1号"));
        // loaded: no loading word is left, the header offers 编辑 alone
        List<String> shown = Screens.texts(list.getWindow().getDecorView());
        // Once loaded the header offers 编辑 (edit) only, without 完成 (done), and no loading text is
        // left.
        assertTrue(shown.toString(), shown.contains("编辑") && !shown.contains("完成") && !shown.contains("加载中..."));

        // edit, after the app has started again: the address opens filled in; the changed form is saved in its area
        AddAddressActivity.qu = null;
        // The first data row is at child index getHeaderViewsCount(); getChildAt counts laid-out
        // children, so this relies on the list being at its top.
        Screens.touch(lv.getChildAt(lv.getHeaderViewsCount()));
        ActivityController<Activity> ec = next(list);
        Activity edit = ec.get();
        // The edit form opens filled in, with the recipient name typed when the address was added.
        assertEquals("李四", ((EditText) edit.findViewById(R.id.recipient_name)).getText().toString());
        type(edit, R.id.recipient_address, "五星街2号");
        edit.findViewById(R.id.submit_tv).performClick();
        assertTrue(Screens.runUntil(edit::isFinishing, 15000));
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        // Resuming reloads the list, which must still hold one address, now with the changed
        // street.
        lc.pause().resume();
        assertTrue(Screens.runUntil(() -> count(lv) == 1 && Screens.texts(row(lv, 0)).contains("四川省自贡市自流井区五星街2号"), 15000));

        // set default: a second address becomes the first of the list and is handed on
        addAddress(list, "五星街3号");
        lc.pause().resume();
        assertTrue(Screens.runUntil(() -> count(lv) == 2, 15000));
        // Touching the second row's checkbox sets it as the default address.
        Screens.touch(lv.getChildAt(lv.getHeaderViewsCount() + 1).findViewById(R.id.checkBox_set));
        assertTrue(Screens.runUntil(() -> "已设为默认地址".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // The list also starts an activity carrying the chosen address as the "address" extra.
        Intent handed = shadowOf(list).getNextStartedActivity();
        assertEquals("五星街3号", ((UserAddress) handed.getSerializableExtra("address")).getAddress());
        lc.pause().resume();
        // After reloading, the new default is listed first.
        assertTrue(Screens.runUntil(() -> count(lv) == 2 && Screens.texts(row(lv, 0)).contains("四川省自贡市自流井区五星街3号"), 15000));

        // delete in edit mode
        list.findViewById(R.id.headRight).performClick();
        // Deleting row 0 removes the default address, leaving the edited 五星街2号 entry.
        row(lv, 0).findViewById(R.id.delete_address).performClick();
        assertTrue(Screens.runUntil(() -> count(lv) == 1, 15000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // headRight2 leaves edit mode; the one remaining row must still be the edited address.
        list.findViewById(R.id.headRight2).performClick();
        assertTrue(Screens.runUntil(() -> count(lv) == 1 && Screens.texts(row(lv, 0)).contains("四川省自贡市自流井区五星街2号"), 15000));
    }

    /** Adds an address through the list's form, its area picked province by province. */
    static void addAddress(AddressListActivity list, String street) throws Exception {
        // The add button starts the form, which is opened with its controller so it can be resumed
        // after the area screens finish.
        list.findViewById(R.id.add_address).performClick();
        ActivityController<Activity> fc = next(list);
        Activity form = fc.get();
        type(form, R.id.recipient_name, "李四");
        type(form, R.id.recipient_phone, "13988887777");
        type(form, R.id.recipient_postal_code, "643000");
        form.findViewById(R.id.submit_tv).performClick(); // no area picked yet: the form asks for one
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // Each area screen starts the next: the province list opens the city list, which opens the
        // district list.
        form.findViewById(R.id.recipient_area).performClick();
        Activity province = next(form).get();
        pick(province, "四川省");
        Activity city = next(province).get();
        pick(city, "自贡市");
        Activity district = next(city).get();
        pick(district, "自流井区");
        // Picking the district finishes the district screen and the province screen.
        assertTrue(district.isFinishing() && province.isFinishing());
        // Resuming the form lets it show the picked area as the three names separated by spaces.
        fc.pause().resume();
        // trim drops any leading or trailing spaces around the area text.
        assertEquals("四川省 自贡市 自流井区", ((TextView) form.findViewById(R.id.recipient_area)).getText().toString().trim());
        type(form, R.id.recipient_address, street);
        form.findViewById(R.id.submit_tv).performClick();
        assertTrue(Screens.runUntil(form::isFinishing, 15000));
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsCacheAndAboutUpgrade() throws Exception {
        // Mounted external storage lets the app reach the cache directory under the external
        // storage root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = new File(Environment.getExternalStorageDirectory(), "zgtv_mobile/1.0.0/cwzx/imge/a.png");
        cache.getParentFile().mkdirs();
        // 1572864 bytes is 1.5 × 1048576, which the settings screen shows as 1.5MB.
        Files.write(cache.toPath(), new byte[1572864]);
        Activity centre = Screens.open(UserCenterActivity.class, null).get();
        centre.findViewById(R.id.seting_ll).performClick();
        Activity settings = Screens.follow(centre);
        assertEquals("1.5MB", text(settings, R.id.size));
        // Clearing takes effect at once: the size, the toast and the deleted file are checked with
        // no wait.
        settings.findViewById(R.id.clearCache).performClick();
        assertEquals("0MB", text(settings, R.id.size));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cache.exists());

        centre.findViewById(R.id.gy_ll).performClick();
        Activity about = Screens.follow(centre);
        // The version row shows v1.0, and with versioncode 1 on the server the check reports the
        // app as up to date.
        assertEquals("版本号v1.0", text(about, R.id.version));
        about.findViewById(R.id.jcgx_ll).performClick();
        assertTrue(Screens.runUntil(() -> "恭喜已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()), 15000));

        // a newer version is published: the dialog offers it and the download service fetches and installs it
        JsonObject update = AppServer.data.getAsJsonObject("updateInfo");
        // The shared server data is changed in place, so the finally block puts versioncode back
        // to 1 for later tests.
        update.addProperty("versioncode", 2);
        try {
            // The service is created by hand and registered for bindService, so a bind from the
            // app reaches this instance.
            ServiceController<DownloadService> sc = Robolectric.buildService(DownloadService.class).create();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(about, DownloadService.class), sc.get().onBind(new Intent()));
            about.findViewById(R.id.jcgx_ll).performClick();
            assertTrue(Screens.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000));
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Accepting the dialog's positive button starts the download.
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs one queued main-looper task after the click, before the started services are
            // read.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Intent it;
            // Started services are taken one by one until the DownloadService intent; others are
            // skipped, and running out returns null and throws on getComponent.
            do it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (!DownloadService.class.getName().equals(it.getComponent().getClassName()));
            assertEquals("http://app.citytv.example/download/zigong.apk", it.getStringExtra("apkUrl"));
            sc.get().onBind(it); // the system binds with the app's intent before the connection hears of it
            // The apk is expected as com.zgtv.app.apk inside CommonData.TMP_PATH_APK.
            File apk = new File(CommonData.TMP_PATH_APK, "com.zgtv.app.apk");
            // The wait only peeks, leaving the install intent to be taken next.
            assertTrue(Screens.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15000));
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent points at that file with the package-archive type, and the file
            // has been written.
            assertEquals(apk.getPath(), install.getData().getPath());
            assertTrue(apk.length() > 0);
        } finally {
            // Restores versioncode even when an assertion above fails.
            update.addProperty("versioncode", 1);
        }
    }

    /** The menu strip of the first column page (XHomeViewNew). */
    private static ViewGroup strip(View v) {
        // Depth-first search for the first XHomeViewNew, returning its container child; null while
        // no such view is in the tree.
        if (v instanceof XHomeViewNew) return (ViewGroup) v.findViewById(R.id.container);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup s = strip(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        return null;
    }

    @Test
    public void centreMenuFromServer() throws Exception {
        // The page is opened for catId 30 with title 专题.
        Intent i = new Intent().putExtra("title", "专题").putExtra("catId", "30");
        Activity page = Screens.open(NXJRCDActivity.class, i).get();
        // The strip is filled from the server, so the wait needs it present and holding two items.
        assertTrue(Screens.runUntil(() -> strip(page.getWindow().getDecorView()) != null
                && strip(page.getWindow().getDecorView()).getChildCount() == 2, 15000));
        ViewGroup strip = strip(page.getWindow().getDecorView());
        assertEquals("[随手拍]", Screens.texts(strip.getChildAt(0)).toString());
        strip.getChildAt(0).performClick();
        // The first item starts ReadilyshootHomeAct.
        assertEquals(ReadilyshootHomeAct.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        strip.getChildAt(1).performClick(); // 抢红包 asks a guest to sign in
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
