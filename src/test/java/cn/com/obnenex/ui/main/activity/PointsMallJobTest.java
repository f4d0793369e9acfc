/*
 * Covers the points mall from the Me tab: gift and coupon exchange, gift and offer filters, my
 * exchanges, and points history. Each test makes a fresh member and sets points on the live store
 * record. Addresses, point orders and coupon claims are written and read directly in the store's
 * `receivers`, `pointOrders` and `memberCoupons` lists, so assertions check both the screens and
 * the stored results. Tests built through an `ActivityController` pause and resume the mall to
 * check that state survives being shown again, and destroy it in a `finally` block.
 */
package cn.com.obnenex.ui.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.login.AccountSteps;
import cn.com.obnenex.ui.main.fragment.GiftAreaListFragment;
import cn.com.obnenex.ui.main.fragment.RedeemGiftsListFragment;
import cn.com.obnenex.ui.main.fragment.RedeemOfferListFragment;
import cn.com.obnenex.ui.main.fragment.SpecialPriceAreaListFragment;
import shopserver.PointsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** N1 the points mall, N2 a gift, N3 exchanging it, N4 exchanging for a coupon, N5 points history, N6 my exchanges and a gift's shipment */
public class PointsMallJobTest extends AccountSteps {

    /** N1 → N2 → N3 → N6: Me → points mall, pick a category, a gift, exchange it to the default address with a remark, then follow its shipment */
    @Test
    public void exchangeAGiftAndFollowItsShipment() {
        JsonObject member = member(newPhone(), null);
        // 1000 points, against a scissors price of 800 shown on the detail screen, leaves the 200
        // checked later.
        member.addProperty("points", 1000);
        // The default receiver written here is what the confirm screen shows, with `areaName`
        // placed before the street address.
        address(member, "周先生", "滨江区江南大道 1 号");
        signIn(member);
        MainActivity main = meTab();
        click(main.findViewById(R.id.redeem_points));
        IntegralShopActivity shop = (IntegralShopActivity) opened(main);

        View gifts = page(shop, GiftAreaListFragment.class);
        AdapterView<?> grid = gifts.findViewById(R.id.integral_goods_lv);
        // Before filtering, both gifts are in the grid.
        assertTrue(Screens.position(grid, "面料色卡册") >= 0 && Screens.position(grid, "裁布剪刀") >= 0);
        click(gifts.findViewById(R.id.gift_type_layout));
        ListView menu = popupList();
        click(Screens.row(menu, "裁剪工具").findViewById(R.id.lv_item_layout));
        // The cutting-tool category leaves one gift, and the scissors are picked from it next.
        assertEquals(1, grid.getAdapter().getCount());

        click(Screens.row(grid, "裁布剪刀").findViewById(R.id.integral_goods_name));
        Activity detail = opened(shop);
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("裁布剪刀", "800")));
        click(detail.findViewById(R.id.exchange_btn));
        Activity confirm = opened(detail);
        assertTrue(texts(confirm).containsAll(java.util.Arrays.asList("周先生", "浙江省杭州市西湖区 滨江区江南大道 1 号", "裁布剪刀")));
        type(confirm, R.id.bbs_content, "请周末送货");
        click(confirm.findViewById(R.id.submit_btn));
        // Confirms in the dialog; `settle` then comes before the success dialog is looked up.
        Screens.tapInDialog("兑换");
        settle();
        assertTrue(texts(dialogWith(R.id.success_btn).getWindow().getDecorView()).contains("请到我的兑换中查看"));
        click(dialogWith(R.id.success_btn).findViewById(R.id.success_btn));

        // 1000 − 800 = 200 points left on the member record.
        assertEquals(200, member.get("points").getAsInt());
        // The member is new, so index 0 is this exchange.
        JsonObject order = orders(member).get(0);
        assertEquals("周先生", order.get("consignee").getAsString());
        assertEquals("请周末送货", order.get("memo").getAsString());
        // Tapping the success button opened my exchanges, so that screen is taken from `confirm`.
        Activity mine = opened(confirm);
        ListView exchanged = page(mine, RedeemGiftsListFragment.class).findViewById(R.id.redeem_gifts_lv);
        View row = Screens.row(exchanged, order.get("sn").getAsString());
        assertTrue(Screens.has(row, "待发货") && Screens.has(row, "裁布剪刀"));

        // Shipping happens before the details button is tapped, so the tracking screen loads with
        // the shipment present.
        PointsApi.ship(server.store, order, "1", "SF1234567890");
        click(row.findViewById(R.id.recomm_gifts_order_details_btn));
        Activity tracking = opened(mine);
        List<String> shown = rows(tracking.findViewById(R.id.check_logistics_info));
        // Tracking lists newest first: the shipment entry in row 0, the submission entry in row 1.
        assertTrue(shown.get(0).contains("商家已发货：顺丰速运，运单号 SF1234567890"));
        assertTrue(shown.get(1).contains("您的兑换订单已提交，等待商家发货"));
    }

    /** N4: the offers tab, a coupon's terms in the dialog, exchanged: among my exchanged offers and my coupons */
    @Test
    public void exchangePointsForACoupon() {
        JsonObject member = member(newPhone(), null);
        member.addProperty("points", 300);
        signIn(member);
        IntegralShopActivity shop = open(IntegralShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntegralShopActivity.class));

        ListView offers = page(shop, SpecialPriceAreaListFragment.class).findViewById(R.id.integral_goods_lv);
        // The offer is found by its points price, 200.
        click(Screens.row(offers, "200").findViewById(R.id.recomm_gifts_order_details_btn));
        Dialog terms = dialogWith(R.id.exchange_btn);
        // The terms should show the 20元 value, the 200分 cost, 30 days of validity and the 200元
        // minimum order.
        assertTrue(texts(terms.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("20元", "200分", "30天", "订单金额满200元可用")));
        click(terms.findViewById(R.id.exchange_btn));
        Screens.tapInDialog("兑换");
        settle();
        click(dialogWith(R.id.success_btn).findViewById(R.id.success_btn));

        // 300 − 200 = 100 points left.
        assertEquals(100, member.get("points").getAsInt());
        // Exactly one claim record for coupon 4; `claims` would count duplicates.
        assertEquals(1, claims(member, 4));
        Activity mine = opened(shop);
        ListView exchanged = page(mine, RedeemOfferListFragment.class).findViewById(R.id.redeem_offer_lv);
        assertEquals(1, exchanged.getAdapter().getCount());
        // The exchanged offer's value is rendered as "20.0".
        assertTrue(Screens.has(Screens.row(exchanged, "20.0"), "200"));
    }

    /** N1: a filter with nothing in it shows only the no-data image; shown again, the mall keeps the filters picked and each menu lists its choices once */
    @Test
    public void giftFiltersHoldWhenTheMallIsShownAgain() {
        signIn(member(newPhone(), null));
        // A controller is used instead of `open` so that `pause` and `resume` can be called on it.
        ActivityController<IntegralShopActivity> shop = Robolectric.buildActivity(IntegralShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntegralShopActivity.class)).setup();
        settle();
        try {
            View gifts = page(shop.get(), GiftAreaListFragment.class);
            AdapterView<?> grid = gifts.findViewById(R.id.integral_goods_lv);
            click(gifts.findViewById(R.id.gift_type_layout));
            click(Screens.row(popupList(), "裁剪工具").findViewById(R.id.lv_item_layout));
            click(gifts.findViewById(R.id.price_range_layout));
            click(Screens.row(popupList(), "1000以上").findViewById(R.id.lv_item_layout));
            assertTrue(Screens.position(grid, "裁布剪刀") < 0);
            // Cutting tools above 1000 points match nothing, so the no-data view is visible.
            assertEquals(View.VISIBLE, gifts.findViewById(R.id.no_data).getVisibility());
            click(gifts.findViewById(R.id.price_range_layout));
            // The scissors' 800 points fall in 500-1000, so one gift returns and no-data hides.
            click(Screens.row(popupList(), "500-1000").findViewById(R.id.lv_item_layout));
            assertEquals(1, grid.getAdapter().getCount());
            assertEquals(View.GONE, gifts.findViewById(R.id.no_data).getVisibility());

            // Pause and resume stand in for the mall being shown again; the grid must keep both
            // filters.
            shop.pause().resume();
            settle();
            assertEquals(1, grid.getAdapter().getCount());
            assertTrue(Screens.position(grid, "裁布剪刀") >= 0);
            click(gifts.findViewById(R.id.gift_type_layout));
            // The type menu lists its choice once, so resuming did not append the choices a second
            // time.
            assertEquals(1, rows(popupList(), "裁剪工具"));
        } finally {
            // Pause, stop and destroy run even when an assertion fails, so the activity does not
            // outlive the test.
            shop.pause().stop().destroy();
        }
    }

    /** N4: an offers range with nothing in it shows only the no-data image; shown again, the offers keep the range picked and the menu lists each range once */
    @Test
    public void offerRangeHoldsWhenTheMallIsShownAgain() {
        signIn(member(newPhone(), null));
        ActivityController<IntegralShopActivity> shop = Robolectric.buildActivity(IntegralShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntegralShopActivity.class)).setup();
        settle();
        try {
            View offers = page(shop.get(), SpecialPriceAreaListFragment.class);
            ListView list = offers.findViewById(R.id.integral_goods_lv);
            click(offers.findViewById(R.id.gift_type_layout));
            // The 0-100 range excludes the 200-point offer.
            click(Screens.row(popupList(), "0-100").findViewById(R.id.lv_item_layout));
            assertTrue(Screens.position(list, "200") < 0);
            assertEquals(View.VISIBLE, offers.findViewById(R.id.no_data).getVisibility());
            click(offers.findViewById(R.id.gift_type_layout));
            click(Screens.row(popupList(), "100-500").findViewById(R.id.lv_item_layout));
            assertTrue(Screens.position(list, "200") >= 0);
            assertEquals(View.GONE, offers.findViewById(R.id.no_data).getVisibility());

            click(offers.findViewById(R.id.gift_type_layout));
            // 0-100 is left selected before resuming, so the check after resume shows the range
            // was kept.
            click(Screens.row(popupList(), "0-100").findViewById(R.id.lv_item_layout));
            shop.pause().resume();
            settle();
            assertTrue(Screens.position(list, "200") < 0);
            click(offers.findViewById(R.id.gift_type_layout));
            // Each range appears once in the menu after resume.
            assertEquals(1, rows(popupList(), "1000以上"));
        } finally {
            shop.pause().stop().destroy();
        }
    }

    /** N6: my exchanges, pulled for more, then opened again: they start again from the newest */
    @Test
    public void myExchangesOpenAgainFromTheNewest() {
        JsonObject member = member(newPhone(), null);
        signIn(member);
        String newest = null;
        // Eleven pending orders. `newest` ends holding the last one's `sn`, built as "2024" plus
        // its id.
        for (int i = 0; i < 11; i++) {
            JsonObject order = new JsonObject();
            order.addProperty("id", server.store.nextId());
            order.addProperty("sn", newest = "2024" + order.get("id").getAsString());
            order.addProperty("memberId", member.get("memberId").getAsString());
            order.addProperty("type", "goods");
            order.addProperty("goodsId", 1);
            order.addProperty("goodsName", "面料色卡册");
            order.addProperty("goodsImage", "/img/gift1.png");
            order.addProperty("goodsPoints", 500);
            order.addProperty("createDate", System.currentTimeMillis());
            order.addProperty("status", "pendingShipment");
            server.store.list("pointOrders").add(order);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedeemPointsActivity.class);
        Activity mine = open(RedeemPointsActivity.class, intent);
        ((RedeemGiftsListFragment) fragment(mine, RedeemGiftsListFragment.class)).loadMore();
        settle();
        // 11 = the first page of 10 plus the one left over.
        assertEquals(11, ((ListView) page(mine, RedeemGiftsListFragment.class).findViewById(R.id.redeem_gifts_lv)).getAdapter().getCount());
        // Finished so the next `open` builds a fresh instance.
        mine.finish();

        Activity again = open(RedeemPointsActivity.class, intent);
        ListView exchanged = page(again, RedeemGiftsListFragment.class).findViewById(R.id.redeem_gifts_lv);
        // The reopened screen starts over: a single page of 10 that includes the newest order.
        assertEquals(10, exchanged.getAdapter().getCount());
        assertTrue(Screens.position(exchanged, newest) >= 0);
    }

    /** N4: two offers opened one after the other; the one whose terms are confirmed is the one exchanged */
    @Test
    public void theConfirmedOfferIsTheOneExchanged() {
        JsonObject member = member(newPhone(), null);
        member.addProperty("points", 300);
        signIn(member);
        IntegralShopActivity shop = open(IntegralShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntegralShopActivity.class));

        ListView offers = page(shop, SpecialPriceAreaListFragment.class).findViewById(R.id.integral_goods_lv);
        click(Screens.row(offers, "200").findViewById(R.id.recomm_gifts_order_details_btn));
        Dialog first = dialogWith(R.id.exchange_btn);
        // A second offer's dialog is opened and dismissed, to check that the first dialog's button
        // still acts on its own offer.
        click(Screens.row(offers, "150").findViewById(R.id.recomm_gifts_order_details_btn));
        dialogWith(R.id.exchange_btn).dismiss();
        click(first.findViewById(R.id.exchange_btn));
        Screens.tapInDialog("兑换");
        settle();

        assertEquals(1, claims(member, 4));
        assertEquals(0, claims(member, 5));
        // Only the 200-point offer was paid for: 300 − 200 = 100.
        assertEquals(100, member.get("points").getAsInt());
    }

    /** N5: the history pages on with load more, and opened again it starts from the newest entries */
    @Test
    public void pointsHistoryStartsFromTheNewestEachTime() {
        JsonObject member = member(newPhone(), null);
        // Earns i points on day i, so day 11 is the newest entry.
        for (int i = 1; i <= 11; i++) PointsApi.earn(server.store, member, i, "签到第" + i + "天");
        signIn(member);
        MainActivity main = meTab();
        click(main.findViewById(R.id.my_scores));
        MyScoresActivity scores = (MyScoresActivity) opened(main);
        ListView list = scores.findViewById(R.id.exchange_record_lv);
        assertEquals(10, list.getAdapter().getCount());
        scores.loadMore();
        settle();
        // Day 1, the oldest, only appears once the second page is appended after the first ten.
        assertTrue(Screens.position(list, "签到第1天") >= 10);

        // Tapped again from `main`, which opens a new history screen.
        click(main.findViewById(R.id.my_scores));
        list = opened(main).findViewById(R.id.exchange_record_lv);
        assertEquals(10, list.getAdapter().getCount());
        // The new screen starts from the newest entry at row 0, not where the last one was
        // scrolled.
        assertEquals(0, Screens.position(list, "签到第11天"));
    }

    /** N5: points a confirmed receipt earned, from the Me tab's points row */
    @Test
    public void pointsHistoryShowsWhatWasEarned() {
        JsonObject member = member(newPhone(), null);
        PointsApi.earn(server.store, member, 128, "订单确认收货");
        signIn(member);
        MainActivity main = meTab();
        click(main.findViewById(R.id.my_scores));
        Activity scores = opened(main);

        // The balance shows the 128 points just earned.
        assertEquals("128", ((android.widget.TextView) scores.findViewById(R.id.my_scores_data)).getText().toString());
        View row = Screens.row(scores.findViewById(R.id.exchange_record_lv), "订单确认收货");
        assertTrue(Screens.has(row, "获取积分：") && Screens.has(row, "128"));
    }

    /** the rule: too few points is refused with the server's message, and nothing is spent */
    @Test
    public void tooFewPointsIsRefused() {
        JsonObject member = member(newPhone(), null);
        // 100 points, while the gift with id "1" needs 500, as the expected toast states.
        member.addProperty("points", 100);
        address(member, "吴女士", "西溪路 9 号");
        signIn(member);
        Bundle id = new Bundle();
        id.putString("id", "1");
        // The id is passed in a `Bundle` as a string.
        Activity detail = open(IntegralGoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntegralGoodsDetailActivity.class).putExtras(id));
        click(detail.findViewById(R.id.exchange_btn));
        // Consumes the activity started by the exchange button; the toast is read after that.
        opened(detail);

        assertEquals("积分不足，兑换需要500积分，当前积分100", toast());
        // Neither the balance nor the order list changed.
        assertEquals(100, member.get("points").getAsInt());
        assertTrue(orders(member).isEmpty());
    }

    /**
     * Adds a default receiver for the member, using the member's own phone, a fixed area and an
     * empty zip code. The store's `nextId` supplies the receiver id.
     */
    private static void address(JsonObject member, String consignee, String address) {
        JsonObject r = new JsonObject();
        r.addProperty("receiverId", server.store.nextId());
        r.addProperty("memberId", member.get("memberId").getAsString());
        r.addProperty("consignee", consignee);
        r.addProperty("phone", member.get("memberPhone").getAsString());
        r.addProperty("areaId", 330106);
        r.addProperty("areaName", "浙江省杭州市西湖区");
        r.addProperty("address", address);
        r.addProperty("zipCode", "");
        r.addProperty("default", true);
        server.store.list("receivers").add(r);
    }

    /**
     * Returns the member's point orders in store order. Ids are compared as strings, so numeric
     * and string `memberId` values both match.
     */
    private static List<JsonObject> orders(JsonObject member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.store.list("pointOrders")) {
            if (e.getAsJsonObject().get("memberId").getAsString().equals(member.get("memberId").getAsString())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /**
     * Counts every claim record matching both the member and the coupon, so duplicates raise the
     * count.
     */
    private static int claims(JsonObject member, long couponId) {
        int n = 0;
        for (JsonElement e : server.store.list("memberCoupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("memberId").getAsString().equals(member.get("memberId").getAsString()) && c.get("couponId").getAsLong() == couponId) n++;
        }
        return n;
    }

    /** the list of the popup menu shown now */
    private static ListView popupList() {
        // The last entry of `Screens.windows` is taken as the popup now shown. If it holds no
        // popup list, `assertNotNull` fails the test.
        List<View> windows = Screens.windows();
        ListView list = windows.get(windows.size() - 1).findViewById(R.id.popwin_supplier_list_lv);
        assertNotNull(list);
        return list;
    }

    /** how many rows of a list read this text */
    private static int rows(ListView list, String text) {
        // Each row is built with `getView(i, null, list)`, so every adapter row is counted, not
        // only those laid out on screen.
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Screens.has(list.getAdapter().getView(i, null, list), text)) n++;
        }
        return n;
    }

    /** the text of each row of a list, in order */
    private static List<String> rows(ListView list) {
        // Flattens each adapter row with `text`; the rows are built in full, not taken from what
        // is on screen.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /**
     * Walks the tree depth first and appends each `TextView`'s text followed by a space. A row
     * holding "A" and a group with "B" gives "A B ". Views that are neither a `TextView` nor a
     * `ViewGroup` add nothing.
     */
    private static String text(View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
