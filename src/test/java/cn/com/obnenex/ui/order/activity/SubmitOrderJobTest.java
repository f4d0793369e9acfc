/*
 * Robolectric checkout tests that drive the app's screens through helpers inherited from
 * CartSteps. Each test first seeds a fresh buyer's coupons, cart lines or addresses in a server
 * store that it can read and change directly. It then opens checkout from the cart tab, from a
 * goods page's buy-now or from a scanned order code, and follows each screen opened by the one
 * before. Last, it reads the member's stored orders, coupons and cart back to check what
 * submitting wrote, or left alone on a refusal. The private helpers pick a pick-up store in the
 * delivery popup, fake a scanner result and read view text.
 */
package cn.com.obnenex.ui.order.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.cart.CartSteps;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.SimpleCaptureActivity;
import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H1 confirm and submit an order from the cart, from buy-now and from a scanned order code;
 * H2 pick coupons; H3 add, pick and edit the address during checkout. Then the rules: coupons
 * and discounts in the amounts, coupons below their minimum, freight, the cart losing what was
 * ordered.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class SubmitOrderJobTest extends CartSteps {

    @Test
    public void fromTheCartForPickUpAtAStoreWithACoupon() {
        JsonObject member = buyer();
        // Coupon 1 is held so its id and used flag can be checked after submitting; coupons 2 and
        // 3 only fill the picker, which is why checkout offers three.
        JsonObject coupon = claim(member, 1);
        claim(member, 2);
        claim(member, 3);
        cartLine(member, 5580, 558001, 30, "stock", "kilogram");
        cartLine(member, 5448, 544801, 200, "stock", "piece");
        JsonObject kept = cartLine(member, 6072, 607201, 25, "stock", "kilogram");
        // Unselecting this stored line keeps it out of checkout and out of the order, so it must
        // be the only line left in the cart at the end.
        kept.addProperty("selected", false);
        MainActivity main = cartTab();
        click(main.findViewById(R.id.calculate));
        Activity checkout = opened(main);
        assertTrue(texts(checkout).containsAll(Arrays.asList("林小姐", "解放路1号", "40S精梳棉弹力汗布", "颜色:01 本白", "x 30.0",
                "树脂四眼纽扣 15mm", "x 200.0", "共计200.0件,30.0公斤", "共3张 点击选择优惠券")));
        assertFalse(texts(checkout).contains("竹节棉T恤布"));
        assertTrue(checkout.findViewById(R.id.selling_totals).getWidth() > 0); // the total has room beside 提交订单
        // 1404.00 is the two selected lines before any coupon; the order's price later holds the
        // same figure.
        assertEquals("1404.00", text(checkout, R.id.discount_amount));

        // Row 1 of the store list; the order then carries selfPickId 2, while row 0 in the
        // scanned-code test gives 1.
        pickStore(checkout, 1);
        assertEquals("门店自提(广州中大布匹市场自提点)", text(checkout, R.id.merchant_shipping));
        click(checkout.findViewById(R.id.discount_coupon_button));
        Activity coupons = opened(checkout);
        // Each coupon shows as its amount and then its title; the 80 off coupon sits in the
        // single-item list, apart from the 30 and 5 off ones.
        assertEquals(Arrays.asList("30", "新人满300减30", "5", "无门槛5元券"), texts(coupons.findViewById(R.id.coupon_list)));
        assertEquals(Arrays.asList("80", "针织面料满1000减80"), texts(coupons.findViewById(R.id.single_coupon_list)));
        // Row 0 is the 30 off coupon, so after confirming 1404.00 − 30.00 = 1374.00, the figure
        // the pay screen and the order's amount must both match.
        shadowOf((ListView) coupons.findViewById(R.id.coupon_list)).performItemClick(0);
        click(shown(coupons, R.id.confirm_attention));
        assertEquals("30.00", text(checkout, R.id.discount_coupon));
        assertEquals("1374.00", text(checkout, R.id.discount_amount));

        click(checkout.findViewById(R.id.submit_orders_button));
        Activity pay = opened(checkout);
        assertEquals(OrderPayActivity.class, pay.getClass());
        assertEquals("1374.00", text(pay, R.id.momney));
        // Index 0 is the order this test just submitted for its own fresh buyer.
        JsonObject order = mine(member, "orders").get(0);
        assertEquals(order.get("sn").getAsString(), pay.getIntent().getStringExtra("orderSn"));
        assertEquals("pendingPayment", order.get("orderStatus").getAsString());
        // productIds joins the item ids without spaces, so this checks that the order holds
        // exactly the two selected lines, in this order.
        assertEquals("[544801,558001]", productIds(order));
        assertEquals(1404.0, order.get("price").getAsDouble(), 0);
        assertEquals(30.0, order.get("couponDiscount").getAsDouble(), 0);
        assertEquals(1374.0, order.get("amount").getAsDouble(), 0);
        assertEquals("self", order.get("mode").getAsString());
        assertEquals(2, order.get("selfPickId").getAsInt());
        // Only the picked coupon's id is sent, and the store marks that coupon used.
        assertEquals("[" + coupon.get("id").getAsLong() + "]", order.get("couponIds").toString());
        assertTrue(coupon.get("used").getAsBoolean());
        assertEquals(Arrays.asList(kept), mine(member, "cartItems")); // the cart lost what was ordered
    }

    @Test
    public void fromBuyNowDeliveredByTheMerchantFreightToBeAgreed() {
        JsonObject member = buyer();
        meTab();
        // Opens the goods page straight from an intent carrying goodsId 6069.
        Activity details = open(GoodsDetailsFabricActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsFabricActivity.class).putExtra("goodsId", "6069"));
        click(details.findViewById(R.id.buy_now));
        Activity choice = opened(details);
        // Picks the first goods card in the choice screen before confirming.
        click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(0));
        click(choice.findViewById(R.id.confirm_btn));
        // The purchase popup's view is held here because the quantity dialog opens on top of it,
        // and its buy button is clicked after that dialog closes.
        View popup = dialog().getWindow().getDecorView();
        click(popup.findViewById(R.id.volume).findViewById(R.id.etAmount));
        Dialog quantity = dialog();
        ((EditText) quantity.findViewById(R.id.item_volume_view).findViewById(R.id.etAmount)).setText("25");
        click(quantity.findViewById(R.id.confirm_btn));
        pass(Duration.ofSeconds(1));
        click(popup.findViewById(R.id.immediately_purchase));
        Activity checkout = opened(choice);
        assertTrue(texts(checkout).containsAll(Arrays.asList("空气层双面布", "颜色:01 黑色", "x 25.0", "共计25.0公斤")));

        pickStore(checkout, 0);
        // Pick-up shows free freight, so 1375.00 is the goods alone.
        assertEquals("免运费", text(checkout, R.id.freight));
        assertEquals("1375.00", text(checkout, R.id.discount_amount));
        click(checkout.findViewById(R.id.delivery_address_button));
        PopupWindow delivery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(delivery.getContentView().findViewById(R.id.merchant_shipping_state));
        // The note says the receiver pays freight on signing and the order amount excludes it,
        // which is why the total stays 1375.00 and the stored freight is 0.
        assertTrue(texts(delivery.getContentView()).contains("商家配送默认顺丰到付：运费由收货人签收时支付，下单金额不含运费"));
        click(delivery.getContentView().findViewById(R.id.confirm));
        assertEquals("商家配送(默认顺丰到付)", text(checkout, R.id.merchant_shipping));
        assertEquals("运费待议", text(checkout, R.id.freight));
        assertEquals("1375.00", text(checkout, R.id.discount_amount));

        click(checkout.findViewById(R.id.submit_orders_button));
        assertEquals(OrderPayActivity.class, opened(checkout).getClass());
        JsonObject order = mine(member, "orders").get(0);
        // source records that checkout began from buy-now.
        assertEquals("buyNow", order.get("source").getAsString());
        assertEquals("merchant", order.get("mode").getAsString());
        assertEquals(0, order.get("freight").getAsInt());
        // Merchant delivery sends the checkout's address as the receiver.
        assertEquals("解放路1号", order.getAsJsonObject("receiver").get("address").getAsString());
        assertEquals(1375.0, order.get("amount").getAsDouble(), 0);
    }

    @Test
    public void fromAScannedOrderCodeOnce() {
        JsonObject member = buyer();
        // The server prepares an order code for 60 of product 541902 and 100 of 605401; the
        // returned id is what the scanned URL carries.
        String prepId = OrderApi.prep(server.store, JsonParser.parseString(
                "[{\"productId\":541902,\"quantity\":60},{\"productId\":605401,\"quantity\":100}]").getAsJsonArray());
        meTab();
        Activity checkout = opened(scan(prepId));
        assertTrue(texts(checkout).containsAll(Arrays.asList("冰丝防晒弹力布", "x 60.0", "5号尼龙拉链 20cm", "x 100.0", "共计60.0米,100.0件")));
        assertEquals("1190.00", text(checkout, R.id.discount_amount));

        click(checkout.findViewById(R.id.submit_orders_button));
        // Submitting before a store is chosen brings up a dialog, and tapping 选择门店 in it opens the
        // delivery popup that is read next.
        Screens.tapInDialog("选择门店"); // no store picked yet
        settle();
        PopupWindow delivery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) delivery.getContentView().findViewById(R.id.self_mention_lv)).performItemClick(0);
        settle();
        click(delivery.getContentView().findViewById(R.id.confirm));
        click(checkout.findViewById(R.id.submit_orders_button));
        assertEquals(OrderPayActivity.class, opened(checkout).getClass());
        JsonObject order = mine(member, "orders").get(0);
        // The order keeps the prep id; scanning the same code again then gives the duplicate-order
        // toast instead of a checkout.
        assertEquals(prepId, order.get("prepId").getAsString());
        assertEquals(1190.0, order.get("amount").getAsDouble(), 0);
        assertEquals(1, order.get("selfPickId").getAsInt());

        opened(scan(prepId));
        assertEquals("该订单已提交，请勿重复下单", toast());
    }

    @Test
    public void anAddressIsAddedPickedAndEditedDuringCheckout() {
        JsonObject member = buyer();
        cartLine(member, 5448, 544801, 200, "stock", "piece");
        MainActivity main = cartTab();
        click(main.findViewById(R.id.calculate));
        Activity checkout = opened(main);

        // have_address opens the address list, from which a new address is created and then picked
        // by its consignee's row.
        click(checkout.findViewById(R.id.have_address));
        Activity addresses = opened(checkout);
        click(addresses.findViewById(R.id.create_the_receiving_address));
        Activity create = opened(addresses);
        type(create, R.id.consignee, "仓库王");
        // Typed with spaces; checkout later shows 13912345678.
        type(create, R.id.contact_information, "139 1234 5678");
        type(create, R.id.detailed_address, "仓储路8号");
        click(create.findViewById(R.id.regional_selection));
        // Accepts the region picker's default; its text is read back from area rather than
        // assumed.
        Screens.withText("确定").performClick();
        String area = text(create, R.id.area);
        click(create.findViewById(R.id.save_address_button));
        // Screens.position finds the new address's row by its consignee rather than by a fixed
        // index.
        shadowOf((ListView) addresses.findViewById(R.id.shipping_address_list)).performItemClick(Screens.position(addresses.findViewById(R.id.shipping_address_list), "仓库王"));
        settle();
        // Checkout shows the region and the detail joined by one space.
        assertEquals(Arrays.asList("仓库王", "13912345678", area + " 仓储路8号"),
                Arrays.asList(text(checkout, R.id.member_name), text(checkout, R.id.member_phone), text(checkout, R.id.shipping_address_text)));

        click(checkout.findViewById(R.id.have_address));
        addresses = opened(checkout);
        click(addresses.findViewById(R.id.edit_btn_layout)); // the card of the address picked
        Activity edit = opened(addresses);
        type(edit, R.id.detailed_address, "仓储路10号");
        click(edit.findViewById(R.id.save_address_button));
        click(addresses.findViewById(R.id.default_address));

        pickStore(checkout, 0);
        click(checkout.findViewById(R.id.submit_orders_button));
        // The submitted receiver has the edited detail, so the edit reached the address that
        // checkout had picked.
        JsonObject receiver = mine(member, "orders").get(0).getAsJsonObject("receiver");
        assertEquals("仓库王", receiver.get("consignee").getAsString());
        assertEquals("仓储路10号", receiver.get("address").getAsString());
    }

    // ---- rules ----

    @Test
    public void discountsAndASingleItemCouponComeOffTheGoodsTotal() {
        JsonObject member = buyer();
        claim(member, 2);
        // The line carries discount 31, which checkout shows under activities as 25.00 off.
        cartLine(member, 5580, 558001, 30, "stock", "kilogram").addProperty("discountId", 31);
        MainActivity main = cartTab();
        click(main.findViewById(R.id.calculate));
        Activity checkout = opened(main);
        // 1380.00 − 25.00 = 1355.00 before coupons.
        assertEquals("1380.00", text(checkout, R.id.amount_goods));
        assertEquals("25.00", text(checkout, R.id.activities)); // 汗布满500减25
        assertEquals("1355.00", text(checkout, R.id.discount_amount));

        click(checkout.findViewById(R.id.discount_coupon_button));
        Activity coupons = opened(checkout);
        // Row 0 of the single-item list is the 80 off coupon from claim 2, so 1355.00 − 80.00 =
        // 1275.00.
        shadowOf((ListView) coupons.findViewById(R.id.single_coupon_list)).performItemClick(0);
        click(shown(coupons, R.id.confirm_attention));
        assertEquals("80.00", text(checkout, R.id.discount_coupon));
        assertEquals("1275.00", text(checkout, R.id.discount_amount));
    }

    @Test
    public void aCouponBelowItsMinimumIsNotOfferedAndOneUsedMeanwhileIsRefused() {
        JsonObject member = buyer();
        claim(member, 1); // 满300
        JsonObject noMinimum = claim(member, 3);
        JsonObject line = cartLine(member, 6054, 605401, 250, "stock", "piece"); // 200.00
        MainActivity main = cartTab();
        click(main.findViewById(R.id.calculate));
        Activity checkout = opened(main);
        pickStore(checkout, 0);
        click(checkout.findViewById(R.id.discount_coupon_button));
        Activity coupons = opened(checkout);
        // The 满300 coupon is not listed because the goods total is 200.00, below 300; only the
        // no-minimum 5 off coupon is offered.
        assertEquals(Arrays.asList("5", "无门槛5元券"), texts(coupons.findViewById(R.id.coupon_list)));
        shadowOf((ListView) coupons.findViewById(R.id.coupon_list)).performItemClick(0);
        click(shown(coupons, R.id.confirm_attention));
        // 200.00 − 5.00 = 195.00.
        assertEquals("195.00", text(checkout, R.id.discount_amount));

        noMinimum.addProperty("used", true); // used meanwhile in another order
        click(checkout.findViewById(R.id.submit_orders_button));
        // The refusal names the coupon, no order is stored and the cart line stays as it was.
        assertEquals("无门槛5元券已使用", toast());
        assertTrue(mine(member, "orders").isEmpty());
        assertEquals(Arrays.asList(line), mine(member, "cartItems"));
    }

    // ---- helpers ----

    /** the delivery popup: pick-up at the store of this row */
    private static void pickStore(Activity checkout, int row) {
        // The popup is read as the latest popup window, so no other popup may open between this
        // click and the next line.
        click(checkout.findViewById(R.id.delivery_address_button));
        PopupWindow delivery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // row is a zero-based position in the store list.
        shadowOf((ListView) delivery.getContentView().findViewById(R.id.self_mention_lv)).performItemClick(row);
        settle();
        click(delivery.getContentView().findViewById(R.id.confirm));
    }

    /** the home's scanner reading the shop's order code */
    private Activity scan(String prepId) {
        // Starts the capture screen as if it had decoded a shop order URL whose query carries the
        // prep id and type=order_create.
        return open(SimpleCaptureActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleCaptureActivity.class)
                .putExtra("scan_result", "https://m.shop.example/order.html?prepId=" + prepId + "&type=order_create"));
    }

    private static String text(Activity screen, int id) {
        // Throws if id names no view or a view that is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String productIds(JsonObject order) {
        // Keeps item order; List.toString gives [544801, 558001], and dropping the spaces gives
        // [544801,558001].
        List<Long> ids = new java.util.ArrayList<>();
        order.getAsJsonArray("items").forEach(i -> ids.add(i.getAsJsonObject().get("productId").getAsLong()));
        return ids.toString().replace(" ", "");
    }

    @Test
    public void theAddressShownForOneDeletedMeanwhileIsTheOneEdited() {
        JsonObject member = buyer();
        // The member's first stored address, removed from the store once checkout is open.
        JsonObject gone = mine(member, "receivers").get(0);
        // A second address, which is the one left to show after the removal.
        address(member, "仓库王", "仓储路8号", false);
        cartLine(member, 5448, 544801, 200, "stock", "piece");
        MainActivity main = cartTab();
        click(main.findViewById(R.id.calculate));
        Activity checkout = opened(main);
        server.store.list("receivers").remove(gone); // deleted on another device

        click(checkout.findViewById(R.id.have_address));
        Activity addresses = opened(checkout);
        // With the first address gone, the edit card opens 仓库王's details, as the asserts on
        // consignee and detail show.
        click(addresses.findViewById(R.id.edit_btn_layout)); // the card of the address shown instead
        Activity edit = opened(addresses);
        assertEquals(Arrays.asList("仓库王", "仓储路8号"), Arrays.asList(text(edit, R.id.consignee), text(edit, R.id.detailed_address)));
    }
}
