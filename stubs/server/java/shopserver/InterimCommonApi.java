/*
 * Stand-in for the shop's server: minimal versions of two common endpoints (the area tree and
 * file upload) so the address, purchase-request and feedback jobs can run before CommonApi has
 * them. To drop, with its line in ShopServer, once CommonApi answers these paths.
 */
package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class InterimCommonApi {

    /** a small area tree, used only while the seed has none */
    private static final String AREAS = "["
            + "{\"id\":330000,\"name\":\"浙江省\",\"children\":["
            + "{\"id\":330100,\"name\":\"杭州市\",\"children\":[{\"id\":330106,\"name\":\"西湖区\",\"children\":[]},{\"id\":330108,\"name\":\"滨江区\",\"children\":[]}]},"
            + "{\"id\":330600,\"name\":\"绍兴市\",\"children\":[{\"id\":330603,\"name\":\"柯桥区\",\"children\":[]}]}]},"
            + "{\"id\":440000,\"name\":\"广东省\",\"children\":["
            + "{\"id\":440100,\"name\":\"广州市\",\"children\":[{\"id\":440105,\"name\":\"海珠区\",\"children\":[]}]},"
            + "{\"id\":441900,\"name\":\"东莞市\",\"children\":[]}]}]";

    static void register(ShopServer s) {
        if (s.store.list("areas").size() == 0) s.store.data.add("areas", JsonParser.parseString(AREAS));
        s.route("/common/findAllArea.action", r -> {
            JsonObject o = new JsonObject();
            o.add("result", s.store.list("areas").deepCopy());
            return ok(o);
        });
        s.route("/common/upload.action", r -> {
            if (r.files.isEmpty()) throw error("请选择要上传的文件");
            Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
            JsonObject o = new JsonObject();
            o.addProperty("url", s.store.upload("upload.png", file.getValue(), s.base()));
            return ok(o);
        });
    }
}
