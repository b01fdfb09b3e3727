/*
 * Drives the account screens end to end under Robolectric against the stub servers that newUser
 * starts. Each test registers fresh phone numbers through the register screen, then fills fields
 * with type, taps buttons and waits in Screens.runUntil for the toast or popup the app shows.
 * Verification codes are read back from UserApi.lastCode by purpose ("reg", "forget", "check") and
 * phone number. login and toast reduce the login screen and the latest toast to plain strings for
 * assertEquals.
 */
package com.zgtv.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalrirex.activity.AuthenticationPhoneActivity;
import com.jalrirex.activity.NXFindPwdActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.activity.user.RegActivity;
import com.jalrirex.activity.user.UserInfoActivity;
import com.jalrirex.activity.user.UserModifyNickNameActivity;
import com.jalrirex.activity.user.UserModifyPwdActivity;
import com.jalrirex.util.common.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.UserApi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password, password and user name changes, profile and avatar, phone certification. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void forgottenPasswordByCode() throws Exception {
        // A new account per test keeps each test independent of the others' password and name
        // changes.
        String phone = newUser("abc123");
        NXFindPwdActivity f = Screens.open(NXFindPwdActivity.class, null).get();
        type(f, R.id.reg_mobile_et, phone);
        f.findViewById(R.id.getIdentifyingCode).performClick();
        // The stub server must have issued a "forget" code for this phone before it can be typed.
        assertTrue(Screens.runUntil(() -> UserApi.lastCode("forget", phone) != null, 10000));
        type(f, R.id.reg_yzm_et, UserApi.lastCode("forget", phone));
        type(f, R.id.reg_pwd_et, "new456");
        type(f, R.id.reg_repwd_et, "new456");
        f.findViewById(R.id.submit_tv).performClick();
        assertTrue(Screens.runUntil(() -> "密码已重置，请重新登录".equals(toast()), 10000));
        // A successful reset also closes the screen.
        assertTrue(f.isFinishing());
        // Signing in with the new password shows the reset reached the server.
        assertEquals("登录成功", login(phone, "new456"));
    }

    @Test
    public void changePasswordNameAndAvatar() throws Exception {
        String phone = newUser("abc123");
        assertEquals("登录成功", login(phone, "abc123"));
        UserInfoActivity info = Screens.open(UserInfoActivity.class, null).get();
        // The profile shows the phone masked, keeping the first 3 and last 4 digits: 13645678901
        // appears as 136****8901.
        assertTrue(Screens.runUntil(() -> Screens.texts(info.getWindow().getDecorView())
                .contains(phone.substring(0, 3) + "****" + phone.substring(7)), 10000));

        // avatar: pick a picture, crop it, upload
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Tapping the avatar row opens a popup, and its local-picture button starts the picture
        // pick.
        info.findViewById(R.id.xgtx_ll).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.local_img_btn).performClick();
        // The pick is answered with a content URI, after which the screen must request a crop.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 180x180 bitmap in the "data" extra, which the app then
        // uploads.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888)));
        assertTrue(Screens.runUntil(() -> "上传成功".equals(toast()), 10000));
        // The stored user's avatar now points at the stub user center's avatar path.
        assertTrue(UserUtil.readUser().getAvatar().startsWith("http://usercenter.tvcenter.example/avatar/"));

        // password: a wrong old one is refused, the right one logs out
        info.findViewById(R.id.xgmm_ll).performClick();
        // Screens.follow returns the activity that the info screen started.
        UserModifyPwdActivity pwd = (UserModifyPwdActivity) Screens.follow(info);
        // The wrong old password goes first. The new-password fields keep their text, so the
        // second attempt retypes only the old one.
        type(pwd, R.id.old_pwd_et, "nope12");
        type(pwd, R.id.new_pwd_et, "xyz789");
        type(pwd, R.id.new_repwd_et, "xyz789");
        pwd.findViewById(R.id.submit_tv).performClick();
        assertTrue(Screens.runUntil(() -> "原密码错误".equals(toast()), 10000));
        type(pwd, R.id.old_pwd_et, "abc123");
        pwd.findViewById(R.id.submit_tv).performClick();
        assertTrue(Screens.runUntil(() -> "修改密码成功,请重新登录".equals(toast()), 10000));
        // A successful change signs the user out, so the next section signs in again with the new
        // password.
        assertFalse(UserUtil.isLogin());

        // user name: set once, then sign in with it
        assertEquals("登录成功", login(phone, "xyz789"));
        UserModifyNickNameActivity nick = Screens.open(UserModifyNickNameActivity.class, null).get();
        // Built from the phone's last six digits, so 13645678901 gives u_678901, as unique per run
        // as the phone.
        String name = "u_" + phone.substring(5);
        type(nick, R.id.nickname, name);
        type(nick, R.id.pwd, "xyz789");
        nick.findViewById(R.id.headRight).performClick();
        // Saving asks for confirmation in a dialog before the change is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertTrue(Screens.runUntil(() -> "修改用户名成功".equals(toast()), 10000));
        // Signing in by the new name shows the server accepted it.
        assertEquals("登录成功", login(name, "xyz789"));
    }

    @Test
    public void certifyAnotherPhone() throws Exception {
        // other is registered first so its number is already bound to an account when phone, once
        // signed in, tries to certify it.
        String other = newUser("def456"), phone = newUser("abc123");
        assertEquals("登录成功", login(phone, "abc123"));
        // the phone belongs to another account: the app asks, and continuing sends the code
        AuthenticationPhoneActivity a = Screens.open(AuthenticationPhoneActivity.class, null).get();
        type(a, R.id.reg_mobile_et, other);
        a.findViewById(R.id.getIdentifyingCode).performClick();
        assertTrue(Screens.runUntil(() -> RegisterTest.popupText().contains("该手机号已绑定其他账号"), 10000));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.botton_ok).performClick();
        // Only after the popup is confirmed is a "check" code sent to the other number.
        assertTrue(Screens.runUntil(() -> UserApi.lastCode("check", other) != null, 10000));
        type(a, R.id.reg_password_et, "abc123");
        type(a, R.id.reg_yzm_et, UserApi.lastCode("check", other));
        a.findViewById(R.id.submit_tv).performClick();
        // The success popup names the newly certified number.
        assertTrue(Screens.runUntil(() -> RegisterTest.popupText().contains("当前认证的手机号" + other), 10000));

        UserInfoActivity info = Screens.open(UserInfoActivity.class, null).get();
        // The profile now shows the other number masked the same way.
        assertTrue(Screens.runUntil(() -> Screens.texts(info.getWindow().getDecorView())
                .contains(other.substring(0, 3) + "****" + other.substring(7)), 10000));
    }

    /** Registers a fresh phone through the app's register screen. */
    static String newUser(String pwd) throws Exception {
        Screens.serversUp();
        // Clears the in-memory user so the register screen opens signed out.
        UserUtil.user = null;
        // "136" plus 8 clock digits: a nanoTime of 12,345,678,901,234 gives 12,345,678,901
        // microseconds, mod 100,000,000 is 45678901, so the phone is 13645678901. %08d pads small
        // values, so the result always has 11 digits.
        String phone = "136" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        RegActivity r = Screens.open(RegActivity.class, null).get();
        type(r, R.id.reg_mobile_et, phone);
        r.findViewById(R.id.getIdentifyingCode).performClick();
        // The "reg" code must exist before the form can be completed.
        assertTrue(Screens.runUntil(() -> UserApi.lastCode("reg", phone) != null, 10000));
        ((CheckBox) r.findViewById(R.id.checkBox_agree)).setChecked(true);
        type(r, R.id.reg_yzm_et, UserApi.lastCode("reg", phone));
        type(r, R.id.reg_pwd_et, pwd);
        type(r, R.id.reg_repwd_et, pwd);
        r.findViewById(R.id.reg_submit_tv).performClick();
        assertTrue(Screens.runUntil(() -> RegisterTest.popupText().contains("注册成功"), 10000));
        return phone;
    }

    /** Signs in through the login screen; returns the toast it ends with. */
    private static String login(String account, String pwd) {
        // Resetting first stops an earlier toast from counting as this login's result.
        ShadowToast.reset();
        LoginActivity l = Screens.open(LoginActivity.class, null).get();
        type(l, R.id.login_account_et, account);
        type(l, R.id.login_pwd_et, pwd);
        l.findViewById(R.id.login_submit_tv).performClick();
        // The wait result is ignored; if no toast appears within 10 s, login returns null and the
        // caller's assertEquals fails.
        Screens.runUntil(() -> toast() != null, 10000);
        return toast();
    }

    private static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // Converting to String lets assertEquals compare against string literals by text.
        return t == null ? null : t.toString();
    }

    /**
     * Sets the text directly, with no key events, and needs the id to name an EditText.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
