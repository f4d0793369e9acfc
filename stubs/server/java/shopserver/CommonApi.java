/*
 * Stand-in for the shop's server: the common endpoints (server time, captcha, RSA key, upload,
 * areas, version, start page, activities, self-pick-up stores, attribute filters, colours) and
 * the launch promotion's coupon check and claim.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.UUID;

import javax.imageio.ImageIO;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class CommonApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShopServer s) {
        Store store = s.store;
        s.route("/common/getServerTime.action", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("serverTime", String.valueOf(System.currentTimeMillis()));
            return ok(o);
        });

        // captcha: an id with a random code kept for it, then the code drawn as a PNG
        s.route("/common/captcha/getCaptchaId.action", r -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
            store.captchas.put(id, code.toString());
            JsonObject o = new JsonObject();
            o.addProperty("captchaId", id);
            return ok(o);
        });
        s.route("/common/captcha.action", r -> {
            String code = store.captchas.get(r.get("captchaId", ""));
            if (code == null) throw error("验证码已失效");
            return new ShopServer.Bytes("image/png", captcha(code));
        });
        s.route("/common/getRsaPublicKey.action", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("publicKey", store.publicKey());
            return ok(o);
        });

        // an upload is kept and its address answered; a member's must carry a valid signature, a guest's
        // (no memberId, or the signed-out -1) is served as it is
        s.route("/common/upload.action", r -> {
            if (!"-1".equals(r.get("memberId")) && (r.get("memberId") != null || r.get("signature") != null)) s.member(r);
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw error("请选择上传的文件");
            boolean png = file.length > 3 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
            JsonObject o = new JsonObject();
            o.addProperty("url", store.upload(png ? "upload.png" : "upload.jpg", file, s.base()));
            return ok(o);
        });

        s.route("/common/findAllArea.action", r -> {
            JsonObject o = new JsonObject();
            o.add("result", store.list("areas").deepCopy());
            return ok(o);
        });
        s.route("/common/returns/shipping.action", r -> {
            JsonObject o = new JsonObject();
            o.add("shipping", store.data.get("returnsShipping").deepCopy());
            return ok(o);
        });
        s.route("/common/selfPick/list.action", r -> {
            JsonArray list = store.list("selfPicks").deepCopy();
            for (JsonElement e : list) e.getAsJsonObject().addProperty("selected", false);
            JsonObject o = new JsonObject();
            o.add("resultList", list);
            return ok(o);
        });

        // the version check: an update is offered when the server's version is newer than the app's
        s.route("/common/version/data.action", r -> {
            JsonObject v = store.data.getAsJsonObject("appVersion");
            String latest = v.get("version").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("version", latest);
            o.addProperty("url", s.abs(v.get("url").getAsString()));
            o.addProperty("description", v.get("description").getAsString());
            o.addProperty("status", compareVersions(latest, r.get("version", "0")) <= 0 ? "noNeed"
                    : v.get("force").getAsBoolean() ? "needForce" : "unNeedForce");
            return ok(o);
        });

        // the launch ad; the app itself checks enabled and the time window
        s.route("/common/startPage/data.action", r -> {
            JsonObject page = store.data.getAsJsonObject("startPage").deepCopy();
            page.addProperty("imageAndroid", s.abs(page.get("imageAndroid").getAsString()));
            JsonObject o = new JsonObject();
            o.add("startPage", page);
            return ok(o);
        });

        // the goods-detail activity with its time window; the app shows it only inside the window
        s.route("/v4/goods/detail/activity.action", r -> {
            JsonObject a = store.data.getAsJsonObject("goodsActivity");
            JsonObject o = new JsonObject();
            o.addProperty("activityName", a.get("activityName").getAsString());
            o.addProperty("activityURL", s.abs(a.get("activityURL").getAsString()));
            for (String image : new String[]{"bigImage", "smallIcon", "titleIcon"}) o.addProperty(image, s.abs(a.get(image).getAsString()));
            JsonObject time = new JsonObject();
            time.add("startTime", a.get("startTime"));
            time.add("endTime", a.get("endTime"));
            o.add("activityTime", time);
            return ok(o);
        });

        // the promotion shown as a mask over the main screen
        s.route("/common/activity/v2/get.action", r -> {
            JsonObject activity = store.data.getAsJsonObject("promotion").deepCopy();
            JsonArray images = new JsonArray();
            for (JsonElement e : activity.getAsJsonArray("images")) images.add(s.abs(e.getAsString()));
            activity.add("images", images);
            activity.addProperty("paramsLink", s.abs(activity.get("paramsLink").getAsString()));
            JsonObject o = new JsonObject();
            o.add("activity", activity);
            return ok(o);
        });
        // which of the given coupons (a JSON array of ids) the member already holds
        s.route("/v1/member/coupon/check.action", r -> {
            JsonObject member = s.member(r);
            JsonArray list = new JsonArray();
            for (JsonElement id : couponIds(r)) {
                JsonObject o = new JsonObject();
                o.add("couponId", id);
                o.addProperty("receive", holds(store, member, id.getAsString()));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
        // claims the given coupons for the member: each goes into the member's coupons once
        s.route("/v1/member/coupon/draws.action", r -> {
            JsonObject member = s.member(r);
            JsonArray ids = couponIds(r);
            for (JsonElement id : ids) {
                JsonObject coupon = store.find("coupons", "couponId", id.getAsString());
                if (coupon == null || CouponApi.flag(coupon, "pointsOnly")) throw error("优惠券不存在");
                if (System.currentTimeMillis() > coupon.get("endDate").getAsLong()) throw error(coupon.get("name").getAsString() + "已过期");
            }
            int drawn = 0;
            for (JsonElement id : ids) {
                if (holds(store, member, id.getAsString())) continue;
                JsonObject held = new JsonObject();
                held.addProperty("id", store.nextId());
                held.add("memberId", member.get("memberId"));
                held.addProperty("couponId", id.getAsLong());
                held.addProperty("receiveTime", System.currentTimeMillis());
                held.addProperty("used", false);
                store.list("memberCoupons").add(held);
                drawn++;
            }
            if (drawn == 0) throw error("优惠券已领取");
            return ok();
        });

        // the attribute filters of the classify page, as ev values attrId_attrValueId
        s.route("/common/category/selectData.action", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("attributes")) {
                JsonObject attr = e.getAsJsonObject();
                JsonArray values = new JsonArray();
                for (JsonElement v : attr.getAsJsonArray("attrValue")) {
                    JsonObject value = new JsonObject();
                    value.add("attributeOption", v.getAsJsonObject().get("attrValueName"));
                    value.addProperty("ev", attr.get("attrId").getAsString() + "_" + v.getAsJsonObject().get("attrValueId").getAsString());
                    value.addProperty("selected", false);
                    values.add(value);
                }
                JsonObject group = new JsonObject();
                group.add("name", attr.get("attrName"));
                group.add("attributeValues", values);
                list.add(group);
            }
            // the units the catalogue sells in, as the group the app reads by the name 单位
            JsonArray units = new JsonArray();
            String[][] unitNames = {{"kilogram", "公斤"}, {"meter", "米"}, {"yard", "码"}, {"piece", "件"}};
            for (String[] unit : unitNames) {
                if (store.find("goods", "unit", unit[0]) == null) continue;
                JsonObject value = new JsonObject();
                value.addProperty("attributeOption", unit[1]);
                value.addProperty("ev", "");
                value.addProperty("selected", false);
                units.add(value);
            }
            JsonObject unitGroup = new JsonObject();
            unitGroup.addProperty("name", "单位");
            unitGroup.add("attributeValues", units);
            list.add(unitGroup);
            JsonObject o = new JsonObject();
            o.add("resultList", list);
            return ok(o);
        });
        s.route("/common/color/data.action", r -> {
            JsonObject o = new JsonObject();
            o.add("resultList", store.list("colors").deepCopy());
            return ok(o);
        });
    }

    private static JsonArray couponIds(Req r) {
        if (r.json == null || !r.json.isJsonArray()) throw error("请选择优惠券");
        return r.json.getAsJsonArray();
    }

    static boolean holds(Store store, JsonObject member, String couponId) {
        for (JsonElement e : store.list("memberCoupons")) {
            JsonObject held = e.getAsJsonObject();
            if (held.get("memberId").equals(member.get("memberId")) && held.get("couponId").getAsString().equals(couponId)) return true;
        }
        return false;
    }

    /** compares dotted versions part by part: "1.10" is newer than "1.9" */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** the captcha image: the code in dark letters over a light ground with a few lines of noise */
    private static byte[] captcha(String code) throws Exception {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(0xFFFFFF)));
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(40), RANDOM.nextInt(100), RANDOM.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), RANDOM.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 30);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
