/*
 * Stand-in for the shop's server: the home feed (its configuration, topic tiles and newest
 * goods), the banners and the hot sellers, made from the catalogue; the pages the home leads to:
 * recommended goods, the live flash sale, topics (modules and topic activities), and the coupon
 * claim that campaign pages link to.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shopserver.ShopServer.error;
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
            for (JsonElement e : home.getAsJsonArray("topicList")) {
                JsonObject tile = withImage(s, e.getAsJsonObject());
                // an article tile's params is the article's address
                if (tile.get("type").getAsString().equals("link")) tile.addProperty("params", s.abs(tile.get("params").getAsString()));
                topics.add(tile);
            }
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
                // an announcement's image
                JsonObject params = banner.has("value") ? banner.getAsJsonObject("value").getAsJsonObject("params") : null;
                if (params != null && params.has("url")) params.addProperty("url", s.abs(params.get("url").getAsString()));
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

        // the goods the shop recommends for a page (type TOPIC_TREND: theme trends, FIND_GOOD: find good goods)
        s.route("/v1/goods/recommend.action", r -> {
            JsonObject recommend = store.data.getAsJsonObject("recommends").getAsJsonObject(r.get("type", ""));
            if (recommend == null) throw error("没有这类推荐");
            JsonArray list = new JsonArray();
            for (JsonObject g : byIds(store, recommend.getAsJsonArray("goodsIds"))) {
                JsonObject item = item(s, g);
                item.add("fabric", g.get("fabric"));
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.addProperty("image", s.abs(recommend.get("image").getAsString()));
            o.add("goodsList", list);
            return ok(o);
        });

        // the flash sale on now, its goods a page at a time (page from 1); none when no sale is on
        s.route("/v1/flashSale/detail/page.action", r -> {
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 20));
            JsonObject sale = store.data.getAsJsonObject("flashSale");
            long now = System.currentTimeMillis();
            JsonObject o = new JsonObject();
            if (sale == null || now < sale.get("startTime").getAsLong() || now >= sale.get("endTime").getAsLong()) {
                o.add("flashSale", null);
                return ok(o);
            }
            JsonArray all = sale.getAsJsonArray("goods");
            JsonArray goods = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
                JsonObject entry = all.get(i).getAsJsonObject();
                JsonObject g = store.find("goods", "goodsId", entry.get("goodsId").getAsString());
                JsonObject item = item(s, g);
                // the sale price, against what the goods costs otherwise
                item.add("marketPrice", g.get("price"));
                item.add("price", entry.get("price"));
                item.addProperty("spuId", g.get("spuId").getAsString());
                goods.add(item);
            }
            JsonObject flashSale = new JsonObject();
            flashSale.addProperty("banner", s.abs(sale.get("banner").getAsString()));
            flashSale.addProperty("remainTime", sale.get("endTime").getAsLong() - now);
            flashSale.add("goods", goods);
            o.add("flashSale", flashSale);
            return ok(o);
        });

        // a topic's modules with their goods, a page of modules at a time (page from 0)
        s.route("/v3/topic/index.action", r -> {
            JsonObject topic = topic(store, r.get("topicId"));
            int page = Math.max(0, r.getInt("page", 0));
            int size = Math.max(1, r.getInt("size", 10));
            JsonArray modules = topic.getAsJsonArray("modules");
            JsonArray moduleList = new JsonArray();
            for (int i = page * size; i < Math.min((page + 1) * size, modules.size()); i++) {
                JsonObject m = modules.get(i).getAsJsonObject();
                JsonArray goodsList = new JsonArray();
                for (JsonObject g : byIds(store, m.getAsJsonArray("goodsIds"))) {
                    JsonObject item = item(s, g);
                    item.addProperty("goodsId", g.get("goodsId").getAsString());
                    item.add("fabric", g.get("fabric"));
                    goodsList.add(item);
                }
                JsonObject module = new JsonObject();
                module.add("title", m.get("title"));
                module.add("content", m.get("content"));
                module.add("goodsList", goodsList);
                moduleList.add(module);
            }
            JsonObject head = new JsonObject();
            head.add("topicId", topic.get("topicId"));
            head.add("title", topic.get("title"));
            head.addProperty("phoneBanner", s.abs(topic.get("phoneBanner").getAsString()));
            JsonObject o = new JsonObject();
            o.add("topic", head);
            o.add("moduleList", moduleList);
            return ok(o);
        });

        // a topic activity: the tabs of all topics, the chosen one's picture and words, and all its goods
        s.route("/v1/topicActicity/list.action", r -> {
            JsonObject topic = topic(store, r.get("id"));
            JsonArray topList = new JsonArray();
            for (JsonElement e : store.list("topics")) {
                JsonObject tab = new JsonObject();
                tab.add("id", e.getAsJsonObject().get("topicId"));
                tab.add("title", e.getAsJsonObject().get("title"));
                topList.add(tab);
            }
            List<String> words = new ArrayList<>();
            JsonArray goodsList = new JsonArray();
            for (JsonElement e : topic.getAsJsonArray("modules")) {
                JsonObject m = e.getAsJsonObject();
                words.add(m.get("content").getAsString());
                for (JsonObject g : byIds(store, m.getAsJsonArray("goodsIds"))) {
                    JsonObject item = item(s, g);
                    item.add("fabric", g.get("fabric"));
                    goodsList.add(item);
                }
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("image", s.abs(topic.get("phoneBanner").getAsString()));
            detail.addProperty("subTitle", String.join("，", words));
            JsonObject o = new JsonObject();
            o.add("topList", topList);
            o.add("detail", detail);
            o.add("goodsList", goodsList);
            return ok(o);
        });

    }

    static List<JsonObject> goods(Store store) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : store.list("goods")) goods.add(e.getAsJsonObject());
        return goods;
    }

    /**
     * the goods' entry in the flash sale on now (its sale price) with remainTime, the milliseconds
     * left; null when no sale is on or the goods isn't in it
     */
    static JsonObject flashSale(Store store, JsonObject g) {
        JsonObject sale = store.data.getAsJsonObject("flashSale");
        long now = System.currentTimeMillis();
        if (sale == null || now < sale.get("startTime").getAsLong() || now >= sale.get("endTime").getAsLong()) return null;
        for (JsonElement e : sale.getAsJsonArray("goods")) {
            if (!e.getAsJsonObject().get("goodsId").getAsString().equals(g.get("goodsId").getAsString())) continue;
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.addProperty("remainTime", sale.get("endTime").getAsLong() - now);
            return entry;
        }
        return null;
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

    /** the goods of the given ids, in that order (ids the catalogue lacks are left out) */
    private static List<JsonObject> byIds(Store store, JsonArray ids) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject g = store.find("goods", "goodsId", id.getAsString());
            if (g != null) goods.add(g);
        }
        return goods;
    }

    private static JsonObject topic(Store store, String topicId) {
        JsonObject topic = store.find("topics", "topicId", topicId);
        if (topic == null) throw error("专题不存在");
        return topic;
    }

    private static JsonObject withImage(ShopServer s, JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.addProperty("image", s.abs(o.get("image").getAsString()));
        return copy;
    }
}
