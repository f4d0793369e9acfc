/*
 * Stand-in for the shop's server: after-sales service. The member may return or exchange what a
 * completed order brought: each order line (given an itemId the first time it is asked for) can
 * be applied for up to its bought quantity, less what the member's other applications (those not
 * cancelled) already claim.
 *
 * An application in the state ("returns"): {returnId, sn, memberId, orderSn, orderItemId, type
 * (returnGoods, changeGoods), quantity, description, images[], status, createDate, deliveryId,
 * deliveryName, trackingNo, logs [{createDate, detail, handler}]}. Its status moves on:
 * reply (applied) -> accept (the shop takes it up) -> confirm (the shop agrees: send it back) ->
 * wait (the member entered the return shipment) -> receive (the shop has it) -> refund -> finish
 * for a return, or -> resend -> finish (the member confirms receipt) for an exchange. The member
 * may cancel while it is reply or accept (status canceled; it leaves the records). advance(...)
 * stands for the back office's steps.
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

public class AfterSaleApi {

    /** who handles the shop's steps, as the negotiation history names them */
    private static final String SHOP = "售后客服";
    private static final String RECEIVE = "/v1/member/order/receive.action";

    static void register(ShopServer s) {
        Store store = s.store;

        // what can be applied for: lines of completed orders with quantity left
        s.route("/v1/member/returns/list.action", r -> {
            JsonObject member = s.member(r);
            JsonArray list = new JsonArray();
            for (JsonObject[] line : bought(store, member)) {
                double left = left(store, line[1]);
                if (left <= 0) continue;
                JsonObject o = goods(s, line[1]);
                o.add("orderItemId", line[1].get("itemId"));
                o.addProperty("quantity", text(left));
                o.add("specifications", specifications(line[1]));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("resultList", page(list, r));
            return ok(o);
        });

        s.route("/v1/member/returns/apply.action", r -> {
            JsonObject member = s.member(r);
            JsonObject[] line = line(store, r.get("orderItemId"));
            if (line == null || !GoodsApi.same(line[0], member) || !"completed".equals(line[0].get("orderStatus").getAsString())) {
                throw error("该商品不能申请售后");
            }
            String type = r.get("ois", "");
            if (!type.equals("returnGoods") && !type.equals("changeGoods")) throw error("请选择售后类型");
            double quantity = r.getDouble("quantity", 0);
            if (quantity <= 0) throw error("请填写申请数量");
            if (quantity > left(store, line[1]) + 1e-9) throw error("申请数量超过可申请的数量");
            String description = r.get("description", "").trim();
            if (description.isEmpty()) throw error("请填写问题描述");
            long id = store.nextId();
            JsonObject returns = new JsonObject();
            returns.addProperty("returnId", id);
            returns.addProperty("sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            returns.add("memberId", member.get("memberId"));
            returns.add("orderSn", line[0].get("sn"));
            returns.add("orderItemId", line[1].get("itemId"));
            returns.addProperty("type", type);
            returns.addProperty("quantity", quantity);
            returns.addProperty("description", description);
            JsonArray images = new JsonArray();
            for (int i = 0; r.get("images[" + i + "]") != null; i++) images.add(r.get("images[" + i + "]"));
            returns.add("images", images);
            returns.addProperty("createDate", System.currentTimeMillis());
            returns.add("logs", new JsonArray());
            store.list("returns").add(returns);
            move(returns, "reply", (type.equals("returnGoods") ? "申请退货" : "申请换货") + " " + text(quantity)
                    + GoodsApi.unitName(line[1].get("unit").getAsString()) + "，问题描述：" + description, name(member));
            return ok();
        });

        // the member's applications, newest first
        s.route("/v1/member/returns/process.action", r -> {
            JsonObject member = s.member(r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("returns")) {
                JsonObject returns = e.getAsJsonObject();
                if (GoodsApi.same(returns, member) && !"canceled".equals(returns.get("status").getAsString())) mine.add(returns);
            }
            mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("createDate").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject returns : mine) {
                JsonObject o = new JsonObject();
                o.add("returnId", returns.get("returnId"));
                o.add("sn", returns.get("sn"));
                o.add("status", returns.get("status"));
                o.add("type", returns.get("type"));
                o.addProperty("quantity", text(returns.get("quantity").getAsDouble()));
                o.add("goods", goods(s, item(store, returns)));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("resultList", page(list, r));
            return ok(o);
        });

        s.route("/v1/member/returns/process/detail.action", r -> {
            JsonObject returns = own(store, s.member(r), r.get("returnsId"));
            JsonObject view = new JsonObject();
            for (String f : new String[]{"createDate", "quantity", "sn", "status", "type"}) view.add(f, returns.get(f));
            view.add("goods", goods(s, item(store, returns)));
            JsonObject o = new JsonObject();
            o.add("returns", view);
            o.add("logs", returns.get("logs").deepCopy());
            return ok(o);
        });

        s.route("/v1/member/returns/cancelReturns.action", r -> {
            JsonObject member = s.member(r);
            JsonObject returns = own(store, member, r.get("returnsId"));
            String status = returns.get("status").getAsString();
            if (!status.equals("reply") && !status.equals("accept")) throw error("商家已同意申请，不能取消");
            move(returns, "canceled", "客户已取消申请", name(member));
            return ok();
        });

        // the return shipment: carriers, then the one chosen and its waybill number
        s.route("/v1/member/returns/findDeliveryCorp.action", r -> {
            s.member(r);
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("logistics")) {
                JsonObject o = new JsonObject();
                o.add("dId", e.getAsJsonObject().get("dId"));
                o.add("name", e.getAsJsonObject().get("name"));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("resultList", list);
            return ok(o);
        });
        s.route("/v1/member/returns/addShipments.action", r -> {
            JsonObject member = s.member(r);
            JsonObject returns = own(store, member, r.get("returnsId"));
            if (!"confirm".equals(returns.get("status").getAsString())) throw error("商家同意申请后才能填写物流信息");
            JsonObject corp = store.find("logistics", "dId", r.get("delivery"));
            if (corp == null) throw error("请选择物流");
            String no = r.get("no", "").trim();
            if (no.isEmpty()) throw error("请填写快递订单号");
            returns.add("deliveryId", corp.get("dId"));
            returns.add("deliveryName", corp.get("name"));
            returns.addProperty("trackingNo", no);
            move(returns, "wait", "已寄回商品：" + corp.get("name").getAsString() + " " + no, name(member));
            return ok();
        });

        // receipt of an exchange's resent item: the app sends the application's sn as orderSn;
        // other sns are orders, answered by the handler registered before
        ShopServer.Handler orders = s.handler(RECEIVE);
        s.route(RECEIVE, r -> {
            JsonObject returns = store.find("returns", "sn", r.get("orderSn"));
            if (returns == null) {
                if (orders == null) throw error("订单不存在");
                return orders.handle(r);
            }
            JsonObject member = s.member(r);
            if (!GoodsApi.same(returns, member)) throw error("订单不存在");
            if (!"resend".equals(returns.get("status").getAsString())) throw error("商家重新发货后才能确认收货");
            move(returns, "finish", "已确认收到重新发出的商品", name(member));
            JsonObject o = new JsonObject();
            o.addProperty("point", 0);
            return ok(o);
        });
    }

    /**
     * The back office moves an application on: accept (from reply), confirm (from accept),
     * receive (from wait), refund (a return, from receive) then finish (the refund done), or
     * resend (an exchange, from receive).
     */
    public static JsonObject advance(Store store, String sn, String step) {
        JsonObject returns = store.find("returns", "sn", sn);
        if (returns == null) throw error("售后申请不存在");
        String status = returns.get("status").getAsString();
        boolean exchange = "changeGoods".equals(returns.get("type").getAsString());
        String from, detail;
        switch (step) {
            case "accept": from = "reply"; detail = "商家已受理您的申请，正在跟进"; break;
            case "confirm": {
                JsonObject to = store.data.getAsJsonObject("returnsShipping");
                from = "accept";
                detail = "商家同意申请，请将商品寄回：" + to.get("consignee").getAsString() + " " + to.get("phone").getAsString()
                        + " " + to.get("areaName").getAsString() + to.get("address").getAsString();
                break;
            }
            case "receive": from = "wait"; detail = "商家已收到寄回的商品，正在验货"; break;
            case "refund": from = exchange ? null : "receive"; detail = "验货通过，正在办理退款"; break;
            case "finish": from = exchange ? null : "refund"; detail = "退款已成功"; break;
            case "resend": from = exchange ? "receive" : null; detail = "验货通过，商家已重新发货，请注意查收"; break;
            default: from = null; detail = null;
        }
        if (!status.equals(from)) throw error("该申请当前不能" + step);
        move(returns, step, detail, SHOP);
        return returns;
    }

    // ---- order lines ----

    /** the lines of the member's completed orders: {order, item} */
    static List<JsonObject[]> bought(Store store, JsonObject member) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement e : store.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (!GoodsApi.same(order, member) || !"completed".equals(order.get("orderStatus").getAsString())) continue;
            for (JsonElement i : order.getAsJsonArray("items")) out.add(new JsonObject[]{order, identified(store, i.getAsJsonObject())});
        }
        out.sort(Comparator.comparingLong((JsonObject[] l) -> l[0].get("createDate").getAsLong()).reversed());
        return out;
    }

    /** the order line of this itemId: {order, item}, or null */
    static JsonObject[] line(Store store, String itemId) {
        if (itemId == null) return null;
        for (JsonElement e : store.list("orders")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                if (item.has("itemId") && item.get("itemId").getAsString().equals(itemId)) return new JsonObject[]{e.getAsJsonObject(), item};
            }
        }
        return null;
    }

    /** the line as the lists show it: image, name, price, unit */
    static JsonObject goods(ShopServer s, JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("image", s.abs(item.get("image").getAsString()));
        o.add("name", item.get("name"));
        o.add("price", item.get("price"));
        o.add("unit", item.get("unit"));
        return o;
    }

    static JsonArray specifications(JsonObject item) {
        JsonObject spec = new JsonObject();
        spec.addProperty("name", "颜色");
        spec.add("value", item.get("specName"));
        JsonArray specs = new JsonArray();
        specs.add(spec);
        return specs;
    }

    /** a page of a list (page 0 or 1 is the first) */
    static JsonArray page(JsonArray list, Req r) {
        int page = Math.max(1, r.getInt("page", 1));
        int size = Math.max(1, r.getInt("size", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, list.size()); i++) out.add(list.get(i));
        return out;
    }

    /** a quantity as the app shows it: 30, 2.5 */
    static String text(double quantity) {
        return quantity == Math.rint(quantity) ? String.valueOf((long) quantity) : String.valueOf(GoodsApi.round(quantity));
    }

    private static JsonObject identified(Store store, JsonObject item) {
        if (!item.has("itemId")) item.addProperty("itemId", store.nextId());
        return item;
    }

    /** what of the line is left to apply for */
    private static double left(Store store, JsonObject item) {
        double claimed = 0;
        for (JsonElement e : store.list("returns")) {
            JsonObject returns = e.getAsJsonObject();
            if (returns.get("orderItemId").getAsString().equals(item.get("itemId").getAsString())
                    && !"canceled".equals(returns.get("status").getAsString())) {
                claimed += returns.get("quantity").getAsDouble();
            }
        }
        return GoodsApi.round(item.get("quantity").getAsDouble() - claimed);
    }

    private static JsonObject item(Store store, JsonObject returns) {
        return line(store, returns.get("orderItemId").getAsString())[1];
    }

    private static JsonObject own(Store store, JsonObject member, String returnsId) {
        JsonObject returns = store.find("returns", "returnId", returnsId);
        if (returns == null || !GoodsApi.same(returns, member) || "canceled".equals(returns.get("status").getAsString())) {
            throw error("售后申请不存在");
        }
        return returns;
    }

    private static void move(JsonObject returns, String status, String detail, String handler) {
        returns.addProperty("status", status);
        JsonObject log = new JsonObject();
        log.addProperty("createDate", System.currentTimeMillis());
        log.addProperty("detail", detail);
        log.addProperty("handler", handler);
        returns.getAsJsonArray("logs").add(log);
    }

    /** the member as the records name them */
    static String name(JsonObject member) {
        String nick = member.has("memberNickName") ? member.get("memberNickName").getAsString() : "";
        return nick.isEmpty() ? member.get("memberName").getAsString() : nick;
    }
}
