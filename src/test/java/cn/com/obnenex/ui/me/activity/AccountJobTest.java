/*
 * Drives the account and settings screens end to end against the test server, and asserts on both
 * the screens and the server's member JsonObject. The server writes into that same object, so
 * edits, password changes, logout and closing the account all show up in it. The loggedIn helper
 * signs a member in and must run before settings or profile whenever a test needs a session. The
 * about and legal-document tests open settings without signing in. Screens are reached by clicking
 * views and taking the activity each click started, and find walks a view tree for a widget type.
 */
package cn.com.obnenex.ui.me.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;


import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.bean.Responses.MemberBean;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.manager.Camera.MyCameraActivity;
import cn.com.obnenex.ui.login.AccountSteps;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.login.activity.ProtocolDetailsActivity;
import cn.com.obnenex.ui.login.fragment.LoginFragment;
import cn.com.obnenex.ui.main.activity.ActivitiesWebActivity2;
import cn.com.obnenex.ui.main.activity.ActivitiesWebActivity3;
import cn.com.obnenex.ui.main.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R10-R13 (profile and avatar, password, closing the account, logging out) and S1-S3 settings pages */
public class AccountJobTest extends AccountSteps {

    /**
     * A null password gives a member with no login password, which makes the security page offer
     * to set one rather than change it; the returned object is the server's record, read back by
     * later assertions.
     */
    private JsonObject loggedIn(String password) {
        JsonObject member = member(newPhone(), password);
        member.addProperty("memberNickName", "小周");
        member.addProperty("companyName", "周记布行");
        signIn(member);
        return member;
    }

    /**
     * Reaches settings from the Me tab's settings row and returns the activity that the click
     * started from MainActivity.
     */
    private Activity settings() {
        MainActivity main = meTab();
        click(main.findViewById(R.id.setting_user_layout));
        return opened(main);
    }

    /**
     * The profile screen opens from the avatar image on the Me tab.
     */
    private Activity profile() {
        MainActivity main = meTab();
        click(main.findViewById(R.id.login_image));
        return opened(main);
    }

    @Test
    public void editTheProfile() {
        JsonObject member = loggedIn(null);
        Activity profile = profile();
        assertTrue(texts(profile).containsAll(java.util.Arrays.asList(member.get("memberPhone").getAsString(), "小周", "周记布行")));

        type(profile, R.id.nick_name, "阿周");
        type(profile, R.id.company_address_text, "柯桥轻纺城 3 号馆");
        click(profile.findViewById(R.id.submit_btn));

        assertEquals("提交成功", toast());
        // The nickname was retyped and the address newly filled, while the company was left alone
        // and must come back unchanged in the submitted profile.
        assertEquals("阿周", member.get("memberNickName").getAsString());
        assertEquals("周记布行", member.get("companyName").getAsString());
        assertEquals("柯桥轻纺城 3 号馆", member.get("companyAddress").getAsString());
    }

    @Test
    public void setTheAvatarFromTheAlbum() throws Exception {
        JsonObject member = loggedIn(null);
        // The album is seeded before the profile opens, so the picker's grid holds exactly this
        // one photo at position 0.
        Screens.album(Screens.photo("album.png"));
        Activity profile = profile();

        click(profile.findViewById(R.id.user_image_setting));
        click(withText(dialog(), "从相册中选择"));
        // The same pick intent is handed back with the result below, so the profile matches the
        // result to the request it made.
        Intent pick = lastStarted(profile);
        Activity album = open(com.yuyh.library.imgsel.ui.ISListActivity.class, pick);
        GridView grid = find(album.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Robolectric does not route a finished activity's result back on its own, so the album's
        // result code and intent are delivered to the profile by hand.
        shadowOf(profile).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Lets the upload and the follow-up profile update finish before memberLogo is read.
        settle();

        String logo = member.get("memberLogo").getAsString();
        // The avatar URL is one the test server issued for the uploaded file, and the same URL is
        // saved in the local preferences.
        assertTrue(logo.startsWith(server.base() + "/files/"));
        assertEquals(logo, PreferenceManager.getMemberLogo());
    }

    @Test
    public void setTheAvatarWithTheCameraScreen() {
        JsonObject member = loggedIn(null);
        // Robolectric reports no cameras by default, so a back-facing camera is registered at id 0
        // and the camera permission is granted before the screen opens.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity profile = profile();

        click(profile.findViewById(R.id.user_image_setting));
        click(withText(dialog(), "拍照"));
        MyCameraActivity camera = (MyCameraActivity) opened(profile);
        SurfaceView preview = camera.findViewById(R.id.camera_surface);
        // The fake surface holder never creates a surface itself, so each registered callback is
        // told the surface exists; without this the preview would not start before the shutter
        // click.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(preview.getHolder());
        click(camera.findViewById(R.id.camera_take));

        // Taking the picture closes the camera screen at once, while the upload still runs in the
        // background.
        assertTrue(camera.isFinishing());
        until(() -> !PreferenceManager.getMemberLogo().isEmpty()); // the upload goes through xUtils
        String logo = member.get("memberLogo").getAsString();
        assertTrue(logo.startsWith(server.base() + "/files/"));
        assertEquals(logo, PreferenceManager.getMemberLogo());
    }

    @Test
    public void changeThePassword() {
        JsonObject member = loggedIn("oldpass1");
        Activity settings = settings();
        click(settings.findViewById(R.id.account_security));
        Activity security = opened(settings);
        assertTrue(texts(security).contains("修改登录密码"));

        click(security.findViewById(R.id.chang_password));
        Activity change = opened(security);
        type(change, R.id.edit_original_password, "oldpass1");
        type(change, R.id.edit_new_password, "newpass2");
        click(change.findViewById(R.id.change_passwd_btn));
        // The password call finishes asynchronously, so the test waits for the success dialog
        // before reading the server record.
        until(() -> dialogWith(R.id.success_button) != null);

        assertEquals("newpass2", member.get("password").getAsString());
        click(dialogWith(R.id.success_button).findViewById(R.id.success_button));
        // Dismissing the success dialog closes the change-password screen.
        assertTrue(change.isFinishing());
    }

    @Test
    public void aMemberWithoutAPasswordSetsOne() {
        // Without a password the same screen sets one instead; both fields get the new value, and
        // the success dialog uses its own wording.
        JsonObject member = loggedIn(null);
        Activity settings = settings();
        click(settings.findViewById(R.id.account_security));
        Activity security = opened(settings);
        assertTrue(texts(security).contains("设置登录密码"));

        click(security.findViewById(R.id.chang_password));
        Activity set = opened(security);
        type(set, R.id.edit_original_password, "first11");
        type(set, R.id.edit_new_password, "first11");
        click(set.findViewById(R.id.change_passwd_btn));
        until(() -> dialogWith(R.id.success_button) != null);

        assertEquals("first11", member.get("password").getAsString());
        assertNotNull(withText(dialogWith(R.id.success_button), "设置成功！"));
    }

    @Test
    public void closeTheAccount() {
        JsonObject member = loggedIn("secret88");
        Activity settings = settings();
        click(settings.findViewById(R.id.account_security));
        Activity security = opened(settings);
        click(security.findViewById(R.id.close_your_account_layout));
        Activity left = opened(security);
        agree(left.findViewById(R.id.agree_check_box)); // ticked, then left: a new notice starts unticked
        left.finish();
        click(security.findViewById(R.id.close_your_account_layout));
        Activity notice = opened(security);
        agree(notice.findViewById(R.id.agree_check_box));
        // The close button is enabled once the agreement box is ticked.
        assertTrue(notice.findViewById(R.id.close_your_account_btn).isEnabled());
        click(notice.findViewById(R.id.close_your_account_btn));
        Activity gone = opened(notice);
        click(gone.findViewById(R.id.agree_check_box2_layout)); // picked, then left: a new screen asks again
        gone.finish();
        click(notice.findViewById(R.id.close_your_account_btn));
        Activity submit = opened(notice);
        // Submitting before picking a reason is stopped with a toast, and nothing reaches the
        // server.
        click(submit.findViewById(R.id.submin_btn));
        assertEquals("请选择注销原因", toast());

        // Picks the first reason. Two dialogs follow: a confirmation, then an acknowledgement
        // whose button completes the closing.
        click(submit.findViewById(R.id.agree_check_box1_layout));
        click(submit.findViewById(R.id.submin_btn));
        click(withText(dialog(), "确认"));
        click(withText(dialog(), "好的"));

        assertTrue(member.get("closed").getAsBoolean());
        // The reason sent to the server is the text of the first reason's label on the screen.
        assertEquals(((TextView) submit.findViewById(R.id.close_your_account_content1)).getText().toString(), member.get("closeReason").getAsString());
        assertFalse(PreferenceManager.isLogin());
        // After closing, the app logs out and restarts MainActivity with the home page selected.
        Intent home = lastStarted(submit);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("display_home", home.getStringExtra(MainActivity.DISPLAY_PAGE));
    }

    @Test
    public void aClosedAccountCannotLogIn() {
        JsonObject member = member(newPhone(), "secret88");
        member.addProperty("closed", true);
        LoginActivity2 login = (LoginActivity2) loginScreen(meTab());
        click(login.findViewById(R.id.toolbar_login_btn));
        View page = page(login, LoginFragment.class);
        type(page, R.id.input_user_id, member.get("memberPhone").getAsString());
        type(page, R.id.input_user_pw, "secret88");
        agree(page.findViewById(R.id.agree_check_box));
        click(page.findViewById(R.id.login_button));
        // The login reply arrives asynchronously, so the test waits for the refusal toast.
        until(() -> toast() != null);

        assertEquals("该账号已注销，无法登录", toast());
        assertFalse(PreferenceManager.isLogin());
    }

    @Test
    public void logOut() {
        // Logging out must drop the token on the server, clear the local login and hide the logout
        // row.
        JsonObject member = loggedIn(null);
        Activity settings = settings();
        assertTrue(texts(settings).contains(member.get("memberPhone").getAsString()));

        click(settings.findViewById(R.id.login_out));
        click(withText(dialog(), "确定"));

        assertFalse(member.has("token"));
        assertFalse(PreferenceManager.isLogin());
        assertFalse(settings.findViewById(R.id.login_out).isShown());
    }

    @Test
    public void aSignedCallWithTheLoggedOutTokenOpensTheLoginScreen() {
        JsonObject member = loggedIn(null);
        // The member is copied to a bean before logging out, because logout removes the token from
        // the server record.
        MemberBean ended = new Gson().fromJson(member, MemberBean.class);
        Activity settings = settings();
        click(settings.findViewById(R.id.login_out));
        click(withText(dialog(), "确定"));

        PreferenceManager.saveUserInfo(ended); // a copy of the login that was logged out
        click(settings.findViewById(R.id.user_nick_name_setting));
        Activity profile = opened(settings); // its signed call (MEMBER_SETTING_GETINFO_URL) is refused

        // The refused call sends the user to LoginActivity2 and clears the local login again.
        assertEquals(LoginActivity2.class.getName(), lastStarted(profile).getComponent().getClassName());
        assertFalse(PreferenceManager.isLogin());
    }

    @Test
    public void theSettingsRowsOpenTheirPages() {
        loggedIn(null);
        Activity settings = settings();
        click(settings.findViewById(R.id.about));
        assertEquals(AboutActvity.class.getName(), lastStarted(settings).getComponent().getClassName());
        click(settings.findViewById(R.id.legal_document_layout));
        assertEquals(LegalDocumentActivity.class.getName(), lastStarted(settings).getComponent().getClassName());
        click(settings.findViewById(R.id.account_security));
        assertEquals(AccountSecurityActvity.class.getName(), lastStarted(settings).getComponent().getClassName());
        click(settings.findViewById(R.id.user_nick_name_setting));
        assertEquals(UserSettingActvity.class.getName(), lastStarted(settings).getComponent().getClassName());
        click(settings.findViewById(R.id.sdk_shared_manifest_layout));
        // The SDK list row opens the first web screen, with its page address passed in the url
        // extra.
        Intent web = lastStarted(settings);
        assertEquals(ActivitiesWebActivity2.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/page/sdk.html", web.getStringExtra("url"));

        boolean push = PreferenceManager.getIsPushMessage();
        View pushSwitch = settings.findViewById(R.id.switch_button); // a switch toggles on a tap
        // Down and up share a down time and land on the same point 50 ms apart, which the switch
        // takes as a tap and not a drag.
        long now = android.os.SystemClock.uptimeMillis();
        pushSwitch.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        pushSwitch.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        assertEquals(!push, PreferenceManager.getIsPushMessage());
    }

    @Test
    public void theAboutPage() {
        // Settings can be opened without a session, so the about and legal pages need no login.
        Activity settings = settings();
        click(settings.findViewById(R.id.about));
        Activity about = opened(settings);
        // Only the prefix is checked, so the test holds whatever version number the build carries.
        assertTrue(texts(about).stream().anyMatch(t -> t.startsWith("当前版本号：")));

        click(about.findViewById(R.id.user_agreement));
        assertEquals(ProtocolDetailsActivity.class.getName(), lastStarted(about).getComponent().getClassName());
        click(about.findViewById(R.id.privacy_policy));
        assertEquals(PrivacyPolicyActivity.class.getName(), lastStarted(about).getComponent().getClassName());
        click(about.findViewById(R.id.case_number));
        // The filing-number row opens the third web screen and passes its address in the link
        // extra, not in url.
        Intent record = lastStarted(about);
        assertEquals(ActivitiesWebActivity3.class.getName(), record.getComponent().getClassName());
        assertEquals("https://beian.miit.gov.cn/", record.getStringExtra("link"));
    }

    @Test
    public void theLegalDocumentsPage() {
        Activity settings = settings();
        click(settings.findViewById(R.id.legal_document_layout));
        Activity legal = opened(settings);
        assertTrue(texts(legal).contains("法律文件"));

        click(legal.findViewById(R.id.user_agreement_layout));
        assertEquals(ProtocolDetailsActivity.class.getName(), lastStarted(legal).getComponent().getClassName());
        click(legal.findViewById(R.id.privacy_policy_layout));
        assertEquals(PrivacyPolicyActivity.class.getName(), lastStarted(legal).getComponent().getClassName());
    }

    /**
     * A depth-first search in child order, where the root itself counts. It returns the first view
     * of the type or null when none matches; only ViewGroups are descended into.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
