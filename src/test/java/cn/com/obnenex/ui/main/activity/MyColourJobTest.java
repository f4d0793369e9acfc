/*
 * Tests the colour-card orders screen reached from the Me tab. It checks each order row with its
 * card items, the jump from a card to the goods details, and the logistics screen before and after
 * shipping. Orders are written directly into the store's `sampleOrders` list by `requested`. Later
 * states come from `SampleOrderApi.ship` and from a status change on the live order object, and
 * `myColours` reopens the screen each time so it reloads.
 */
package cn.com.obnenex.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.login.AccountSteps;
import shopserver.SampleOrderApi;

import static cn.com.obnenex.Screens.has;
import static cn.com.obnenex.Screens.position;
import static cn.com.obnenex.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W1 my colour-card orders → the goods' details and the logistics */
public class MyColourJobTest extends AccountSteps {

    /** a signed-in new member's colour-card request for these products, as GoodsApi's submit keeps it */
    private JsonObject requested(String... productIds) {
        // A new phone gives a new member, so no earlier orders appear in this member's list.
        JsonObject member = member(newPhone(), null);
        signIn(member);
        long id = server.store.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        // The `sn` is built from the id, for example id 42 gives "SO42". The tests find the
        // order's row by this `sn`.
        order.addProperty("sn", "SO" + id);
        order.add("memberId", member.get("memberId"));
        order.addProperty("status", "pendingShipment");
        order.addProperty("createDate", System.currentTimeMillis());
        JsonArray items = new JsonArray();
        for (String productId : productIds) {
            JsonObject item = new JsonObject();
            item.addProperty("productId", Long.parseLong(productId));
            // The goods id is the product id's first four digits, so "607201" gives 6072. Ids must
            // be numeric and at least four characters long, or the parse or the `substring` call
            // throws.
            item.addProperty("goodsId", Long.parseLong(productId.substring(0, 4)));
            items.add(item);
        }
        order.add("items", items);
        server.store.list("sampleOrders").add(order);
        return order;
    }

    private Activity myColours() {
        // Opens the Me tab and taps its colour-card entry; `opened` returns the activity `main`
        // started.
        click(meTab().findViewById(R.id.my_colour_atla));
        return opened(main.get());
    }

    @Test
    public void requestsListWithTheirCardsWhichOpenTheGoods() {
        JsonObject order = requested("558002", "607201");
        Activity screen = myColours();
        View row = row((ListView) screen.findViewById(R.id.my_colour_list), order.get("sn").getAsString());
        // Status `pendingShipment` is expected to read 等待发货. 共2件 comes from the two items.
        assertTrue(has(row, "等待发货") && has(row, "共2件商品"));
        ListView cards = row.findViewById(R.id.goods_info_list);
        // Cards follow the order of the items: 558002 at row 0, 607201 at row 1.
        assertEquals(0, position(cards, "40S精梳棉弹力汗布 色卡（02 黑色）"));
        assertEquals(1, position(cards, "竹节棉T恤布 色卡（01 米白）"));
        cards.performItemClick(row(cards, "竹节棉T恤布"), 1, 1);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity", details.getComponent().getClassName());
        // The goods id reaches the details screen as the string "6072", derived at `requested`.
        assertEquals("6072", details.getStringExtra("goodsId"));
    }

    @Test
    public void logisticsShowOnceTheRequestIsShipped() {
        JsonObject order = requested("401901");
        Activity screen = myColours();
        ListView list = screen.findViewById(R.id.my_colour_list);
        click(row(list, order.get("sn").getAsString()).findViewById(R.id.evaluation_button));
        Activity logistics = opened(screen);
        // Before shipping there is no logistics record, so only the no-data view shows.
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.no_data).getVisibility());

        // Records a company code and a waybill number on the order. The screen is reopened next so
        // the list reloads.
        SampleOrderApi.ship(server.store, order, "1", "SF1002003004");
        screen = myColours();
        list = screen.findViewById(R.id.my_colour_list);
        assertTrue(has(row(list, order.get("sn").getAsString()), "已发货,运输中"));
        click(row(list, order.get("sn").getAsString()).findViewById(R.id.evaluation_button));
        logistics = opened(screen);
        assertTrue(texts(logistics).containsAll(Arrays.asList("顺丰速运", "SF1002003004", "色卡已发出：顺丰速运，运单号 SF1002003004")));

        // Changing the live store object is enough for the next load to report the order as
        // completed.
        order.addProperty("status", "completed");
        assertTrue(has(row(myColours().findViewById(R.id.my_colour_list), order.get("sn").getAsString()), "完成"));
    }
}
