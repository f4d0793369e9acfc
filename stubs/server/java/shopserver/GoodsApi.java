/*
 * Stand-in for the shop's server: a goods' details (looked up by goodsId or by spuId), its SKUs as
 * the choice screens read them (one colour group; the goods of the same spuId are its units), its
 * reviews, recommendations, the topics it is in (the ranking list), the coupons that apply and
 * their claim, favourites, and colour-card (sample) requests. Prices come from the catalogue:
 * a SKU's bulk price for stock lines, the loose (cut) price for loose ones. The SKU data of a
 * goods in the flash sale on now shows its sale price and the time left.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class GoodsApi {

    static void register(ShopServer s) {
        Store store = s.store;

        // the details; a signed request also puts the goods into the member's browsing history
        s.route("/v4/goods/detail/data.action", r -> {
            JsonObject g = r.get("spuId") != null ? store.find("goods", "spuId", r.get("spuId")) : store.find("goods", "goodsId", r.get("goodsId"));
            if (g == null) throw error("商品不存在或已下架");
            JsonObject member = s.memberOrNull(r);
            if (member != null) browse(store, member, g);
            JsonObject data = new JsonObject();
            data.add("goodsId", g.get("goodsId"));
            data.addProperty("spuId", g.get("spuId").getAsString());
            data.add("name", g.get("name"));
            data.add("unit", g.get("unit"));
            data.addProperty("imagePath", s.abs(g.get("image").getAsString()));
            JsonArray images = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("images")) images.add(s.abs(e.getAsString()));
            data.add("images", images);
            data.add("introduction", g.get("introduction"));
            data.add("labs", new JsonArray());
            data.addProperty("link", page(s, g));
            data.add("parameter", g.get("parameter").deepCopy());
            data.add("productId", g.getAsJsonArray("skus").get(0).getAsJsonObject().get("productId"));
            JsonArray topics = new JsonArray();
            for (JsonElement e : store.list("topics")) {
                JsonObject topic = e.getAsJsonObject();
                for (JsonElement m : topic.getAsJsonArray("modules")) {
                    if (m.getAsJsonObject().getAsJsonArray("goodsIds").contains(g.get("goodsId"))) {
                        JsonObject t = new JsonObject();
                        t.add("id", topic.get("topicId"));
                        t.add("title", topic.get("title"));
                        topics.add(t);
                        break;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("color", s.base() + "/colorCard.png?goodsId=" + g.get("goodsId").getAsString());
            o.add("recommends", recommends(s, g));
            o.add("topicActivity", topics);
            o.addProperty("shareUrl", page(s, g));
            o.add("appDiscountList", new JsonArray());
            return ok(o);
        });
        // the colour chart: the goods' colours side by side, each with its name
        s.routeRaw("/colorCard.png", r -> {
            JsonObject g = store.find("goods", "goodsId", r.get("goodsId"));
            if (g == null) throw error("商品不存在或已下架");
            return new ShopServer.Bytes("image/png", colorCard(g));
        });

        // the goods as the spec choice screens read it: its SKUs, the colour group, units, coupons
        s.route("/v3/goods/data.action", r -> {
            JsonObject g = store.find("goods", "goodsId", r.get("goodsId"));
            if (g == null) throw error("商品不存在或已下架");
            JsonObject member = s.memberOrNull(r);
            String groupId = g.get("goodsId").getAsString();
            JsonObject sale = HomeApi.flashSale(store, g);
            JsonArray products = new JsonArray();
            JsonArray specs = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("skus")) {
                JsonObject sku = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.add("productId", sku.get("productId"));
                p.addProperty("key", groupId + ":" + sku.get("productId").getAsString());
                // a goods in the flash sale on now shows its sale price
                p.add("price", sale != null ? sale.get("price") : sku.get("price"));
                p.addProperty("markerPrice", round(sku.get("price").getAsDouble() + g.get("marketPrice").getAsDouble() - g.get("price").getAsDouble()));
                p.addProperty("loosePrice", loosePrice(g, sku));
                p.addProperty("marketLoosePrice", round(loosePrice(g, sku) + g.get("marketPrice").getAsDouble() - g.get("price").getAsDouble()));
                p.add("moq", g.get("moq"));
                p.add("looseMoq", g.get("looseMoq"));
                p.add("stock", sku.get("stock"));
                products.add(p);
                JsonObject spec = new JsonObject();
                spec.add("specId", sku.get("productId"));
                spec.add("productId", sku.get("productId"));
                spec.add("specName", sku.get("specName"));
                spec.add("specColorIds", sku.get("colorIds").deepCopy());
                spec.addProperty("thumbnail", s.abs(sku.get("image").getAsString()));
                spec.addProperty("large", s.abs(sku.get("image").getAsString()));
                // sort 1: a product the member bought before (the buy-again picker selects it); attrValueId: its key
                spec.addProperty("sort", RepurchaseApi.bought(store, member, sku.get("productId").getAsString()) ? 1 : 0);
                spec.addProperty("attrValueId", p.get("key").getAsString());
                spec.add("price", sku.get("price"));
                spec.add("stock", sku.get("stock"));
                spec.add("moq", g.get("moq"));
                specs.add(spec);
            }
            JsonObject sku = new JsonObject();
            sku.add("productList", products);
            sku.addProperty("singleProduct", products.size() == 1);
            sku.addProperty("isFlashSale", sale != null);
            sku.addProperty("remainTime", sale != null ? sale.get("remainTime").getAsLong() : 0);
            JsonObject group = new JsonObject();
            group.addProperty("groupId", g.get("goodsId").getAsLong());
            group.addProperty("groupName", "颜色");
            group.add("goodsId", g.get("goodsId"));
            group.add("name", g.get("name"));
            group.add("specList", specs);
            JsonArray groups = new JsonArray();
            groups.add(group);
            // the units the article is sold in: the goods sharing its spuId
            JsonArray units = new JsonArray();
            for (JsonElement e : store.list("goods")) {
                JsonObject other = e.getAsJsonObject();
                if (!other.get("spuId").equals(g.get("spuId"))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("relateName", unitName(other.get("unit").getAsString()));
                item.add("goodsId", other.get("goodsId"));
                item.addProperty("isSelected", other == g);
                units.add(item);
            }
            JsonObject relate = new JsonObject();
            relate.addProperty("name", "单位");
            relate.add("relateItems", units);
            JsonObject goods = new JsonObject();
            goods.add("goodsId", g.get("goodsId"));
            goods.add("name", g.get("name"));
            goods.addProperty("image", s.abs(g.get("image").getAsString()));
            goods.add("isFabric", g.get("fabric"));
            JsonArray coupons = new JsonArray();
            for (JsonObject c : coupons(store, g)) {
                JsonObject coupon = c.deepCopy();
                coupon.remove("minAmount");
                coupon.remove("categoryId");
                coupon.addProperty("isReceive", member != null && CommonApi.holds(store, member, c.get("couponId").getAsString()));
                coupons.add(coupon);
            }
            JsonObject o = new JsonObject();
            o.add("goods", goods);
            o.add("skuData", sku);
            o.add("specGroupList", groups);
            o.add("relateData", relate);
            o.add("coupons", coupons);
            return ok(o);
        });

        // a page of the goods' reviews, newest first; rank is the share of good ones (4 stars and up)
        s.route("/v1/goods/detail/review.action", r -> {
            List<JsonObject> reviews = new ArrayList<>();
            int good = 0;
            for (JsonElement e : store.list("reviews")) {
                JsonObject review = e.getAsJsonObject();
                if (!review.get("goodsId").getAsString().equals(r.get("goodsId", ""))) continue;
                reviews.add(review);
                if (review.get("score").getAsDouble() >= 4) good++;
            }
            reviews.sort(Comparator.comparingLong((JsonObject o) -> o.get("reviewDate").getAsLong()).reversed());
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, reviews.size()); i++) {
                JsonObject review = reviews.get(i);
                JsonObject item = new JsonObject();
                item.add("name", review.get("name"));
                item.addProperty("memberImage", s.abs(review.get("memberImage").getAsString()));
                item.addProperty("score", review.get("score").getAsString());
                item.add("content", review.get("content"));
                item.add("reviewDate", review.get("reviewDate"));
                JsonArray images = new JsonArray();
                for (JsonElement image : review.getAsJsonArray("images")) images.add(s.abs(image.getAsString()));
                item.add("images", images);
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", reviews.size());
            o.addProperty("rank", reviews.isEmpty() ? 0 : Math.round(good * 100f / reviews.size()));
            o.add("list", list);
            return ok(o);
        });

        // favourites: {id, memberId, goodsId, createTime}; goodsIds may list several, comma-separated
        s.route("/v1/member/favorite/checkFavorite.action", r -> {
            JsonObject member = s.member(r);
            JsonObject o = new JsonObject();
            o.addProperty("ret", favorite(store, member, r.get("goodsId", "")) != null);
            return ok(o);
        });
        s.route("/v1/member/favorite/addFavorite.action", r -> {
            JsonObject member = s.member(r);
            String[] ids = r.get("goodsIds", "").split(",");
            for (String id : ids) {
                if (store.find("goods", "goodsId", id.trim()) == null) throw error("商品不存在或已下架");
            }
            for (String id : ids) favor(store, member, id.trim());
            return ok();
        });
        // goodsIds as a list, or goodsIds[i] (the favourites screen's batch, indexed by row)
        s.route("/v1/member/favorite/deleteFavorite.action", r -> {
            JsonObject member = s.member(r);
            List<String> goodsIds = new ArrayList<>(java.util.Arrays.asList(r.get("goodsIds", "").split(",")));
            for (java.util.Map.Entry<String, String> p : r.params.entrySet()) {
                if (p.getKey().matches("goodsIds\\[\\d+]")) goodsIds.add(p.getValue());
            }
            for (String id : goodsIds) {
                JsonObject f = favorite(store, member, id.trim());
                if (f != null) store.list("favorites").remove(f);
            }
            return ok();
        });

        // the colour-card request form: the product's card (none when already requested) and the
        // member's default address
        s.route("/v2/sampleOrder/form.action", r -> {
            JsonObject member = s.member(r);
            JsonObject[] product = product(store, r.get("productId"));
            JsonArray items = new JsonArray();
            if (sampleOrdered(store, member, product[1].get("productId").getAsString()) == null) {
                JsonObject item = new JsonObject();
                item.add("productId", product[1].get("productId"));
                item.addProperty("name", product[0].get("name").getAsString() + " 色卡");
                item.addProperty("image", s.abs(product[0].get("image").getAsString()));
                item.add("price", product[1].get("price"));
                item.addProperty("ifSelected", true);
                item.addProperty("received", false);
                items.add(item);
            }
            JsonObject receiver = new JsonObject();
            JsonObject address = defaultReceiver(store, member);
            receiver.addProperty("receiverId", address == null ? 0 : address.get("receiverId").getAsLong());
            receiver.addProperty("consignee", address == null ? "" : address.get("consignee").getAsString());
            receiver.addProperty("phone", address == null ? "" : address.get("phone").getAsString());
            receiver.addProperty("address", address == null ? "" : address.get("areaName").getAsString() + " " + address.get("address").getAsString());
            JsonObject info = new JsonObject();
            info.add("items", items);
            info.add("receiver", receiver);
            JsonObject o = new JsonObject();
            o.add("orderInfo", info);
            return ok(o);
        });
        // a colour-card request: sampleOrders {id, sn, memberId, status, createDate, receiver..., memo, items[{productId, goodsId}]}
        s.route("/v2/sampleOrder/submit.action", r -> {
            JsonObject member = s.member(r);
            JsonObject address = store.find("receivers", "receiverId", r.get("receiverId"));
            if (address == null || !address.get("memberId").getAsString().equals(member.get("memberId").getAsString())) {
                throw error("请选择收货地址");
            }
            JsonArray items = new JsonArray();
            // the cart's list names each ticked card by its place in the list (productIds[1] alone when only the second is ticked)
            for (String key : r.params.keySet()) {
                if (!key.startsWith("productIds[")) continue;
                JsonObject[] product = product(store, r.get(key));
                if (sampleOrdered(store, member, product[1].get("productId").getAsString()) != null) {
                    throw error(product[0].get("name").getAsString() + "的色卡已领取，不能重复领取");
                }
                JsonObject item = new JsonObject();
                item.add("productId", product[1].get("productId"));
                item.add("goodsId", product[0].get("goodsId"));
                items.add(item);
            }
            if (items.size() == 0) throw error("请选择色卡");
            long id = store.nextId();
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("sn", "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            order.add("memberId", member.get("memberId"));
            order.addProperty("status", "pendingShipment");
            order.addProperty("createDate", System.currentTimeMillis());
            order.add("receiverId", address.get("receiverId"));
            order.add("consignee", address.get("consignee"));
            order.add("phone", address.get("phone"));
            order.addProperty("address", address.get("areaName").getAsString() + " " + address.get("address").getAsString());
            order.addProperty("memo", r.get("memo", ""));
            order.add("items", items);
            store.list("sampleOrders").add(order);
            return ok();
        });
    }

    // ---- the catalogue ----

    /** the goods and SKU of a productId: {goods, sku} */
    static JsonObject[] product(Store store, String productId) {
        for (JsonElement e : store.list("goods")) {
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("skus")) {
                if (k.getAsJsonObject().get("productId").getAsString().equals(productId)) {
                    return new JsonObject[]{e.getAsJsonObject(), k.getAsJsonObject()};
                }
            }
        }
        throw error("商品不存在或已下架");
    }

    /** a SKU's cut (loose) price: its bulk price plus the goods' loose surcharge */
    static double loosePrice(JsonObject goods, JsonObject sku) {
        return round(sku.get("price").getAsDouble() + goods.get("loosePrice").getAsDouble() - goods.get("price").getAsDouble());
    }

    /** the price per unit of a line by its type: stock at the bulk price (the sale price while in the flash sale), loose at the loose price; untyped by quantity (loose below moq) */
    static double unitPrice(Store store, JsonObject goods, JsonObject sku, String type, double quantity) {
        JsonObject sale = HomeApi.flashSale(store, goods);
        if (type == null ? quantity < goods.get("moq").getAsDouble() : "loose".equals(type)) return loosePrice(goods, sku);
        return sale != null ? sale.get("price").getAsDouble() : sku.get("price").getAsDouble();
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** the unit's name as the app shows it (UnitUtil's names) */
    static String unitName(String code) {
        switch (code) {
            case "kilogram": return "公斤";
            case "meter": return "米";
            case "yard": return "码";
            case "piece": return "件";
            default: return code;
        }
    }

    private static String page(ShopServer s, JsonObject g) {
        return s.base() + "/goods/details/" + g.get("spuId").getAsString() + ".html";
    }

    /** the other articles of the same top category (one goods a spuId), best sellers first, up to two pages of six */
    private static JsonArray recommends(ShopServer s, JsonObject g) {
        String top = topCategory(s.store, g.get("categoryId").getAsString());
        List<JsonObject> same = new ArrayList<>();
        for (JsonElement e : s.store.list("goods")) {
            JsonObject other = e.getAsJsonObject();
            if (other != g && !other.get("spuId").equals(g.get("spuId")) && top.equals(topCategory(s.store, other.get("categoryId").getAsString()))) same.add(other);
        }
        same.sort(Comparator.comparingInt((JsonObject o) -> o.get("sales").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        java.util.Set<JsonElement> articles = new java.util.HashSet<>();
        for (JsonObject other : same) {
            if (list.size() == 12 || !articles.add(other.get("spuId"))) continue;
            double price = other.get("price").getAsDouble();
            for (JsonElement k : other.getAsJsonArray("skus")) price = Math.min(price, k.getAsJsonObject().get("price").getAsDouble());
            JsonObject item = new JsonObject();
            item.add("goodsId", other.get("goodsId"));
            item.add("name", other.get("name"));
            item.addProperty("image", s.abs(other.get("image").getAsString()));
            item.addProperty("price", price);
            item.add("fabric", other.get("fabric"));
            list.add(item);
        }
        return list;
    }

    private static String topCategory(Store store, String categoryId) {
        JsonObject c = store.find("categories", "categoryId", categoryId);
        while (c != null && c.get("parentId").getAsInt() != 0) c = store.find("categories", "categoryId", c.get("parentId").getAsString());
        return c == null ? categoryId : c.get("categoryId").getAsString();
    }

    /** the coupons running now that apply to the goods: general ones and those of its category */
    private static List<JsonObject> coupons(Store store, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        String category = g.get("categoryId").getAsString();
        JsonObject c = store.find("categories", "categoryId", category);
        String parent = c == null ? "" : c.get("parentId").getAsString();
        for (JsonElement e : store.list("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (now < coupon.get("beginDate").getAsLong() || now > coupon.get("endDate").getAsLong()) continue;
            if (coupon.has("pointsOnly") && coupon.get("pointsOnly").getAsBoolean()) continue;
            if (coupon.has("categoryId")) {
                String only = coupon.get("categoryId").getAsString();
                if (!only.equals(category) && !only.equals(parent)) continue;
            }
            out.add(coupon);
        }
        return out;
    }

    private static byte[] colorCard(JsonObject g) throws Exception {
        JsonArray skus = g.getAsJsonArray("skus");
        BufferedImage image = new BufferedImage(80 * skus.size(), 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D draw = image.createGraphics();
        draw.setColor(Color.WHITE);
        draw.fillRect(0, 0, image.getWidth(), image.getHeight());
        draw.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
        for (int i = 0; i < skus.size(); i++) {
            JsonObject sku = skus.get(i).getAsJsonObject();
            byte[] swatch = ShopServer.resource(sku.get("image").getAsString().substring(1));
            if (swatch != null) draw.drawImage(ImageIO.read(new ByteArrayInputStream(swatch)), i * 80 + 8, 8, 64, 64, null);
            draw.setColor(Color.DARK_GRAY);
            draw.drawString(sku.get("specName").getAsString(), i * 80 + 8, 90);
        }
        draw.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- the member's things ----

    /** the browsing history keeps one entry a goods, the last visit's time */
    private static void browse(Store store, JsonObject member, JsonObject g) {
        for (Iterator<JsonElement> it = store.list("browses").iterator(); it.hasNext(); ) {
            JsonObject b = it.next().getAsJsonObject();
            if (same(b, member) && b.get("goodsId").equals(g.get("goodsId"))) it.remove();
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", store.nextId());
        b.add("memberId", member.get("memberId"));
        b.add("goodsId", g.get("goodsId"));
        b.addProperty("browseTime", System.currentTimeMillis());
        store.list("browses").add(b);
    }

    /** puts the goods into the member's favourites unless it is there */
    static void favor(Store store, JsonObject member, String goodsId) {
        if (favorite(store, member, goodsId) != null) return;
        JsonObject f = new JsonObject();
        f.addProperty("id", store.nextId());
        f.add("memberId", member.get("memberId"));
        f.addProperty("goodsId", Long.parseLong(goodsId));
        f.addProperty("createTime", System.currentTimeMillis());
        store.list("favorites").add(f);
    }

    private static JsonObject favorite(Store store, JsonObject member, String goodsId) {
        for (JsonElement e : store.list("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (same(f, member) && f.get("goodsId").getAsString().equals(goodsId)) return f;
        }
        return null;
    }

    static JsonObject sampleOrdered(Store store, JsonObject member, String productId) {
        for (JsonElement e : store.list("sampleOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (!same(order, member)) continue;
            for (JsonElement item : order.getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("productId").getAsString().equals(productId)) return order;
            }
        }
        return null;
    }

    private static List<JsonObject> receivers(Store store, JsonObject member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("receivers")) {
            if (same(e.getAsJsonObject(), member)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** the member's default address, else the first one, else null */
    private static JsonObject defaultReceiver(Store store, JsonObject member) {
        List<JsonObject> mine = receivers(store, member);
        for (JsonObject o : mine) {
            if (o.has("default") && o.get("default").getAsBoolean()) return o;
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** whether a state entry belongs to the member (memberId compared as text) */
    static boolean same(JsonObject entry, JsonObject member) {
        return entry.has("memberId") && entry.get("memberId").getAsString().equals(member.get("memberId").getAsString());
    }
}
