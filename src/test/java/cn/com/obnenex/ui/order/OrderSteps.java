package cn.com.obnenex.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.cart.CartSteps;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.order.activity.OrderListActivity;
import shopserver.OrderApi;

/**
 * Steps of the order list, details, tracking, tally sheet and stock order tests: orders the
 * server made for a new member (OrderApi.create), moved on as a payment notice and the back
 * office would move them.
 */
public abstract class OrderSteps extends CartSteps {

    /** an order of one line, delivered by the merchant (selfPickId null) or picked up at that store */
    protected static JsonObject order(JsonObject member, long productId, double quantity, String selfPickId) {
        return OrderApi.create(server.store, member,
                JsonParser.parseString("[{\"productId\":" + productId + ",\"quantity\":" + quantity + "}]").getAsJsonArray(), selfPickId);
    }

    /** the order paid, as the payment service's notice would leave it */
    protected static JsonObject paid(JsonObject order) {
        order.addProperty("paid", true);
        order.addProperty("orderStatus", "pendingShipment");
        return order;
    }

    /** the order paid and shipped by the back office with SF */
    protected static JsonObject shipped(JsonObject order) {
        OrderApi.ship(server.store, paid(order), "1", "SF" + order.get("orderId").getAsString());
        return order;
    }

    protected static String sn(JsonObject order) {
        return order.get("sn").getAsString();
    }

    /** the order list as a Me tab order row opens it */
    protected Activity orders(int row) {
        MainActivity main = meTab();
        click(main.findViewById(row));
        return opened(main, OrderListActivity.class);
    }

    /** the list of an order tab */
    protected static ListView list(Activity orders, Class<? extends Fragment> tab) {
        return page(orders, tab).findViewById(R.id.all_order_list);
    }

    /** whether the tab's list shows a row of this text (an empty tab shows its empty state instead) */
    protected static boolean shows(ListView list, String text) {
        return list.isShown() && Screens.position(list, text) >= 0;
    }

    /** taps the order's goods in its row of the list, as a user opens the details */
    protected <T extends Activity> T openFromRow(Activity orders, ListView list, JsonObject order, Class<T> type) {
        View row = Screens.row(list, sn(order));
        ListView goods = row.findViewById(R.id.goods_list);
        click(goods.getAdapter().getView(0, null, goods).findViewById(R.id.order_item));
        return opened(orders, type);
    }

    /** a details screen opened for the order (e.g. left open while the order moves on) */
    protected <T extends Activity> T details(Class<T> type, JsonObject order) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("orderSn", sn(order)));
    }
}
