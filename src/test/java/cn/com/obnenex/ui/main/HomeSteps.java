package cn.com.obnenex.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.obnenex.AppTest;
import cn.com.obnenex.R;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.fragment.HomeFragment2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the home jobs: the home page of a started main screen, its entries, menus and pulls. */
public abstract class HomeSteps extends AppTest {

    /** the main screen started as the app starts it, and its home page's view */
    protected static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment2) return f.getView();
        }
        throw new AssertionError("no home page");
    }

    /**
     * Starts the main screen with the server's home entries set to the given ones (androidPage,
     * or androidPage:params-json), taps each in turn and answers the screens they started.
     */
    protected static List<Intent> tapEntries(String... pages) {
        JsonObject home = server.store.data.getAsJsonObject("home");
        JsonArray seed = home.getAsJsonArray("entry");
        JsonArray entries = new JsonArray();
        for (String page : pages) {
            JsonObject entry = new JsonObject();
            String[] parts = page.split(":", 2);
            entry.addProperty("title", parts[0]);
            entry.addProperty("image", "/img/entry-classify.png");
            entry.addProperty("androidPage", parts[0]);
            if (parts.length > 1) entry.add("androidParams", com.google.gson.JsonParser.parseString(parts[1]));
            entries.add(entry);
        }
        home.add("entry", entries);
        try {
            MainActivity main = start(MainActivity.class);
            View view = home(main);
            List<Intent> started = new ArrayList<>();
            int[] slots = {R.id.home_entry_one_img, R.id.home_entry_two_img, R.id.home_entry_three_img, R.id.home_entry_four_img};
            for (int i = 0; i < pages.length; i++) {
                click(view.findViewById(slots[i]));
                started.add(shadowOf(main).getNextStartedActivity());
            }
            return started;
        } finally {
            home.add("entry", seed);
        }
    }

    /** picks the item of the drop-down menu on screen that has the title */
    protected static void menu(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu shown", popup);
        ListView list = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, TextView.class).getText().toString().equals(title)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * drags a finger down (dy > 0, pull to refresh) or up (dy < 0, load more) across the view, once
     * the screen's scroll animations are over (a ScrollView keeps a touch that comes during one)
     */
    protected static void pull(View view, float dy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** adds goods to the catalogue for a test (copies of a seed goods with new ids, names and few sales); remove() takes them out */
    protected static List<JsonObject> addGoods(String copyOf, int count, String name) {
        List<JsonObject> added = new ArrayList<>();
        JsonObject seed = server.store.find("goods", "goodsId", copyOf);
        for (int i = 1; i <= count; i++) {
            JsonObject g = seed.deepCopy();
            long id = server.store.nextId();
            g.addProperty("goodsId", id);
            g.addProperty("spuId", 100000 + id);
            g.addProperty("name", name + i);
            g.addProperty("sales", count + 1 - i);
            server.store.list("goods").add(g);
            added.add(g);
        }
        return added;
    }

    protected static void remove(List<JsonObject> goods) {
        for (JsonObject g : goods) server.store.list("goods").remove(g);
    }

    /** settles until the condition holds (for a request made in answer to another, or an image) */
    protected static void until(BooleanSupplier condition) {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) settle();
    }

    /** starts the activity an intent the app made names, as Android would */
    protected static Activity open(Intent intent) {
        try {
            return start(Class.forName(target(intent)).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the activity the intent names */
    protected static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }


}
