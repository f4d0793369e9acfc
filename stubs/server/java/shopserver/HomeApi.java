/*
 * Stand-in for the shop's server: the home feed (its configuration, topic tiles and newest
 * goods), the banners and the hot sellers, made from the catalogue.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shopserver.ShopServer.ok;

class HomeApi {

    static void register(ShopServer s) {
        Store store = s.store;
        s.route("/v6/index/data.action", r -> {
            JsonObject home = store.data.getAsJsonObject("home");
            JsonArray entries = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("entry")) entries.add(withImage(s, e.getAsJsonObject()));
            JsonObject entry = new JsonObject();
            entry.add("params", entries);
            JsonArray sort = new JsonArray();
            for (String module : new String[]{"banner", "new", "entry", "topic", "search", "hotSale"}) sort.add(module);
            JsonObject config = new JsonObject();
            config.add("entry", entry);
            config.add("sort", sort);
            config.add("title", home.get("title").deepCopy());
            JsonArray topics = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("topicList")) topics.add(withImage(s, e.getAsJsonObject()));
            // the newest goods first
            List<JsonObject> goods = goods(store);
            goods.sort(Comparator.comparingLong((JsonObject g) -> g.get("createTime").getAsLong()).reversed());
            JsonArray newest = new JsonArray();
            for (JsonObject g : goods.subList(0, Math.min(8, goods.size()))) {
                JsonObject item = item(s, g);
                item.add("labs", item.remove("labels"));
                item.add("fabric", g.get("fabric"));
                newest.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("config", config);
            result.add("topicList", topics);
            result.add("goodsList_new", newest);
            JsonObject o = new JsonObject();
            o.add("resultList", result);
            return ok(o);
        });

        // the banners of a place (type=index for the home)
        s.route("/v2/banner/list.action", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (!b.get("position").getAsString().equals(r.get("type", "index"))) continue;
                JsonObject banner = b.deepCopy();
                banner.remove("position");
                banner.addProperty("hdpi", s.abs(b.get("hdpi").getAsString()));
                JsonObject value = banner.getAsJsonObject("jsonValue");
                if (banner.get("type").getAsString().equals("link")) value.addProperty("value", s.abs(value.get("value").getAsString()));
                list.add(banner);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });

        // the best sellers by sales, a page at a time
        s.route("/hotSale/page.action", r -> {
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 10));
            List<JsonObject> goods = goods(store);
            goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
            JsonArray hotSale = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, goods.size()); i++) {
                JsonObject item = item(s, goods.get(i));
                item.add("isFabric", goods.get(i).get("fabric"));
                hotSale.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("hotSale", hotSale);
            return ok(o);
        });
    }

    static List<JsonObject> goods(Store store) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : store.list("goods")) goods.add(e.getAsJsonObject());
        return goods;
    }

    /** a goods as list entries show it: ids, name, image, lowest price, unit, labels */
    static JsonObject item(ShopServer s, JsonObject g) {
        double price = g.get("price").getAsDouble();
        for (JsonElement sku : g.getAsJsonArray("skus")) price = Math.min(price, sku.getAsJsonObject().get("price").getAsDouble());
        JsonObject o = new JsonObject();
        o.add("goodsId", g.get("goodsId"));
        o.add("spuId", g.get("spuId"));
        o.add("name", g.get("name"));
        o.addProperty("image", s.abs(g.get("image").getAsString()));
        o.addProperty("price", price);
        o.add("unit", g.get("unit"));
        o.add("labels", new JsonArray());
        return o;
    }

    private static JsonObject withImage(ShopServer s, JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.addProperty("image", s.abs(o.get("image").getAsString()));
        return copy;
    }
}
