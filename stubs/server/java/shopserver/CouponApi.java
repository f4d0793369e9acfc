/*
 * Stand-in for the shop's server: the coupon centre, claiming a coupon, the member's coupons by
 * state, and the members who registered with the member's phone as their inviter.
 * A claim is a memberCoupons entry {id, memberId, couponId, receiveTime, used}; the checkout marks
 * it used. A coupon runs to its endDate; one with "days" (a points-mall coupon, "pointsOnly": not
 * in the centre and not claimable) runs for that many days from the claim: endOf(...) tells.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

public class CouponApi {

    static final long DAY = 24L * 60 * 60 * 1000;

    static void register(ShopServer s) {
        Store store = s.store;

        // the coupon centre: the coupons running now, each marked when the member holds it
        s.route("/v1/coupon/list.action", r -> {
            JsonObject member = s.memberOrNull(r);
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (flag(coupon, "pointsOnly") || now < coupon.get("beginDate").getAsLong() || now > coupon.get("endDate").getAsLong()) continue;
                boolean held = member != null && !held(store, member, coupon.get("couponId").getAsString()).isEmpty();
                list.add(item(coupon, coupon.get("endDate").getAsLong(), held));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });

        // claims a coupon of the centre: once per member and coupon, not after its end date
        s.route("/v1/member/coupon/draw.action", r -> {
            JsonObject member = s.member(r);
            JsonObject coupon = store.find("coupons", "couponId", r.get("couponId"));
            if (coupon == null || flag(coupon, "pointsOnly")) throw error("优惠券不存在");
            if (System.currentTimeMillis() > coupon.get("endDate").getAsLong()) throw error(coupon.get("name").getAsString() + "已过期");
            if (!held(store, member, coupon.get("couponId").getAsString()).isEmpty()) throw error("优惠券已领取");
            JsonObject claim = give(store, member, coupon);
            JsonArray list = new JsonArray();
            list.add(item(coupon, endOf(store, claim), true));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });

        // the member's coupons of one state (notUsed, isUsed, isExpired), newest claim first
        s.route("/v1/member/coupon/list.action", r -> {
            JsonObject member = s.member(r);
            String state = r.get("state", "notUsed");
            long now = System.currentTimeMillis();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("memberCoupons")) {
                JsonObject claim = e.getAsJsonObject();
                if (!sameMember(claim, member)) continue;
                boolean used = flag(claim, "used");
                boolean expired = !used && now > endOf(store, claim);
                String is = used ? "isUsed" : expired ? "isExpired" : "notUsed";
                if (is.equals(state)) mine.add(claim);
            }
            mine.sort((a, b) -> Long.compare(b.get("receiveTime").getAsLong(), a.get("receiveTime").getAsLong()));
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 20));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject claim = mine.get(i);
                list.add(item(store.find("coupons", "couponId", claim.get("couponId").getAsString()), endOf(store, claim), true));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });

        // share for a gift: the members registered with this member's phone as inviter, newest first
        s.route("/v1/member/coupon/getInviters.action", r -> {
            JsonObject member = s.member(r);
            String phone = member.has("memberPhone") ? member.get("memberPhone").getAsString() : "";
            List<JsonObject> invited = new ArrayList<>();
            for (JsonElement e : store.list("members")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("invitePhone") && m.get("invitePhone").getAsString().equals(phone)) invited.add(m);
            }
            invited.sort((a, b) -> Long.compare(time(b), time(a)));
            JsonArray list = new JsonArray();
            for (JsonObject m : invited) {
                JsonObject o = new JsonObject();
                o.addProperty("userName", masked(m.get("memberPhone").getAsString()));
                o.addProperty("createDate", time(m));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("description", "1. 点击海报，把商城App分享给好友；\n"
                    + "2. 好友下载App后用手机号注册，在“邀请人手机号”一栏填写你的手机号 " + masked(phone) + "；\n"
                    + "3. 好友注册成功后出现在下方的邀请记录中。");
            o.add("list", list);
            return ok(o);
        });
    }

    /** a new claim of the coupon for the member (the coupon centre's claim, a points exchange) */
    public static JsonObject give(Store store, JsonObject member, JsonObject coupon) {
        JsonObject claim = new JsonObject();
        claim.addProperty("id", store.nextId());
        claim.add("memberId", member.get("memberId"));
        claim.addProperty("couponId", coupon.get("couponId").getAsLong());
        claim.addProperty("receiveTime", System.currentTimeMillis());
        claim.addProperty("used", false);
        store.list("memberCoupons").add(claim);
        return claim;
    }

    /** when a claimed coupon stops being usable: its coupon's endDate, or its days from the claim */
    public static long endOf(Store store, JsonObject claim) {
        JsonObject coupon = store.find("coupons", "couponId", claim.get("couponId").getAsString());
        long end = coupon.get("endDate").getAsLong();
        if (coupon.has("days")) end = Math.min(end, claim.get("receiveTime").getAsLong() + coupon.get("days").getAsLong() * DAY);
        return end;
    }

    /** the member's claims of the coupon */
    static List<JsonObject> held(Store store, JsonObject member, String couponId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("memberCoupons")) {
            JsonObject claim = e.getAsJsonObject();
            if (sameMember(claim, member) && claim.get("couponId").getAsString().equals(couponId)) out.add(claim);
        }
        return out;
    }

    /** a coupon as the app's CouponData lists it */
    private static JsonObject item(JsonObject coupon, long end, boolean receive) {
        JsonObject o = new JsonObject();
        o.add("couponId", coupon.get("couponId"));
        o.add("name", coupon.get("name"));
        o.add("couponValue", coupon.get("couponValue"));
        o.add("rangeMsg", coupon.get("rangeMsg"));
        o.addProperty("deadline", "有效期至 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)));
        o.addProperty("receive", receive);
        return o;
    }

    static boolean sameMember(JsonObject o, JsonObject member) {
        return o.get("memberId").getAsString().equals(member.get("memberId").getAsString());
    }

    static boolean flag(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    private static long time(JsonObject member) {
        return member.has("createDate") ? member.get("createDate").getAsLong() : 0;
    }

    private static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
