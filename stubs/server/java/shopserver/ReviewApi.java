/*
 * Stand-in for the shop's server: the member's reviews. Each line of a completed order (its
 * itemId, see AfterSaleApi) may be reviewed once, with a score of 1 to 5, text and photos. A
 * review joins the goods' reviews ("reviews": {id, goodsId, memberId, name (masked), memberImage,
 * score, content, images[], reviewDate}, read by the goods details) and keeps the productId,
 * itemId and orderSn it was written for.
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

public class ReviewApi {

    static void register(ShopServer s) {
        Store store = s.store;

        // the lines still to review
        s.route("/v2/member/review/list.action", r -> {
            JsonObject member = s.member(r);
            JsonArray list = new JsonArray();
            for (JsonObject[] line : AfterSaleApi.bought(store, member)) {
                if (review(store, line[1]) != null) continue;
                JsonObject o = AfterSaleApi.goods(s, line[1]);
                o.add("productId", line[1].get("productId"));
                o.add("itemId", line[1].get("itemId"));
                o.add("quantity", line[1].get("quantity"));
                o.add("specifications", AfterSaleApi.specifications(line[1]));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", AfterSaleApi.page(list, r));
            return ok(o);
        });

        // the member's reviews, newest first
        s.route("/v2/member/review/reviewed_list.action", r -> {
            JsonObject member = s.member(r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("reviews")) {
                JsonObject review = e.getAsJsonObject();
                if (GoodsApi.same(review, member) && review.has("itemId")) mine.add(review);
            }
            mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("reviewDate").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject review : mine) {
                JsonObject item = AfterSaleApi.line(store, review.get("itemId").getAsString())[1];
                JsonObject o = AfterSaleApi.goods(s, item);
                o.add("reviewId", review.get("id"));
                o.add("specifications", AfterSaleApi.specifications(item));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", AfterSaleApi.page(list, r));
            return ok(o);
        });

        s.route("/v2/member/review/review_detail.action", r -> {
            JsonObject member = s.member(r);
            JsonObject review = store.find("reviews", "id", r.get("reviewId"));
            if (review == null || !GoodsApi.same(review, member) || !review.has("itemId")) throw error("评价不存在");
            JsonObject item = AfterSaleApi.line(store, review.get("itemId").getAsString())[1];
            JsonObject o = AfterSaleApi.goods(s, item);
            o.add("goodsId", review.get("goodsId"));
            o.add("fabric", item.get("fabric"));
            o.addProperty("quantity", (int) Math.ceil(item.get("quantity").getAsDouble()));
            o.add("specifications", AfterSaleApi.specifications(item));
            for (String f : new String[]{"content", "images", "reviewDate", "score"}) o.add(f, review.get(f).deepCopy());
            JsonObject detail = new JsonObject();
            detail.add("reviewedDetail", o);
            return ok(detail);
        });

        s.route("/v1/member/review/review.action", r -> {
            JsonObject member = s.member(r);
            JsonObject[] line = AfterSaleApi.line(store, r.get("itemId"));
            if (line == null || !GoodsApi.same(line[0], member) || !"completed".equals(line[0].get("orderStatus").getAsString())
                    || !line[1].get("productId").getAsString().equals(r.get("productId"))) {
                throw error("该商品不能评价");
            }
            if (review(store, line[1]) != null) throw error("该商品已评价");
            int score = r.getInt("score", 0);
            if (score < 1 || score > 5) throw error("请为商品评分");
            JsonObject review = new JsonObject();
            review.addProperty("id", store.nextId());
            review.add("goodsId", line[1].get("goodsId"));
            review.add("memberId", member.get("memberId"));
            String name = AfterSaleApi.name(member);
            review.addProperty("name", name.isEmpty() ? "匿名" : name.substring(0, 1) + "**");
            review.addProperty("memberImage", member.has("memberLogo") ? member.get("memberLogo").getAsString() : "");
            review.addProperty("score", score);
            review.addProperty("content", r.get("content", "").trim());
            JsonArray images = new JsonArray();
            for (int i = 0; r.get("images[" + i + "]") != null; i++) images.add(r.get("images[" + i + "]"));
            review.add("images", images);
            review.addProperty("reviewDate", System.currentTimeMillis());
            review.add("productId", line[1].get("productId"));
            review.add("itemId", line[1].get("itemId"));
            review.add("orderSn", line[0].get("sn"));
            store.list("reviews").add(review);
            return ok();
        });
    }

    /** the review written for this order line, or null */
    private static JsonObject review(Store store, JsonObject item) {
        return store.find("reviews", "itemId", item.get("itemId").getAsString());
    }
}
