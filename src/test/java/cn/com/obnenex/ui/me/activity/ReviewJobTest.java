/*
 * Robolectric tests for reviewing bought goods. Each test creates a completed order through
 * OrderApi and opens 我的评价 with ratings(), which keeps the MyRatingActivity controller in rating. A
 * test can then pause and resume the screen to make it reload, and closeRatings tears it down
 * after each test. write taps four stars with touch events, types the text, publishes and
 * confirms. The assertions check dialogs, lists, the toast and the reviews held in the store.
 */
package cn.com.obnenex.ui.me.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.cart.CartSteps;
import cn.com.obnenex.ui.me.fragment.HaveEvaluationFragment;
import cn.com.obnenex.ui.me.fragment.NoEvaluationFragment;
import shopserver.OrderApi;

import static cn.com.obnenex.Screens.has;
import static cn.com.obnenex.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L1 items to review and reviewed, L2 read a review, L3 write one (it joins the goods' reviews) */
public class ReviewJobTest extends CartSteps {

    /**
     * The product line's goods name, used to find rows in the lists.
     */
    private static final String GOODS = "40S精梳棉弹力汗布";
    /**
     * Controller of the open ratings screen. It stays null in a test that never calls ratings().
     */
    private ActivityController<MyRatingActivity> rating;

    @After
    public void closeRatings() {
        // Takes the kept screen through pause, stop and destroy so nothing of it carries into the
        // next test.
        if (rating != null) rating.pause().stop().destroy();
    }

    /** L1, L3: a completed order's line to review; rated, written and with a photo it moves to the reviewed */
    @Test
    public void reviewsABoughtItem() throws Exception {
        JsonObject member = buyer();
        completedOrder(member);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.album(Screens.photo("shirt.png"));
        MyRatingActivity ratings = ratings();
        View line = row(toReview(ratings), GOODS);
        // The order line shows its colour, its unit and the price 46.00.
        assertTrue(has(line, "颜色:  01 本白") && has(line, "单位:公斤") && has(line, "46.00"));

        click(line.findViewById(R.id.go_evaluation_button));
        Activity write = opened(ratings);
        click(Screens.withText(write.findViewById(R.id.photo_edit), "+"));
        Activity picker = opened(write);
        GridView album = picker.findViewById(R.id.own_photo_picker_grid);
        shadowOf(album).populateItems();
        album.performItemClick(album.getChildAt(1), 1, 1);
        click(picker.findViewById(R.id.own_photo_picker_done));
        Screens.returnResult(write, picker);
        String content = "手感柔软，做了一批T恤 " + System.nanoTime();
        write(write, content);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(has(done.getWindow().getDecorView(), "提交评价成功！"));
        click(done.findViewById(R.id.success_button));
        assertTrue(write.isFinishing());

        JsonObject review = server.store.find("reviews", "content", content);
        // Score 4 comes from the touch write sends at the fourth star.
        assertEquals(4, review.get("score").getAsInt());
        assertEquals(1, review.getAsJsonArray("images").size());
        // The review is stored against goods 5580, the goods of product 558001.
        assertEquals("5580", review.get("goodsId").getAsString());
        // A pause and resume stands in for the user coming back. Once settled, the to-review list
        // is hidden because its only line was reviewed.
        rating.pause().resume();
        settle();
        assertFalse(toReview(ratings).isShown());
        assertTrue(has(row(reviewed(ratings), GOODS), "颜色:  01 本白"));
    }

    /** L2: my review with its score and text; its goods show it among their reviews */
    @Test
    public void readsMyReviewAndSeesItOnTheGoods() throws Exception {
        JsonObject member = buyer();
        completedOrder(member);
        MyRatingActivity ratings = ratings();
        click(row(toReview(ratings), GOODS).findViewById(R.id.go_evaluation_button));
        String content = "颜色正，无色差 " + System.nanoTime();
        write(opened(ratings), content);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.success_button));
        rating.pause().resume();
        settle();

        click(row(reviewed(ratings), GOODS).findViewById(R.id.see_evaluation_button));
        Activity review = opened(ratings);
        assertTrue(texts(review).containsAll(Arrays.asList("评价详情", content, GOODS)));
        ListView goods = review.findViewById(R.id.goods_list);
        // Tapping the review's goods opens their details, which must list this review's text. The
        // shown texts serve as the failure message.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Activity details = opened(review);
        List<String> shown = texts(details);
        assertTrue(shown.toString(), shown.contains(content));
    }

    /** an item is reviewed once: a second review of it is refused with the server's message */
    @Test
    public void refusesASecondReviewOfAnItem() throws Exception {
        JsonObject member = buyer();
        completedOrder(member);
        MyRatingActivity ratings = ratings();
        View line = row(toReview(ratings), GOODS);
        click(line.findViewById(R.id.go_evaluation_button));
        Activity first = opened(ratings);
        // The same line is tapped twice before anything is sent, so two write screens are open for
        // one item and the second publish meets the one-review rule.
        click(line.findViewById(R.id.go_evaluation_button));
        Activity second = opened(ratings);
        write(first, "第一次评价");
        write(second, "第二次评价");

        assertEquals("该商品已评价", toast());
        assertFalse(second.isFinishing());
        // The store holds a single review for this member.
        assertEquals(1, count(member));
    }

    // ---- helpers ----

    private static void completedOrder(JsonObject member) {
        // Orders 30 of product 558001, then marks the returned order completed, so the check
        // relies on create returning the stored object.
        OrderApi.create(server.store, member, JsonParser.parseString("[{\"productId\":558001,\"quantity\":30}]").getAsJsonArray())
                .addProperty("orderStatus", "completed");
    }

    /** Me tab → 我的评价, kept to be resumed as the user comes back to it */
    private MyRatingActivity ratings() {
        click(meTab().findViewById(R.id.my_comment));
        // Builds the screen from the intent that the main activity started last. setup takes it
        // through to resume, and the controller is kept for later pause and resume.
        rating = Robolectric.buildActivity(MyRatingActivity.class, lastStarted(main.get())).setup();
        settle();
        return rating.get();
    }

    private static ListView toReview(Activity ratings) {
        return page(ratings, NoEvaluationFragment.class).findViewById(R.id.no_evaluation_list);
    }

    private static ListView reviewed(Activity ratings) {
        return page(ratings, HaveEvaluationFragment.class).findViewById(R.id.evaluation_list);
    }

    /** four stars tapped, the text typed, published and confirmed */
    private static void write(Activity write, String content) {
        View stars = write.findViewById(R.id.score);
        long t = SystemClock.uptimeMillis();
        // Each star is a fifth of the width, so 3.5/5 falls inside the fourth. With width 500, x =
        // 350, which lies between 300 and 400.
        float x = stars.getWidth() * 3.5f / 5, y = stars.getHeight() / 2f;
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        type(write, R.id.fill_in_the_description, content);
        click(write.findViewById(R.id.published));
        Screens.tapInDialog("确定");
        settle();
    }

    private static int count(JsonObject member) {
        int n = 0;
        for (com.google.gson.JsonElement e : server.store.list("reviews")) {
            // Counts the store's reviews whose memberId string equals this member's.
            if (e.getAsJsonObject().get("memberId").getAsString().equals(member.get("memberId").getAsString())) n++;
        }
        return n;
    }
}
