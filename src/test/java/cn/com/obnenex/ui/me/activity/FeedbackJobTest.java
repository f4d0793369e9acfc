/*
 * Robolectric tests for the feedback screens: the list, submitting through a three-level category
 * picker with a photo, reading the staff reply, following up, and a refused submit. Most feedback
 * is made without the UI by feedback(), which calls FeedbackApi.submit on the server store. Each
 * test then finds its row in the list by content text, and every content string carries a
 * System.nanoTime suffix so the lookup matches one row. Assertions check both what the screens
 * show and the JSON the store keeps.
 */
package cn.com.obnenex.ui.me.activity;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.com.obnenex.AppTest;
import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import shopserver.FeedbackApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T1 my feedback, T2 submit feedback, T3 read the reply and follow up */
public class FeedbackJobTest extends AppTest {

    /** T1: my feedback with its state */
    @Test
    public void listsMyFeedback() {
        JsonObject feedback = feedback("色卡颜色和实物有差别 " + System.nanoTime());
        FeedBackActivity list = start(FeedBackActivity.class);
        View row = Screens.row(list(list), content(feedback));
        assertTrue(Screens.has(row, "已回复"));
    }

    /** T2: type, a category three levels down, text and a photo; the staff answers at once */
    @Test
    public void submitsFeedback() throws Exception {
        login();
        // Grants external-storage read to the app, and Screens.album places the photo in the album
        // the picker will show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.album(Screens.photo("waybill.png"));
        FeedBackActivity list = start(FeedBackActivity.class);
        click(list.findViewById(R.id.feed_back_btn));
        // next returns the activity the given screen started, here the submit form.
        Activity submit = next(list);

        click(submit.findViewById(R.id.feedback_type_layout));
        // The type screen opens from the submit form, and its trouble item is what ends up stored
        // as type 0.
        click(next(submit).findViewById(R.id.trouble_item_layout));
        click(submit.findViewById(R.id.category_layout));
        // Each category level is a new screen started by the one before, so next is called on the
        // previous level each time.
        Activity level1 = next(submit);
        tap(level1, "订单与支付");
        Activity level2 = next(level1);
        tap(level2, "订单状态");
        tap(next(level2), "物流不更新");
        // Once the three picks are made, the submit form shows both the type name and the leaf
        // category.
        assertTrue(texts(submit).contains("问题反馈"));
        assertTrue(texts(submit).contains("物流不更新"));

        click(Screens.withText(submit.findViewById(R.id.photo_edit), "+"));
        Activity picker = next(submit);
        GridView album = picker.findViewById(R.id.own_photo_picker_grid);
        // populateItems makes the grid build its child views so that getChildAt returns a row to
        // click.
        shadowOf(album).populateItems();
        album.performItemClick(album.getChildAt(1), 1, 1);
        click(picker.findViewById(R.id.own_photo_picker_done));
        // Hands the picker's result back to the submit form, and settle lets the photo be added.
        Screens.returnResult(submit, picker);
        settle();
        String content = "订单物流三天没有更新 " + System.nanoTime();
        ((EditText) submit.findViewById(R.id.feedback_to_describe)).setText(content);
        click(submit.findViewById(R.id.published));
        // Publishing asks for confirmation first; the request goes out only after 确定 is tapped.
        Screens.tapInDialog("确定");
        settle();

        assertTrue(submit.isFinishing());
        JsonObject feedback = server.store.find("feedbacks", "content", content);
        assertEquals(0, feedback.get("type").getAsInt());
        // classifyId 122 is what the 订单与支付 > 订单状态 > 物流不更新 taps must send.
        assertEquals("122", feedback.get("classifyId").getAsString());
        assertEquals(1, feedback.getAsJsonArray("images").size());
        // The new row already shows 已回复 because a reply is present at once.
        assertTrue(Screens.has(Screens.row(list(list), content), "已回复"));
    }

    /** T3: the staff's answer names the type and category; a follow-up is added */
    @Test
    public void readsTheReplyAndFollowsUp() {
        JsonObject feedback = feedback("希望增加按色号搜索 " + System.nanoTime());
        Activity help = open(feedback);
        // The reply screen shows its title and the member's text, followed by the staff message
        // naming type and category.
        assertTrue(texts(help).containsAll(java.util.Arrays.asList("我的反馈", content(feedback))));
        assertTrue(texts(help).contains("您好，我是客服专员小周。您提交的「意见建议」（分类：商品与色卡 > 色差）已收到，"
                + "我们会尽快核实处理，处理结果将在这里回复您。"));

        ((EditText) help.findViewById(R.id.et_sendmessage)).setText("谢谢，等你们消息");
        click(help.findViewById(R.id.btn_send));
        assertTrue(texts(help).contains("谢谢，等你们消息"));
        // Reads the object that submit returned, so this check relies on the server appending the
        // follow-up to that same object.
        JsonArray entries = feedback.getAsJsonArray("returnList");
        assertEquals("谢谢，等你们消息", entries.get(entries.size() - 1).getAsJsonObject().get("content").getAsString());
    }

    /** a feedback whose last word is the member's waits for a reply again */
    @Test
    public void followUpWaitsForAReply() {
        JsonObject feedback = feedback("布料起球 " + System.nanoTime());
        Activity help = open(feedback);
        ((EditText) help.findViewById(R.id.et_sendmessage)).setText("补充：洗了一次就起球");
        click(help.findViewById(R.id.btn_send));

        // Starts the list again so it loads the state after the follow-up.
        FeedBackActivity list = start(FeedBackActivity.class);
        View row = Screens.row(list(list), content(feedback));
        assertTrue(Screens.has(row, "待回复"));
        assertFalse(Screens.has(row, "已回复"));
    }

    /** a feedback without a description is refused and the screen shows the server's message */
    @Test
    public void refusesAnEmptyDescription() {
        login();
        FeedBackActivity list = start(FeedBackActivity.class);
        click(list.findViewById(R.id.feed_back_btn));
        Activity submit = next(list);
        click(submit.findViewById(R.id.category_layout));
        // Only a category is picked: no type, no text and no photo.
        tap(next(submit), "其他");
        click(submit.findViewById(R.id.published));
        Screens.tapInDialog("确定");
        settle();

        // The toast carries the server's refusal message, and the form stays open.
        assertEquals("请描述您遇到的问题或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());
    }

    /** a suggestion under 商品与色卡 > 色差, as the submit screen sends it */
    private static JsonObject feedback(String content) {
        // Logs in and returns the member who will own the feedback.
        JsonObject member = login();
        Map<String, String> fields = new HashMap<>();
        // Type 1 with classifyId 21 is the suggestion under 商品与色卡 > 色差 that the reply text names.
        // images is sent as an empty string, meaning no photos.
        fields.put("type", "1");
        fields.put("classifyId", "21");
        fields.put("content", content);
        fields.put("images", "");
        return FeedbackApi.submit(server.store, member, fields);
    }

    /** the reply screen as a row of the list opens it */
    private static Activity open(JsonObject feedback) {
        FeedBackActivity list = start(FeedBackActivity.class);
        // The click goes to the feed_back_item view inside the row, not to the ListView.
        click(Screens.row(list(list), content(feedback)).findViewById(R.id.feed_back_item));
        return next(list);
    }

    /** taps a category row (its layout holds the click) */
    private static void tap(Activity screen, String name) {
        // The cast assumes the text view's parent is a View, because the click listener sits on
        // the row layout.
        click((View) Screens.withText(screen.getWindow().getDecorView(), name).getParent());
    }

    private static String content(JsonObject feedback) {
        return feedback.get("content").getAsString();
    }

    private static ListView list(FeedBackActivity screen) {
        return screen.findViewById(R.id.feed_back_lv);
    }
}
