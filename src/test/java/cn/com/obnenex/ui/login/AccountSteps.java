package cn.com.obnenex.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import cn.com.obnenex.AppTest;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.MemberBean;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.ui.main.activity.MainActivity;
import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the login and account jobs share: the app from its main screen, screens opened as the app
 * opens them (and destroyed after the test, so their event subscriptions end with it), the picture
 * captcha and SMS code read as the user reads them (from the server that drew and sent them).
 */
public abstract class AccountSteps extends AppTest {

    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 10_000_000L * 10);
    private final List<ActivityController<?>> opened = new ArrayList<>();
    protected ActivityController<MainActivity> main;

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    /** the screen started last (the started-screens record is the app's, shared by its screens) */
    protected static Intent lastStarted(Activity from) {
        Intent last = null;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) last = i;
        if (last == null) throw new AssertionError("nothing started from " + from);
        return last;
    }

    /** the screen the given one started last, opened in turn */
    protected Activity opened(Activity from) {
        Intent intent = lastStarted(from);
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the main screen on its Me tab */
    protected MainActivity meTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        settle();
        click(main.get().findViewById(R.id.tab_me));
        return main.get();
    }

    /** the user is back on the main screen: it resumes */
    protected void backToMain() {
        main.pause().resume();
        settle();
    }

    /** Me tab, logged out: avatar → 登录 */
    protected Activity loginScreen(MainActivity main) {
        click(main.findViewById(R.id.login_name));
        click(withText(dialog(), "登录"));
        return opened(main);
    }

    /** lets the app run until it has done what the step waits for (first uses of RSA are slow) */
    protected static void until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) pass(Duration.ofMillis(100));
    }

    /** a fragment the screen shows (the login and reset screens page them) */
    protected static Fragment fragment(Activity screen, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type + " not shown");
    }

    protected static View page(Activity screen, Class<? extends Fragment> type) {
        return fragment(screen, type).getView();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** ticks an agreement box (each screen draws it unticked) */
    protected static void agree(View box) {
        click(box);
    }

    /** taps the "get code" button, reads the picture captcha and sends it: the server texts a code */
    protected static void requestSmsCode(View button) {
        Set<String> before = new HashSet<>(server.store.captchas.keySet());
        click(button);
        Set<String> now = new HashSet<>(server.store.captchas.keySet());
        now.removeAll(before);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et_graphics_validation)).setText(server.store.captchas.get(now.iterator().next()));
        click(captcha.findViewById(R.id.login_btn));
    }

    protected static String smsCode(String phone) {
        return server.store.smsCodes.get(phone);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** the shown dialog that holds the view */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    protected static View withText(Dialog dialog, String text) {
        return withText(dialog.getWindow().getDecorView(), text);
    }

    protected static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100_000_000L);
    }

    /** a member of the server's state with this phone and password (null: none set) */
    protected static JsonObject member(String phone, String password) {
        JsonObject m = new JsonObject();
        m.addProperty("memberId", server.store.nextId());
        m.addProperty("memberPhone", phone);
        if (password != null) m.addProperty("password", password);
        m.addProperty("memberName", phone);
        m.addProperty("memberNickName", "");
        m.addProperty("memberLogo", "");
        m.addProperty("rankName", "普通会员");
        m.addProperty("points", 0);
        server.store.list("members").add(m);
        return m;
    }

    /** the member signed in as the app keeps a login (token and member in PreferenceManager) */
    protected static void signIn(JsonObject member) {
        server.store.login(member);
        PreferenceManager.saveUserInfo(new Gson().fromJson(member, MemberBean.class));
    }
}
