/*
 * Stand-in for the shop's server: the member's cart. Lines live in the state as cartItems {id,
 * memberId, productId, goodsId, quantity, unit, productType, discountId, selected, createTime};
 * adding a product the cart already holds (same product, same kind: stock = bulk, loose = cut)
 * adds to that line. A line's price is the catalogue's for its quantity (GoodsApi.unitPrice).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class CartApi {

    static void register(ShopServer s) {
        Store store = s.store;

        // the cart by goods: each goods with its bulk (stockList), cut (looseList) and other lines
        s.route("/v4/member/cart/itemList.action", r -> {
            JsonObject member = s.member(r);
            Map<String, JsonObject> byGoods = new LinkedHashMap<>();
            int kinds = 0;
            double quantity = 0, amount = 0;
            for (JsonObject item : items(store, member)) {
                JsonObject[] product = GoodsApi.product(store, item.get("productId").getAsString());
                JsonObject g = product[0], sku = product[1];
                JsonObject group = byGoods.get(g.get("goodsId").getAsString());
                if (group == null) {
                    group = new JsonObject();
                    group.add("goodsId", g.get("goodsId"));
                    group.add("name", g.get("name"));
                    group.addProperty("thunmnail", s.abs(g.get("image").getAsString()));
                    group.add("fabric", g.get("fabric"));
                    group.add("labels", new JsonArray());
                    group.add("appGoodsDiscountList", new JsonArray());
                    group.add("appOrderDiscountList", new JsonArray());
                    group.addProperty("groupSelected", true);
                    for (String list : new String[]{"stockList", "looseList", "products"}) group.add(list, new JsonArray());
                    byGoods.put(g.get("goodsId").getAsString(), group);
                }
                double q = item.get("quantity").getAsDouble();
                boolean loose = "loose".equals(item.get("productType").getAsString());
                JsonObject line = new JsonObject();
                line.add("cartItemId", item.get("id"));
                line.addProperty("image", s.abs(sku.get("image").getAsString()));
                line.add("moq", loose ? g.get("looseMoq") : g.get("moq"));
                line.addProperty("price", GoodsApi.unitPrice(g, sku, q));
                line.addProperty("quantity", q);
                line.add("stock", sku.get("stock"));
                line.add("unit", item.get("unit"));
                line.add("selected", item.get("selected"));
                line.addProperty("show", true);
                JsonObject spec = new JsonObject();
                spec.addProperty("groupName", "颜色");
                spec.add("specName", sku.get("specName"));
                JsonArray specs = new JsonArray();
                specs.add(spec);
                line.add("specifications", specs);
                group.getAsJsonArray(!g.get("fabric").getAsBoolean() ? "products" : loose ? "looseList" : "stockList").add(line);
                if (!item.get("selected").getAsBoolean()) group.addProperty("groupSelected", false);
                kinds++;
                quantity += q;
                if (item.get("selected").getAsBoolean()) amount += q * GoodsApi.unitPrice(g, sku, q);
            }
            JsonArray goodsList = new JsonArray();
            for (JsonObject group : byGoods.values()) goodsList.add(group);
            JsonObject cart = new JsonObject();
            cart.add("goodsList", goodsList);
            cart.add("orderDiscountList", new JsonArray());
            cart.addProperty("totalKind", kinds);
            cart.addProperty("totalQuantity", quantity);
            cart.addProperty("totalAmount", GoodsApi.round(amount));
            JsonObject o = new JsonObject();
            o.add("cart", cart);
            return ok(o);
        });

        // what the chosen lines would cost: kinds, quantity and price at each line's tier
        s.route("/v1/member/cart/beforeAddEditQuantity.action", r -> {
            s.member(r);
            int kinds = 0;
            double quantity = 0, price = 0;
            for (JsonElement e : entries(r)) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject[] product = GoodsApi.product(store, entry.get("productId").getAsString());
                double q = entry.get("quantity").getAsDouble();
                kinds++;
                quantity += q;
                price += q * GoodsApi.unitPrice(product[0], product[1], q);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalKind", kinds);
            o.addProperty("totalQuantity", GoodsApi.round(quantity));
            o.addProperty("totalPrice", GoodsApi.round(price));
            return ok(o);
        });

        // adds the chosen lines; all are checked (product, minimum order, stock) before any is added
        s.route("/v1/member/cart/addItemList.action", r -> {
            JsonObject member = s.member(r);
            JsonArray entries = entries(r);
            if (entries.size() == 0) throw error("请选择商品规格");
            List<Runnable> adds = new ArrayList<>();
            for (JsonElement e : entries) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject[] product = GoodsApi.product(store, entry.get("productId").getAsString());
                JsonObject g = product[0], sku = product[1];
                double q = entry.get("quantity").getAsDouble();
                String type = entry.has("productType") && !entry.get("productType").isJsonNull() ? entry.get("productType").getAsString()
                        : q >= g.get("moq").getAsDouble() ? "stock" : "loose";
                JsonObject line = line(store, member, sku.get("productId").getAsString(), type);
                double total = q + (line == null ? 0 : line.get("quantity").getAsDouble());
                double min = g.get("stock".equals(type) ? "moq" : "looseMoq").getAsDouble();
                String unit = "loose".equals(type) && g.get("fabric").getAsBoolean() ? "meter" : g.get("unit").getAsString();
                if (q <= 0 || total < min) throw error(sku.get("specName").getAsString() + "起售量必须≥" + GoodsApi.round(min) + GoodsApi.unitName(unit));
                if (total > sku.get("stock").getAsDouble()) throw error(sku.get("specName").getAsString() + "库存不足");
                adds.add(() -> {
                    if (line != null) {
                        line.addProperty("quantity", total);
                        return;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", store.nextId());
                    item.add("memberId", member.get("memberId"));
                    item.add("productId", sku.get("productId"));
                    item.add("goodsId", g.get("goodsId"));
                    item.addProperty("quantity", total);
                    item.addProperty("unit", unit);
                    item.addProperty("productType", type);
                    item.addProperty("discountId", entry.has("discountId") ? entry.get("discountId").getAsInt() : 0);
                    item.addProperty("selected", true);
                    item.addProperty("createTime", System.currentTimeMillis());
                    store.list("cartItems").add(item);
                });
            }
            adds.forEach(Runnable::run);
            return ok();
        });
    }

    private static JsonArray entries(Req r) {
        if (r.json == null || !r.json.isJsonArray()) throw error("请选择商品规格");
        return r.json.getAsJsonArray();
    }

    /** the member's cart lines, newest first */
    static List<JsonObject> items(Store store, JsonObject member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("cartItems")) {
            if (GoodsApi.same(e.getAsJsonObject(), member)) out.add(0, e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject line(Store store, JsonObject member, String productId, String type) {
        for (JsonObject item : items(store, member)) {
            if (item.get("productId").getAsString().equals(productId) && item.get("productType").getAsString().equals(type)) return item;
        }
        return null;
    }
}
