package com.zgtv.app;

import android.widget.EditText;

import com.evnoto.security.MD5Tool;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.util.common.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Job 11 (login) and job 27 (push alias and tags after login). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void passwordLoginSetsPushAlias() throws Exception {
        Screens.serversUp();
        LoginActivity a = Screens.open(LoginActivity.class, null).get();
        type(a, R.id.login_account_et, "盐都小王");
        type(a, R.id.login_pwd_et, "wrong99");
        a.findViewById(R.id.login_submit_tv).performClick();
        assertTrue(Screens.runUntil(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        assertFalse(UserUtil.isLogin());

        type(a, R.id.login_pwd_et, "123456");
        a.findViewById(R.id.login_submit_tv).performClick();
        assertTrue(Screens.runUntil(() -> "登录成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        assertTrue(a.isFinishing());
        assertEquals("1", UserUtil.getUserId());
        String alias = "userid_" + MD5Tool.md5("1");
        assertTrue(Screens.runUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.contains("Set tag and alias success, alias = " + alias)), 5000));
    }

    static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
