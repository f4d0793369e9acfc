/*
 * Stand-in for the shop's server: the member's app messages ("appMessages" in the state), newest
 * first. A few are seeded; the server's own events add more (a feedback answered, a purchase
 * request that got a message). A "link" message carries messageParam.link, a page the app opens.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.ok;

public class MessageApi {

    static void register(ShopServer s) {
        s.route("/v1/member/appMessage/list.action", r -> {
            String memberId = s.member(r).get("memberId").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.store.list("appMessages")) {
                if (e.getAsJsonObject().get("memberId").getAsString().equals(memberId)) mine.add(e.getAsJsonObject());
            }
            mine.sort((a, b) -> a.get("createDate").getAsLong() != b.get("createDate").getAsLong()
                    ? Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong())
                    : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject m = mine.get(i).deepCopy();
                m.remove("memberId");
                if (m.has("messageParam")) {
                    JsonObject param = m.getAsJsonObject("messageParam");
                    param.addProperty("link", s.abs(param.get("link").getAsString()));
                }
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("resultList", list);
            return ok(o);
        });
    }

    /** a new text message for the member, made by another event on the server */
    public static void send(Store store, String memberId, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", store.nextId());
        m.addProperty("memberId", memberId);
        m.addProperty("createDate", System.currentTimeMillis());
        m.addProperty("messageTitle", title);
        m.addProperty("messageContent", content);
        m.addProperty("messageType", "text");
        store.list("appMessages").add(m);
    }
}
