/*
 * Stand-in for the shop's server: the member's feedback ("feedbacks" in the state) with its
 * categories ("feedbackClassifies", a tree by classifyId) and types ("feedbackTypes": the app sends
 * 0 for a problem, 1 for a suggestion). A submitted feedback is answered at once by the staff
 * member in the state ("feedbackStaff") with an acknowledgement naming its type and category,
 * which also reaches the member as an app message. The conversation (returnList) marks who wrote
 * each entry (0 staff, 1 member) and its type (0 text, 1 image); a feedback counts as answered
 * (adminReturn) while the last entry is the staff's.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

public class FeedbackApi {

    private static final int STAFF = 0;
    private static final int MEMBER = 1;
    private static final int TEXT = 0;
    private static final int IMAGE = 1;

    static void register(ShopServer s) {
        s.route("/v1/member/feedback/classify/list.action", r -> {
            JsonObject o = new JsonObject();
            o.add("resultList", s.store.list("feedbackClassifies").deepCopy());
            return ok(o);
        });
        s.route("/v1/member/feedback/submit.action", r -> {
            JsonObject feedback = submit(s.store, s.member(r), r.params);
            JsonObject result = new JsonObject();
            result.addProperty("feedbackId", feedback.get("feedbackId").getAsLong());
            JsonObject o = new JsonObject();
            o.add("result", result);
            return ok(o);
        });
        s.route("/v1/member/feedback/list.action", r -> {
            String memberId = s.member(r).get("memberId").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.store.list("feedbacks")) {
                if (e.getAsJsonObject().get("memberId").getAsString().equals(memberId)) mine.add(e.getAsJsonObject());
            }
            mine.sort((a, b) -> Long.compare(b.get("modifyDate").getAsLong(), a.get("modifyDate").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject f : mine) {
                JsonObject o = new JsonObject();
                o.addProperty("feedbackId", f.get("feedbackId").getAsLong());
                o.addProperty("content", f.get("content").getAsString());
                o.add("images", f.get("images").deepCopy());
                o.addProperty("modifyDate", f.get("modifyDate").getAsLong());
                JsonArray entries = f.getAsJsonArray("returnList");
                o.addProperty("adminReturn", entries.size() > 0
                        && entries.get(entries.size() - 1).getAsJsonObject().get("who").getAsInt() == STAFF);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("resultList", list);
            return ok(o);
        });
        s.route("/v1/member/feedback/detail.action", r -> {
            JsonObject feedback = own(s, r);
            JsonObject result = new JsonObject();
            result.addProperty("content", feedback.get("content").getAsString());
            result.add("images", feedback.get("images").deepCopy());
            result.addProperty("modifyDate", feedback.get("modifyDate").getAsLong());
            result.add("returnList", feedback.get("returnList").deepCopy());
            JsonObject o = new JsonObject();
            o.add("result", result);
            return ok(o);
        });
        s.route("/v1/member/feedback/return.action", r -> {
            JsonObject feedback = own(s, r);
            int type = r.getInt("type", -1);
            JsonObject entry;
            if (type == TEXT) {
                String content = r.get("content", "").trim();
                if (content.isEmpty()) throw error("请输入回复内容");
                entry = addEntry(feedback, MEMBER, TEXT, content, null);
            } else if (type == IMAGE) {
                String image = r.get("image", "").trim();
                if (image.isEmpty()) throw error("请选择图片");
                entry = addEntry(feedback, MEMBER, IMAGE, null, image);
            } else {
                throw error("回复类型不正确");
            }
            feedback.addProperty("modifyDate", System.currentTimeMillis());
            JsonObject result = new JsonObject();
            result.add("content", entry.get("content"));
            result.add("image", entry.get("image"));
            JsonObject o = new JsonObject();
            o.add("result", result);
            return ok(o);
        });
    }

    /** a new feedback from the fields the app sends (SubmitFeedBackActivity), answered by the staff */
    public static JsonObject submit(Store store, JsonObject member, Map<String, String> f) {
        JsonObject type = store.find("feedbackTypes", "type", f.get("type"));
        if (type == null) throw error("请选择反馈类型");
        List<String> category = new ArrayList<>();
        String classifyId = f.getOrDefault("classifyId", "");
        if (!classifyPath(store.list("feedbackClassifies"), classifyId, category)) throw error("请选择反馈分类");
        String content = f.getOrDefault("content", "").trim();
        if (content.isEmpty()) throw error("请描述您遇到的问题或建议");
        long now = System.currentTimeMillis();
        JsonObject feedback = new JsonObject();
        feedback.addProperty("feedbackId", store.nextId());
        feedback.addProperty("memberId", member.get("memberId").getAsString());
        feedback.addProperty("type", type.get("type").getAsInt());
        feedback.addProperty("classifyId", classifyId);
        feedback.addProperty("content", content);
        JsonArray images = new JsonArray();
        for (String url : f.getOrDefault("images", "").split(",")) {
            if (!url.trim().isEmpty()) images.add(url.trim());
        }
        feedback.add("images", images);
        feedback.addProperty("createDate", now);
        feedback.addProperty("modifyDate", now);
        feedback.add("returnList", new JsonArray());
        store.list("feedbacks").add(feedback);

        // the staff's acknowledgement
        String reply = "您好，我是" + store.data.getAsJsonObject("feedbackStaff").get("name").getAsString() + "。您提交的「"
                + type.get("name").getAsString() + "」（分类：" + String.join(" > ", category)
                + "）已收到，我们会尽快核实处理，处理结果将在这里回复您。";
        addEntry(feedback, STAFF, TEXT, reply, null);
        MessageApi.send(store, member.get("memberId").getAsString(), "您的反馈有新回复", reply);
        return feedback;
    }

    private static JsonObject own(ShopServer s, Req r) {
        JsonObject member = s.member(r);
        JsonObject feedback = s.store.find("feedbacks", "feedbackId", r.get("feedbackId"));
        if (feedback == null || !feedback.get("memberId").getAsString().equals(member.get("memberId").getAsString())) {
            throw error("反馈不存在");
        }
        return feedback;
    }

    private static JsonObject addEntry(JsonObject feedback, int who, int type, String content, String image) {
        JsonObject entry = new JsonObject();
        entry.addProperty("who", who);
        entry.addProperty("type", type);
        entry.addProperty("content", content);
        entry.addProperty("image", image);
        feedback.getAsJsonArray("returnList").add(entry);
        return entry;
    }

    /** the names from the top category down to the one with this id; the id must be a leaf */
    private static boolean classifyPath(JsonArray nodes, String classifyId, List<String> path) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            path.add(node.get("name").getAsString());
            JsonArray children = node.has("children") ? node.getAsJsonArray("children") : new JsonArray();
            if (node.get("classifyId").getAsString().equals(classifyId) && children.size() == 0) return true;
            if (classifyPath(children, classifyId, path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }
}
