/*
 * Tests the lottery, the prize claim and the coin-gift exchange against the servers
 * Screens.serversUp starts. signIn logs in through the real login screen and then adds a delivery
 * address through the app's own RequestDataTask, so that the claim and order screens have an
 * address to fill in. RankingTest also calls signIn. Each test chains screens by clicking, then
 * taking the started activity with Screens.follow. Server-driven text is awaited with
 * Screens.runUntil before it is compared. Steps that depend on earlier ones, such as a count
 * before and after an exchange, carry values from one screen to the next.
 */
package com.zgtv.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evnoto.net.NetCallBack;
import com.jalrirex.activity.LotterActivity;
import com.jalrirex.activity.MyPrizeActivity;
import com.jalrirex.activity.NXDHCGActivity;
import com.jalrirex.activity.NXLQCGActivity;
import com.jalrirex.view.XAwardUnDoneListView;
import com.jalrirex.activity.NXLPXQActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.request.AddressAddReq;
import com.jalrirex.util.common.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import android.widget.TextView;
import com.jalrirex.activity.user.UserAwardActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrizesTest {

    /** Signs in through the login screen and gives the user a delivery address through the app's own request. */
    static void signIn(String name, String pwd) throws Exception {
        Screens.serversUp();
        Activity login = Screens.open(LoginActivity.class, new Intent()).get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(name);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(pwd);
        login.findViewById(R.id.login_submit_tv).performClick();
        assertTrue(Screens.runUntil(() -> UserUtil.isLogin(), 10000));
        // A one-element array lets the anonymous callback flip a flag that the wait lambda below
        // can read.
        final boolean[] done = {false};
        new RequestDataTask(new NetCallBack() {
            // Success and error both set the flag, so the wait ends either way; the outcome of the
            // address request is not checked.
            public void onSuccess(Object... o) { done[0] = true; }
            public void onError(Object... o) { done[0] = true; }
        }).execute(ServerPath.USER_ADDRESS_ADD, new AddressAddReq("app", UserUtil.getOpAuth(), "王小明", "510302", "五星街18号", "643000", "0", "13800000001", null));
        // The result of this wait is not asserted, so a slow or failed address add does not fail
        // signIn itself.
        Screens.runUntil(() -> done[0], 10000);
    }

    /**
     * Searches depth first, testing the root before its children, and returns the first view of
     * the class in that order. Returns null when nothing matches or when v is not a ViewGroup and
     * not an instance of the class.
     */
    static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void lotteryDrawThenClaimInMyPrizes() throws Exception {
        signIn("盐都小王", "123456");
        LotterActivity lot = Screens.open(LotterActivity.class, new Intent()).get();
        GridView grid = lot.findViewById(R.id.gridview);
        // The grid is filled from the server, so the draw button is pressed only once prizes are
        // listed.
        assertTrue(Screens.runUntil(() -> grid.getAdapter().getCount() > 0, 10000));
        lot.findViewById(R.id.tv_start).performClick();
        // The draw result is shown in a PopupWindow, taken as the latest one the application
        // shadow recorded.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View ok = pop.getContentView().findViewById(R.id.tv_ok);
        View shown = pop.getContentView().findViewById(R.id.rl_layout);
        // The result panel becomes visible only after the draw completes, so its OK button is
        // pressed only after that.
        assertTrue(Screens.runUntil(() -> shown.getVisibility() == View.VISIBLE, 10000));
        String won = Screens.texts(shown).toString();
        ok.performClick();
        Activity detail = Screens.follow(lot);
        TextView titleView = detail.findViewById(R.id.title);
        // The prize detail is ready once its scroll view is shown and the title has text. The
        // title is kept to find this prize on the pending list later.
        assertTrue(Screens.runUntil(() -> detail.findViewById(R.id.scroll_v).getVisibility() == View.VISIBLE && titleView.length() > 0, 10000));
        String title = titleView.getText().toString();
        // 领奖页点收货地址，在地址列表里点选，回到同一个领奖页（singleTop + CLEAR_TOP 交给 onNewIntent）
        TextView addrView = detail.findViewById(R.id.address);
        // The detail page shows either the noAddress entry or a filled address, depending on
        // whether an address is already set. The click below picks whichever entry applies.
        assertTrue(Screens.runUntil(() -> detail.findViewById(R.id.noAddress).getVisibility() == View.VISIBLE || addrView.length() > 0, 10000));
        detail.findViewById(addrView.length() > 0 ? R.id.hasAwardAddress : R.id.noAddress).performClick();
        Activity addrs = Screens.follow(detail);
        ListView al = ((com.handmark.pulltorefresh.library.PullToRefreshListView) addrs.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // At least two entries are needed because the entry at adapter index 1 is the one picked.
        assertTrue(Screens.runUntil(() -> al.getAdapter() != null && al.getAdapter().getCount() > 1, 10000));
        String picked = ((com.jalrirex.model.UserAddress) al.getAdapter().getItem(1)).getFull_address();
        // Adapter position 1 maps to child index 1 minus the first visible position. For example,
        // with position 0 visible, child 1 is touched.
        Screens.touch(al.getChildAt(1 - al.getFirstVisiblePosition()));
        // Robolectric records started intents without launching them, so the return to the detail
        // page is checked on the intent itself. It must target the detail activity, carry
        // FLAG_ACTIVITY_CLEAR_TOP, and the detail activity must be declared singleTop.
        Intent back = shadowOf(addrs).getNextStartedActivity();
        assertEquals(detail.getComponentName(), back.getComponent());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP, detail.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // The existing detail instance is handed the intent through onNewIntent by hand, as a
        // singleTop activity under CLEAR_TOP would receive it.
        new android.app.Instrumentation().callActivityOnNewIntent(detail, back);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.hasAwardAddress).getVisibility());
        assertEquals(picked, addrView.getText().toString());
        // 未领取的奖品列在“未确定”页
        Activity pending = Screens.open(UserAwardActivity.class, new Intent()).get();
        // On failure, the message shows the title sought and the page's texts.
        assertTrue(title + Screens.texts(pending.getWindow().getDecorView()), Screens.runUntil(() -> Screens.texts(pending.getWindow().getDecorView()).contains(title), 10000));
        // 在“未确定”页领取：填写收货信息后提交
        View undone = find(pending.getWindow().getDecorView(), XAwardUnDoneListView.class);
        undone.findViewById(R.id.get_tv).performClick();
        Activity claim = Screens.follow(pending);
        assertTrue(Screens.runUntil(() -> ((TextView) claim.findViewById(R.id.user_address)).getText().length() > 0, 10000));
        claim.findViewById(R.id.submit).performClick();
        // Submitting raises a confirm dialog, and its button_ok sends the claim.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // peekNextStartedActivity leaves the intent queued, so Screens.follow can still take it
        // after the wait.
        assertTrue(Screens.runUntil(() -> shadowOf(claim).peekNextStartedActivity() != null, 10000));
        Activity claimed = Screens.follow(claim);
        assertTrue(claimed instanceof NXLQCGActivity);

        MyPrizeActivity mine = Screens.open(MyPrizeActivity.class, new Intent()).get();
        ListView list = mine.findViewById(R.id.listview);
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() > 0, 10000));
        // The newest row on My Prizes is expected first and already marked 已领取.
        assertTrue(Screens.texts(list.getChildAt(0)).contains("已领取"));
        shadowOf(list).performItemClick(0);
        Activity again = Screens.follow(mine);
        assertTrue(Screens.runUntil(() -> again.findViewById(R.id.scroll_v).getVisibility() == View.VISIBLE && ((TextView) again.findViewById(R.id.title)).length() > 0, 10000));
        // For a claimed prize, the detail page hides its getAward button.
        assertEquals(View.GONE, again.findViewById(R.id.getAward).getVisibility());

        Activity awards = Screens.open(UserAwardActivity.class, new Intent()).get();
        // The award list is filled after loading, so the code view exists only once findViewById
        // stops returning null.
        assertTrue(Screens.runUntil(() -> awards.findViewById(R.id.return_code_tv) != null, 10000));
        TextView code = awards.findViewById(R.id.return_code_tv);
        String before = code.getText().toString();
        // The claimed award shows its status, the code label and the code itself.
        assertTrue(Screens.texts(awards.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("已领取", "兑换码：", before)));
        awards.findViewById(R.id.get_tv).performClick();
        // Pressing get_tv on the claimed award must change the code shown.
        assertTrue(Screens.runUntil(() -> !before.equals(((TextView) awards.findViewById(R.id.return_code_tv)).getText().toString()), 10000));
    }

    @Test
    public void exchangeGiftForCoinsThenRefusedWhenShort() throws Exception {
        signIn("盐都小王", "123456");
        Bundle b = new Bundle();
        // Opens the gift detail for commodity 104, the item whose exchange count and success texts
        // are checked below.
        b.putString("commodityId", "104");
        Activity gift = Screens.open(NXLPXQActivity.class, new Intent().putExtras(b)).get();
        TextView sold = gift.findViewById(R.id.exchange_num);
        assertTrue(Screens.runUntil(() -> sold.getText().length() > 0, 10000));
        // The count is read from text like "12人兑换" by stripping the suffix, which gives 12.
        int before = Integer.parseInt(sold.getText().toString().replace("人兑换", ""));
        gift.findViewById(R.id.now_exchange).performClick();
        Activity order = Screens.follow(gift);
        TextView addr = order.findViewById(R.id.user_address);
        assertTrue(Screens.runUntil(() -> addr.getText().length() > 0, 10000));
        order.findViewById(R.id.submit).performClick();
        // As in the claim, submitting opens a confirm dialog, and button_ok places the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertTrue(Screens.runUntil(() -> shadowOf(order).peekNextStartedActivity() != null, 10000));
        Activity done = Screens.follow(order);
        assertTrue(done instanceof NXDHCGActivity);
        // The success page lists the status, the gift name, the quantity and the coin price.
        assertTrue(Screens.texts(done.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("兑换成功", "城市电视定制雨伞", "1", "80橙子")));

        Activity again = Screens.open(NXLPXQActivity.class, new Intent().putExtras(b)).get();
        TextView sold2 = again.findViewById(R.id.exchange_num);
        assertTrue(Screens.runUntil(() -> sold2.getText().length() > 0, 10000));
        // A fresh detail page must show one more exchange. For example, 12 before gives "13人兑换".
        assertEquals((before + 1) + "人兑换", sold2.getText().toString());
        // 余额已不够再换一件：服务端拒绝，页面提示原因
        again.findViewById(R.id.now_exchange).performClick();
        Activity order2 = Screens.follow(again);
        assertTrue(Screens.runUntil(() -> ((TextView) order2.findViewById(R.id.user_address)).getText().length() > 0, 10000));
        order2.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // The second order is refused, and the toast carries the server's reason.
        assertTrue(Screens.runUntil(() -> "橙子不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // getNextStartedActivity returns null when no intent is queued, so a refused order must
        // leave the order page open.
        assertNull(shadowOf(order2).getNextStartedActivity());
    }
}
