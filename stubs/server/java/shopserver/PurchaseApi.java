/*
 * Stand-in for the shop's server: the member's purchase requests ("purchaseRequests" in the
 * state). A request is published in progress (state 0) and ends (state 1) when the member cancels
 * or completes it. The shop's buyer answers a new request in its dialogue with what it understood
 * of it; that message is unread (and sent on as an app message) until the member opens the
 * dialogue. Dialogue entries use the app's PurchaseDsdMessage codes seen from the member
 * (0 sent text, 1 received text).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

public class PurchaseApi {

    private static final int IN_PROGRESS = 0;
    private static final int ENDED = 1;
    private static final int SENT_TEXT = 0;
    private static final int RECEIVED_TEXT = 1;

    static void register(ShopServer s) {
        s.route("/v1/member/orderIntemtion/toAdd.action", r -> {
            JsonObject member = s.member(r);
            JsonObject address = new JsonObject();
            JsonObject receiver = AddressApi.defaultOf(s.store, member);
            // no default address: an empty one, which the app reads as "pick an area"
            address.addProperty("receiverId", receiver == null ? 0 : receiver.get("receiverId").getAsLong());
            address.addProperty("areaName", receiver == null ? "" : receiver.get("areaName").getAsString());
            address.addProperty("address", receiver == null ? "" : receiver.get("address").getAsString());
            JsonObject o = new JsonObject();
            o.add("defaultAddress", address);
            o.addProperty("phone", member.get("memberPhone").getAsString());
            return ok(o);
        });
        s.route("/v1/member/orderIntemtion/add.action", r -> {
            JsonObject request = publish(s.store, s.member(r), r.params);
            JsonObject o = new JsonObject();
            o.addProperty("id", request.get("id").getAsLong());
            o.addProperty("sn", request.get("sn").getAsString());
            return ok(o);
        });
        s.route("/v1/member/orderIntemtion/list.action", r -> {
            String memberId = s.member(r).get("memberId").getAsString();
            String state = r.get("state");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.store.list("purchaseRequests")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("memberId").getAsString().equals(memberId)
                        && (state == null || state.isEmpty() || p.get("state").getAsString().equals(state))) {
                    mine.add(p);
                }
            }
            mine.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject p : mine) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "sn", "createDate", "statusStr", "quantity", "unit"}) o.add(f, p.get(f));
                int unread = 0;
                for (JsonElement m : p.getAsJsonArray("dialogue")) {
                    if (m.getAsJsonObject().has("unread")) unread++;
                }
                o.addProperty("unreadCount", unread);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
        s.route("/v1/member/orderIntemtion/detail.action", r -> {
            JsonObject o = own(s, r).deepCopy();
            o.remove("memberId");
            o.remove("dialogue");
            return ok(o);
        });
        s.route("/v1/member/orderIntemtion/dialogue.action", r -> {
            JsonObject request = own(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : request.getAsJsonArray("dialogue")) {
                // read now that the member sees it
                e.getAsJsonObject().remove("unread");
                list.add(e.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
        s.route("/v1/member/orderIntemtion/sendMsg.action", r -> {
            JsonObject request = own(s, r);
            String content = r.get("content", "").trim();
            if (content.isEmpty()) throw error("请输入消息内容");
            request.getAsJsonArray("dialogue").add(message(SENT_TEXT, content));
            return ok();
        });
        s.route("/v1/member/orderIntemtion/cancelOrComplete.action", r -> {
            JsonObject request = own(s, r);
            String type = r.get("type", "");
            if (!type.equals("cancel") && !type.equals("complete")) throw error("操作类型不正确");
            if (request.get("state").getAsInt() != IN_PROGRESS) {
                throw error("求购单" + request.get("statusStr").getAsString() + "，不能再" + (type.equals("cancel") ? "取消" : "完成"));
            }
            request.addProperty("state", ENDED);
            request.addProperty("statusStr", type.equals("cancel") ? "已取消" : "已完成");
            return ok();
        });
    }

    /** a new request from the fields the app sends (AKeyProcurementActivity.PublishedRequest) */
    public static JsonObject publish(Store store, JsonObject member, Map<String, String> f) {
        String phone = f.getOrDefault("phone", "").trim();
        if (!phone.matches("1\\d{10}")) throw error("请填写正确的手机号码");
        String unit = f.get("unit");
        if (!"kilogram".equals(unit) && !"meter".equals(unit)) throw error("请选择求购数量的单位");
        BigDecimal quantity = number(f.get("quantity"));
        if (quantity == null || quantity.signum() <= 0) throw error("请填写求购数量");
        BigDecimal min = number(f.get("purchasePriceMin"));
        BigDecimal max = number(f.get("purchasePriceMax"));
        if (min != null && max != null && min.compareTo(max) > 0) throw error("最低价不能大于最高价");
        long start = (long) number(f.getOrDefault("recriveDateStart", "0"), BigDecimal.ZERO).doubleValue();
        long end = (long) number(f.getOrDefault("receiveDateEnd", "0"), BigDecimal.ZERO).doubleValue();
        if (start != 0 && end != 0 && start > end) throw error("起始时间不能大于结束时间");
        String address = f.getOrDefault("address", "").trim();
        if (address.isEmpty()) throw error("请填写收货地址");

        long id = store.nextId();
        long now = System.currentTimeMillis();
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("sn", "QG" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + id);
        p.addProperty("memberId", member.get("memberId").getAsString());
        p.addProperty("state", IN_PROGRESS);
        p.addProperty("statusStr", "进行中");
        p.addProperty("createDate", now);
        p.addProperty("phone", phone);
        p.addProperty("quantity", quantity);
        p.addProperty("unit", unit);
        p.addProperty("purchasePriceMin", min == null ? "" : min.toPlainString());
        p.addProperty("purchasePriceMax", max == null ? "" : max.toPlainString());
        p.addProperty("recriveDateStart", start);
        p.addProperty("receiveDateEnd", end);
        p.addProperty("transportDays", f.getOrDefault("transportDays", ""));
        p.addProperty("address", address);
        p.addProperty("remark", f.getOrDefault("remark", "").trim());
        p.addProperty("media", f.getOrDefault("media", ""));

        // the buyer's answer: what was understood of the request
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        StringBuilder answer = new StringBuilder("您好，已收到您的求购：").append(quantity.stripTrailingZeros().toPlainString())
                .append(unit.equals("meter") ? "米" : "公斤");
        if (min != null || max != null) {
            answer.append("，单价").append(min == null ? "不限" : min.toPlainString()).append("-")
                    .append(max == null ? "不限" : max.toPlainString()).append("元");
        }
        if (start != 0 || end != 0) {
            answer.append("，").append(start == 0 ? "尽快" : day.format(new Date(start))).append("至")
                    .append(end == 0 ? "不限" : day.format(new Date(end))).append("收货");
        }
        answer.append("，送至").append(address).append("。我们正在为您匹配货源，有合适的布料会在这里联系您。");
        JsonObject reply = message(RECEIVED_TEXT, answer.toString());
        reply.addProperty("unread", true);
        JsonArray dialogue = new JsonArray();
        dialogue.add(reply);
        p.add("dialogue", dialogue);
        store.list("purchaseRequests").add(p);
        MessageApi.send(store, member.get("memberId").getAsString(), "求购单" + p.get("sn").getAsString() + "有新消息", answer.toString());
        return p;
    }

    private static JsonObject own(ShopServer s, Req r) {
        JsonObject member = s.member(r);
        JsonObject request = s.store.find("purchaseRequests", "id", r.get("id"));
        if (request == null || !request.get("memberId").getAsString().equals(member.get("memberId").getAsString())) {
            throw error("求购单不存在");
        }
        return request;
    }

    private static JsonObject message(int type, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("content", content);
        return m;
    }

    private static BigDecimal number(String s) {
        return number(s, null);
    }

    private static BigDecimal number(String s, BigDecimal fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
