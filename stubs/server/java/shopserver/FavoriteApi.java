/*
 * Stand-in for the shop's server: the member's favourites ("favorites" {id, memberId, goodsId,
 * createTime}, added and removed through GoodsApi), newest first, a page at a time.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shopserver.ShopServer.ok;

class FavoriteApi {

    static void register(ShopServer s) {
        Store store = s.store;

        s.route("/v1/member/favorite/list.action", r -> {
            JsonObject member = s.member(r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("favorites")) {
                JsonObject f = e.getAsJsonObject();
                if (GoodsApi.same(f, member) && store.find("goods", "goodsId", f.get("goodsId").getAsString()) != null) mine.add(f);
            }
            mine.sort(Comparator.comparingLong((JsonObject f) -> f.get("createTime").getAsLong())
                    .thenComparingLong(f -> f.get("id").getAsLong()).reversed());
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject f = mine.get(i);
                JsonObject g = store.find("goods", "goodsId", f.get("goodsId").getAsString());
                JsonObject item = HomeApi.item(s, g);
                item.add("favoriteId", f.get("id"));
                item.add("fabric", g.get("fabric"));
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("resultList", list);
            return ok(o);
        });
    }
}
