/*
 * Stand-in for the shop's server: buying again ("我要下单"), computed from the member's own orders
 * ("orders", see OrderApi; cancelled ones don't count). The article numbers (spuIds) bought, each
 * with its last purchase; the goods bought, one row each, newest purchase first, filtered by
 * article numbers, with the quantity bought per product in total; and one goods' purchases by
 * day. The choice screen then reads the goods through GoodsApi, which marks the products the
 * member bought before (bought()).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.ok;

class RepurchaseApi {

    static void register(ShopServer s) {
        Store store = s.store;

        // the article numbers bought, last bought first
        s.route("/v1/member/bugAgain/v2/spuList.action", r -> {
            Map<String, Long> last = new LinkedHashMap<>();
            for (JsonObject[] p : purchases(store, s.member(r))) last.putIfAbsent(p[1].get("spuId").getAsString(), p[0].get("createDate").getAsLong());
            JsonArray spuList = new JsonArray();
            for (Map.Entry<String, Long> e : last.entrySet()) {
                JsonObject spu = new JsonObject();
                spu.addProperty("spuId", e.getKey());
                spu.addProperty("lastBuyTime", e.getValue());
                spuList.add(spu);
            }
            JsonObject o = new JsonObject();
            o.add("spuList", spuList);
            o.add("selectedPositionList", new JsonArray());
            return ok(o);
        });

        // the goods bought (of the article numbers spus, when given), a row per goods, a page at a time
        s.route("/v1/member/bugAgain/list.action", r -> {
            List<String> spus = r.all("spus");
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject[] p : purchases(store, s.member(r))) {
                JsonObject order = p[0], item = p[1];
                if (!spus.isEmpty() && !spus.contains(item.get("spuId").getAsString())) continue;
                JsonObject g = store.find("goods", "goodsId", item.get("goodsId").getAsString());
                if (g == null) continue;
                JsonObject row = rows.get(g.get("goodsId").getAsString());
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("buyTime", order.get("createDate").getAsLong());
                    row.add("goodsId", g.get("goodsId"));
                    row.add("goodsName", g.get("name"));
                    row.addProperty("image", s.abs(g.get("image").getAsString()));
                    row.add("items", new JsonArray());
                    row.addProperty("priceSwap", HomeApi.item(s, g).get("price").getAsString());
                    row.addProperty("spu", g.get("spuId").getAsString());
                    row.add("unit", g.get("unit"));
                    row.add("fabric", g.get("fabric"));
                    row.addProperty("goodsSelected", false);
                    rows.put(g.get("goodsId").getAsString(), row);
                }
                JsonObject bought = null;
                for (JsonElement e : row.getAsJsonArray("items")) {
                    if (e.getAsJsonObject().get("productId").equals(item.get("productId"))) bought = e.getAsJsonObject();
                }
                if (bought == null) {
                    JsonObject sku = GoodsApi.product(store, item.get("productId").getAsString())[1];
                    bought = new JsonObject();
                    bought.add("moq", g.get("moq"));
                    bought.add("oldPrice", item.get("price"));
                    bought.addProperty("price", sku.get("price").getAsString());
                    bought.add("productId", item.get("productId"));
                    bought.addProperty("quantity", 0);
                    bought.add("specificationValue", spec(s, item));
                    bought.addProperty("colorSelected", false);
                    row.getAsJsonArray("items").add(bought);
                }
                bought.addProperty("quantity", GoodsApi.round(bought.get("quantity").getAsDouble() + item.get("quantity").getAsDouble()));
            }
            List<JsonObject> all = new ArrayList<>(rows.values());
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 10));
            JsonArray goods = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) goods.add(all.get(i));
            JsonObject o = new JsonObject();
            o.add("goods", goods);
            return ok(o);
        });

        // one goods' purchases, by day, newest first
        s.route("/v1/member/bugAgain/goodsHistory.action", r -> {
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject[] p : purchases(store, s.member(r))) {
                JsonObject order = p[0], item = p[1];
                if (!item.get("goodsId").getAsString().equals(r.get("goodsId", ""))) continue;
                long time = order.get("createDate").getAsLong();
                JsonObject line = new JsonObject();
                line.addProperty("buyTime", time);
                line.add("price", item.get("price"));
                line.add("quantity", item.get("quantity"));
                line.add("specificationValue", spec(s, item));
                line.add("unit", item.get("unit"));
                days.computeIfAbsent(new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)), d -> new JsonArray()).add(line);
            }
            JsonArray skuList = new JsonArray();
            for (Map.Entry<String, JsonArray> e : days.entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("buyDay", e.getKey());
                day.add("list", e.getValue());
                skuList.add(day);
            }
            JsonObject o = new JsonObject();
            o.add("skuList", skuList);
            return ok(o);
        });
    }

    /** whether the member (null: nobody) bought the product before */
    static boolean bought(Store store, JsonObject member, String productId) {
        if (member == null) return false;
        for (JsonObject[] p : purchases(store, member)) {
            if (p[1].get("productId").getAsString().equals(productId)) return true;
        }
        return false;
    }

    /** the member's order lines {order, item}, newest order first; cancelled orders left out */
    private static List<JsonObject[]> purchases(Store store, JsonObject member) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : store.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (GoodsApi.same(order, member) && !"canceled".equals(order.get("orderStatus").getAsString())) orders.add(order);
        }
        orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("createDate").getAsLong())
                .thenComparingLong(o -> o.get("orderId").getAsLong()).reversed());
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject order : orders) {
            for (JsonElement item : order.getAsJsonArray("items")) out.add(new JsonObject[]{order, item.getAsJsonObject()});
        }
        return out;
    }

    /** the line's colour as the app reads it: [{name, value, imageUrl}] */
    private static JsonArray spec(ShopServer s, JsonObject item) {
        JsonObject v = new JsonObject();
        v.addProperty("name", "颜色");
        v.add("value", item.get("specName"));
        v.addProperty("imageUrl", s.abs(item.get("image").getAsString()));
        JsonArray a = new JsonArray();
        a.add(v);
        return a;
    }
}
