/*
 * Robolectric tests, built on helpers inherited from OrderSteps, that open an order's details from
 * the orders list and follow two actions from there: the logistics screen for a shipped order and
 * the tally-sheet image screen. The tally test fetches the image URL the details screen passes on
 * and checks that it is a PNG. It then drives zoom, save and share, having installed the Gallery
 * provider in place of MediaStore so the save can be caught. Gallery's static name is how the
 * provider hands the saved file name back to the test.
 */
package cn.com.obnenex.ui.order.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.order.OrderSteps;
import cn.com.obnenex.ui.order.fragment.AllOrdersFragment;
import cn.com.obnenex.ui.order.fragment.WaitForReceivingFragment;
import cn.com.obnenex.view.photoView.PhotoView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3 track a shipment the back office sent, from the order's details; J4 the order's tally sheet
 * (码单) the server drew: viewed, zoomed, saved to the gallery and shared.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class TrackingAndTallySheetJobTest extends OrderSteps {

    @Test
    public void aShippedOrderShowsTheCarriersTrackNewestFirst() {
        // The shipped order is then looked for in the WaitForReceivingFragment list under the
        // shipped tab.
        JsonObject order = shipped(order(buyer(), 558001, 30, null));
        Activity orders = orders(R.id.picked_up_and_shipped);
        Activity details = openFromRow(orders, list(orders, WaitForReceivingFragment.class), order, NewOrderStateDetailsActivity.class);
        click(Screens.withText(details.getWindow().getDecorView(), "查看物流"));
        Activity track = opened(details, CheckLogisticsActvitiy.class);

        assertEquals("顺丰速运", ((TextView) track.findViewById(R.id.logistics_name)).getText().toString());
        assertEquals(order.get("trackingNo").getAsString(), ((TextView) track.findViewById(R.id.logistics_number)).getText().toString());
        ListView steps = track.findViewById(R.id.check_logistics_info);
        // Three track steps: position 0 is the latest, the carrier's collection, and 2 is the
        // earliest, the order being submitted.
        assertEquals(3, steps.getAdapter().getCount());
        assertEquals(0, Screens.position(steps, "顺丰速运已揽收，正发往浙江省绍兴市越城区"));
        assertEquals(2, Screens.position(steps, "您的订单已提交，等待商家备货"));
    }

    @Test
    public void theTallySheetIsViewedZoomedSavedAndShared() throws Exception {
        JsonObject order = order(buyer(), 558001, 30, null);
        Activity orders = orders(R.id.payment_pending);
        Activity details = openFromRow(orders, list(orders, AllOrdersFragment.class), order, NewOrderStateDetailsActivity.class);
        click(details.findViewById(R.id.magnifying_glass_btn));
        Activity sheet = opened(details, CheckTheCodeListActivity.class);
        String print = sheet.getIntent().getBundleExtra("loginLaunchBundle").getString("print");
        // The screen receives the order's print path made absolute by the server.
        assertEquals(server.abs(order.get("print").getAsString()), print);
        byte[] png;
        try (InputStream in = new URL(print).openStream()) {
            png = in.readAllBytes();
        }
        // The first four bytes of the PNG signature: 0x89, then the letters PNG.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));

        PhotoView image = sheet.findViewById(R.id.code_order_img);
        // Waits until the image has loaded before the zoom clicks.
        until(() -> image.getDrawable() != null);
        click(sheet.findViewById(R.id.amplifier_btn));
        click(sheet.findViewById(R.id.amplifier_btn));
        // Each click moves the scale by 1 here: two enlarges reach 3, and one reduce returns it to
        // 2.
        assertEquals(3f, image.getScale(), 0.01f);
        click(sheet.findViewById(R.id.reducer_btn));
        assertEquals(2f, image.getScale(), 0.01f);

        // Registered under MediaStore's authority, so the save's insert lands in Gallery, and the
        // stream registered for PHOTO catches the bytes written.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(sheet.getContentResolver()).registerOutputStream(Gallery.PHOTO, saved);
        click(sheet.findViewById(R.id.save_photo_btn));
        assertEquals("图片已保存到相册", toast());
        // The saved name is the last path segment of the print URL.
        assertEquals(print.substring(print.lastIndexOf('/') + 1), Gallery.name);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(saved.toByteArray(), 4));

        click(sheet.findViewById(R.id.share_btn));
        assertEquals("分享失败", toast()); // no share platform here
    }

    /** the gallery's MediaStore: keeps the name of the photo saved, whose bytes go to PHOTO's stream */
    public static class Gallery extends ContentProvider {
        /**
         * The same URI is returned from every insert; the test attaches its output stream to it.
         */
        static final Uri PHOTO = Uri.parse("content://media/external/images/media/1");
        /**
         * Static so the test can read it from the class; each insert overwrites it, and it keeps
         * its value between tests.
         */
        static String name;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the display name is kept; the other values are ignored.
            name = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
            return PHOTO;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // query, delete and update do nothing here; only insert matters to the save.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
