/*
 * Opens the member's order list from the Me tab rows and checks which tab each row lands on and
 * what the buttons in a list row do. Each test builds orders for a new member, moves them to a
 * state, taps a row button, confirms, settles, and reads both the list and the server's
 * JsonObject. The later tests cover refunds and coupon return, crediting points once, deletion
 * from the server store, pages of ten with a reload from page one, and recovery from a failed page
 * request. Two tests point the static order list URL at a missing path and restore it in a finally
 * block.
 */
package cn.com.obnenex.ui.order.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.data.remove.Api;
import cn.com.obnenex.ui.order.OrderSteps;
import cn.com.obnenex.ui.order.fragment.AllOrdersFragment;
import cn.com.obnenex.ui.order.fragment.CompletedOrderFragment;
import cn.com.obnenex.ui.order.fragment.PendingDeliveryFragment;
import cn.com.obnenex.ui.order.fragment.StayOpenOrderListFragment;
import cn.com.obnenex.ui.order.fragment.WaitForReceivingFragment;
import cn.com.obnenex.view.PointsCreditedDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J1 the member's orders by state, opened from the Me tab's order rows at their tab, and the row
 * actions. Then the rules: a paid order waiting for shipment is cancelled and refunded, a receipt
 * earns the order's points once, deleted orders leave the lists, the lists come in pages of ten and
 * reload from the first.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class OrderListJobTest extends OrderSteps {

    @Test
    public void theMeTabOpensTheTabOfItsRowAndRowActionsMoveTheOrders() {
        JsonObject member = buyer();
        // Three orders for one member, each set up to be acted on from a different row button.
        JsonObject toCancel = order(member, 544801, 200, null);
        JsonObject toPay = order(member, 605401, 50, null);
        JsonObject onTheWay = shipped(order(member, 401901, 5, null));

        Activity orders = orders(R.id.payment_pending);
        // payment_pending opens ViewPager page 0, the all-orders tab; picked_up_and_shipped later
        // opens page 3.
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.order_details)).getCurrentItem());
        ListView list = list(orders, AllOrdersFragment.class);
        View row = Screens.row(list, sn(toCancel));
        assertTrue(Screens.has(row, "等待付款") && Screens.has(row, "24.00"));
        assertEquals(View.GONE, row.findViewById(R.id.delete_order_btn).getVisibility()); // the adapter never uses it
        click(row.findViewById(R.id.unit_one)); // 取消订单
        Screens.tapInDialog("确定");
        settle();
        // After settle the server's copy is canceled, and the reloaded list no longer has its row.
        assertEquals("canceled", toCancel.get("orderStatus").getAsString());
        assertFalse(shows(list, sn(toCancel)));

        // The row for product 605401 opens the cashier directly with the sn as orderSn. In the
        // stock order tests, the row for 558001 opens a confirmation screen first.
        click(Screens.row(list, sn(toPay)).findViewById(R.id.unit_two)); // 去付款
        Activity pay = opened(orders, OrderPayActivity.class);
        assertEquals(sn(toPay), pay.getIntent().getStringExtra("orderSn"));

        // A second list activity opened from the Me tab lands on the shipped tab.
        Activity shipping = orders(R.id.picked_up_and_shipped);
        assertEquals(3, ((ViewPager) shipping.findViewById(R.id.order_details)).getCurrentItem());
        View shippedRow = Screens.row(list(shipping, WaitForReceivingFragment.class), sn(onTheWay));
        assertTrue(Screens.has(shippedRow, "等待收货"));
        click(shippedRow.findViewById(R.id.unit_one)); // 查看物流
        assertEquals(sn(onTheWay), opened(shipping, CheckLogisticsActvitiy.class).getIntent().getStringExtra("orderSn"));
    }

    @Test
    public void aPaidOrderWaitingForShipmentIsCancelledAndRefunded() {
        JsonObject member = buyer();
        JsonObject order = paid(order(member, 544801, 200, null));
        // The coupon is marked used, tied to the order by orderSn, and listed in the order's
        // couponIds, so the refund has a coupon to give back.
        JsonObject claim = claim(member, 3); // the coupon the order took
        claim.addProperty("used", true);
        claim.add("orderSn", order.get("sn"));
        order.add("couponIds", JsonParser.parseString("[" + claim.get("id") + "]"));
        Activity orders = orders(R.id.in_stock);
        ListView list = list(orders, StayOpenOrderListFragment.class);
        View row = Screens.row(list, sn(order));
        assertEquals(View.GONE, row.findViewById(R.id.delete_order_btn_layout).getVisibility()); // only what a paid order needs
        assertEquals(View.GONE, row.findViewById(R.id.unit_two).getVisibility());
        click(row.findViewById(R.id.unit_one)); // 取消并退款
        Screens.tapInDialog("确定");
        settle();
        assertEquals("canceled", order.get("orderStatus").getAsString());
        assertTrue(order.get("refunded").getAsBoolean());
        assertFalse(claim.get("used").getAsBoolean()); // the coupon is the member's again
        assertFalse(shows(list, sn(order)));
    }

    @Test
    public void aReceiptCompletesTheOrderAndEarnsItsPointsOnce() {
        JsonObject member = buyer();
        JsonObject order = shipped(order(member, 401901, 50, null));
        // The check on the member's points after one receipt holds only if the new member starts
        // with no points.
        int earned = order.get("point").getAsInt();
        Activity stale = details(OrderStateDetailsActivity.class, order); // opened before the receipt
        Activity orders = orders(R.id.picked_up_and_shipped);
        ListView list = list(orders, WaitForReceivingFragment.class);
        click(Screens.row(list, sn(order)).findViewById(R.id.unit_two)); // 确认收货
        Screens.tapInDialog("确定");
        settle();
        // The dialog left after settle must be the points credit. Its text is 你有 followed by the
        // order's point value and then 积分到账啦!.
        Dialog points = dialog();
        assertTrue(points instanceof PointsCreditedDialog);
        assertEquals("你有" + earned + "积分到账啦!", ((TextView) points.findViewById(R.id.points_credited_text)).getText().toString());
        click(points.findViewById(R.id.confirm_btn));
        assertEquals("completed", order.get("orderStatus").getAsString());
        assertEquals(earned, member.get("points").getAsInt());
        assertFalse(shows(list, sn(order)));

        // The stale screen still offers 确认收货. Tapping it asks the server again, which refuses with
        // a toast, and the points stay at earned.
        click(Screens.withText(stale.getWindow().getDecorView(), "确认收货")); // again
        assertEquals("该订单已确认收货", toast());
        assertEquals(earned, member.get("points").getAsInt());
    }

    @Test
    public void aDeletedOrderLeavesTheLists() {
        JsonObject member = buyer();
        JsonObject order = shipped(order(member, 544801, 200, null));
        // The status is set straight to completed, as a receipt would leave it, so the order shows
        // on the completed tab with its delete button.
        order.addProperty("orderStatus", "completed"); // received
        Activity orders = orders(R.id.completed);
        ListView list = list(orders, CompletedOrderFragment.class);
        click(Screens.row(list, sn(order)).findViewById(R.id.delete_order_btn_layout));
        Screens.tapInDialog("确定");
        settle();
        assertFalse(shows(list, sn(order)));
        // Deleting removes the order from the server store as well as from the list: the member's
        // orders are empty and a lookup by sn finds nothing.
        assertTrue(mine(member, "orders").isEmpty());
        assertNull(server.store.find("orders", "sn", sn(order)));
    }

    @Test
    public void theListsComeInPagesOfTen() {
        JsonObject member = buyer();
        JsonObject oldest = order(member, 544801, 100, null);
        // Eleven more orders with quantities 101 to 111 make twelve. oldest is made first, so its
        // absence from page one shows that the list puts the newest first.
        for (int i = 0; i < 11; i++) order(member, 544801, 101 + i, null);
        Activity orders = orders(R.id.payment_pending);
        ListView list = list(orders, AllOrdersFragment.class);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(-1, Screens.position(list, sn(oldest)));

        ((AllOrdersFragment) fragment(orders, AllOrdersFragment.class)).loadMore();
        // loadMore fetches page two, which holds the last two orders: 10 + 2 = 12 rows, with
        // oldest at the last position, 11.
        settle();
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(11, Screens.position(list, sn(oldest)));

        click(Screens.row(list, sn(oldest)).findViewById(R.id.unit_one)); // 取消订单: the list reloads from page 1
        Screens.tapInDialog("确定");
        settle();
        // The cancel reloads from page one. Eleven pending orders remain, so the first page shows
        // ten, and the canceled oldest order is gone.
        assertEquals(10, list.getAdapter().getCount());
        assertFalse(shows(list, sn(oldest)));
    }

    @Test
    public void aFailedPageKeepsTheListAndIsAskedForAgain() {
        JsonObject member = buyer();
        JsonObject oldest = order(member, 544801, 100, null);
        for (int i = 0; i < 11; i++) order(member, 544801, 101 + i, null);
        Activity orders = orders(R.id.payment_pending);
        ListView list = list(orders, AllOrdersFragment.class);
        AllOrdersFragment tab = (AllOrdersFragment) fragment(orders, AllOrdersFragment.class);
        // MEMBER_ORDER_LIST_URL is a static field that later tests read, so it is restored in
        // finally even if loadMore throws. Meanwhile the gone path makes this page request fail.
        String url = Api.MEMBER_ORDER_LIST_URL;
        Api.MEMBER_ORDER_LIST_URL = server.url() + "/v2/member/order/gone.action";
        try {
            tab.loadMore();
            settle();
        } finally {
            Api.MEMBER_ORDER_LIST_URL = url;
        }
        // The failed request leaves the ten rows already shown untouched.
        assertTrue(list.isShown());
        assertEquals(10, list.getAdapter().getCount());
        // The retry asks for page two again instead of skipping it: 12 rows, oldest at 11.
        tab.loadMore();
        settle();
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(11, Screens.position(list, sn(oldest)));
    }

    @Test
    public void aPageAfterAFailedFirstLoadIsListed() {
        JsonObject member = buyer();
        // Eleven pick-up orders at store 2, with quantities 100 to 110.
        for (int i = 0; i < 11; i++) order(member, 544801, 100 + i, "2");
        // Every one of the member's orders is made paid and then set to pendingExtract, so all
        // eleven belong on the pick-up tab.
        for (JsonObject order : mine(member, "orders")) paid(order).addProperty("orderStatus", "pendingExtract");
        String url = Api.MEMBER_ORDER_LIST_URL;
        // The URL is broken only while the list opens, so its first load fails and the list starts
        // empty.
        Api.MEMBER_ORDER_LIST_URL = server.url() + "/v2/member/order/gone.action";
        Activity orders;
        try {
            orders = orders(R.id.waiting_for_self_pickup);
        } finally {
            Api.MEMBER_ORDER_LIST_URL = url;
        }
        ((PendingDeliveryFragment) fragment(orders, PendingDeliveryFragment.class)).loadMore(); // page 2
        // One row, not ten or eleven: this call asks for page two, which holds only the eleventh
        // order, and page one is not fetched again.
        settle();
        assertEquals(1, list(orders, PendingDeliveryFragment.class).getAdapter().getCount());
    }
}
