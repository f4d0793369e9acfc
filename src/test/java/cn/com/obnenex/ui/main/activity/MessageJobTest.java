/*
 * Exercises the message screens: the message list reached from the home title, a link message
 * opening `NotifacationWebActivity`, the categories reached from the home toolbar, and paging ten
 * at a time. Data is seeded straight into the test server's store through `PurchaseApi`,
 * `MessageApi` or by appending to `appMessages`. The UI is then driven, and rows are located by
 * their text through the `Screens` helpers. Titles carry `System.nanoTime()` so that this run's
 * rows stay distinct from messages other tests left in the shared store.
 */
package cn.com.obnenex.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import cn.com.obnenex.AppTest;
import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.view.ToolBars.HomeToolBar;
import shopserver.MessageApi;
import shopserver.PurchaseApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1 messages, U2 message categories */
public class MessageJobTest extends AppTest {

    /** U1: from the home title; a purchase request's answer arrived as a message, a link message opens its page */
    @Test
    public void readsMessages() throws Exception {
        JsonObject member = login();
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", "13800000001");
        fields.put("quantity", "300");
        fields.put("unit", "meter");
        fields.put("address", "浙江省绍兴市柯桥区 轻纺城 1 号");
        // Publishing the request gives it an `sn`. Its answer shows up as a message titled with
        // that `sn`, and the reply text carries the quantity 300 with the unit rendered as 米.
        String sn = PurchaseApi.publish(server.store, member, fields).get("sn").getAsString();
        String notice = "春夏新品 " + System.nanoTime();
        // Appended after the purchase request, with the current time as `createDate`.
        JsonObject link = linkMessage(notice);

        MainActivity main = start(MainActivity.class);
        // Tapping the home title's state view starts the message list; `next(main)` takes the
        // activity that tap started.
        click(main.findViewById(R.id.Login_title_state));
        Activity messages = next(main);
        ListView list = messages.findViewById(R.id.notification_list);
        assertTrue(Screens.has(Screens.row(list, "求购单" + sn + "有新消息"), "您好，已收到您的求购：300米"));

        click(Screens.row(list, notice).findViewById(R.id.check_layout));
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(NotifacationWebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("link");
        // The message stores a relative path, and the started page must receive it made absolute
        // by `server.abs`.
        assertEquals(server.abs(link.getAsJsonObject("messageParam").get("link").getAsString()), url);
        // The page is really fetched from the test server, to confirm the link resolves to
        // content. Try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("秋冬面料上新"));
        }
        // The web activity is started with the captured intent; the test fails if starting it
        // throws.
        start(NotifacationWebActivity.class, page);
    }

    /** U1: a link on the message page with no "/" in it (a phone number) opens nothing and keeps the page */
    @Test
    public void aLinkWithoutASlashOpensNothing() {
        login();
        Intent page = new Intent(RuntimeEnvironment.getApplication(), NotifacationWebActivity.class);
        page.putExtra("link", server.abs("/page/notice-autumn.html"));
        NotifacationWebActivity web = start(NotifacationWebActivity.class, page);
        WebView view = web.findViewById(R.id.fashion_detaion);
        // Returning true tells the WebView not to load the URL itself. The next line shows that
        // nothing else was launched either.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:4008001234"));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    /** U2: the home toolbar's message icon leads to the categories; 通知 opens the messages */
    @Test
    public void opensMessageCategories() {
        login();
        MainActivity main = start(MainActivity.class);
        // The toolbar is built on `main` rather than taken from its layout, so its click starts an
        // activity from `main`.
        HomeToolBar toolbar = new HomeToolBar(main);
        click(toolbar.findViewById(R.id.login_layout));
        Activity categories = next(main);
        assertTrue(categories instanceof MessageManagerActivity);
        ListView kinds = categories.findViewById(R.id.massage_list);
        int notices = Screens.position(kinds, "通知");
        // The item is clicked with a null view, and with the row's index used as both position and
        // id.
        kinds.performItemClick(null, notices, notices);
        Activity messages = next(categories);
        assertTrue(messages instanceof MessageListActivity);
        assertTrue(((ListView) messages.findViewById(R.id.notification_list)).getAdapter().getCount() > 0);
    }

    /** messages come ten a page, newest first; pulling up appends the next page under the first */
    @Test
    public void loadsTheNextPage() {
        login();
        String batch = "批次" + System.nanoTime() + "-";
        // Eleven messages go to member id 1001, the id `linkMessage` also uses. With ten per page,
        // the first sent, being the oldest, falls off page one.
        for (int i = 1; i <= 11; i++) MessageApi.send(server.store, "1001", batch + i + "号", "第 " + i + " 条");
        MessageListActivity messages = start(MessageListActivity.class);
        ListView list = messages.findViewById(R.id.notification_list);
        assertEquals(10, list.getAdapter().getCount());
        // Newest first means message 1 of the batch is missing from the first ten rows.
        assertEquals(-1, Screens.position(list, batch + "1号"));

        // `loadMore` is called directly in place of a pull-up gesture, and `settle` follows before
        // the rows are read.
        messages.loadMore();
        settle();
        // A position of 10 or more shows the next page was appended below the first ten, not
        // swapped in for them.
        assertTrue(Screens.position(list, batch + "1号") >= 10);
        assertTrue(list.isShown());
    }

    /** a link message, newest of the member's */
    private static JsonObject linkMessage(String title) {
        // Builds a record in the shape the message list reads. `createDate` is now, so the record
        // sorts as the newest, and `messageParam.link` holds a relative path. The live object is
        // returned, so callers can read its link back.
        JsonObject m = new JsonObject();
        m.addProperty("id", server.store.nextId());
        m.addProperty("memberId", "1001");
        m.addProperty("createDate", System.currentTimeMillis());
        m.addProperty("messageTitle", title);
        m.addProperty("messageContent", "点击查看详情。");
        m.addProperty("messageType", "link");
        JsonObject param = new JsonObject();
        param.addProperty("link", "/page/notice-autumn.html");
        m.add("messageParam", param);
        server.store.list("appMessages").add(m);
        return m;
    }
}
