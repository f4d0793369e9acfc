/*
 * Tests the after-sale flow against the test server. Completed orders are created with OrderApi,
 * the member applies through the service screen, and AfterSaleApi.advance plays the shop's side
 * between steps. The service screen has two pages: the returnable lines in ApplyAfterFragment and
 * the application records in AfterDetailFragment. Tests pull a list to reload it before reading
 * rows that changed on the server. Assertions read both the screens and the store's returns rows,
 * which the server updates in place.
 */
package cn.com.obnenex.ui.me.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.cart.CartSteps;
import cn.com.obnenex.ui.me.fragment.AfterDetailFragment;
import cn.com.obnenex.ui.me.fragment.ApplyAfterFragment;
import shopserver.AfterSaleApi;
import shopserver.OrderApi;

import static cn.com.obnenex.Screens.has;
import static cn.com.obnenex.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * K1 returnable items and records, K2 apply for a return or exchange, K3 follow, cancel and
 * confirm receipt of a resent item, K4 enter the return shipment; the back office's steps are
 * AfterSaleApi.advance.
 */
public class AfterSaleJobTest extends CartSteps {

    /**
     * The text by which row() finds the order line in the returnable list; the product created by
     * completedOrder is what shows it.
     */
    private static final String GOODS = "40S精梳棉弹力汗布";

    /** K1, K2: the completed order's line, an exchange of part of it with a reason and a photo */
    @Test
    public void appliesForAnExchangeFromTheReturnableItems() throws Exception {
        JsonObject member = buyer();
        completedOrder(member, 30);
        // Read-storage permission lets the in-app photo picker list the seeded album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.album(Screens.photo("stain.png"));
        Activity service = afterService();
        // The returnable row shows the line's spec and the full bought quantity of 30.
        assertTrue(has(row(returnable(service), GOODS), "颜色:01 本白 单位:公斤x30"));

        click(row(returnable(service), GOODS).findViewById(R.id.apply_after_button));
        Activity apply = opened(service);
        // Choosing the second type makes the application an exchange, stored as changeGoods.
        click(apply.findViewById(R.id.after_type_two));
        quantity(apply, "12");
        click(Screens.withText(apply.findViewById(R.id.photo_edit), "+"));
        Activity picker = opened(apply);
        GridView album = picker.findViewById(R.id.own_photo_picker_grid);
        // Robolectric does not lay out a GridView's children by itself, so the items are populated
        // before one is clicked.
        shadowOf(album).populateItems();
        album.performItemClick(album.getChildAt(1), 1, 1);
        click(picker.findViewById(R.id.own_photo_picker_done));
        Screens.returnResult(apply, picker);
        GridView photos = (GridView) ((ViewGroup) apply.findViewById(R.id.photo_edit)).getChildAt(0);
        // Photo loading is asynchronous, so the test waits until the grid holds two cells and the
        // first shows a drawable.
        until(() -> photos.getChildCount() == 2 && ((ImageView) ((ViewGroup) photos.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        assertNotNull(((ImageView) ((ViewGroup) photos.getChildAt(0)).getChildAt(0)).getDrawable()); // the picked photo shows
        type(apply, R.id.fill_in_the_description, "有一段色差明显");
        click(apply.findViewById(R.id.submit));

        assertEquals("申请售后服务成功", toast());
        JsonObject returns = returnsOf(member);
        assertEquals("changeGoods", returns.get("type").getAsString());
        assertEquals(12, returns.get("quantity").getAsDouble(), 0);
        assertEquals(1, returns.getAsJsonArray("images").size());
        // What is left of the line is the bought amount minus the applied amount: 30 - 12 = 18.
        assertTrue(has(row(returnable(service), GOODS), "x18"));
        // The record list does not refresh by itself, so it is pulled to show the new application.
        pull(page(service, AfterDetailFragment.class).findViewById(R.id.refresh_view));
        View record = row(records(service), returns.get("sn").getAsString());
        assertTrue(has(record, "客户已申请售后"));
        assertTrue(has(record, "共12件商品"));
    }

    /** K3: the application's state and negotiation history; cancelled while the shop has only taken it up */
    @Test
    public void followsAnApplicationAndCancelsIt() {
        JsonObject member = buyer();
        completedOrder(member, 30);
        Activity service = afterService();
        JsonObject returns = apply(service, member, true, "10", "布面有破洞");
        // accept stands for the shop taking the application up, and at that point the member may
        // still cancel.
        AfterSaleApi.advance(server.store, returns.get("sn").getAsString(), "accept");

        Activity details = details(service, returns);
        // The quantity shows as 10.0 because it is held as a decimal number.
        assertTrue(texts(details).containsAll(Arrays.asList("商家已受理并正在跟进", "换货", "10.0", returns.get("sn").getAsString(), "取消申请")));
        assertTrue(has((View) details.findViewById(R.id.apply_type).getParent(), "售后类型：")); // the label stays beside the type
        click(details.findViewById(R.id.negotiation_history_layout));
        List<String> history = texts(opened(details));
        assertTrue(history.toString(), history.containsAll(Arrays.asList("申请换货 10公斤，问题描述：布面有破洞", "商家已受理您的申请，正在跟进", "经办人：售后客服")));

        // While cancelling is allowed, the bottom bar is the cancel action, and its dialog is
        // confirmed with the button that has the given text.
        click(details.findViewById(R.id.bottom_bar_state_layout));
        Screens.tapInDialog("确定");
        settle();
        assertEquals("取消申请成功", toast());
        assertEquals("canceled", returns.get("status").getAsString());
        // After cancelling, the returnable page is reloaded and the full 30 is available again.
        pull(page(service, ApplyAfterFragment.class).findViewById(R.id.scroll_view));
        assertTrue(has(row(returnable(service), GOODS), "x30"));
    }

    /** K4 and K3: the return shipment once the shop agrees; the resent item's receipt ends the exchange */
    @Test
    public void entersTheReturnShipmentAndConfirmsTheResentItem() {
        JsonObject member = buyer();
        completedOrder(member, 30);
        Activity service = afterService();
        JsonObject returns = apply(service, member, true, "30", "颜色不对");
        String sn = returns.get("sn").getAsString();
        AfterSaleApi.advance(server.store, sn, "accept");
        // confirm is the shop agreeing; after it, the record row offers a button for entering the
        // return shipment.
        AfterSaleApi.advance(server.store, sn, "confirm");
        pull(page(service, AfterDetailFragment.class).findViewById(R.id.refresh_view));
        // All 30 are applied for, so no returnable line is left and the list is hidden.
        assertFalse(returnable(service).isShown()); // all of the line is applied for

        click(row(records(service), sn).findViewById(R.id.unit_two));
        Activity fill = opened(service);
        click(fill.findViewById(R.id.psv_fruit));
        View carrier = Screens.withText("顺丰速运");
        ListView carriers = (ListView) carrier.getParent();
        // The carrier is chosen in a pop-up list, and the list computes the clicked row's position
        // from its view.
        carriers.performItemClick(carrier, carriers.getPositionForView(carrier), 0);
        type(fill, R.id.choose_express_number, "SF1234567890");
        click(fill.findViewById(R.id.confirm));
        assertTrue(fill.isFinishing());
        // Saving the shipment moves the application to wait and stores the tracking number.
        assertEquals("wait", returns.get("status").getAsString());
        assertEquals("SF1234567890", returns.get("trackingNo").getAsString());
        assertTrue(has(row(records(service), sn), "商家正等待收件"));

        AfterSaleApi.advance(server.store, sn, "receive");
        // After the shop receives and resends, the bottom bar becomes the receipt confirmation,
        // which ends the exchange as finish.
        AfterSaleApi.advance(server.store, sn, "resend");
        Activity details = details(service, returns);
        assertTrue(texts(details).containsAll(Arrays.asList("商家已重新发货，请注意查收", "确认收货")));
        click(details.findViewById(R.id.bottom_bar_state_layout));
        Screens.tapInDialog("确定");
        settle();
        assertEquals("finish", returns.get("status").getAsString());
        assertTrue(texts(details(service, returns)).contains("您已收货，感谢您的支持"));
    }

    /** a quantity beyond what is left of the line is refused with the server's message */
    @Test
    public void refusesMoreThanWasBought() {
        JsonObject member = buyer();
        completedOrder(member, 30);
        Activity service = afterService();
        // Two apply screens are opened for the same line before either submits, so both start from
        // the full 30.
        click(row(returnable(service), GOODS).findViewById(R.id.apply_after_button));
        Activity first = opened(service);
        click(row(returnable(service), GOODS).findViewById(R.id.apply_after_button));
        Activity second = opened(service);
        quantity(first, "20");
        type(first, R.id.fill_in_the_description, "起球");
        click(first.findViewById(R.id.submit));
        type(second, R.id.fill_in_the_description, "起球");
        // The second submits with whatever quantity the screen starts with, and the server refuses
        // it against the 10 left after the first.
        click(second.findViewById(R.id.submit));

        assertEquals("申请数量超过可申请的数量", toast());
        // The refused screen stays open, and only the first application of 20 is stored.
        assertFalse(second.isFinishing());
        assertEquals(20, returnsOf(member).get("quantity").getAsDouble(), 0);
    }

    /** once the shop has agreed, cancelling is refused with the server's message */
    @Test
    public void refusesToCancelOnceTheShopAgreed() {
        JsonObject member = buyer();
        completedOrder(member, 30);
        Activity service = afterService();
        JsonObject returns = apply(service, member, false, "5", "缩水严重");
        // The details are opened before the shop agrees, so the screen still offers cancelling,
        // and the refusal has to come from the server.
        Activity details = details(service, returns);
        AfterSaleApi.advance(server.store, returns.get("sn").getAsString(), "accept");
        AfterSaleApi.advance(server.store, returns.get("sn").getAsString(), "confirm");

        click(details.findViewById(R.id.bottom_bar_state_layout));
        Screens.tapInDialog("确定");
        settle();
        assertEquals("商家已同意申请，不能取消", toast());
        assertEquals("confirm", returns.get("status").getAsString());
    }

    /** K1: more returnable lines than a page; pushing the list's end up adds the rest, once */
    @Test
    public void loadsTheNextPageOfReturnableItemsOnce() {
        JsonObject member = buyer();
        // Eleven completed orders of one unit each give 11 returnable lines, one more than the
        // first page of 10 holds.
        for (int i = 0; i < 11; i++) completedOrder(member, 1);
        Activity service = afterService();
        ListView list = returnable(service);
        assertEquals(10, list.getAdapter().getCount());
        // Scrolls to the last loaded row so the upward push reaches the end of the list.
        list.setSelection(9);
        settle();
        pullUp(page(service, ApplyAfterFragment.class).findViewById(R.id.scroll_view));
        // A single push adds only the one remaining line, taking the count to 11.
        assertEquals(11, list.getAdapter().getCount());
    }

    // ---- helpers ----

    /** applies through the row's apply screen: a return or an exchange of this quantity */
    private JsonObject apply(Activity service, JsonObject member, boolean exchange, String quantity, String reason) {
        click(row(returnable(service), GOODS).findViewById(R.id.apply_after_button));
        Activity apply = opened(service);
        if (exchange) click(apply.findViewById(R.id.after_type_two));
        quantity(apply, quantity);
        type(apply, R.id.fill_in_the_description, reason);
        click(apply.findViewById(R.id.submit));
        // Reloads the records so the new application is listed; the helper returns the member's
        // newest store row.
        pull(page(service, AfterDetailFragment.class).findViewById(R.id.refresh_view));
        return returnsOf(member);
    }

    /** the application's details, opened from its record */
    private Activity details(Activity service, JsonObject returns) {
        // Reloads the records first, so the row reflects the current server state; clicking its
        // goods area opens the details.
        pull(page(service, AfterDetailFragment.class).findViewById(R.id.refresh_view));
        click(row(records(service), returns.get("sn").getAsString()).findViewById(R.id.goods_layout));
        return opened(service);
    }

    private static JsonObject completedOrder(JsonObject member, double quantity) {
        // The quantity is concatenated as a double, so 30 reaches the JSON as 30.0. Marking the
        // order completed is what makes its line returnable.
        JsonObject order = OrderApi.create(server.store, member,
                JsonParser.parseString("[{\"productId\":558001,\"quantity\":" + quantity + "}]").getAsJsonArray());
        order.addProperty("orderStatus", "completed");
        return order;
    }

    private Activity afterService() {
        // The after-service row is on the Me tab, and the screen it opens is taken as the one
        // started from main.get().
        click(meTab().findViewById(R.id.after_service));
        return opened(main.get());
    }

    private static ListView returnable(Activity service) {
        return page(service, ApplyAfterFragment.class).findViewById(R.id.can_apply_list);
    }

    private static ListView records(Activity service) {
        return page(service, AfterDetailFragment.class).findViewById(R.id.after_details_list);
    }

    /** a finger pulling the list down: it reloads */
    private static void pull(View layout) {
        // Presses 10 px below the top at mid-width and moves down 60 px every 10 ms for ten steps,
        // to 600 px, then lifts at 120 ms; a drag this long triggers the reload.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + 60 * i, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 600, 0));
        settle();
    }

    /** a finger pushing the list's end up: it loads the next page */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        // The mirror of pull: presses 10 px above the bottom and drags 600 px upward, which
        // triggers loading the next page.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        settle();
    }

    /** types the quantity in the quantity dialog */
    private static void quantity(Activity apply, String value) {
        click(apply.findViewById(R.id.volume).findViewById(R.id.etAmount));
        // The quantity field opens a dialog; it is found as the latest dialog shown, and its own
        // amount field is filled before confirming.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.item_volume_view).findViewById(R.id.etAmount)).setText(value);
        click(dialog.findViewById(R.id.confirm_btn));
    }

    /**
     * Scans every returns row in store order and keeps the last one whose memberId matches as a
     * string, so it returns the member's newest application, or null if there is none.
     */
    private static JsonObject returnsOf(JsonObject member) {
        JsonObject last = null;
        for (com.google.gson.JsonElement e : server.store.list("returns")) {
            if (e.getAsJsonObject().get("memberId").getAsString().equals(member.get("memberId").getAsString())) last = e.getAsJsonObject();
        }
        return last;
    }
}
