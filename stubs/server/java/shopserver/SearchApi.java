/*
 * Stand-in for the shop's server: search and goods lists made from the catalogue. Keyword
 * suggestions, keyword search with attribute filters, the category goods list with its category
 * tree, the image search (an uploaded picture against the goods' images) and the voice search
 * upload. Filtering, sorting and paging follow the parameters the app sends.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class SearchApi {

    /** the unit filter numbers "0".."3" the app sends, by index */
    private static final String[] UNITS = {"kilogram", "meter", "yard", "piece"};
    /** how far (RGB distance) a goods image's average colour may be from the picture's to be a match */
    private static final double SIMILAR = 48;
    /** the sort words the voice search understands, with the sort code they mean */
    private static final String[][] SPOKEN_SORTS = {{"价格从高到低", "1"}, {"价格从低到高", "2"}, {"按销量", "3"}, {"按人气", "4"}, {"按新品", "5"}};

    static void register(ShopServer s) {
        Store store = s.store;

        // suggestions for what is being typed: goods names (type 3), categories and attribute values (type 4) that find goods
        s.route("/v1/search/suggest.action", r -> {
            String typed = r.get("keyword", "").trim();
            Map<String, Integer> words = new LinkedHashMap<>();
            for (JsonObject g : HomeApi.goods(store)) words.put(g.get("name").getAsString(), 3);
            for (JsonElement c : store.list("categories")) words.putIfAbsent(c.getAsJsonObject().get("name").getAsString(), 4);
            for (JsonElement a : store.list("attributes")) {
                for (JsonElement v : a.getAsJsonObject().getAsJsonArray("attrValue")) words.putIfAbsent(v.getAsJsonObject().get("attrValueName").getAsString(), 4);
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Integer> w : words.entrySet()) {
                if (typed.isEmpty() || !w.getKey().contains(typed)) continue;
                int count = 0;
                for (JsonObject g : HomeApi.goods(store)) if (matches(store, g, w.getKey())) count++;
                if (count == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("keyword", w.getKey());
                o.addProperty("count", String.valueOf(count));
                o.addProperty("type", w.getValue());
                list.add(o);
            }
            list.sort(Comparator.comparingInt((JsonObject o) -> -o.get("count").getAsInt()));
            JsonArray resultList = new JsonArray();
            for (JsonObject o : list.subList(0, Math.min(10, list.size()))) resultList.add(o);
            JsonObject o = new JsonObject();
            o.add("resultList", resultList);
            return ok(o);
        });

        // keyword search: keyword, cid (category), ev, unit, psort, page, size
        s.route("/v1/search/data.action", r -> {
            String keyword = r.get("keyword", "");
            String cid = r.get("cid", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : HomeApi.goods(store)) {
                if (matches(store, g, keyword) && hasUnit(g, r.get("unit", ""))) found.add(g);
            }
            JsonArray categoryList = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject g : found) {
                JsonObject c = store.find("categories", "categoryId", g.get("categoryId").getAsString());
                if (c == null || !seen.add(c.get("categoryId").getAsString())) continue;
                JsonObject o = new JsonObject();
                o.addProperty("cid", c.get("categoryId").getAsString());
                o.add("name", c.get("name"));
                o.addProperty("isSelected", c.get("categoryId").getAsString().equals(cid));
                categoryList.add(o);
            }
            JsonArray attrList = facets(store, found, r.get("ev", ""));
            found.removeIf(g -> !inCategory(store, g, cid) || !hasEv(g, r.get("ev", "")));
            JsonArray goodsList = new JsonArray();
            for (JsonObject g : page(sorted(store, found, r.getInt("psort", 0)), r)) {
                JsonObject item = HomeApi.item(s, g);
                item.add("fabric", g.get("fabric"));
                item.addProperty("flashSale", HomeApi.flashSale(store, g) != null);
                goodsList.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("goodsList", goodsList);
            o.add("attrList", attrList);
            o.add("categoryList", categoryList);
            return ok(o);
        });

        // the goods of a category path cat ("0,1,11": the last id counts), with ev, unit, psort,
        // page, size; the category tree: top categories, the children of the chosen one and which is chosen
        s.route("/v1/goods/list.action", r -> {
            String[] path = r.get("cat", "").split(",");
            String cat = path[path.length - 1].trim();
            JsonObject chosen = store.find("categories", "categoryId", cat);
            String top = chosen == null ? "" : chosen.get("parentId").getAsInt() == 0 ? cat : chosen.get("parentId").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : HomeApi.goods(store)) {
                if (inCategory(store, g, chosen == null ? "" : cat) && hasUnit(g, r.get("unit", ""))) found.add(g);
            }
            JsonArray attrList = facets(store, found, r.get("ev", ""));
            found.removeIf(g -> !hasEv(g, r.get("ev", "")));
            JsonArray goodsList = new JsonArray();
            for (JsonObject g : page(sorted(store, found, r.getInt("psort", 0)), r)) {
                JsonObject item = HomeApi.item(s, g);
                item.add("labs", item.remove("labels"));
                item.addProperty("flashSale", HomeApi.flashSale(store, g) != null);
                goodsList.add(item);
            }
            JsonArray second = new JsonArray(), sub = new JsonArray(), third = new JsonArray();
            for (JsonElement e : store.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                String id = c.get("categoryId").getAsString();
                if (c.get("parentId").getAsInt() == 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("categoryId", id);
                    o.add("name", c.get("name"));
                    o.addProperty("parentIds", "0");
                    o.addProperty("isSelected", id.equals(top));
                    second.add(o);
                } else if (c.get("parentId").getAsString().equals(top)) {
                    JsonObject o = new JsonObject();
                    o.add("categoryId", c.get("categoryId"));
                    o.add("name", c.get("name"));
                    o.addProperty("parentIds", "0," + top);
                    sub.add(o);
                    JsonObject t = new JsonObject();
                    t.add("name", c.get("name"));
                    t.addProperty("isSelected", id.equals(cat));
                    third.add(t);
                }
            }
            JsonObject o = new JsonObject();
            o.add("goodsList", goodsList);
            o.add("attrList", attrList);
            o.add("secondCategory", second);
            o.add("subCategory", sub);
            o.add("thirdCategory", third);
            return ok(o);
        });

        // image search: the picture at img (an upload or a seed image) against each goods image,
        // nearest average colour first; goods further than SIMILAR are no match
        s.route("/v1/imageSearch/search.action", r -> {
            byte[] picture = store.file(URI.create(r.get("img", "")).getPath());
            int[] colour = picture == null ? null : averageColour(picture);
            if (colour == null) throw error("图片无法识别");
            Map<JsonObject, Double> distance = new HashMap<>();
            for (JsonObject g : HomeApi.goods(store)) {
                int[] c = averageColour(store.file(g.get("image").getAsString()));
                if (c == null) continue;
                double d = Math.sqrt(Math.pow(c[0] - colour[0], 2) + Math.pow(c[1] - colour[1], 2) + Math.pow(c[2] - colour[2], 2));
                if (d <= SIMILAR) distance.put(g, d);
            }
            List<JsonObject> found = new ArrayList<>(distance.keySet());
            found.sort(Comparator.comparingDouble(distance::get));
            JsonArray list = new JsonArray();
            for (JsonObject g : page(found, r)) {
                JsonObject item = HomeApi.item(s, g);
                item.remove("labels");
                item.remove("spuId");
                item.add("fabric", g.get("fabric"));
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });

        // voice search: there is no speech engine here, so the uploaded recording's bytes are
        // taken as the UTF-8 text of what was said. Attribute value names in it become ev, a sort
        // phrase (SPOKEN_SORTS) becomes sort and is left out of search_word, the rest is search_word.
        // The reply is bare {search_word, ev, sort}, as the app reads it.
        s.routeRaw("/upload", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw error("请上传录音文件");
            String said = new String(file, StandardCharsets.UTF_8).trim();
            int sort = 0;
            for (String[] phrase : SPOKEN_SORTS) {
                if (said.contains(phrase[0])) {
                    sort = Integer.parseInt(phrase[1]);
                    said = said.replace(phrase[0], " ");
                }
            }
            JsonArray ev = new JsonArray();
            for (JsonElement a : store.list("attributes")) {
                for (JsonElement v : a.getAsJsonObject().getAsJsonArray("attrValue")) {
                    if (said.contains(v.getAsJsonObject().get("attrValueName").getAsString())) {
                        ev.add(a.getAsJsonObject().get("attrId").getAsString() + "_" + v.getAsJsonObject().get("attrValueId").getAsString());
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("search_word", said.trim().replaceAll("\\s+", " "));
            o.add("ev", ev);
            o.addProperty("sort", sort);
            return o;
        });
    }

    /** every word of the keyword is in the goods' name, its category (or the parent's) name or its attribute values' names */
    static boolean matches(Store store, JsonObject g, String keyword) {
        StringBuilder text = new StringBuilder(g.get("name").getAsString());
        JsonObject c = store.find("categories", "categoryId", g.get("categoryId").getAsString());
        for (; c != null; c = store.find("categories", "categoryId", c.get("parentId").getAsString())) text.append(' ').append(c.get("name").getAsString());
        for (JsonElement ev : g.getAsJsonArray("ev")) {
            JsonObject value = attrValue(store, ev.getAsString());
            if (value != null) text.append(' ').append(value.get("attrValueName").getAsString());
        }
        for (String word : keyword.trim().split("\\s+")) {
            if (!word.isEmpty() && !text.toString().contains(word)) return false;
        }
        return true;
    }

    /** the goods is in the category or one of its children (any, when cid is empty) */
    private static boolean inCategory(Store store, JsonObject g, String cid) {
        if (cid.isEmpty()) return true;
        JsonObject c = store.find("categories", "categoryId", g.get("categoryId").getAsString());
        return g.get("categoryId").getAsString().equals(cid) || c != null && c.get("parentId").getAsString().equals(cid);
    }

    /** unit is the filter number "0".."3" (any, when empty or unknown) */
    private static boolean hasUnit(JsonObject g, String unit) {
        for (int i = 0; i < UNITS.length; i++) {
            if (String.valueOf(i).equals(unit)) return UNITS[i].equals(g.get("unit").getAsString());
        }
        return true;
    }

    /** ev "attrId_valueId@..." : for each attribute named, the goods has one of the values named */
    private static boolean hasEv(JsonObject g, String ev) {
        Map<String, Set<String>> wanted = new HashMap<>();
        for (String part : ev.split("@")) {
            if (part.contains("_")) wanted.computeIfAbsent(part.substring(0, part.indexOf('_')), k -> new HashSet<>()).add(part);
        }
        Set<String> has = new HashSet<>();
        for (JsonElement e : g.getAsJsonArray("ev")) has.add(e.getAsString());
        for (Set<String> values : wanted.values()) {
            if (values.stream().noneMatch(has::contains)) return false;
        }
        return true;
    }

    /** the attributes and values the goods carry, as the lists' filter panels show them; those ev names are checked */
    private static JsonArray facets(Store store, List<JsonObject> goods, String ev) {
        Set<String> chosen = new HashSet<>(java.util.Arrays.asList(ev.split("@")));
        Set<String> carried = new HashSet<>();
        for (JsonObject g : goods) for (JsonElement e : g.getAsJsonArray("ev")) carried.add(e.getAsString());
        JsonArray attrList = new JsonArray();
        for (JsonElement e : store.list("attributes")) {
            JsonObject attr = e.getAsJsonObject();
            String attrId = attr.get("attrId").getAsString();
            JsonArray values = new JsonArray();
            for (JsonElement v : attr.getAsJsonArray("attrValue")) {
                String valueId = v.getAsJsonObject().get("attrValueId").getAsString();
                if (!carried.contains(attrId + "_" + valueId)) continue;
                JsonObject value = new JsonObject();
                value.addProperty("attrId", attrId);
                value.addProperty("attrValueId", valueId);
                value.add("attrValueName", v.getAsJsonObject().get("attrValueName"));
                value.addProperty("checked", chosen.contains(attrId + "_" + valueId));
                values.add(value);
            }
            if (values.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("attrId", attrId);
            o.add("attrName", attr.get("attrName"));
            o.add("attrValue", values);
            o.addProperty("nameIsChecked", false);
            attrList.add(o);
        }
        return attrList;
    }

    private static JsonObject attrValue(Store store, String ev) {
        String[] ids = ev.split("_");
        JsonObject attr = store.find("attributes", "attrId", ids[0]);
        if (attr == null || ids.length < 2) return null;
        for (JsonElement v : attr.getAsJsonArray("attrValue")) {
            if (v.getAsJsonObject().get("attrValueId").getAsString().equals(ids[1])) return v.getAsJsonObject();
        }
        return null;
    }

    /**
     * psort: 0 the catalogue's order, 1 price high to low, 2 price low to high, 3 sales, 4
     * popularity (times browsed, then sales), 5 newest
     */
    private static List<JsonObject> sorted(Store store, List<JsonObject> goods, int psort) {
        List<JsonObject> list = new ArrayList<>(goods);
        Comparator<JsonObject> sales = Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed();
        switch (psort) {
            case 1:
                list.sort(Comparator.comparingDouble(SearchApi::price).reversed());
                break;
            case 2:
                list.sort(Comparator.comparingDouble(SearchApi::price));
                break;
            case 3:
                list.sort(sales);
                break;
            case 4:
                Map<String, Integer> browsed = new HashMap<>();
                for (JsonElement e : store.list("browses")) {
                    JsonElement id = e.getAsJsonObject().get("goodsId");
                    if (id != null) browsed.merge(id.getAsString(), 1, Integer::sum);
                }
                list.sort(Comparator.comparingInt((JsonObject g) -> -browsed.getOrDefault(g.get("goodsId").getAsString(), 0)).thenComparing(sales));
                break;
            case 5:
                list.sort(Comparator.comparingLong((JsonObject g) -> g.get("createTime").getAsLong()).reversed());
                break;
            default:
                break;
        }
        return list;
    }

    /** the price a list shows: the lowest of the goods' and its SKUs' */
    private static double price(JsonObject g) {
        double price = g.get("price").getAsDouble();
        for (JsonElement sku : g.getAsJsonArray("skus")) price = Math.min(price, sku.getAsJsonObject().get("price").getAsDouble());
        return price;
    }

    /** page (from 1) of size entries */
    private static List<JsonObject> page(List<JsonObject> list, Req r) {
        int size = Math.max(1, r.getInt("size", 10));
        int from = (Math.max(1, r.getInt("page", 1)) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(from + size, list.size()));
    }

    /** the average colour {r, g, b} of a picture's opaque pixels; null when it can't be decoded */
    private static int[] averageColour(byte[] picture) {
        try {
            BufferedImage image = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
            if (image == null) return null;
            double r = 0, g = 0, b = 0, weight = 0;
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int argb = image.getRGB(x, y);
                    double a = (argb >>> 24) / 255.0;
                    r += a * (argb >> 16 & 0xff);
                    g += a * (argb >> 8 & 0xff);
                    b += a * (argb & 0xff);
                    weight += a;
                }
            }
            return weight == 0 ? null : new int[]{(int) Math.round(r / weight), (int) Math.round(g / weight), (int) Math.round(b / weight)};
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
