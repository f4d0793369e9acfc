/*
 * Takes a stock order from its pending-payment row through the confirmation screen to the cashier,
 * checking the amounts the confirmation shows and what submitting stores on the server's order.
 * 去付款 on these rows opens OrderDetailsStockSubmitOrderActivity; submitting updates the order and
 * opens OrderPayActivity. Once the order is updated, the same row button goes straight to the
 * cashier. Tests read both the screens and the server's JsonObject, and one test moves the end of
 * the shared flash sale and puts it back in a finally block.
 */
package cn.com.obnenex.ui.order.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.ui.order.OrderSteps;
import cn.com.obnenex.ui.order.fragment.AllOrdersFragment;
import cn.com.obnenex.ui.order.fragment.OrderDetailsStockUniversalCouponFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J5 a stock order (fabric by the roll) confirmed before paying: a coupon chosen, the amounts the
 * server calculates, the order updated, then the cashier; the coupon is chosen once, and the order
 * keeps the prices it was placed at.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class StockOrderJobTest extends OrderSteps {

    @Test
    public void aStockOrderTakesACouponOnceAndGoesToPayment() {
        JsonObject member = buyer();
        // The member gets one coupon, which the confirmation reports as 共1张.
        JsonObject claim = claim(member, 1);
        JsonObject order = order(member, 558001, 30, null);
        Activity orders = orders(R.id.payment_pending);
        ListView list = list(orders, AllOrdersFragment.class);
        click(Screens.row(list, sn(order)).findViewById(R.id.unit_two)); // 去付款
        Activity confirm = opened(orders, OrderDetailsStockSubmitOrderActivity.class);
        // 共计30.0公斤 is the quantity of 30 shown as a weight with one decimal place.
        assertTrue(texts(confirm).containsAll(Arrays.asList("林小姐", "共计30.0公斤", "1380.00", "共1张 未选择优惠券")));

        click(confirm.findViewById(R.id.coupon_layout));
        Activity coupons = opened(confirm, OrderDetailsStockSelectCouponActivity.class);
        ListView common = page(coupons, OrderDetailsStockUniversalCouponFragment.class).findViewById(R.id.coupon_list);
        // The coupon row is found by its title in the universal coupon tab's list.
        click(Screens.row(common, "新人满300减30").findViewById(R.id.xb_item));
        click(shown(coupons, R.id.confirm_attention));
        // 1380.00 minus the 30.00 coupon gives the 1350.00 total.
        assertEquals("30.00", text(confirm, R.id.discount_coupon));
        assertEquals("1350.00", text(confirm, R.id.order_total));
        assertEquals("共1张 已选择1优惠券", text(confirm, R.id.coupon_text));

        click(confirm.findViewById(R.id.order_stock_submit_button));
        assertEquals("确认订单成功，进入支付流程", toast());
        Activity pay = opened(confirm, OrderPayActivity.class);
        assertEquals(sn(order), pay.getIntent().getStringExtra("orderSn"));
        // The cashier shows the discounted 1350.00, not the 1380.00 the order was placed at.
        assertEquals("1350.00", text(pay, R.id.momney));
        // Submitting marks the server's order updated, stores the discounted amount, and ties the
        // coupon to the order's sn.
        assertTrue(order.get("updated").getAsBoolean());
        assertEquals(1350, order.get("amount").getAsDouble(), 0.001);
        assertEquals(sn(order), claim.get("orderSn").getAsString());

        // A fresh list shows the updated order, whose row button no longer opens the confirmation.
        Activity again = orders(R.id.payment_pending);
        click(Screens.row(list(again, AllOrdersFragment.class), sn(order)).findViewById(R.id.unit_two)); // 去付款 now goes straight to the cashier
        assertEquals(sn(order), opened(again, OrderPayActivity.class).getIntent().getStringExtra("orderSn"));
    }

    @Test
    public void aSaleOrderConfirmedAfterTheSaleKeepsItsPrice() {
        // The order is placed at the sale price: 28 × 55.00 = 1540.00.
        JsonObject order = order(buyer(), 615901, 28, null); // 28 x 55.00 in the flash sale
        JsonObject sale = server.store.data.getAsJsonObject("flashSale");
        // The sale's end time is saved here and restored in finally, because the flash sale data
        // is shared with other tests.
        long end = sale.get("endTime").getAsLong();
        // The sale ended a second ago. At 62.00 the total would be 1736.00, so the 1540.00
        // asserted below shows the order keeps its placed price.
        sale.addProperty("endTime", System.currentTimeMillis() - 1000); // the sale is over (62.00 now)
        try {
            Activity orders = orders(R.id.payment_pending);
            click(Screens.row(list(orders, AllOrdersFragment.class), sn(order)).findViewById(R.id.unit_two)); // 去付款
            Activity confirm = opened(orders, OrderDetailsStockSubmitOrderActivity.class);
            assertEquals("1540.00", text(confirm, R.id.order_total));
            click(confirm.findViewById(R.id.order_stock_submit_button));
            assertEquals("1540.00", text(opened(confirm, OrderPayActivity.class), R.id.momney));
            assertEquals(1540, order.get("amount").getAsDouble(), 0.001);
        } finally {
            sale.addProperty("endTime", end);
        }
    }

    @Test
    public void theNoteTypedOnConfirmingGoesWithTheOrder() {
        JsonObject order = order(buyer(), 558001, 30, null);
        Activity orders = orders(R.id.payment_pending);
        click(Screens.row(list(orders, AllOrdersFragment.class), sn(order)).findViewById(R.id.unit_two)); // 去付款
        Activity confirm = opened(orders, OrderDetailsStockSubmitOrderActivity.class);
        // The note typed on the confirmation is sent on submit and stored as the order's memo.
        type(confirm, R.id.comments_box, "请用防水袋包装");
        click(confirm.findViewById(R.id.order_stock_submit_button));
        opened(confirm, OrderPayActivity.class);
        assertEquals("请用防水袋包装", order.get("memo").getAsString());
    }

    /**
     * Reads the text of the view with this id; the cast fails if that view is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theLoadingDialogClosesWhenTheConfirmationOpens() {
        JsonObject order = order(buyer(), 558001, 30, null);
        Activity orders = orders(R.id.payment_pending);
        click(Screens.row(list(orders, AllOrdersFragment.class), sn(order)).findViewById(R.id.unit_two)); // 去付款
        opened(orders, OrderDetailsStockSubmitOrderActivity.class);
        // The loading dialog belongs to the list activity that started the confirmation, and it
        // must already be closed once the confirmation is open.
        assertFalse(((BaseActivity) orders).mLoading.isShowing());
    }
}
