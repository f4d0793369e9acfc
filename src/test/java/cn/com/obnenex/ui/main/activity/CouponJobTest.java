/*
 * Exercises coupon claiming in CouponActivity and the tabs of MyCouponActivity, which list coupons
 * as unused, used or expired. Each test signs a fresh member in and drives the screens. It then
 * checks the server's memberCoupons records through claims. held adds a record with a chosen
 * receive time, and setting a claim's used flag puts coupons into the used and expired tabs
 * without going through checkout. list finds a tab's list by the fragment's index in the fragment
 * manager.
 */
package cn.com.obnenex.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.login.AccountSteps;
import cn.com.obnenex.ui.me.activity.MyCouponActivity;
import cn.com.obnenex.view.MyPullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** M1 the coupon centre and claiming, M2 my coupons by state; the claim rules */
public class CouponJobTest extends AccountSteps {

    /** M1 then M2: Me → my coupons → more coupons, claim one; it is then among the unused */
    @Test
    public void claimACouponInTheCentreThenSeeItUnused() {
        JsonObject member = member(newPhone(), null);
        signIn(member);
        MainActivity main = meTab();
        // The Me tab's coupon entry opens my coupons, whose more button leads on to the coupon
        // centre.
        click(main.findViewById(R.id.after_coupon));
        Activity mine = opened(main);
        click(mine.findViewById(R.id.my_coupon_more_btn));
        CouponActivity centre = (CouponActivity) opened(mine);

        View row = Screens.row(centre.findViewById(R.id.coupon_list_view), "无门槛5元券");
        // The fixed timestamp is formatted in the JVM's default zone, so the expected text follows
        // whatever zone the run uses.
        assertTrue(Screens.has(row, "有效期至 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(4102444800000L))));
        click(row.findViewById(R.id.immediately_receive_btn));

        assertEquals(centre.getString(R.string.coupon_success), toast());
        // The coupon titled here has id 3 in the store; exactly one claim record must exist for
        // the member.
        assertEquals(1, claims(member, 3).size());
        View claimed = Screens.row(centre.findViewById(R.id.coupon_list_view), "无门槛5元券");
        // After a claim the row's receive button is disabled.
        assertFalse(claimed.findViewById(R.id.immediately_receive_btn).isEnabled());

        click(main.findViewById(R.id.after_coupon));
        Activity again = opened(main);
        View unused = Screens.row(list(again, 0), "无门槛5元券");
        assertTrue(Screens.has(unused, "未使用"));
    }

    /** the rules: a second claim is refused with the server's message; used and expired coupons sit in their tabs */
    @Test
    public void aSecondClaimIsRefusedAndUsedAndExpiredCouponsShowSo() {
        JsonObject member = member(newPhone(), null);
        signIn(member);
        CouponActivity centre = open(CouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class));
        click(Screens.row(centre.findViewById(R.id.coupon_list_view), "新人满300减30").findViewById(R.id.immediately_receive_btn));
        // The second tap on the same coupon must be refused by the server, leaving one claim
        // record (coupon 1).
        click(Screens.row(centre.findViewById(R.id.coupon_list_view), "新人满300减30").findViewById(R.id.immediately_receive_btn));
        assertEquals("优惠券已领取", toast());
        assertEquals(1, claims(member, 1).size());

        // claims returns the store's own objects, so marking one used changes what the server
        // reports.
        claims(member, 1).get(0).addProperty("used", true);
        held(member, 5, System.currentTimeMillis() - 16L * 24 * 3600 * 1000); // a 15-day points coupon of 16 days ago
        // The screen is opened after the store changes, so its first load already sees the used
        // and expired coupons.
        MyCouponActivity mine = open(MyCouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class));
        assertTrue(Screens.has(Screens.row(list(mine, 1), "新人满300减30"), "已使用"));
        assertTrue(Screens.has(Screens.row(list(mine, 2), "积分兑换无门槛10元券"), "已过期"));
        // A position of -1 means the title is absent from the unused list.
        assertEquals(-1, Screens.position(list(mine, 0), "新人满300减30"));
        assertEquals(-1, Screens.position(list(mine, 0), "积分兑换无门槛10元券"));

        // the system recreates the screen (rotation): each tab keeps its kind of coupon
        ActivityController<MyCouponActivity> again = Robolectric.buildActivity(MyCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class)).setup();
        // recreate rebuilds the activity with its fragments; settle lets the rebuilt tabs load
        // before the used tab is checked again.
        again.recreate();
        settle();
        assertTrue(Screens.has(Screens.row(list(again.get(), 1), "新人满300减30"), "已使用"));
    }

    /** the list of the coupon tab at this index (0 unused, 1 used, 2 expired) */
    private static ListView list(Activity mine, int tab) {
        // The tab index relies on the fragment manager listing the pages in tab order.
        List<Fragment> pages = new ArrayList<>(((FragmentActivity) mine).getSupportFragmentManager().getFragments());
        MyPullToRefreshListView view = pages.get(tab).getView().findViewById(R.id.my_coupon_list);
        // MyPullToRefreshListView wraps a ListView, and the rows live in that inner view.
        return view.getRefreshableView();
    }

    /**
     * Matches records on memberId compared as strings and on couponId, so both sides can match
     * whatever JSON type the ids have.
     */
    private static List<JsonObject> claims(JsonObject member, long couponId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.store.list("memberCoupons")) {
            JsonObject claim = e.getAsJsonObject();
            if (claim.get("memberId").getAsString().equals(member.get("memberId").getAsString()) && claim.get("couponId").getAsLong() == couponId) out.add(claim);
        }
        return out;
    }

    /**
     * Adds an unused claim with a fresh store id, whose age is given only by receiveTime.
     */
    private static void held(JsonObject member, long couponId, long receiveTime) {
        JsonObject claim = new JsonObject();
        claim.addProperty("id", server.store.nextId());
        claim.add("memberId", member.get("memberId"));
        claim.addProperty("couponId", couponId);
        claim.addProperty("receiveTime", receiveTime);
        claim.addProperty("used", false);
        server.store.list("memberCoupons").add(claim);
    }
}
