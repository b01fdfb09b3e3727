/*
 * Drives phone registration on RegActivity against the servers Screens.serversUp starts: ask for
 * an SMS code, submit a wrong code and expect the failure toast, then submit the issued code and
 * expect the success popup. A second test waits for UserRegProActivity to fill in the agreement
 * text. popupText reads the latest popup, and both the code-sent and the success checks use it.
 */
package com.zgtv.app;

import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrirex.activity.user.RegActivity;
import com.jalrirex.activity.user.UserRegProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.UserApi;

import static com.zgtv.app.LoginTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Register by phone and SMS code; the agreement screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerWithCode() throws Exception {
        Screens.serversUp();
        // The suffix is 1000 + nextInt(9000), so it always has four digits (1000–9999) and the
        // number has eleven, e.g. 13700004321.
        String phone = "1370000" + (1000 + new java.util.Random().nextInt(9000));
        RegActivity a = Screens.open(RegActivity.class, null).get();
        type(a, R.id.reg_mobile_et, phone + " "); // a space typed after the number
        a.findViewById(R.id.getIdentifyingCode).performClick();
        // Both must hold: the server has a code on record for this phone, and the popup saying it
        // was sent is showing.
        assertTrue(Screens.runUntil(() -> UserApi.lastCode("reg", phone) != null && popupText().contains("验证码已发送"), 10000));
        ((CheckBox) a.findViewById(R.id.checkBox_agree)).setChecked(true);
        type(a, R.id.reg_pwd_et, "abc123");
        type(a, R.id.reg_repwd_et, "abc123");

        String code = UserApi.lastCode("reg", phone);
        // The wrong code is chosen to differ from the issued one: 111111 if the server issued
        // 000000, otherwise 000000.
        type(a, R.id.reg_yzm_et, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.reg_submit_tv).performClick();
        assertTrue(Screens.runUntil(() -> "验证码错误或已失效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));

        // The same fields stay filled, so only the code is retyped before the second submit.
        type(a, R.id.reg_yzm_et, code);
        a.findViewById(R.id.reg_submit_tv).performClick();
        assertTrue(Screens.runUntil(() -> popupText().contains("注册成功"), 10000));
    }

    @Test
    public void agreementShown() throws Exception {
        Screens.serversUp();
        UserRegProActivity a = Screens.open(UserRegProActivity.class, null).get();
        TextView t = a.findViewById(R.id.xiangqing_detail_text);
        assertTrue(Screens.runUntil(() -> t.getText().toString().contains("用户注册协议"), 10000));
    }

    static String popupText() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Gives "" when there is no popup or it was dismissed, so contains checks inside runUntil
        // just stay false while polling.
        return p == null || !p.isShowing() ? "" : String.join(" ", Screens.texts(p.getContentView()));
    }
}
