/*
 * Covers registering, resetting a forgotten password and the agreement and privacy pages through
 * the app's screens, starting each time from the Me tab of a fresh main screen. Picture captchas
 * and SMS codes are read from the test server through requestSmsCode and smsCode. Each test takes
 * a phone from newPhone, so members made by earlier tests do not get in the way. Outcomes are
 * checked both in the server's member records and in PreferenceManager, which holds the signed-in
 * token and member id.
 */
package cn.com.obnenex.ui.login.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

import cn.com.obnenex.R;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.ui.login.AccountSteps;
import cn.com.obnenex.ui.login.fragment.LoginFragment;
import cn.com.obnenex.ui.login.fragment.ModifyFragment;
import cn.com.obnenex.ui.login.fragment.ModifyProcessFragment;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.me.activity.PrivacyPolicyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R7 register, R8 reset a forgotten password, R9 the agreement and privacy pages */
public class RegisterJobTest extends AccountSteps {

    @Test
    public void registerWithAnInviterFromTheMeTab() {
        String phone = newPhone();
        MainActivity main = meTab();
        // The box is ticked on one register screen and then a second screen is opened; the toast
        // shows the new screen starts unticked rather than keeping the earlier tick.
        agree(registerScreen(main).findViewById(R.id.agree_check_box));
        Activity register = registerScreen(main);
        click(register.findViewById(R.id.register_button));
        assertEquals("请阅读并勾选页面协议", toast()); // a new screen's box is unticked, and so is its flag

        type(register, R.id.quick_input_user_id, phone);
        requestSmsCode(register.findViewById(R.id.quick_dynamic_code));
        // The texted code goes into quick_input_user_pw, the field this screen uses for the code.
        type(register, R.id.quick_input_user_pw, smsCode(phone));
        // The inviter's phone, which registration stores on the member as invitePhone.
        type(register, R.id.caller_phone_number, "13800000001");
        agree(register.findViewById(R.id.agree_check_box));
        click(register.findViewById(R.id.register_button));

        JsonObject member = server.store.memberByPhone(phone);
        assertEquals("13800000001", member.get("invitePhone").getAsString());
        // Registering also signs the member in: the stored member id and token match the server's
        // record, and the screen finishes.
        assertEquals(member.get("memberId").getAsLong(), PreferenceManager.getMemberId());
        assertEquals(member.get("token").getAsString(), PreferenceManager.getToken());
        assertTrue(register.isFinishing());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() {
        String phone = newPhone();
        // A member with a known old password, so the reset can be checked on this record
        // afterwards.
        JsonObject member = member(phone, "oldpass1");
        LoginActivity2 login = (LoginActivity2) loginScreen(meTab());
        click(login.findViewById(R.id.toolbar_login_btn));
        click(page(login, LoginFragment.class).findViewById(R.id.forgot_password));
        BusinessActivity2 reset = (BusinessActivity2) opened(login);

        View first = page(reset, ModifyFragment.class);
        type(first, R.id.input_user_id, phone);
        requestSmsCode(first.findViewById(R.id.next_step));
        View second = page(reset, ModifyProcessFragment.class);
        // Resending texts a new code, and the code is read only after this, so the newest one is
        // typed.
        click(second.findViewById(R.id.dynamic_code)); // resend: the newest code counts
        assertEquals("已向手机发送验证码", toast());
        type(second, R.id.message_code, smsCode(phone));
        type(second, R.id.input_user_pw, "newpass22");
        click(second.findViewById(R.id.confirm_btn));
        // until polls up to 100 × 100 ms, ten seconds of app time, for the reset screen to finish
        // after its reply.
        until(reset::isFinishing);
        assertEquals("newpass22", member.get("password").getAsString());

        // A fresh main screen and login screen, reached as a returning user would reach them.
        LoginActivity2 again = (LoginActivity2) loginScreen(meTab());
        click(again.findViewById(R.id.toolbar_login_btn));
        View page = page(again, LoginFragment.class);
        type(page, R.id.input_user_id, phone);
        type(page, R.id.input_user_pw, "newpass22");
        // The login page has its own agreement box, which must be ticked before logging in.
        agree(page.findViewById(R.id.agree_check_box));
        click(page.findViewById(R.id.login_button));
        until(again::isFinishing);
        assertEquals(member.get("token").getAsString(), PreferenceManager.getToken());
    }

    /** R8: resend is off while its countdown runs, and back when it ends */
    @Test
    public void resendComesBackWhenItsCountdownEnds() {
        String phone = newPhone();
        member(phone, "oldpass1");
        LoginActivity2 login = (LoginActivity2) loginScreen(meTab());
        click(login.findViewById(R.id.toolbar_login_btn));
        click(page(login, LoginFragment.class).findViewById(R.id.forgot_password));
        BusinessActivity2 reset = (BusinessActivity2) opened(login);
        View first = page(reset, ModifyFragment.class);
        type(first, R.id.input_user_id, phone);
        requestSmsCode(first.findViewById(R.id.next_step));
        View second = page(reset, ModifyProcessFragment.class);
        // The countdown starts when the first code is sent, so resend is off at once.
        assertFalse(second.findViewById(R.id.dynamic_code).isEnabled());

        // Sixty-one seconds of main-looper time is enough for the countdown to end, after which
        // the label resets and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取动态密码", ((TextView) second.findViewById(R.id.dynamic_code_text)).getText().toString());
        assertTrue(second.findViewById(R.id.dynamic_code).isEnabled());
    }

    @Test
    public void theAgreementAndPrivacyPagesOpenFromTheLoginScreen() {
        Activity login = loginScreen(meTab());
        click(login.findViewById(R.id.protocol_datails_btn));
        Activity agreement = opened(login);
        assertTrue(texts(agreement).contains("用户协议"));
        // The agreement screen's back control finishes that screen alone.
        click(agreement.findViewById(R.id.back_protocol_derails));
        assertTrue(agreement.isFinishing());

        click(login.findViewById(R.id.privacy_policy_btn));
        PrivacyPolicyActivity privacy = (PrivacyPolicyActivity) opened(login);
        assertTrue(texts(privacy).contains("隐私政策"));
        WebView page = privacy.findViewById(R.id.privacy_policy_wv);
        // Checks the address the web view was last told to load, which the shadow records without
        // fetching it.
        assertEquals("http://app.example/page/secret.html", shadowOf(page).getLastLoadedUrl());
        // The login screen stays open under the privacy page.
        assertFalse(login.isFinishing());
    }

    /** Me tab, logged out: avatar → 注册 */
    private Activity registerScreen(MainActivity main) {
        // The avatar opens a dialog whose 注册 button starts the register screen, which is then
        // opened from what main started last.
        click(main.findViewById(R.id.login_name));
        click(withText(dialog(), "注册"));
        return opened(main);
    }
}
