/*
 * Tests of where the home page's scan button leads. `scan` opens the home screen, taps scan,
 * checks that `SimpleCaptureActivity` was requested, and then starts it with the code as the
 * `scan_result` extra. Each test then checks which screen or Intent follows, or that nothing
 * starts. The PC-login tests also read the matching `scanLogins` record in `server.store` to
 * follow its status.
 */
package cn.com.obnenex.ui.main.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.login.AccountSteps;
import shopserver.ScanApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Y1 scanning a QR code from the home page's scan button */
public class ScanJobTest extends AccountSteps {

    /** home → scan; the scanner reads the text (the stand-in's camera is the starting Intent's scan_result) */
    private Activity scan(String text) {
        MainActivity home = open(MainActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
        click(home.findViewById(R.id.title_scan));
        Intent scanner = lastStarted(home);
        assertEquals(SimpleCaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanned text travels in the starting Intent, so the scanner handles it at once.
        return open(SimpleCaptureActivity.class, scanner.putExtra("scan_result", text));
    }

    private JsonObject signedIn() {
        // Each test gets a new member with a fresh phone number and signs it in.
        JsonObject member = member(newPhone(), null);
        signIn(member);
        return member;
    }

    @Test
    public void pcLoginCodeSignsThePcPageIn() {
        JsonObject member = signedIn();
        String code = ScanApi.pcLoginCode(server.store);
        // `opened` returns the activity that the scanner started.
        Activity confirm = opened(scan(code));
        assertEquals(ScannerLoginActivity.class, confirm.getClass());
        // The key is everything after "key=". The +4 skips those four characters, so "...?key=abc"
        // gives "abc".
        JsonObject request = server.store.find("scanLogins", "key", code.substring(code.indexOf("key=") + 4));
        // Scanning alone moves the login to "scanned". Only the confirm tap makes it "confirmed"
        // and stores the member.
        assertEquals("scanned", request.get("status").getAsString());

        click(confirm.findViewById(R.id.login));
        assertEquals("confirmed", request.get("status").getAsString());
        assertEquals(member.get("memberId").getAsString(), request.get("memberId").getAsString());
        assertEquals(MainActivity.class.getName(), lastStarted(confirm).getComponent().getClassName());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void goodsAndOrderCodesOpenTheirScreens() {
        signedIn();
        Activity goods = opened(scan("https://m.shop.example/goods/details/106072.html"));
        assertTrue(texts(goods).contains("竹节棉T恤布"));

        // `lastStarted` only returns the Intent, so the order screens are checked by class name
        // and extras without being opened.
        Intent order = lastStarted(scan("https://www.shop.example/order.html?orderSn=SN2024001&type=order_detail"));
        assertEquals("cn.com.obnenex.ui.order.activity.OrderStateDetailsActivity", order.getComponent().getClassName());
        assertEquals("SN2024001", order.getStringExtra("orderSn"));

        Intent create = lastStarted(scan("https://www.shop.example/order.html?prepId=P77&type=order_create"));
        assertEquals("cn.com.obnenex.ui.order.activity.NewSubmitOrdersActivity", create.getComponent().getClassName());
        assertEquals("P77", create.getStringExtra("prepId"));
        assertEquals("scan", create.getStringExtra("state"));
    }

    @Test
    public void unknownCodeIsRefused() {
        signedIn();
        // The path matches a goods link, but another host is refused: nothing starts and the
        // scanner stays open.
        Activity scanner = scan("https://example.org/goods/details/106072.html");
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertFalse(scanner.isFinishing());
    }

    /** shop codes that lack the parameter their page needs leave the scanner open */
    @Test
    public void shopCodesWithoutTheirParameterLeaveTheScannerOpen() {
        signedIn();
        // A shop link with no parameter, or with `type` only after `#` and not in the query,
        // starts nothing.
        for (String code : new String[]{"https://www.shop.example/app/qr.html",
                "https://www.shop.example/order.html#type=order_detail",
                "https://www.shop.example/order.html#type=order_create"}) {
            Activity scanner = scan(code);
            assertNull(code, shadowOf(scanner).getNextStartedActivity());
            assertFalse(code, scanner.isFinishing());
        }
    }

    @Test
    public void loggedOutPcLoginShowsTheNoLoginScreen() {
        String code = ScanApi.pcLoginCode(server.store);
        Activity screen = opened(scan(code));
        assertEquals(ScannerNoLoginActivity.class, screen.getClass());
        // Signed out, the scan leaves the record at "waiting".
        assertEquals("waiting", server.store.find("scanLogins", "key", code.substring(code.indexOf("key=") + 4)).get("status").getAsString());
    }
}
