/*
 * Drives MainActivity under Robolectric against the test server's shared static store, which is
 * reached through `server.store`. It checks four things: the bottom bar and the display-page extra
 * switching the pager, the service tab's launch, the version-update dialog and its download, and
 * the promotion mask's coupon claim. Tests that change store records in place restore them in a
 * `finally` block, because later tests read the same objects. Dialogs are found by a view id they
 * contain, through `showing`.
 */
package cn.com.obnenex.ui.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Iterator;

import cn.com.obnenex.AppTest;
import cn.com.obnenex.R;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.view.IfScrollViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's shell: its four pages, customer service, the version check and the promotion mask. */
public class MainShellJobTest extends AppTest {

    @Test
    public void pagesSwitchFromTheBottomBarAndTheDisplayPageExtra() {
        // Built through a controller rather than `start`, so that `newIntent` can later be
        // delivered to this same activity instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        IfScrollViewPager pages = main.findViewById(R.id.viewPager);
        click(main.findViewById(R.id.tab_classify));
        // The tab-to-page mapping checked here is classify 1, me 3, the cart extra 2 and home 0,
        // so the sequence visits every pager index once.
        assertEquals(1, pages.getCurrentItem());
        click(main.findViewById(R.id.tab_me));
        assertEquals(3, pages.getCurrentItem());
        // `newIntent` hands the intent to the running activity, and the `DISPLAY_CART` value of
        // `DISPLAY_PAGE` must select page 2 without any tab click.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.DISPLAY_PAGE, MainActivity.DISPLAY_CART));
        assertEquals(2, pages.getCurrentItem());
        click(main.findViewById(R.id.tab_home));
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void serviceTabOpensCustomerService() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tab_service));
        Intent service = shadowOf(main).getNextStartedActivity();
        // The started component is compared by class-name string, because the customer-service
        // activity class is not referenced in this test.
        assertEquals("com.qiyukf.unicorn.ui.ServiceMessageActivity", service.getComponent().getClassName());
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        // This is the store's live object, so raising the version to 1.1, above the app's 1.0,
        // makes the server offer an update. The `finally` block puts 1.0 back.
        JsonObject version = server.store.data.getAsJsonObject("appVersion");
        version.addProperty("version", "1.1");
        try {
            // Both storage permissions are granted up front, so the download is not stopped
            // waiting on a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = start(MainActivity.class);
            // `showing` returns null when no shown dialog holds `sure_btn`, so a missing update
            // dialog fails here with a null dereference.
            Dialog dialog = showing(R.id.sure_btn);
            assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("v1.1", "[当前版本：1.0]")));
            click(dialog.findViewById(R.id.sure_btn));
            // A length above zero proves that bytes were written to the file, not only that the
            // file was created.
            assertTrue(new File(Environment.getExternalStorageDirectory(), "download/fabric-mall.apk").length() > 0);
            // Once the download finishes, an activity is started for the APK MIME type.
            assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
        } finally {
            version.addProperty("version", "1.0");
        }
    }

    @Test
    public void promotionCouponsAreClaimedFromTheMask() {
        JsonObject member = login();
        // Every coupon this member already holds is dropped first, so the claim below starts from
        // none. `Iterator.remove` lets elements go during the walk.
        for (Iterator<JsonElement> it = server.store.list("memberCoupons").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("memberId").equals(member.get("memberId"))) it.remove();
        }
        start(MainActivity.class);
        // The mask dialog is the one holding the close image; its content view is what gets
        // tapped.
        click(showing(R.id.cancel_img).findViewById(R.id.content));
        assertTrue(texts(showing(R.id.content).getWindow().getDecorView()).contains("优惠券领取成功"));
        // `held` keeps store order, so the claim must have added coupons 1 and 3 in that order.
        assertEquals(java.util.Arrays.asList("1", "3"), held(member));

        // a points-mall coupon is not given away, as the coupon centre gives none
        JsonObject promotion = server.store.data.getAsJsonObject("promotion");
        // The original coupon list is kept, so the `finally` block can put it back.
        JsonElement coupons = promotion.get("paramsCoupons");
        promotion.add("paramsCoupons", JsonParser.parseString("[5]"));
        try {
            start(MainActivity.class);
            click(showing(R.id.cancel_img).findViewById(R.id.content));
            assertEquals("优惠券不存在", ShadowToast.getTextOfLatestToast());
            // The holdings are still exactly 1 and 3: the refused coupon added nothing, and
            // showing the mask again did not re-add the earlier ones.
            assertEquals(java.util.Arrays.asList("1", "3"), held(member));
        } finally {
            promotion.add("paramsCoupons", coupons);
        }
    }

    /**
     * Collects the member's coupon ids as strings, in store order. `memberId` is compared with
     * `JsonElement.equals`, so the two ids must be stored with the same JSON type to match.
     */
    private static java.util.List<String> held(JsonObject member) {
        java.util.List<String> held = new java.util.ArrayList<>();
        for (JsonElement e : server.store.list("memberCoupons")) {
            if (e.getAsJsonObject().get("memberId").equals(member.get("memberId"))) held.add(e.getAsJsonObject().get("couponId").getAsString());
        }
        return held;
    }

    @Test
    public void promotionLeadsToLoginWhenLoggedOut() {
        // No `login` call here, so tapping the promotion must send the user to `LoginActivity2`
        // instead of claiming.
        MainActivity main = start(MainActivity.class);
        click(showing(R.id.cancel_img).findViewById(R.id.content));
        assertEquals(LoginActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** the dialog on screen that holds the view */
    private static Dialog showing(int viewId) {
        // `getShownDialogs` also lists dialogs already dismissed, so `isShowing` is checked. The
        // first showing match is returned, and null if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) return dialog;
        }
        return null;
    }
}
