/*
 * Tests re-ordering past purchases against the test server's store. Each test makes a member and
 * orders through OrderApi.create. It then opens the re-order screen either from the Me tab or from
 * a home entry swapped into the store for the moment, and works its history list, colour picker
 * dialog, article-number popup and search results. Views are read by id through the small helpers
 * at the end of the file and by text through inherited steps. The first test ends by reading the
 * member's newest order back from the store.
 */
package cn.com.obnenex.ui.goods.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.cart.CartSteps;
import cn.com.obnenex.ui.goods.fragment.RepurchaseHistoryFragment;
import cn.com.obnenex.ui.main.activity.MainActivity;
import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * O1 re-order past goods from the home entry "我要下单" or Me's "一键复购" (history, article-number filter, search)
 * into the buy-now checkout; O2 a goods' purchase history. Then the rules: only the member's own,
 * uncancelled purchases appear; a goods bought in several orders is one row, its history by day.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class RepurchaseJobTest extends CartSteps {

    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000 = 86,400,000, used to move an order's createDate
     * back by one day.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void pastGoodsAreOrderedAgainWithTheChosenQuantities() {
        JsonObject member = buyer();
        // The order lines are written as JSON with unquoted keys, which Gson's JsonParser accepts
        // because it parses leniently.
        order(member, "[{productId:558002,quantity:30},{productId:558003,quantity:26}]");
        MainActivity main = meTab();
        click(main.findViewById(R.id.repurchase)); // Me's 一键复购, which opens without the search box
        Activity screen = opened(main);
        assertFalse(screen.findViewById(R.id.selected_item_setup_btn).isEnabled()); // nothing picked yet
        // The row is found by goods name, and its re-order button opens the colour picker dialog.
        click(Screens.row(history(screen), "40S精梳棉弹力汗布").findViewById(R.id.repurchase_item_btn));
        Dialog picker = dialog();
        // The picker opens with 2 colours counted, the same as the two lines of this goods in the
        // order: products 558002 and 558003.
        assertEquals("2", text(picker.getWindow().getDecorView(), R.id.item_select_color_number));
        click(picker.findViewById(R.id.color_number_to_confirm));
        // Confirming carries the count to the screen's bar, and the next line requires that view
        // to be shown, not only set.
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.selected_number));
        assertTrue(screen.findViewById(R.id.selected_number).isShown());

        click(screen.findViewById(R.id.selected_item_setup_btn));
        // The selection dialog's decor view is kept because its total changes in place; the
        // one-second pass lets its rows load before they are used.
        View selected = dialog().getWindow().getDecorView();
        pass(Duration.ofSeconds(1));
        // The first volume row's amount opens a separate quantity dialog, in which the new amount
        // is typed.
        click(all(selected, R.id.volume).get(0).findViewById(R.id.etAmount));
        Dialog quantity = dialog();
        ((EditText) quantity.findViewById(R.id.item_volume_view).findViewById(R.id.etAmount)).setText("40");
        click(quantity.findViewById(R.id.confirm_btn));
        pass(Duration.ofSeconds(1));
        // 3040.00 comes from the checkout lines below at the unit prices the history test shows:
        // 40 × 46 for colour 02 plus 25 × 48 for colour 03, which is 1840 + 1200.
        assertEquals("3040.00", text(selected, R.id.total_amount));
        click(selected.findViewById(R.id.buy_now));

        Activity checkout = opened(screen);
        // containsAll ignores order and any other texts; 65.0 公斤 is 40 + 25.
        assertTrue(texts(checkout).containsAll(Arrays.asList("颜色:02 黑色", "x 40.0", "颜色:03 藏青", "x 25.0", "共计65.0公斤")));
        click(checkout.findViewById(R.id.delivery_address_button));
        // Delivery is chosen in a popup window, the latest one the application shadow recorded:
        // merchant shipping is picked, then confirmed.
        PopupWindow delivery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(delivery.getContentView().findViewById(R.id.merchant_shipping_state));
        click(delivery.getContentView().findViewById(R.id.confirm));
        click(checkout.findViewById(R.id.submit_orders_button));
        // The newest order is the last one in the member's list; lines() renders it as
        // productId:quantity, and its amount matches the 3040 shown before.
        List<JsonObject> orders = mine(member, "orders");
        assertEquals("[558002:40.0, 558003:25.0]", lines(orders.get(orders.size() - 1)));
        assertEquals(3040.0, orders.get(orders.size() - 1).get("amount").getAsDouble(), 0);
    }

    @Test
    public void aGoodsBoughtTwiceIsOneRowWithItsPurchasesByDay() {
        JsonObject member = buyer();
        JsonObject earlier = order(member, "[{productId:558002,quantity:30}]");
        // The earlier order is moved back one DAY, so the two orders fall on different days and
        // that order appears second in the record.
        earlier.addProperty("createDate", earlier.get("createDate").getAsLong() - DAY);
        JsonObject later = order(member, "[{productId:558003,quantity:26},{productId:401901,quantity:6}]");
        Activity screen = orderScreen();
        ListView history = history(screen);
        // Three lines from two orders make only two rows: 558002 and 558003 both belong to
        // 40S精梳棉弹力汗布 and merge into one row.
        assertEquals(2, history.getAdapter().getCount());
        View row = Screens.row(history, "40S精梳棉弹力汗布");
        // The row shows the time of the later order, its most recent purchase.
        assertEquals(time(later, "yyyy-MM-dd HH:mm:ss"), text(row, R.id.purchasing_date));

        click(row.findViewById(R.id.repurchase_history_item_btn));
        Activity record = opened(screen);
        List<String> shown = texts(record);
        // Everything after the "更多" text is the day-grouped record, newest day first, each group
        // giving date, colour, unit price, unit, time and quantity.
        assertEquals(Arrays.asList(time(later, "yyyy-MM-dd"), "03 藏青", "¥48.00", "/公斤", time(later, "HH:mm:ss"), "x 26.00",
                time(earlier, "yyyy-MM-dd"), "02 黑色", "¥46.00", "/公斤", time(earlier, "HH:mm:ss"), "x 30.00"),
                shown.subList(shown.indexOf("更多") + 1, shown.size()));
    }

    @Test
    public void onlyTheMembersOwnPurchasesAppearAndTheirArticleNumbersFilterThem() {
        // This order is placed by a different buyer, so it must not appear in this member's
        // history.
        order(buyer(), "[{productId:607101,quantity:20}]");
        JsonObject member = buyer();
        // This order is marked canceled after it is created, so its goods, 606901, must not be
        // listed.
        order(member, "[{productId:606901,quantity:20}]").addProperty("orderStatus", "canceled");
        order(member, "[{productId:401901,quantity:6},{productId:558001,quantity:25}]");
        Activity screen = orderScreen();
        ListView history = history(screen);
        assertEquals(Arrays.asList("库存罗纹布", "40S精梳棉弹力汗布"), names(history));

        click(screen.findViewById(R.id.goods_number_layout));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // texts returns every text in order, so the title, both article numbers and both buttons
        // are checked in one line.
        assertEquals(Arrays.asList("选择款号", "104019", "105580", "取消", "确定"), texts(filter));
        GridView articles = filter.findViewById(R.id.parameter_lv);
        // The first cell is the first article number, 104019; selecting it and confirming leaves
        // only 库存罗纹布.
        articles.performItemClick(articles.getChildAt(0), 0, 0);
        click(filter.findViewById(R.id.confirm_btn));
        assertEquals(Arrays.asList("库存罗纹布"), names(history));
    }

    @Test
    public void anArticleNumberTickedTwiceNoLongerFilters() {
        order(buyer(), "[{productId:401901,quantity:6},{productId:558001,quantity:25}]");
        Activity screen = orderScreen();
        ListView history = history(screen);
        click(screen.findViewById(R.id.goods_number_layout));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView articles = filter.findViewById(R.id.parameter_lv);
        // The same checkbox is clicked twice; the second click unticks it, so confirming applies
        // no filter and both goods stay.
        click(articles.getChildAt(0).findViewById(R.id.item_cb));
        click(articles.getChildAt(0).findViewById(R.id.item_cb));
        click(filter.findViewById(R.id.confirm_btn));
        assertEquals(Arrays.asList("库存罗纹布", "40S精梳棉弹力汗布"), names(history));
    }

    @Test
    public void searchedGoodsShowWhetherTheyWereBoughtAndAreAddedToo() {
        order(buyer(), "[{productId:558001,quantity:25}]");
        RepurchaseActivity2 screen = (RepurchaseActivity2) orderScreen();
        // The keyword is set and settled first, then the IME search action sends the query; the
        // results land in the second fragment's list, not the history list.
        screen.mSearchText.setText("汗布");
        settle();
        screen.mSearchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        ListView found = screen.mFragment2.getView().findViewById(R.id.repurchase_lv);
        View bought = Screens.row(found, "40S精梳棉弹力汗布");
        View fresh = Screens.row(found, "竹节棉T恤布");
        // The history button shows only for goods this member bought: VISIBLE for the one ordered
        // above, GONE for 竹节棉T恤布.
        assertEquals(View.VISIBLE, bought.findViewById(R.id.repurchase_history_item_btn).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.repurchase_history_item_btn).getVisibility());

        click(fresh.findViewById(R.id.repurchase_item_btn));
        View picker = dialog().getWindow().getDecorView();
        // A goods never bought opens with no colours counted; ticking the second goods_layout
        // entry makes the count 1.
        assertEquals("0", text(picker, R.id.item_select_color_number));
        click(all(picker, R.id.goods_layout).get(1));
        click(picker.findViewById(R.id.color_number_to_confirm));
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.selected_number));
    }

    @Test
    public void aGoodsPickedAgainJoinsItsEarlierPick() {
        order(buyer(), "[{productId:558002,quantity:30},{productId:558003,quantity:26},{productId:401901,quantity:6}]");
        Activity screen = orderScreen();
        View bar = screen.getWindow().getDecorView();
        View fabric = Screens.row(history(screen), "40S精梳棉弹力汗布");
        click(fabric.findViewById(R.id.repurchase_item_btn));
        View picker = dialog().getWindow().getDecorView();
        // Clicking entries 1 and 2 leaves the count at 0, so they start ticked and these clicks
        // untick them; confirming still adds the goods, giving goods_amount 1 with 0 colours.
        click(all(picker, R.id.goods_layout).get(1));
        click(all(picker, R.id.goods_layout).get(2));
        assertEquals("0", text(picker, R.id.item_select_color_number));
        click(picker.findViewById(R.id.color_number_to_confirm));
        assertEquals(Arrays.asList("1", "0"), Arrays.asList(text(bar, R.id.goods_amount), text(bar, R.id.selected_number)));

        click(fabric.findViewById(R.id.repurchase_item_btn)); // the same goods' colours, ticked again
        click(dialog().findViewById(R.id.color_number_to_confirm));
        View rib = Screens.row(history(screen), "库存罗纹布");
        for (int time = 0; time < 2; time++) { // another goods, picked twice
            click(rib.findViewById(R.id.repurchase_item_btn));
            click(dialog().findViewById(R.id.color_number_to_confirm));
        }
        // Four confirms across two goods give only 2 goods, because a repeat pick joins the goods'
        // earlier pick, with 3 colours selected in all.
        assertEquals(Arrays.asList("2", "3"), Arrays.asList(text(bar, R.id.goods_amount), text(bar, R.id.selected_number)));
        assertTrue(screen.findViewById(R.id.selected_item_setup_btn).isEnabled());
    }

    /** an order of the member's from lines [{productId, quantity}] */
    private static JsonObject order(JsonObject member, String lines) {
        // Parses the lines into a JsonArray and creates the order for the member in the server
        // store, returning the order object, whose fields callers then change.
        return OrderApi.create(server.store, member, (JsonArray) JsonParser.parseString(lines));
    }

    /** the home's entry "我要下单" tapped by the signed-in member */
    private Activity orderScreen() {
        // Keeps the home's entry list so the finally block can put it back even when a step fails,
        // so later tests see the seeded home.
        JsonObject home = server.store.data.getAsJsonObject("home");
        JsonElement seed = home.get("entry");
        // A single 我要下单 entry, whose androidPage names the screen the app opens for it.
        home.add("entry", JsonParser.parseString("[{title:'我要下单',image:'/img/entry-classify.png',androidPage:'RepurchaseActivity'}]"));
        try {
            MainActivity main = meTab();
            click(main.findViewById(R.id.tab_home));
            // The first entry image is the one swapped in above.
            click(main.findViewById(R.id.home_entry_one_img));
            return opened(main);
        } finally {
            home.add("entry", seed);
        }
    }

    private static ListView history(Activity screen) {
        // The history list sits inside RepurchaseHistoryFragment's view, so that fragment must be
        // showing on the screen.
        return page(screen, RepurchaseHistoryFragment.class).findViewById(R.id.repurchase_lv);
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row is built through the adapter with no view to reuse, so rows off screen are read
        // too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(text(list.getAdapter().getView(i, null, list), R.id.goods_name));
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String time(JsonObject order, String pattern) {
        // Formats createDate, epoch milliseconds, in the JVM's default time zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(order.get("createDate").getAsLong()));
    }

    private static String lines(JsonObject order) {
        List<String> out = new ArrayList<>();
        // quantity is read with getAsString, so a quantity stored as 40.0 prints as "40.0",
        // matching the expected text.
        for (JsonElement e : order.getAsJsonArray("items")) out.add(e.getAsJsonObject().get("productId").getAsString() + ":" + e.getAsJsonObject().get("quantity").getAsString());
        return out.toString();
    }
}
