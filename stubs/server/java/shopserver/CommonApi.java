/*
 * Stand-in for the shop's server: the common endpoints (server time, captcha, RSA key, upload,
 * areas, static data, version, start page, activities, self-pick-up stores, categories, colours).
 */
package shopserver;

import com.google.gson.JsonObject;

import static shopserver.ShopServer.ok;

class CommonApi {

    static void register(ShopServer s) {
        s.route("/common/getServerTime.action", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("serverTime", String.valueOf(System.currentTimeMillis()));
            return ok(o);
        });
    }
}
