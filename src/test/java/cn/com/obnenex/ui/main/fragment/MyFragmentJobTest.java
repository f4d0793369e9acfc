/*
 * Checks that the Me tab shows the signed-in member's own details and per-status order counts. The
 * test seeds the server store with the member's fields, three of that member's orders and one
 * order of another member, then signs in and opens the tab. The page texts are checked directly,
 * and badge numbers are read from the fragment's private badge views by reflection.
 */
package cn.com.obnenex.ui.main.fragment;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;

import cn.com.obnenex.ui.login.AccountSteps;
import cn.com.obnenex.ui.main.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** the Me tab: the member's data and order counts (MEMBER_INDEX_URL) when logged in */
public class MyFragmentJobTest extends AccountSteps {

    @Test
    public void theMeTabShowsTheMemberAndTheirOrderCounts() throws Exception {
        // A member on a fresh phone number with no password; its memberId is what the seeded
        // orders point at.
        JsonObject member = member(newPhone(), null);
        member.addProperty("memberNickName", "阿林");
        member.addProperty("rankName", "金牌会员");
        member.addProperty("points", 480);
        order(member, "pendingPayment");
        order(member, "pendingPayment");
        order(member, "completed");
        // This order is for a different member, so a count that ignores memberId would make the
        // pending-payment badge 3 instead of 2.
        order(member(newPhone(), null), "pendingPayment"); // another member's
        signIn(member);

        MainActivity main = meTab();

        assertTrue(texts(main).containsAll(java.util.Arrays.asList("阿林", "金牌会员", "480")));
        Fragment me = fragment(main, MyFragment.class);
        assertEquals("2", badge(me, "mPendingPaymentCountBV"));
        assertEquals("1", badge(me, "mPendingReviewCountBV2")); // the completed row's badge
        // With no pending-shipment orders, the badge's text field is never set, so it reads null
        // rather than "0".
        assertEquals(null, badge(me, "mPendingShipmentCountBV"));
    }

    /**
     * Appends a bare order row (id, owner, status) straight to the store's orders list; the
     * store's id counter keeps each orderId distinct.
     */
    private static void order(JsonObject member, String status) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", server.store.nextId());
        order.add("memberId", member.get("memberId"));
        order.addProperty("orderStatus", status);
        server.store.list("orders").add(order);
    }

    /** the number a badge of the tab draws (null: none) */
    private static String badge(Fragment me, String field) throws Exception {
        // The badge is a private field of MyFragment looked up by name. mText must be declared on
        // the field's own declared type, because getDeclaredField does not search superclasses and
        // throws NoSuchFieldException otherwise.
        Field badge = MyFragment.class.getDeclaredField(field);
        badge.setAccessible(true);
        Field text = badge.getType().getDeclaredField("mText");
        text.setAccessible(true);
        return (String) text.get(badge.get(me));
    }
}
