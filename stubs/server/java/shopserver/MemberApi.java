/*
 * Stand-in for the shop's server: login, registration and the member's account (SMS and password
 * login, WeChat and Alipay sign-in, binding a phone, password reset and setting, profile and
 * avatar, closing the account, logging out, the Me tab's counts).
 * The SMS gateway's part: a code sent is kept in Store.smsCodes and written to the log. The
 * sign-in services' part (WeChat, Alipay): an auth code stands for the service's user it was issued
 * to, the part before its first '.' (the whole code when there is none), and is good once.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;


import static shopserver.ShopServer.error;
import static shopserver.ShopServer.log;
import static shopserver.ShopServer.ok;

/**
 * Registers the member routes on the server, all sharing its Store. sendSms puts a code in
 * smsCodes, and checkSms matches it and then removes it, so each code serves one login or password
 * reset. The quick SMS login creates the member the first time a phone is used. WeChat and Alipay
 * sign-in accept an auth code only once for each service. For a user not yet bound to a member,
 * they store a bind key in "bindKeys"; a later login that sends that bindKey writes the user onto
 * the member and removes the key. Every login goes through signIn, which refuses closed accounts
 * and returns the member's fields, including the token if it is set.
 */
class MemberApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShopServer s) {
        Store store = s.store;
        KeyPair alipayKey = keyPair();
        Set<String> usedAuthCodes = new HashSet<>();

        // ---- SMS codes ----
        s.route("/v1/login/sms.action", r -> sendSms(store, r.get("phone"), r, true));
        s.route("/v1/account/passwd/sms.action", r -> {
            if (store.memberByPhone(r.get("phone")) == null) throw error("该手机号未注册");
            return sendSms(store, r.get("phone"), r, true);
        });
        s.route("/v1/account/register/sms.action", r -> sendSms(store, r.get("phone"), r, false));

        // ---- login ----
        s.route("/v1/login/quickSms.action", r -> {
            String phone = r.get("phone");
            checkSms(store, phone, r.get("code"));
            JsonObject member = store.memberByPhone(phone);
            if (member == null) {
                member = new JsonObject();
                member.addProperty("memberId", store.nextId());
                member.addProperty("memberPhone", phone);
                member.addProperty("memberName", phone);
                member.addProperty("memberNickName", "");
                member.addProperty("memberLogo", "");
                member.addProperty("rankName", "普通会员");
                member.addProperty("points", 0);
                member.addProperty("createDate", System.currentTimeMillis());
                if (r.get("invitePhone") != null) member.addProperty("invitePhone", r.get("invitePhone"));
                store.list("members").add(member);
                log("registered member " + member.get("memberId") + " (" + phone + ")");
            }
            return signIn(s, member, r.get("bindKey"));
        });
        s.route("/v1/login.action", r -> {
            String password = store.decrypt(r.get("enPassword", ""));
            JsonObject member = store.memberByPhone(r.get("phone"));
            if (member == null || !member.has("password") || !member.get("password").getAsString().equals(password)) {
                throw error("手机号或密码错误");
            }
            return signIn(s, member, r.get("bindKey"));
        });
        s.route("/v1/login/wx.action", r -> thirdParty(s, usedAuthCodes, r.get("code"), "wxOpenId", "wechat", "WX_NO_BIND"));
        s.route("/common/alipay/sign.action", r -> {
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(alipayKey.getPrivate());
            signer.update(r.get("content", "").getBytes(StandardCharsets.UTF_8));
            JsonObject o = new JsonObject();
            o.addProperty("sign", "sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(signer.sign()), "UTF-8"));
            return ok(o);
        });
        s.route("/v1/login/alipay.action", r -> thirdParty(s, usedAuthCodes, r.get("code"), "alipayUserId", "alipay", "ALIPAY_NO_BIND"));
        s.route("/v1/logout.action", r -> {
            store.logout(s.member(r));
            return ok();
        });

        // ---- passwords ----
        s.route("/v1/account/passwd/reset.action", r -> {
            String phone = r.get("phone");
            JsonObject member = store.memberByPhone(phone);
            if (member == null) throw error("该手机号未注册");
            checkSms(store, phone, r.get("code"));
            member.addProperty("password", newPassword(store, r.get("passwd")));
            return ok();
        });
        s.route("/v1/member/setting/passwordCheck.action", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("stats", s.member(r).has("password"));
            return ok(o);
        });
        s.route("/v1/member/setting/passwordSetting.action", r -> {
            JsonObject member = s.member(r);
            String old = store.decrypt(r.get("oldPassword", ""));
            if (!member.has("password") || !member.get("password").getAsString().equals(old)) throw error("原密码错误");
            member.addProperty("password", newPassword(store, r.get("enPassword")));
            return ok();
        });
        s.route("/v1/member/setting/passwordFirstSetting.action", r -> {
            JsonObject member = s.member(r);
            if (member.has("password")) throw error("已设置过登录密码");
            member.addProperty("password", newPassword(store, r.get("enPassword")));
            return ok();
        });

        // ---- the member's account ----
        s.route("/v1/member/index/get.action", r -> {
            JsonObject member = s.member(r);
            String id = member.get("memberId").getAsString();
            JsonObject badge = new JsonObject();
            badge.addProperty("pendingPaymentCount", count(store, "orders", id, "orderStatus", "pendingPayment"));
            badge.addProperty("pendingShipmentCount", count(store, "orders", id, "orderStatus", "pendingShipment"));
            badge.addProperty("pendingExtract", count(store, "orders", id, "orderStatus", "pendingExtract"));
            badge.addProperty("shippedCount", count(store, "orders", id, "orderStatus", "shipment"));
            badge.addProperty("completedCount", count(store, "orders", id, "orderStatus", "completed"));
            badge.addProperty("browseCount", count(store, "browses", id, null, null));
            badge.addProperty("couponCount", count(store, "memberCoupons", id, null, null));
            badge.addProperty("msgCount", count(store, "appMessages", id, null, null));
            JsonObject o = new JsonObject();
            o.add("badge", badge);
            o.addProperty("point", member.has("points") ? member.get("points").getAsInt() : 0);
            return ok(o);
        });
        s.route("/v1/member/setting/getInfo.action", r -> {
            JsonObject member = s.member(r);
            JsonObject data = new JsonObject();
            for (String field : new String[]{"memberNickName", "memberPhone", "companyName", "companyAddress"}) {
                data.addProperty(field, text(member, field));
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return ok(o);
        });
        s.route("/v1/member/setting/setInfo.action", r -> {
            JsonObject member = s.member(r);
            for (String field : new String[]{"memberNickName", "companyName", "companyAddress"}) {
                if (r.get(field) != null) member.addProperty(field, r.get(field));
            }
            return ok();
        });
        s.route("/v1/member/setting/setLogo.action", r -> {
            JsonObject member = s.member(r);
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw error("请选择头像图片");
            String url = store.upload("logo.png", file, s.base());
            member.addProperty("memberLogo", url);
            JsonObject o = new JsonObject();
            o.addProperty("url", url);
            return ok(o);
        });
        s.route("/v1/member/setting/closeAccount.action", r -> {
            JsonObject member = s.member(r);
            member.addProperty("closed", true);
            member.addProperty("closeReason", r.get("reason", ""));
            store.logout(member);
            log("member " + member.get("memberId") + " closed the account: " + r.get("reason"));
            return ok();
        });
    }

    /** a login: the member's new token and the member as the app keeps it (MemberBean) */
    private static JsonObject signIn(ShopServer s, JsonObject member, String bindKey) {
        if (member.has("closed") && member.get("closed").getAsBoolean()) throw error("该账号已注销，无法登录");
        if (bindKey != null && !bindKey.isEmpty()) {
            JsonObject bind = s.store.find("bindKeys", "bindKey", bindKey);
            if (bind == null) throw error("绑定信息已失效，请重新授权");
            member.addProperty(bind.get("field").getAsString(), bind.get("userId").getAsString());
            s.store.list("bindKeys").remove(bind);
        }
        s.store.login(member);
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"memberId", "memberPhone", "memberName", "memberNickName", "rankName", "token"}) {
            if (member.has(field)) bean.add(field, member.get(field));
        }
        bean.addProperty("memberLogo", s.abs(text(member, "memberLogo")));
        JsonObject o = new JsonObject();
        o.add("member", bean);
        return ok(o);
    }

    /** WeChat or Alipay sign-in: the member bound to the service's user, or a bind key to bind one */
    private static JsonObject thirdParty(ShopServer s, Set<String> used, String code, String field, String type, String noBind) {
        if (code == null || code.isEmpty() || !used.add(type + ":" + code)) throw error("授权码无效，请重新授权");
        String userId = code.contains(".") ? code.substring(0, code.indexOf('.')) : code;
        JsonObject member = s.store.find("members", field, userId);
        if (member != null) return signIn(s, member, null);
        JsonObject bind = new JsonObject();
        bind.addProperty("bindKey", UUID.randomUUID().toString().replace("-", ""));
        bind.addProperty("field", field);
        bind.addProperty("userId", userId);
        s.store.list("bindKeys").add(bind);
        JsonObject o = new JsonObject();
        o.addProperty("bindKey", bind.get("bindKey").getAsString());
        JsonObject reply = ok(o);
        JsonObject response = reply.getAsJsonObject("response");
        response.addProperty("resultCode", noBind);
        response.addProperty("errorCode", noBind);
        response.addProperty("errorCodeMsg", "该账号未绑定手机号");
        return reply;
    }

    private static JsonObject sendSms(Store store, String phone, Req r, boolean captcha) {
        if (phone == null || !phone.matches("1\\d{10}")) throw error("请输入正确的手机号");
        if (captcha) {
            String expected = store.captchas.remove(r.get("captchaId", ""));
            if (expected == null || !expected.equalsIgnoreCase(r.get("captcha", ""))) throw error("图形验证码错误");
        }
        String code = code("0123456789", 6);
        store.smsCodes.put(phone, code);
        log("SMS to " + phone + ": 验证码 " + code);
        return ok();
    }

    private static void checkSms(Store store, String phone, String code) {
        String expected = phone == null ? null : store.smsCodes.get(phone);
        if (expected == null) throw error("请先获取短信验证码");
        if (!expected.equals(code)) throw error("短信验证码错误");
        store.smsCodes.remove(phone);
    }

    private static String newPassword(Store store, String encrypted) {
        return store.decrypt(encrypted == null ? "" : encrypted);
    }

    /** the member's entries of a list, or those whose field has the value */
    private static int count(Store store, String list, String memberId, String field, String value) {
        int n = 0;
        for (JsonElement e : store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (!memberId.equals(text(o, "memberId"))) continue;
            if (field == null || value.equals(text(o, field))) n++;
        }
        return n;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String code(String alphabet, int length) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return b.toString();
    }

    private static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
