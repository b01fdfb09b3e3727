/*
 * Drives the login screen under Robolectric against the test servers: each test types into the
 * screen's fields, clicks its buttons, then polls with Screens.runUntil until a toast, a log line
 * or a finishing screen shows the outcome. One test sends a wrong password and then the right one,
 * and checks the push tag and alias logged after login. Another checks the captcha row that
 * appears after three failures. A third follows a platform sign-in through the check and bind
 * screens that take over another account's phone; the helpers type and clickText fill fields and
 * click a view by its label.
 */
package com.zgtv.app;

import android.widget.EditText;

import com.evnoto.security.MD5Tool;
import com.evnoto.util.PhoneUtil;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.activity.user.PlatformBind;
import com.jalrirex.activity.user.PlatformCheckBind;
import com.jalrirex.util.common.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.UserApi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login, and the push alias and tags set after login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void passwordLoginSetsPushAlias() throws Exception {
        Screens.serversUp();
        UserUtil.user = null; // the app's memory cache outlives a test's preferences
        LoginActivity a = Screens.open(LoginActivity.class, null).get();
        type(a, R.id.login_account_et, "盐都小王");
        type(a, R.id.login_pwd_et, "wrong99");
        a.findViewById(R.id.login_submit_tv).performClick();
        assertTrue(Screens.runUntil(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        // A wrong password must leave the user signed out; the same activity stays open, so the
        // next attempt reuses the account already in its field.
        assertFalse(UserUtil.isLogin());

        // Only the password is retyped; the account typed above is still in its field.
        type(a, R.id.login_pwd_et, "123456");
        a.findViewById(R.id.login_submit_tv).performClick();
        assertTrue(Screens.runUntil(() -> "登录成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        // A successful login finishes the activity, and the stored user id is 1, which the alias
        // below is built from.
        assertTrue(a.isFinishing());
        assertEquals("1", UserUtil.getUserId());
        // push: set up at start (alias of whoever was signed in), then the user's alias and the device tag after login
        String tag = MD5Tool.md5(PhoneUtil.getDeviceId(a));
        // The tag is MD5Tool.md5 of the device id, computed the same way here so the log lines can
        // be matched exactly; this first line is searched once, without polling, so it must
        // already be in ShadowLog.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("initJpush code=0") && l.msg.endsWith("tags=[" + tag + "]")));
        // For user id 1 the expected alias is "userid_" followed by MD5Tool.md5("1").
        String alias = "userid_" + MD5Tool.md5("1");
        // The success line may come after the login toast, so it is polled for up to 5 seconds.
        assertTrue(Screens.runUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(
                "Set tag and alias success, alias = " + alias + "; tags = [" + tag + "]")), 5000));
    }

    @Test
    public void captchaAfterThreeWrongPasswords() throws Exception {
        Screens.serversUp();
        LoginActivity a = Screens.open(LoginActivity.class, null).get();
        // The captcha row starts hidden.
        assertEquals(View.GONE, a.findViewById(R.id.linearLayout_yzm).getVisibility());
        // The account name is unique to this run, so the three failures below are the only ones
        // made with it.
        type(a, R.id.login_account_et, "nobody" + System.nanoTime());
        type(a, R.id.login_pwd_et, "wrong99");
        for (int i = 0; i < 3; i++) {
            // The toast is reset before each click so the wait sees this attempt's toast and not
            // the previous one; each click waits for its toast before the next is sent.
            ShadowToast.reset();
            a.findViewById(R.id.login_submit_tv).performClick();
            assertTrue(Screens.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        }
        // After the third failure the toast asks for the captcha, and the captcha row and its
        // image are shown.
        assertEquals("用户名或密码错误，请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearLayout_yzm).getVisibility());
        ImageView img = a.findViewById(R.id.verification);
        Drawable first = img.getDrawable();
        assertNotNull(first);
        // change_other loads another image; the wait passes once the drawable is a different
        // object and not null.
        a.findViewById(R.id.change_other).performClick();
        assertTrue(Screens.runUntil(() -> img.getDrawable() != first && img.getDrawable() != null, 10000));
    }

    @Test
    public void weiboSignInThenBindPhone() throws Exception {
        // AccountTest.newUser makes an account with this password; the phone it returns is the one
        // the platform account tries to take below.
        String phone = AccountTest.newUser("abc123");
        LoginActivity a = Screens.open(LoginActivity.class, null).get();
        // The platform sign-in button alone logs in here, with nothing typed into the account or
        // password fields.
        a.findViewById(R.id.sina_wb_iv).performClick();
        assertTrue(Screens.runUntil(() -> "登录成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        assertTrue(UserUtil.isLogin());
        assertTrue(a.isFinishing());

        // the Weibo account takes another account's phone: the check asks first, then it binds with a code
        PlatformCheckBind check = Screens.open(PlatformCheckBind.class, null).get();
        // The check screen is opened directly with no intent, after the login screen has finished.
        type(check, R.id.phone_edit, phone);
        check.findViewById(R.id.next_btn).performClick();
        // Polls until the latest dialog's whole view tree holds the phone-already-bound message.
        assertTrue(Screens.runUntil(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("手机号已被绑定"), 10000));
        // Clicks each view in the dialog whose text is exactly 解除绑定 (unbind); the activity that
        // click starts is then opened with the same intent, so its extras arrive.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解除绑定");
        Intent next = shadowOf(check).getNextStartedActivity();
        PlatformBind bind = Screens.open(PlatformBind.class, next).get();
        // The verification code is read back from UserApi.lastCode for the "check" purpose and
        // this phone, once it is no longer null.
        bind.findViewById(R.id.btn_get_code).performClick();
        assertTrue(Screens.runUntil(() -> UserApi.lastCode("check", phone) != null, 10000));
        type(bind, R.id.edit_code, UserApi.lastCode("check", phone));
        type(bind, R.id.new_pwd, "weibo123");
        type(bind, R.id.new_pwd_again, "weibo123");
        // The code and the new password, typed twice and equal, are submitted together.
        bind.findViewById(R.id.btn_submit).performClick();
        // The bind screen finishes on success and leaves a result code, which is read below.
        assertTrue(Screens.runUntil(bind::isFinishing, 10000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not route results between activities, so the bind screen's result code
        // is handed to the check screen by hand; the check screen is then expected to finish.
        shadowOf(check).receiveResult(next, shadowOf(bind).getResultCode(), null);
        assertTrue(Screens.runUntil(check::isFinishing, 10000));
        // The stored user now carries the phone that was taken over.
        assertEquals(phone, UserUtil.readUser().getMobile());
    }

    /**
     * Depth-first over the view tree: every TextView whose text equals the argument is clicked,
     * and the search goes on through later siblings after a match.
     */
    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) v.performClick();
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
    }

    /**
     * Sets the text of the EditText with that id; a view of another type throws
     * ClassCastException.
     */
    static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
