/*
 * Stand-in for the shop's server: the member's browsing history ("browses" {id, memberId, goodsId,
 * browseTime}, recorded by GoodsApi when signed-in members open a goods' details) by day. The list
 * holds the visits on and before the day asked for, newest first, a page of visits at a time, grouped
 * by day; dayList names every day that has visits, newest first.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

class FootprintApi {

    static void register(ShopServer s) {
        Store store = s.store;

        // date: yyyy-MM-dd (the first load) or yyyy-M-d (a day picked on the calendar)
        s.route("/v1/member/browseHistory/list.action", r -> {
            JsonObject member = s.member(r);
            long end;
            try {
                end = dayOf(new SimpleDateFormat("yyyy-M-d").parse(r.get("date", "")).getTime()) + 24L * 3600 * 1000;
            } catch (ParseException e) {
                throw error("日期格式不正确");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("browses")) {
                JsonObject b = e.getAsJsonObject();
                if (GoodsApi.same(b, member) && store.find("goods", "goodsId", b.get("goodsId").getAsString()) != null) mine.add(b);
            }
            mine.sort(Comparator.comparingLong((JsonObject b) -> b.get("browseTime").getAsLong()).reversed());
            Set<Long> days = new LinkedHashSet<>();
            for (JsonObject b : mine) days.add(dayOf(b.get("browseTime").getAsLong()));
            List<JsonObject> upTo = new ArrayList<>();
            for (JsonObject b : mine) {
                if (b.get("browseTime").getAsLong() < end) upTo.add(b);
            }
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 10));
            JsonArray list = new JsonArray();
            JsonObject group = null;
            for (int i = (page - 1) * size; i < Math.min(upTo.size(), page * size); i++) {
                JsonObject b = upTo.get(i);
                long day = dayOf(b.get("browseTime").getAsLong());
                if (group == null || group.get("browseDate").getAsLong() != day) {
                    group = new JsonObject();
                    group.addProperty("browseDate", day);
                    group.add("histories", new JsonArray());
                    list.add(group);
                }
                JsonObject g = store.find("goods", "goodsId", b.get("goodsId").getAsString());
                JsonObject item = HomeApi.item(s, g);
                item.add("browseHistoryId", b.get("id"));
                item.add("fabric", g.get("fabric"));
                group.getAsJsonArray("histories").add(item);
            }
            JsonArray dayList = new JsonArray();
            for (long day : days) dayList.add(day);
            JsonObject o = new JsonObject();
            o.add("dayList", dayList);
            o.add("list", list);
            return ok(o);
        });

        // ids[i]: the visits to forget
        s.route("/v1/member/browseHistory/delete.action", r -> {
            JsonObject member = s.member(r);
            Set<String> ids = new LinkedHashSet<>();
            for (java.util.Map.Entry<String, String> p : r.params.entrySet()) {
                if (p.getKey().matches("ids\\[\\d+]")) ids.add(p.getValue());
            }
            for (Iterator<JsonElement> it = store.list("browses").iterator(); it.hasNext(); ) {
                JsonObject b = it.next().getAsJsonObject();
                if (GoodsApi.same(b, member) && ids.contains(b.get("id").getAsString())) it.remove();
            }
            return ok();
        });
    }

    /** the start (local midnight) of the day of a time */
    static long dayOf(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
