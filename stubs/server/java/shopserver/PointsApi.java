/*
 * Stand-in for the shop's server: the points mall and the member's points. The mall sells the
 * "gifts" of the state for points: a gift (type goods, the default) is shipped to an address, a
 * coupon (type coupon, couponId of a pointsOnly coupon) is claimed into memberCoupons at once.
 * An exchange is a "pointOrders" entry; it spends members[].points and writes a "pointLogs" entry
 * {id, memberId, type in|out, count, memo, createDate}. Too few points or no stock refuses it.
 * earn(...) adds points with their entry (a confirmed order receipt calls it); ship(...) is the
 * back office sending a gift, which its tracking then shows.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

public class PointsApi {

    static void register(ShopServer s) {
        Store store = s.store;

        // the gift categories of the mall
        s.route("/v1/point/mall/points/category.action", r -> {
            Map<String, String> categories = new LinkedHashMap<>();
            for (JsonElement e : store.list("gifts")) {
                JsonObject gift = e.getAsJsonObject();
                if (gift.has("categoryId")) categories.put(gift.get("categoryId").getAsString(), gift.get("categoryName").getAsString());
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> c : categories.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(c.getKey()));
                o.addProperty("name", c.getValue());
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("goodsCategory", list);
            return ok(o);
        });

        // the mall's goods of a type (goods or coupon), of a category and points range p1..p2
        s.route("/v1/point/mall/data.action", r -> {
            String type = r.get("type", "goods");
            String categoryId = r.get("categoryId");
            int p1 = r.getInt("p1", 0);
            int p2 = r.getInt("p2", Integer.MAX_VALUE);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.list("gifts")) {
                JsonObject gift = e.getAsJsonObject();
                int points = gift.get("points").getAsInt();
                if (!type.equals(type(gift)) || points < p1 || points > p2) continue;
                if (categoryId != null && !(gift.has("categoryId") && gift.get("categoryId").getAsString().equals(categoryId))) continue;
                found.add(gift);
            }
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                JsonObject gift = found.get(i);
                JsonObject o = new JsonObject();
                o.add("id", gift.get("id"));
                o.add("name", gift.get("name"));
                o.addProperty("image", s.abs(text(gift, "image")));
                o.add("points", gift.get("points"));
                if (gift.has("couponId")) o.add("couponParams", couponParams(store, gift));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("goodsList", list);
            return ok(o);
        });

        // one of the mall's goods
        s.route("/v1/point/mall/goods/details.action", r -> {
            JsonObject gift = gift(store, r.get("id"));
            JsonArray images = new JsonArray();
            if (gift.has("image")) images.add(s.abs(gift.get("image").getAsString()));
            JsonObject goods = new JsonObject();
            goods.add("id", gift.get("id"));
            goods.add("name", gift.get("name"));
            goods.add("points", gift.get("points"));
            goods.add("carouselImage", images);
            goods.addProperty("description", text(gift, "description"));
            if (gift.has("couponId")) goods.add("couponParams", couponParams(store, gift));
            JsonObject o = new JsonObject();
            o.add("goods", goods);
            return ok(o);
        });

        // the exchange about to be made: the goods and the member's default address
        s.route("/v1/member/point/order/submit.action", r -> {
            JsonObject member = s.member(r);
            JsonObject gift = gift(store, r.get("pointsGoodsId"));
            check(member, gift);
            JsonObject goods = new JsonObject();
            goods.add("id", gift.get("id"));
            goods.add("name", gift.get("name"));
            goods.addProperty("image", s.abs(text(gift, "image")));
            goods.add("points", gift.get("points"));
            JsonObject receiver = AddressApi.defaultOf(store, member);
            JsonObject address = new JsonObject();
            address.addProperty("receiverId", receiver == null ? 0 : receiver.get("receiverId").getAsLong());
            address.addProperty("consignee", receiver == null ? "" : text(receiver, "consignee"));
            address.addProperty("phone", receiver == null ? "" : text(receiver, "phone"));
            address.addProperty("address", receiver == null ? "" : text(receiver, "areaName") + " " + text(receiver, "address"));
            JsonObject o = new JsonObject();
            o.add("pointsGoods", goods);
            o.add("defaultAddress", address);
            return ok(o);
        });

        // the exchange: spends the points; a gift waits for shipping, a coupon is the member's now
        s.route("/v1/member/point/order/create.action", r -> {
            JsonObject member = s.member(r);
            JsonObject gift = gift(store, r.get("pointsGoodsId"));
            check(member, gift);
            long now = System.currentTimeMillis();
            JsonObject order = new JsonObject();
            order.addProperty("id", store.nextId());
            order.addProperty("sn", new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + order.get("id").getAsString());
            order.addProperty("memberId", member.get("memberId").getAsString());
            order.addProperty("type", type(gift));
            order.add("goodsId", gift.get("id"));
            order.add("goodsName", gift.get("name"));
            order.addProperty("goodsImage", text(gift, "image"));
            order.add("goodsPoints", gift.get("points"));
            order.addProperty("createDate", now);
            if ("coupon".equals(type(gift))) {
                JsonObject coupon = store.find("coupons", "couponId", gift.get("couponId").getAsString());
                order.addProperty("memberCouponId", CouponApi.give(store, member, coupon).get("id").getAsLong());
                order.addProperty("status", "completed");
            } else {
                JsonObject receiver = store.find("receivers", "receiverId", r.get("receiverId"));
                if (receiver == null || !receiver.get("memberId").getAsString().equals(member.get("memberId").getAsString())) {
                    throw error("请选择收货地址");
                }
                order.add("receiverId", receiver.get("receiverId"));
                order.addProperty("consignee", text(receiver, "consignee"));
                order.addProperty("phone", text(receiver, "phone"));
                order.addProperty("address", text(receiver, "areaName") + " " + text(receiver, "address"));
                order.addProperty("memo", r.get("memo", ""));
                order.addProperty("status", "pendingShipment");
            }
            gift.addProperty("stock", gift.get("stock").getAsInt() - 1);
            entry(store, member, "out", -gift.get("points").getAsInt(), ("coupon".equals(type(gift)) ? "兑换优惠券：" : "兑换礼品：") + gift.get("name").getAsString());
            store.list("pointOrders").add(order);
            JsonObject o = new JsonObject();
            o.add("sn", order.get("sn"));
            return ok(o);
        });

        // the member's exchanges of a type (goods or coupon), newest first
        s.route("/v1/member/point/order/exchange/record.action", r -> {
            JsonObject member = s.member(r);
            String type = r.get("type", "goods");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("pointOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (CouponApi.sameMember(order, member) && type.equals(order.get("type").getAsString())) mine.add(order);
            }
            mine.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject order = mine.get(i);
                JsonObject o = new JsonObject();
                o.add("sn", order.get("sn"));
                o.add("status", order.get("status"));
                o.add("goodsId", order.get("goodsId"));
                o.add("goodsName", order.get("goodsName"));
                o.addProperty("goodsImage", s.abs(order.get("goodsImage").getAsString()));
                o.add("goodsPoints", order.get("goodsPoints"));
                o.add("createDate", order.get("createDate"));
                if (order.has("memberCouponId")) {
                    JsonObject claim = store.find("memberCoupons", "id", order.get("memberCouponId").getAsString());
                    JsonObject coupon = store.find("coupons", "couponId", claim.get("couponId").getAsString());
                    JsonObject params = new JsonObject();
                    params.add("couponValue", coupon.get("couponValue"));
                    params.addProperty("endUseDate", CouponApi.endOf(store, claim));
                    o.add("couponParams", params);
                }
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });

        // a gift's way to the member, oldest step first
        s.route("/v1/member/point/order/tracking.action", r -> {
            JsonObject member = s.member(r);
            JsonObject order = store.find("pointOrders", "sn", r.get("orderSn"));
            if (order == null || !CouponApi.sameMember(order, member)) throw error("兑换订单不存在");
            JsonArray traces = new JsonArray();
            traces.add(trace(order.get("createDate").getAsLong(), "您的兑换订单已提交，等待商家发货"));
            if (order.has("shippedDate")) {
                JsonObject corp = store.find("logistics", "dId", order.get("deliveryId").getAsString());
                traces.add(trace(order.get("shippedDate").getAsLong(), "商家已发货：" + corp.get("name").getAsString() + "，运单号 " + order.get("trackingNo").getAsString()));
            }
            JsonObject result = new JsonObject();
            result.add("traces", traces);
            JsonObject o = new JsonObject();
            o.add("result", result);
            return ok(o);
        });

        // the member's points entries of a type (in or out), newest first
        s.route("/v1/member/point/list.action", r -> {
            JsonObject member = s.member(r);
            String type = r.get("type");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("pointLogs")) {
                JsonObject entry = e.getAsJsonObject();
                if (CouponApi.sameMember(entry, member) && (type == null || type.equals(entry.get("type").getAsString()))) mine.add(entry);
            }
            mine.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject o = mine.get(i).deepCopy();
                o.remove("memberId");
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
    }

    /** points the member earns (a confirmed order receipt): added to members[].points with an "in" entry */
    public static JsonObject earn(Store store, JsonObject member, int count, String memo) {
        return entry(store, member, "in", count, memo);
    }

    /** the back office ships a gift exchange: its tracking shows the carrier and number from now */
    public static void ship(Store store, JsonObject order, String deliveryId, String trackingNo) {
        order.addProperty("status", "shipped");
        order.addProperty("deliveryId", deliveryId);
        order.addProperty("trackingNo", trackingNo);
        order.addProperty("shippedDate", System.currentTimeMillis());
    }

    /** changes the member's points by delta and records it; the entry shows the count unsigned */
    private static JsonObject entry(Store store, JsonObject member, String type, int delta, String memo) {
        member.addProperty("points", points(member) + delta);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", store.nextId());
        entry.addProperty("memberId", member.get("memberId").getAsString());
        entry.addProperty("type", type);
        entry.addProperty("count", Math.abs(delta));
        entry.addProperty("memo", memo);
        entry.addProperty("createDate", System.currentTimeMillis());
        store.list("pointLogs").add(entry);
        return entry;
    }

    private static void check(JsonObject member, JsonObject gift) {
        if (gift.get("stock").getAsInt() <= 0) throw error("该商品已兑完");
        if (points(member) < gift.get("points").getAsInt()) {
            throw error("积分不足，兑换需要" + gift.get("points").getAsInt() + "积分，当前积分" + points(member));
        }
    }

    private static JsonObject gift(Store store, String id) {
        JsonObject gift = store.find("gifts", "id", id);
        if (gift == null) throw error("积分商品不存在");
        return gift;
    }

    /** a coupon goods' coupon as the app reads it: value, days of use, least amount and whether there is one */
    private static JsonObject couponParams(Store store, JsonObject gift) {
        JsonObject coupon = store.find("coupons", "couponId", gift.get("couponId").getAsString());
        JsonObject o = new JsonObject();
        o.add("couponValue", coupon.get("couponValue"));
        o.add("days", coupon.get("days"));
        o.add("least", coupon.get("minAmount"));
        o.addProperty("limit", coupon.get("minAmount").getAsDouble() > 0);
        return o;
    }

    private static JsonObject trace(long time, String station) {
        JsonObject o = new JsonObject();
        o.addProperty("acceptTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        o.addProperty("acceptStation", station);
        return o;
    }

    private static String type(JsonObject gift) {
        return gift.has("type") ? gift.get("type").getAsString() : "goods";
    }

    static int points(JsonObject member) {
        return member.has("points") && !member.get("points").isJsonNull() ? member.get("points").getAsInt() : 0;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
