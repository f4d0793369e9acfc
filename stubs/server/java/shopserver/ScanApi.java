/*
 * Stand-in for the shop's server: signing in on the PC web site by scanning its QR code with the
 * app. The PC page asks for a code (pcLoginCode, standing for that page: "scanLogins" {key, status,
 * createTime}); the signed-in app scans it (the request is marked scanned for the member and answered
 * with a confirmation token), then confirms: the PC page is signed in as that member.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.UUID;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

public class ScanApi {

    static void register(ShopServer s) {
        Store store = s.store;

        s.route("/v1/login/scan.action", r -> {
            JsonObject member = s.member(r);
            JsonObject login = store.find("scanLogins", "key", r.get("key"));
            if (login == null || !login.get("status").getAsString().equals("waiting")) throw error("二维码已失效，请刷新网页后重新扫描");
            String token = UUID.randomUUID().toString().replace("-", "");
            login.addProperty("status", "scanned");
            login.add("memberId", member.get("memberId"));
            login.addProperty("token", token);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            return ok(o);
        });

        s.route("/v1/login/scan/confirm.action", r -> {
            JsonObject member = s.member(r);
            JsonObject login = store.find("scanLogins", "token", r.get("token"));
            if (login == null || !login.get("status").getAsString().equals("scanned") || !GoodsApi.same(login, member)) {
                throw error("二维码已失效，请刷新网页后重新扫描");
            }
            login.addProperty("status", "confirmed");
            login.addProperty("confirmTime", System.currentTimeMillis());
            return ok();
        });
    }

    /** the PC web page's sign-in QR code: a new request waiting for the app; answers the code's text */
    public static String pcLoginCode(Store store) {
        String key = UUID.randomUUID().toString().replace("-", "");
        JsonObject login = new JsonObject();
        login.addProperty("key", key);
        login.addProperty("status", "waiting");
        login.addProperty("createTime", System.currentTimeMillis());
        store.list("scanLogins").add(login);
        return "https://www.shop.example/app/qr.html?key=" + key;
    }
}
