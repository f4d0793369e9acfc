package cn.com.obnenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.obnenex.bean.Responses.MemberBean;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in shop server runs for the whole run and the app's Api
 * points at it; activities are driven as Android would, with the main looper idled while the
 * server answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.startOnce();
    }

    @Before
    public void loggedOut() {
        PreferenceManager.clearUserInfo();
    }

    /** the seed member, signed in as the app keeps a login (token and member in PreferenceManager) */
    protected static JsonObject login() {
        JsonObject member = server.store.memberById("1001");
        server.store.login(member);
        JsonObject bean = member.deepCopy();
        bean.addProperty("memberLogo", server.abs(member.get("memberLogo").getAsString()));
        PreferenceManager.saveUserInfo(new Gson().fromJson(bean, MemberBean.class));
        return member;
    }

    /** lets the app run until the main looper is idle and the server has answered everything */
    protected static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 4; i++) {
            looper.idleFor(Duration.ofMillis(50));
            boolean busy = server.busy() || com.okhttplib.OkHttpUtil.busy() || !looper.isIdle();
            try {
                Thread.sleep(busy ? 25 : 15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** lets the app's clock run on (countdowns, delayed launches), answering requests meanwhile */
    protected static void pass(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            settle();
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** the activity the given one started last, started in turn (null when none was) */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** every TextView's text under the view, in layout order */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
