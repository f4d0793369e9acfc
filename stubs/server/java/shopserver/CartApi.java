/*
 * Stand-in for the shop's server: the member's cart. Lines live in the state as cartItems {id,
 * memberId, productId, goodsId, quantity, unit, productType, discountId, selected, createTime};
 * adding a product the cart already holds (same product, same kind: stock = bulk, loose = cut)
 * adds to that line. A line's price is the catalogue's (in the flash sale on now, its sale price)
 * for its type (GoodsApi.unitPrice).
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
            double quantity = 0;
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
                    group.add("appGoodsDiscountList", discountList(store, g, "goods"));
                    group.add("appOrderDiscountList", discountList(store, g, "order"));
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
                line.addProperty("price", GoodsApi.unitPrice(store, g, sku, item.get("productType").getAsString(), q));
                line.addProperty("quantity", q);
                line.add("stock", sku.get("stock"));
                line.add("unit", item.get("unit"));
                line.add("selected", item.get("selected"));
                JsonObject spec = new JsonObject();
                spec.addProperty("groupName", "颜色");
                spec.add("specName", sku.get("specName"));
                JsonArray specs = new JsonArray();
                specs.add(spec);
                line.add("specifications", specs);
                group.getAsJsonArray(!g.get("fabric").getAsBoolean() ? "products" : loose ? "looseList" : "stockList").add(line);
                if (!item.get("selected").getAsBoolean()) group.addProperty("groupSelected", false);
                for (String list : new String[]{"appGoodsDiscountList", "appOrderDiscountList"}) {
                    for (JsonElement d : group.getAsJsonArray(list)) {
                        JsonObject discount = d.getAsJsonObject();
                        if (discount.get("discountId").equals(item.get("discountId"))) discount.addProperty("select", true);
                    }
                }
                kinds++;
                quantity += q;
            }
            JsonArray goodsList = new JsonArray();
            for (JsonObject group : byGoods.values()) goodsList.add(group);
            JsonObject cart = new JsonObject();
            cart.add("goodsList", goodsList);
            cart.add("orderDiscountList", orderDiscountList(byGoods.values()));
            cart.addProperty("totalKind", kinds);
            cart.addProperty("totalQuantity", quantity);
            cart.addProperty("totalAmount", effectivePrice(store, member));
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
                String type = entry.has("productType") && !entry.get("productType").isJsonNull() ? entry.get("productType").getAsString() : null;
                price += q * GoodsApi.unitPrice(store, product[0], product[1], type, q);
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
                String unit = "loose".equals(type) && g.get("fabric").getAsBoolean() ? "meter" : g.get("unit").getAsString();
                if (q <= 0) throw error(sku.get("specName").getAsString() + "起售量必须≥" + GoodsApi.round(g.get("stock".equals(type) ? "moq" : "looseMoq").getAsDouble()) + GoodsApi.unitName(unit));
                check(g, sku, type, total);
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

        // a line's new quantity
        s.route("/v1/member/cart/editQuantity.action", r -> {
            JsonObject member = s.member(r);
            JsonObject item = own(store, member, r.get("cartItemId"));
            JsonObject[] product = GoodsApi.product(store, item.get("productId").getAsString());
            double q = GoodsApi.round(r.getDouble("quantity", 0));
            check(product[0], product[1], item.get("productType").getAsString(), q);
            item.addProperty("quantity", q);
            return ok(effective(store, member));
        });
        // selects or clears the lines named (one line, a goods' lines, or all)
        s.route("/v1/member/cart/selectItem.action", r -> {
            JsonObject member = s.member(r);
            boolean selected = Boolean.parseBoolean(r.get("isSelected"));
            for (JsonObject item : named(store, member, r)) item.addProperty("selected", selected);
            return ok(effective(store, member));
        });
        s.route("/v1/member/cart/removeItem.action", r -> {
            JsonObject member = s.member(r);
            for (JsonObject item : named(store, member, r)) store.list("cartItems").remove(item);
            return ok(effective(store, member));
        });
        // moves the lines to the member's favourites (their goods), out of the cart
        s.route("/v1/member/cart/transferItem.action", r -> {
            JsonObject member = s.member(r);
            for (JsonObject item : named(store, member, r)) {
                GoodsApi.favor(store, member, item.get("goodsId").getAsString());
                store.list("cartItems").remove(item);
            }
            return ok(effective(store, member));
        });
        // the discount a goods' lines take part in
        s.route("/v4/member/cart/editDiscount.action", r -> {
            JsonObject member = s.member(r);
            JsonObject g = store.find("goods", "goodsId", r.get("goodsId"));
            JsonObject d = g == null ? null : OrderApi.discount(store, (long) r.getDouble("discountId", 0), g);
            if (d == null || !d.get("discountType").getAsString().equals(r.get("type"))) throw error("请选择优惠");
            for (JsonObject item : items(store, member)) {
                if (item.get("goodsId").equals(g.get("goodsId"))) item.add("discountId", d.get("discountId"));
            }
            return ok(effective(store, member));
        });

        // the colour cards of the cart's fabrics not yet requested, to the member's default address
        // (the splash also asks it to see whether the login still holds)
        s.route("/v1/sampleOrder/list.action", r -> {
            JsonObject member = s.member(r);
            JsonArray items = new JsonArray();
            java.util.Set<JsonElement> seen = new java.util.HashSet<>();
            for (JsonObject item : items(store, member)) {
                JsonObject g = store.find("goods", "goodsId", item.get("goodsId").getAsString());
                if (!g.get("fabric").getAsBoolean() || !seen.add(g.get("goodsId"))) continue;
                // a goods' card is asked for by its first product, as the goods details do
                JsonObject sku = g.getAsJsonArray("skus").get(0).getAsJsonObject();
                if (GoodsApi.sampleOrdered(store, member, sku.get("productId").getAsString()) != null) continue;
                JsonObject card = new JsonObject();
                card.add("productId", sku.get("productId"));
                card.addProperty("name", g.get("name").getAsString() + " 色卡");
                card.addProperty("image", s.abs(g.get("image").getAsString()));
                card.add("price", sku.get("price"));
                card.addProperty("ifSelected", false);
                card.addProperty("received", false);
                items.add(card);
            }
            JsonObject info = new JsonObject();
            info.add("items", items);
            JsonObject address = AddressApi.defaultOf(store, member);
            if (address != null) {
                JsonObject receiver = new JsonObject();
                receiver.add("receiverId", address.get("receiverId"));
                receiver.add("consignee", address.get("consignee"));
                receiver.add("phone", address.get("phone"));
                receiver.addProperty("address", address.get("areaName").getAsString() + " " + address.get("address").getAsString());
                info.add("receiver", receiver);
            }
            JsonObject o = new JsonObject();
            o.add("orderInfo", info);
            return ok(o);
        });
    }

    /** the quantity a line may hold: not below its kind's minimum (moq in bulk, looseMoq cut), not above the stock */
    static void check(JsonObject g, JsonObject sku, String type, double quantity) {
        double min = g.get("stock".equals(type) ? "moq" : "looseMoq").getAsDouble();
        String unit = "loose".equals(type) && g.get("fabric").getAsBoolean() ? "meter" : g.get("unit").getAsString();
        if (quantity < min) throw error(sku.get("specName").getAsString() + "起售量必须≥" + GoodsApi.round(min) + GoodsApi.unitName(unit));
        if (quantity > sku.get("stock").getAsDouble()) throw error(sku.get("specName").getAsString() + "库存不足");
    }

    /** the selected lines' amount less the discounts they reach */
    static double effectivePrice(Store store, JsonObject member) {
        List<OrderApi.Line> lines = new ArrayList<>();
        double amount = 0;
        for (JsonObject item : items(store, member)) {
            if (!item.get("selected").getAsBoolean()) continue;
            OrderApi.Line line = OrderApi.line(store, item);
            lines.add(line);
            amount += line.amount();
        }
        return GoodsApi.round(amount - OrderApi.discounts(store, lines));
    }

    private static JsonObject effective(Store store, JsonObject member) {
        JsonObject o = new JsonObject();
        o.addProperty("effectivePrice", effectivePrice(store, member));
        return o;
    }

    /** the member's lines named cartItemIds[0], cartItemIds[1], ... */
    private static List<JsonObject> named(Store store, JsonObject member, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; r.get("cartItemIds[" + i + "]") != null; i++) out.add(own(store, member, r.get("cartItemIds[" + i + "]")));
        if (out.isEmpty()) throw error("请选择商品");
        return out;
    }

    private static JsonObject own(Store store, JsonObject member, String id) {
        JsonObject item = store.find("cartItems", "id", id);
        if (item == null || !GoodsApi.same(item, member)) throw error("购物车中没有该商品");
        return item;
    }

    /** the discounts of a kind that cover the goods, as the cart's discount popup lists them */
    private static JsonArray discountList(Store store, JsonObject g, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("discounts")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("discountType").getAsString().equals(type) || OrderApi.discount(store, d.get("discountId").getAsLong(), g) == null) continue;
            JsonObject o = new JsonObject();
            o.add("discountId", d.get("discountId"));
            o.add("discountType", d.get("discountType"));
            o.add("name", d.get("name"));
            o.addProperty("select", false);
            JsonObject rule = new JsonObject();
            rule.addProperty("id", d.get("discountId").getAsInt() * 10 + 1);
            rule.add("discountId", d.get("discountId"));
            rule.addProperty("conditionName", "满" + GoodsApi.round(d.get("minAmount").getAsDouble()) + "元");
            rule.addProperty("effectName", "减" + GoodsApi.round(d.get("off").getAsDouble()) + "元");
            JsonArray rules = new JsonArray();
            rules.add(rule);
            o.add("conditionEffectList", rules);
            list.add(o);
        }
        return list;
    }

    /**
     * The order discounts the cart's goods take part in, each with its goods, then the goods in
     * none (no name) — the cart shows the goods grouped under these headers.
     */
    private static JsonArray orderDiscountList(java.util.Collection<JsonObject> groups) {
        Map<String, JsonObject> joined = new LinkedHashMap<>();
        JsonArray others = new JsonArray();
        for (JsonObject group : groups) {
            JsonObject in = null;
            for (JsonElement d : group.getAsJsonArray("appOrderDiscountList")) {
                if (d.getAsJsonObject().get("select").getAsBoolean()) in = d.getAsJsonObject();
            }
            if (in == null) {
                others.add(group.get("goodsId"));
                continue;
            }
            JsonObject header = joined.get(in.get("discountId").getAsString());
            if (header == null) {
                header = new JsonObject();
                header.add("orderDiscountId", in.get("discountId"));
                header.add("name", in.get("name"));
                header.addProperty("icon", "");
                header.add("goodsIdList", new JsonArray());
                joined.put(in.get("discountId").getAsString(), header);
            }
            header.getAsJsonArray("goodsIdList").add(group.get("goodsId"));
        }
        JsonArray list = new JsonArray();
        joined.values().forEach(list::add);
        if (!joined.isEmpty() && others.size() > 0) {
            JsonObject none = new JsonObject();
            none.addProperty("orderDiscountId", 0);
            none.addProperty("name", "");
            none.addProperty("icon", "");
            none.add("goodsIdList", others);
            list.add(none);
        }
        return list;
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
