package cn.com.obnenex.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.com.obnenex.AppTest;
import cn.com.obnenex.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the search, classify and goods list tests: a tall screen so a whole page of goods is
 * laid out, tapping what shows a text, and reading the goods a list shows.
 */
@Config(qualifiers = "w400dp-h4000dp")
public abstract class ListSteps extends AppTest {

    /** the shown TextView under root whose text is text (null when none) */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** taps the text as a user does: the nearest view that takes clicks, or the list item it sits in */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("not shown: " + text + " in " + texts(root));
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners()) {
                click(view);
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        throw new AssertionError("nothing takes a tap on " + text);
    }

    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** the goods names the view shows, in order */
    protected static List<String> goods(View view) {
        Set<String> names = new HashSet<>();
        for (JsonElement g : server.store.list("goods")) names.add(g.getAsJsonObject().get("name").getAsString());
        List<String> shown = new ArrayList<>();
        for (String text : texts(view)) if (names.contains(text)) shown.add(text);
        return shown;
    }

    /** the goods names the activity's goods list shows, in order */
    protected static List<String> goods(Activity activity) {
        return goods(activity.findViewById(R.id.goods_grid_list));
    }

    /** a finger dragged over the activity's goods list by dy pixels (negative: up) */
    protected static void pull(Activity list, int dy) {
        View layout = list.findViewById(R.id.goods_pulltorefreshlayout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** the screen the activity started last (consumed) */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
