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
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.request.AddressAddReq;
import com.jalrirex.util.common.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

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
        final boolean[] done = {false};
        new RequestDataTask(new NetCallBack() {
            public void onSuccess(Object... o) { done[0] = true; }
            public void onError(Object... o) { done[0] = true; }
        }).execute(ServerPath.USER_ADDRESS_ADD, new AddressAddReq("app", UserUtil.getOpAuth(), "王小明", "510302", "五星街18号", "643000", "0", "13800000001"));
        Screens.runUntil(() -> done[0], 10000);
    }

    @Test
    public void lotteryDrawThenClaimInMyPrizes() throws Exception {
        signIn("盐都小王", "123456");
        LotterActivity lot = Screens.open(LotterActivity.class, new Intent()).get();
        GridView grid = lot.findViewById(R.id.gridview);
        assertTrue(Screens.runUntil(() -> grid.getAdapter().getCount() > 0, 10000));
        lot.findViewById(R.id.tv_start).performClick();
        PopupWindow pop = ShadowApplication.getInstance().getLatestPopupWindow();
        View ok = pop.getContentView().findViewById(R.id.tv_ok);
        View shown = pop.getContentView().findViewById(R.id.rl_layout);
        assertTrue(Screens.runUntil(() -> shown.getVisibility() == View.VISIBLE, 10000));
        String won = Screens.texts(shown).toString();
        ok.performClick();
        Activity detail = Screens.follow(lot);
        assertTrue(Screens.runUntil(() -> detail.findViewById(R.id.scroll_v).getVisibility() == View.VISIBLE, 10000));
        System.out.println("won " + won + " detail " + Screens.texts(detail.getWindow().getDecorView()));

        MyPrizeActivity mine = Screens.open(MyPrizeActivity.class, new Intent()).get();
        ListView list = mine.findViewById(R.id.listview);
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() > 0, 10000));
        System.out.println("mine " + Screens.texts(list));
    }
}
