/*
 * Robolectric tests of keyword and voice search, built on the list helpers of `ListSteps`. The
 * search history is kept by `PreferenceManager` as one slash-separated string, stored oldest
 * first, so several tests seed it or assert on it directly. Keyword tests type or tap into
 * `SearchActivity` and read the goods on the results screen that follows. The voice test holds the
 * record button and writes the recording file itself, then checks the Intent that the search
 * screen starts.
 */
package cn.com.obnenex.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.ui.goods.ListSteps;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;
import cn.com.obnenex.view.voice.AudioRecordButton;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1 keyword search with suggestions, hot words and history; D2 voice search (SearchActivity) */
public class SearchJobTest extends ListSteps {

    @Test
    public void keywordSearchFromHomeSuggestsFindsAndKeepsHistory() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.search));
        // The activity is built from the Intent that the home screen started and kept as a
        // controller, so it can be paused and resumed later.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, started(main)).setup();
        SearchActivity search = controller.get();
        SearchView box = search.findViewById(R.id.search_view);

        box.setQuery("卫衣", false);
        settle();
        // Each suggestion row gives two texts, the term and an empty one.
        assertEquals(asList("卫衣布", "", "卫衣", "", "毛圈卫衣布", ""), texts(search.findViewById(R.id.search_suggest)));
        tap(search.findViewById(R.id.search_suggest), "毛圈卫衣布");
        assertEquals(asList("毛圈卫衣布"), goods(next(search)));

        // Passing true submits the query, which opens the results.
        box.setQuery("T恤", true);
        settle();
        // by name (竹节棉T恤布) and by the use T恤衫 (40S精梳棉弹力汗布), in the catalogue's order
        assertEquals(asList("40S精梳棉弹力汗布", "竹节棉T恤布"), goods(next(search)));

        // Pausing and resuming reloads the history grid, which now holds both terms searched
        // above, each followed by its 删除 label.
        controller.pause().resume();
        assertEquals(asList("毛圈卫衣布", "删除", "T恤", "删除"), texts(search.findViewById(R.id.search_history_GV)));
    }

    /** D1: a search on a full history (ten terms) drops the oldest term and keeps the newest */
    @Test
    public void aFullHistoryDropsItsOldestTerm() {
        // Ten terms fill the history. Searching T恤 drops 府绸, the first and oldest term, and
        // appends T恤 at the end.
        PreferenceManager.setSearchHistoryData("府绸/汗布/罗纹/牛仔/雪纺/卫衣布/灯芯绒/帆布/毛圈布/天丝");
        SearchActivity search = start(SearchActivity.class);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("T恤", true);
        settle();
        assertEquals("汗布/罗纹/牛仔/雪纺/卫衣布/灯芯绒/帆布/毛圈布/天丝/T恤", PreferenceManager.getSearchHistoryData());
    }

    /** D1: history terms deleted one after another; the rest keep their order, shown newest first and stored oldest first */
    @Test
    public void deletingHistoryKeepsTheOrderOfTheRest() {
        PreferenceManager.setSearchHistoryData("府绸/汗布/罗纹/牛仔");
        SearchActivity search = start(SearchActivity.class);
        ViewGroup history = search.findViewById(R.id.search_history_GV);
        // plain taps: the edit mode's shaking never lets the looper idle
        search.findViewById(R.id.tv_edit).performClick();
        deleteFromHistory(history, "府绸");
        deleteFromHistory(history, "牛仔");
        assertEquals("汗布/罗纹", PreferenceManager.getSearchHistoryData());
        assertEquals(asList("罗纹", "汗布"), historyTerms(history));
    }

    /**
     * Deletes the first history item whose tag matches the term. If there is none it throws, so a
     * misspelt term fails the test and does not pass silently.
     */
    private static void deleteFromHistory(ViewGroup history, String term) {
        for (int i = 0; i < history.getChildCount(); i++) {
            View item = history.getChildAt(i);
            if (term.equals(((TextView) item.findViewById(R.id.tv_tag)).getText().toString())) {
                item.findViewById(R.id.iv_delete).performClick();
                return;
            }
        }
        throw new AssertionError("no history term " + term);
    }

    /**
     * Reads the tags in child order, which is the order shown on screen.
     */
    private static List<String> historyTerms(ViewGroup history) {
        List<String> terms = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            terms.add(((TextView) history.getChildAt(i).findViewById(R.id.tv_tag)).getText().toString());
        }
        return terms;
    }

    @Test
    public void aSearchWithoutHitsShowsTheEmptyState() {
        SearchActivity search = start(SearchActivity.class);
        // Taps the hot word by its text.
        tap(search, "亚麻"); // a hot word no goods carry
        Activity results = next(search);
        assertEquals(SearchGoodsListActivity.class, results.getClass());
        assertTrue(texts(results).contains("暂无数据"));
        assertEquals(asList(), goods(results));
    }

    @Test
    public void voiceSearchOpensTheResultsOfWhatWasSaid() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SearchActivity search = start(SearchActivity.class);
        AudioRecordButton button = search.findViewById(R.id.audio_record_btn);

        press(button, MotionEvent.ACTION_DOWN);
        // the microphone: the stand-in server takes the recording's bytes as the text said
        Field recorder = AudioRecordButton.class.getDeclaredField("mRecorder");
        recorder.setAccessible(true);
        String path = shadowOf((MediaRecorder) recorder.get(button)).getOutputPath();
        // The phrase's UTF-8 bytes become the recording file's content.
        Files.write(new File(path).toPath(), "精梳棉 价格从低到高".getBytes(StandardCharsets.UTF_8));
        // The button is held for 1.5 s of main-looper time before it is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        press(button, MotionEvent.ACTION_UP);
        settle();

        // `peek` leaves the Intent queued, so `next(search)` can still open it below.
        Intent intent = shadowOf(search).peekNextStartedActivity();
        assertEquals("精梳棉", intent.getStringExtra("keyword"));
        assertEquals("27_4690", intent.getStringExtra("ev"));
        assertEquals(2, intent.getIntExtra("sort", 0));
        // goods of the yarn 精梳棉, lowest price first
        assertEquals(asList("全棉府绸", "弹力牛仔布", "纯棉毛巾布", "40S精梳棉弹力汗布", "毛圈卫衣布"), goods(next(search)));
    }

    private static void press(AudioRecordButton button, int action) {
        long now = SystemClock.uptimeMillis();
        // The touch falls at (5, 5) inside the button, with the same down and event time and no
        // meta state.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }
}
