/*
 * Stand-in for the shop's server: the member's colour-card requests ("sampleOrders", written by
 * GoodsApi's submit) and their shipment. ship() stands for the back office sending one with a
 * carrier of the seed's "logistics" and a tracking number; the order tracking then shows it.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

public class SampleOrderApi {

    static void register(ShopServer s) {
        Store store = s.store;

        // all the member's requests, newest first (the screen asks for no page)
        s.route("/v1/sampleOrder/myList.action", r -> {
            JsonObject member = s.member(r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("sampleOrders")) {
                if (GoodsApi.same(e.getAsJsonObject(), member)) mine.add(e.getAsJsonObject());
            }
            mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject order : mine) {
                JsonArray items = new JsonArray();
                boolean fabric = false;
                for (JsonElement e : order.getAsJsonArray("items")) {
                    JsonObject[] product = GoodsApi.product(store, e.getAsJsonObject().get("productId").getAsString());
                    JsonObject item = new JsonObject();
                    item.add("goodsId", product[0].get("goodsId"));
                    item.addProperty("name", product[0].get("name").getAsString() + " 色卡（" + product[1].get("specName").getAsString() + "）");
                    item.addProperty("image", s.abs(product[0].get("image").getAsString()));
                    item.add("price", product[1].get("price"));
                    items.add(item);
                    fabric |= product[0].get("fabric").getAsBoolean();
                }
                JsonObject o = new JsonObject();
                o.add("sn", order.get("sn"));
                o.add("status", order.get("status"));
                o.add("createDate", order.get("createDate"));
                o.addProperty("fabric", fabric);
                o.add("orderItems", items);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("resultList", list);
            return ok(o);
        });

        // the order tracking path is shared with the goods orders: a colour-card request's sn is
        // answered here, any other goes on to the handler registered before (the orders')
        String tracking = "/v1/member/order/tracking.action";
        ShopServer.Handler orders = s.handler(tracking);
        s.route(tracking, r -> {
            JsonObject member = s.member(r);
            JsonObject order = store.find("sampleOrders", "sn", r.get("orderSn"));
            if (order == null || !GoodsApi.same(order, member)) {
                if (orders != null) return orders.handle(r);
                throw error("订单不存在");
            }
            JsonObject result = new JsonObject();
            JsonArray traces = new JsonArray();
            if (order.has("shippedDate")) {
                JsonObject corp = store.find("logistics", "dId", order.get("deliveryId").getAsString());
                result.add("deliveryCorp", corp.get("name"));
                result.add("trackingNo", order.get("trackingNo"));
                traces.add(trace(order.get("createDate").getAsLong(), "您的色卡申请已提交，等待发货"));
                traces.add(trace(order.get("shippedDate").getAsLong(), "色卡已发出：" + corp.get("name").getAsString() + "，运单号 " + order.get("trackingNo").getAsString()));
            }
            result.add("traces", traces);
            JsonObject o = new JsonObject();
            o.add("result", result);
            return ok(o);
        });
    }

    /** the back office sends a colour-card request with a carrier of "logistics" (its dId) and a tracking number */
    public static void ship(Store store, JsonObject order, String deliveryId, String trackingNo) {
        if (store.find("logistics", "dId", deliveryId) == null) throw new IllegalArgumentException("no carrier " + deliveryId);
        order.addProperty("status", "shipped");
        order.addProperty("deliveryId", deliveryId);
        order.addProperty("trackingNo", trackingNo);
        order.addProperty("shippedDate", System.currentTimeMillis());
    }

    private static JsonObject trace(long time, String station) {
        JsonObject o = new JsonObject();
        o.addProperty("acceptTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        o.addProperty("acceptStation", station);
        return o;
    }
}
