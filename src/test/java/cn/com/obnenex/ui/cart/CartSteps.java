package cn.com.obnenex.ui.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.login.AccountSteps;
import cn.com.obnenex.ui.main.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the cart, checkout and payment tests: a new member (so the state each test reads is
 * its own) with cart lines, an address and coupons put into the server's state as earlier jobs
 * would have left them.
 */
public abstract class CartSteps extends AccountSteps {

    /** a new member, signed in, with a default address */
    protected static JsonObject buyer() {
        JsonObject member = member(newPhone(), null);
        address(member, "林小姐", "解放路1号", true);
        signIn(member);
        return member;
    }

    protected static JsonObject address(JsonObject member, String consignee, String address, boolean isDefault) {
        JsonObject o = new JsonObject();
        o.addProperty("receiverId", server.store.nextId());
        o.addProperty("memberId", member.get("memberId").getAsString());
        o.addProperty("consignee", consignee);
        o.addProperty("phone", "13800000001");
        o.addProperty("areaId", 330602);
        o.addProperty("areaName", "浙江省绍兴市越城区");
        o.addProperty("address", address);
        o.addProperty("zipCode", "");
        o.addProperty("default", isDefault);
        server.store.list("receivers").add(o);
        return o;
    }

    /** a cart line as adding from the goods details leaves it (stock = bulk, loose = cut) */
    protected static JsonObject cartLine(JsonObject member, long goodsId, long productId, double quantity, String type, String unit) {
        JsonObject item = new JsonObject();
        item.addProperty("id", server.store.nextId());
        item.add("memberId", member.get("memberId"));
        item.addProperty("productId", productId);
        item.addProperty("goodsId", goodsId);
        item.addProperty("quantity", quantity);
        item.addProperty("unit", unit);
        item.addProperty("productType", type);
        item.addProperty("discountId", 0);
        item.addProperty("selected", true);
        item.addProperty("createTime", System.currentTimeMillis());
        server.store.list("cartItems").add(item);
        return item;
    }

    /** a coupon the member claimed */
    protected static JsonObject claim(JsonObject member, int couponId) {
        JsonObject claim = new JsonObject();
        claim.addProperty("id", server.store.nextId());
        claim.add("memberId", member.get("memberId"));
        claim.addProperty("couponId", couponId);
        claim.addProperty("receiveTime", System.currentTimeMillis());
        claim.addProperty("used", false);
        server.store.list("memberCoupons").add(claim);
        return claim;
    }

    /** the member's entries of a state list */
    protected static List<JsonObject> mine(JsonObject member, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.store.list(list)) {
            if (e.getAsJsonObject().get("memberId").getAsString().equals(member.get("memberId").getAsString())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** the main screen on its cart tab */
    protected MainActivity cartTab() {
        MainActivity main = meTab();
        click(main.findViewById(R.id.tab_shoppingcart));
        return main;
    }

    /** the cart list's row of the goods of this name */
    protected static View group(Activity screen, int list, String name) {
        ListView rows = screen.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.has(rows.getChildAt(i), name)) return rows.getChildAt(i);
        }
        throw new AssertionError("no cart row of " + name);
    }

    /** the number the cart tab's badge shows (null: none) */
    protected static String badge(MainActivity main) throws Exception {
        Field field = MainActivity.class.getDeclaredField("mBadgeView");
        field.setAccessible(true);
        View badge = (View) field.get(main);
        Field text = badge.getClass().getDeclaredField("mText");
        text.setAccessible(true);
        return badge.getVisibility() == View.VISIBLE ? (String) text.get(badge) : null;
    }

    /** the shown view of this id (a screen may hold hidden ones of the same id, e.g. in its pages) */
    protected static View shown(Activity screen, int id) {
        for (View v : all(screen.getWindow().getDecorView(), id)) {
            if (v.isShown()) return v;
        }
        throw new AssertionError("nothing shown of id " + id);
    }

    /** the screen of this class the given one started (among all it started since last asked), opened */
    protected <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent found = null;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent().getClassName().equals(type.getName())) found = i;
        }
        if (found == null) throw new AssertionError(type + " not started");
        return open(type, found);
    }

    /** every view with this id under the root */
    protected static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }
}
