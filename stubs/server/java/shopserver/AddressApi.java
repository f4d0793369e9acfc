/*
 * Stand-in for the shop's server: the member's shipping addresses ("receivers" in the state).
 * A member has at most one default address; the first one added becomes it, a new or edited
 * address sent with isDefault=true takes it over, and the default can't be deleted (the app says
 * so on its edit screen too). areaId is stored as sent; areaName is the picked area's path of
 * names (province + city + district) looked up in the area tree. The app shows areaName before
 * address, so address holds the detail only.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

public class AddressApi {

    static void register(ShopServer s) {
        s.route("/v1/member/receiver/list.action", r -> {
            JsonObject member = s.member(r);
            List<JsonObject> mine = receivers(s.store, member);
            // the default first, then the newest
            mine.sort((a, b) -> {
                boolean da = a.get("default").getAsBoolean(), db = b.get("default").getAsBoolean();
                if (da != db) return da ? -1 : 1;
                return Long.compare(b.get("receiverId").getAsLong(), a.get("receiverId").getAsLong());
            });
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("size", 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                list.add(view(mine.get(i)));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", mine.size());
            return ok(o);
        });
        s.route("/v1/member/receiver/add.action", r -> {
            JsonObject member = s.member(r);
            JsonObject receiver = new JsonObject();
            receiver.addProperty("receiverId", s.store.nextId());
            receiver.addProperty("memberId", member.get("memberId").getAsString());
            receiver.addProperty("zipCode", "");
            fill(s.store, receiver, r);
            boolean makeDefault = "true".equals(r.get("isDefault")) || defaultOf(s.store, member) == null;
            receiver.addProperty("default", false);
            s.store.list("receivers").add(receiver);
            if (makeDefault) setDefault(s.store, member, receiver);
            return ok();
        });
        s.route("/v1/member/receiver/edit.action", r -> {
            JsonObject member = s.member(r);
            JsonObject receiver = own(s.store, member, r.get("receiverId"));
            fill(s.store, receiver, r);
            // the edit screen sends the area's name, a space and the detail: keep the detail
            String area = receiver.get("areaName").getAsString() + " ";
            String address = receiver.get("address").getAsString();
            if (address.startsWith(area) && address.length() > area.length()) {
                receiver.addProperty("address", address.substring(area.length()).trim());
            }
            if (r.get("zipCode") != null) receiver.addProperty("zipCode", r.get("zipCode"));
            if ("true".equals(r.get("isDefault"))) {
                setDefault(s.store, member, receiver);
            } else if (r.get("isDefault") != null) {
                receiver.addProperty("default", false);
            }
            return ok();
        });
        s.route("/v1/member/receiver/setDefault.action", r -> {
            JsonObject member = s.member(r);
            setDefault(s.store, member, own(s.store, member, r.get("receiverId")));
            return ok();
        });
        s.route("/v1/member/receiver/delete.action", r -> {
            JsonObject member = s.member(r);
            JsonObject receiver = own(s.store, member, r.get("receiverId"));
            if (receiver.get("default").getAsBoolean()) {
                throw error("默认地址不能删除，请先把其他地址设为默认");
            }
            s.store.list("receivers").remove(receiver);
            return ok();
        });
    }

    /** the member's default address, or null */
    public static JsonObject defaultOf(Store store, JsonObject member) {
        for (JsonObject o : receivers(store, member)) {
            if (o.get("default").getAsBoolean()) return o;
        }
        return null;
    }

    /** the address as the app's ShippingAddressBean reads it */
    static JsonObject view(JsonObject receiver) {
        JsonObject o = receiver.deepCopy();
        o.remove("memberId");
        return o;
    }

    private static List<JsonObject> receivers(Store store, JsonObject member) {
        String memberId = member.get("memberId").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("receivers")) {
            if (e.getAsJsonObject().get("memberId").getAsString().equals(memberId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject own(Store store, JsonObject member, String receiverId) {
        JsonObject receiver = store.find("receivers", "receiverId", receiverId);
        if (receiver == null || !receiver.get("memberId").getAsString().equals(member.get("memberId").getAsString())) {
            throw error("收货地址不存在");
        }
        return receiver;
    }

    private static void setDefault(Store store, JsonObject member, JsonObject receiver) {
        for (JsonObject o : receivers(store, member)) o.addProperty("default", o == receiver);
    }

    /** consignee, phone, address and area as sent; the area's name from the tree when it changes */
    private static void fill(Store store, JsonObject receiver, Req r) {
        String consignee = r.get("consignee", "").trim();
        String phone = r.get("phone", "").trim();
        String address = r.get("address", "").trim();
        String areaId = r.get("areaId", "");
        if (consignee.isEmpty()) throw error("请填写收货人");
        if (!phone.matches("1\\d{10}")) throw error("请填写正确的手机号码");
        if (address.isEmpty()) throw error("请填写详细地址");
        boolean sameArea = receiver.has("areaId") && receiver.get("areaId").getAsString().equals(areaId);
        if (!sameArea) {
            String areaName = areaPath(store, areaId);
            if (areaName == null) throw error("请选择所在地区");
            receiver.addProperty("areaId", Long.parseLong(areaId));
            receiver.addProperty("areaName", areaName);
        }
        receiver.addProperty("consignee", consignee);
        receiver.addProperty("phone", phone);
        receiver.addProperty("address", address);
    }

    /** the names from the top of the area tree down to the area with this id, joined; null when unknown */
    static String areaPath(Store store, String areaId) {
        if (areaId == null || areaId.isEmpty()) return null;
        List<String> path = new ArrayList<>();
        return findPath(store.list("areas"), areaId, path) ? String.join("", path) : null;
    }

    private static boolean findPath(JsonArray nodes, String areaId, List<String> path) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            path.add(node.get("name").getAsString());
            if (node.has("id") && node.get("id").getAsString().equals(areaId)) return true;
            if (node.has("children") && findPath(node.getAsJsonArray("children"), areaId, path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }
}
