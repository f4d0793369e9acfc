/*
 * Stand-in for the shop's server: the checkout (from the cart, buy-now, or an order the shop
 * prepared and the member scans), the orders it creates, and the payment requests on them.
 *
 * An order line is a product, a quantity and a kind (stock = bulk, loose = cut), priced at the
 * catalogue's price for its quantity. The amounts: goods total (price) less the discounts the
 * lines reached (orderDiscount, see discounts()) less the coupons chosen (couponDiscount); the
 * freight is 0: self pick-up is free and the merchant ships freight collect (the app says
 * "顺丰到付" and "运费待议"). Coupons are the member's claims (memberCoupons, by claim id): unused,
 * not expired (CouponApi.endOf), their minAmount reached by the goods they cover (all goods, or
 * those of their category); the checkout offers only these, one common coupon at most, and
 * refuses others with a message.
 *
 * An order in the state ("orders"): {orderId, sn, memberId, orderStatus (pendingPayment,
 * pendingShipment, pendingExtract, shipment, completed, canceled, ...), source (cart, buyNow,
 * prep), createDate, expire (ms, the payment deadline), mode (self, merchant), selfPickId,
 * selfPickAddress ("name address 电话tel"), receiver {receiverId, consignee, phone, areaName, address}, memo,
 * items [{productId, goodsId, spuId, name, fabric, thumbnail, image, specName, unit, productType,
 * quantity, price, amount, discountId}], quantity, price, orderDiscount, memberDiscount,
 * promotionDiscount, couponDiscount, freight, amount (payable), point, activityPoint,
 * couponIds (claim ids), coupons [{id, couponId, name, couponValue}], paid, payments [{method,
 * tradeNo, amount, createDate, link (a friend's payment page)}], refunded}. create(...) makes one
 * from lines, for tests of later screens. An order with fabric lines also has print (its tally sheet
 * 码单, a PNG drawn when it is placed, under /files/) and printDate.
 *
 * The member's orders: the lists go by orderStatus (the Me tab's and the order tabs' keys); the
 * screens are sent the state they show, status: a "shipment" order is "shipped" (merchant) or
 * "extracted" (picked up at the store). An unpaid order, or a paid one waiting for shipment or
 * pick-up or shipped (then refunded), can be cancelled (canceled, its coupons given back); completed,
 * cancelled and unpaid orders past their deadline can be deleted (moved to "deletedOrders", out of
 * every list); confirming receipt of a shipment order completes
 * it and credits its point + activityPoint once (PointsApi.earn). ship(...) stands for the back
 * office shipping a paid order: carrier (deliveryId), trackingNo, shippedDate and track [{time,
 * station}], which the order tracking shows.
 *
 * A stock order (bulk fabric by the roll) is confirmed by the member before paying: unpaid, its
 * tally sheet made, not yet updated. The confirmation prices it with the coupons chosen
 * (couponChoice, remembered from the last calculation) and the delivery chosen, then marks it
 * updated; the coupons can be chosen once. Stock orders wait for this in pendingPayment: the
 * tally sheet is made with the order, so "waitingPrint" is not used.
 *
 * Payment: the server makes each service's parameters from the order (amount, sn, a nonce and
 * time, signed with the merchant's key), but no payment service can pay here, so the payment
 * check answers unpaid and the order stays pending payment.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

public class OrderApi {

    /** how long an order waits for its payment */
    static final long PAY_WINDOW = 24L * 60 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** the merchant's keys with the payment services: made at start */
    private static final String WECHAT_KEY = nonce();
    private static KeyPair alipayKey;

    static void register(ShopServer s) {
        Store store = s.store;

        // the notes of the checkout's delivery choice
        s.route("/common/staticData/get.action", r -> ok(store.data.getAsJsonObject("deliveryNotes")));

        // ---- from the cart: the member's selected lines ----
        s.route("/v2/order/getOrderInfo.action", r -> {
            JsonObject member = s.member(r);
            return ok(orderInfo(s, member, cartLines(store, member), new ArrayList<>()));
        });
        s.route("/v1/order/calculate.action", r -> {
            JsonObject member = s.member(r);
            return ok(amounts(price(store, member, cartLines(store, member), split(r.get("couponIds")))));
        });
        s.route("/v2/order/create.action", r -> {
            JsonObject member = s.member(r);
            List<Line> lines = cartLines(store, member);
            JsonObject order = place(store, member, lines, form(r), "cart");
            for (Line line : lines) store.list("cartItems").remove(line.cartItem);
            return ok(submitted(order));
        });

        // ---- buy now: the lines the choice screen sends ----
        s.route("/v4/member/order/buyNow-multi.action", r -> {
            JsonObject member = s.member(r);
            return ok(orderInfo(s, member, lines(store, r.json), new ArrayList<>()));
        });
        s.route("/v1/order/buyNow-multi/amount.action", r -> {
            JsonObject member = s.member(r);
            JsonObject body = body(r);
            JsonObject p = price(store, member, lines(store, body.get("products")), strings(body.get("couponIds")));
            JsonObject o = new JsonObject();
            o.add("result", amounts(p));
            return ok(o);
        });
        s.route("/v4/member/order/buyNow-multi/submit.action", r -> {
            JsonObject member = s.member(r);
            JsonObject body = body(r);
            Checkout c = new Checkout(text(body, "mode"), text(body, "receiverId"), text(body, "selfPickId"), text(body, "memo"), strings(body.get("couponIds")));
            return ok(submitted(place(store, member, lines(store, body.get("products")), c, "buyNow")));
        });

        // ---- an order the shop prepared (orderPreps), opened by scanning its code ----
        s.route("/v2/order/prep.action", r -> {
            JsonObject member = s.member(r);
            JsonObject body = body(r);
            JsonObject prep = openPrep(store, text(body, "prepId"));
            return ok(orderInfo(s, member, lines(store, prep.get("lines")), strings(body.get("couponIds"))));
        });
        s.route("/v1/order/prep/calculate.action", r -> {
            JsonObject member = s.member(r);
            JsonObject prep = openPrep(store, r.get("prepId"));
            JsonObject o = new JsonObject();
            o.add("result", amounts(price(store, member, lines(store, prep.get("lines")), split(r.get("couponIds")))));
            return ok(o);
        });
        s.route("/v1/order/prep/submit.action", r -> {
            JsonObject member = s.member(r);
            JsonObject prep = openPrep(store, r.get("prepId"));
            JsonObject order = place(store, member, lines(store, prep.get("lines")), form(r), "prep");
            order.add("prepId", prep.get("prepId"));
            prep.add("orderSn", order.get("sn"));
            return ok(submitted(order));
        });

        // ---- payment ----
        s.route("/v1/payment/weixinpay.action", r -> {
            JsonObject order = payable(store, s.member(r), r.get("orderSn"));
            JsonObject payment = store.data.getAsJsonObject("payment");
            String prepayId = "wx" + new SimpleDateFormat("ddHHmmss").format(new Date())
                    + ShopServer.md5(order.get("sn").getAsString() + cents(order) + nonce()).substring(0, 20);
            Map<String, String> p = new TreeMap<>();
            p.put("appid", payment.get("wechatAppId").getAsString());
            p.put("partnerid", payment.get("wechatMchId").getAsString());
            p.put("prepayid", prepayId);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", nonce());
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("sign", ShopServer.md5(join(p, false) + "&key=" + WECHAT_KEY).toUpperCase());
            record(order, "wechat", prepayId);
            JsonObject prepay = new JsonObject();
            p.forEach(prepay::addProperty);
            JsonObject o = new JsonObject();
            o.add("prepay", prepay);
            return ok(o);
        });
        s.route("/v1/payment/alipay.action", r -> {
            JsonObject order = payable(store, s.member(r), r.get("orderSn"));
            JsonObject biz = new JsonObject();
            biz.add("out_trade_no", order.get("sn"));
            biz.addProperty("total_amount", String.format("%.2f", order.get("amount").getAsDouble()));
            biz.addProperty("subject", subject(order));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            biz.addProperty("timeout_express", Math.max(1, (order.get("expire").getAsLong() - System.currentTimeMillis()) / 60000) + "m");
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", store.data.getAsJsonObject("payment").get("alipayAppId").getAsString());
            p.put("biz_content", biz.toString());
            p.put("charset", "utf-8");
            p.put("format", "json");
            p.put("method", "alipay.trade.app.pay");
            p.put("notify_url", s.base() + "/pay/notify/alipay");
            p.put("sign_type", "RSA2");
            p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            p.put("version", "1.0");
            p.put("sign", rsa2(join(p, false)));
            record(order, "alipay", order.get("sn").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("orderString", join(p, true));
            return ok(o);
        });
        s.route("/v1/payment/unionpay.action", r -> {
            JsonObject order = payable(store, s.member(r), r.get("orderSn"));
            String tn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%07d", order.get("orderId").getAsLong() % 10000000);
            record(order, "unionpay", tn);
            JsonObject o = new JsonObject();
            o.addProperty("tn", tn);
            return ok(o);
        });
        // a friend pays: a page for the friend, signed for this order
        s.route("/v1/payment/weixinpay/proxy.action", r -> {
            JsonObject order = payable(store, s.member(r), r.get("orderSn"));
            String sn = order.get("sn").getAsString();
            String url = s.base() + "/pay/proxy?sn=" + sn + "&sign=" + ShopServer.md5(sn + cents(order) + WECHAT_KEY);
            record(order, "wechatProxy", sn).addProperty("link", url);
            JsonObject o = new JsonObject();
            o.addProperty("url", url);
            return ok(o);
        });
        s.routeRaw("/pay/proxy", r -> {
            JsonObject order = store.find("orders", "sn", r.get("sn"));
            boolean valid = order != null && ShopServer.md5(order.get("sn").getAsString() + cents(order) + WECHAT_KEY).equals(r.get("sign"));
            String body = !valid ? "<p>链接无效</p>"
                    : "<h3>请帮我付款</h3><p>订单号 " + order.get("sn").getAsString() + "</p><p>" + subject(order) + "</p><p>应付 ¥"
                    + String.format("%.2f", order.get("amount").getAsDouble()) + "</p><p>"
                    + ("pendingPayment".equals(order.get("orderStatus").getAsString()) ? "请在微信中打开本页完成代付" : "该订单无需代付") + "</p>";
            return new ShopServer.Bytes("text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
        // ---- the member's orders: lists by state, details, actions, tracking ----
        s.route("/v2/member/order/list.action", r -> {
            JsonObject member = s.member(r);
            String status = r.get("orderStatus", "");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (GoodsApi.same(order, member) && status.equals(order.get("orderStatus").getAsString())) mine.add(order);
            }
            mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("createDate").getAsLong()).thenComparingLong(o -> o.get("orderId").getAsLong()).reversed());
            int size = Math.max(1, r.getInt("size", 10));
            int from = Math.max(0, (r.getInt("page", 1) - 1) * size);
            JsonArray list = new JsonArray();
            for (JsonObject order : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
                JsonObject o = new JsonObject();
                o.add("sn", order.get("sn"));
                o.addProperty("status", status(order));
                o.add("amount", order.get("amount"));
                o.add("expire", order.get("expire"));
                o.add("selfPickAddress", order.get("selfPickAddress"));
                o.add("print", print(s, order));
                o.addProperty("hasBeenUpdated", CouponApi.flag(order, "updated"));
                o.add("goodsList", goodsList(s, order));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("resultList", list);
            return ok(o);
        });
        s.route("/v2/member/order/details.action", r -> {
            JsonObject order = own(store, s.member(r), r.get("orderSn"));
            JsonObject o = new JsonObject();
            o.add("orderInfo", details(s, order));
            return ok(o);
        });
        // an unpaid order, or a paid one waiting for shipment or pick-up or shipped (refunded), can be cancelled here: its coupons go back to the member
        s.route("/v1/member/order/cancle.action", r -> {
            JsonObject order = own(store, s.member(r), r.get("orderSn"));
            String status = order.get("orderStatus").getAsString();
            boolean refund = "pendingShipment".equals(status) || "pendingExtract".equals(status) || "shipment".equals(status);
            if (!refund && !"pendingPayment".equals(status)) throw error("订单已付款，不能取消，如需退款请申请售后");
            release(store, order);
            order.addProperty("orderStatus", "canceled");
            order.addProperty("cancelDate", System.currentTimeMillis());
            if (refund) order.addProperty("refunded", true);
            return ok();
        });
        // a finished order (completed, cancelled, or unpaid past its deadline) leaves the member's lists
        s.route("/v1/member/order/delete.action", r -> {
            JsonObject order = own(store, s.member(r), r.get("orderSn"));
            String status = order.get("orderStatus").getAsString();
            boolean expired = "pendingPayment".equals(status) && System.currentTimeMillis() >= order.get("expire").getAsLong();
            if (!"completed".equals(status) && !"canceled".equals(status) && !expired) throw error("该订单尚未完成，不能删除");
            if (expired) release(store, order);
            store.list("orders").remove(order);
            order.addProperty("deleteDate", System.currentTimeMillis());
            store.list("deletedOrders").add(order);
            return ok();
        });
        // receipt of a shipped or picked-up order completes it and credits its points, once
        s.route("/v1/member/order/receive.action", r -> {
            JsonObject member = s.member(r);
            JsonObject order = own(store, member, r.get("orderSn"));
            if ("completed".equals(order.get("orderStatus").getAsString())) throw error("该订单已确认收货");
            if (!"shipment".equals(order.get("orderStatus").getAsString())) throw error("订单尚未发货或提货，不能确认收货");
            int point = order.get("point").getAsInt() + order.get("activityPoint").getAsInt();
            order.addProperty("orderStatus", "completed");
            order.addProperty("completeDate", System.currentTimeMillis());
            if (point > 0) PointsApi.earn(store, member, point, "订单" + order.get("sn").getAsString() + "确认收货");
            JsonObject o = new JsonObject();
            o.addProperty("point", point);
            return ok(o);
        });
        // the track ship() started; colour-card requests are answered by SampleOrderApi, registered after
        s.route("/v1/member/order/tracking.action", r -> {
            JsonObject order = own(store, s.member(r), r.get("orderSn"));
            if (!order.has("track")) throw error("该订单暂无物流信息");
            JsonObject result = new JsonObject();
            result.add("deliveryCorp", store.find("logistics", "dId", order.get("deliveryId").getAsString()).get("name"));
            result.add("trackingNo", order.get("trackingNo"));
            JsonArray traces = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("track")) {
                JsonObject trace = new JsonObject();
                trace.addProperty("acceptTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(e.getAsJsonObject().get("time").getAsLong())));
                trace.add("acceptStation", e.getAsJsonObject().get("station"));
                traces.add(trace);
            }
            result.add("traces", traces);
            JsonObject o = new JsonObject();
            o.add("result", result);
            return ok(o);
        });

        // ---- a stock order confirmed before paying: coupons chosen once, delivery, then payment ----
        s.route("/v4/member/order/orderDetail/calculate.action", r -> {
            JsonObject member = s.member(r);
            JsonObject order = confirmable(store, own(store, member, r.get("orderSn")));
            List<String> ids = form(r).couponIds;
            JsonObject p = repriced(store, member, order, ids);
            JsonArray choice = new JsonArray();
            ids.forEach(choice::add);
            order.add("couponChoice", choice);
            JsonObject o = new JsonObject();
            o.add("result", amounts(p));
            return ok(o);
        });
        s.route("/v4/member/order/updateOrder.action", r -> {
            JsonObject member = s.member(r);
            JsonObject order = store.find("orders", "orderId", r.get("orderId"));
            if (order == null || !GoodsApi.same(order, member)) throw error("订单不存在");
            confirmable(store, order);
            Checkout c = form(r);
            deliver(store, member, order, c);
            List<String> ids = order.has("couponChoice") ? strings(order.get("couponChoice")) : strings(order.get("couponIds"));
            JsonObject p = repriced(store, member, order, ids);
            release(store, order);
            apply(store, order, p);
            order.remove("couponChoice");
            order.addProperty("updated", true);
            return ok(submitted(order));
        });

        // whether the order is paid: only a payment service's notice could say so, and none reaches here
        s.route("/v1/payment/check.action", r -> {
            JsonObject order = own(store, s.member(r), r.get("orderSn"));
            JsonObject o = new JsonObject();
            o.addProperty("paid", String.valueOf(CouponApi.flag(order, "paid")));
            return ok(o);
        });
    }

    // ---- orders ----

    /**
     * A new order for the member from lines [{productId, quantity, productType?, discountId?}],
     * delivered by the merchant to the member's default address, no coupon: for tests of the
     * screens that show orders.
     */
    public static JsonObject create(Store store, JsonObject member, JsonArray lines) {
        return create(store, member, lines, null);
    }

    /** the same, picked up at the store of this selfPicks id (null: delivered by the merchant) */
    public static JsonObject create(Store store, JsonObject member, JsonArray lines, String selfPickId) {
        JsonObject receiver = AddressApi.defaultOf(store, member);
        Checkout c = new Checkout(selfPickId == null ? "merchant" : "self", receiver == null ? null : receiver.get("receiverId").getAsString(), selfPickId, "", new ArrayList<>());
        return place(store, member, lines(store, lines), c, "buyNow");
    }

    /** an order the shop prepares for a customer to scan: its prepId */
    public static String prep(Store store, JsonArray lines) {
        JsonObject prep = new JsonObject();
        prep.addProperty("prepId", String.valueOf(store.nextId()));
        prep.add("lines", lines.deepCopy());
        prep.addProperty("createDate", System.currentTimeMillis());
        prep.add("orderSn", JsonNull.INSTANCE);
        store.list("orderPreps").add(prep);
        return prep.get("prepId").getAsString();
    }

    private static JsonObject place(Store store, JsonObject member, List<Line> lines, Checkout c, String source) {
        if (lines.isEmpty()) throw error("请选择要结算的商品");
        for (Line line : lines) CartApi.check(line.goods, line.sku, line.type, line.quantity);
        JsonObject p = price(store, member, lines, c.couponIds);
        long now = System.currentTimeMillis();
        long id = store.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", id);
        order.addProperty("sn", new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + id);
        order.add("memberId", member.get("memberId"));
        deliver(store, member, order, c);
        order.addProperty("orderStatus", p.get("amount").getAsDouble() > 0 ? "pendingPayment" : "pendingShipment");
        order.addProperty("source", source);
        order.addProperty("createDate", now);
        order.addProperty("expire", now + PAY_WINDOW);
        JsonArray items = new JsonArray();
        for (Line line : lines) {
            JsonObject item = new JsonObject();
            item.add("productId", line.sku.get("productId"));
            item.add("goodsId", line.goods.get("goodsId"));
            item.addProperty("spuId", line.goods.get("spuId").getAsString());
            item.add("name", line.goods.get("name"));
            item.add("fabric", line.goods.get("fabric"));
            item.add("thumbnail", line.goods.get("image"));
            item.add("image", line.sku.get("image"));
            item.add("specName", line.sku.get("specName"));
            item.addProperty("unit", line.unit());
            item.addProperty("productType", line.type);
            item.addProperty("quantity", line.quantity);
            item.addProperty("price", line.price());
            item.addProperty("amount", line.amount());
            item.addProperty("discountId", line.discountId);
            items.add(item);
        }
        order.add("items", items);
        apply(store, order, p);
        order.addProperty("paid", false);
        order.add("payments", new JsonArray());
        // fabric bought by the roll or cut gets its tally sheet (码单) with the order
        if (!tallied(order).isEmpty()) {
            order.addProperty("print", store.upload("tally-" + order.get("sn").getAsString() + ".png", tally(order), ""));
            order.addProperty("printDate", now);
        }
        store.list("orders").add(order);
        return order;
    }

    /** the delivery of a checkout on the order: the merchant to the member's address, or a pick-up store */
    private static void deliver(Store store, JsonObject member, JsonObject order, Checkout c) {
        JsonObject receiver = c.receiverId == null ? null : store.find("receivers", "receiverId", c.receiverId);
        if (receiver != null && !GoodsApi.same(receiver, member)) receiver = null;
        JsonObject selfPick = null;
        if ("self".equals(c.mode)) {
            selfPick = store.find("selfPicks", "id", c.selfPickId);
            if (selfPick == null) throw error("请选择自提门店");
        } else if (!"merchant".equals(c.mode)) {
            throw error("请选择配送方式");
        } else if (receiver == null) {
            throw error("请选择收货地址");
        }
        order.addProperty("mode", c.mode);
        order.addProperty("selfPickId", selfPick == null ? 0 : selfPick.get("id").getAsLong());
        order.addProperty("selfPickAddress", selfPick == null ? ""
                : selfPick.get("name").getAsString() + " " + selfPick.get("address").getAsString() + " 电话" + selfPick.get("tel").getAsString());
        if (receiver == null) {
            order.add("receiver", JsonNull.INSTANCE);
        } else {
            JsonObject to = new JsonObject();
            for (String f : new String[]{"receiverId", "consignee", "phone", "areaName", "address"}) to.add(f, receiver.get(f));
            order.add("receiver", to);
        }
        order.addProperty("memo", c.memo == null ? "" : c.memo);
    }

    /** the amounts of a pricing on the order, its coupons' claims marked used by it */
    private static void apply(Store store, JsonObject order, JsonObject p) {
        for (String f : new String[]{"quantity", "price", "orderDiscount", "memberDiscount", "promotionDiscount", "couponDiscount", "freight", "amount", "point", "activityPoint"}) {
            order.add(f, p.get(f));
        }
        JsonArray couponIds = new JsonArray();
        JsonArray coupons = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("claims")) {
            JsonObject claim = e.getAsJsonObject();
            JsonObject coupon = store.find("coupons", "couponId", claim.get("couponId").getAsString());
            couponIds.add(claim.get("id"));
            JsonObject used = new JsonObject();
            used.add("id", claim.get("id"));
            used.add("couponId", coupon.get("couponId"));
            used.add("name", coupon.get("name"));
            used.add("couponValue", coupon.get("couponValue"));
            coupons.add(used);
            claim.addProperty("used", true);
            claim.addProperty("useTime", System.currentTimeMillis());
            claim.add("orderSn", order.get("sn"));
        }
        order.add("couponIds", couponIds);
        order.add("coupons", coupons);
    }

    private static JsonObject submitted(JsonObject order) {
        JsonObject o = new JsonObject();
        o.add("sn", order.get("sn"));
        o.add("status", order.get("orderStatus"));
        return o;
    }

    /** the member's order of this sn */
    static JsonObject own(Store store, JsonObject member, String sn) {
        JsonObject order = store.find("orders", "sn", sn);
        if (order == null || !GoodsApi.same(order, member)) throw error("订单不存在");
        return order;
    }

    /** the member's order of this sn, if it can be paid now */
    private static JsonObject payable(Store store, JsonObject member, String sn) {
        JsonObject order = own(store, member, sn);
        if (!"pendingPayment".equals(order.get("orderStatus").getAsString())) throw error("该订单不是待付款订单");
        if (System.currentTimeMillis() > order.get("expire").getAsLong()) throw error("订单已超过付款时间");
        return order;
    }

    private static JsonObject record(JsonObject order, String method, String tradeNo) {
        JsonObject payment = new JsonObject();
        payment.addProperty("method", method);
        payment.addProperty("tradeNo", tradeNo);
        payment.add("amount", order.get("amount"));
        payment.addProperty("createDate", System.currentTimeMillis());
        order.getAsJsonArray("payments").add(payment);
        return payment;
    }

    private static JsonObject openPrep(Store store, String prepId) {
        JsonObject prep = store.find("orderPreps", "prepId", prepId);
        if (prep == null) throw error("订单不存在或已失效");
        if (!prep.get("orderSn").isJsonNull()) throw error("该订单已提交，请勿重复下单");
        return prep;
    }

    // ---- the member's orders ----

    /**
     * The back office ships a merchant-delivered order that is paid (pendingShipment) with a
     * carrier of "logistics" (its dId) and a tracking number: the order is shipped ("shipment")
     * and its track gets the steps so far, which the order tracking shows.
     */
    public static void ship(Store store, JsonObject order, String deliveryId, String trackingNo) {
        JsonObject corp = store.find("logistics", "dId", deliveryId);
        if (corp == null) throw new IllegalArgumentException("no carrier " + deliveryId);
        if (!"pendingShipment".equals(order.get("orderStatus").getAsString()) || !"merchant".equals(order.get("mode").getAsString())) {
            throw new IllegalStateException("not a paid order delivered by the merchant: " + order.get("sn"));
        }
        long now = System.currentTimeMillis();
        order.addProperty("orderStatus", "shipment");
        order.addProperty("deliveryId", deliveryId);
        order.addProperty("trackingNo", trackingNo);
        order.addProperty("shippedDate", now);
        JsonArray track = new JsonArray();
        track.add(step(order.get("createDate").getAsLong(), "您的订单已提交，等待商家备货"));
        track.add(step(now, "商家已发货，" + corp.get("name").getAsString() + "运单号：" + trackingNo));
        track.add(step(now, corp.get("name").getAsString() + "已揽收，正发往" + order.getAsJsonObject("receiver").get("areaName").getAsString()));
        order.add("track", track);
    }

    private static JsonObject step(long time, String station) {
        JsonObject o = new JsonObject();
        o.addProperty("time", time);
        o.addProperty("station", station);
        return o;
    }

    /** the state the screens show: a "shipment" order is shipped (merchant) or picked up (self) */
    private static String status(JsonObject order) {
        String status = order.get("orderStatus").getAsString();
        if (!"shipment".equals(status)) return status;
        return "self".equals(order.get("mode").getAsString()) ? "extracted" : "shipped";
    }

    private static JsonElement print(ShopServer s, JsonObject order) {
        return order.has("print") ? new JsonPrimitive(s.abs(order.get("print").getAsString())) : JsonNull.INSTANCE;
    }

    /** the order's lines by goods (AllOrderBean / OrderDetailsBean2 goodsList): stock and cut fabric apart, other goods as products */
    private static JsonArray goodsList(ShopServer s, JsonObject order) {
        Map<String, JsonObject> byGoods = new LinkedHashMap<>();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject group = byGoods.get(item.get("goodsId").getAsString());
            if (group == null) {
                group = new JsonObject();
                for (String f : new String[]{"goodsId", "name", "spuId", "fabric"}) group.add(f, item.get(f));
                group.addProperty("thumbnail", s.abs(item.get("thumbnail").getAsString()));
                for (String list : new String[]{"stockList", "looseList", "products"}) group.add(list, new JsonArray());
                byGoods.put(item.get("goodsId").getAsString(), group);
            }
            boolean fabric = item.get("fabric").getAsBoolean(), stock = "stock".equals(item.get("productType").getAsString());
            JsonObject line = new JsonObject();
            line.add("name", item.get("name"));
            line.addProperty("image", s.abs(item.get("image").getAsString()));
            line.add("price", item.get("price"));
            line.add("quantity", item.get("quantity"));
            line.add("unit", item.get("unit"));
            if (fabric && stock) line.add("estimatedQuantity", item.get("quantity"));
            JsonObject spec = new JsonObject();
            spec.addProperty("name", "颜色");
            spec.add("value", item.get("specName"));
            JsonArray specs = new JsonArray();
            specs.add(spec);
            line.add("specifications", specs);
            group.getAsJsonArray(!fabric ? "products" : stock ? "stockList" : "looseList").add(line);
        }
        JsonArray out = new JsonArray();
        byGoods.values().forEach(out::add);
        return out;
    }

    /** an order as the details screens read it (OrderDetailsBean2's orderInfo) */
    private static JsonObject details(ShopServer s, JsonObject order) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"orderId", "sn", "createDate", "expire", "mode", "selfPickAddress", "memo", "quantity", "price",
                "orderDiscount", "memberDiscount", "promotionDiscount", "couponDiscount", "freight", "amount", "point", "activityPoint"}) {
            o.add(f, order.get(f));
        }
        o.addProperty("status", status(order));
        o.addProperty("activity", false);
        o.addProperty("hasBeenUpdated", CouponApi.flag(order, "updated"));
        o.addProperty("noStock", false);
        o.add("print", print(s, order));
        o.addProperty("uploadPrintDate", order.has("printDate") ? order.get("printDate").getAsLong() : 0);
        JsonArray payments = order.getAsJsonArray("payments");
        o.addProperty("paymentMethodName", payments.size() == 0 ? "在线支付"
                : METHODS.get(payments.get(payments.size() - 1).getAsJsonObject().get("method").getAsString()));
        JsonObject receiver = new JsonObject();
        for (String f : new String[]{"consignee", "phone", "areaName", "address"}) {
            receiver.addProperty(f, order.get("receiver").isJsonNull() ? "" : order.getAsJsonObject("receiver").get(f).getAsString());
        }
        o.add("receiver", receiver);
        JsonArray selfPicks = new JsonArray();
        for (JsonElement e : s.store.list("selfPicks")) {
            JsonObject pick = e.getAsJsonObject().deepCopy();
            pick.addProperty("used", pick.get("id").getAsLong() == order.get("selfPickId").getAsLong());
            selfPicks.add(pick);
        }
        o.add("selfPickList", selfPicks);
        o.add("goodsList", goodsList(s, order));
        Map<String, Double> units = new LinkedHashMap<>();
        for (JsonElement e : order.getAsJsonArray("items")) {
            units.merge(e.getAsJsonObject().get("unit").getAsString(), e.getAsJsonObject().get("quantity").getAsDouble(), Double::sum);
        }
        JsonArray unitCount = new JsonArray();
        units.forEach((unit, q) -> {
            JsonObject u = new JsonObject();
            u.addProperty("unit", unit);
            u.addProperty("quantity", GoodsApi.round(q));
            unitCount.add(u);
        });
        o.add("unitCount", unitCount);
        // the coupons the order can take: the member's usable claims its goods reach, and the ones it holds (used)
        JsonArray common = new JsonArray(), single = new JsonArray();
        List<Line> lines = orderLines(s.store, order);
        List<String> held = strings(order.get("couponIds"));
        JsonObject member = s.store.memberById(order.get("memberId").getAsString());
        for (JsonElement e : s.store.list("memberCoupons")) {
            JsonObject claim = e.getAsJsonObject();
            boolean mine = held.contains(claim.get("id").getAsString());
            if (!mine && (!CouponApi.sameMember(claim, member) || CouponApi.flag(claim, "used") || System.currentTimeMillis() > CouponApi.endOf(s.store, claim))) continue;
            JsonObject coupon = s.store.find("coupons", "couponId", claim.get("couponId").getAsString());
            double covered = covered(s.store, lines, coupon);
            if (!mine && (covered == 0 || covered < coupon.get("minAmount").getAsDouble())) continue;
            JsonObject c = new JsonObject();
            c.add("couponId", claim.get("id"));
            c.add("couponValue", coupon.get("couponValue"));
            c.add("name", coupon.get("name"));
            c.addProperty("used", mine);
            (coupon.has("categoryId") ? single : common).add(c);
        }
        o.add("commonCoupons", common);
        o.add("singleCoupons", single);
        return o;
    }

    private static final Map<String, String> METHODS = Map.of("wechat", "微信支付", "alipay", "支付宝", "unionpay", "银联支付", "wechatProxy", "微信代付");

    /** the order's lines (its items at the prices they were ordered at) */
    private static List<Line> orderLines(Store store, JsonObject order) {
        List<Line> out = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject[] p = GoodsApi.product(store, item.get("productId").getAsString());
            Line line = new Line(store, p[0], p[1], item.get("quantity").getAsDouble(), item.get("productType").getAsString(), item.get("discountId").getAsLong(), null);
            line.price = item.get("price").getAsDouble();
            out.add(line);
        }
        return out;
    }

    /** an unpaid stock order not yet confirmed by the member: the one the stock order confirmation works on */
    private static JsonObject confirmable(Store store, JsonObject order) {
        payable(store, store.memberById(order.get("memberId").getAsString()), order.get("sn").getAsString());
        if (CouponApi.flag(order, "updated")) throw error("订单已确认，请直接付款");
        boolean stock = false;
        for (JsonElement e : order.getAsJsonArray("items")) stock |= "stock".equals(e.getAsJsonObject().get("productType").getAsString());
        if (!stock) throw error("该订单无需确认，请直接付款");
        return order;
    }

    /** the order's amounts with these coupons (claim ids), the claims it holds counted as free */
    private static JsonObject repriced(Store store, JsonObject member, JsonObject order, List<String> couponIds) {
        List<JsonObject> held = claims(store, order);
        held.forEach(c -> c.addProperty("used", false));
        try {
            return price(store, member, orderLines(store, order), couponIds);
        } finally {
            held.forEach(c -> c.addProperty("used", true));
        }
    }

    /** the claims the order holds (used by it) */
    private static List<JsonObject> claims(Store store, JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : strings(order.get("couponIds"))) {
            JsonObject claim = store.find("memberCoupons", "id", id);
            if (claim != null && order.get("sn").equals(claim.get("orderSn"))) out.add(claim);
        }
        return out;
    }

    /** the order gives its coupons back to the member */
    private static void release(Store store, JsonObject order) {
        for (JsonObject claim : claims(store, order)) {
            claim.addProperty("used", false);
            claim.remove("useTime");
            claim.remove("orderSn");
        }
    }

    /** the order's fabric lines (bought by the roll or cut), the ones its tally sheet lists */
    private static List<JsonObject> tallied(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("fabric").getAsBoolean()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** the tally sheet: a PNG listing the order's fabric lines (product, kind, quantity, unit, price, amount) */
    private static byte[] tally(JsonObject order) {
        List<JsonObject> lines = tallied(order);
        BufferedImage image = new BufferedImage(560, 110 + 26 * lines.size(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
        g.drawString("TALLY SHEET  No. " + order.get("sn").getAsString(), 16, 28);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        g.drawString(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.get("createDate").getAsLong())), 16, 48);
        g.drawString(String.format("%-4s%-10s%-7s%10s %-9s%9s%11s", "#", "PRODUCT", "KIND", "QTY", "UNIT", "PRICE", "AMOUNT"), 16, 74);
        g.drawLine(16, 80, image.getWidth() - 16, 80);
        double total = 0;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject l = lines.get(i);
            total += l.get("amount").getAsDouble();
            g.drawString(String.format("%-4d%-10s%-7s%10.2f %-9s%9.2f%11.2f", i + 1, l.get("productId").getAsString(), l.get("productType").getAsString(),
                    l.get("quantity").getAsDouble(), l.get("unit").getAsString(), l.get("price").getAsDouble(), l.get("amount").getAsDouble()), 16, 100 + 26 * i);
        }
        g.drawLine(16, 86 + 26 * lines.size(), image.getWidth() - 16, 86 + 26 * lines.size());
        g.drawString(String.format("TOTAL %.2f", total), 16, 104 + 26 * lines.size());
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- lines and amounts ----

    static final class Line {
        final JsonObject goods, sku, cartItem;
        final double quantity;
        double price;
        final String type;
        final long discountId;

        Line(Store store, JsonObject goods, JsonObject sku, double quantity, String type, long discountId, JsonObject cartItem) {
            this.goods = goods;
            this.sku = sku;
            this.quantity = quantity;
            this.type = type;
            this.discountId = discountId;
            this.cartItem = cartItem;
            this.price = GoodsApi.unitPrice(store, goods, sku, type, quantity);
        }

        double price() {
            return price;
        }

        double amount() {
            return GoodsApi.round(quantity * price());
        }

        /** a fabric cut by the metre, else the goods' unit (as the cart keeps it) */
        String unit() {
            return cartItem != null ? cartItem.get("unit").getAsString()
                    : "loose".equals(type) && goods.get("fabric").getAsBoolean() ? "meter" : goods.get("unit").getAsString();
        }
    }

    static Line line(Store store, JsonObject cartItem) {
        JsonObject[] p = GoodsApi.product(store, cartItem.get("productId").getAsString());
        return new Line(store, p[0], p[1], cartItem.get("quantity").getAsDouble(), cartItem.get("productType").getAsString(),
                cartItem.has("discountId") ? cartItem.get("discountId").getAsLong() : 0, cartItem);
    }

    /** the member's selected cart lines */
    private static List<Line> cartLines(Store store, JsonObject member) {
        List<Line> out = new ArrayList<>();
        for (JsonObject item : CartApi.items(store, member)) {
            if (item.get("selected").getAsBoolean()) out.add(line(store, item));
        }
        return out;
    }

    /** lines as the app sends them: [{productId, quantity, productType?, discountId?}] */
    private static List<Line> lines(Store store, JsonElement entries) {
        if (entries == null || !entries.isJsonArray()) throw error("请选择商品规格");
        List<Line> out = new ArrayList<>();
        for (JsonElement e : entries.getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject[] p = GoodsApi.product(store, entry.get("productId").getAsString());
            double q = entry.get("quantity").getAsDouble();
            String type = text(entry, "productType");
            if (type == null) type = q >= p[0].get("moq").getAsDouble() ? "stock" : "loose";
            out.add(new Line(store, p[0], p[1], q, type, entry.has("discountId") ? entry.get("discountId").getAsLong() : 0, null));
        }
        return out;
    }

    /** the amounts of the lines with these coupons (claim ids); refuses a coupon that can't be used */
    static JsonObject price(Store store, JsonObject member, List<Line> lines, List<String> couponIds) {
        double total = 0, quantity = 0;
        for (Line line : lines) {
            total += line.amount();
            quantity += line.quantity;
        }
        double orderDiscount = Math.min(total, discounts(store, lines));
        double couponDiscount = 0;
        boolean common = false;
        JsonArray claims = new JsonArray();
        for (String id : couponIds) {
            JsonObject claim = store.find("memberCoupons", "id", id);
            if (claim == null || !CouponApi.sameMember(claim, member)) throw error("优惠券不存在");
            JsonObject coupon = store.find("coupons", "couponId", claim.get("couponId").getAsString());
            String name = coupon.get("name").getAsString();
            if (CouponApi.flag(claim, "used")) throw error(name + "已使用");
            if (System.currentTimeMillis() > CouponApi.endOf(store, claim)) throw error(name + "已过期");
            if (covered(store, lines, coupon) < coupon.get("minAmount").getAsDouble() || covered(store, lines, coupon) == 0) {
                throw error(name + "：商品金额未满" + GoodsApi.round(coupon.get("minAmount").getAsDouble()) + "元，不能使用");
            }
            if (!coupon.has("categoryId")) {
                if (common) throw error("通用优惠券每单只能使用一张");
                common = true;
            }
            couponDiscount += coupon.get("couponValue").getAsDouble();
            claims.add(claim);
        }
        couponDiscount = Math.min(couponDiscount, total - orderDiscount);
        double amount = GoodsApi.round(total - orderDiscount - couponDiscount);
        JsonObject p = new JsonObject();
        p.addProperty("quantity", GoodsApi.round(quantity));
        p.addProperty("price", GoodsApi.round(total));
        p.addProperty("orderDiscount", GoodsApi.round(orderDiscount));
        p.addProperty("memberDiscount", 0);
        p.addProperty("promotionDiscount", 0);
        p.addProperty("couponDiscount", GoodsApi.round(couponDiscount));
        p.addProperty("freight", 0);
        p.addProperty("amount", amount);
        // a point for each yuan paid
        p.addProperty("point", (int) Math.floor(amount));
        p.addProperty("activityPoint", 0);
        p.add("claims", claims);
        return p;
    }

    /** what the calculations answer (SelectedCouponBean, AmountPayableBean3's result) */
    private static JsonObject amounts(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("claims");
        o.add("totalPrice", p.get("price"));
        return o;
    }

    /**
     * The discounts reached (state "discounts": {discountId, discountType goods|order, name,
     * goodsIds, minAmount, off}): a line takes part in the discount its discountId names, when
     * that discount covers its goods; a goods discount counts each goods' lines apart, an order
     * discount all its lines together; where they reach minAmount, off is taken off.
     */
    static double discounts(Store store, List<Line> lines) {
        Map<String, Double> sums = new LinkedHashMap<>();
        Map<String, JsonObject> which = new LinkedHashMap<>();
        for (Line line : lines) {
            JsonObject d = discount(store, line.discountId, line.goods);
            if (d == null) continue;
            String key = d.get("discountId").getAsString() + ("goods".equals(d.get("discountType").getAsString()) ? "/" + line.goods.get("goodsId").getAsString() : "");
            sums.merge(key, line.amount(), Double::sum);
            which.put(key, d);
        }
        double off = 0;
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            JsonObject d = which.get(e.getKey());
            if (e.getValue() >= d.get("minAmount").getAsDouble()) off += d.get("off").getAsDouble();
        }
        return GoodsApi.round(off);
    }

    /** the discount of this id when it covers the goods, else null */
    static JsonObject discount(Store store, long discountId, JsonObject goods) {
        JsonObject d = discountId == 0 ? null : store.find("discounts", "discountId", String.valueOf(discountId));
        return d != null && d.getAsJsonArray("goodsIds").contains(goods.get("goodsId")) ? d : null;
    }

    /** the amount of the lines a coupon covers: all, or those of its category (or a sub-category of it) */
    private static double covered(Store store, List<Line> lines, JsonObject coupon) {
        double sum = 0;
        for (Line line : lines) {
            if (!coupon.has("categoryId") || inCategory(store, line.goods, coupon.get("categoryId").getAsString())) sum += line.amount();
        }
        return sum;
    }

    private static boolean inCategory(Store store, JsonObject goods, String categoryId) {
        JsonObject c = store.find("categories", "categoryId", goods.get("categoryId").getAsString());
        return goods.get("categoryId").getAsString().equals(categoryId) || c != null && c.get("parentId").getAsString().equals(categoryId);
    }

    /** the checkout's order info (CartSubmitOrdersBean2): lines by goods, amounts, the coupons the lines can use */
    private static JsonObject orderInfo(ShopServer s, JsonObject member, List<Line> lines, List<String> couponIds) {
        if (lines.isEmpty()) throw error("请选择要结算的商品");
        JsonObject p = price(s.store, member, lines, couponIds);
        Map<String, JsonObject> byGoods = new LinkedHashMap<>();
        Map<String, Double> units = new LinkedHashMap<>();
        for (Line line : lines) {
            JsonObject group = byGoods.get(line.goods.get("goodsId").getAsString());
            if (group == null) {
                group = new JsonObject();
                group.add("name", line.goods.get("name"));
                group.addProperty("thumbnail", s.abs(line.goods.get("image").getAsString()));
                group.add("unit", line.goods.get("unit"));
                for (String list : new String[]{"stockList", "looseList", "products"}) group.add(list, new JsonArray());
                byGoods.put(line.goods.get("goodsId").getAsString(), group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("image", s.abs(line.sku.get("image").getAsString()));
            item.addProperty("price", line.price());
            item.addProperty("quantity", line.quantity);
            item.addProperty("unit", line.unit());
            JsonObject spec = new JsonObject();
            spec.addProperty("name", "颜色");
            spec.add("value", line.sku.get("specName"));
            JsonArray specs = new JsonArray();
            specs.add(spec);
            item.add("specifications", specs);
            group.getAsJsonArray(!line.goods.get("fabric").getAsBoolean() ? "products" : "loose".equals(line.type) ? "looseList" : "stockList").add(item);
            units.merge(line.unit(), line.quantity, Double::sum);
        }
        JsonArray goodsList = new JsonArray();
        byGoods.values().forEach(goodsList::add);
        JsonArray unitCount = new JsonArray();
        units.forEach((unit, q) -> {
            JsonObject u = new JsonObject();
            u.addProperty("unit", unit);
            u.addProperty("quantity", GoodsApi.round(q));
            unitCount.add(u);
        });
        JsonArray common = new JsonArray(), single = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : s.store.list("memberCoupons")) {
            JsonObject claim = e.getAsJsonObject();
            if (!CouponApi.sameMember(claim, member) || CouponApi.flag(claim, "used") || now > CouponApi.endOf(s.store, claim)) continue;
            JsonObject coupon = s.store.find("coupons", "couponId", claim.get("couponId").getAsString());
            double covered = covered(s.store, lines, coupon);
            if (covered == 0 || covered < coupon.get("minAmount").getAsDouble()) continue;
            JsonObject c = new JsonObject();
            c.add("couponId", claim.get("id"));
            c.addProperty("couponValue", String.valueOf(coupon.get("couponValue").getAsDouble()));
            c.add("name", coupon.get("name"));
            c.addProperty("selected", couponIds.contains(claim.get("id").getAsString()));
            (coupon.has("categoryId") ? single : common).add(c);
        }
        JsonObject info = new JsonObject();
        info.add("goodsList", goodsList);
        info.add("unitCount", unitCount);
        info.add("commonCoupons", common);
        info.add("singleCoupons", single);
        info.add("totalPrice", p.get("price"));
        info.add("totalQuantity", p.get("quantity"));
        info.add("totalAmount", p.get("amount"));
        for (String f : new String[]{"orderDiscount", "memberDiscount", "promotionDiscount", "couponDiscount", "freight", "point", "activityPoint"}) {
            info.add(f, p.get(f));
        }
        info.addProperty("activity", false);
        JsonObject receiver = AddressApi.defaultOf(s.store, member);
        JsonObject r = new JsonObject();
        r.addProperty("receiverId", receiver == null ? 0 : receiver.get("receiverId").getAsLong());
        info.add("receiver", r);
        JsonObject o = new JsonObject();
        o.add("orderInfo", info);
        return o;
    }

    // ---- requests ----

    private static final class Checkout {
        final String mode, receiverId, selfPickId, memo;
        final List<String> couponIds;

        Checkout(String mode, String receiverId, String selfPickId, String memo, List<String> couponIds) {
            this.mode = mode;
            this.receiverId = receiverId;
            this.selfPickId = selfPickId;
            this.memo = memo;
            this.couponIds = couponIds;
        }
    }

    /** a checkout sent as a form: mode, receiverId, selfPickId, memo, couponIds[i] */
    private static Checkout form(Req r) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; r.get("couponIds[" + i + "]") != null; i++) ids.add(r.get("couponIds[" + i + "]"));
        return new Checkout(r.get("mode"), r.get("receiverId"), r.get("selfPickId"), r.get("memo", ""), ids);
    }

    private static JsonObject body(Req r) {
        if (r.json == null || !r.json.isJsonObject()) throw error("请选择商品规格");
        return r.json.getAsJsonObject();
    }

    /** "1,2," as the app joins ids */
    private static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out;
    }

    private static List<String> strings(JsonElement array) {
        List<String> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) array.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    // ---- payment parameters ----

    private static String subject(JsonObject order) {
        JsonArray items = order.getAsJsonArray("items");
        String first = items.get(0).getAsJsonObject().get("name").getAsString();
        return items.size() == 1 ? first : first + "等" + items.size() + "件商品";
    }

    private static long cents(JsonObject order) {
        return Math.round(order.get("amount").getAsDouble() * 100);
    }

    private static String nonce() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** k=v pairs in key order, joined by &amp;, the values URL-encoded or not */
    private static String join(Map<String, String> p, boolean encode) throws Exception {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().equals("sign") && !encode) continue;
            if (s.length() > 0) s.append('&');
            s.append(e.getKey()).append('=').append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
        }
        return s.toString();
    }

    private static synchronized String rsa2(String content) throws Exception {
        if (alipayKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            alipayKey = generator.generateKeyPair();
        }
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(alipayKey.getPrivate());
        signer.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signer.sign());
    }
}
