/*
 * Drives a buyer's order from its row in the order list into its details screen, then checks what
 * that screen shows and what its buttons do to the server's copy of the order. Each test builds an
 * order with the inherited steps, sets its state by writing to the order's JSON the way a payment
 * notice or the back office would, opens the list at the matching Me tab row, and taps the row's
 * goods. Product 558001 opens NewOrderStateDetailsActivity and product 544801 opens
 * OrderStateDetailsActivity. Assertions read the same JsonObject the server holds, so a cancel,
 * refund or receipt shows there once settle returns.
 */
package cn.com.obnenex.ui.order.activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.order.OrderSteps;
import cn.com.obnenex.ui.order.fragment.AllOrdersFragment;
import cn.com.obnenex.ui.order.fragment.PendingDeliveryFragment;
import cn.com.obnenex.ui.order.fragment.WaitForReceivingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J2 an order's details as its row opens them: a fabric order (NewOrderStateDetailsActivity,
 * the pick-up store on the map) and another (OrderStateDetailsActivity, with the friend-pays card).
 */
@Config(qualifiers = "w360dp-h1400dp")
public class OrderDetailsJobTest extends OrderSteps {

    @Test
    public void aFabricOrderToPickUpShowsItsStoreAndItsNotes() {
        // Store "2" is the pick-up point. paid leaves the order in pendingShipment, so the next
        // line overwrites that with the state a ready pick-up has.
        JsonObject order = paid(order(buyer(), 558001, 30, "2"));
        order.addProperty("orderStatus", "pendingExtract"); // the store has it ready
        Activity orders = orders(R.id.waiting_for_self_pickup);
        Activity details = openFromRow(orders, list(orders, PendingDeliveryFragment.class), order, NewOrderStateDetailsActivity.class);
        // 1380.00 is the amount for 30 of product 558001, the same total the cashier tests expect
        // for that order.
        assertTrue(texts(details).containsAll(Arrays.asList(sn(order), "待自提", "门店自提", "1380.00")));
        assertTrue(details.findViewById(R.id.map_view).isShown()); // the AMap map of the store (it may not draw here)

        // Tapping the address label opens a dialog with the pick-up rules, which is read straight
        // after the tap.
        click(Screens.withText(details.getWindow().getDecorView(), "门店地址"));
        assertTrue(Screens.has(dialog().getWindow().getDecorView(), "请在营业时间（8:30-17:30）到所选自提点提货提货前请致电自提点确认备货"));

        // The store line is found by its whole text, so any change to the store's name, address or
        // phone in the server data breaks this lookup. Its first clickable span is fired through
        // onClick, and the prompt shows the number without its dash: 020-84440002 becomes
        // 02084440002.
        TextView store = (TextView) Screens.withText(details.getWindow().getDecorView(), "广州中大布匹市场自提点 广东省广州市海珠区瑞康路中大布匹市场A区 电话020-84440002");
        ((Spanned) store.getText()).getSpans(0, store.length(), ClickableSpan.class)[0].onClick(store); // the store's number
        assertTrue(Screens.has(dialog().getWindow().getDecorView(), "是否拨打门店电话:02084440002"));
    }

    @Test
    public void anUnpaidFabricOrderIsCancelledWithoutRefund() {
        // A null selfPickId means delivery. The order is never paid, so it stays awaiting payment
        // and can be cancelled with no refund.
        JsonObject order = order(buyer(), 558001, 30, null);
        Activity orders = orders(R.id.payment_pending);
        Activity details = openFromRow(orders, list(orders, AllOrdersFragment.class), order, NewOrderStateDetailsActivity.class);
        assertTrue(texts(details).containsAll(Arrays.asList("等待付款", "取消订单", "去付款")));
        // unit_one is the button the shipped-order test uses for 取消并退款; an unpaid order must not
        // offer it.
        assertFalse(details.findViewById(R.id.unit_one).isShown());
        click(Screens.withText(details.getWindow().getDecorView(), "取消订单"));
        Screens.tapInDialog("确定");
        // settle lets the cancel request and the reload finish before the screen is read.
        settle();
        assertTrue(texts(details).containsAll(Arrays.asList("已取消", "删除订单"))); // reloaded, not left on 等待付款
        // Every dialog shown during the test is checked, so a second confirmation raised by the
        // reload fails the test even if an earlier one was closed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing() && Screens.has(shown.getWindow().getDecorView(), "是否确认取消订单？")); // not asked again
    }

    @Test
    public void aShippedFabricOrderIsReceivedFromItsDetails() {
        // shipped pays the order and ships it with SF and the order id, which puts it on the
        // waiting-for-receipt tab.
        JsonObject order = shipped(order(buyer(), 558001, 30, null));
        Activity orders = orders(R.id.picked_up_and_shipped);
        Activity details = openFromRow(orders, list(orders, WaitForReceivingFragment.class), order, NewOrderStateDetailsActivity.class);
        click(Screens.withText(details.getWindow().getDecorView(), "确认收货"));
        Screens.tapInDialog("确定");
        settle();
        // The receipt needs a second tap, on the confirm_btn of the dialog that follows; the list
        // tests show that dialog is the points credit. The status is read only after that tap.
        click(dialog().findViewById(R.id.confirm_btn));
        assertEquals("completed", order.get("orderStatus").getAsString());
        assertTrue(texts(details).contains("删除订单")); // reloaded, not left on 确认收货
    }

    @Test
    public void aShippedFabricOrderIsCancelledAndRefundedFromItsDetails() {
        JsonObject order = shipped(order(buyer(), 558001, 30, null));
        Activity orders = orders(R.id.picked_up_and_shipped);
        Activity details = openFromRow(orders, list(orders, WaitForReceivingFragment.class), order, NewOrderStateDetailsActivity.class);
        click(details.findViewById(R.id.unit_one)); // 取消并退款
        Screens.tapInDialog("确定");
        settle();
        assertEquals("canceled", order.get("orderStatus").getAsString());
        assertTrue(order.get("refunded").getAsBoolean());
    }

    @Test
    public void anotherOrderToPickUpIsCancelledAndRefunded() {
        // Same setup as the first pick-up test but with product 544801, so the other details
        // screen opens; here 取消并退款 is found by its text, not by unit_one.
        JsonObject order = paid(order(buyer(), 544801, 200, "2"));
        order.addProperty("orderStatus", "pendingExtract");
        Activity orders = orders(R.id.waiting_for_self_pickup);
        Activity details = openFromRow(orders, list(orders, PendingDeliveryFragment.class), order, OrderStateDetailsActivity.class);
        click(Screens.withText(details.getWindow().getDecorView(), "取消并退款"));
        Screens.tapInDialog("确定");
        settle();
        assertEquals("canceled", order.get("orderStatus").getAsString());
        assertTrue(order.get("refunded").getAsBoolean());
    }

    @Test
    public void anotherOrderAsksAFriendToPayAndIsCancelled() {
        // 24.00 is the total the list test also shows for 200 of product 544801.
        JsonObject order = order(buyer(), 544801, 200, null);
        Activity orders = orders(R.id.payment_pending);
        Activity details = openFromRow(orders, list(orders, AllOrdersFragment.class), order, OrderStateDetailsActivity.class);
        assertTrue(texts(details).containsAll(Arrays.asList(sn(order), "等待付款", "林小姐", "24.00", "代支付")));

        click(Screens.withText(details.getWindow().getDecorView(), "代支付"));
        // Without the WeChat app the share fails. The payment record is still added to the order,
        // so the last entry in payments carries the wechatProxy method.
        assertEquals("您尚未安装微信!", toast());
        JsonArray payments = order.getAsJsonArray("payments");
        assertEquals("wechatProxy", payments.get(payments.size() - 1).getAsJsonObject().get("method").getAsString());

        click(Screens.withText(details.getWindow().getDecorView(), "取消订单"));
        Screens.tapInDialog("确定");
        settle();
        assertEquals("canceled", order.get("orderStatus").getAsString());
        assertTrue(texts(details).containsAll(Arrays.asList("已取消", "删除订单")));
    }
}
