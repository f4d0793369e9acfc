/*
 * Drives the login screens end to end under Robolectric against the test server that the
 * AccountSteps helpers seed. Those helpers are member, newPhone, smsCode and server.store. Each
 * test reaches LoginActivity2 from the Me tab or from a login-gated screen and picks the SMS page
 * (QuickFragment) or the password page (LoginFragment). It ticks the agreement box, then checks
 * the toast, the token in PreferenceManager and which activity was started. WeChat and Alipay
 * cannot answer in a test run, so weChatAnswers and alipayAnswers hand the app the reply those
 * SDKs would deliver.
 */
package cn.com.obnenex.ui.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.ui.login.AccountSteps;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.login.activity.NewBindPhoneLoginActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R1-R6: one-key, SMS, password, WeChat and Alipay login, binding a phone after a third-party login */
public class LoginJobTest extends AccountSteps {

    /**
     * One-key login is refused with a toast, and the screen stays open so the user can still sign
     * in by SMS or password.
     */
    @Test
    public void oneKeyLoginIsNotAvailableSoTheLoginScreenStaysForSmsOrPassword() {
        MainActivity main = meTab();
        click(main.findViewById(R.id.completed)); // an order row: a login gate
        LoginActivity2 login = (LoginActivity2) opened(main);
        // The toolbar button turns the pager to the password page; the later test checks this
        // lands on pager item 1.
        click(login.findViewById(R.id.toolbar_login_btn));
        View page = page(login, LoginFragment.class);
        // The box is ticked first because an unticked box stops any login with the agreement
        // toast, as the wrong-password test shows.
        agree(page.findViewById(R.id.agree_check_box));

        // The tap shows the AuthUtil top dialog and asks for runtime permissions, which
        // Robolectric records instead of prompting.
        click(page.findViewById(R.id.toggle_click_login));
        assertTrue(login.getAuthUtil().getPhotoTopDialog().isShowing());
        // The recorded request is granted and its result is delivered by hand; 0 is
        // PackageManager.PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        shadowOf(login.getApplication()).grantPermissions(asked.requestedPermissions);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        // settle runs the work queued on the main looper, so the dialog and toast reflect the
        // permission result.
        settle();

        assertFalse(login.getAuthUtil().getPhotoTopDialog().isShowing());
        assertEquals("当前环境不支持一键登录，请使用验证码或密码登录", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsLoginFromTheMeTabKeepsTheLogin() {
        String phone = newPhone();
        JsonObject member = member(phone, null);
        // The points value is given so the Me tab can later be checked for "35", which proves it
        // shows the member's own data.
        member.addProperty("points", 35);
        MainActivity main = meTab();
        Activity login = loginScreen(main);
        // QuickFragment is the SMS page, shown first without any toolbar tap.
        View page = page(login, QuickFragment.class);

        type(page, R.id.quick_input_user_id, phone);
        // requestSmsCode taps the send-code button; the server keeps the code, and smsCode(phone)
        // reads it back for the next step.
        requestSmsCode(page.findViewById(R.id.quick_dynamic_code));
        assertEquals("已向手机发送验证码", toast());
        type(page, R.id.quick_input_user_pw, smsCode(phone));
        agree(page.findViewById(R.id.agree_check_box));
        click((View) withText(page, "登录").getParent()); // the red 登录 block signs in by SMS

        // A finishing login screen and the member's token in preferences together show the login
        // was kept.
        assertTrue(login.isFinishing());
        assertEquals(member.get("token").getAsString(), PreferenceManager.getToken());
        backToMain(); // the Me tab's signed call (MEMBER_INDEX_URL) passes with the kept login
        assertTrue(texts(main).contains(phone));
        assertTrue(texts(main).contains("35"));
    }

    @Test
    public void passwordLoginFromALoginGateOpensWhatWasGated() {
        String phone = newPhone();
        JsonObject member = member(phone, "secret88");
        MainActivity main = meTab();
        // The settings row opens the settings screen, whose account-security row is gated by
        // login.
        click(main.findViewById(R.id.setting_user_layout));
        Activity settings = opened(main);
        click(settings.findViewById(R.id.account_security)); // login-gated
        LoginActivity2 login = (LoginActivity2) opened(settings);

        click(login.findViewById(R.id.toolbar_login_btn));
        View page = page(login, LoginFragment.class);
        type(page, R.id.input_user_id, phone);
        type(page, R.id.input_user_pw, "secret88");
        agree(page.findViewById(R.id.agree_check_box));
        click(page.findViewById(R.id.login_button));
        // The password login answers asynchronously, so the test settles until the screen finishes
        // instead of asserting at once.
        until(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals(member.get("token").getAsString(), PreferenceManager.getToken());
        // Once signed in, the same tap opens account security instead of the login screen.
        click(settings.findViewById(R.id.account_security));
        assertTrue(texts(opened(settings)).contains("修改登录密码")); // a signed call (SET_PASSWORDCHECK_URL)
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessage() {
        String phone = newPhone();
        member(phone, null);
        View page = page(loginScreen(meTab()), QuickFragment.class);
        type(page, R.id.quick_input_user_id, phone);
        requestSmsCode(page.findViewById(R.id.quick_dynamic_code));
        // This picks a code that surely differs from the real one: if the server sent 123456 it
        // types 654321, otherwise 123456.
        type(page, R.id.quick_input_user_pw, smsCode(phone).equals("123456") ? "654321" : "123456");
        agree(page.findViewById(R.id.agree_check_box));
        click(page.findViewById(R.id.quick_login_button));

        assertEquals("短信验证码错误", toast());
        // The refused code must leave no login behind.
        assertFalse(PreferenceManager.isLogin());

        click(page(loginScreen(meTab()), QuickFragment.class).findViewById(R.id.quick_login_button));
        assertEquals("请阅读并勾选页面协议", toast()); // a new screen's box is unticked, and so is its flag
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        String phone = newPhone();
        member(phone, "secret88");
        LoginActivity2 login = (LoginActivity2) loginScreen(meTab());
        click(login.findViewById(R.id.toolbar_login_btn));
        View page = page(login, LoginFragment.class);
        type(page, R.id.input_user_id, phone);
        // The password differs from the stored "secret88" only in its last character.
        type(page, R.id.input_user_pw, "secret89");
        agree(page.findViewById(R.id.agree_check_box));
        click(page.findViewById(R.id.login_button));
        // The refusal comes from the server, so the test settles until some toast appears.
        until(() -> toast() != null);

        assertEquals("手机号或密码错误", toast());
        assertFalse(PreferenceManager.isLogin());

        // a new login screen turns to its password page at the first tap, with the box unticked
        LoginActivity2 again = (LoginActivity2) loginScreen(meTab());
        click(again.findViewById(R.id.toolbar_login_btn));
        // Item 1 of the pager is the password page.
        assertEquals(1, ((ViewPager) again.findViewById(R.id.login_viewPager)).getCurrentItem());
        page = page(again, LoginFragment.class);
        type(page, R.id.input_user_id, phone);
        type(page, R.id.input_user_pw, "secret88");
        // The box was not ticked here, so the login is stopped before any request and no login is
        // made.
        click(page.findViewById(R.id.login_button));
        assertEquals("请阅读并勾选页面协议", toast());
        assertFalse(PreferenceManager.isLogin());
    }

    @Test
    public void weChatLoginSignsInABoundUserAndSendsAnUnboundOneToBindAPhone() {
        JsonObject bound = member(newPhone(), null);
        // The open ID is built from the member's phone, so it is unique per test run.
        bound.addProperty("wxOpenId", "wx" + bound.get("memberPhone").getAsString());
        LoginActivity2 login = (LoginActivity2) loginScreen(meTab());
        View page = page(login, QuickFragment.class);
        agree(page.findViewById(R.id.agree_check_box));
        click(page.findViewById(R.id.WeChat_login));
        // Without the WeChat app the tap only toasts, so the reply is driven directly from here
        // on.
        assertEquals("您还未安装微信客户端", toast());

        weChatAnswers("wx" + newPhone() + ".1"); // a WeChat user no member is bound to
        // An unbound WeChat user is sent to bind a phone and is not signed in.
        assertEquals(NewBindPhoneLoginActivity.class.getName(), lastStarted(login).getComponent().getClassName());
        assertFalse(PreferenceManager.isLogin());

        // The code embeds the bound member's open ID, and the test expects the server to match it
        // to that member.
        weChatAnswers(bound.get("wxOpenId").getAsString() + ".2");
        assertEquals(bound.get("token").getAsString(), PreferenceManager.getToken());
        assertEquals(MainActivity.class.getName(), lastStarted(login).getComponent().getClassName());
    }

    @Test
    public void bindAPhoneAfterAThirdPartyLogin() {
        String openId = "wx" + newPhone();
        LoginActivity2 login = (LoginActivity2) loginScreen(meTab());
        weChatAnswers(openId + ".1");
        // opened(login) is the bind-phone screen that the unbound reply started.
        Activity bind = opened(login);

        String phone = newPhone();
        type(bind, R.id.bind_input_user_id, phone);
        requestSmsCode(bind.findViewById(R.id.quick_dynamic_code));
        type(bind, R.id.bind_input_user_pw, smsCode(phone));
        // Binding uses a fresh phone, so the server has no member with it beforehand.
        click(bind.findViewById(R.id.bind_button));

        assertNotNull(withText(dialog(), "绑定成功"));
        // The member is looked up in the server's store by phone; it must now carry the WeChat
        // open ID, and its token is the one kept.
        JsonObject member = server.store.memberByPhone(phone);
        assertEquals(openId, member.get("wxOpenId").getAsString());
        assertEquals(member.get("token").getAsString(), PreferenceManager.getToken());
    }

    @Test
    public void alipayLoginHasTheServerSignAndTheAlipaySdkAnswersWithoutTheAlipayApp() {
        View page = page(loginScreen(meTab()), QuickFragment.class);
        agree(page.findViewById(R.id.agree_check_box));
        click(page.findViewById(R.id.alipay_login));
        // This polls up to 20 times, each step passing one simulated second, and stops early once
        // the failure toast shows.
        for (int i = 0; i < 20 && !"授权失败".equals(toast()); i++) pass(Duration.ofSeconds(1));

        assertEquals("授权失败", toast()); // the SDK's answer: no Alipay app here (resultStatus 4000)
        assertFalse(PreferenceManager.isLogin());
    }

    @Test
    public void alipayLoginWithTheAlipaysAnswerSignsInOrAsksToBind() {
        JsonObject bound = member(newPhone(), null);
        // The Alipay user id is built from the member's phone, so it stays unique per run.
        bound.addProperty("alipayUserId", "2088" + bound.get("memberPhone").getAsString());
        LoginActivity2 login = (LoginActivity2) loginScreen(meTab());
        // The fragment object is needed because alipayAnswers posts to its handler.
        QuickFragment quick = (QuickFragment) fragment(login, QuickFragment.class);

        alipayAnswers(quick, "2088" + newPhone() + ".1"); // an Alipay user no member is bound to
        assertEquals(NewBindPhoneLoginActivity.class.getName(), lastStarted(login).getComponent().getClassName());

        alipayAnswers(quick, bound.get("alipayUserId").getAsString() + ".2");
        // A bound Alipay user is signed in directly, with a success toast.
        assertEquals("登录成功", toast());
        assertEquals(bound.get("token").getAsString(), PreferenceManager.getToken());
    }

    /** WeChat's part: it starts the app's WXEntryActivity with the auth reply the SDK reads */
    private void weChatAnswers(String code) {
        // errCode 0 marks the auth response as successful; the code is the value the app passes on
        // to the server.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "diandi_wx_login";
        Bundle bundle = new Bundle();
        // toBundle writes the response into the bundle that is sent to the app.
        resp.toBundle(bundle);
        Context app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.content = "weixin://sendresp?appid=" + Constants.WEIXIN_APP_ID;
        args.bundle = bundle;
        // This context reports WeChat's package name, so the SDK's send looks as if it came from
        // the WeChat app.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send starts an activity rather than calling the app, so the started intent is read back
        // next.
        MMessageActV2.send(weChat, args);
        Intent reply = lastStarted(main.get());
        reply.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The intent is opened on WXEntryActivity as Android would deliver it, and that activity
        // handles the auth reply.
        open(WXEntryActivity.class, reply);
    }

    /**
     * What AuthTask.authV2 answers when the Alipay app has signed the user in (it needs that app,
     * which a Robolectric run has not): the result handed to the screen's handler as the app does.
     */
    private static void alipayAnswers(QuickFragment quick, String authCode) {
        // The map has the keys of AuthTask.authV2's answer; result is a key=value string whose
        // auth_code is the given code.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + authCode);
        result.put("memo", "");
        // The map goes to the fragment's own handler with what = 4, and settle then runs that
        // message and the requests it leads to.
        Message.obtain(quick.mHandler, 4, result).sendToTarget();
        settle();
    }
}
